/*
 * Edits a car's maintenance and date details: total mileage, last maintenance mileage, maintenance
 * interval, registration date and first insurance date. onCreate binds views, builds the dialogs
 * and a CarEntity keyed by the intent's car id, and then requestData loads the current values into
 * both the labels and that entity. The interval and both dates are picked in action sheets; the
 * two mileages are edited in another screen started for a result and read back in
 * onActivityResult. Save checks that total mileage is not below last maintenance mileage, then
 * sends the entity with updateCar. Every picker and result writes into that entity, and save sends
 * it as it stands.
 */
package cn.obnotra.iov.app.car.events;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.CarEntity;
import cn.obnotra.iov.app.car.CarInfoTipsActivity;
import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.MileageActionSheetDialog;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.UpdateCarNewTask;
import cn.cstonline.kartor3.R;

import java.util.Calendar;

@Deprecated
public class SetCarEventsActivity extends BaseActivity {

    /**
     * One date sheet serves both date fields; mTimeType tells onDone which field the chosen date
     * belongs to.
     */
    private DateActionSheetDialog mDateActionSheet;
    private MileageActionSheetDialog mileageSelectActionSheet;

    /**
     * 1 means registration and 2 means first insurance. toRegisterTime or toInsureTime sets it
     * before the sheet opens.
     */
    private int mTimeType;
    /**
     * The last date chosen in the sheet, in seconds since the epoch.
     */
    private long mChooseTime;

    /**
     * Holds the values that save sends. Dates are kept as strings of seconds since the epoch, and
     * mileages as bare numbers with no unit.
     */
    private CarEntity mCarInfo;
    private String carId;

    @BindView(R.id.events_set_last_maintain_tv)
    TextView mLastMaintainMileageText;
    @BindView(R.id.events_set_total_mileage_tv)
    TextView mTotalMileageText;
    @BindView(R.id.events_set_maintain_interval_tv)
    TextView mMaintainMileageText;
    @BindView(R.id.events_set_register_time_tv)
    TextView mRegisterTimeTv;
    @BindView(R.id.events_set_first_insure_tv)
    TextView mFirstTimeInsureTimeTv;
    @BindView(R.id.events_set_main_layout)
    FrameLayout mMainLayout;
    @BindView(R.id.events_set_data_layout)
    ScrollView mDataLayout;

    /**
     * Switches between the data layout and a failure state; its retry callback calls requestData
     * again.
     */
    private ViewTipModule mViewTipModule;

    /**
     * Unit suffix added to every mileage label, resolved once when the activity object is created.
     */
    private String km = AppHelper.getInstance().getString(
            R.string.common_text_data_km);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_car_events);
        bindHeaderView();
        ButterKnife.bind(this);
        initComponent();
        requestData();
    }

    void initComponent() {
        setPageInfoStatic();
        setLeftTitle();
        setRightTitle(getString(R.string.save));
        mCarInfo = new CarEntity();
        carId = IntentExtra.getCarId(getIntent());
        mCarInfo.setCarId(carId);
        // Not cancelable, so back cannot dismiss it while a save is pending.
        mBlockDialog = new BlockDialog(mActivity);
        mBlockDialog.setCancelable(false);
        initDatePicker();
        mileageSelectActionSheet = new MileageActionSheetDialog(mActivity);
        mileageSelectActionSheet.setOnDoneListener(new MileageActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(String mile) {
                // The label gets the unit suffix, while the entity keeps the bare number that save
                // sends.
                mMaintainMileageText.setText(mile + km);
                mCarInfo.setMmile(mile);
            }
        });
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                requestData();
            }
        });
    }

    void requestData() {
        CarWebService.getInstance().getUserCarDetail(true, carId,
                new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {
                    @Override
                    public void onSuccess(GetUserCarDetailTask.QueryParams requester, Void context, GetUserCarDetailTask.ResJO responseJO) {
                        // A response without a result body is shown as the same failure state as
                        // onFailure.
                        if (responseJO.result == null) {
                            mViewTipModule.showFailState("error_1");
                            return;
                        }
                        mViewTipModule.showSuccessState();
                        // Each value is copied only when non-empty, so a missing field leaves both
                        // its label and the entity unset.
                        String totalMile = responseJO.result.getTotalMile();
                        if (MyTextUtils.isNotEmpty(totalMile)) {
                            mTotalMileageText.setText(totalMile + km);
                            mCarInfo.setTotalMile(totalMile);
                        }
                        String maintenanceMile = responseJO.result.getMmile();
                        if (MyTextUtils.isNotEmpty(maintenanceMile)) {
                            mMaintainMileageText.setText(maintenanceMile + km);
                            mCarInfo.setMmile(maintenanceMile);
                        }
                        String maintainMile = responseJO.result.getMaintainMile();
                        if(!MyTextUtils.isEmpty(maintainMile)){
                            mLastMaintainMileageText.setText(maintainMile + km);
                            mCarInfo.setMaintainMile(maintainMile);
                        }
                        String firstInsureTime = responseJO.result.getInsure();
                        if (MyTextUtils.isNotEmpty(firstInsureTime)) {
                            // The "yyyy-MM-dd" text is parsed to milliseconds and divided by 1000.
                            // A parse giving 1579046400000 stores "1579046400", which is
                            // multiplied back by 1000 to format the label.
                            long firstInsureTimestamp = TimeUtils.StringToDate(
                                    firstInsureTime, "yyyy-MM-dd").getTime() / 1000;
                            mCarInfo.setInsure(firstInsureTimestamp + "");
                            mFirstTimeInsureTimeTv.setText(TimeUtils
                                    .getDate(firstInsureTimestamp * 1000,
                                            "yyyy年MM月dd日"));
                        }
                        String registerTime = responseJO.result.getRegister();
                        if (MyTextUtils.isNotEmpty(registerTime)) {
                            long registerTimestamp = TimeUtils.StringToDate(
                                    registerTime, "yyyy-MM-dd").getTime() / 1000;
                            mCarInfo.setRegister(registerTimestamp + "");
                            mRegisterTimeTv.setText(TimeUtils.getDate(
                                    registerTimestamp * 1000, "yyyy年MM月dd日"));
                        }
                    }

                    @Override
                    public void onFailure(GetUserCarDetailTask.QueryParams requester, Void context, GetUserCarDetailTask.ResJO responseJO) {
                        // Failure and error pass different codes to showFailState.
                        mViewTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mViewTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * init the date picker
     */
    private void initDatePicker() {
        // Calendar.MONTH counts from zero, hence the +1; the sheet starts on today's date.
        Calendar calendar = Calendar.getInstance();
        int calendarYear = calendar.get(Calendar.YEAR);
        int calendarMonth = calendar.get(Calendar.MONTH) + 1;
        int calendarDay = calendar.get(Calendar.DAY_OF_MONTH);

        mDateActionSheet = new DateActionSheetDialog(mActivity);
        mDateActionSheet.setNowDate(calendarYear, calendarMonth, calendarDay);

        mDateActionSheet
                .setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {

                    @Override
                    public void onDone(int year, int month, int day) {
                        // The picked date is formatted by carDateFormat and parsed back with
                        // "yyyy-MM-dd", so mChooseTime ends up in seconds, like the loaded dates.
                        String datetime = MyDateUtils.carDateFormat(
                                year, month, day);
                        mChooseTime = TimeUtils
                                .StringToDate(datetime, "yyyy-MM-dd").getTime() / 1000;

                        // Only the field selected by mTimeType is updated; any other value updates
                        // nothing.
                        if (mTimeType == 1) { // 注册时间
                            mRegisterTimeTv.setText(TimeUtils.getDate(mChooseTime * 1000,
                                    "yyyy年MM月dd日"));
                            mCarInfo.setRegister(mChooseTime + "");
                        }
                        if (mTimeType == 2) { // 首次保险时间
                            mFirstTimeInsureTimeTv.setText(TimeUtils.getDate(mChooseTime * 1000,
                                    "yyyy年MM月dd日"));
                            mCarInfo.setInsure(mChooseTime + "");
                        }

                    }
                });
    }

    /**
     * 设置保养提醒里程
     */
    @OnClick(R.id.events_set_maintain_layout)
    void setIntervalMileage() {
        // The sheet is preset to the current interval only when one is known.
        if (MyTextUtils.isNotEmpty(mCarInfo.getMmile()))
            mileageSelectActionSheet.setCarMileage(mCarInfo.getMmile());
        mileageSelectActionSheet.show();
    }

    /**
     * 车总里程设置
     */
    @OnClick(R.id.events_set_total_mileage_layout)
    void setTotalMileage() {
        // Request code 2012 is matched in onActivityResult to read back the total mileage; the
        // current value is passed in.
        ActivityNav.car().starCommonItemEditForResultActivity(mActivity,
                2012, mCarInfo.getTotalMile(),
                mPageInfo);
    }

    /**
     * 上次保养里程设置
     */
    @OnClick(R.id.events_set_last_maintain_layout)
    void setLastMileage() {
        // Request code 2013 is matched in onActivityResult to read back the last maintenance
        // mileage.
        ActivityNav.car().starCommonItemEditForResultActivity(mActivity,
                2013, mCarInfo.getMaintainMile(),
                mPageInfo);
    }

    /**
     * 设置注册时间
     */
    @OnClick(R.id.events_set_register_time_layout)
    void toRegisterTime() {
        mTimeType = 1;
        String registerTime = mCarInfo.getRegister();
        // An empty or "0" timestamp means no date is set, so the shared sheet keeps whatever date
        // it was last set to.
        if (MyTextUtils.isNotEmpty(registerTime)
                && !"0".equals(registerTime)) {
            // The seconds value is turned into a date string and split on "-" into year, month and
            // day.
            String[] time = MyDateUtils.timestampToCarDateString(
                    Long.valueOf(registerTime)).split("-");
            mDateActionSheet.setNowDate(Integer.parseInt(time[0]),
                    Integer.parseInt(time[1]), Integer.parseInt(time[2]));
        }
        mDateActionSheet.show();
    }

    /**
     * 设置首次保险时间
     */
    @OnClick(R.id.events_set_first_insure_layout)
    void toInsureTime() {
        // Same flow as toRegisterTime, but marks the choice for first insurance and presets the
        // sheet from the stored insurance date.
        mTimeType = 2;
        String insureTimestamp = mCarInfo.getInsure();
        if (MyTextUtils.isNotEmpty(insureTimestamp)
                && !"0".equals(insureTimestamp)) {
            String[] time = MyDateUtils.timestampToCarDateString(
                    Long.valueOf(insureTimestamp)).split("-");
            mDateActionSheet.setNowDate(Integer.parseInt(time[0]),
                    Integer.parseInt(time[1]), Integer.parseInt(time[2]));
        }
        mDateActionSheet.show();
    }

    @OnClick(R.id.view_tip_jump_text)
    public void goToTips() {
        ActivityNav.car().starCarInfoTipsActivity(mActivity, CarInfoTipsActivity.DrivingLicenseType.SET_CAR_EVENT, mPageInfo);
    }

    @OnClick(R.id.header_right_title)
    void doSave() {
        // The check runs only when both mileages are present and compares them as integers. For
        // example, total 8000 with last maintenance 9000 is rejected, while 9000 with 9000 passes.
        if(MyTextUtils.isNotBlank(mCarInfo.getTotalMile()) && MyTextUtils.isNotBlank(mCarInfo.getMaintainMile()) &&
                Integer.valueOf(mCarInfo.getTotalMile()) < Integer.valueOf(mCarInfo.getMaintainMile())){
            ToastUtils.show(mActivity, getString(R.string.last_unable_grater_total_mil));
            return;
        }
        requestUpdateData();
    }

    void requestUpdateData() {
        mBlockDialog.show();
        CarWebService.getInstance().updateCar(true, mCarInfo,
                new MyAppServerTaskCallback<UpdateCarNewTask.QueryParams, UpdateCarNewTask.ReqBodyJO, AppServerResJO>() {
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(UpdateCarNewTask.QueryParams requester, UpdateCarNewTask.ReqBodyJO body, AppServerResJO responseBody) {
                        mBlockDialog.dismiss();
                        // On success the event-refresh flag is set in shared preferences, then a
                        // toast shows and the screen closes.
                        SharedPreferencesUtils.setEventRefresh(mActivity, true);
                        ToastUtils.showSuccess(mActivity, getString(R.string.save_success));
                        finish();
                    }

                    @Override
                    public void onFailure(UpdateCarNewTask.QueryParams requester, UpdateCarNewTask.ReqBodyJO body, AppServerResJO responseBody) {
                        // On failure or error the screen stays open with every edit kept in
                        // mCarInfo for another save.
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, responseBody);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, results other than RESULT_OK and empty returned values all leave
        // the labels and the entity unchanged.
        switch (requestCode) {
            case 2012:
                if (resultCode == RESULT_OK) {
                    // As in requestData, the label gets the unit suffix and the entity keeps the
                    // bare value that save sends.
                    String totalMileSaved = IntentExtra.getTotalMile(data);
                    if (MyTextUtils.isNotEmpty(totalMileSaved)) {
                        mTotalMileageText.setText(totalMileSaved + km);
                        mCarInfo.setTotalMile(totalMileSaved);
                    }
                }
                break;

            case 2013:
                if (resultCode == RESULT_OK) {
                    String lastMileSaved = IntentExtra.getLastMile(data);
                    if (MyTextUtils.isNotEmpty(lastMileSaved)) {
                        mLastMaintainMileageText.setText(lastMileSaved + km);
                        mCarInfo.setMaintainMile(lastMileSaved);
                    }
                }
                break;
        }
    }

}
