/*
 * Screen for viewing and editing one car's maintenance data: total mileage, mileage at the last
 * service, service interval and last service date. onCreate reads the car id from the intent,
 * builds the interval and date pickers, then loads the current values from the server. The
 * response sets four edit flags and their lock messages; the setters, the click handlers and
 * doSave all read these shared fields. For this reason the flags are assigned before any field is
 * filled. doSave validates the input and sends it through requestUpdateData, which closes the
 * screen on success and posts the returned tip data on the global event bus.
 */
package cn.obnotra.iov.app.car.events;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.CarConstants;
import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.report.bean.ReportTipData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.MileageActionSheetDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UpdateCarInfoCallBack;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.UpdateDayReportNotifyTask;
import cn.cstonline.kartor3.R;

import java.util.Calendar;

/**
 * 保养信息
 */

public class ModifyMaintainInfoActivity extends BaseActivity {

    /**
     * Editable total mileage. Its focusability and text colour follow isNotModifyMile.
     */
    @BindView(R.id.events_maintain_info_total_mileage_tv)
    EditText mTotalMileageText;
    @BindView(R.id.events_maintain_info_last_maintain_tv)
    EditText mLastMileageText;
    @BindView(R.id.events_maintain_info_maintain_interval_tv)
    TextView mMaintainIntervalText;
    @BindView(R.id.car_info_last_time_tv)
    TextView mLastTimeTv;

    @BindView(R.id.events_maintain_info_total_mileage_layout)
    View mTotalMileageLayout;
    @BindView(R.id.last_maintain_time_arrow)
    View mLastMaintainTimeArrow;
    @BindView(R.id.maintain_interval_arrow)
    View mMaintainIntervalArrow;

    String carId;
    /**
     * True means total mileage is locked. This is the opposite sense to the three isModify* flags
     * below.
     */
    private boolean isNotModifyMile;
    /**
     * Read from the intent and passed unchanged to updateAndRequestTip.
     */
    private boolean isRefreshReport;

    /**
     * These start true, so the fields count as editable until a server response says otherwise or
     * when the response has no result.
     */
    private boolean isModifyRecentMile = true;
    private boolean isModifyIntervalMile = true;
    private boolean isModifyRecentMileTime = true;

    /**
     * Messages from the server, shown as toasts when the user taps a locked field.
     */
    private String tipForModifyMile;
    private String unModifyRecentMileMsg;
    private String unModifyIntervalMileMsg;
    private String unModifyRecentMilTimeMsg;

    private DateActionSheetDialog mActionSheet;
    /**
     * Values as loaded from the server. doSave uses mTotalMiles and mLastMiles so that clearing a
     * field is an error only if the server supplied a non-blank value.
     */
    private String mTotalMiles;
    private String mLastMiles;
    private String mMiles;
    /**
     * Last service date in the unit returned by getCarTime. It is multiplied by 1000 before
     * TimeUtils calls, so it is used as seconds, and 0 means no date is known.
     */
    private long mLastMilesTime;

    MileageActionSheetDialog mileageSelectActionSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.events_maintain_info);
        bindHeaderView();
        // Binding must follow setContentView so the views exist. getParameter must run before
        // requestData because the request needs carId.
        ButterKnife.bind(this);
        getParameter();
        init();
        requestData();
    }

    void getParameter() {
        Intent intent = getIntent();
        carId = IntentExtra.getCarId(intent);
        isRefreshReport = IntentExtra.getIsBackMainRefresh(intent);
    }

    void init() {
        setLeftTitle();
        setPageInfoStatic();
        setRightTitle(getString(R.string.confirm));

        mBlockDialog = new BlockDialog(mActivity);
        // The loading dialog can be dismissed with back, which does not cancel the request.
        mBlockDialog.setCancelable(true);

        //初始化选择里程对话框
        mileageSelectActionSheet = new MileageActionSheetDialog(mActivity);
        mileageSelectActionSheet.setOnDoneListener(new MileageActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(String miles) {
                // Keeping mMiles in step lets the next opening of the picker preselect the value
                // just chosen.
                mMiles = miles;
                mMaintainIntervalText.setText(miles);
            }
        });

        //初始化时间对话框
        mActionSheet = new DateActionSheetDialog(mActivity);
        mActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                String month_Str = MyDateUtils.carDateFormat(year, month, day);
                // intValue truncates the result from getCarTime to an int before it is stored.
                long time = MyDateUtils.getCarTime(month_Str).intValue();
                // Only a date for which getBeforeOrAfterDays is non-negative is kept. Any other
                // date leaves the previous time and shows the "cannot be after today" toast.
                if (TimeUtils.getBeforeOrAfterDays(time * 1000L) >= 0) {
                    mLastMilesTime = time;
                    mLastTimeTv.setText(month_Str);
                } else {
                    ToastUtils.show(mActivity, getString(R.string.choose_time_unable_after_today));
                }
            }
        });
        // The picker defaults to today until showDataActionSheet sets a stored date.
        mActionSheet.setNowDate(Calendar.getInstance());
    }

    //从网络获取里程数据
    void requestData() {
        mBlockDialog.show();
        CarWebService.getInstance().getUserMileageInfo(true, carId,
                new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {
            @Override
            public boolean acceptResp() {
                // Responses that arrive after the activity is destroyed are dropped, so the
                // callbacks never touch dead views.
                return !ModifyMaintainInfoActivity.this.isDestroyedCompat();
            }

            @Override
            public void onSuccess(GetUserCarDetailTask.QueryParams queryParams, Void key, GetUserCarDetailTask.ResJO resJO) {
                mBlockDialog.dismiss();
                // With no result the fields stay empty and every flag keeps its default.
                if (resJO.result == null) {
                    return;
                }
                // The return value is not used.
                resJO.result.getLimitItem();
                // The flags and messages must be set before the set*Text calls below, because
                // those calls choose colour, focus and arrows from them.
                isNotModifyMile = resJO.result.IsNotModifyMile();
                tipForModifyMile = resJO.result.getTipModifyMile();
                isModifyIntervalMile = resJO.result.getisModifyIntervalMile();
                isModifyRecentMileTime = resJO.result.getisModifyRecentMileTime();
                isModifyRecentMile = resJO.result.getisModifyRecentMile();
                unModifyIntervalMileMsg = resJO.result.getUnModifyIntervalMileMsg();
                unModifyRecentMileMsg = resJO.result.getUnModifyRecentMileMsg();
                unModifyRecentMilTimeMsg = resJO.result.getUnModifyRecentMilTimeMsg();

                mTotalMiles = resJO.result.getTotalMile();
                setTotalMileageText(mTotalMiles);

                mLastMiles = resJO.result.getMaintainMile();
                setLastMileageText(mLastMiles);

                mMiles = resJO.result.getMmile();
                setMaintainIntervalText(mMiles);

                String time = resJO.result.getLastMileTime();
                setLastTime(time);
            }

            @Override
            public void onFailure(GetUserCarDetailTask.QueryParams queryParams, Void key, GetUserCarDetailTask.ResJO resJO) {
                // A failed load closes the screen, so it is never shown with unknown editability.
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
                finish();
            }
        });
    }

    /**
     * 设置总里程
     */
    private void setTotalMileageText(String totalMile) {
        // Parsing as double then casting truncates, e.g. "12345.8" becomes "12345". Blank input
        // gives "". Non-numeric text throws NumberFormatException.
        String totalMil = MyTextUtils.isNotBlank(totalMile) ? (int)(Double.parseDouble(totalMile)) + "" : "";
        mTotalMileageText.setText(totalMil);
        if (isNotModifyMile) {
            // A non-focusable field cannot be typed into but still receives clicks, which
            // clickTotalMileLayout turns into the lock toast.
            mTotalMileageText.setFocusable(false);
        } else {
            mTotalMileageText.setFocusable(true);
        }
        setViewColor(mTotalMileageText,!isNotModifyMile);
        // Places the cursor after the last character.
        mTotalMileageText.setSelection(mTotalMileageText.getText().toString().length());
    }

    /**
     * 上次保养里程
     */
    private void setLastMileageText(String maintainMile) {
        // 不能修改
        if (!isModifyRecentMile) {
            mLastMileageText.setFocusable(false);
        } else {
            mLastMileageText.setFocusable(true);
        }
        setViewColor(mLastMileageText,isModifyRecentMile);
        // A blank value leaves whatever text the field already shows.
        if (MyTextUtils.isNotBlank(maintainMile)) {
            String mil = (int)Double.parseDouble(maintainMile) + "";
            mLastMileageText.setText(mil);
            mLastMileageText.setSelection(mLastMileageText.getText().toString().length());
        }
    }

    /**
     * 上次保养间隔(保养间隔)
     */
    private void setMaintainIntervalText(String mile) {
        // 不能修改
        if (!isModifyIntervalMile) {
            // INVISIBLE rather than GONE keeps the row layout unchanged while hiding the edit
            // affordance.
            mMaintainIntervalArrow.setVisibility(View.INVISIBLE);
        } else {
            mMaintainIntervalArrow.setVisibility(View.VISIBLE);
        }
        setViewColor(mMaintainIntervalText,isModifyIntervalMile);
        if (MyTextUtils.isNotBlank(mile)) {
            mMaintainIntervalText.setText(mile);
        }
    }


    /**
     * 设置上次保养时间
     */
    private void setLastTime(String time) {
        // 不能修改
        if (!isModifyRecentMileTime) {
            mLastMaintainTimeArrow.setVisibility(View.INVISIBLE);
        } else {
            mLastMaintainTimeArrow.setVisibility(View.VISIBLE);
        }
        setViewColor(mLastTimeTv,isModifyRecentMileTime);

        // An empty time leaves mLastMilesTime at its old value (0 on first load), so the picker
        // will open on today.
        if (MyTextUtils.isEmpty(time)) {
            return;
        }

        // Parses the server string into car time, stores it, then reformats it as yyyy-MM-dd for
        // display. That display text is what doSave converts back.
        int allTime = MyDateUtils.getCarTime(time).intValue();
        mLastMilesTime = allTime;
        time = TimeUtils.getDate(allTime * 1000L, "yyyy-MM-dd");
        mLastTimeTv.setText(time);
    }

    @OnClick(R.id.events_maintain_info_total_mileage_tv)
    void clickTotalMileLayout() {
        // A toast appears only when the field is locked and the server gave a non-blank tip.
        // Otherwise the tap just focuses the field.
        if (isNotModifyMile && MyTextUtils.isNotBlank(tipForModifyMile)) {
            ToastUtils.show(mActivity, tipForModifyMile);
        }
    }

    @OnClick(R.id.events_maintain_info_last_maintain_tv)
    void clickLastMile() {
        if (!isModifyRecentMile && MyTextUtils.isNotEmpty(unModifyRecentMileMsg)) {
            ToastUtils.show(mActivity, unModifyRecentMileMsg);
        }
    }

    @OnClick(R.id.events_maintain_info_maintain_interval_layout)
    void setIntervalMileage() {
        // Set before the lock check so the picker preselects the current interval whenever it
        // opens.
        mileageSelectActionSheet.setCarMileage(mMiles);
        if (!isModifyIntervalMile) {
            if (MyTextUtils.isNotEmpty(unModifyIntervalMileMsg)) {
                ToastUtils.show(mActivity, unModifyIntervalMileMsg);
            }
        } else {
            mileageSelectActionSheet.show();
        }
    }

    @OnClick(R.id.maintain_last_time_layout)
    void setTime() {
        if (!isModifyRecentMileTime) {
            if (MyTextUtils.isNotEmpty(unModifyRecentMilTimeMsg)) {
                ToastUtils.show(mActivity, unModifyRecentMilTimeMsg);
            }
        } else {
            // 0 becomes an empty string, which makes showDataActionSheet skip preselection.
            showDataActionSheet(mLastMilesTime != 0 ? String.valueOf(mLastMilesTime) : "");
        }
    }


    @OnClick(R.id.header_right_title)
    void doSave() {
        // Values are read from the views, not the cached fields, so manual edits and picker
        // choices are both included.
        String totalMile = mTotalMileageText.getText().toString().trim();
        String lastTotalMile = mLastMileageText.getText().toString().trim();
        String maintainInterval = mMaintainIntervalText.getText().toString().trim();
        String lastMaintainTime = mLastTimeTv.getText().toString().trim();

        //总里程为空，则不能保存
        if (!isNotModifyMile && MyTextUtils.isBlank(totalMile) && MyTextUtils.isNotBlank(mTotalMiles)) {
            showAlertDialog(getString(R.string.total_mil_unable_empty));
            return;
        }

        //判断总公里数的格式
        if (!isNotModifyMile && MyTextUtils.isNotBlank(totalMile) && !MyRegExUtils.checkMileage(totalMile)) {
            showAlertDialog(getString(R.string.input_right_total_mil));
            return;
        }

        //判断上次保养总公里数是否为空
        if (MyTextUtils.isBlank(lastTotalMile) && MyTextUtils.isNotBlank(mLastMiles)) {//刚进去时不为空，预留提醒
            showAlertDialog(getString(R.string.last_upkeep_mil_unable_empty));
            return;
        }

        //判断上次保养总公里数的格式
        if (MyTextUtils.isNotBlank(lastTotalMile) && !MyRegExUtils.checkMileage(lastTotalMile)) {
            showAlertDialog(getString(R.string.input_right_last_mile));
            return;
        }

        //判断上次保养总公里数是否大于总公里数
        if (MyTextUtils.isNotBlank(totalMile) && MyTextUtils.isNotBlank(lastTotalMile)) {
            // Both values have passed checkMileage by this point. For example, total 5000 with
            // last service 6000 is rejected.
            if (Integer.valueOf(totalMile) < Integer.valueOf(lastTotalMile)) {
                showAlertDialog(getString(R.string.last_unable_grater_total_mil));
                return;
            }
        }

        if (MyTextUtils.isNotBlank(lastMaintainTime)) {
            // Converts the displayed yyyy-MM-dd text back to car time. An empty date is sent as an
            // empty string.
            lastMaintainTime = String.valueOf(MyDateUtils.getCarTime(lastMaintainTime));
        }

        // Argument order differs from the visual order: interval comes before last mileage.
        requestUpdateData(totalMile, maintainInterval, lastTotalMile, lastMaintainTime);
    }

    /**
     * 显示提示框
     */
    private void showAlertDialog(String strMessage) {
        DialogUtils.showAlertDialog(this, getString(R.string.tip), strMessage, getString(R.string.text_know_the), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    //提交数据到网络
    void requestUpdateData(String totalMileage, String maintainInterval, String lastTotalMileage, String maintainTime) {
        UpdateDayReportNotifyTask.BodyJO bodyJO = new UpdateDayReportNotifyTask.BodyJO();
        bodyJO.cid = carId;
        bodyJO.opt = CarConstants.OPT_MODIFY;
        // Total mileage is sent only when editable. Otherwise mile keeps the BodyJO default.
        if (!isNotModifyMile) {
            bodyJO.mile = totalMileage;
        }
        bodyJO.mmile = maintainInterval;
        bodyJO.mlast = lastTotalMileage;
        bodyJO.lastmiletime = maintainTime;
        // init normally creates the dialog already. This guard covers a null dialog.
        if (mBlockDialog == null) {
            mBlockDialog = new BlockDialog(mActivity);
        }
        mBlockDialog.show();

        CarWebService.getInstance().updateAndRequestTip(true, isRefreshReport, bodyJO, new UpdateCarInfoCallBack() {
            @Override
            public boolean acceptResp() {
                return !ModifyMaintainInfoActivity.this.isDestroyedCompat();
            }

            @Override
            public void editSuccessButTipFailure(AppServerResJO appServerResJO) {
                mBlockDialog.dismiss();
                ModifyMaintainInfoActivity.this.finish();
            }

            @Override
            public void onSuccess(ReportTipData data) {
                mBlockDialog.dismiss();
                if (data != null) {
                    // Flags the data for a day-data refresh before it is posted, so subscribers
                    // see the flag.
                    data.isRefreshDayData = true;
                    EventBusManager.global().post(data);
                }
                ModifyMaintainInfoActivity.this.finish();
            }

            @Override
            public void onFailure(AppServerResJO appServerResJO) {
                // The screen stays open on failure or error so the user can correct the input and
                // retry.
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity,appServerResJO);
            }

            @Override
            public void onError() {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for these two request codes copy total or last mileage into both the field and
        // its cached value. Non-OK results and other codes are ignored.
        switch (requestCode) {
            case 2012:
                if (resultCode == RESULT_OK) {
                    mTotalMiles = IntentExtra.getTotalMile(data);
                    mTotalMileageText.setText(mTotalMiles);
                }
                break;
            case 2013:
                if (resultCode == RESULT_OK) {
                    mLastMiles = IntentExtra.getLastMile(data);
                    mLastMileageText.setText(mLastMiles);
                }
                break;
            default:
                break;
        }

    }


    /**
     * 显示时间选择框,选中当前的时间
     */
    private void showDataActionSheet(String lastTime) {
        if (MyTextUtils.isNotEmpty(lastTime)) {
            // The stored time becomes a date string split on '-'. The code expects year, month and
            // day in that order.
            String data = MyDateUtils.timestampToCarDateString(Long.valueOf(lastTime));
            String[] date = data.split("-");
            mActionSheet.setNowDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
        }
        mActionSheet.show();
    }

    /**
     * Locked fields use gray_cc and editable ones use gray_99. A null view is ignored.
     */
    private void setViewColor(TextView textView, boolean bbl) {
        if (textView == null) {
            return;
        }

        if (!bbl) {
            textView.setTextColor(mActivity.getResources().getColor(R.color.gray_cc));
        } else {
            textView.setTextColor(mActivity.getResources().getColor(R.color.gray_99));
        }
    }

    /**
     * This overload is picked for EditText arguments because it is the more specific type. It
     * behaves the same as the TextView version.
     */
    private void setViewColor(EditText editText, boolean bbl) {
        if (editText == null) {
            return;
        }

        if (!bbl) {
            editText.setTextColor(mActivity.getResources().getColor(R.color.gray_cc));
        } else {
            editText.setTextColor(mActivity.getResources().getColor(R.color.gray_99));
        }
    }
}
