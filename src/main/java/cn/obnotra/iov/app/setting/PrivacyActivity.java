/*
 * Shows the privacy settings screen: a switch for whether friend requests need validation, an
 * entry to the track-protection gesture password, an invisibility entry shown only when the user
 * has cars, and an optional link to an authorized-app list page. onCreate lays out and binds the
 * views, then init fills them from the locally cached user and car data. onResume refreshes the
 * password hint each time the screen returns. Click handlers send requests through the web
 * services and update the views from the callbacks. When its request fails, the friend switch is
 * set back to its state before the click.
 */
package cn.obnotra.iov.app.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.config.ProductConfigs;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.CarPromptUtils;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.QueryGesturePassTask;
import cn.obnotra.iov.app.webapi.task.SetFriendVerityAuthorizeTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class PrivacyActivity extends BaseActivity {
    private final String TAG = PrivacyActivity.class.getSimpleName();

    /**
     * The car chosen by isInvisible when the user owns exactly one car; it is set only there.
     */
    private CarInfo mCarInfo;
    /**
     * Car list read during init and used only to decide whether the invisibility row is shown;
     * isInvisible reads a fresh list of its own.
     */
    private ArrayList<CarInfo> carList;

    @BindView(R.id.setting_privacy_layout)
    FullHorizontalButton mSettingPrivacy;

    @BindView(R.id.setting_invisibility_layout)
    FullHorizontalButton mSettingInvisibility;

    @BindView(R.id.privacy_friend_switch)
    CheckBox friendSwitchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the header and the view binding, because both look views
        // up in it; init comes last because it writes to the bound views.
        setContentView(R.layout.setting_privacy_act);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(getString(R.string.private_title));
        setPageInfoStatic();
        init();
    }

    @Override
    public String[] getStatsPageInfo() {
        // Returns the fixed page id that is reported for statistics.
        return new String[]{"1910009"};
    }

    void init() {
        // The blocking dialog created here is shown while trackProtect waits for its server reply.
        mBlockDialog = new BlockDialog(mActivity);
        // The row is made visible only when the product config enables the feature; otherwise its
        // visibility is left as the layout sets it.
        if (ProductConfigs.getInstance().funcEnabledPrivacySDKAuthList()) {
            findViewById(R.id.auth_app_list).setVisibility(View.VISIBLE);
        }
        final UserInfo myInfo = getAppHelper().getUserInfoData().getMyInfo(getUserId_2());
        carList = getAppHelper().getCarData().getMyCarList(getUserId_2());
        // With no cars the invisibility entry is hidden; with one or more cars it is shown.
        if (carList.size() >= 1) {
            ViewUtils.visible(mSettingInvisibility);
        } else {
            ViewUtils.gone(mSettingInvisibility);
        }
        // The switch starts from the cached user info, so it shows the last saved setting without
        // querying the server.
        friendSwitchButton.setChecked(myInfo.needFriendValidate());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in init, so a password set or cleared on the
        // gesture password screen shows when the user returns.
        showPasswordStatus();
    }

    void showPasswordStatus() {
        // The hint depends only on whether a trace password is set for the current user; the set
        // case also logs a statistics event on each resume.
        if (AppHelper.getInstance().getUserInfoData().getTracePassword(getUserId_2()).isPasswordSetted()) {
            KartorStatsCommonAgent.onEvent(mActivity, "180306");
            mSettingPrivacy.setHintText(getString(R.string.setting_pricacy_privacy_track_hint_open));
        } else {
            mSettingPrivacy.setHintText(getString(R.string.setting_pricacy_privacy_track_hint_close));
        }
    }

    @OnClick(R.id.auth_app_list)
    public void authList() {
        KartorStatsCommonAgent.onEvent(mActivity, "24100303");
        // Opens the shared web view on the SDK authorization list page, with a close button and
        // the page title shown in the header.
        Intent intent = new Intent(PrivacyActivity.this, CommonWebViewActivity.class);
        IntentExtra.setWebViewUrl(intent, WebViewUrl.getSdkAuthList());
        CommonWebViewActivity.CommonWebviewHeaderController controller = new CommonWebViewActivity.CommonWebviewHeaderController();
        controller.isNeedCloseBtn = true;
        controller.shouldDisplayTitle = true;
        IntentExtra.setHeaderController(intent, controller);
        startActivity(intent);
    }

    @OnClick(R.id.privacy_friend_switch)
    public void isCheckedFriend() {
        StatisticsUtils.onEvent(mActivity, "user_set_secret_friend");
        // A CheckBox toggles itself before its click listener runs, so this value is already the
        // new state the user chose.
        final boolean needFriendValidate = friendSwitchButton.isChecked();
        // The server takes the flag as an int: checked sends 1 and unchecked sends 0.
        int needValidate = needFriendValidate ? 1 : 0;
        UserWebService.getInstance().setFriendVerityAuthorize(true, needValidate,
                new MyAppServerTaskCallback<SetFriendVerityAuthorizeTask.QueryParams, SetFriendVerityAuthorizeTask.BodyJO, AppServerResJO>() {

                    @Override
                    public void onSuccess(SetFriendVerityAuthorizeTask.QueryParams queryParams, SetFriendVerityAuthorizeTask.BodyJO bodyJO, AppServerResJO appServerResJO) {
                        // On success the returned body is written into the cached user info; if
                        // that save fails it is only logged, and the success toast still shows.
                        if (!AppHelper.getInstance().getUserInfoData().saveMyInfo(queryParams.userId, bodyJO.toContentValues())) {
                            Log.e(TAG, "", new RuntimeException(":更新我的信息失败"));
                        }
                        ToastUtils.showSuccess(mActivity, getString(R.string.save_success));
                    }

                    @Override
                    public void onFailure(SetFriendVerityAuthorizeTask.QueryParams queryParams, SetFriendVerityAuthorizeTask.BodyJO bodyJO, AppServerResJO appServerResJO) {
                        // On failure or error the switch goes back to the state it had before
                        // the click.
                        friendSwitchButton.setChecked(!needFriendValidate);
                        // The toast joins the server's error code and message with a colon.
                        ToastUtils.showFailure(mActivity, appServerResJO.getError() + ":" + appServerResJO.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Restores the pre-click state the same way onFailure does, then shows a
                        // generic error.
                        friendSwitchButton.setChecked(!needFriendValidate);
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Accepts the response only while the activity is not destroyed, because
                        // the callbacks touch its views.
                        return !isDestroyedCompat();
                    }
                }
        );
    }

    @OnClick(R.id.setting_privacy_layout)
    public void trackProtect() {
        KartorStatsCommonAgent.onEvent(mActivity, "24100301");
        // The blocking dialog stays up until one of the three callbacks below runs, and each
        // callback dismisses it first.
        mBlockDialog.show();
        CarWebService.getInstance().queryGesturePassword(true, new MyAppServerGetTaskCallback<QueryGesturePassTask.QueryParams, QueryGesturePassTask.ResJO>() {

            @Override
            public void onSuccess(QueryGesturePassTask.QueryParams queryParams, Void aVoid, QueryGesturePassTask.ResJO resJO) {
                mBlockDialog.dismiss();

                // A reply without a result object is treated as a failure and shows the server
                // message; otherwise the result's status is passed on to the gesture password
                // screen.
                if (resJO.result != null) {
                    ActivityNavCar.getInstance().startGesturePwdActivity(mActivity, resJO.result.status, mPageInfo);
                } else {
                    ToastUtils.showFailure(PrivacyActivity.this, resJO.getMsg());
                }
            }

            @Override
            public void onFailure(QueryGesturePassTask.QueryParams queryParams, Void aVoid, QueryGesturePassTask.ResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(Throwable throwable) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    @OnClick(R.id.setting_invisibility_layout)
    void isInvisible() {
        KartorStatsCommonAgent.onEvent(mActivity, "24100302");
        StatisticsUtils.onEvent(mActivity, "user_set_secret_gone");
        KartorStatsCommonAgent.onEvent(mActivity, "240106");
        // Reads the car list again instead of using the field, so cars added or removed since init
        // are counted.
        ArrayList<CarInfo> carList = getAppHelper().getCarData().getMyCarList(getUserId_2());
        final int carListSize = carList.size();

        // Exactly one car goes straight to that car, more than one opens the car picker, and zero
        // cars does nothing.
        if (carListSize == 1) {
            mCarInfo = carList.get(0);// 第一辆车
            // The enterprise check comes first, so an enterprise car gets the unsupported alert
            // even when it has a bound device. For example, a single non-enterprise car with a
            // bound device opens the time picker for its carId, and one without a device gets the
            // no-device dialog.
            if (mCarInfo.isCarDeviceTypeEnterprise()) {
                DialogUtils.showOkAlertDialog(mActivity, getString(R.string.car_bind_company_no_support));
            } else if (mCarInfo.isCarDeviceBound()) {
                ActivityNav.car().starInvisibilitySelectTimeActivity(mActivity, mCarInfo.carId, mPageInfo);
            } else {
                CarPromptUtils.showNoCarDeviceDialog(mActivity, mCarInfo.carId);
            }
        } else if (carListSize > 1) {
            ActivityNav.car().startSelectCarActivity(mActivity, mPageInfo);
        }
    }
}
