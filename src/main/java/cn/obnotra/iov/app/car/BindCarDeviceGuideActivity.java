/*
 * Guides the user toward binding a device to a car. It builds a CarEntity from the launching
 * intent and fills in a missing model id from the app's stored car data. Tapping bind asks the
 * server whether the car model is suitable, then opens a code scanner with that answer. A scanned
 * code is stored as the car's din and passed to the bind screen, whose result this screen forwards
 * before closing. The header skip action, shown only for source type 3, opens car-info completion
 * instead.
 */
package cn.obnotra.iov.app.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.zxing.client.android.data.DecodeResult;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.QueryIsSuitTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

public class BindCarDeviceGuideActivity extends BaseActivity {

    private String mCarId;
    private int mSourceFromType;
    private CarEntity mCarEntity;

    @BindView(R.id.no_car_device_tv)
    TextView mBuyBoxText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_car_device_guide_act);
        bindHeaderView();
        ButterKnife.bind(this);

        mSourceFromType = IntentExtra.getViewStatus(getIntent());
        mCarId = IntentExtra.getCarId(getIntent());
        mCarEntity = IntentExtra.getCarinfo(getIntent());

        // The intent may carry no car entity, so an empty one is created and every later getter
        // and setter on mCarEntity runs on a non-null object.
        if (mCarEntity == null){
            mCarEntity = new CarEntity();
        }

        // A non-empty car id extra replaces whatever car id the passed entity held, and that id
        // then drives the model lookup below.
        if (MyTextUtils.isNotEmpty(mCarId)) {
            mCarEntity.setCarId(mCarId);
        }

        // queryIsSuit needs a model id when bind is tapped, so a missing one is read from the
        // app's car data using the user id and car id.
        if (MyTextUtils.isEmpty(mCarEntity.getModelId())) {
            CarInfo carInfo = AppHelper.getInstance().getCarData().getCarInfo(getUserId_2(), mCarEntity.getCarId());
            mCarEntity.setModelId(carInfo.modelId);
        }

        initView();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1020004"};
    }

    private void initView() {
        setLeftTitle();

        // The same source-type check also sets the boolean passed to the bind screen in
        // onActivityResult.
        if (3 == mSourceFromType) {
            setRightTitle(getString(R.string.skip));
        }

        // The buy-device text is shown unless AppHelper says to hide it; when hidden, the view is
        // set to gone so its tap handler cannot be reached.
        if (!AppHelper.getInstance().hideKartorBox()) {
            mBuyBoxText.setText(getString(R.string.still_no_have, getString(R.string.odb_device_name)));
            ViewUtils.visible(mBuyBoxText);
        } else {
            ViewUtils.gone(mBuyBoxText);
        }
    }

    @OnClick(R.id.header_right_title)
    void setHeaderRightBtnClick() {
        // Its result comes back under request code 1009, which onActivityResult handles.
        ActivityNav.car().startCompleteCarinfoSettingForResult(mActivity, 3,
                false, 1009, mCarEntity, getPageInfo());
    }

    @OnClick(R.id.no_car_device_tv)
    void setGetCarDeviceClick() {
        KartorStatsCommonAgent.onEvent(mActivity, "24140302");
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.BUY_CAR_DEVICE, null);
    }

    @OnClick(R.id.bind_btn)
    void setGoBindClick() {
        KartorStatsCommonAgent.onEvent(mActivity, "24140303");
        // This starts a three-step chain: the suitability query, then the scanner under request
        // 1001, then the bind screen under request 1002.
        queryIsSuit(mCarEntity.getModelId());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1009 closes this screen only on RESULT_OK. 1002 (the bind screen) closes it and forwards
        // both the result code and the data.
        switch (requestCode) {
            case 1009:
                if (Activity.RESULT_OK == resultCode) {
                    setResult(resultCode);
                    finish();
                }
                break;
            case 1001:
                // The scanned device code goes to the bind screen, whose result (the device the
                // server bound) closes this screen; no code closes it at once.
                DecodeResult code = data == null ? null : IntentExtra.getDecodeResult(data);
                if (Activity.RESULT_OK == resultCode && code != null) {
                    mCarEntity.setDin(code.getText());
                    ActivityNav.car().startBindCarDeviceForResult(mActivity, 1002, 3 == mSourceFromType,
                            mCarEntity, getPageInfo(), null);
                    break;
                }
                // A non-OK result or a missing code closes this screen and hands the scanner's
                // result code and data back to the caller.
                setResult(resultCode, data);
                finish();
                break;
            case 1002:
                setResult(resultCode, data);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timed event started here is ended in onPause, so each visible stretch of the screen
        // is measured once.
        KartorStatsCommonAgent.onStartTimeEvent("24140301");
    }

    @Override
    protected void onPause() {
        super.onPause();
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, false, "24140301", new String[]{
                "2"});
    }

    private void queryIsSuit(String modelId) {
        // The blocking dialog covers the network query. Each of the three outcome callbacks
        // dismisses it first and then opens the scanner, so a failed query never stops the flow.
        final BlockDialog queryDialog = new BlockDialog(mActivity);
        queryDialog.show();

        CarWebService.getInstance().queryCarIdAndCarModelIsSuit(true, modelId,
                new MyAppServerGetTaskCallback<QueryIsSuitTask.QueryParams, QueryIsSuitTask.ResJo>() {
                    @Override
                    public void onSuccess(QueryIsSuitTask.QueryParams requestJo, Void extraResult, QueryIsSuitTask.ResJo resultEntity) {
                        queryDialog.dismiss();
                        // The model counts as suitable only when a result object is present and
                        // its match equals 0. A null result or any other match value gives false.
                        startCaptureCodeForResult(resultEntity.result != null && resultEntity.result.match == 0);
                    }

                    @Override
                    public void onFailure(QueryIsSuitTask.QueryParams requestJo, Void extraResult, QueryIsSuitTask.ResJo resultEntity) {
                        queryDialog.dismiss();
                        // Failure and error both open the scanner with isSuit false rather than
                        // showing an error.
                        startCaptureCodeForResult(false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        queryDialog.dismiss();
                        startCaptureCodeForResult(false);
                    }

                    @Override
                    public boolean acceptResp() {
                        // The web service is told to deliver the response only while this activity
                        // is not destroyed, so the callbacks do not touch a dead screen.
                        return !isDestroyedCompat();
                    }
                });
    }

    private void startCaptureCodeForResult(boolean isSuit) {
        // The source type, the entity and the suitability flag all go to the scanner, and its
        // result returns under request code 1001.
        ActivityNav.common().startCaptureCodeForResult(mActivity, mSourceFromType,
                1001, mCarEntity, getPageInfo(), isSuit);
    }
}
