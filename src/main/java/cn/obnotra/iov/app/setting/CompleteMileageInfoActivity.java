/*
 * Lets the user enter a car's total mileage and last-maintenance mileage, pick a maintenance
 * mileage from a sheet, and save all three. onCreate binds views, puts carId into mCarInfo, wires
 * the picker and tip module, and then loads the current values with requestData, which only fills
 * the views. doSave validates the two typed numbers and copies all three values into mCarInfo. It
 * then updates CarData's temporary car data and sends mCarInfo through requestUpdateData, and the
 * screen closes on success.
 */
package cn.obnotra.iov.app.setting;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.CarEntity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.CarData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.MileageActionSheetDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.UpdateCarNewTask;
import cn.cstonline.kartor3.R;

public class CompleteMileageInfoActivity extends BaseActivity {

    /*--view--*/
    @BindView(R.id.complete_info_total_mileage_edit)
    EditText mTotalMileageEdit;

    @BindView(R.id.complete_info_last_maintain_mileage)
    EditText mEnginesNum;

    @BindView(R.id.complete_info_maintain_mileage_tv)
    TextView mMileageTv;

    @BindView(R.id.mileage_main_layout)
    FrameLayout mMainLayout;

    @BindView(R.id.mileage_data_layout)
    LinearLayout mDataLayout;

    MileageActionSheetDialog mileageSelectActionSheet;
    ViewTipModule mViewTipModule;

    //数据
    CarEntity mCarInfo;
    String carId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_mileage_info);
        bindHeaderView();
        ButterKnife.bind(this);
        // Holds only carId at first. requestData never replaces it, so only values set by the
        // picker and by doSave reach the update.
        mCarInfo = new CarEntity();
        getParameter();
        initComponent();
        requestData();
    }

    void getParameter() {
        carId = IntentExtra.getCarId(getIntent());
        mCarInfo.setCarId(carId);
    }

    void initComponent() {
        setHeaderTitle(getString(R.string.complete_info));
        setPageInfoStatic();
        setLeftTitle();
        setRightTitle(getString(R.string.save));
        mBlockDialog = new BlockDialog(mActivity);
        mBlockDialog.setCancelable(false);
        // Created once here and reused for every setMileage call.
        mileageSelectActionSheet = new MileageActionSheetDialog(mActivity);
        mileageSelectActionSheet.setOnDoneListener(new MileageActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(String mileage) {
                // Also stored in mCarInfo as mmile so setMileage can preset the sheet with the
                // last pick. doSave later sends this value as mmile.
                mMileageTv.setText(mileage);
                mCarInfo.setMmile(mileage);
            }
        });

        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                requestData();
            }
        });
    }

    /**
     * Fills the three views from the server result but leaves mCarInfo untouched. Server failure
     * shows fail code error_1, and a thrown error shows error_2.
     */
    void requestData() {
        CarWebService.getInstance().getUserMileageInfo(true,
                carId, new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {
                    @Override
                    public void onSuccess(GetUserCarDetailTask.QueryParams reqParams, Void reqBody, GetUserCarDetailTask.ResJO resObj) {
                        mTotalMileageEdit.setText(resObj.result.getTotalMile());
                        mEnginesNum.setText(resObj.result.getMaintainMile());
                        mMileageTv.setText(resObj.result.getMmile());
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

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                });
    }

    @OnClick(R.id.complete_info_setting_mileage_layout)
    void setMileage() {
        mileageSelectActionSheet.setCarMileage(mCarInfo.getMmile());
        mileageSelectActionSheet.show();
    }

    @OnClick(R.id.header_right_title)
    void doSave() {
        String total = mTotalMileageEdit.getText().toString().trim();
        String lastMileage = mEnginesNum.getText().toString().trim();
        String tempMaintainMile = mMileageTv.getText().toString();
        if (MyTextUtils.isEmpty(total)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.total_mil_unable_empty));
            return;
        }
        if (!MyRegExUtils.checkBase(total, "[1-9][0-9]{0,6}")) {
            ToastUtils.show(mActivity, getString(R.string.input_right_total_mil));
            return;

        }
        if (MyTextUtils.isEmpty(lastMileage)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.last_mil_unable_empty));
            return;
        }
        if (!MyRegExUtils.checkBase(lastMileage, "[0-9]{0,7}")) {
            ToastUtils.show(mActivity, getString(R.string.input_right_total_mil));
            return;
        }
        if (Integer.valueOf(total) < Integer.valueOf(lastMileage)) {
            ToastUtils.show(mActivity, getString(R.string.last_unable_grater_total_mil));
            return;
        }

        // When the view is empty because nothing was loaded or picked, the view's hint text is
        // sent as mmile instead.
        String maintainMile = MyTextUtils.isEmpty(tempMaintainMile) ? mMileageTv.getHint().toString() : tempMaintainMile;
        mCarInfo.setMaintainMile(lastMileage);
        mCarInfo.setTotalMile(total);
        mCarInfo.setMmile(maintainMile);
        // The cached car data is updated before the request goes out, so it holds the new values
        // whatever the server answers.
        CarData.getInstance(mActivity).updateTempCarData(mCarInfo);
        requestUpdateData(mCarInfo);
    }

    /**
     * Shows the non-cancelable block dialog during the update. Success closes the screen with a
     * toast. Failure and error dismiss the dialog and leave the entered values on screen.
     */
    void requestUpdateData(CarEntity carEntity) {
        mBlockDialog.show();
        CarWebService.getInstance().UpdateCarMileage(true,
                carEntity, new MyAppServerTaskCallback<UpdateCarNewTask.QueryParams, UpdateCarNewTask.ReqBodyJO, AppServerResJO>() {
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

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }
}
