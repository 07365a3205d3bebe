/*
 * Lets the user view and edit a car's maintenance figures: total mileage, mileage at the last
 * service, service interval and last service date. On create it reads the car id and flags from
 * the intent and loads the car detail. Only when that load returns an entity does init() build the
 * two pickers, grey out locked fields and fill the views, and ViewTipModule reruns the load on
 * retry. Saving checks the edited text against the values the server sent, copies it into the
 * shared CarEntity and posts it, finishing with RESULT_OK on success. Edit permissions come from
 * flags on that entity, and tapping a locked field shows the server's explanation instead.
 */
package cn.obnotra.iov.app.car;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.MileageActionSheetDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.UpdateCarNewTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.Calendar;

public class EditCarMaintainInfoActivity extends BaseActivity {

    @BindView(R.id.events_maintain_info_total_mileage_layout)
    View mTotalMileageLayout;

    @BindView(R.id.events_maintain_info_total_mileage_tv)
    EditText mTotalMileageText;

    @BindView(R.id.events_maintain_info_last_maintain_tv)
    EditText mLastMileageText;

    @BindView(R.id.events_maintain_info_maintain_interval_tv)
    TextView mMaintainIntervalText;

    @BindView(R.id.car_info_last_time_tv)
    TextView mLastTimeTv;

    @BindView(R.id.edit_car_maintain_main_layout)
    RelativeLayout mEditCarMainLayout;

    @BindView(R.id.edit_car_maintain_data_layout)
    LinearLayout mEditCarDataLayout;

    @BindView(R.id.last_maintain_time_arrow)
    View mLastMaintainTimeArrow;

    @BindView(R.id.maintain_interval_arrow)
    View mMaintainIntervalArrow;

    /**
     * Set from the intent; when true, a successful save also logs a stats event and requests the
     * car list again.
     */
    private boolean mIsScoreTask = false;

    private String carId;
    private DateActionSheetDialog mActionSheet;
    private String mMiles;
    MileageActionSheetDialog mileageSelectActionSheet;

    /**
     * Car detail from the server, null until the first successful load; click handlers return
     * early while it is null, and doSave and updateData write edits into this same object.
     */
    private CarEntity mCarEntity;

    // 联网超时或者 报错
    private ViewTipModule mViewTipModule;

    //记录上一次修改记录
    private String mTotalMiles;
    /**
     * Together with mTotalMiles, holds the server values so doSave can tell a field the user
     * cleared, which is an error, from one that was blank from the start, which is allowed.
     */
    private String mLastMiles;
    private String mLastMilesTime;

    private int requestCode;

    /**
     * True when the server forbids editing total mileage; then the field is unfocusable and is
     * neither validated nor saved, and a tap shows tipForModifyMile.
     */
    private boolean isNotModifyMile;
    private String tipForModifyMile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.events_maintain_info);
        bindHeaderView();
        ButterKnife.bind(this);

        // Must come before requestData, which sends carId.
        getParameter();

        setLeftTitle();
        setHeaderTitle(getString(R.string.upkeep_info));

        setPageInfoStatic();

        // Non-cancelable so the user cannot dismiss it while a save is in flight; updateData shows
        // it and each of its callbacks dismisses it.
        mBlockDialog = new BlockDialog(mActivity);
        mBlockDialog.setCancelable(false);

        requestData();

        // Retry from the error view reruns the same detail request.
        mViewTipModule = new ViewTipModule(mActivity, mEditCarMainLayout, mEditCarDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                requestData();
            }
        });
    }

    void getParameter() {
        Intent intent = getIntent();
        carId = IntentExtra.getCarId(intent);
        requestCode = IntentExtra.getRequestCode(intent);
        mIsScoreTask = IntentExtra.getIsScoreTask(intent);
    }

    /**
     * Copies server values into both the baseline fields and the views; setLastMileageText reads
     * mCarEntity, so this must run only after it is assigned.
     */
    private void setMaintainInfoData(CarEntity entity) {
        isNotModifyMile = entity.IsNotModifyMile();  //总公里数是否允许修改
        tipForModifyMile = entity.getTipModifyMile();

        //总公里
        mTotalMiles = entity.getTotalMile();
        setTotalMileageText(mTotalMiles);

        //上次保养公里
        mLastMiles = entity.getMaintainMile();
        setLastMileageText(mLastMiles);

        //保养间隔
        mMiles = entity.getMmile();
        setMaintainIntervalText(mMiles);

        //保养日期
        mLastMilesTime = entity.getLastMileTime();
        setLastTime(mLastMilesTime);
    }

    /**
     * Runs after each successful detail load, so mCarEntity is non-null here; it shows the save
     * button, applies edit permissions, rebuilds both pickers and finally fills the fields.
     */
    void init() {
        setRightTitle(getString(R.string.save));

        //是否允许修改 总公里数
        setViewColor(mTotalMileageText, !isNotModifyMile);

        //是否允许修改 上次保养公里
        setViewColor(mLastMileageText, mCarEntity.getisModifyRecentMile());

        // The arrow marks a field that opens a picker; INVISIBLE rather than GONE keeps its space
        // in the row when the field is locked.
        if (!mCarEntity.getisModifyIntervalMile()) {
            mMaintainIntervalArrow.setVisibility(View.INVISIBLE);
        } else {
            mMaintainIntervalArrow.setVisibility(View.VISIBLE);
        }
        //是否允许修改 公里保养间隔
        setViewColor(mMaintainIntervalText, mCarEntity.getisModifyIntervalMile());

        if (!mCarEntity.getisModifyRecentMileTime()) {
            mLastMaintainTimeArrow.setVisibility(View.INVISIBLE);
        } else {
            mLastMaintainTimeArrow.setVisibility(View.VISIBLE);
        }
        //是否允许修改 上次保养日期
        setViewColor(mLastTimeTv, mCarEntity.getisModifyRecentMileTime());

        //保养间隔底部 弹出层
        mileageSelectActionSheet = new MileageActionSheetDialog(mActivity);
        mileageSelectActionSheet.setOnDoneListener(new MileageActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(String mileage) {
                setMaintainIntervalText(mileage);
            }
        });

        // 上次保养日期 弹出 底部层
        mActionSheet = new DateActionSheetDialog(mActivity);
        mActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                // The picked date is formatted, converted by getCarTime, narrowed to int and
                // scaled by 1000 before getBeforeOrAfterDays measures it against today.
                String result = MyDateUtils.carDateFormat(year, month, day);
                long millisecond = MyDateUtils.getCarTime(result);
                int time = (int) (millisecond);

                long mills = (long) (Double.parseDouble(String.valueOf(time)) * 1000);
                int dayCount = TimeUtils.getBeforeOrAfterDays(mills);

                // A negative day count rejects the choice with a toast, leaving both the entity
                // and the label unchanged.
                if (dayCount >= 0) {
                    mCarEntity.setLastMileTime(String.valueOf(time));
                    mLastTimeTv.setText(result);
                } else {
                    ToastUtils.show(mActivity, getString(R.string.choose_time_unable_after_today));//不能选择大于今天的日期
                }
            }
        });
        // Default picker position is today; showDataActionSheet moves it to the label's date when
        // one is shown.
        mActionSheet.setNowDate(Calendar.getInstance());

        setMaintainInfoData(mCarEntity);
    }

    /**
     * Checks run in order and stop at the first failure with an alert: blank then format for total
     * mileage (only when editable), blank then format for last-service mileage (only when
     * editable), then last must not exceed total. A blank field is an error only if the server had
     * a value: clearing a server total of 8000 fails, while a total that was blank from the start
     * may stay blank.
     */
    @OnClick(R.id.header_right_title)
    void doSave() {
        String totalMiles = mTotalMileageText.getText().toString().trim(); //总公里数
        String lastMiles = mLastMileageText.getText().toString().trim(); //上次保养公里数
        String mileageInterval = mMaintainIntervalText.getText().toString().trim(); //保养间隔
        String mileageLastDate = mLastTimeTv.getText().toString().trim(); //上次保养日期


        if (!isNotModifyMile && (MyTextUtils.isBlank(totalMiles) && MyTextUtils.isNotBlank(mTotalMiles))) { //总公里 不能为空
            showAlertDialog(getString(R.string.total_mil_unable_empty));
            return;
        }

        if (!isNotModifyMile && (MyTextUtils.isNotBlank(totalMiles) && !MyRegExUtils.checkMileage(totalMiles))) { //总公里非法
            showAlertDialog(getString(R.string.input_right_total_mil));
            return;
        }

        if (mCarEntity.getisModifyRecentMile() && (MyTextUtils.isBlank(lastMiles) && MyTextUtils.isNotBlank(mLastMiles))) { //上次保养公里 不能为空
            showAlertDialog(getString(R.string.last_upkeep_mil_unable_empty));
            return;
        }
        if (mCarEntity.getisModifyRecentMile() && (MyTextUtils.isNotBlank(lastMiles) && !MyRegExUtils.checkMileage(lastMiles))) { //上次保养公里非法
            showAlertDialog(getString(R.string.input_right_last_mile));
            return;
        }

        // Runs whatever the permission flags are; for example total 12000 with last 15000 gives
        // 12000 < 15000 and is rejected, while equal values pass.
        if (MyTextUtils.isNotBlank(totalMiles) && MyTextUtils.isNotBlank(lastMiles)) {
            int total = Integer.valueOf(totalMiles);
            int last = Integer.valueOf(lastMiles);
            //上次公里数不能大于总公里数
            if (total < last) {
                showAlertDialog(getString(R.string.last_unable_grater_total_mil));
                return;
            }
        }

        // Locked total mileage keeps the server value in the entity; interval and last-service
        // mileage are copied from the views on every save.
        if (!isNotModifyMile)
            mCarEntity.setTotalMile(totalMiles);  //总公里数
        mCarEntity.setMmile(mileageInterval);  //保养间隔
        mCarEntity.setMaintainMile(lastMiles);//上次保养公里数

        // The date label is converted again on every save, replacing any value the date picker
        // wrote earlier; an empty label leaves the entity's date as loaded.
        if (MyTextUtils.isNotBlank(mileageLastDate)) {
            long millisecond = MyDateUtils.getCarTime(mileageLastDate);
            mCarEntity.setLastMileTime(String.valueOf(millisecond));
        }
        updateData(mCarEntity);
    }

    /**
     * Single-button tip dialog used by every validation failure; the button only dismisses it.
     */
    private void showAlertDialog(String message) {
        DialogUtils.showAlertDialog(this, getString(R.string.tip),
                message, getString(R.string.text_know_the),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Locked total mileage gives only a toast, and only when the server supplied a tip.
     */
    @OnClick(R.id.events_maintain_info_total_mileage_tv)
    void clickTotalMileLayout() {
        if (isNotModifyMile && MyTextUtils.isNotBlank(tipForModifyMile)) {
            ToastUtils.show(mActivity, tipForModifyMile);
        }
    }

    @OnClick(R.id.events_maintain_info_last_maintain_tv)
    void clickLastMile() {
        if (mCarEntity == null) {
            return;
        }

        if (!mCarEntity.getisModifyRecentMile() && MyTextUtils.isNotEmpty(mCarEntity.getUnModifyRecentMileMsg())) {
            ToastUtils.show(mActivity, mCarEntity.getUnModifyRecentMileMsg());
        }
    }

    /**
     * Opens the interval picker preset to the loaded interval, or, when locked, toasts the
     * server's reason if one was sent.
     */
    @OnClick(R.id.events_maintain_info_maintain_interval_layout)
    void setIntervalMileage() {
        if (mCarEntity == null) {
            return;
        }

        if (!mCarEntity.getisModifyIntervalMile()) {
            if (MyTextUtils.isNotEmpty(mCarEntity.getUnModifyIntervalMileMsg())) {
                ToastUtils.show(mActivity, mCarEntity.getUnModifyIntervalMileMsg());
            }
        } else {
            mileageSelectActionSheet.setCarMileage(mMiles);
            mileageSelectActionSheet.show();
        }

    }

    /**
     * Opens the date picker at the date currently shown, or toasts the server's reason when the
     * date is locked.
     */
    @OnClick(R.id.maintain_last_time_layout)
    void setTime() {
        if (mCarEntity == null) {
            return;
        }

        if (!mCarEntity.getisModifyRecentMileTime()) {
            if (MyTextUtils.isNotEmpty(mCarEntity.getUnModifyRecentMilTimeMsg())) {
                ToastUtils.show(mActivity, mCarEntity.getUnModifyRecentMilTimeMsg());
            }
        } else {
            String dateData = mLastTimeTv.getText().toString().trim();
            showDataActionSheet(dateData);
        }

    }

    /**
     * Shows whole kilometres: a server value of "12345.6" is parsed as a double and truncated to
     * 12345, while blank input clears the field. The cursor is then moved to the end of the text.
     */
    private void setTotalMileageText(String totalMiles) {
        String string = "";
        if (MyTextUtils.isNotBlank(totalMiles)) {
            string = (int) Double.parseDouble(totalMiles) + "";
        }
        mTotalMileageText.setText(string);
        if (isNotModifyMile) {
            mTotalMileageText.setFocusable(false);
        } else {
            mTotalMileageText.setFocusable(true);
        }
        mTotalMileageText.setSelection(mTotalMileageText.getText().toString().length());
    }

    /**
     * Unlike total mileage, a blank value leaves the field and its focusability untouched; the
     * same truncation applies, so "800.9" shows as 800.
     */
    private void setLastMileageText(String mMilesBefore) {
        String string = "";
        if (MyTextUtils.isNotBlank(mMilesBefore)) {

            string = (int) Double.parseDouble(mMilesBefore) + "";
            mLastMileageText.setText(string);

            if (!mCarEntity.getisModifyRecentMile()) {
                mLastMileageText.setFocusable(false);
            } else {
                mLastMileageText.setFocusable(true);
            }
            mLastMileageText.setSelection(mLastMileageText.getText().toString().length());
        }
    }

    /**
     * Blank values are ignored so the current text stays; used both when loading and for the
     * picker's result.
     */
    private void setMaintainIntervalText(String mMiles) {
        if (MyTextUtils.isNotBlank(mMiles)) {
            mMaintainIntervalText.setText(mMiles);
        }
    }

    /**
     * Parses the server date as yyyy-MM-dd and formats it back the same way, so the label holds
     * text that showDataActionSheet can split.
     */
    private void setLastTime(String mLastTime) {
        if (MyTextUtils.isNotBlank(mLastTime)) {
            long time = TimeUtils.StringToDate(mLastTime, "yyyy-MM-dd").getTime();
            mLastTimeTv.setText(TimeUtils.getDate(time, "yyyy-MM-dd"));
        }
    }

    /**
     * Text in yyyy-MM-dd form splits on '-' into year, month and day to preset the picker; an
     * empty label leaves it at the date set in init.
     */
    private void showDataActionSheet(String dateData) {
        if (MyTextUtils.isNotEmpty(dateData)) {
            String[] params = dateData.split("-");
            int year = Integer.parseInt(params[0]);
            int month = Integer.parseInt(params[1]);
            int day = Integer.parseInt(params[2]);
            mActionSheet.setNowDate(year, month, day);
        }
        mActionSheet.show();
    }


    /**
     * Sends the edited entity with carId set and blocks the screen until a callback fires; only
     * success closes the activity, with RESULT_OK, while failure and error keep the screen open
     * for another attempt.
     */
    private void updateData(CarEntity mCarEntity) {

        if (mCarEntity != null) {
            mBlockDialog.show();
            mCarEntity.setCarId(carId);
            CarWebService.getInstance().UpdateCarMaintainInfo(true, mCarEntity,
                    new MyAppServerTaskCallback<UpdateCarNewTask.QueryParams, UpdateCarNewTask.ReqBodyJO, AppServerResJO>() {
                        @Override
                        public boolean acceptResp() {
                            // Returns false once the activity has been destroyed.
                            return !isDestroyedCompat();
                        }

                        @Override
                        public void onSuccess(UpdateCarNewTask.QueryParams queryParams, UpdateCarNewTask.ReqBodyJO reqBodyJO, AppServerResJO resJo) {
                            mBlockDialog.dismiss();
                            // Score-task entries also log a stats event and request the car list
                            // again before closing.
                            if (mIsScoreTask) {
                                KartorStatsCommonAgent.onEvent(mActivity, "24150301");
                                CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
                            }

                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailure(UpdateCarNewTask.QueryParams queryParams, UpdateCarNewTask.ReqBodyJO reqBodyJO, AppServerResJO resJO) {
                            mBlockDialog.dismiss();
                            // Shows the message carried in the server response.
                            ToastUtils.showFailure(mActivity, resJO.getMsg());
                        }

                        @Override
                        public void onError(Throwable error) {
                            mBlockDialog.dismiss();
                            ToastUtils.showError(mActivity);
                        }
                    });
        }
    }

    /**
     * Loads car detail: a non-null result switches the view to its data state and runs init, an
     * empty result or a failure shows error_1, and a thrown error shows error_2.
     */
    private void requestData() {
        CarWebService.getInstance().getUserCarDetail(true, carId, new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {
            @Override
            public void onSuccess(GetUserCarDetailTask.QueryParams queryParams, Void aVoid, GetUserCarDetailTask.ResJO resJO) {
                if (resJO.result != null) {
                    mViewTipModule.showSuccessState();
                    mCarEntity = resJO.result;
                    mCarEntity.getLimitItem();
                    init();
                } else {
                    mViewTipModule.showFailState("error_1");
                }

            }

            @Override
            public void onFailure(GetUserCarDetailTask.QueryParams queryParams, Void aVoid, GetUserCarDetailTask.ResJO resJO) {
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable throwable) {
                mViewTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Editable fields use gray_99 and locked ones gray_cc; a null view is ignored.
     */
    private void setViewColor(TextView view, boolean isModify) {
        if (view == null) {
            return;
        }

        if (!isModify) {
            view.setTextColor(mActivity.getResources().getColor(R.color.gray_cc));
        } else {
            view.setTextColor(mActivity.getResources().getColor(R.color.gray_99));
        }
    }

    /**
     * Same colouring for the EditText fields.
     */
    private void setViewColor(EditText view, boolean isModify) {
        if (view == null) {
            return;
        }

        if (!isModify) {
            view.setTextColor(mActivity.getResources().getColor(R.color.gray_cc));
        } else {
            view.setTextColor(mActivity.getResources().getColor(R.color.gray_99));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a timed stats event that onPause ends, so each stretch the page is visible is
        // measured.
        KartorStatsCommonAgent.onStartTimeEvent("24140601");
    }

    @Override
    protected void onPause() {
        super.onPause();
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, "24140601");
    }

    @Override
    public String[] getStatsPageInfo() {
        // Page identifier reported to the stats layer.
        return new String[]{"1930009"};
    }

}
