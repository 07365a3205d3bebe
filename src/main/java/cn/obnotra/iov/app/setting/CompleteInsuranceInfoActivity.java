/*
 * Lets the user view and edit a car's registration date, latest insurance date and insurance
 * company, then save them to the server. onCreate binds views, reads the car id from the intent
 * and calls init, which sets up the header and loads the car's current data through requestData.
 * The loaded CarEntity is kept in mCarEntity, its two date fields are rewritten as numbers from
 * MyDateUtils.getCarTime, and viewAssign then fills the text views and presets two date pickers
 * from them. Picking a date updates both mCarEntity and the matching text view, and the company
 * comes back through onActivityResult. doSave checks all three fields before requestUpdateData
 * sends mCarEntity.
 */
package cn.obnotra.iov.app.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import cn.obnotra.iov.app.sys.CarData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.UpdateCarNewTask;
import cn.cstonline.kartor3.R;

import java.util.Calendar;

/**
 * Screen for completing a car's insurance information, identified by the carId read from the
 * launching intent.
 */
public class CompleteInsuranceInfoActivity extends BaseActivity {

    @BindView(R.id.complete_info_insure_first_time)
    TextView mEditCarFirstInsureTimeText;

    @BindView(R.id.complete_info_car_register_time)
    TextView mEditCarCarRegisteredTimeText;

    @BindView(R.id.complete_info_insurance)
    TextView mInsuranceInfo;

    @BindView(R.id.insurance_main_layout)
    FrameLayout mMainLayout;

    @BindView(R.id.insurance_data_layout)
    LinearLayout mDataLayout;

    /**
     * Switches mMainLayout and mDataLayout between success and fail states; its callback runs
     * requestData again.
     */
    ViewTipModule mViewTipModule;
    /**
     * Both pickers are built inside viewAssign, so they exist only after a successful load;
     * toRegisterTime and toInsureTime call them without a null check.
     */
    DateActionSheetDialog registerDateActionSheet;
    DateActionSheetDialog insureDateActionSheet;
    /**
     * The car being edited: it starts holding only carId, is replaced by the server result on a
     * successful load, and is what doSave sends.
     */
    CarEntity mCarEntity;
    String carId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_insurance_info);
        bindHeaderView();
        ButterKnife.bind(this);
        // Created before getIntentData so that setCarId has an object to write into.
        mCarEntity = new CarEntity();
        getIntentData();
        init();
    }

    private void getIntentData() {
        carId = IntentExtra.getCarId(getIntent());
        mCarEntity.setCarId(carId);
    }

    void init() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.complete_info));
        setPageInfoStatic();
        setRightTitle(getString(R.string.save));
        // Non-cancelable, so a back press does not hide it while requestUpdateData is still
        // waiting for the server.
        mBlockDialog = new BlockDialog(mActivity);
        mBlockDialog.setCancelable(false);
        requestData();
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                requestData();
            }
        });
    }

    /**
     * Fetches the car's insurance and annual examination data by carId. On success the result is
     * written to CarData's temporary car data and replaces mCarEntity. On server failure the tip
     * module shows code error_1, and on a thrown error it shows error_2.
     */
    void requestData() {
        CarWebService.getInstance().getUserInsuranceAndAnnualExamination(true,
                carId, new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {
                    @Override
                    public void onSuccess(GetUserCarDetailTask.QueryParams reqParams, Void reqBody, GetUserCarDetailTask.ResJO resObj) {
                        CarData.getInstance(mActivity).updateTempCarData(resObj.result);
                        mCarEntity = resObj.result;
                        // getCarTime turns the server's register value into an int. A result of 0
                        // is stored as an empty string, which viewAssign treats as no date and
                        // shows as blank.
                        int register = MyDateUtils.getCarTime(mCarEntity.getRegister());
                        if (register != 0) {
                            mCarEntity.setRegister(String.valueOf(register));
                        } else {
                            mCarEntity.setRegister("");
                        }
                        // Same conversion and the same 0-to-empty rule for the insurance date.
                        int insure = MyDateUtils.getCarTime(mCarEntity.getInsure());
                        if (insure != 0) {
                            mCarEntity.setInsure(String.valueOf(insure));
                        } else {
                            mCarEntity.setInsure("");
                        }
                        viewAssign(mCarEntity);
                        mViewTipModule.showSuccessState();
                    }

                    @Override
                    public void onFailure(GetUserCarDetailTask.QueryParams reqParams, Void reqBody, GetUserCarDetailTask.ResJO resObj) {
                        mViewTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable error) {
                        mViewTipModule.showFailState("error_2");
                    }
                });
    }

    /*--tips--*/
    @OnClick(R.id.complete_mileage_info_relative_tips)
    public void goToTips() {
        // Opens the car info tips screen in EDIT_CAR_INFO mode.
        ActivityNav.car().starCarInfoTipsActivity(mActivity, CarInfoTipsActivity.DrivingLicenseType.EDIT_CAR_INFO, mPageInfo);
    }

    /**
     * Rebuilds both date pickers for the loaded car and fills the two date views and the company
     * view. Each picker starts at today and is moved to the stored date when one exists. A null
     * carData returns before any view is touched.
     */
    void viewAssign(final CarEntity carData) {
        if (carData == null) {
            return;
        }
        //车辆注册时间，用户更改之后
        registerDateActionSheet = new DateActionSheetDialog(mActivity);
        // On a pick, the formatted date is shown and its getCarTime number is stored as the
        // register value that doSave will later send.
        registerDateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                String monthStr = MyDateUtils.carDateFormat(year, month, day);
                int timeStamp = MyDateUtils.getCarTime(monthStr);
                mCarEntity.setRegister(String.valueOf(timeStamp));
                mEditCarCarRegisteredTimeText.setText(monthStr);
                CarEntity carEntity = new CarEntity();
                carEntity.setCarId(carId);
                carEntity.setRegister(String.valueOf(timeStamp));
            }
        });
        Calendar now = Calendar.getInstance();
        int yearnow = now.get(Calendar.YEAR);    //获得年
        // Calendar.MONTH counts from 0, so January reads 0 and becomes 1 here. This matches the
        // 1-based months the picker receives from parsed dates below.
        int monthnow = now.get(Calendar.MONTH) + 1;    //获得月份，0表示一月份
        int daynow = now.get(Calendar.DAY_OF_MONTH);   //获得日期

        registerDateActionSheet.setNowDate(yearnow, monthnow, daynow);

        String registerTime = carData.getRegister();
        // An empty value or "0" means no date: the view is cleared and the picker keeps today's
        // date.
        if (!MyTextUtils.isNotEmpty(registerTime) || "0".equals(registerTime)) {
            mEditCarCarRegisteredTimeText.setText("");
        } else {
            // The stored number is turned back into a dashed date. For example, "2019-05-20"
            // splits into three parts and presets the picker to 2019, 5, 20. A string without
            // exactly three parts leaves both the picker and the view unchanged.
            String register = MyDateUtils.timestampToCarDateString(Long.valueOf(registerTime));
            String[] registerStr = register.split("-");
            if (registerStr.length == 3) {
                registerDateActionSheet.setNowDate(Integer.parseInt(registerStr[0]),
                        Integer.parseInt(registerStr[1]), Integer.parseInt(registerStr[2]));
                mEditCarCarRegisteredTimeText.setText(register);
            }
        }

        //最近一次保险时间
        insureDateActionSheet = new DateActionSheetDialog(mActivity);
        // Same flow as the register picker, but it writes the insure value and the insurance date
        // view.
        insureDateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                String monthStr = MyDateUtils.carDateFormat(year, month, day);
                int insuranceTime = MyDateUtils.getCarTime(monthStr);
                mCarEntity.setInsure(String.valueOf(insuranceTime));
                mEditCarFirstInsureTimeText.setText(monthStr);
                CarEntity carEntity = new CarEntity();
                carEntity.setCarId(carId);
                carEntity.setInsure(String.valueOf(insuranceTime));
            }
        });
        insureDateActionSheet.setNowDate(yearnow, monthnow, daynow);

        String insuranceTime = carData.getInsure();
        // The insurance date follows the same empty-or-"0" rule and three-part parse as the
        // registration date.
        if (!MyTextUtils.isNotEmpty(insuranceTime) || "0".equals(insuranceTime)) {
            mEditCarFirstInsureTimeText.setText("");
        } else {
            String insure = MyDateUtils.timestampToCarDateString(Long.valueOf(insuranceTime));
            String[] insureStr = insure.split("-");
            if (insureStr.length == 3) {
                insureDateActionSheet.setNowDate(Integer.parseInt(insureStr[0]),
                        Integer.parseInt(insureStr[1]), Integer.parseInt(insureStr[2]));
                mEditCarFirstInsureTimeText.setText(insure);
            }
        }

        // Shows the company as the server returned it; doSave reads it back from this view.
        mInsuranceInfo.setText(carData.getInsurance());
    }

    /**
     * Parses the date shown in the view again so the picker opens on it. The text is expected as
     * year-month-day with dashes, as written by viewAssign or onDone.
     */
    @OnClick(R.id.complete_info_insure_time_layout)
    void toInsureTime() {
        String insureTimeStr = mEditCarFirstInsureTimeText.getText().toString();
        if (MyTextUtils.isNotEmpty(insureTimeStr) && !"0".equals(insureTimeStr)) {
            String[] timeArr = insureTimeStr.split("-");
            insureDateActionSheet.setNowDate(Integer.parseInt(timeArr[0]),
                    Integer.parseInt(timeArr[1]), Integer.parseInt(timeArr[2]));
        }
        insureDateActionSheet.show();
    }

    /**
     * Same as toInsureTime, but for the registration date view and picker.
     */
    @OnClick(R.id.complete_info_register_time_layout)
    void toRegisterTime() {
        String registerTimeStr = mEditCarCarRegisteredTimeText.getText().toString();
        if (MyTextUtils.isNotEmpty(registerTimeStr) && !"0".equals(registerTimeStr)) {
            String[] timeArr = registerTimeStr.split("-");
            registerDateActionSheet.setNowDate(Integer.parseInt(timeArr[0]),
                    Integer.parseInt(timeArr[1]), Integer.parseInt(timeArr[2]));
        }
        registerDateActionSheet.show();
    }

    /**
     * Starts company selection with request code 2011; onActivityResult checks the same code to
     * pick up the chosen company.
     */
    @OnClick(R.id.complete_info_insure_layout)
    void toInsuranceCompany() {
        ActivityNav.car().starInsuranceCompanyActivityForResult(mActivity, carId, 2011, mPageInfo);
    }

    /**
     * Checks the company, then the insurance date, then the registration date; the first empty one
     * shows an alert and stops the save. Only the company is copied into mCarEntity here, because
     * the dates are already there from the load or from onDone.
     */
    @OnClick(R.id.header_right_title)
    void doSave() {
        String insuranceCompany = mInsuranceInfo.getText().toString();
        String insureTime = mEditCarFirstInsureTimeText.getText().toString();
        String registerTime = mEditCarCarRegisteredTimeText.getText().toString();
        if (MyTextUtils.isEmpty(insuranceCompany)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.activity_info_insurance_company_not_null));
            return;
        }
        if (MyTextUtils.isEmpty(insureTime)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.activity_info_insurance_first_time_not_null));
            return;
        }
        if (MyTextUtils.isEmpty(registerTime)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.activity_info_register_time_not_null));
            return;
        }
        mCarEntity.setInsurance(insuranceCompany);
        requestUpdateData();
    }

    /**
     * Shows the block dialog while mCarEntity is sent. Success closes the screen with a success
     * toast. Failure and error dismiss the dialog and stay on the screen, keeping the entered
     * values.
     */
    void requestUpdateData() {
        mBlockDialog.show();
        CarWebService.getInstance().UpdateInsuranAndAnnualExamination(true, mCarEntity,
                new MyAppServerTaskCallback<UpdateCarNewTask.QueryParams, UpdateCarNewTask.ReqBodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(UpdateCarNewTask.QueryParams reqParams, UpdateCarNewTask.ReqBodyJO reqBody, AppServerResJO resObj) {
                        finish();
                        mBlockDialog.dismiss();
                        ToastUtils.showSuccess(mActivity, getString(R.string.save_success));
                    }

                    @Override
                    public void onFailure(UpdateCarNewTask.QueryParams reqParams, UpdateCarNewTask.ReqBodyJO reqBody, AppServerResJO resObj) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, getString(R.string.save_failure));
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and canceled results are ignored, so backing out of company
        // selection keeps the current name.
        if (requestCode == 2011 && resultCode == Activity.RESULT_OK) {
            String company = IntentExtra.getCarInsuranceCompany(data);
            mInsuranceInfo.setText(company);
        }
    }
}
