/*
 * Lets the user view and edit their driver's licence details and save them to the app server.
 * onCreate loads the cached UserInfo, builds two date pickers and fills the labels from that
 * record. Each edit path (the type dialog, the two date pickers, and the two text-edit screens
 * reported back through onActivityResult) writes both a label and the matching mUserInfo field.
 * saveInfo sends only the mUserInfo fields plus the checkbox state, so a value shown on screen but
 * not copied into mUserInfo is not saved. After a successful save, the request code read at launch
 * decides whether the activity returns a result, first fetches a car report tip, or just closes.
 */
package cn.obnotra.iov.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.CarInfoTipsActivity;
import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UpdateMyInfoDynamicFieldTaskCallback;
import cn.obnotra.iov.app.webapi.task.CarNewReportTipTask;
import cn.obnotra.iov.app.webapi.task.UpdateMyInfoDynamicFieldTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

public class UpdateDriverLicenseActivity extends BaseActivity implements DateActionSheetDialog.OnDoneListener {

    @BindView(R.id.update_driver_license_type_tv)
    TextView driverLicenseTypeTv;
    @BindView(R.id.update_driver_ID_tv)
    TextView driverID;
    @BindView(R.id.update_driver_license_num_tv)
    TextView driverLicenseNoTv;
    @BindView(R.id.update_driver_license_time_tv)
    TextView driverLicenseTimeTv;
    @BindView(R.id.update_driver_license_valid_period_tv)
    TextView driverLicenseExpireTimeTv;
    @BindView(R.id.update_driver_license_valid_period)
    LinearLayout mLicenseValidView;
    @BindView(R.id.check_licence_switch)
    CheckBox mCheckBox;

    /**
     * Cached user record; the edit handlers change it in place and saveInfo reads from it, so it
     * holds everything that gets sent apart from the checkbox.
     */
    private UserInfo mUserInfo;
    /**
     * Created on the first tap of the type row and reused after that.
     */
    private CommonActionDialog chooseDialog;
    /**
     * Tomorrow's date as year, month and day strings, computed once in initView; the expiry picker
     * starts there and falls back to it.
     */
    private String[] dateNow;
    private String carId;
    private int mTimeType;   //1：登记时间 2：到期时间
    /**
     * Request code read from the launching intent; saveInfo's success callback checks it to pick
     * the exit path.
     */
    private int reqCode;
    /**
     * Picker for the registration date; updateDLTime resets its position before each show.
     */
    DateActionSheetDialog dateActionSheet;
    /**
     * Picker for the expiry date; it opens at tomorrow unless a date is already shown.
     */
    DateActionSheetDialog validDateActionSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_driver_license_activity);
        bindHeaderView();
        // Binding runs after setContentView so the annotated views exist; initView and setViews
        // both use them.
        ButterKnife.bind(mActivity);
        // Read before initView, which dereferences it straight away.
        mUserInfo = getAppHelper().getUserInfoData().getMyInfo(getUserId_2());

        initView();
        setViews();
    }

    private void initView() {
        // Modal wait dialog, shown while the save and tip requests are in flight.
        mBlockDialog = new BlockDialog(mActivity, getString(R.string.please_wait));

        setLeftTitle();
        setHeaderTitle(getString(R.string.drive_license));
        setRightTitle(getString(R.string.confirm));
        setPageInfoStatic();

        reqCode = IntentExtra.getRequestCode(getIntent());
        carId = IntentExtra.getCarId(getIntent());
        // Adds 24 * 3600 * 1000 = 86,400,000 ms, which is one day; the fixed yyyy-MM-dd pattern
        // makes the split yield exactly three parts: year, month and day.
        String dateNowStr = TimeUtils.getDate(System.currentTimeMillis() + 24 * 3600 * 1000, "yyyy-MM-dd");
        dateNow = dateNowStr.split("-");
        validDateActionSheet = new DateActionSheetDialog(mActivity, Integer.parseInt(dateNow[0]), Integer.parseInt(dateNow[1]), Integer.parseInt(dateNow[2]), "precise");
        // Starts at year 1970, month 1, day 1. updateDLTime moves it to the shown date or to today
        // before every show.
        dateActionSheet = new DateActionSheetDialog(mActivity, 1970, 1, 1, "precise");
        // Both pickers report to the same onDone, which cannot tell them apart and relies on
        // mTimeType instead.
        dateActionSheet.setOnDoneListener(this);
        validDateActionSheet.setOnDoneListener(this);

        // A server flag of "1" checks the box and hides the expiry row; any other value leaves the
        // row visible.
        if(mUserInfo.isLicenseValid.equals("1")){
            mCheckBox.setChecked(true);
            ViewUtils.gone(mLicenseValidView);
        }else {
            mCheckBox.setChecked(false);
        }
        driverID.setText(mUserInfo.driverID);
    }

    void setViews() {
        if (null != mUserInfo) {
            // 驾照类型
            if(!MyTextUtils.isEmpty(mUserInfo.carLicenseType)) {
                driverLicenseTypeTv.setText(mUserInfo.carLicenseType);
            }
            // 驾照编号
            driverLicenseNoTv.setText(mUserInfo.carLicenseSn);
            // 登记时间
            if (!MyTextUtils.isEmpty(mUserInfo.carLicenseTime)) {
                // The stored value is a numeric timestamp string, parsed with Long.valueOf and
                // formatted for display; a formatted result of "0" counts as unset and is not
                // shown.
                String clobTime = MyDateUtils.timestampToUserDateString(Long.valueOf(mUserInfo.carLicenseTime));
                if (!MyTextUtils.isEmpty(clobTime) && !"0".equals(clobTime)) {
                    driverLicenseTimeTv.setText(clobTime);
                }
            }
            // 有效期
            if (!MyTextUtils.isEmpty(mUserInfo.carLicenseExpireTime)) {
                String expireTime = MyDateUtils.timestampToUserDateString(Long.valueOf(mUserInfo.carLicenseExpireTime));
                if (!MyTextUtils.isEmpty(expireTime) && !"0".equals(expireTime)) {
                    driverLicenseExpireTimeTv.setText(expireTime);
                }
            }
        }
    }

    @OnClick(R.id.update_driver_license_type)
    void updateDLType() {
        // Built once; the click listener reads the fontColors list from this first build, so each
        // position indexes the same car_license_type entry.
        if (chooseDialog == null) {

            chooseDialog = new CommonActionDialog(mActivity);
            List<ActionDialogAdapter.FontColor> fontColors = new ArrayList<>();
            String[] contents = mActivity.getResources().getStringArray(R.array.car_license_type);
            for(int i = 0; i < contents.length; ++i){
                ActionDialogAdapter.FontColor fontColor = new ActionDialogAdapter.FontColor(contents[i]);
                fontColors.add(fontColor);
            }
            chooseDialog.addDialogContent(fontColors);
            chooseDialog.setTopPrompt(getString(R.string.update_driver_license_type_tip));

            chooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {

                    chooseDialog.dismiss();
                    String content = fontColors.get(position).content;
                    driverLicenseTypeTv.setText(content);
                    // Also written to mUserInfo, because saveInfo reads the model and not the
                    // label.
                    mUserInfo.carLicenseType = content;
                }
            });
        }
        chooseDialog.show();
    }

    @OnClick(R.id.update_driver_ID)
    void updateDLID() {

        // Opens the shared edit screen seeded with the current ID under request code 2054;
        // onActivityResult applies the edited value under that same code.
        ActivityNav.user().starCommonUserItemEditActivity(mActivity
                    , 2054
                    , driverID.getText().toString()
                    , true, mPageInfo);
    }

    @OnClick(R.id.update_driver_license_num)
    void updateDLNum() {

        // The same edit screen under request code 2024, seeded with the licence serial;
        // onActivityResult reads the edited value back under that code.
        ActivityNav.user().starCommonUserItemEditActivity(mActivity
                    , 2024
                    , driverLicenseNoTv.getText().toString()
                    , true, mPageInfo);
    }

    @OnClick(R.id.update_driver_license_time)
    void updateDLTime() {
        // Set before showing, so onDone routes the picked date to the registration field.
        mTimeType = 1;
        String string = driverLicenseTimeTv.getText().toString();
        // A shown date is split on "-" to preset the picker. Fewer than three parts, or a
        // non-numeric part, leaves the picker where it was, and the parse failure is only logged.
        if (!MyTextUtils.isEmpty(string) && !"0".equals(string)) {
            try {
                String[] dateNow = string.split("-");
                if (dateNow.length >= 3) {
                    dateActionSheet.setNowDate(Integer.parseInt(dateNow[0]), Integer.parseInt(dateNow[1]), Integer.parseInt(dateNow[2]));
                }
            } catch (NumberFormatException e) {
                Log.e("", e.getMessage());
            } catch (PatternSyntaxException p) {
                Log.e("", p.getMessage());
            }
        } else {
            // No date shown yet, so the picker opens at today.
            String dateNowStr = TimeUtils.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
            String[] dateNow = dateNowStr.split("-");
            dateActionSheet.setNowDate(Integer.parseInt(dateNow[0]), Integer.parseInt(dateNow[1]), Integer.parseInt(dateNow[2]));
        }
        dateActionSheet.show();
    }

    @OnClick(R.id.update_driver_license_valid_period)
    void updateDLExpireTime() {
        // Set before showing, so onDone routes the picked date to the expiry field.
        mTimeType = 2;
        String string = driverLicenseExpireTimeTv.getText().toString();
        if (!MyTextUtils.isEmpty(string) && !"0".equals(string)) {
            try {
                // This local array shadows the dateNow field; the else branch below uses the
                // field, which holds tomorrow.
                String[] dateNow = string.split("-");
                if (dateNow.length >= 3) {
                    validDateActionSheet.setNowDate(Integer.parseInt(dateNow[0]), Integer.parseInt(dateNow[1]), Integer.parseInt(dateNow[2]));
                }
            } catch (NumberFormatException e) {
                Log.e("", e.getMessage());
            } catch (PatternSyntaxException p) {
                Log.e("", p.getMessage());
            }
        } else {
            // Nothing shown yet, so the picker opens at tomorrow, using the field computed in
            // initView.
            validDateActionSheet.setNowDate(Integer.parseInt(dateNow[0]), Integer.parseInt(dateNow[1]), Integer.parseInt(dateNow[2]));
        }
        validDateActionSheet.show();
    }

    @OnClick(R.id.check_licence_switch)
    void setIsLicenseValid(){
        // Checked hides the expiry row and unchecked shows it again, matching the startup rule in
        // initView.
        if(mCheckBox.isChecked()){
            ViewUtils.gone(mLicenseValidView);
        }else {
            ViewUtils.visible(mLicenseValidView);
        }
    }

    @OnClick(R.id.go_driver_msg)
    void startDriverMsg(){
        ActivityNav.car().starCarInfoTipsActivity(mActivity
                , CarInfoTipsActivity.DrivingLicenseType.DRIVER_LICENCE_HINT
                , mPageInfo);
    }
    @OnClick(R.id.header_right_title)
    void saveInfo() {

        // Blocks the screen until one of the callbacks dismisses it.
        mBlockDialog.show();

        // The checkbox becomes "1" or "0"; every other value comes from mUserInfo, with
        // licenseNumber taken from driverID and licenseSn taken from carLicenseSn.
        final UpdateMyInfoDynamicFieldTask.BodyJOBuilder builder = UpdateMyInfoDynamicFieldTask.BodyJOBuilder.create()
                .isLicenseValid(String.valueOf(mCheckBox.isChecked() ? 1 : 0))
                .licenseType(mUserInfo.carLicenseType)
                .licenseExpireTime(mUserInfo.carLicenseExpireTime)
                .licenseTime(mUserInfo.carLicenseTime)
                .licenseNumber(mUserInfo.driverID)
                .licenseSn(mUserInfo.carLicenseSn);
        UserWebService.getInstance().updateMyInfo(true, builder, new UpdateMyInfoDynamicFieldTaskCallback() {
            @Override
            public void onSuccess(UpdateMyInfoDynamicFieldTask.QueryParams queryData, Map<String, Object> reqParams, AppServerResJO result) {
                super.onSuccess(queryData, reqParams, result);
                // Request code 2058: report RESULT_OK to the caller and close.
                if(reqCode == 2058){
                    mBlockDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }else if (reqCode == 2059){
                    // Request code 2059: keep the wait dialog up; requestTip dismisses it and
                    // closes the screen.
                    requestTip();
                }else {
                    mBlockDialog.dismiss();
                    finish();
                }
                // Runs after every branch, so the toast still appears while the activity is
                // finishing.
                ToastUtils.showSuccess(mActivity, mActivity.getString(R.string.save_success));
            }

            @Override
            public void onFailure(UpdateMyInfoDynamicFieldTask.QueryParams queryData, Map<String, Object> reqParams, AppServerResJO result) {
                super.onFailure(queryData, reqParams, result);
                // The screen stays open on failure, so the edits remain and can be saved again.
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity,mActivity.getString(R.string.save_failure));
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // Drops the response once the activity is destroyed, so the callbacks do not touch
                // dead views.
                return !isDestroyedCompat();
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are applied; a cancelled edit keeps the old value.
        if(requestCode == 2024){
            if(resultCode == RESULT_OK){
                String num = IntentExtra.getCarDrivingNo(data);
                mUserInfo.carLicenseSn = num;
                driverLicenseNoTv.setText(num);
            }
        }else if(requestCode == 2054){
            if(resultCode == RESULT_OK){
                String result = IntentExtra.getContent(data);
                mUserInfo.driverID = result;
                driverID.setText(result);
            }
        }
    }

    /**
     * Formats the picked date for the label and stores the timestamp from MyDateUtils.getUserTime
     * as a string in the field that mTimeType selects. That string is the form setViews parses
     * back with Long.valueOf.
     */
    @Override
    public void onDone(int year, int month, int date) {
        String result = MyDateUtils.userBirthdayFormat(year, month, date);
        if (mTimeType == 1) {
            driverLicenseTimeTv.setText(result);
            mUserInfo.carLicenseTime = String.valueOf(MyDateUtils.getUserTime(result));
        } else if (mTimeType == 2) {
            driverLicenseExpireTimeTv.setText(result);
            mUserInfo.carLicenseExpireTime = String.valueOf(MyDateUtils.getUserTime(result));
        }
    }

    /**
     * Called only after a successful save under request code 2059. Every outcome dismisses the
     * wait dialog and finishes, since the save has already gone through; on success a non-null
     * result is posted on the global event bus.
     */
    private void requestTip(){
        CarWebService.getInstance().getCarReportTipData(true, carId, new MyAppServerGetTaskCallback<CarNewReportTipTask.QueryParams, CarNewReportTipTask.ResJO>() {
            @Override
            public void onSuccess(CarNewReportTipTask.QueryParams queryData, Void reqParams, CarNewReportTipTask.ResJO result) {
                mBlockDialog.dismiss();
                if (result.result != null) {
                    EventBusManager.global().post(result.result);
                }
                finish();
            }

            @Override
            public void onFailure(CarNewReportTipTask.QueryParams queryData, Void reqParams, CarNewReportTipTask.ResJO result) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, result);
                finish();
            }

            @Override
            public void onError(Throwable error) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
                finish();
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Returns a single fixed identifier as this screen's stats page info.
     */
    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1910006"};
    }

}
