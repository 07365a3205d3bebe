/*
 * Builds a help screen with three ways to get support: a chat with a secretary account taken from
 * the app init data, a phone call to one or more service numbers, and a web survey page. Chat
 * shows mBlockDialog while the init-data request runs, and each callback branch dismisses it
 * before doing anything else. The phone path either dials one number directly or offers a chooser,
 * depending on the list from CustomizedHelper. Private helpers build a version, device and OS info
 * string from build and environment data.
 */
package cn.obnotra.iov.app.setting;

import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.config.EnvConfig;
import cn.obnotra.iov.app.customized.CustomizedHelper;
import cn.obnotra.iov.app.customized.data.ServiceTelData;
import cn.obnotra.iov.app.service.AddSaPromptMessageService;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.Tools;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.callback.GetAppInitDataCallback;
import cn.obnotra.iov.app.webapi.task.GetAppInitDataTask;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.function_suggestion_layout)
    LinearLayout mSuggestLayout;
    @BindView(R.id.telephone_consulting_layout)
    LinearLayout mTelephoneLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before bindHeaderView and ButterKnife.bind so they can find the
        // layout's views; init runs last and creates mBlockDialog, which onChatClick depends on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setLeftTitle();
        setPageInfoStatic();
        // mBlockDialog is inherited from BaseActivity and is assigned here, so the click handlers
        // must not run before init.
        mBlockDialog = new BlockDialog(mActivity);
    }

    /**
     * 聊天
     */
    @OnClick(R.id.snappy_chat_layout)
    void onChatClick() {
        // The dialog stays up until one of onSuccess, onFailure or onError below dismisses it.
        mBlockDialog.show();
        CommonDataWebService.getInstance().getAppInitData(true, new GetAppInitDataCallback() {
            @Override
            public boolean acceptResp() {
                // Returns false once isDestroyedCompat reports the activity destroyed.
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(GetAppInitDataTask.QueryParams params,
                                  Void noResult, GetAppInitDataTask.ResJO newResJO) {
                super.onSuccess(params, noResult, newResJO);
                // Dismissed before the null checks so the dialog also closes when the response has
                // no secretary data.
                mBlockDialog.dismiss();
                // A missing result or secretary ends the flow silently, with no toast.
                if (newResJO.result == null || newResJO.result.secretary == null) {
                    return;
                }
                GetAppInitDataTask.ResJO.Secretary secretary = newResJO.result.secretary;
                // The HELP prompt message is sent whenever a secretary is present, even if gid is
                // empty; the chat screen opens only when gid is non-empty.
                AddSaPromptMessageService.actionDo(mActivity, AddSaPromptMessageService.MessageType.HELP);
                if (MyTextUtils.isNotEmpty(secretary.gid)) {
                    ActivityNav.publicAccount().startPublicChatActivity(mActivity, secretary.id, secretary.gid, secretary.name, null);
                }
            }

            @Override
            public void onFailure(GetAppInitDataTask.QueryParams params,
                                  Void noResult, GetAppInitDataTask.ResJO errResJO) {
                super.onFailure(params, noResult, errResJO);
                mBlockDialog.dismiss();
                // The failure toast is given the error response, while thrown errors in onError
                // get a generic toast.
                ToastUtils.showFailure(mActivity, errResJO);
            }

            @Override
            public void onError(Throwable tr) {
                super.onError(tr);
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

        });
    }

    /**
     * 电话
     */
    @OnClick(R.id.telephone_consulting_layout)
    void onCallClick() {
        // Each tap is recorded in two separate statistics systems before dialing.
        StatisticsUtils.onEvent(mActivity, "user_service_tel");
        KartorStatsCommonAgent.onEvent(mActivity, "1900001013");
        ArrayList<ServiceTelData.Item> list = CustomizedHelper.getServiceTel();
        // A null list or a list of exactly one entry dials directly. For example, a single entry
        // with tel "X" dials "X", and null dials the R.string.my_menu_telephone resource. Every
        // other size goes to multiPhoneDail.
        if (list == null || list.size() == 1) {
            String house = getString(R.string.my_menu_telephone);
            String tel = list != null ? list.get(0).tel : house;
            Tools.dail(mActivity, tel, new Tools.OnCallBack() {
                @Override
                public void onSuccess() {
                    // A successful dial logs an event, and a failed dial does nothing.
                    KartorStatsCommonAgent.onEvent(mActivity, "350306");
                }

                @Override
                public void onFailed() {

                }
            });
        } else {
            // The whole list is handed to the multi-number dialer, which is given the same success
            // event.
            Tools.multiPhoneDail(mActivity, list, new Tools.OnCallBack() {
                @Override
                public void onSuccess() {
                    KartorStatsCommonAgent.onEvent(mActivity, "350306");
                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

    /**
     * 功能建议
     */
    @OnClick(R.id.function_suggestion_layout)
    void onFeedbackClick() {
        // Turns off the close button on the web view header before opening the survey page.
        CommonWebViewActivity.CommonWebviewHeaderController controller = new CommonWebViewActivity.CommonWebviewHeaderController();
        controller.isNeedCloseBtn = false;
        ActivityNav.common().startCommonWebView(mActivity, "http://survey.example/feedback", null, controller);
    }

    private String getInfo() {
        // Example: version text, then "，Pixel", then "，Android9", wrapped as "(...）" with a
        // full-width closing parenthesis. getVersonName always starts with "App ", so info is
        // never empty.
        String info = getVersonName() + phoneVerson() + systemVerson();
        return MyTextUtils.isEmpty(info) ? "" : "(" + info + "）";
    }

    private String systemVerson() {
        String systemVersion = android.os.Build.VERSION.RELEASE;
        // An empty release string gives "" so no lone separator is added.
        return MyTextUtils.isEmpty(systemVersion) ? "" : "，Android" + systemVersion;
    }

    private String phoneVerson() {
        String phoneVersion = android.os.Build.MODEL;
        return MyTextUtils.isEmpty(phoneVersion) ? "" : "，" + phoneVersion;
    }

    private String getVersonName() {
        // Used for any environment type not matched by the switch below.
        String version = getAppHelper().getVersionName() + "unknown";
        switch (EnvConfig.getEnvType()) {
            case DEV: {
                version = getAppHelper().getVersionName() + " dev";
                break;
            }
            case TEST_D_IP: {
                version = getAppHelper().getVersionName() + " test_d_ip";
                break;
            }
            case TEST_D_DOMAIN: {
                version = getAppHelper().getVersionName() + " test_d_domain";
                break;
            }
            case PRE_RELEASE: {
                version = getAppHelper().getVersionName() + " pre_release";
                break;
            }
            case PRE_RELEASE_DOMAIN: {
                version = getAppHelper().getVersionName() + " pre_release_domain";
                break;
            }
            case RELEASE: {
                // RELEASE uses getReleaseVersionName with no suffix, while the other cases add a
                // tag to getVersionName; for example DEV with "3.1" gives "3.1 dev".
                version = getAppHelper().getReleaseVersionName();
                break;
            }
        }
        // Adds the "App " prefix and appends the localized common_text_version resource.
        return "App " + version + getString(R.string.common_text_version);
    }
}
