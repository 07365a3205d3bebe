/*
 * Collects optional car details for one car and submits them to the app server. The details fall
 * into four sections: the break-rule city with its numbers, insurance, review registration time,
 * and maintenance mileage. initData reads the car, view status and show-all flag from the
 * launching Intent, and initView copies the car's values into the views. After that, date pickers,
 * the mileage sheet and sub-activity results (onActivityResult) write into the shared mCarEntity.
 * Confirm runs each section's checkout validator against mCarEntity, clones it, nulls unchecked
 * sections on the clone only, and sends it through CarWebService.addCar. Where the success path
 * navigates depends on mViewStatus.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.obnotra.iov.app.customized.CustomizedUtil;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.MileageActionSheetDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyObjectUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.AddCarTask;
import cn.obnotra.iov.app.widget.DateActionSheetWithoutDayPickerDialog;
import cn.cstonline.kartor3.R;

import java.util.Calendar;

/**
 * The Activity owns a single CarEntity that every picker and result handler edits in place. The
 * visible views mirror that entity, and submission sends a cleaned copy of it.
 */
public class CompleteCarInfoSettingActivity extends BaseActivity {

    @BindView(R.id.car_attribution_text)
    TextView mCarAttributionTv;
    @BindView(R.id.car_plate_text)
    TextView mCarPlateTv;
    @BindView(R.id.car_frame_no_layout)
    RelativeLayout mCarFrameNoLayout;
    @BindView(R.id.check_btn_breakRule)
    CheckBox mBreakRuleCheckBtn;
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
    @BindView(R.id.break_rule_notice_layout)
    LinearLayout mBreakRuleLayout;
    @BindView(R.id.check_btn_insurance)
    CheckBox mInsuranceCheckBtn;
    @BindView(R.id.car_insurance_company_text)
    TextView mCarInsuranceCompanyTv;
    @BindView(R.id.insurance_notice_layout)
    LinearLayout mInsuranceLayout;
    @BindView(R.id.car_registered_time_text)
    TextView mCarRegisteredTimeTv;
    @BindView(R.id.car_attribution_label)
    TextView mCarAttributionLabel;
    @BindView(R.id.car_insure_city_text)
    TextView mInsuranceCityTv;
    @BindView(R.id.check_btn_review)
    CheckBox mReviewCheckBtn;
    @BindView(R.id.review_notice_layout)
    LinearLayout mReviewLayout;
    @BindView(R.id.check_btn_maintain)
    CheckBox mMaintainCheckBtn;
    @BindView(R.id.maintain_notice_layout)
    LinearLayout mMaintainNoticeLayout;
    /**
     * The two mileage EditTexts are not watched; their text reaches mCarEntity only when
     * checkoutMaintain copies it at confirm time.
     */
    @BindView(R.id.car_total_mileage_text)
    EditText mCarTotalMileageTv;
    @BindView(R.id.car_maintain_interval_text)
    TextView mCarMaintainIntervalTv;
    @BindView(R.id.car_last_maintain_text)
    EditText mCarLastMaintainTv;
    @BindView(R.id.maintain_layout)
    LinearLayout mMaintainLayout;
    /**
     * Built in initView; its done listener writes the chosen interval to both the interval text
     * and mCarEntity's mmile.
     */
    private MileageActionSheetDialog mileageSelectActionSheet;

    /**
     * Never null once initData has run. The checkout validators read it, may also clear or fill
     * fields on it, and onConfirmBtnClick submits a clone so the user's entries survive a failed
     * submit.
     */
    private CarEntity mCarEntity;

    /**
     * Set just before a date sheet is shown; only the register-time value is acted on by the
     * mDateActionSheet listener.
     */
    private int mTimeType;    //时间类型

    public static final int SELECT_CAR_REGISTER_TIME = 1;    //选择车辆注册时间
    public static final int SELECT_INSURE_END_TIME = 3;    //选择车辆保险到期时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind. initData must run before initView,
        // because initView reads mCarEntity and isShowAllView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perfect_car_info_setting_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        initData();
        initView();
        initCustomDatePicker();
        initDatePicker();
        // The blocking dialog is shown in onSubmit and dismissed in every callback path of the
        // add-car request.
        mBlockDialog = new BlockDialog(mActivity);

    }

    @Override
    public String[] getStatsPageInfo() {
        // Returns a fixed one-element page identifier array for statistics.
        return new String[]{"1020009"};
    }

    private void initData() {
        Intent intent = getIntent();
        // mViewStatus later selects the success path in onSubmit: 1 or 2 goes home, 3 finishes
        // with RESULT_OK, and any other value only dismisses the dialog.
        mViewStatus = IntentExtra.getViewStatus(intent);
        isShowAllView = IntentExtra.getIsShowAllView(intent);
        mCarEntity = IntentExtra.getCarinfo(intent);
        // Falls back to an empty entity when no car was passed, so every later getter call has an
        // object to work on.
        if (mCarEntity == null) {
            mCarEntity = new CarEntity();
        }
    }

    private void initView() {
        setLeftTitle();

        // Section visibility follows the checkboxes' state from the layout. The forced unchecking
        // below then fires a bound listener only for a box whose state actually changes.
        mBreakRuleLayout.setVisibility(mBreakRuleCheckBtn.isChecked() ? View.VISIBLE : View.GONE);
        mInsuranceLayout.setVisibility(mInsuranceCheckBtn.isChecked() ? View.VISIBLE : View.GONE);
        // Whether the maintenance block is visible decides whether checkoutMaintain and
        // cleanMaintain treat maintenance as offered at all.
        mMaintainLayout.setVisibility(isShowAllView ? View.VISIBLE : View.GONE);
        mMaintainNoticeLayout.setVisibility(mMaintainCheckBtn.isChecked() ? View.VISIBLE : View.GONE);

        String plate = mCarEntity.getPlate();
        mCarPlateTv.setText(plate);
        setCarCity(mCarEntity.getWzname());
        // Shows the frame, engine and driving-file rows only when the car's city requires each
        // number.
        updateNoView(mCarFrameNoLayout, mCarEntity.isNeedVin());
        updateNoView(mCarEnginesLayout, mCarEntity.isNeedEngineNo());
        updateNoView(mCarDrivingNoLayout, mCarEntity.isNeedVfn());

        // register holds seconds as text, so it is multiplied by 1000 for millisecond formatting;
        // for example "1500000000" becomes 1500000000000 ms.
        String register = mCarEntity.getRegister();    //单位 秒
        if (MyTextUtils.isNotEmpty(register)) {
            mCarRegisteredTimeTv.setText(TimeUtils.getDate(Long.parseLong(register) * 1000, "yyyy年MM月dd日"));
        }

        String total_mile = mCarEntity.getTotalMile();
        setCarTotalMileage(total_mile);

        String mmile = mCarEntity.getMmile();
        // An empty or "0" interval is replaced by "5000" on both the view and the entity, so the
        // interval check in checkoutMaintain normally finds a value. For example, "0" is shown and
        // stored as "5000".
        if (MyTextUtils.isNotEmpty(mmile) && !"0".equals(mmile)) {
            mCarMaintainIntervalTv.setText(mmile);
            mCarEntity.setMmile(mmile);
        } else {
            mCarMaintainIntervalTv.setText("5000");
            mCarEntity.setMmile("5000");
        }

        String maintain_mile = mCarEntity.getMaintainMile();
        setCarLastMaintain(maintain_mile);

        // Every section starts unchecked regardless of the incoming car, so nothing is validated
        // or submitted until the user opts in.
        mBreakRuleCheckBtn.setChecked(false);
        mInsuranceCheckBtn.setChecked(false);
        mReviewCheckBtn.setChecked(false);
        mMaintainCheckBtn.setChecked(false);

        mileageSelectActionSheet = new MileageActionSheetDialog(mActivity);
        mileageSelectActionSheet.setOnDoneListener(new MileageActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(String carMileage) {
                mCarMaintainIntervalTv.setText(carMileage);
                mCarEntity.setMmile(carMileage);
            }
        });
    }

    private int mViewStatus;
    private boolean isShowAllView;

    private DateActionSheetWithoutDayPickerDialog mCustomDateActionSheet;

    /**
     * The insurance-expiry sheet has no day picker and starts at today. Calendar.MONTH is
     * zero-based, so 1 is added; index 2 becomes month 3.
     */
    private void initCustomDatePicker() {
        Calendar c = Calendar.getInstance();
        // 获得年份
        int currentYear = c.get(Calendar.YEAR);
        // 月份
        int currentMonth = c.get(Calendar.MONTH) + 1;
        // 当前日期
        int currentDay = c.get(Calendar.DAY_OF_MONTH);

        mCustomDateActionSheet = new DateActionSheetWithoutDayPickerDialog(mActivity);
        mCustomDateActionSheet.setNowDate(currentYear, currentMonth, currentDay);
        mCustomDateActionSheet.setOnDoneListener(new DateActionSheetWithoutDayPickerDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                // The picked values go through a yyyy-MM-dd string, are parsed back to a Date, and
                // are divided by 1000 to store seconds. mChooseTime is shared with the register
                // picker.
                String date = MyDateUtils.carDateFormat(year, month, day);
                mChooseTime = TimeUtils.StringToDate(date, "yyyy-MM-dd").getTime() / 1000;// 单位 秒
                // The insurance end-time text has no bound field, so it is looked up by id on each
                // pick.
                TextView tv = ((TextView) findViewById(R.id.car_insurance_end_time_text));
                tv.setText(TimeUtils.getDate(mChooseTime * 1000, "yyyy年MM月dd日"));
                mCarEntity.setBxExpireTime(mChooseTime + "");
            }
        });
    }

    private long mChooseTime;    //选择的时间
    private DateActionSheetDialog mDateActionSheet;

    /**
     * The full-date sheet serves the register time. Its listener always updates mChooseTime, but
     * it writes view and entity only when mTimeType is SELECT_CAR_REGISTER_TIME.
     */
    private void initDatePicker() {
        Calendar c = Calendar.getInstance();
        // 获得年份
        int currentYear = c.get(Calendar.YEAR);
        // 月份
        int currentMonth = c.get(Calendar.MONTH) + 1;
        // 当前日期
        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        mDateActionSheet = new DateActionSheetDialog(mActivity);
        mDateActionSheet.setNowDate(currentYear, currentMonth, currentDay);
        mDateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                String date = MyDateUtils.carDateFormat(year, month, day);
                mChooseTime = TimeUtils.StringToDate(date, "yyyy-MM-dd").getTime() / 1000;// 单位 秒
                switch (mTimeType) {
                    case SELECT_CAR_REGISTER_TIME:
                        mCarRegisteredTimeTv.setText(TimeUtils.getDate(mChooseTime * 1000, "yyyy年MM月dd日"));
                        mCarEntity.setRegister(mChooseTime + "");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Review visibility is read from the checkbox itself rather than from the listener argument,
     * so both give the same result.
     */
    private void setReviewLayout() {
        mReviewLayout.setVisibility(mReviewCheckBtn.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * Visibility of a number row follows the city's requirement flag; hiding a row does not clear
     * its value.
     */
    private void updateNoView(View v, boolean isNeed) {
        if (isNeed) {
            ViewUtils.visible(v);
        } else {
            ViewUtils.gone(v);
        }
    }

    private void setCarCity(String city) {
        mCarAttributionTv.setText(city);
    }

    private void setCarInsuranceCompany(String company) {
        mCarInsuranceCompanyTv.setText(company);
    }

    /**
     * An empty value leaves the EditText with whatever the layout set, so blank input never
     * overwrites it.
     */
    private void setCarTotalMileage(String total_mile) {
        if (!MyTextUtils.isEmpty(total_mile)) {
            mCarTotalMileageTv.setText(total_mile);
        }
    }

    private void setCarLastMaintain(String last_maintainMile) {
        if (!MyTextUtils.isEmpty(last_maintainMile)) {
            mCarLastMaintainTv.setText(last_maintainMile);
        }
    }

    /**
     * Request code 2011 is matched in onActivityResult, which stores the returned company name on
     * the entity.
     */
    @OnClick(R.id.car_insurance_company_layout)
    void toInsuranceCompany() {
        ActivityNav
                .car()
                .starInsuranceCompanyActivityForResult(
                        mActivity,
                        mCarEntity.getCarId(),
                        2011,
                        getPageInfo());
    }

    /**
     * Request code 2057 comes back to onActivityResult, which accepts the result only when both
     * city name and city code are present.
     */
    @OnClick(2131296741)
    void chooseCity() {
        String title = getString(R.string.insurance_city_select);
        ActivityNav.common()
                .startSelectCityActivity(mActivity, 2057, title,
                        mPageInfo);
    }

    /**
     * Only updates the text; callers set bxCity and bxcode on the entity themselves.
     */
    void setInsureCity(String city) {
        mInsuranceCityTv.setText(city);
    }

    @OnClick(R.id.car_insurance_end_time_layout)
    void chooseInsureEndTime() {
        // If an expiry is already stored (non-empty and not "0"), the sheet is preset to it. The
        // seconds value becomes a dash-separated date string, and split("-") yields year, month
        // and day in that order.
        mTimeType = SELECT_INSURE_END_TIME;
        String time = mCarEntity.getBxExpireTime();
        if (MyTextUtils.isNotEmpty(time) && !"0".equals(time)) {
            time = MyDateUtils.timestampToCarDateString(Long.valueOf(time));        // 单位 秒
            String arr[] = time.split("-");
            mCustomDateActionSheet.setNowDate(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), Integer.parseInt(arr[2]));
        }
        mCustomDateActionSheet.show();
    }

    @OnClick(R.id.car_register_layout)
    void toRegisterTime() {
        // Same preset logic as the insurance picker, but for the full-date sheet and the register
        // time.
        mTimeType = SELECT_CAR_REGISTER_TIME;

        String time = mCarEntity.getRegister();
        if (MyTextUtils.isNotEmpty(time) && !"0".equals(time)) {
            time = MyDateUtils.timestampToCarDateString(Long.valueOf(time));        // 单位 秒
            String arr[] = time.split("-");
            mDateActionSheet.setNowDate(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), Integer.parseInt(arr[2]));
        }
        mDateActionSheet.show();
    }

    @OnClick(R.id.car_maintain_interval_layout)
    void setIntervalMileage() {
        // Presets the sheet to the stored interval, which initView guarantees is at least the
        // "5000" default.
        if (MyTextUtils.isNotEmpty(mCarEntity.getMmile())) {
            mileageSelectActionSheet.setCarMileage(mCarEntity.getMmile());
        }
        mileageSelectActionSheet.show();
    }

    @OnCheckedChanged(R.id.check_btn_breakRule)
    void onBreakRuleCheckBtn(CompoundButton view, boolean isChecked) {
        mBreakRuleLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @OnCheckedChanged(R.id.check_btn_insurance)
    void onInsuranceCheckBtn(CompoundButton view, boolean isChecked) {
        // Checking insurance fills the city from the current location and overwrites any city
        // picked earlier. A trailing "市" is cut at its last occurrence, so "X市" becomes "X". A
        // null city passes through to the entity and to getCityCode unchanged.
        mInsuranceLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (isChecked) {
            String city = getAppHelper().getLocationInfo().cityName;
            if (city != null && city.endsWith("市")) {
                city = city.substring(0, city.lastIndexOf("市"));
            }
            setInsureCity(city);
            mCarEntity.setBxCity(city);
            mCarEntity.setBxcode(getAppHelper().getCityData().getCityCode(city));
        }
    }

    @OnCheckedChanged(R.id.check_btn_review)
    void onReviewCheckBtn(CompoundButton view, boolean isChecked) {
        // Delegates to setReviewLayout, which reads the checkbox state directly.
        setReviewLayout();
    }

    @OnCheckedChanged(R.id.check_btn_maintain)
    void onMaintainCheckBtn(CompoundButton view, boolean isChecked) {
        mMaintainNoticeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.car_attribution_layout)
    void onChooseCity() {
        // Request 1006 passes the current label text; the result sets the break-rule city and its
        // three requirement flags.
        ActivityNav.car().startBreakRulesChooseCity(mActivity, 1006,
                getPageInfo(), mCarAttributionLabel.getText().toString());
    }

    @OnClick(R.id.car_frame_no_layout)
    void onCarFramNoClick() {
        // Requests 2002, 2004 and 2005 open the shared edit screen with the current value, and
        // each result writes back to the matching entity field and text view.
        ActivityNav.car().starCommonItemEditForResultActivity(mActivity,
                2002, mCarEntity.getCarFrameNo(), getPageInfo());
    }

    /*发动机号*/
    @OnClick(R.id.car_engines_layout)
    void onCarEnginesClick() {
        ActivityNav.car().starCommonItemEditForResultActivity(mActivity,
                2004, mCarEntity.getEngine(), getPageInfo());
    }

    /*车辆档案编号*/
    @OnClick(R.id.car_driving_no_layout)
    void onCarDrivingNoClick() {
        ActivityNav.car().starCommonItemEditForResultActivity(mActivity,
                2005, mCarEntity.getDrivingFileNum(), getPageInfo());
    }

    @OnClick(2131298866)
    public void goToTips1() {
        // Both tip buttons open the same tips screen and differ only in the type constant passed.
        ActivityNav.car().starCarInfoTipsActivity(mActivity, CarInfoTipsActivity.DrivingLicenseType.ADD_CAR_SETTING, getPageInfo());
    }

    @OnClick(2131298867)
    public void goToTips2() {
        ActivityNav.car().starCarInfoTipsActivity(mActivity, CarInfoTipsActivity.DrivingLicenseType.SET_CAR_EVENT, getPageInfo());
    }

    /*确认*/
    @OnClick(2131297059)
    void onConfirmBtnClick() {
        // Validators run in a fixed order and the first failure shows its dialog and stops. They
        // run before cloning because they can change mCarEntity, clearing numbers the city does
        // not need and copying mileage text.
        if (!checkoutBreakRule()) return;
        if (!checkoutInsurance()) return;
        if (!checkoutReview()) return;
        if (!checkoutMaintain()) return;

        // The clean steps null unchecked sections on the copy only, so mCarEntity keeps the user's
        // entries if the request fails or a section is re-checked.
        CarEntity car = (CarEntity) mCarEntity.clone();
        cleanBreakRule(car);
        cleanInsurance(car);
        cleanMaintain(car);
        cleanReview(car);
        onSubmit(car);
    }

    /**
     * A null car is ignored before the blocking dialog is shown, so the dialog is never left open
     * by this guard.
     */
    public void onSubmit(CarEntity car) {
        if (car == null) {
            return;
        }

        mBlockDialog.show();

        CarWebService.getInstance().addCar(true, car, new MyAppServerTaskCallback<AddCarTask.QueryParams,
                AddCarTask.BodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(AddCarTask.QueryParams params, AddCarTask.BodyJO body, AppServerResJO response) {
                mBlockDialog.dismiss();
                // Statuses 1 and 2 show a register-success toast, post customized data and open
                // home. Status 3 shows add success, refreshes the car list, sets RESULT_OK and
                // finishes after 500 ms. Any other status only dismisses the dialog and stays
                // here.
                if (mViewStatus == 1 || mViewStatus == 2) {
                    ToastUtils.showSuccess(mActivity,
                            getString(R.string.common_text_register_success));
                    CommonDataWebService.getInstance().postCustomizedData(true,
                            CustomizedUtil.getInstance().getRequestBody(), null);
                    ActivityNav.home().startHomeActivity(mActivity);
                } else if (mViewStatus == 3) {
                    ToastUtils.showSuccess(mActivity,
                            getString(R.string.common_text_add_success));
                    CarWebService.getInstance().getMyCarList(true, null);
                    setResult(RESULT_OK);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                }
            }

            @Override
            public void onFailure(AddCarTask.QueryParams params, AddCarTask.BodyJO body, AppServerResJO response) {
                // The blocking dialog is dismissed on every outcome, and the server's
                // message is shown as is.
                mBlockDialog.dismiss();
                DialogUtils.showOkAlertDialog(mActivity, response.getMsg());
            }

            @Override
            public void onError(Throwable error) {
                mBlockDialog.dismiss();
                DialogUtils.showExceptionAlertDialog(mActivity);
            }

            // Responses are dropped once the activity is destroyed, so no callback touches
            // released views or dialogs.
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Runs only when break-rule is checked, and the city name must then be set. Each number the
     * city requires must be non-blank; a number it does not require is cleared on both entity and
     * view. This way a value entered under a previous city is not kept.
     */
    private boolean checkoutBreakRule() {
        if (mCarEntity == null) {
            return false;
        }
        if (mBreakRuleCheckBtn.isChecked()) {
            if (MyTextUtils.isEmpty(mCarEntity.getWzname())) {
                DialogUtils.showOkAlertDialog(mActivity,
                        getString(R.string.activity_info_city_not_null));
                return false;
            }
            if (mCarEntity.isNeedVin()) {
                if (MyTextUtils.isBlank(mCarEntity.getCarFrameNo())) {
                    DialogUtils.showOkAlertDialog(mActivity,
                            getString(R.string.activity_info_vin_not_null));
                    return false;
                }
            } else {
                mCarEntity.setCarFrameNo("");
                mCarFrameNoTv.setText("");
            }
            if (mCarEntity.isNeedEngineNo()) {
                if (MyTextUtils.isBlank(mCarEntity.getEngine())) {
                    DialogUtils.showOkAlertDialog(mActivity,
                            getString(R.string.activity_info_e_number_not_null));
                    return false;
                }
            } else {
                mCarEntity.setEngine("");
                mCarEnginesTv.setText("");
            }
            if (mCarEntity.isNeedVfn()) {
                if (MyTextUtils.isBlank(mCarEntity.getDrivingFileNum())) {
                    DialogUtils.showOkAlertDialog(mActivity,
                            getString(R.string.activity_info_license_not_null));
                    return false;
                }
            } else {
                mCarEntity.setDrivingFileNum("");
                mCarDrivingNoTv.setText("");
            }
        }
        return true;
    }

    /**
     * When break-rule is unchecked, all five related fields are nulled on the copy and are
     * therefore not sent.
     */
    private void cleanBreakRule(CarEntity entity) {
        if (entity == null) {
            return;
        }

        if (!mBreakRuleCheckBtn.isChecked()) {    // 不需要 设置的不上传
            entity.setWzcode(null);
            entity.setWzname(null);
            entity.setCarFrameNo(null);
            entity.setEngine(null);
            entity.setDrivingFileNum(null);
        }
    }

    /**
     * When insurance is checked, it requires expiry, company and city in that order; only the
     * first missing one is reported. The city code is not checked.
     */
    private boolean checkoutInsurance() {
        if (mCarEntity == null) {
            return false;
        }
        if (mInsuranceCheckBtn.isChecked()) {
            if (MyTextUtils.isBlank(mCarEntity.getBxExpireTime())) {
                DialogUtils.showOkAlertDialog(mActivity,
                        getString(R.string.activity_info_insurance_Expire_time_not_null));
                return false;
            }
            if (MyTextUtils.isBlank(mCarEntity.getInsurance())) {
                DialogUtils.showOkAlertDialog(mActivity,
                        getString(R.string.activity_info_insurance_company_not_null));
                return false;
            }
            if (MyTextUtils.isBlank(mCarEntity.getBxCity())) {
                DialogUtils.showOkAlertDialog(mActivity,
                        getString(R.string.activity_info_insurance_city_not_null));
                return false;
            }
        }
        return true;
    }

    /**
     * Unchecked insurance nulls its five fields on the copy, including insure, which this class
     * never sets.
     */
    private void cleanInsurance(CarEntity entity) {
        if (entity == null) {
            return;
        }

        if (!mInsuranceCheckBtn.isChecked()) {    // 不需要 设置的不上传
            entity.setInsurance(null);
            entity.setInsure(null);
            entity.setBxExpireTime(null);
            entity.setBxCity(null);
            entity.setBxcode(null);
        }
    }

    /**
     * Review needs only the register time when checked.
     */
    private boolean checkoutReview() {

        if (mCarEntity == null) {
            return false;
        }

        if (mReviewCheckBtn.isChecked()) {
            if (MyTextUtils.isBlank(mCarEntity.getRegister())) {
                DialogUtils.showOkAlertDialog(mActivity,
                        getString(R.string.activity_info_register_time_not_null));
                return false;
            }
        }

        return true;
    }

    private void cleanReview(CarEntity entity) {

        if (entity == null) {
            return;
        }

        // With review unchecked, the register time is removed from the copy even if it was picked.
        if (!mReviewCheckBtn.isChecked()) {    // 不需要 设置的不上传
            entity.setRegister(null);
        }
    }

    /**
     * Applies only when the maintenance block is visible and its box is checked. It first copies
     * the trimmed EditText values into the entity, then requires total, interval and
     * last-maintenance mileage. Last rejects a last-maintenance mileage above the total; for
     * example, total "12000" with last "15000" fails because 12000 < 15000.
     */
    private boolean checkoutMaintain() {

        if (mCarEntity == null) {
            return false;
        }

        if (ViewUtils.isVisible(mMaintainLayout)) {    // 有保养设置
            if (mMaintainCheckBtn.isChecked()) {
                mCarEntity.setTotalMile(mCarTotalMileageTv.getText().toString().trim());
                mCarEntity.setMaintainMile(mCarLastMaintainTv.getText().toString().trim());
                if (MyTextUtils.isBlank(mCarEntity.getTotalMile())) {
                    DialogUtils.showOkAlertDialog(mActivity,
                            getString(R.string.total_mil_unable_empty));
                    return false;
                }
                if (MyTextUtils.isBlank(mCarEntity.getMmile())) {
                    DialogUtils.showOkAlertDialog(mActivity,
                            getString(R.string.activity_info_maintain_interval_not_null));
                    return false;
                }
                if (MyTextUtils.isBlank(mCarEntity.getMaintainMile())) {
                    DialogUtils.showOkAlertDialog(mActivity,
                            getString(R.string.last_upkeep_mil_unable_empty));
                    return false;
                }

                if (Integer.valueOf(mCarEntity.getTotalMile()) < Integer.valueOf(mCarEntity.getMaintainMile())) {
                    DialogUtils.showOkAlertDialog(mActivity,
                            getString(R.string.last_unable_grater_total_mil));
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Total and last mileage are dropped when maintenance is hidden or unchecked. The interval
     * mmile is never cleared here, so the copy always carries it.
     */
    private void cleanMaintain(CarEntity entity) {
        if (entity == null) {
            return;
        }

        if (!ViewUtils.isVisible(mMaintainLayout) || !mMaintainCheckBtn.isChecked()) {
            entity.setTotalMile(null);
            entity.setMaintainMile(null);
        }
    }

    @Override
    protected void onBackBtnClick() {
        // The result must be set before the base class handles the back action for RESULT_CANCELED
        // to reach the caller.
        setResult(RESULT_CANCELED);
        super.onBackBtnClick();
    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back key through the same path as the header button, so both report
        // RESULT_CANCELED.
        onBackBtnClick();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every case acts only on RESULT_OK; a cancelled sub-screen leaves mCarEntity and the
        // views unchanged.
        switch (requestCode) {
            case 1006:
                if (resultCode == RESULT_OK) {
                    // A new city replaces code, name and all three requirement flags, then
                    // refreshes the number rows. Numbers typed earlier stay on the entity while
                    // hidden until checkoutBreakRule clears them.
                    BreakRulesCityBean cityBean = (BreakRulesCityBean) data
                            .getSerializableExtra("RESULT_KEY_CITY_BEAN");
                    if (cityBean != null) {
                        mCarEntity.setWzcode(cityBean.city_code);
                        mCarEntity.setWzname(cityBean.city_name);
                        mCarEntity.setNeedengine(cityBean.engine);
                        mCarEntity.setNeedvin(cityBean.Class);
                        mCarEntity.setNeedvfn(cityBean.regist);
                        setCarCity(mCarEntity.getWzname());
                        updateNoView(mCarFrameNoLayout, mCarEntity.isNeedVin());
                        updateNoView(mCarEnginesLayout, mCarEntity.isNeedEngineNo());
                        updateNoView(mCarDrivingNoLayout, mCarEntity.isNeedVfn());
                    }
                }
                break;
            case 2002:
                if (resultCode == RESULT_OK) {
                    mCarEntity.setCarFrameNo(IntentExtra.getCarFrameNo(data));
                    mCarFrameNoTv.setText(mCarEntity.getCarFrameNo());
                }
                break;
            case 2004:
                if (resultCode == RESULT_OK) {
                    mCarEntity.setEngine(IntentExtra.getCarEnginesNo(data));
                    mCarEnginesTv.setText(mCarEntity.getEngine());
                }
                break;
            case 2005:
                if (resultCode == RESULT_OK) {
                    mCarEntity.setDrivingFileNum(IntentExtra.getCarDrivingNo(data));
                    mCarDrivingNoTv.setText(mCarEntity.getDrivingFileNum());
                }
                break;
            case 2011:
                if (resultCode == RESULT_OK) {
                    mCarEntity.setInsurance(IntentExtra.getCarInsuranceCompany(data));
                    setCarInsuranceCompany(mCarEntity.getInsurance());
                }
                break;
            case 2057:
                if (resultCode == RESULT_OK) {
                    String city = IntentExtra.getCityName(data);
                    String cityCode = IntentExtra.getCityCode(data);
                    // The insurance city is accepted only when both name and code are non-null, so
                    // the pair stays consistent.
                    if (MyObjectUtils.isAllNotNull(city, cityCode)) {
                        mCarEntity.setBxCity(city);
                        mCarEntity.setBxcode(cityCode);
                        setInsureCity(city);
                    }
                }
                break;
        }
    }
}
