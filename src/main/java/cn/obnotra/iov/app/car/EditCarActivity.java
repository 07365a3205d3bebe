/*
 * Shows one car's basic record, fetched from the server by the car id in the launching intent, and
 * lets the user mark it as default, open its detail, insurance, maintenance, annual, license,
 * city, device, message and Wi-Fi pages, or delete it. requestData stores the loaded CarEntity in
 * mCarEntity, writes its Wi-Fi flag to the local Realm CarInfo and then calls assinView, which
 * fills every row and reads that flag back. ViewTipModule switches between the content and failure
 * states and calls requestData again on retry. Pages started for a result come back through
 * onActivityResult keyed by request codes 1006, 2058, 2009 and 4900, which either reload, patch
 * mCarEntity in place or send a partial update. Deletion runs from an action dialog through a
 * confirm dialog to requestDeleteCar, which clears local car data and leaves according to mBack.
 */
package cn.obnotra.iov.app.car;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.CarData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyObjectUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.DeleteCarTask;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.UpdateCarNewTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.obnotra.iov.honey.KartorHoneyStatistics;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;
import cn.ktx.kartor.app.model.CarInfo;
import cn.ktx.kartor.app.utils.data.RealmDbUtils;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆编辑基本信息页
 */
public class EditCarActivity extends BaseActivity {

    /** 用于区分删除车辆后回到联系人界面、主界面或车辆群组界面 */
    public static final String DELCAR_CLEAR_TOP_MAIN = "delcar_clear_top_main";
    /**
     * These values are matched against mBack in requestDeleteCar's success path; any other value,
     * including none, makes a successful delete only finish this page.
     */
    public static final String DELCAR_CLEAR_TOP_CONTACTS = "delcar_clear_top_contacts";
    public static final String DELCAR_CLEAR_TOP_GROUPCARS = "delcar_clear_top_groupcars";

    public static final String DELCAR_FINISH = "delcar_finish";

    @BindView(R.id.edit_car_main_layout)
    RelativeLayout mEditCarMainLayout;
    @BindView(R.id.menu_left_user_avatar)
    CircularImage mMenuLeftUserAvatar;
    @BindView(R.id.edit_car_car_nick_name_text)
    TextView mEditCarCarNickNameText;
    @BindView(R.id.edit_car_msg_notification_text)
    TextView mMsgNotification;
    @BindView(R.id.edit_car_shape_image)
    ImageView mCarShapeImage;
    @BindView(R.id.edit_car_car_type_text)
    TextView mEditCarCarTypeText;
    @BindView(R.id.edit_car_plate_text)
    TextView mEditCarPlateText;
    @BindView(R.id.edit_car_car_device_text)
    TextView mEditCarCarDeviceText;
    @BindView(R.id.edit_car_query_city_text)
    TextView mEditCarQueryCityText;
    @BindView(R.id.car_insurance_info_complete)
    TextView mCarInsuranceComplete;
    @BindView(R.id.car_license_info_complete)
    TextView mCarLicenseComplete;
    @BindView(R.id.car_maintain_info_complete)
    TextView mCarMaintainComplete;
    @BindView(R.id.car_annual_info_complete)
    TextView mCarAnnualComplete;

    /**
     * Only its current text is read, as the extra passed to the city chooser in toQueryCity.
     */
    @BindView(R.id.car_attribution_label)
    TextView mCarAttributionLabel;
    /**
     * Shown only when the local CarInfo record for mCarId exists and has Wi-Fi setting enabled;
     * otherwise gone.
     */
    @BindView(R.id.car_wifi_setting)
    FullHorizontalButton mWifiSetting;

    /**
     * Its checked state mirrors the stored default car id, and changes are written back by
     * getCheckDefault; setChecked from setDefaultCar also fires that listener when the state
     * flips, which rewrites the value that was just read.
     */
    @BindView(R.id.edit_car_default_box)
    CheckBox mCarDefault;

    /**
     * Passed to ViewTipModule together with the root layout, as the content area it switches.
     */
    @BindView(R.id.edit_car_data_layout)
    ScrollView mEditCarDataLayout;

    /**
     * Used only for the brand avatar; the car shape image goes through ImageLoaderHelper instead.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /** car data */
    private String mCarId;
    private ViewTipModule mViewTipModule;
    /**
     * Null until the first successful load; handlers that need it return early or skip work while
     * null, and onActivityResult edits this same object instead of reloading.
     */
    private CarEntity mCarEntity;

    /**
     * Built once in init, before the first request can call setCarAvatar.
     */
    private DisplayImageOptions options;
    /**
     * mBack comes from the intent's request message and picks where to go after a delete; mTitle
     * is the header text.
     */
    private String mBack, mTitle;

    /**
     * Created lazily on the first delete tap and reused afterwards, so its listener and single
     * item are added only once.
     */
    private CommonActionDialog mDeleteCarDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_edit);
        bindHeaderView();
        ButterKnife.bind(this);

        // Must run before init, because requestData sends mCarId and the delete path reads mBack.
        getParameter();
        setLeftTitle();
        setPageInfoStatic();
        mTitle = getString(R.string.car_detail);
        setHeaderTitle(mTitle);

        init();
    }

    private void getParameter() {
        Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);
        mBack = IntentExtra.getRequestMsg(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a timed stats event that onPause ends under the same id, so each visible period
        // is measured separately.
        KartorStatsCommonAgent.onStartTimeEvent("241401");
    }


    @Override
    protected void onPause() {
        super.onPause();
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, "241401");
    }

    /**
     * Sets up the blocking dialog and image options, sends the first detail request, then builds
     * the tip module whose retry callback sends the same request again.
     */
    private void init() {
        mBlockDialog = new BlockDialog(mActivity);

        // Images are cached in memory and on disk, stretched to fill the view exactly, and the
        // view is cleared before each load so a stale avatar is not shown.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .resetViewBeforeLoading(true)
                .build();

        requestData();

        mViewTipModule = new ViewTipModule(mActivity, mEditCarMainLayout,
                mEditCarDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                requestData();
            }
        });
    }

    /**
     * Null input leaves every view unchanged.
     */
    private void assinView(CarEntity carEntity) {
        if (null == carEntity) {
            return;
        }
        // The right "more" icon is shown only when the flag is exactly "0"; any other value,
        // including null, hides it.
        if ("0".equals(carEntity.getcannotdeletecar())) {
            setRightIcon(R.drawable.friend_home_more_btn);
        }
        else {
            hiddenRightIcon();
        }
        setCarAvatar(carEntity.getCarTypePath());
        setCarNichName(carEntity.getNickName());
        setCarShape(carEntity.getOutline());
        setCarPlate(carEntity.getPlate());
        setCarTypeName(carEntity.getModel());
        setCarDevice(carEntity.isBind());
        setCarCityName(carEntity.getWzname());

        // Each completeness setter below gets a percentage string and shows the plain completed
        // label only for exactly "100%".
        setCarInsuranceComplete(CarEntity.getFullRatio(carEntity, 3, 4));
        setCarLicenseComplete(carEntity.getVerifyState());
        setCarMaintainComplete(CarEntity.getFullRatio(carEntity, 4, 4));
        setCarAnnualComplete(CarEntity.getFullRatio(carEntity, 5, 3));

        //处理Wi-Fi设置
        CarInfo carInfo = CarInfo.getCarInfo(mCarId);
        if (carInfo != null) {
            boolean isOpen = carInfo.isWifiSetEnabled();
            if (isOpen) {
                ViewUtils.visible(mWifiSetting);
            }
            else {
                ViewUtils.gone(mWifiSetting);
            }
        }
        else {
            ViewUtils.gone(mWifiSetting);
        }

        setDefaultCar();
    }

    /**
     * Checked only when the stored id is non-blank and equal to mCarId; for example stored "12"
     * with mCarId "12" checks the box, while stored "" or "7" leaves it unchecked.
     */
    private void setDefaultCar() {
        String carDefault = SharedPreferencesUtils.getCarDefault(this);
        boolean isDefaultCar = false;
        if (MyTextUtils.isNotBlank(carDefault) && carDefault.equals(mCarId)) {
            isDefaultCar = true;
        }
        mCarDefault.setChecked(isDefaultCar);
    }

    /** 保存默认车辆标记 */
    @OnCheckedChanged(R.id.edit_car_default_box)
    void getCheckDefault() {
        // Checking stores this car's id as the default; unchecking stores an empty string, which
        // can only follow a checked state, so it clears this car's mark.
        SharedPreferencesUtils.setCarDefault(this, mCarDefault.isChecked() ? mCarId : "");
    }

    @OnClick(R.id.edit_car_msg_notification_layout)
    void toNewMsgNotification() {
        // The stats event and task report are sent on every tap, but the web page opens only after
        // a load, because its URL needs the car's group id from mCarEntity.
        KartorStatsCommonAgent.onEvent(mActivity, "241408");
        KartorHoneyStatistics.receiveTask(9);

        if (mCarEntity != null) {
            final CommonWebViewActivity.CommonWebviewHeaderController controller = new CommonWebViewActivity.CommonWebviewHeaderController();
            controller.isNeedCloseBtn = false;
            controller.shouldDisplayTitle = true;
            ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.getCarMessageSettingH5(getUserId_2(), mCarId, mCarEntity.getGid()), mPageInfo, controller);
        }
    }

    @OnClick(R.id.car_wifi_setting)
    void wifiSetting() {
        // Unlike the message page this needs only the user id and mCarId, so it works before the
        // car detail has loaded.
        final CommonWebViewActivity.CommonWebviewHeaderController controller = new CommonWebViewActivity.CommonWebviewHeaderController();
        controller.isNeedCloseBtn = false;
        controller.shouldDisplayTitle = true;
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.getCarWifiSettingH5(getUserId_2(), mCarId), mPageInfo, controller);
    }

    /**
     * 装载车品牌图标
     * @param imageUrl
     */
    private void setCarAvatar(String imageUrl) {
        // A blank URL leaves the avatar view untouched.
        if (MyTextUtils.isNotBlank(imageUrl)) {
            imageLoader.displayImage(imageUrl, mMenuLeftUserAvatar, options);
        }
    }

    /**
     * 设置车昵称
     * @param carNickName
     */
    private void setCarNichName(String carNickName) {
        // A blank nickname hides the row instead of showing an empty line.
        if (MyTextUtils.isNotBlank(carNickName)) {
            mEditCarCarNickNameText.setVisibility(View.VISIBLE);
            mEditCarCarNickNameText.setText(carNickName);
        }
        else {
            mEditCarCarNickNameText.setVisibility(View.GONE);
        }
    }

    /**
     * 设置车形象图
     * @param outline
     */
    private void setCarShape(String outline) {
        // A blank outline leaves the shape image untouched.
        if (MyTextUtils.isNotBlank(outline)) {
            ImageLoaderHelper.displayCarAppearanceImage(outline, mCarShapeImage);
        }
    }

    /**
     * 会员消息提醒
     * @param msgState 1-已开启，其他-未开启
     */
    private void setMsgNotification(int msgState) {
        mMsgNotification.setText(getString(msgState == 1 ? R.string.already_open : R.string.not_open_msg_notice));
    }

    /**
     * 设置车型号名称
     * @param carTypeName
     */
    private void setCarTypeName(String carTypeName) {
        // No blank check here: a null name shows an empty text view, which also holds for the
        // plate and city setters.
        mEditCarCarTypeText.setText(carTypeName);
    }

    /**
     * 设置车牌号
     * @param carPlate
     */
    private void setCarPlate(String carPlate) {
        mEditCarPlateText.setText(carPlate);
    }

    /**
     * 设置设备名称
     * @param is 是否已绑定设备
     */
    private void setCarDevice(boolean is) {
        // Shows the "bound" label when true and the "binding" label otherwise.
        String carDevice = is ? getString(R.string.mycar_info_machine_binded_default) : getString(R.string.mycar_info_machine_binding_default);
        mEditCarCarDeviceText.setText(carDevice);
    }

    /**
     * 设置违章查询城市
     * @param cityName
     */
    private void setCarCityName(String cityName) {
        mEditCarQueryCityText.setText(cityName);
    }

    /**
     * Responses from all three outcomes go to mViewTipModule; null data and a server failure both
     * show "error_1", while a thrown error shows "error_2".
     */
    private void requestData() {
        CarWebService.getInstance().getUserCarDetail(true, mCarId, new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {
            @Override
            public void onSuccess(GetUserCarDetailTask.QueryParams params, Void reqBody, GetUserCarDetailTask.ResJO resJO) {

                if (resJO.result != null) {
                    mViewTipModule.showSuccessState();
                    mCarEntity = resJO.result;
                    // 同步Wi-Fi设置开关
                    CarInfo carInfo = new CarInfo();
                    carInfo.setId(mCarId);
                    carInfo.setWifiSetEnabled(resJO.result.wifiSetEnabled());
                    RealmDbUtils.insertOrUpdate(carInfo);

                    assinView(resJO.result);
                }
                else {
                    //数据为空时，定义为错误类型的加载失败
                    mViewTipModule.showFailState("error_1");
                }
            }

            @Override
            public void onFailure(GetUserCarDetailTask.QueryParams queryParams, Void reqBody, GetUserCarDetailTask.ResJO resJO) {
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable e) {
                mViewTipModule.showFailState("error_2");
            }

            // Once the activity is destroyed responses are refused, so no callback touches its
            // views.
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * 车生命周期信息 保险信息
     * @param completed
     */
    private void setCarInsuranceComplete(String completed){
        // Only exactly "100%" counts as complete and is shown in green; for example "75%" shows
        // the integrity label followed by "75%" in yellow, and a blank value leaves the text
        // unchanged.
        if(MyTextUtils.isNotBlank(completed)){
            if("100%".equals(completed)){//已完善
                mCarInsuranceComplete.setText(getString(R.string.car_info_have_complete));
                mCarInsuranceComplete.setTextColor(getResources().getColor(R.color.green_8CCE56));
            }else{
                mCarInsuranceComplete.setText(getString(R.string.car_info_integrity) + completed);
                mCarInsuranceComplete.setTextColor(getResources().getColor(R.color.list_right_yellow_text));
            }
        }
    }

    /**
     * 车生命周期信息 车辆认证信息
     * @param stateCode
     * 0-未认证，1-认证中，2-已认证，3-认证失败，4-他人已认证
     */
    private void setCarLicenseComplete(int stateCode) {
        // Codes outside 0 to 4 match no case and leave the previous text and color.
        switch (stateCode) {
            case 0:// 未认证
                mCarLicenseComplete.setText(getResources().getString(R.string.car_license_no_certify));
                mCarLicenseComplete.setTextColor(getResources().getColor(R.color.destination_btn_pressed));
                break;
            case 1:// 认证中
                mCarLicenseComplete.setText(getResources().getString(R.string.car_license_certify_ing));
                mCarLicenseComplete.setTextColor(getResources().getColor(R.color.search_keywords_match_result));
                break;
            case 2:// 已认证
                mCarLicenseComplete.setText(getResources().getString(R.string.car_license_already_certify));
                mCarLicenseComplete.setTextColor(getResources().getColor(R.color.green_8CCE56));
                break;
            case 3://认证失败
                mCarLicenseComplete.setText(getResources().getString(R.string.car_license_certify_failure));
                mCarLicenseComplete.setTextColor(getResources().getColor(R.color.destination_btn_pressed));
                break;
            case 4://他人已认证
                mCarLicenseComplete.setText(getResources().getString(R.string.car_license_certify_repeat));
                mCarLicenseComplete.setTextColor(getResources().getColor(R.color.destination_btn_pressed));
                break;
        }
    }

    /**
     * 车生命周期信息 维修保养
     * @param completed
     */
    private void setCarMaintainComplete(String completed) {
        // Same rule as the insurance row: exactly "100%" is complete, anything else non-blank is
        // shown as a partial percentage.
        if (MyTextUtils.isNotBlank(completed)) {
            if("100%".equals(completed)){//已完善
                mCarMaintainComplete.setText(getString(R.string.car_info_have_complete));
                mCarMaintainComplete.setTextColor(getResources().getColor(R.color.green_8CCE56));
            }else{
                mCarMaintainComplete.setText(getString(R.string.car_info_integrity) + completed);
                mCarMaintainComplete.setTextColor(getResources().getColor(R.color.list_right_yellow_text));
            }
        }
    }

    /**
     * 车生命周期信息 年检信息
     * @param completed
     */
    private void setCarAnnualComplete(String completed) {
        if (MyTextUtils.isNotBlank(completed)) {
            if("100%".equals(completed)){//已完善
                mCarAnnualComplete.setText(getString(R.string.car_info_have_complete));
                mCarAnnualComplete.setTextColor(getResources().getColor(R.color.green_8CCE56));
            }else{
                mCarAnnualComplete.setText(getString(R.string.car_info_integrity) + completed);
                mCarAnnualComplete.setTextColor(getResources().getColor(R.color.list_right_yellow_text));
            }
        }
    }

    /**
     * Request code 2058 is shared by the base, insurance, maintenance and annual pages; any
     * RESULT_OK from them triggers a full reload in onActivityResult.
     */
    @OnClick(R.id.car_info)
    void startInfo(){
        KartorStatsCommonAgent.onEvent(mActivity, "241402");
        ActivityNavCar.getInstance().startCarBaseActivity(mActivity, mCarId, 2058, mPageInfo);
    }

    /**
     * Started without a result code, so a changed certification state shows only after the next
     * reload.
     */
    @OnClick(R.id.car_license_info)
    void startLicense(){
        KartorStatsCommonAgent.onEvent(mActivity, "241404");

        final CommonWebViewActivity.CommonWebviewHeaderController controller = new CommonWebViewActivity.CommonWebviewHeaderController();
        controller.isNeedCloseBtn = false;
        controller.shouldDisplayTitle = true;
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.getCarLicenseCertifyH5(mCarId), mPageInfo, controller);
    }

    @OnClick(R.id.car_insurance_info)
    void startInsurance(){
        KartorStatsCommonAgent.onEvent(mActivity, "241405");
        ActivityNavCar.getInstance().startCarInsuranceActivity(mActivity, mCarId, 2058, mPageInfo);
    }

    @OnClick(R.id.car_maintain_info)
    void startMaintain(){
        KartorStatsCommonAgent.onEvent(mActivity, "241406");
        ActivityNavCar.getInstance().startCarMaintainActivity(mActivity, mCarId, 2058, mPageInfo);
    }

    /**
     * A bound car opens the unbind page with its device id under code 2009, an unbound one opens
     * the bind guide under 4900; the stats event carries "1" or "2" to tell the two apart.
     */
    @OnClick(R.id.car_device_field)
    void bindDevice() {
        if (null == mCarEntity) {
            return;
        }
        if (mCarEntity.isBind()) {
            KartorStatsCommonAgent.onEvent(mActivity, "241403", "1");

            ActivityNav.car().startUnBindCarDevice(mActivity, mCarId, mCarEntity.getDin(), 2009, mPageInfo);
        }
        else {
            KartorStatsCommonAgent.onEvent(mActivity, "241403", "2");

            ActivityNav.car().startBindCarDeviceGuideForResult(mActivity, 4, 4900, mCarEntity, mPageInfo);
        }
    }

    /**
     * Sends a partial update built from changed fields only; the blocking dialog is shown before
     * the request and dismissed in each of the three callbacks.
     */
    private void updateData(CarEntity carEntity) {
        mBlockDialog.show();

        if (carEntity != null) {
            // The entity from getCarEntity carries only the changed city fields, so the car id is
            // set here before sending.
            carEntity.setCarId(mCarId);
            CarWebService.getInstance().updateCar(true, carEntity, new MyAppServerTaskCallback<UpdateCarNewTask.QueryParams, UpdateCarNewTask.ReqBodyJO, AppServerResJO>() {
                @Override
                public void onSuccess(UpdateCarNewTask.QueryParams queryParams, UpdateCarNewTask.ReqBodyJO reqBody, AppServerResJO resJO) {
                    mBlockDialog.dismiss();

                    ToastUtils.showSuccess(mActivity, getString(R.string.edit_success));
                }

                @Override
                public void onFailure(UpdateCarNewTask.QueryParams queryParams, UpdateCarNewTask.ReqBodyJO reqBody, AppServerResJO resJO) {
                    mBlockDialog.dismiss();

                    // The failure toast shows the server's message text from the response.
                    ToastUtils.showFailure(mActivity, resJO.getMsg());
                }

                @Override
                public void onError(Throwable e) {
                    mBlockDialog.dismiss();

                    ToastUtils.showError(mActivity);
                }

                @Override
                public boolean acceptResp() {
                    return !isDestroyedCompat();
                }
            });
        }
    }

    @OnClick(R.id.car_query_city_field)
    void toQueryCity() {
        KartorStatsCommonAgent.onEvent(mActivity, "241407");

        // Code 1006 brings the chosen city back to onActivityResult.
        ActivityNavCar.getInstance().startBreakRulesChooseCity(mActivity, 1006, mPageInfo, mCarAttributionLabel.getText().toString());
    }

    @OnClick(R.id.rl_annual_info)
    void toAnnualInfo() {
        ActivityNav.car().startAnnualInfoActivity(mActivity, mCarId, 2058, mPageInfo);
    }

    /**
     * Needs a loaded car, since the follow-up dialogs read its bound state and device id.
     */
    @OnClick(R.id.btn_delete_car)
    void showDialog() {
        if (null == mCarEntity) {
            return;
        }
        if (null == mDeleteCarDialog) {
            mDeleteCarDialog = new CommonActionDialog(mActivity);
            mDeleteCarDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    // The dialog holds a single item, so the tapped position is not checked; the
                    // action menu is closed before the next dialog opens.
                    if (mDeleteCarDialog.isShowing()) {
                        mDeleteCarDialog.dismiss();
                    }
                    if (mCarEntity.isBind()) {
                        // A bound car cannot be deleted directly here; this prompt offers the
                        // unbind page instead, started under code 2009.
                        DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip), getString(R.string.delete_car_prompt_isbind),
                                getString(R.string.cancel), getString(R.string.go_unbind), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Only BUTTON_NEGATIVE starts the action; any other button
                                        // only closes the dialog.
                                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            ActivityNav.car().startUnBindCarDevice(mActivity, mCarId, mCarEntity.getDin(), 2009, mPageInfo);
                                        }
                                    }
                                });
                    }
                    else {
                        DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip), getString(R.string.delete_car_prompt),
                                getString(R.string.cancel), getString(R.string.delete), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            requestDeleteCar();
                                        }
                                    }
                                });
                    }
                }
            });
            List<ActionDialogAdapter.FontColor> dialogContent = new ArrayList<>();
            dialogContent.add(new ActionDialogAdapter.FontColor(getString(R.string.delete_car),
                    R.color.action_dialog_btn_tx));
            mDeleteCarDialog.addDialogContent(dialogContent);
        }
        // Guards against showing the same dialog twice on repeated taps.
        if (!mDeleteCarDialog.isShowing()) {
            mDeleteCarDialog.show();
        }
    }

    /** 删除车辆 */
    private void requestDeleteCar() {
        mBlockDialog.show();
        CarWebService.getInstance().deleteCar(true, mCarId, new MyAppServerTaskCallback<DeleteCarTask.QueryParams, DeleteCarTask.BodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(DeleteCarTask.QueryParams queryParams, DeleteCarTask.BodyJO bodyJO, AppServerResJO resJO) {
                mBlockDialog.dismiss();
                getAppHelper().getMessageController().deletePersonToCarGroupChat(getUserId_2(), bodyJO.cid);
                getAppHelper().getCarData();
                CarData.deleteCarInfo(getUserId_2(), bodyJO.cid);
                getAppHelper().getCarData().deleteCarApps(getUserId_2(), bodyJO.cid);
                ToastUtils.showSuccess(mActivity, getString(R.string.delete_success));
                if (DELCAR_CLEAR_TOP_CONTACTS.equals(mBack)) {
                    ActivityNav.home().startContactFlagIsClearTop(mActivity);
                }
                else if (DELCAR_CLEAR_TOP_MAIN.equals(mBack)) {
                    ActivityNav.home().startHomeActivity(mActivity);
                }
                else if (DELCAR_CLEAR_TOP_GROUPCARS.equals(mBack)) {
                    // The group-cars caller gets its own launch intent back with RESULT_OK, so it
                    // can read the car id it sent.
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                }
                finish();
            }

            @Override
            public void onFailure(DeleteCarTask.QueryParams queryParams, DeleteCarTask.BodyJO bodyJO, AppServerResJO resJO) {
                mBlockDialog.dismiss();
                // Unlike updateData, the whole response object is passed to the toast helper here.
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Results are ignored unless RESULT_OK, and the 1006, 2009 and 4900 branches also need data
     * and a loaded mCarEntity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1006:// 查询城市
                if (resultCode == RESULT_OK && data != null && mCarEntity != null) {
                    // When a city comes back, the local entity and row are updated at once and
                    // only the city name and code are sent to the server.
                    BreakRulesCityBean cityBean = (BreakRulesCityBean)data.getSerializableExtra("RESULT_KEY_CITY_BEAN");
                    if (MyObjectUtils.isAllNotNull(cityBean)) {
                        mCarEntity.setWzcode(cityBean.city_code);
                        mCarEntity.setWzname(cityBean.city_name);
                        setCarCityName(mCarEntity.getWzname());
                        updateData(CarEntity.getCarEntity(1006, cityBean.city_name, cityBean.city_code));
                    }
                    // Runs whenever a RESULT_OK with data arrives, even if no city bean came back.
                    checkBreakRuleFun();
                }
                break;

            case 2058:// 详情
                if (resultCode == RESULT_OK) {
                    requestData();
                }
                break;

            case 2009:// 解除绑定设备
                if (resultCode == RESULT_OK && data != null && mCarEntity != null) {
                    // The local entity is patched with the returned device id and bind state 2,
                    // and only the device row is redrawn, without a reload.
                    mCarEntity.setDin(IntentExtra.getDeviceId(data));
                    mCarEntity.setBind(2);
                    setCarDevice(mCarEntity.isBind());
                }
                break;
            case 4900:
                // 绑定设备
                if (resultCode == RESULT_OK && data != null && mCarEntity != null) {
                    // Same as the unbind branch but with bind state 1.
                    mCarEntity.setDin(IntentExtra.getDeviceId(data));
                    mCarEntity.setBind(1);
                    setCarDevice(mCarEntity.isBind());
                }
                break;
        }
    }

    /**
     * Shows a tip whenever either the frame number or the engine number is blank; the caller
     * guarantees mCarEntity is not null.
     */
    private void checkBreakRuleFun() {
        if (MyTextUtils.isBlank(mCarEntity.getCarFrameNo()) || MyTextUtils.isBlank(mCarEntity.getEngine())) {
            DialogUtils.showOkAlertDialog(mActivity,
                    getString(R.string.mycar_info_break_rule_fun_tip));
        }
    }

    /**
     * A single page id is reported for page statistics.
     */
    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1930001"};
    }
}
