/*
 * Lets the user edit a car's insurance details: last purchase date, expiry date, company and city.
 * onCreate reads the car id and builds two date pickers. It then defaults both dates to now and
 * the city to the stored location, and asks the server for saved values that overwrite those
 * defaults. The pickers and the company and city screens update fields and labels. The save click
 * checks that all four labels are filled and sends the held values in one update request. Dates
 * are kept as seconds since the epoch and multiplied by 1000 whenever a millisecond API is called.
 */
package cn.obnotra.iov.app.car.events;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.CarConstants;
import cn.obnotra.iov.app.car.CarEntity;
import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.report.bean.ReportTipData;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyObjectUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UpdateCarInfoCallBack;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.UpdateDayReportNotifyTask;
import cn.obnotra.iov.app.widget.DateActionSheetWithoutDayPickerDialog;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;

import java.util.Calendar;

public class ModifyInsureInfoActivity extends BaseActivity {

    @BindView(R.id.last_buy_insurance_tv)
    TextView mLastInsureTv;
    @BindView(R.id.insurance_city_tv)
    TextView mInsuranceCityTv;
    @BindView(R.id.insurance_company_tv)
    TextView mInsuranceCompanyTv;
    @BindView(R.id.insurance_expire_time_tv)
    TextView mExpireTimeTv;

    DateActionSheetDialog                           mDateActionSheet;
    DateActionSheetWithoutDayPickerDialog           mDateActionSheetWithoutDay;
    CarEntity                                       mCarInfo;
    /**
     * Car whose insurance is read and written; taken from the launching intent and passed to both
     * requests and to the company screen.
     */
    String                                          carId;
    /**
     * Held in seconds, not milliseconds; these are the values doSave sends, so they change only
     * through the picker rules or the server response.
     */
    private long                                    mLastBuyTime;
    private long                                    mExpireTime;
    /**
     * Scratch value shared by both pickers' listeners; it holds the picked day in seconds before
     * it is checked and copied to a date field.
     */
    private long                                    mChooseTime;
    private String                                  mCompany;
    private String                                  mCityName;
    private String                                  mCityCode;
    /**
     * Set by the click handlers just before a picker opens: 1 means the full picker edits the last
     * purchase date, 2 the expiry date.
     */
    private int                                     timeType;
    /**
     * Read from the intent and passed unchanged to updateAndRequestTip when saving.
     */
    private boolean                                 isRefreshReport;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.events_insure_info);
        bindHeaderView();
        // Views must be bound after setContentView and before init, which writes to
        // mInsuranceCityTv.
        ButterKnife.bind(this);
        // carId must be read before requestData sends it.
        getIntentData();
        init();
        // Runs last so that server values replace the defaults init set.
        requestData();
    }

    private void getIntentData() {
        final Intent intent = getIntent();
        carId = IntentExtra.getCarId(intent);
        isRefreshReport = IntentExtra.getIsBackMainRefresh(intent);
    }

    @SuppressWarnings("ConstantConditions")
    void init() {
        setLeftTitle();
        setPageInfoStatic();
        setRightTitle(getString(R.string.confirm));

        // Not cancelable, so the user cannot leave it while a request is pending; every callback
        // of both requests dismisses it.
        mBlockDialog = new BlockDialog(mActivity);
        mBlockDialog.setCancelable(false);
        // Both dates default to now in seconds, so the pickers open on today when the server has
        // nothing saved.
        mLastBuyTime = System.currentTimeMillis() / 1000;
        mExpireTime = System.currentTimeMillis() / 1000;
        initDatePicker();
        initDatePickerWithoutDay();

        // Falls back to the last stored location for the city; skipped when there is none, and
        // requestData replaces it when the server has a city.
        final GeoCodingAddressDO address = SharedPreferencesUtils.getLocationData(mActivity);
        if (address != null) {
            CityData.Address addressData = CityData.getInstance(getApplicationContext()).getAddress(address);
            if (MyTextUtils.isNotBlank(addressData.city)) {
                mCityName = addressData.city;
                // Only the final character is removed, because lastIndexOf finds the suffix that
                // endsWith just confirmed; the shortened name is then used for the code lookup and
                // the label.
                if (mCityName.endsWith("市")) {
                    mCityName = mCityName.substring(0, mCityName.lastIndexOf("市"));
                }
                mCityCode = CityData.getInstance(mActivity).getCityCode(mCityName);
                mInsuranceCityTv.setText(mCityName);
            }
        }
    }

    /**
     * The day-less picker's listener applies the expiry rule directly and never reads timeType.
     */
    private void initDatePickerWithoutDay() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to give a month from 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        mDateActionSheetWithoutDay = new DateActionSheetWithoutDayPickerDialog(mActivity);
        mDateActionSheetWithoutDay.setNowDate(year, month, day);
        mDateActionSheetWithoutDay.setOnDoneListener(new DateActionSheetWithoutDayPickerDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                String date = MyDateUtils.carDateFormat(year, month, day);
                // The picked day is formatted as a yyyy-MM-dd string and parsed back, giving
                // midnight of that day, then divided by 1000 to get seconds.
                mChooseTime = TimeUtils.StringToDate(date, "yyyy-MM-dd").getTime() / 1000;
                // For expiry, only a negative result from getBeforeOrAfterDays is accepted;
                // otherwise the date and label stay unchanged and a toast explains why.
                if (TimeUtils.getBeforeOrAfterDays(mChooseTime * 1000) < 0) {
                    mExpireTime = mChooseTime;
                    mExpireTimeTv.setText(TimeUtils.getDate(mChooseTime * 1000, "yyyy年MM月dd日"));
                } else {
                    ToastUtils.show(mActivity, getString(R.string.choose_time_unable_before_today));
                }
            }
        });
    }

    private void initDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        mDateActionSheet = new DateActionSheetDialog(mActivity);
        mDateActionSheet.setNowDate(year, month, day);
        mDateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                String date = MyDateUtils.carDateFormat(year, month, day);
                mChooseTime = TimeUtils.StringToDate(date, "yyyy-MM-dd").getTime() / 1000;
                // For timeType 1, the last purchase date is accepted only when
                // getBeforeOrAfterDays returns zero or more, the opposite of the expiry rule.
                if (timeType == 1) {
                    if (TimeUtils.getBeforeOrAfterDays(mChooseTime * 1000) >= 0) {
                        mLastBuyTime = mChooseTime;
                        mLastInsureTv.setText(TimeUtils.getDate(mChooseTime * 1000, "yyyy年MM月dd日"));
                    } else {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_after_today));
                    }
                }
                // Same expiry rule as the day-less picker, applied when timeType is 2.
                if (timeType == 2) {
                    if (TimeUtils.getBeforeOrAfterDays(mChooseTime * 1000) < 0) {
                        mExpireTime = mChooseTime;
                        mExpireTimeTv.setText(TimeUtils.getDate(mChooseTime * 1000, "yyyy年MM月dd日"));
                    } else {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_before_today));
                    }
                }
            }
        });
    }

    /**
     * Loads the saved insurance values for carId. Each field is overwritten only when the server
     * value is non-empty, so init's defaults remain otherwise.
     */
    void requestData() {
        mBlockDialog.show();
        CarWebService webService = CarWebService.getInstance();
        webService.getUserInsuranceAndAnnualExamination(true, carId, new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {
            @Override
            public void onSuccess(GetUserCarDetailTask.QueryParams queryParams, Void aVoid, GetUserCarDetailTask.ResJO resJO) {
                mBlockDialog.dismiss();
                if (MyTextUtils.isNotEmpty(resJO.result.getBxLastTime())) {
                    // Server dates arrive as yyyy-MM-dd strings and are stored in seconds, like
                    // the picker results.
                    mLastBuyTime = TimeUtils.StringToDate(resJO.result.getBxLastTime(), "yyyy-MM-dd").getTime() / 1000;
                    mLastInsureTv.setText(TimeUtils.getDate(mLastBuyTime * 1000, "yyyy年MM月dd日"));
                }
                if (MyTextUtils.isNotEmpty(resJO.result.getBxExpireTime())) {
                    mExpireTime = TimeUtils.StringToDate(resJO.result.getBxExpireTime(), "yyyy-MM-dd").getTime() / 1000;
                    mExpireTimeTv.setText(TimeUtils.getDate(mExpireTime * 1000, "yyyy年MM月dd日"));
                }
                if (MyTextUtils.isNotEmpty(resJO.result.getInsurance())) {
                    mCompany = resJO.result.getInsurance();
                    mInsuranceCompanyTv.setText(resJO.result.getInsurance());
                }
                if (MyTextUtils.isNotEmpty(resJO.result.getBxCity())) {
                    // Name and code are taken together so the pair sent on save stays consistent.
                    mCityName = resJO.result.getBxCity();
                    mCityCode = resJO.result.getBxCityCode();
                    mInsuranceCityTv.setText(resJO.result.getBxCity());
                }
            }

            // On failure or error only the dialog closes; the screen keeps its defaults and can
            // still be saved.
            @Override
            public void onFailure(GetUserCarDetailTask.QueryParams queryParams, Void aVoid, GetUserCarDetailTask.ResJO resJO) {
                mBlockDialog.dismiss();
            }

            @Override
            public void onError(Throwable throwable) {
                mBlockDialog.dismiss();
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    @OnClick(R.id.insurance_company_layout)
        //选择保险公司
    void toInsurance() {
        // Request code 2011 is matched in onActivityResult to read the chosen company.
        ActivityNav.car().starInsuranceCompanyActivityForResult(
                mActivity, carId, 2011, mPageInfo);
    }

    @OnClick(R.id.last_buy_insurance_layout)
        //上次保险购买日期
    void setThisInsureTime() {
        // Tells the shared picker listener which field this pick belongs to.
        timeType = 1;
        // Opens the picker on the current last purchase date.
        showDataActionSheet(String.valueOf(mLastBuyTime));
    }

    @OnClick(R.id.insurance_expire_layout)
        //保险过期时间
    void setEInsureTime() {
        // The day-less picker's listener does not read timeType, so this value matters only to the
        // full picker.
        timeType = 2;
        showDateActionSheetWithoutDay(String.valueOf(mExpireTime));
    }

    @OnClick(R.id.insurance_city_layout)
        //选择保险城市
    void setInsuranceCity() {
        // Request code 2057 is matched in onActivityResult to read the chosen city name and code.
        ActivityNav.common().startSelectCityActivity(
                mActivity, 2057,
                getString(R.string.insurance_city_select), mPageInfo);
    }

    /**
     * 显示年月的DatePicker
     */
    private void showDateActionSheetWithoutDay(String date) {
        // date is a seconds value in string form; empty or "0" leaves the picker on its previous
        // date. Otherwise it is converted to a dash-separated date string and split into year,
        // month and day, so the conversion must yield three numeric parts.
        if (MyTextUtils.isNotEmpty(date) && !"0".equals(date)) {
            date = MyDateUtils.timestampToCarDateString(Long.valueOf(date));
            final String[] dates = date.split("-");
            mDateActionSheetWithoutDay.setNowDate(Integer.parseInt(dates[0]), Integer.parseInt
                    (dates[1]), Integer.parseInt(dates[2]));
        }
        mDateActionSheetWithoutDay.show();
    }

    /**
     * Same steps as the day-less version, but for the full picker.
     */
    private void showDataActionSheet(String date) {
        if (MyTextUtils.isNotEmpty(date) && !"0".equals(date)) {
            date = MyDateUtils.timestampToCarDateString(Long.valueOf(date));
            final String[] dates = date.split("-");
            mDateActionSheet.setNowDate(Integer.parseInt(dates[0]), Integer.parseInt
                    (dates[1]), Integer.parseInt(dates[2]));
        }
        mDateActionSheet.show();
    }

    @OnClick(R.id.header_right_title)
    void doSave(){
        // Validation reads the visible labels rather than the fields, so a label filled by default
        // or by the server counts as complete.
        if (MyTextUtils.isEmpty(mLastInsureTv.getText().toString()) ||
                MyTextUtils.isEmpty(mExpireTimeTv.getText().toString()) ||
                MyTextUtils.isEmpty(mInsuranceCityTv.getText().toString()) ||
                MyTextUtils.isEmpty(mInsuranceCompanyTv.getText().toString())) {
            ToastUtils.show(mActivity, getString(R.string.car_info_complete_tip));
                    return;
        }
        // Dates go out as second counts in string form, e.g. 86400 is sent as "86400".
        requestUpdateData(mLastBuyTime + "", mCompany, mCityName, mCityCode, mExpireTime + "");
    }

    void requestUpdateData(String bxlasttime, String insurance, String bxcity, String bxcitycode,
                           String bxexpiretime) {
        // opt marks the request as a modification of the existing record for carId.
        final UpdateDayReportNotifyTask.BodyJO reqJO = new UpdateDayReportNotifyTask.BodyJO();
        reqJO.cid = carId;
        reqJO.opt = CarConstants.OPT_MODIFY;
        reqJO.bxlasttime = bxlasttime;
        reqJO.insurance = insurance;
        reqJO.bxcity = bxcity;
        reqJO.bxcitycode = bxcitycode;
        reqJO.bxexpiretime = bxexpiretime;
        // Recreates the dialog only if it is missing; init normally creates it first.
        if (mBlockDialog == null) {
            mBlockDialog = new BlockDialog(mActivity);
        }
        mBlockDialog.show();
        // Both success paths close the screen, while failure and error keep it open with a toast
        // so the user can retry.
        CarWebService.getInstance().updateAndRequestTip(true, isRefreshReport, reqJO, new UpdateCarInfoCallBack() {
            @Override
            public void editSuccessButTipFailure(AppServerResJO appServerResJO) {
                mBlockDialog.dismiss();
                finish();
            }

            @Override
            public void onSuccess(ReportTipData reportTipData) {
                mBlockDialog.dismiss();
                // A non-null tip is flagged to refresh day data and posted on the global event
                // bus; a null tip just closes the screen.
                if (reportTipData != null) {
                    reportTipData.isRefreshDayData = true;
                    EventBusManager.global().post(reportTipData);
                }
                finish();
            }

            @Override
            public void onFailure(AppServerResJO appServerResJO) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity,appServerResJO);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //车保险公司选择
        if (requestCode == 2011 && resultCode == RESULT_OK) {
            // Company result from request 2011; the returned name is stored and shown as is.
            final String iname = IntentExtra.getCarInsuranceCompany(data);
            mCompany = iname;
            mInsuranceCompanyTv.setText(iname);
        }
        // The city is applied only when both name and code are present, so a name is never stored
        // without its code.
        if (requestCode == 2057 && resultCode == RESULT_OK) {
            final String cityName = IntentExtra.getCityName(data);
            final String cityCode = IntentExtra.getCityCode(data);
            if (MyObjectUtils.isAllNotNull(cityName, cityCode)) {
                mCityName = cityName;
                mCityCode = cityCode;
                mInsuranceCityTv.setText(cityName);
            }
        }
    }

    /**
     * Returns true for any non-null resJO and false for null.
     */
    private boolean isChanged(UpdateDayReportNotifyTask.ResJO resJO){
        if(resJO !=null){
            return true;
        }
        return false;
    }

}
