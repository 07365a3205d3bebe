/*
 * Shows how complete four kinds of data are for one car and its driver, each as a coloured label
 * on a tappable row. The driver-licence ratio comes from cached user info, and the car-licence
 * state and the insurance and maintenance ratios come from an asynchronous car-detail request that
 * fills mCarEntity and then calls setView. ViewTipModule switches between the success and failure
 * states of the screen, and its retry callback reruns requestData. Tapping a row opens an editor.
 * When an editor started with request code 2058 returns RESULT_OK, the data is fetched again and a
 * fresh report tip is posted on the global event bus.
 */
package cn.obnotra.iov.app.car.events;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.CarEntity;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.UserInfoUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.CarNewReportTipTask;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

/**
 * Labels are green when their data is complete and yellow for a partial ratio. The licence label
 * uses other colours for states other than verified.
 */
public class EventsCompleteInfoActivity extends BaseActivity {

    @BindView(R.id.car_license_info_complete)
    TextView mCarLicenseComplete;
    @BindView(R.id.car_insurance_info_complete)
    TextView mCarInsuranceComplete;
    @BindView(R.id.car_maintain_info_complete)
    TextView mCarMaintainComplete;
    @BindView(R.id.driver_license_complete)
    TextView mDriverLicenseComplete;

    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.data_layout)
    LinearLayout dataLayout;

    /**
     * Created after the first requestData call. Its callback lets a failed load be retried from
     * the screen.
     */
    private ViewTipModule mViewTipModule;

    /**
     * Read from the launching intent. It keys the car-detail and report-tip requests, the licence
     * H5 URL and the insurance and maintenance editors.
     */
    private String mCarId;
    /**
     * Stays null until a car-detail response carries a non-null result; setView does nothing while
     * it is null.
     */
    private CarEntity mCarEntity;
    /**
     * Re-read from the app helper on every requestData, so edits made elsewhere show up after a
     * refresh.
     */
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.events_complete_info);
        bindHeaderView();
        // Binding must follow setContentView, because the lookups search the inflated layout; the
        // bound fields are null before this call.
        ButterKnife.bind(this);

        // Must be set before requestData, which sends it to the server.
        mCarId = IntentExtra.getCarId(getIntent());
        initComponent();
        requestData();
        mViewTipModule = new ViewTipModule(mActivity, mainLayout, dataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                requestData();
            }
        });

    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1250003"};
    }

    void initComponent() {
        setLeftTitle();
    }

    /**
     * Fills the three car rows from mCarEntity. The driver row is not filled here; requestData
     * fills it from user info.
     */
    private void setView() {
        if (mCarEntity == null) {
            return;
        }

        setCarInsuranceComplete(CarEntity.getFullRatio(mCarEntity, 3, 4));
        setCarLicenseComplete(mCarEntity.getVerifyState());
        setCarMaintainComplete(CarEntity.getFullRatio(mCarEntity, 4, 4));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 如果编辑了，就刷新数据
        if (requestCode == 2058
                && resultCode == RESULT_OK) {
            requestData();
            // Also reloads the car's report tip so that other screens listening on the event bus
            // get the updated value.
            refreshTip();
        }
    }

    /**
     * Only the exact string "100%" counts as complete. There is no blank check here, so any other
     * value, blank included, is shown after the integrity prefix, e.g. prefix + "80%".
     */
    private void setCarInsuranceComplete(String ratio) {
        if ("100%".equals(ratio)) {
            mCarInsuranceComplete.setText(getString(R.string.car_info_have_complete));
            mCarInsuranceComplete
                    .setTextColor(getResources().getColor(R.color.green_8CCE56));
        } else {
            mCarInsuranceComplete.setText(getString(R.string.car_info_integrity) + ratio);
            mCarInsuranceComplete.setTextColor(getResources().getColor(R.color.list_right_yellow_text));
        }
    }

    /**
     * Verify states: 1 in progress, 2 verified (green), 3 failed, 4 repeated. Any other value,
     * such as 0, falls to "not certified". States 3, 4 and the default share one colour.
     */
    private void setCarLicenseComplete(int state) {
        switch (state) {
            case 1:
                mCarLicenseComplete.setText(getResources().getString(R.string.car_license_certify_ing));
                mCarLicenseComplete.setTextColor(getResources().getColor(R.color.search_keywords_match_result));
                break;
            case 2:
                mCarLicenseComplete.setText(getResources().getString(R.string.car_license_already_certify));
                mCarLicenseComplete.setTextColor(getResources().getColor(R.color.green_8CCE56));
                break;
            case 3:
                mCarLicenseComplete.setText(getResources().getString(R.string.car_license_certify_failure));
                mCarLicenseComplete.setTextColor(getResources().getColor(R.color.destination_btn_pressed));
                break;
            case 4:
                mCarLicenseComplete.setText(getResources().getString(R.string.car_license_certify_repeat));
                mCarLicenseComplete.setTextColor(getResources().getColor(R.color.destination_btn_pressed));
                break;
            default:
                mCarLicenseComplete.setText(getResources().getString(R.string.car_license_no_certify));
                mCarLicenseComplete.setTextColor(getResources().getColor(R.color.destination_btn_pressed));
                break;
        }
    }

    /**
     * A blank ratio leaves the label untouched, so it keeps whatever text the layout gave it.
     */
    private void setCarMaintainComplete(String ratio) {
        if (MyTextUtils.isNotBlank(ratio)) {
            if ("100%".equals(ratio)) {
                mCarMaintainComplete.setText(getString(R.string.car_info_have_complete));
                mCarMaintainComplete
                        .setTextColor(getResources().getColor(R.color.green_8CCE56));
            } else {
                mCarMaintainComplete.setText(getString(R.string.car_info_integrity) + ratio);
                mCarMaintainComplete.setTextColor(getResources().getColor(R.color.list_right_yellow_text));
            }
        }
    }

    /**
     * Same rule as the maintenance row: blank is ignored, "100%" shows complete, and anything else
     * shows the ratio.
     */
    private void setDriverLicenseComplete(String ratio) {
        if (MyTextUtils.isNotBlank(ratio)) {
            if ("100%".equals(ratio)) {
                mDriverLicenseComplete.setText(getString(R.string.car_info_have_complete));
                mDriverLicenseComplete
                        .setTextColor(getResources().getColor(R.color.green_8CCE56));
            } else {
                mDriverLicenseComplete.setText(getString(R.string.car_info_integrity) + ratio);
                mDriverLicenseComplete.setTextColor(getResources().getColor(R.color.list_right_yellow_text));
            }
        }
    }

    /**
     * Runs on create, on retry and after a successful edit. The driver row is updated at once from
     * local data. The car rows change only in the success callback below.
     */
    void requestData() {
        mUserInfo = getAppHelper().getUserInfoData().getMyInfo(getUserId_2());
        // With no cached user info the driver row stays as it was.
        if (mUserInfo != null) {
            setDriverLicenseComplete(UserInfoUtils.getCarLicencesFullRatio(mUserInfo, 5));
        }

        CarWebService.getInstance().getUserCarDetail(true, mCarId, new MyAppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO>() {
            @Override
            public void onSuccess(GetUserCarDetailTask.QueryParams queryParams, Void urlTag, GetUserCarDetailTask.ResJO result) {
                // A successful call whose result is null is treated like a failure and shows the
                // same "error_1" state.
                if (result.result != null) {
                    mViewTipModule.showSuccessState();
                    mCarEntity = result.result;
                    setView();
                } else {
                    mViewTipModule.showFailState("error_1");
                }
            }

            @Override
            public void onFailure(GetUserCarDetailTask.QueryParams queryParams, Void urlTag, GetUserCarDetailTask.ResJO result) {
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable ex) {
                // A thrown exception shows a different code, "error_2", from a server failure.
                mViewTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                // Answers false once the activity is destroyed.
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Fetches the report tip for mCarId and posts the result object globally. Failures and errors
     * are silently ignored, so no state is shown to the user.
     */
    private void refreshTip() {
        CarWebService.getInstance().getCarReportTipData(true, mCarId,
                new MyAppServerGetTaskCallback<CarNewReportTipTask.QueryParams, CarNewReportTipTask.ResJO>() {
                    @Override
                    public void onSuccess(CarNewReportTipTask.QueryParams queryParams, Void urlTag, CarNewReportTipTask.ResJO result) {
                        // Both the response and its payload are checked before posting, so null is
                        // never posted.
                        if (result != null && result.result != null) {
                            EventBusManager.global().post(result.result);
                        }
                    }

                    @Override
                    public void onFailure(CarNewReportTipTask.QueryParams queryParams, Void urlTag, CarNewReportTipTask.ResJO result) {
                    }

                    @Override
                    public void onError(Throwable ex) {
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * Opens the licence-certification web page for this car, with a title and without a close
     * button. No 2058 request code is passed here, so returning from it does not go through the
     * refresh in onActivityResult.
     */
    @OnClick(R.id.car_license_info_layout)
    void startCarLicense() {
        KartorStatsCommonAgent.onEvent(mActivity, "120501");
        CommonWebViewActivity.CommonWebviewHeaderController controller = new CommonWebViewActivity.CommonWebviewHeaderController();
        controller.isNeedCloseBtn = false;
        controller.shouldDisplayTitle = true;
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.getCarLicenseCertifyH5(mCarId), mPageInfo, controller);
    }

    @OnClick(R.id.car_insurance_info_layout)
    void startCarInsurance() {
        KartorStatsCommonAgent.onEvent(mActivity, "120502");
        // Request code 2058 makes a successful return refresh this screen.
        ActivityNavCar.getInstance().startCarInsuranceActivity(mActivity, mCarId, 2058, mPageInfo);
    }

    @OnClick(R.id.car_maintain_info_layout)
    void startMaintain() {
        KartorStatsCommonAgent.onEvent(mActivity, "120503");
        ActivityNavCar.getInstance().startCarMaintainActivity(mActivity, mCarId, 2058, mPageInfo);
    }

    @OnClick(R.id.driver_license_layout)
    void startDriverLicense() {
        KartorStatsCommonAgent.onEvent(mActivity, "120504");
        // The driver-licence editor is not given mCarId, because that data belongs to the user.
        ActivityNav.user().startDayReportUpdateDriverLicense(mActivity, 2058, mPageInfo);
    }
}
