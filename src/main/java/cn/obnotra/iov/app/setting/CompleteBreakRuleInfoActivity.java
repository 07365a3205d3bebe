/*
 * Shows and edits a car's query city, frame number, engine number and driving file number, then
 * saves them. The car is fetched by the id from the launching Intent, shown in the form, and
 * edited through a city picker and three edit screens. mCarEntity is the shared state that gets
 * sent: updateView seeds it from the fetched car, onActivityResult overwrites single fields as
 * edit screens return, and doSave checks the visible fields before requestUpdateData sends it.
 * Which of the three number rows are visible comes first from the fetched car and later from the
 * chosen city, and doSave treats that visibility as the list of required fields.
 */
package cn.obnotra.iov.app.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.BreakRulesCityBean;
import cn.obnotra.iov.app.car.CarEntity;
import cn.obnotra.iov.app.car.CarInfoTipsActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.UpdateCarNewTask;
import cn.cstonline.kartor3.R;

public class CompleteBreakRuleInfoActivity extends BaseActivity {
    @BindView(R.id.car_plate_text)
    TextView mCarPlateTv;
    @BindView(R.id.car_attribution_label)
    TextView mCarAttributionLabel;
    @BindView(R.id.car_attribution_text)
    TextView mCarAttributionTv;
    @BindView(R.id.car_frame_no_layout)
    RelativeLayout mCarFrameNoLayout;
    @BindView(R.id.car_frame_no_text)
    TextView mCarFrameNoTv;
    @BindView(R.id.car_engines_layout)
    RelativeLayout mCarEnginesLayout;
    @BindView(R.id.car_engines_text)
    TextView mCarEnginesTv;
    @BindView(R.id.car_driving_no_layout)
    RelativeLayout mCarDrivingNoLayout;
    @BindView(R.id.car_driving_no_text)
    TextView mCarDrivingNoTv;

    @BindView(R.id.activity_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.activity_data_layout)
    LinearLayout mDataLayout;

    /**
     * Car id from the launching Intent; used for the fetch and set on mCarEntity so the save
     * targets the same car.
     */
    private String carId;
    /**
     * Switches between the data layout and a failure state; its retry callback runs the fetch
     * again.
     */
    private ViewTipModule mViewTipModule;
    /**
     * Starts holding only carId; plate and city are copied from the server only when non-empty,
     * while the three numbers are always copied.
     */
    private CarEntity mCarEntity;//需要保存的车辆信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before bindHeaderView and ButterKnife.bind look up views in it,
        // and getParameter must run before init because init reads carId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_break_rule_info);
        bindHeaderView();
        ButterKnife.bind(this);

        getParameter();
        init();
    }

    void getParameter() {
        carId = IntentExtra.getCarId(getIntent());
    }

    void init() {
        setLeftTitle();

        setHeaderTitle(getString(R.string.complete_info));
        setRightTitle(getString(R.string.commit));
        setPageInfoStatic();

        // Modal dialog shown only while the save request is running.
        mBlockDialog = new BlockDialog(mActivity);
        mCarEntity = new CarEntity();
        mCarEntity.setCarId(carId);
        requestData();

        // The retry callback re-runs the same fetch, whose callbacks then move this module to
        // success or failure.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                requestData();
            }
        });


    }

    /**
     * The success callback shows the data layout even when the reply has no result entity, in
     * which case the form stays empty; a server failure and a thrown error both show the fail
     * state, with different codes.
     */
    void requestData() {
        CarWebService.getInstance().getUserCarBreakruleInfo(true, carId, new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {

            @Override
            public void onSuccess(GetUserCarDetailTask.QueryParams queryParams, Void seqNum, GetUserCarDetailTask.ResJO result) {
                mViewTipModule.showSuccessState();
                if (result.result != null) {
                    updateView(result.result);
                }
            }

            @Override
            public void onFailure(GetUserCarDetailTask.QueryParams queryParams, Void seqNum, GetUserCarDetailTask.ResJO error) {
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable throwable) {
                mViewTipModule.showFailState("error_2");
            }

            // Answers false once the activity is destroyed, so a late reply is not applied to
            // released views.
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });


    }

    /**
     * Every value shown is also written into mCarEntity, so the TextViews that doSave checks stay
     * in step with what gets sent.
     */
    private void updateView(CarEntity carEntity) {


        if (MyTextUtils.isNotEmpty(carEntity.getPlate())) {
            mCarPlateTv.setText(carEntity.getPlate());
            mCarEntity.setPlate(carEntity.getPlate());
        }
        if (MyTextUtils.isNotEmpty(carEntity.getWzname())) {
            mCarAttributionTv.setText(carEntity.getWzname());
            mCarEntity.setWzcode(carEntity.getWzcode());
            mCarEntity.setWzname(carEntity.getWzname());
        }

        mCarFrameNoTv.setText(carEntity.getCarFrameNo());
        mCarEntity.setCarFrameNo(carEntity.getCarFrameNo());

        mCarEnginesTv.setText(carEntity.getEngine());
        mCarEntity.setEngine(carEntity.getEngine());

        mCarDrivingNoTv.setText(carEntity.getDrivingFileNum());
        mCarEntity.setDrivingFileNum(carEntity.getDrivingFileNum());

        // The fetched car's flags decide which number rows are shown and therefore required on
        // save.
        showOrHideView(mCarFrameNoLayout, carEntity.isNeedVin());
        showOrHideView(mCarEnginesLayout, carEntity.isNeedEngineNo());
        showOrHideView(mCarDrivingNoLayout, carEntity.isNeedVfn());
    }


    /**
     * Uses gone rather than invisible, so hidden rows take no space; doSave compares against
     * VISIBLE to tell which fields are required.
     */
    private void showOrHideView(View view, boolean isNeed) {
        if (isNeed) {
            ViewUtils.visible(view);
        } else {
            ViewUtils.gone(view);
        }
    }

    @OnClick(R.id.car_attribution_layout)
    void onChooseCity() {
        // Request code 1006 must match the city case in onActivityResult; the label text is passed
        // to the picker.
        ActivityNav.car().startBreakRulesChooseCity(mActivity, 1006, mPageInfo, mCarAttributionLabel.getText().toString());
    }

    @OnClick(R.id.car_frame_no_layout)
    void onCarFramNoClick() {
        // Request code 2002 pairs with the frame-number case in onActivityResult; the current text
        // is passed so the edit screen opens with the existing value.
        ActivityNav.car().starCommonItemEditForResultActivity(mActivity, 2002, mCarFrameNoTv.getText().toString(), mPageInfo);
    }

    @OnClick(R.id.car_engines_layout)
    void onCarEnginesClick() {
        ActivityNav.car().starCommonItemEditForResultActivity(mActivity, 2004, mCarEnginesTv.getText().toString(), mPageInfo);
    }

    @OnClick(R.id.car_driving_no_layout)
    void onCarDrivingNoClick() {
        ActivityNav.car().starCommonItemEditForResultActivity(mActivity, 2005, mCarDrivingNoTv.getText().toString(), mPageInfo);
    }

    @OnClick(R.id.relative_tips1)
    public void goToTips1() {
        // Opens a tips screen without expecting a result.
        ActivityNav.car().starCarInfoTipsActivity(mActivity, CarInfoTipsActivity.DrivingLicenseType.ADD_CAR_SETTING, mPageInfo);
    }

    //保存
    @OnClick(R.id.header_right_title)
    void doSave() {

        //判空
        String cityStr = mCarAttributionTv.getText().toString();
        // Validation reads the TextViews, not mCarEntity; the two agree because every update
        // writes both.
        String frameNoStr = mCarFrameNoTv.getText().toString();
        String enginesStr = mCarEnginesTv.getText().toString();
        String drivingNoStr = mCarDrivingNoTv.getText().toString();

        // The city only has to be non-empty, while each visible number field is rejected when
        // blank.
        if (MyTextUtils.isEmpty(cityStr)) {
            //如果城市为空，提示：查询所在城市不能为空
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.query_city_unable_empty));
            return;
        }
        // A field is required only while its row is visible; a hidden field is cleared to an empty
        // string, so if a new city no longer needs the engine number, a previously fetched one is
        // not sent.
        if (mCarFrameNoLayout.getVisibility() == View.VISIBLE) {
            if (MyTextUtils.isBlank(frameNoStr)) {
                //车架号不能为空
                DialogUtils.showOkAlertDialog(mActivity, getString(R.string.vin_unable_empty));
                return;
            }
        } else {
            mCarEntity.setCarFrameNo("");
        }

        if (mCarEnginesLayout.getVisibility() == View.VISIBLE) {
            if (MyTextUtils.isBlank(enginesStr)) {
                //发动机号不能为空
                DialogUtils.showOkAlertDialog(mActivity, getString(R.string.engine_num_unable_empty));
                return;
            }
        } else {
            mCarEntity.setEngine("");
        }


        if (mCarDrivingNoLayout.getVisibility() == View.VISIBLE) {
            if (MyTextUtils.isBlank(drivingNoStr)) {
                //行驶证号不能为空
                DialogUtils.showOkAlertDialog(mActivity, getString(R.string.driving_file_num_unable_empty));
                return;
            }
        } else {
            mCarEntity.setDrivingFileNum("");
        }

        // Reached only when every check passed.
        requestUpdateData();
    }


    /**
     * Each outcome dismisses the block dialog; only success sets RESULT_OK and finishes, while
     * failure and error leave the form open so the user can try again.
     */
    void requestUpdateData() {
        mBlockDialog.show();
        CarWebService.getInstance().UpdateBreakRule(true, mCarEntity, new MyAppServerTaskCallback<UpdateCarNewTask.QueryParams, UpdateCarNewTask.ReqBodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(UpdateCarNewTask.QueryParams queryParams, UpdateCarNewTask.ReqBodyJO reqBody, AppServerResJO result) {
                mBlockDialog.dismiss();
                ToastUtils.showSuccess(mActivity, getString(R.string.save_success));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(UpdateCarNewTask.QueryParams queryParams, UpdateCarNewTask.ReqBodyJO reqBody, AppServerResJO error) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, getString(R.string.save_failure));
            }

            @Override
            public void onError(Throwable throwable) {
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
     * Each case acts only on RESULT_OK, so a cancelled picker or edit screen leaves the current
     * values unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // city selection
            case 1006: {
                if (resultCode == RESULT_OK) {

                    // A missing city bean is skipped, keeping the previous city.
                    BreakRulesCityBean breakRulesCityBean = (BreakRulesCityBean) data.getSerializableExtra("RESULT_KEY_CITY_BEAN");
                    if (breakRulesCityBean != null) {
                        mCarEntity.setWzcode(breakRulesCityBean.city_code);
                        mCarEntity.setWzname(breakRulesCityBean.city_name);
                        mCarAttributionTv.setText(breakRulesCityBean.city_name);
                        // The chosen city replaces the fetched car's flags in deciding which rows
                        // show; its class-number flag controls the frame-number row.
                        showOrHideView(mCarFrameNoLayout, breakRulesCityBean.isNeedClassNo());
                        showOrHideView(mCarEnginesLayout, breakRulesCityBean.isNeedEngineNo());
                        showOrHideView(mCarDrivingNoLayout, breakRulesCityBean.isNeedRegistNo());
                    }
                }
            }
            break;

            // frame number edit
            case 2002: {
                if (resultCode == RESULT_OK) {
                    // Both the entity and its TextView are updated so doSave validates the same
                    // value that is sent.
                    String carFramNo = IntentExtra.getCarFrameNo(data);
                    mCarEntity.setCarFrameNo(carFramNo);
                    mCarFrameNoTv.setText(carFramNo);
                }
            }
            break;
            // engine number edit
            case 2004: {
                if (resultCode == RESULT_OK) {
                    String carEngines = IntentExtra.getCarEnginesNo(data);
                    mCarEntity.setEngine(carEngines);
                    mCarEnginesTv.setText(carEngines);
                }
            }
            break;
            // driving file number edit
            case 2005: {
                if (resultCode == RESULT_OK) {
                    String carDrivingNo = IntentExtra.getCarDrivingNo(data);
                    mCarEntity.setDrivingFileNum(carDrivingNo);
                    mCarDrivingNoTv.setText(carDrivingNo);
                }
            }
            break;
            default:
                break;
        }
    }
}
