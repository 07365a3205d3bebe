/*
 * Lets the user view and edit three annual-inspection dates for one car: the registration date,
 * the inspection expiry month and the last inspection date. onCreate reads the car id from the
 * intent, seeds all three times with the current time in epoch seconds, builds one shared date
 * picker, then loads the car's current values and per-field edit permissions from the server. Each
 * row click records in timeType which field the shared picker is editing, and the picker's done
 * callback checks the choice and stores it in that field's seconds value and label. The commit
 * button turns labels and fields back into values, posts only the permitted ones and finishes with
 * RESULT_OK on success.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.UpdateCarNewTask;
import cn.obnotra.iov.app.widget.DateActionSheetWithoutDayPickerDialog;
import cn.cstonline.kartor3.R;

import java.util.Calendar;
import java.util.Date;

public class EditCarAnnualInfoActivity extends BaseActivity {

    /**
     * Car id from the launching intent; it is sent with both the load request and the update body.
     */
    String carId;

    private boolean isRefreshReport = false;
    /**
     * Edit permissions start as allowed until requestData's response overwrites them, so a row can
     * open the picker before loading finishes.
     */
    private boolean isModifyRegist = true;
    /**
     * True when the server reports verify state 2; it locks the registration row whatever
     * isModifyRegist says.
     */
    private boolean mIsVerifyCarLicense = false;
    private boolean isModifyExTime = true;
    private boolean isModifyLastTime = true;

    /**
     * Server-supplied texts that are toasted when a locked row is tapped.
     */
    private String unModifyRegistMsg;
    private String unModifyExTimeMsg;
    private String unModifyLastTimeMsg;
    private Calendar mCurrentCalendar;
    private Calendar mMinCalendar;

    /**
     * Which field the shared picker is editing: 1 registration, 2 expiry month, 3 last inspection;
     * each row click handler sets it before showing the picker.
     */
    private int timeType;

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
    /**
     * All three times are epoch seconds and are multiplied by 1000 wherever a millisecond API is
     * called.
     */
    private long mRegisterTime;
    private long mExpireTime;
    private long mLastExpireTime;
    /**
     * Seconds value of the most recently picked date, before it is checked.
     */
    private long mChooseTime;
    private DateActionSheetWithoutDayPickerDialog mDateActionSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind must run after setContentView so the annotated views exist; init and
        // requestData then rely on them.
        setContentView(R.layout.events_annual_examination);
        bindHeaderView();
        ButterKnife.bind(this);

        getIntentData();

        init();
        requestData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        carId = IntentExtra.getCarId(intent);
        isRefreshReport = IntentExtra.getIsBackMainRefresh(intent);
    }

    void init() {
        setLeftTitle();
        setPageInfoStatic();
        setRightTitle(getString(R.string.commit));
        mBlockDialog = new BlockDialog(mActivity);

        // Seeding with now makes the picker open at today when the server sends no value for a
        // field.
        mRegisterTime = System.currentTimeMillis() / 1000;
        mExpireTime = System.currentTimeMillis() / 1000;
        mLastExpireTime = System.currentTimeMillis() / 1000;

        initDatePicker();
    }

    private void initDatePicker() {
        mMinCalendar = Calendar.getInstance();
        // Lower bound of the picker is 1 January 1970 at midnight; Calendar months are zero-based,
        // so 0 means January.
        mMinCalendar.set(1970, 0, 1, 0, 0, 0);

        mCurrentCalendar = Calendar.getInstance();
        mCurrentCalendar.setTime(new Date());
        mDateActionSheet = new DateActionSheetWithoutDayPickerDialog(mActivity,
                mMinCalendar.get(Calendar.YEAR),
                mMinCalendar.get(Calendar.MONTH),
                mMinCalendar.get(Calendar.DATE),
                2038,
                1,
                1);

        // Calendar.MONTH is zero-based, so one is added to give the calendar month.
        mDateActionSheet.setNowDate(mCurrentCalendar.get(Calendar.YEAR), mCurrentCalendar.get(Calendar.MONTH) + 1, mCurrentCalendar
                .get(Calendar.DATE));

        mDateActionSheet.setSelectBtn(8);
        mDateActionSheet.setOnDoneListener(new DateActionSheetWithoutDayPickerDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int monthOfYear, int dayOfMonth) {
                // The picked parts become a yyyy-MM-dd string, which is parsed back to a Date and
                // divided by 1000 to get seconds.
                String date = MyDateUtils.carDateFormat(year, monthOfYear, dayOfMonth);
                mChooseTime = (TimeUtils.StringToDate(date, "yyyy-MM-dd").getTime()) / 1000;

                if (timeType == 1) {
                    // A choice is kept only when the helper returns zero or more; otherwise a
                    // toast is shown and the stored value and label stay unchanged.
                    if (TimeUtils.getBeforeOrAfterDays(mChooseTime * 1000) >= 0) {
                        mRegisterTime = mChooseTime;
                        mRegisterTv.setText(TimeUtils.getDate(mChooseTime * 1000, "yyyy-MM-dd"));
                    } else {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_after_today));
                    }
                }
                if (timeType == 2) {
                    // Expiry is checked by month and shown as yyyy-MM, because its picker hides
                    // the day column.
                    if (TimeUtils.getBeforeorAfterMonth(mChooseTime * 1000) >= 0) {
                        mExpireTime = mChooseTime;
                        mExpireTimeTv.setText(TimeUtils.getDate(mChooseTime * 1000,
                                "yyyy-MM"));
                    } else {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_before_current_month));
                    }

                }
                if (timeType == 3) {
                    if (TimeUtils.getBeforeOrAfterDays(mChooseTime * 1000) >= 0) {
                        mLastExpireTime = mChooseTime;
                        mExpireLastTimeTv.setText(TimeUtils.getDate(mChooseTime * 1000,
                                "yyyy-MM-dd"));
                    } else {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_after_today));
                    }
                }
            }
        });
    }

    @OnClick(R.id.events_examination_register_time_layout)
    void setRegisterTime() {
        // Registration is editable only when the server allows it and the licence is not verified;
        // otherwise the label is disabled and the server message is toasted, or a fixed message
        // when the licence is verified.
        if (isModifyRegist && !mIsVerifyCarLicense) {
            mRegisterTv.setClickable(true);
            mRegisterTv.setEnabled(true);
            mRegisterTv.setFocusable(true);
            mDateActionSheet.setDayPickerVisible(View.VISIBLE);
            timeType = 1;
            showDataActionSheet(mRegisterTime + "");
        } else {
            mRegisterTv.setClickable(false);
            mRegisterTv.setEnabled(false);
            mRegisterTv.setFocusable(false);
            if (MyTextUtils.isNotEmpty(unModifyRegistMsg)) {
                ToastUtils.show(mActivity, unModifyRegistMsg);
            } else if (mIsVerifyCarLicense) {
                ToastUtils.show(mActivity, getResources().getString(R.string.can_not_edit_register_time));
            }
        }
    }

    @OnClick(R.id.examination_expire_time_layout)
    void setExpireTime() {

        // A locked row with no server message ignores the tap silently.
        if (!isModifyExTime) {
            if (MyTextUtils.isNotEmpty(unModifyExTimeMsg)) {
                ToastUtils.show(mActivity, unModifyExTimeMsg);
            }
        } else {

            // The day column is hidden so the expiry is picked as a month.
            mDateActionSheet.setDayPickerVisible(View.GONE);
            timeType = 2;
            showDataActionSheet(mExpireTime + "");
        }

    }

    @OnClick(R.id.examination_expire_last_time_layout)
    void setLastExpireTime() {
        if (!isModifyLastTime) {
            if (MyTextUtils.isNotEmpty(unModifyLastTimeMsg)) {
                ToastUtils.show(mActivity, unModifyLastTimeMsg);
            }
        } else {
            mDateActionSheet.setDayPickerVisible(View.VISIBLE);
            timeType = 3;
            showDataActionSheet(mLastExpireTime + "");
        }
    }

    private void showDataActionSheet(String time) {
        // An empty or zero time skips presetting, so the picker keeps the date it last showed. The
        // formatted date is split on '-' and read as year, month and day in that order.
        if (MyTextUtils.isNotEmpty(time) && !"0".equals(time)) {
            String[] strings = MyDateUtils.timestampToCarDateString(Long.valueOf(time)).split("-");
            mDateActionSheet.setNowDate(Integer.parseInt(strings[0]), Integer.parseInt
                    (strings[1]), Integer.parseInt(strings[2]));
        }
        mDateActionSheet.show();
    }

    @OnClick(R.id.header_right_title)
    void doSave() {
        String register = mRegisterTv.getText().toString().trim();
        String exTime = mExpireTimeTv.getText().toString().trim();
        String thisTime = mExpireLastTimeTv.getText().toString().trim();

        if (MyTextUtils.isNotBlank(register)) {
            // Registration and last inspection are rebuilt from their label text; a blank label is
            // sent as that blank string.
            register = String.valueOf(MyDateUtils.getCarTime(register));
        }

        if (MyTextUtils.isNotBlank(exTime)) {
            // Expiry uses the stored seconds rather than the label, since the label holds only
            // yyyy-MM and would lose the day.
            exTime = String.valueOf(mExpireTime);
        }

        if (MyTextUtils.isNotBlank(thisTime)) {
            thisTime = String.valueOf(MyDateUtils.getCarTime(thisTime));
        }
        requestUpdateData(register, exTime, thisTime);
    }

    @OnClick(R.id.tip)
    void doCheckInfo() {
        // Opens the tips screen for the SET_CAR_EVENT type with this page's info.
        ActivityNav.car().starCarInfoTipsActivity(mActivity, CarInfoTipsActivity
                .DrivingLicenseType.SET_CAR_EVENT, mPageInfo);
    }

    void requestData() {
        // The blocking dialog is dismissed in every callback path, on success, failure or error.
        mBlockDialog.show();

        CarWebService.getInstance().getUserInsuranceAndAnnualExamination(true, carId, new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams,
                GetUserCarDetailTask.ResJO>() {
            @Override
            public void onSuccess(GetUserCarDetailTask.QueryParams queryParams, Void reqBody, final GetUserCarDetailTask.ResJO resp) {
                mBlockDialog.dismiss();
                if (MyTextUtils.isNotBlank(resp.result.getNsExpireTime())) {
                    // Expiry and registration arrive as yyyy-MM-dd strings, while the last
                    // inspection time arrives as a numeric seconds string and is parsed directly.
                    mExpireTime = TimeUtils.StringToDate(resp.result.getNsExpireTime(), "yyyy-MM-dd")
                            .getTime() / 1000;

                    mExpireTimeTv.setText(TimeUtils.getDate(mExpireTime * 1000,
                            "yyyy-MM"));
                }

                if (MyTextUtils.isNotBlank(resp.result.getRegister())) {
                    mRegisterTime = TimeUtils.StringToDate(resp.result.getRegister(), "yyyy-MM-dd")
                            .getTime() / 1000;
                    mRegisterTv.setText(TimeUtils.getDate(mRegisterTime * 1000, "yyyy-MM-dd"));
                }

                if (MyTextUtils.isNotBlank(resp.result.getNsLastTime())) {
                    mLastExpireTime = Long.parseLong(resp.result.getNsLastTime());
                    mExpireLastTimeTv.setText(TimeUtils.getDate(mLastExpireTime * 1000,
                            "yyyy-MM-dd"));

                }


                resp.result.getLimitItem();

                // These permissions and messages replace the defaults, so later row clicks and
                // doSave follow the server's answer.
                isModifyRegist = resp.result.getisModifyregister();
                isModifyExTime = resp.result.getisModifyAnnualExTime();
                isModifyLastTime = resp.result.getisModifyLastAnnualTime();

                unModifyRegistMsg = resp.result.getUnModifyregisterMsg();
                unModifyExTimeMsg = resp.result.getUnModifyAnnualExTimeMsg();
                unModifyLastTimeMsg = resp.result.getUnModifyAnnualLastTimeMsg();

                mIsVerifyCarLicense = resp.result.getVerifyState() == 2;
                // The arrow is hidden and the text greyed by the same rule setRegisterTime uses to
                // refuse the picker.
                if (!isModifyRegist || mIsVerifyCarLicense) {
                    registArrow.setVisibility(View.INVISIBLE);
                } else {
                    registArrow.setVisibility(View.VISIBLE);
                }
                setViewColor(mRegisterTv, !(!isModifyRegist || mIsVerifyCarLicense));

                if (!isModifyExTime) {
                    expireArrow.setVisibility(View.INVISIBLE);
                } else {
                    expireArrow.setVisibility(View.VISIBLE);
                }
                setViewColor(mExpireTimeTv, isModifyExTime);

                if (!isModifyLastTime) {
                    lastArrow.setVisibility(View.INVISIBLE);
                } else {
                    lastArrow.setVisibility(View.VISIBLE);
                }
                setViewColor(mExpireLastTimeTv, isModifyLastTime);
            }

            @Override
            public void onFailure(GetUserCarDetailTask.QueryParams queryParams, Void reqBody, GetUserCarDetailTask.ResJO resp) {
                mBlockDialog.dismiss();
            }

            @Override
            public void onError(Throwable error) {
                mBlockDialog.dismiss();
            }

            @Override
            public boolean acceptResp() {
                // Returns false once the activity is destroyed.
                return !isDestroyedCompat();
            }
        });
    }

    void requestUpdateData(String register, String exTime, String thisTime) {

        UpdateCarNewTask.ReqBodyJO body = new UpdateCarNewTask.ReqBodyJO();
        body.cid = carId;
        body.opt = CarConstants.OPT_MODIFY;

        // Only fields the server marked editable are copied into the body; the others are left at
        // the body's defaults.
        if (isModifyRegist) {
            body.register = register;
        }
        if (isModifyExTime) {
            body.nsexpiretime = exTime;
        }
        if (isModifyLastTime) {
            body.nsthistime = thisTime;
        }

        if (mBlockDialog == null) {
            mBlockDialog = new BlockDialog(mActivity);
        }
        mBlockDialog.show();
        CarWebService.getInstance().UpdateAnnual(true, body, new MyAppServerTaskCallback<UpdateCarNewTask.QueryParams, UpdateCarNewTask.ReqBodyJO,
                AppServerResJO>() {

            @Override
            public void onSuccess(final UpdateCarNewTask.QueryParams queryParams, final UpdateCarNewTask.ReqBodyJO reqBody,
                                  final AppServerResJO resp) {
                mBlockDialog.dismiss();
                // RESULT_OK tells the caller the data changed before this activity closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(UpdateCarNewTask.QueryParams queryParams, UpdateCarNewTask.ReqBodyJO reqBody, AppServerResJO resp) {
                mBlockDialog.dismiss();
                // On failure the server message is toasted and the activity stays open so the user
                // can try again.
                ToastUtils.showFailure(mActivity, resp.getMsg());
            }

            @Override
            public void onError(Throwable error) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });

    }

    /***
     * isModify 是否有编辑权限
     */
    private void setViewColor(TextView textView, boolean isModify) {
        // Editable fields get gray_99 and locked fields gray_cc; a null view is ignored.
        if (textView == null) {
            return;
        }
        if (isModify) {
            textView.setTextColor(mActivity.getResources().getColor(R.color.gray_99));
        } else {
            textView.setTextColor(mActivity.getResources().getColor(R.color.gray_cc));
        }

    }

}
