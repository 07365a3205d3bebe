/*
 * Lets the user view and edit three dates for one car (registration date, inspection expiry as
 * year and month, and last annual inspection), then submits them. onCreate reads the car id and
 * refresh flag from the intent, sets all three times to the current time in epoch seconds, builds
 * one shared date picker and loads the stored values. The response also decides, per field,
 * whether editing is allowed. Each row click records a timeType of 1, 2 or 3 before showing the
 * picker, and the picker's done listener uses it to choose the field to update. Saving sends only
 * the permitted fields and closes the page on success.
 */
package cn.obnotra.iov.app.car.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.CarConstants;
import cn.obnotra.iov.app.car.CarInfoTipsActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.report.bean.ReportTipData;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UpdateCarInfoCallBack;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.UpdateDayReportNotifyTask;
import cn.obnotra.iov.app.widget.DateActionSheetWithoutDayPickerDialog;
import cn.cstonline.kartor3.R;

import java.util.Calendar;
import java.util.Date;

public class ModifyAnnualInfoActivity extends BaseActivity {

    @BindView(R.id.events_examination_register_time_tv)
    TextView mRegisterTv;
    @BindView(R.id.examination_expire_time_tv)
    TextView mExpireTimeTv;
    @BindView(R.id.examination_expire_last_time_tv)
    TextView mExpireLastTimeTv;
    @BindView(R.id.register_time_right_arrow)
    View registArrow;
    @BindView(R.id.examination_expire_time_arrow)
    View expireArrow;
    @BindView(R.id.last_time_arrow)
    View lastArrow;

    String carId;
    /**
     * Read from the launching intent and handed unchanged to updateAndRequestTip when saving.
     */
    private boolean isRefreshReport = false;

    private Calendar mMinCalendar;
    private Calendar mCurrentCalendar;
    /**
     * All three times are epoch seconds, not milliseconds. They are multiplied by 1000 wherever
     * they are formatted and divided by 1000 after parsing. Until requestData succeeds they hold
     * the moment init ran.
     */
    private long mRegisterTime;
    private long mExpireTime;
    private long mLastExpireTime;
    /**
     * Last value picked in the dialog, in seconds. It is copied into one of the three fields only
     * after that field's check passes.
     */
    private long mChooseTime;
    /**
     * Which row opened the shared picker: 1 register, 2 expiry, 3 last inspection. It is set just
     * before show so that onDone writes to the right field.
     */
    private int timeType;
    private DateActionSheetWithoutDayPickerDialog mDateActionSheet;

    private boolean isModifyRegist = true;// 是否可以修改注册日期(可修改true)
    private boolean isModifyExTime = true;// 是否修改年审内容(可修改true)
    private boolean isModifyLastTime = true;// 上次年审时间(可修改true)

    private boolean mIsVerifyCarLicense = false; //行驶证是否已认证(verifyState == 2)
    private String unModifyRegistMsg;// 不可以修改注册日期的描述
    private String unModifyExTimeMsg;// 不可以修改检验有效期的描述
    private String unModifyLastTimeMsg;// 不可以修改上次年审时间的描述

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.events_annual_examination);
        bindHeaderView();
        ButterKnife.bind(this);
        // Must run before requestData, which sends carId.
        getIntentData();

        // init creates mBlockDialog, which requestData shows at once, so init must run first.
        init();
        requestData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        this.carId = IntentExtra.getCarId(intent);
        this.isRefreshReport = IntentExtra.getIsBackMainRefresh(intent);
    }

    void init() {
        setLeftTitle();
        setPageInfoStatic();
        setRightTitle(getString(R.string.commit));
        mBlockDialog = new BlockDialog(mActivity);
        // These defaults are the dates the picker opens on when the server returns no date for a
        // field.
        mRegisterTime = System.currentTimeMillis() / 1000;
        mExpireTime = System.currentTimeMillis() / 1000;
        mLastExpireTime = System.currentTimeMillis() / 1000;
        initDatePicker();
    }

    private void initDatePicker() {
        mMinCalendar = Calendar.getInstance();
        // Only the year, month and day of this calendar reach the dialog, as its lower bound.
        mMinCalendar.set(1970, 0, 1, 0, 0, 0);

        mCurrentCalendar = Calendar.getInstance();
        mCurrentCalendar.setTime(new Date());
        mDateActionSheet = new DateActionSheetWithoutDayPickerDialog(mActivity,
                mMinCalendar.get(Calendar.YEAR), mMinCalendar.get(Calendar.MONTH), mMinCalendar.get(Calendar.DAY_OF_MONTH),
                2038, 1, 1);
        // Calendar.MONTH counts from 0, so the month is shifted to 1-based before it is passed to
        // setNowDate.
        mDateActionSheet.setNowDate(mCurrentCalendar.get(Calendar.YEAR),
                mCurrentCalendar.get(Calendar.MONTH) + 1,
                mCurrentCalendar.get(Calendar.DAY_OF_MONTH));
        mDateActionSheet.setSelectBtn(8);
        mDateActionSheet.setOnDoneListener(new DateActionSheetWithoutDayPickerDialog.OnDoneListener() {
            @Override
            public void onDone(int nowYear, int nowMonth, int nowDay) {
                // Example: picking a day builds its date string, parses it with pattern yyyy-MM-dd
                // and stores the result in seconds in mChooseTime. Each branch then multiplies by
                // 1000 for the millisecond-based TimeUtils calls. The string from carDateFormat
                // must therefore match that pattern.
                String timeString = MyDateUtils.carDateFormat(nowYear, nowMonth, nowDay);
                mChooseTime = TimeUtils.StringToDate(timeString, "yyyy-MM-dd").getTime() / 1000;
                // Each branch checks the pick before storing it. A rejected pick shows a toast and
                // leaves both the stored seconds and the label unchanged. Register and last
                // inspection use a day-based check; expiry uses a month-based one.
                if (timeType == 1) {
                    if (TimeUtils.getBeforeOrAfterDays(mChooseTime * 1000) >= 0) {
                        mRegisterTime = mChooseTime;
                        mRegisterTv.setText(TimeUtils.getDate(mChooseTime * 1000, "yyyy-MM-dd"));
                    } else {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_after_today));
                    }
                }
                if (timeType == 2) {
                    if (TimeUtils.getBeforeorAfterMonth(mChooseTime * 1000) >= 0) {
                        mExpireTime = mChooseTime;
                        // Expiry is shown only as year and month, so doSave submits mExpireTime
                        // instead of parsing this label back.
                        mExpireTimeTv.setText(TimeUtils.getDate(mChooseTime * 1000, "yyyy-MM"));
                    } else {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_before_current_month));
                    }
                }
                if (timeType == 3) {
                    if (TimeUtils.getBeforeOrAfterDays(mChooseTime * 1000) >= 0) {
                        mLastExpireTime = mChooseTime;
                        mExpireLastTimeTv.setText(TimeUtils.getDate(mChooseTime * 1000, "yyyy-MM-dd"));
                    } else {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_after_today));
                    }
                }
            }
        });
    }

    @OnClick(R.id.events_examination_register_time_layout)
    void setRegisterTime() {
        // A verified licence blocks editing even when the server flag allows it. The server's
        // message is shown first; the fixed verified-licence message is used only when no server
        // message exists. If neither applies, the click has no visible effect.
        if (!isModifyRegist || mIsVerifyCarLicense) {
            mRegisterTv.setClickable(false);
            mRegisterTv.setEnabled(false);
            mRegisterTv.setFocusable(false);
            if (MyTextUtils.isNotEmpty(unModifyRegistMsg)) {
                ToastUtils.show(mActivity, unModifyRegistMsg);
            } else if (mIsVerifyCarLicense) {
                ToastUtils.show(mActivity, getResources().getString(R.string.can_not_edit_register_time));
            }
        } else {
            mRegisterTv.setClickable(true);
            mRegisterTv.setEnabled(true);
            mRegisterTv.setFocusable(true);
            // The expiry row passes 8 here, matching its year-month display. The two day-precision
            // rows pass 0.
            mDateActionSheet.setDayPickerVisible(0);
            timeType = 1;
            // Opens the picker on the stored register time, passed as its decimal seconds string.
            showDataActionSheet(String.valueOf(mRegisterTime));
        }
    }

    @OnClick(R.id.examination_expire_time_layout)
    void setExpireTime() {
        // Unlike the register row, this row has no verified-licence check; only the server flag
        // decides.
        if (!isModifyExTime) {
            if (MyTextUtils.isNotEmpty(unModifyExTimeMsg)) {
                ToastUtils.show(mActivity, unModifyExTimeMsg);
            }
        } else {
            mDateActionSheet.setDayPickerVisible(8);
            timeType = 2;
            showDataActionSheet(String.valueOf(mExpireTime));
        }
    }



    @OnClick(R.id.examination_expire_last_time_layout)
    void setLastExpireTime() {
        if (!isModifyLastTime) {
            if (MyTextUtils.isNotEmpty(unModifyLastTimeMsg)) {
                ToastUtils.show(mActivity, unModifyLastTimeMsg);
            }
        } else {
            mDateActionSheet.setDayPickerVisible(0);
            timeType = 3;
            showDataActionSheet(String.valueOf(mLastExpireTime));
        }
    }

    /**
     * nowTime is epoch seconds as text. An empty value or "0" skips setNowDate, so the picker
     * keeps the date it last had. Otherwise the converted string is split on '-' and its first
     * three parts are read as year, month and day. Any other shape throws while parsing.
     */
    private void showDataActionSheet(String nowTime) {
        if (MyTextUtils.isNotEmpty(nowTime) && !"0".equals(nowTime)) {
            String time = MyDateUtils.timestampToCarDateString(Long.valueOf(nowTime));
            String[] timestr = time.split("-");
            mDateActionSheet.setNowDate(Integer.parseInt(timestr[0]),
                    Integer.parseInt(timestr[1]), Integer.parseInt(timestr[2]));
        }
        mDateActionSheet.show();
    }

    @OnClick(R.id.header_right_title)
    void doSave() {
        // A blank label is passed on as its trimmed text rather than converted to seconds.
        String mRegisterStr = mRegisterTv.getText().toString().trim();
        String mExpireTimeStr = mExpireTimeTv.getText().toString().trim();
        String mExpireLastTimeStr = mExpireLastTimeTv.getText().toString().trim();
        if (MyTextUtils.isNotBlank(mRegisterStr)) {
            // The register and last-inspection labels hold full days, so they are parsed back to
            // seconds. Expiry uses the stored mExpireTime because its label lacks the day.
            mRegisterStr = String.valueOf(MyDateUtils.getCarTime(mRegisterStr));
        }
        if (MyTextUtils.isNotBlank(mExpireTimeStr)) {
            mExpireTimeStr = String.valueOf(mExpireTime);
        }
        if (MyTextUtils.isNotBlank(mExpireLastTimeStr)) {
            mExpireLastTimeStr = String.valueOf(MyDateUtils.getCarTime(mExpireLastTimeStr));
        }
        requestUpdateData(mRegisterStr, mExpireTimeStr, mExpireLastTimeStr);
    }

    @OnClick(R.id.tip)
    void doCheckInfo() {
        ActivityNav.car().starCarInfoTipsActivity(mActivity, CarInfoTipsActivity.DrivingLicenseType.SET_CAR_EVENT, mPageInfo);
    }

    void requestData() {
        // Blocks the page until the load answers; every callback path dismisses it.
        mBlockDialog.show();
        CarWebService.getInstance().getUserInsuranceAndAnnualExamination(
                true, carId, new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(GetUserCarDetailTask.QueryParams req,
                                          Void reqData, GetUserCarDetailTask.ResJO resData) {
                        mBlockDialog.dismiss();
                        // Register and expiry arrive as yyyy-MM-dd strings, but the
                        // last-inspection time arrives as epoch seconds and is read with
                        // Long.parseLong. A field the server leaves blank keeps its init default
                        // and an unchanged label.
                        if (MyTextUtils.isNotBlank(resData.result.getNsExpireTime())) {
                            mExpireTime = TimeUtils.StringToDate(resData.result.getNsExpireTime(), "yyyy-MM-dd").getTime() / 1000;
                            mExpireTimeTv.setText(TimeUtils.getDate(mExpireTime * 1000, "yyyy-MM"));
                        }
                        if (MyTextUtils.isNotBlank(resData.result.getRegister())) {
                            mRegisterTime = TimeUtils.StringToDate(resData.result.getRegister(), "yyyy-MM-dd").getTime() / 1000;
                            mRegisterTv.setText(TimeUtils.getDate(mRegisterTime * 1000, "yyyy-MM-dd"));
                        }
                        if (MyTextUtils.isNotBlank(resData.result.getNsLastTime())) {
                            mLastExpireTime = Long.parseLong(resData.result.getNsLastTime());
                            mExpireLastTimeTv.setText(TimeUtils.getDate(mLastExpireTime * 1000, "yyyy-MM-dd"));
                        }
                        resData.result.getLimitItem();
                        // Until this succeeds the edit flags keep their default true. After a
                        // failure or error the page closes.
                        isModifyRegist = resData.result.getisModifyregister();
                        isModifyExTime = resData.result.getisModifyAnnualExTime();
                        isModifyLastTime = resData.result.getisModifyLastAnnualTime();
                        unModifyRegistMsg = resData.result.getUnModifyregisterMsg();
                        unModifyExTimeMsg = resData.result.getUnModifyAnnualExTimeMsg();
                        unModifyLastTimeMsg = resData.result.getUnModifyAnnualLastTimeMsg();
                        // 验证后的车不能修改注册日期
                        mIsVerifyCarLicense = resData.result.getVerifyState() == 2;
                        if (!isModifyRegist || mIsVerifyCarLicense) { // false 表示不可修改
                            // INVISIBLE rather than GONE keeps the arrow's space, so the row
                            // layout does not shift.
                            registArrow.setVisibility(View.INVISIBLE);
                        } else {
                            registArrow.setVisibility(View.VISIBLE);
                        }
                        //isModify==false,mIsVerifyCarLicense==true; 置灰
                        setViewColor(mRegisterTv, !isModifyRegist || mIsVerifyCarLicense ? false : true);

                        if (!isModifyExTime) {
                            expireArrow.setVisibility(View.INVISIBLE);
                        } else {
                            expireArrow.setVisibility(View.VISIBLE);
                        }
                        // The other two rows follow the same pattern, each gated only by its own
                        // server flag.
                        setViewColor(mExpireTimeTv, isModifyExTime ? true : false);
                        if (!isModifyLastTime) {
                            lastArrow.setVisibility(View.INVISIBLE);
                        } else {
                            lastArrow.setVisibility(View.VISIBLE);
                        }
                        setViewColor(mExpireLastTimeTv, isModifyLastTime ? true : false);
                    }

                    @Override
                    public void onFailure(GetUserCarDetailTask.QueryParams req, Void reqData, GetUserCarDetailTask.ResJO resData) {
                        // A failed load closes the page instead of leaving the user to edit the
                        // default dates.
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                        finish();
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                        finish();
                    }
                });
    }

    /**
     * Builds the update body from the fields the server allowed. A field whose flag is false is
     * left as BodyJO leaves it, not set from the page. Register is gated by isModifyRegist alone;
     * when the licence is verified the picker never opens, so register still holds the loaded
     * value.
     */
    void requestUpdateData(String register, String nsexpiretime, String nsthistime) {
        UpdateDayReportNotifyTask.BodyJO bodyJO = new UpdateDayReportNotifyTask.BodyJO();
        bodyJO.cid = carId;
        bodyJO.opt = CarConstants.OPT_MODIFY;
        if (isModifyRegist) {
            bodyJO.register = register;
        }
        if (isModifyExTime) {
            bodyJO.nsexpiretime = nsexpiretime;
        }
        if (isModifyLastTime) {
            bodyJO.nsthistime = nsthistime;
        }
        // mBlockDialog is normally created in init; this recreates it if it has become null.
        if (mBlockDialog == null) {
            mBlockDialog = new BlockDialog(mActivity);
        }
        mBlockDialog.show();
        CarWebService.getInstance().updateAndRequestTip(
                true, isRefreshReport, bodyJO, new UpdateCarInfoCallBack() {

                    @Override
                    public void editSuccessButTipFailure(AppServerResJO appServerResJO) {
                        // The edit itself was saved, so the page closes without posting any tip.
                        mBlockDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onSuccess(ReportTipData reportTipData) {
                        mBlockDialog.dismiss();
                        if (reportTipData != null) {
                            // Sets isRefreshDayData on the tip and posts it on the global event
                            // bus before the page closes.
                            reportTipData.isRefreshDayData = true;
                            EventBusManager.global().post(reportTipData);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(AppServerResJO resData) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, resData);
                    }

                    @Override
                    public void onError() {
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
     * 设置view颜色 是否可修改
     *
     * @param view   需要修改颜色的view
     * @param isPlay true 可修改，false 置灰
     */
    private void setViewColor(TextView view, boolean isPlay) {
        // Returns quietly for a null view, such as one cleared by unbind.
        if (view == null) {
            return;
        }
        if (isPlay) {
            // true selects gray_99 for editable rows; false selects gray_cc for locked ones.
            view.setTextColor(mActivity.getResources().getColor(R.color.gray_99));
        } else {
            view.setTextColor(mActivity.getResources().getColor(R.color.gray_cc));
        }
    }

}
