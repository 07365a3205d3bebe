/*
 * Screen that unbinds a device from a car after a verification code is entered. onCreate sets the
 * layout, binds views, reads the car and device ids from the launching intent, and then configures
 * the code fragment with the user's mobile number. submitCilck checks the code, sends the unbind
 * request behind a blocking dialog, and on success refreshes the car list and finishes with
 * RESULT_OK. The result intent carries an emptied device id.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.UserInfoData;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.user.GetVerifyCodeFragment;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.DeviceUnBindTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

public class UnBindCarDeviceActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate. It is null before that call.
     */
    @BindView(R.id.unbind_car_device_card_input)
    TextView mUnbindCarDeviceCardInput;
    /**
     * mCarId and mCarDeviceCard are read from the intent extras in getParameter. When
     * mCarDeviceCard is empty, the card label keeps its layout text.
     */
    String mCarId;
    String mCarDeviceCard;
    private GetVerifyCodeFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unbind_car_device_act);
        bindHeaderView();
        // Must follow setContentView, because the lookups need the inflated layout.
        ButterKnife.bind(this);
        // Runs before init, since init reads mCarDeviceCard to fill the label.
        getParameter();
        init();
    }

    void getParameter() {
        Intent intent = getIntent();
        this.mCarId = IntentExtra.getCarId(intent);
        this.mCarDeviceCard = IntentExtra.getDeviceId(intent);
    }

    void init() {
        setLeftTitle();
        // Looked up with the platform fragment manager by its layout id. submitCilck later reads
        // phone and code from this same instance.
        this.mFragment = (GetVerifyCodeFragment) getFragmentManager().findFragmentById(R.id.verify_code_fragment);
        this.mFragment.setReqType(3);
        // Prefills the code fragment with the signed-in user's mobile number from the stored user
        // info.
        this.mFragment.setMobileNumber(UserInfoData.getInstance(this.mActivity).getMyInfo(getUserId_2()).getMobileNum());
        if (MyTextUtils.isNotEmpty(this.mCarDeviceCard)) {
            this.mUnbindCarDeviceCardInput.setText(String.format(getString(R.string.mycar_info_unbind_device_card_default), this.mCarDeviceCard));
        }
        // Creates the inherited blocking dialog. submitCilck depends on init having run before any
        // click.
        this.mBlockDialog = new BlockDialog(this.mActivity);
    }

    @OnClick({R.id.unbind_car_device_btn})
    void submitCilck() {
        String phone = this.mFragment.getPhone();
        String code = this.mFragment.getCode();
        // Only the code is checked for emptiness. An empty code shows a toast and sends no
        // request.
        if (MyTextUtils.isEmpty(code)) {
            ToastUtils.show(this.mActivity, getString(R.string.input_indentify));
            return;
        }
        // Shown before the request. Each of onSuccess, onFailure and onError dismisses it, so
        // every finished request closes it.
        this.mBlockDialog.show();
        CarWebService.getInstance().unBindDevice(true, this.mCarId, phone, code, new MyAppServerTaskCallback<DeviceUnBindTask.QueryParams, DeviceUnBindTask.BodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(DeviceUnBindTask.QueryParams queryParams, DeviceUnBindTask.BodyJO bodyJO, AppServerResJO appServerResJO) {
                UnBindCarDeviceActivity.this.mBlockDialog.dismiss();
                // Requests the car list again so that data loaded elsewhere reflects the
                // unbinding.
                CarWebService.getInstance().getMyCarList(true, new GetMyCarListTaskCallback());
                ToastUtils.showSuccess(UnBindCarDeviceActivity.this.mActivity, UnBindCarDeviceActivity.this.getString(R.string.unbind_device_success));
                // Reuses the launching intent as the result, with the device id set to empty. A
                // caller reading the result therefore sees the car as having no device.
                Intent mIntent = UnBindCarDeviceActivity.this.getIntent();
                IntentExtra.setDeviceId(mIntent, "");
                UnBindCarDeviceActivity.this.setResult(RESULT_OK, mIntent);
                UnBindCarDeviceActivity.this.finish();
            }

            @Override
            public void onFailure(DeviceUnBindTask.QueryParams queryParams, DeviceUnBindTask.BodyJO bodyJO, AppServerResJO appServerResJO) {
                UnBindCarDeviceActivity.this.mBlockDialog.dismiss();
                ToastUtils.showFailure(UnBindCarDeviceActivity.this.mActivity, appServerResJO);
            }

            @Override
            public void onError(Throwable e) {
                UnBindCarDeviceActivity.this.mBlockDialog.dismiss();
                ToastUtils.showError(UnBindCarDeviceActivity.this.mActivity);
            }

            // Returns false once the activity is destroyed and true while it is alive.
            @Override
            public boolean acceptResp() {
                return !UnBindCarDeviceActivity.this.isDestroyedCompat();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a timed stats event. onPause ends it with the same event id, so each visible
        // period is counted as one pair.
        KartorStatsCommonAgent.onStartTimeEvent("24140301");
    }

    @Override
    protected void onPause() {
        super.onPause();
        KartorStatsCommonAgent.onEndTimeEvent(this.mActivity, false, "24140301", new String[]{"1"});
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1930003"};
    }
}
