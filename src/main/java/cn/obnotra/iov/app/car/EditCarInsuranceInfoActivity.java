/*
 * Shows one car's insurance details and sends edits back to the server. onCreate reads the car id
 * from the intent and calls requestData; when the detail arrives, the entity is kept in
 * mCarEntity, init enables only the fields the entity marks modifiable and builds the two date
 * pickers, and the text views are filled. Each tap on a field opens a date picker, a company
 * picker or a city picker, and the choice is written into both mCarEntity and its text view. The
 * shared type field tells the picker listeners which date was being edited. save copies the shown
 * dates into the entity and calls updateData, which closes the screen with RESULT_OK when the
 * server accepts the change.
 */
package cn.obnotra.iov.app.car;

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
import cn.obnotra.iov.app.chat.ui.DateActionSheetDialog;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyObjectUtils;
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
import cn.obnotra.iov.app.widget.DateActionSheetWithoutDayPickerDialog;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.Calendar;
import java.util.Date;

public class EditCarInsuranceInfoActivity extends BaseActivity{
    /**
     * Car id from the launching intent; it is sent both with the detail request and on the entity
     * when saving.
     */
    private String mCarId;
    /**
     * Server copy of the car; stays null until the first successful detail response, and every
     * edit and the save work on this one object.
     */
    private CarEntity mCarEntity;
    /**
     * When set, a successful save also logs a stats event and refreshes the car list before
     * finishing.
     */
    private boolean mIsScoreTask;

    @BindView(R.id.edit_car_insurance_company_text)
    TextView mEditCarInsuranceCompanyText;
    @BindView(R.id.edit_car_end_insure_time_text)
    TextView mEditCarEndInsureTimeText;
    @BindView(R.id.edit_car_insure_city)
    TextView mEditCarInsureCity;
    @BindView(R.id.edit_car_insure_last_time)
    TextView mEditCarInsureLastTime;
    @BindView(R.id.edit_car_insurance_main_layout)
    RelativeLayout mEditCarMainLayout;
    @BindView(R.id.edit_car_insurance_data_layout)
    LinearLayout mEditCarDataLayout;

    @BindView(R.id.expire_insurance_arrow)
    View expireArrow;
    @BindView(R.id.insurance_company_right_arrow)
    View companyArrow;
    @BindView(R.id.insure_city_right_arrow)
    View cityArrow;
    @BindView(R.id.insure_last_time_right_arrow)
    View lastTimeArrow;

    private ViewTipModule mViewTipModule;
    DateActionSheetDialog mDateActionSheet;
    private DateActionSheetWithoutDayPickerDialog insureDateActionSheet;
    /**
     * Which date picker was opened last: 1 for the expiry date, 2 for the last insurance date, -1
     * before either. Each picker's listener applies its result only when this matches its own
     * code.
     */
    private int type = -1;

    @Override
    public String[] getStatsPageInfo() {
        // Page identifier handed to the statistics layer for this screen.
        return new String[]{"1930006"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_edit_insurance_info);
        bindHeaderView();
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(getString(R.string.insurance_detail));
        getParameter();
        getLocation();
        mBlockDialog = new BlockDialog(mActivity);
        requestData();
        // mViewTipModule switches between the main and data layouts. Its retry callback issues
        // requestData again, and the request's callbacks report success or failure through it.
        mViewTipModule = new ViewTipModule(mActivity, mEditCarMainLayout, mEditCarDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                requestData();
            }
        });
    }

    private void getLocation(){

    }
    /**
     * If the intent has no car id, the method shows a toast and finishes. finish() does not end
     * onCreate, which still runs its remaining steps.
     */
    private void getParameter() {
        Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);
        if (mCarId == null) {
            ToastUtils.showFailure(this, getString(R.string.param_error));
            finish();
            return;
        }
        mIsScoreTask = IntentExtra.getIsScoreTask(intent);
    }
    /**
     * Runs after each successful detail load. For each of the four fields, the entity's modify
     * flag decides whether the arrow is visible and picks the text color (gray_99 when editable,
     * gray_cc when locked). It then creates both date pickers again.
     */
    private void init(){
        setRightTitle(getString(R.string.save));
        if(!mCarEntity.getisModifyInsureExTime()){
            expireArrow.setVisibility(View.INVISIBLE);
        }else {
            expireArrow.setVisibility(View.VISIBLE);
        }
        setViewColor(mEditCarEndInsureTimeText, mCarEntity.getisModifyInsureExTime());

        if(!mCarEntity.getisModifyInsureCompany()){
            companyArrow.setVisibility(View.INVISIBLE);
        }else {
            companyArrow.setVisibility(View.VISIBLE);
        }
        setViewColor(mEditCarInsuranceCompanyText, mCarEntity.getisModifyInsureCompany());

        if(!mCarEntity.getisModifyInsureCity()){
            cityArrow.setVisibility(View.INVISIBLE);
        }else {
            cityArrow.setVisibility(View.VISIBLE);
        }
        setViewColor(mEditCarInsureCity, mCarEntity.getisModifyInsureCity());

        if(!mCarEntity.getisModifyInsureTime()){
            lastTimeArrow.setVisibility(View.INVISIBLE);
        }else {
            lastTimeArrow.setVisibility(View.VISIBLE);
        }
        setViewColor(mEditCarInsureLastTime, mCarEntity.getisModifyInsureTime());
        initDatePicker();
        insureDateActionSheet = new DateActionSheetWithoutDayPickerDialog(mActivity);
        insureDateActionSheet.setOnDoneListener(new DateActionSheetWithoutDayPickerDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                String date = MyDateUtils.carDateFormat(year, month, day);
                // The formatted date goes through getCarTime and is kept as the int value of that
                // result, stored as a decimal string in the entity.
                long time = MyDateUtils.getCarTime(date).intValue();
                if( type == 1){
                    setEditCarEndInsureTimeText(date);
                    if(mCarEntity != null){
                        mCarEntity.setBxExpireTime(time+"");
                    }
                }
            }
        });
        // The expiry picker uses the current date as both its initial selection and its begin
        // time.
        Calendar instance = Calendar.getInstance();
        insureDateActionSheet.setNowDate(instance);
        insureDateActionSheet.setBeginTime(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH));
    }
    /**
     * A response with a non-null result stores the entity, calls getLimitItem, then init, then
     * fills the views. A null result and a failure both show fail state "error_1". A thrown error
     * shows "error_2". acceptResp drops any response that arrives after the activity is destroyed.
     */
    private void requestData() {
        CarWebService.getInstance().getUserCarDetail(true, mCarId, new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {
            @Override
            public void onSuccess(GetUserCarDetailTask.QueryParams queryParams, Void aVoid, GetUserCarDetailTask.ResJO resJO) {
                if (resJO.result != null) {
                    mViewTipModule.showSuccessState();
                    mCarEntity = resJO.result;
                    mCarEntity.getLimitItem();
                    init();
                    setCarInsuranceInfoData();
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
     * Each setter skips blank values, so a field with no server data keeps the text the layout
     * already shows.
     */
    private void setCarInsuranceInfoData() {
        setInsuranceCompany(mCarEntity.getInsurance());
        setEditCarEndInsureTimeText(mCarEntity.getBxExpireTime());
        setEditCarInsureCity(mCarEntity.getBxCity());
        setEditCarLastInsureTime(mCarEntity.getBxLastTime());
    }

    /**
     * Creates the full date picker used for the last insurance date. Its listener writes only when
     * type is 2, which toInsureLastTime sets.
     */
    private void initDatePicker() {
        mDateActionSheet = new DateActionSheetDialog(mActivity);
        mDateActionSheet.setNowDate(Calendar.getInstance());
        mDateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                String date = MyDateUtils.carDateFormat(year, month, day);
                long time = MyDateUtils.getCarTime(date).intValue();
                if( type == 2){
                    setEditCarLastInsureTime(date);
                    if(mCarEntity != null){
                        mCarEntity.setBxLastTime(time+"");
                    }
                }
            }
        });
    }


    private void setInsuranceCompany(String name) {
        if (MyTextUtils.isNotBlank(name)) {
            mEditCarInsuranceCompanyText.setText(name);
        }
    }

    /**
     * Parses the string with the pattern yyyy-MM-dd and displays it again in that same pattern. A
     * non-blank string must parse, because the resulting Date is used without a null check.
     */
    private void setEditCarEndInsureTimeText(String dateStr) {
        if (MyTextUtils.isNotBlank(dateStr)) {
            Date date = TimeUtils.StringToDate(dateStr, "yyyy-MM-dd");
            long times = date.getTime();
            mEditCarEndInsureTimeText.setText(TimeUtils.getDate(times, "yyyy-MM-dd"));
        }
    }

    private void setEditCarInsureCity(String name) {
        if (MyTextUtils.isNotBlank(name)) {
            mEditCarInsureCity.setText(name);
        }
    }

    private void setEditCarLastInsureTime(String dateStr) {
        if (MyTextUtils.isNotBlank(dateStr)) {
            Date date = TimeUtils.StringToDate(dateStr, "yyyy-MM-dd");
            long times = date.getTime();
            mEditCarInsureLastTime.setText(TimeUtils.getDate(times, "yyyy-MM-dd"));
        }
    }

    /**
     * If the company is locked, shows the server's explanation, but only when it is non-empty.
     * Otherwise opens the company picker with request code 2011, which onActivityResult handles.
     */
    @OnClick(R.id.edit_car_insurance_company_layout)
    void toInsuranceCompany() {
        if(mCarEntity == null){
            return;
        }
        if(!mCarEntity.getisModifyInsureCompany()){
            if(MyTextUtils.isNotEmpty(mCarEntity.getUnModifyInsureCompanyMsg())){
                ToastUtils.show(mActivity, mCarEntity.getUnModifyInsureCompanyMsg());
            }
        }else {
            ActivityNav.car().starInsuranceCompanyActivityForResult(mActivity, mCarId, 2011, mPageInfo);
        }
    }

    /**
     * Same locked or open logic as the company field, here for the city. The city picker uses
     * request code 2057.
     */
    @OnClick(R.id.edit_car_insurance_city_layout)
    void toSelectCity() {
        if (mCarEntity == null){
            return;
        }
        if(!mCarEntity.getisModifyInsureCity()){
            if(MyTextUtils.isNotEmpty(mCarEntity.getUnModifyInsureCityMsg())){
                ToastUtils.show(mActivity, mCarEntity.getUnModifyInsureCityMsg());
            }
        }else {
            ActivityNav.common().startSelectCityActivity(mActivity, 2057, getString(R.string.insurance_city_select), mPageInfo);
        }
    }

    /**
     * Presets the picker from the displayed text split on "-", so that text must be year-month-day
     * with three numeric parts. The picker is shown only when the expiry date is modifiable, and
     * type becomes 1 so its listener accepts the choice.
     */
    @OnClick(R.id.edit_car_end_insure_layout)
    void toInsureEndTime() {
        String time = mEditCarEndInsureTimeText.getText().toString();
        if(MyTextUtils.isNotEmpty(time) && time.contains("-")){
            String[] split = time.split("-");
            insureDateActionSheet.setNowDate(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        }
        if (mCarEntity == null){
            return;
        }
        if(mCarEntity.getisModifyInsureExTime()){
            insureDateActionSheet.show();
            type = 1;
        }else {
            if(MyTextUtils.isNotEmpty(mCarEntity.getUnModifyInsureExpireTimeMsg())){
                ToastUtils.show(mActivity, mCarEntity.getUnModifyInsureExpireTimeMsg());
            }
        }
    }

    /**
     * Mirrors toInsureEndTime for the last insurance date, using mDateActionSheet and setting type
     * to 2.
     */
    @OnClick(R.id.edit_car_insurance_last_layout)
    void toInsureLastTime() {
        String time = mEditCarInsureLastTime.getText().toString();
        if(MyTextUtils.isNotEmpty(time) && time.contains("-")){
            String[] split = time.split("-");
            mDateActionSheet.setNowDate(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        }
        if (mCarEntity == null){
            return;
        }
        if(!mCarEntity.getisModifyInsureTime()){
            if(MyTextUtils.isNotEmpty(mCarEntity.getUnModifyInsureTimeMsg())){
                ToastUtils.show(mActivity, mCarEntity.getUnModifyInsureTimeMsg());
            }
        }else {
            mDateActionSheet.show();
            type = 2;
        }
    }

    /**
     * A result is ignored unless it is RESULT_OK and the car detail has already loaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2057:
                if (resultCode == RESULT_OK && mCarEntity != null) {
                    // The value read by getCityName goes to setBxCity and to the view, and the
                    // value read by getCityCode goes to setBxcode. Nothing is stored unless both
                    // are non-null.
                    String code = IntentExtra.getCityName(data);
                    String name = IntentExtra.getCityCode(data);
                    if (MyObjectUtils.isAllNotNull(code, name)) {
                        mCarEntity.setBxCity(code);
                        mCarEntity.setBxcode(name);
                        setCarCityName(code);
                    }
                }
                break;
            case 2011:
                if (resultCode == RESULT_OK && mCarEntity != null) {
                    String companyName = IntentExtra.getCarInsuranceCompany(data);
                    // The company is stored even when blank, but setInsuranceCompany leaves the
                    // text view unchanged for a blank name.
                    mCarEntity.setInsurance(companyName);
                    setInsuranceCompany(companyName);

                }
                break;
            default:
                break;
        }
    }

    private void setCarCityName(String cityName) {
        mEditCarInsureCity.setText(cityName);
    }

    /**
     * Does nothing for a null entity. Otherwise it blocks the UI with a dialog, stamps the car id
     * onto the entity and sends the whole entity. Every outcome dismisses the dialog. Failure
     * shows the server's message, and an error shows a generic toast.
     */
    private void updateData(CarEntity carEntity) {
        if (carEntity != null) {
            mBlockDialog.show();
            carEntity.setCarId(mCarId);
            CarWebService.getInstance().UpdateInsurance(true, carEntity, new MyAppServerTaskCallback<UpdateCarNewTask.QueryParams, UpdateCarNewTask.ReqBodyJO, AppServerResJO>() {
                @Override
                public void onSuccess(UpdateCarNewTask.QueryParams queryParams, UpdateCarNewTask.ReqBodyJO reqBodyJO, AppServerResJO resJO) {
                    mBlockDialog.dismiss();
                    if (mIsScoreTask) {
                        KartorStatsCommonAgent.onEvent(mActivity, "24150201");
                        CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
                    }
                    // Reports success to the caller before closing.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(UpdateCarNewTask.QueryParams queryParams, UpdateCarNewTask.ReqBodyJO reqBodyJO, AppServerResJO resJO) {
                    mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity, resJO.getMsg());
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
    }

    /**
     * Rebuilds both date fields from the text views, trimmed, so the saved values match what is
     * displayed. Values the pickers wrote earlier are overwritten here, and blank fields keep
     * whatever the entity already holds.
     */
    @OnClick(R.id.header_right_title)
    void save() {
        if (MyTextUtils.isNotBlank(mEditCarEndInsureTimeText.getText().toString().trim())) {
            long time = MyDateUtils.getCarTime(mEditCarEndInsureTimeText.getText().toString().trim()).intValue();
            mCarEntity.setBxExpireTime(time + "");
        }
        if (MyTextUtils.isNotBlank(mEditCarInsureLastTime.getText().toString().trim())) {
            long time = MyDateUtils.getCarTime(mEditCarInsureLastTime.getText().toString().trim()).intValue();
            mCarEntity.setBxLastTime(time + "");
        }
        updateData(mCarEntity);
    }
    /**
     * A null view is ignored. false gives the locked color and true the editable color.
     */
    private void setViewColor(TextView textView,boolean is){
        if(textView == null){
            return;
        }
        if(!is){
            textView.setTextColor(mActivity.getResources().getColor(R.color.gray_cc));
        }else {
            textView.setTextColor(mActivity.getResources().getColor(R.color.gray_99));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a timed stats event on every resume; onPause ends the same event id, so each
        // visible period is timed separately.
        KartorStatsCommonAgent.onStartTimeEvent("24140501");
    }

    @Override
    protected void onPause() {
        super.onPause();
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, "24140501");
    }

}
