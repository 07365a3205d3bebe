/*
 * Settings screen: each row tap logs stats events and then opens another screen through
 * ActivityNav, except the two clear rows and sign-out, which do their work here. Both clear rows
 * share one reused action dialog whose confirmation starts a CleanDataTask; the task posts its
 * result Runnable to the main-thread Handler after 800 ms, and onDestroy cancels the task and
 * removes those Runnables. The About row shows a tips dot instead of its arrow while the stored
 * latest-version data needs an update whose version differs from the one recorded when About was
 * last opened. Sign-out calls the logout web service behind a blocking dialog, clears the local
 * account and restarts at the login screen.
 */
package cn.obnotra.iov.app.setting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.LaunchActivity;
import cn.obnotra.iov.app.config.LocalFliePathConfig;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.manager.AccountSyncManager;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.CarReportData;
import cn.obnotra.iov.app.sys.MessengerChannelFacade;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.AppUpdateEvent;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.FileUtils;
import cn.obnotra.iov.app.util.MessageUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.app.AppCacheUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.CheckVersionUpdateTask;
import cn.obnotra.iov.app.webapi.task.LogoutTask;
import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.carter.service.CmdChannelWatchService;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.about)
    FullHorizontalButton aboutBtn;

    /**
     * Bound to the main looper so Runnables posted from CleanDataTask's background thread run on
     * the UI thread, where toasts and dialogs may be touched.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept only so onDestroy can cancel a running clear.
     */
    private CleanDataTask mCleanDataTask;
    /**
     * Created lazily on the first clear request and then reused; its one listener reads mClearType
     * at click time, so it follows whichever clear was requested last.
     */
    private CommonActionDialog mClearDialog;
    // 当前清除对话框对应的清除类型
    private int mClearType;
    /**
     * Posted after a cache clear: refreshes launch resource data, then setToast dismisses the
     * block dialog and shows success.
     */
    private final Runnable mCleanCacheRunnable = new Runnable() {
        @Override
        public void run() {
            LaunchActivity.updateNeedResourceData();
            setToast(getString(R.string.chat_message_clear_success));
        }
    };
    private final Runnable mCleanChatSuccRunnable = new Runnable() {
        @Override
        public void run() {
            setToast(getString(R.string.cleaning_success));
        }
    };
    /**
     * Shows the failure toast directly instead of going through setToast, so mBlockDialog is not
     * dismissed here.
     */
    private final Runnable mCleanChatFailRunnable = new Runnable() {
        @Override
        public void run() {
            ToastUtils.showFailure(mActivity, getString(R.string.cleaning_failure));
        }
    };
    /**
     * Rows for the clear dialog; clearData empties it and adds exactly one entry each time.
     */
    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_activity);

        bindHeaderView();
        // Must follow setContentView: the generated binding looks views up in the inflated layout
        // and throws if a required id is absent.
        ButterKnife.bind(mActivity);

        setLeftTitle();
        setHeaderTitle(getString(R.string.setting_title));

        setPageInfoStatic();

        // Created before any click can arrive, since sign-out, setBlockDialogText and setToast all
        // use it.
        mBlockDialog = new BlockDialog(mActivity);

        aboutBtn.setTitleText(getString(R.string.home_my_fragment_about, getString(R.string.app_name_inside)));
    }

    @OnClick(R.id.setting_my_account)
    void onSetMyAccount() {
        KartorStatsCommonAgent.onEvent(mActivity, "1910001001");

        ActivityNav.user().startMyAccount(mActivity, mPageInfo);
    }

    @OnClick(R.id.setting_message)
    void onSetMessage() {
        KartorStatsCommonAgent.onEvent(mActivity, "1910001002");
        StatisticsUtils.onEvent(mActivity, "user_newmessage");

        ActivityNav.user().starNewsNotificationActivity(mActivity, mPageInfo);
    }

    @OnClick(R.id.setting_privacy)
    void onSetPrivacy() {
        StatisticsUtils.onEvent(mActivity, "user_set_secret");
        KartorStatsCommonAgent.onEvent(mActivity, "180106");
        KartorStatsCommonAgent.onEvent(mActivity, "1910001003");

        ActivityNav.user().starPrivacy(mActivity, mPageInfo);
    }

    /**
     * 清除聊天记录
     */
    @OnClick(R.id.setting_clean_chat_record)
    void cleanChatRecord() {
        KartorStatsCommonAgent.onEvent(mActivity, "1910001004");
        clearData(1);
    }

    /**
     * 清除缓存数据
     */
    @OnClick(R.id.setting_clean_temp_data)
    void cleanTempData() {
        KartorStatsCommonAgent.onEvent(mActivity, "270106");
        KartorStatsCommonAgent.onEvent(mActivity, "1910001007");
        clearData(2);
    }

    @OnClick(R.id.setting_kplay_setting)
    void kplaySetting() {
        KartorStatsCommonAgent.onEvent(mActivity, "1910001005");
        ActivityNav.user().startKplaySetting(mActivity, ((BaseActivity) mActivity).getPageInfo());
    }

    @OnClick(R.id.offline_map)
    void offlineMap() {
        KartorStatsCommonAgent.onEvent(mActivity, "1910001006");
        ActivityNav.user().startOfflineMapActivity(mActivity, ((BaseActivity) mActivity).getPageInfo());
    }

    @OnClick(R.id.about)
    void aboutClick() {
        KartorStatsCommonAgent.onEvent(mActivity, "1910001009");
        StatisticsUtils.onEvent(mActivity, "user_about");
        ActivityNav.user().starAbout(mActivity, ((BaseActivity) mActivity).getPageInfo());
        // Marks the current latest version as seen, so the showTipsDot call below hides the dot;
        // e.g. with latest version V needing an update and red-dot version W, the dot shows, and
        // after this click both are V, so the arrow returns.
        CheckVersionUpdateTask.ResJO.Result data = SharedPreferencesUtils.getLatestVersonData(this);
        if (data != null && !TextUtils.isEmpty(data.version)) {
            SharedPreferencesUtils.setAboutRedDotVersion(data.version);
        }
        showTipsDot();
    }

    private void showTipsDot() {
        // The stored red-dot version is compared with equals, so this getter must not return null.
        String aboutRedDotVersion = SharedPreferencesUtils.getAboutRedDotVersion();
        CheckVersionUpdateTask.ResJO.Result data = SharedPreferencesUtils.getLatestVersonData(mActivity);
        if (data != null && data.needUpdate() && !aboutRedDotVersion.equals(data.version)) {
            aboutBtn.setArrowVisibility(View.GONE);
            aboutBtn.setTipsDotVisibility(View.VISIBLE);
        } else {
            aboutBtn.setTipsDotVisibility(View.GONE);
            aboutBtn.setArrowVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(AppUpdateEvent event) {
        showTipsDot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is limited to the foreground; the showTipsDot call catches any version
        // change that happened while paused.
        EventBusManager.global().register(this);
        showTipsDot();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusManager.global().unregister(this);
    }

    /**
     * Type 1 means chat records and any other value means cached data; it picks the dialog's
     * single row and prompt, and confirming passes mClearType == 1 to the task.
     */
    private void clearData(final int type) {
        mColorStrList.clear();
        // Stored in a field because the listener made on the first call outlives it and must see
        // the latest type.
        mClearType = type;
        if (mClearDialog == null) {
            mClearDialog = new CommonActionDialog(mActivity);
            mClearDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    // The clicked position is ignored because the dialog holds only one row.
                    if (mClearDialog.isShowing()) {
                        mClearDialog.dismiss();
                    }
                    // A fresh task each time, since an AsyncTask instance can be executed only
                    // once; the field keeps the newest for onDestroy.
                    mCleanDataTask = new CleanDataTask();
                    mCleanDataTask.execute(mClearType == 1);
                }
            });
        }

        if (type == 1) {
            mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.setting_clean_chat_record), R.color.action_dialog_btn_tx));
        } else {
            mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.setting_clean_temp_data), R.color.action_dialog_btn_tx));
        }

        mClearDialog.addDialogContent(mColorStrList);
        mClearDialog.setTopPrompt((type == 1) ? getString(R.string.clear_chat_records) : getString(R.string.clear_cache_data));
        mClearDialog.show();

    }
    /**
     * Runs the clear off the UI thread: true deletes all messages for the current user id, false
     * clears image, car report, ad and offline H5 caches. Results return through mMainHandler, not
     * onPostExecute.
     */
    private class CleanDataTask extends AsyncTask<Boolean, Void, Void> {

        @Override
        protected Void doInBackground(Boolean... params) {
            if (params[0]) {
                // 清除全部聊天数据
                if (MessageUtils.deleteAllMessage(getUserId_2())) {
                    // Every outcome is delayed 800 ms; onDestroy removes any still-pending
                    // Runnable so none runs after the activity is gone.
                    mMainHandler.postDelayed(mCleanChatSuccRunnable, 800);
                } else {
                    mMainHandler.postDelayed(mCleanChatFailRunnable, 800);
                }
            } else {
                //清除图片缓存
                AppCacheUtils.clearAllImageCache();
                // 清除车辆报告缓存
                CarReportData.clearCache(mActivity, getUserId_2());
                // 删除广告缓存
                AppHelper.getInstance().getAdvertisingController().deleteADCache();
                // 删除离线H5页面
                FileUtils.deleteAllFileInPath(LocalFliePathConfig.getOfflineH5Path());
                // The cache branch checks no results, so it always posts the success Runnable.
                mMainHandler.postDelayed(mCleanCacheRunnable, 800);
            }
            return null;
        }

    }

    @OnClick(R.id.setting_sign_out_btn)
    void onSignOutBtn() {
        StatisticsUtils.onEvent(mActivity, "user_set_loginout");
        // With no logged-in account there is nothing to end on the server, so only the local
        // navigation runs.
        if (!getAppHelper().existLoggedInAccount()) {
            logout();
            return;
        }

        // The block dialog, with empty text, covers the screen until a callback dismisses it.
        setBlockDialogText("");
        mBlockDialog.show();

        UserWebService userWebService = UserWebService.getInstance();
        userWebService.Logout(true, new MyAppServerGetTaskCallback<LogoutTask.QueryParams, AppServerResJO>() {

            @Override
            public void onSuccess(LogoutTask.QueryParams queryParams, Void userData, AppServerResJO result) {
                logoutOnCallback();
            }

            @Override
            public void onFailure(LogoutTask.QueryParams queryParams, Void userData, AppServerResJO result) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, result);
            }

            @Override
            public void onError(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public void onChecksumInvalid() {
                // A response that fails its checksum still leads to the full local logout, as on
                // success.
                super.onChecksumInvalid();
                logoutOnCallback();
            }

            @Override
            public boolean acceptResp() {
                // Responses are dropped once the activity is destroyed, so callbacks never touch
                // dialogs of a dead activity.
                return !isDestroyedCompat();
            }
        });

    }


    /**
     * Order matters: the sync account is removed first, then local login data; navigation happens
     * only if AppHelper.logout returns true, otherwise the RuntimeException stops here.
     */
    private void logoutOnCallback() {
        mBlockDialog.dismiss();
        AccountSyncManager.getInstance().deleteSyncAccount(getApplicationContext());
        if (getAppHelper().logout()) {
            logout();
        } else {
            throw new RuntimeException(":清除本地登录信息失败");
        }
    }

    private void logout() {
        // Restarts the background channel services before opening login, whose clear-task start
        // leaves no settings screen behind.
        CmdChannelWatchService.actionReschedule(mActivity);
        MessengerChannelFacade.startService(mActivity);

        ActivityNav.user().startLoginClearTask(mActivity, null);
    }

    private void setBlockDialogText(String text) {
        mBlockDialog.setText(text);
        mBlockDialog.show();
    }

    /**
     * Shared by both success Runnables: ends the block dialog, then shows a success toast.
     */
    private void setToast(String text) {
        mBlockDialog.dismiss();
        ToastUtils.showSuccess(mActivity, text);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCleanDataTask != null) {
            // cancel(true) may interrupt the background thread; Runnables it already posted are
            // removed just below.
            mCleanDataTask.cancel(true);
        }
        mMainHandler.removeCallbacks(mCleanCacheRunnable);
        mMainHandler.removeCallbacks(mCleanChatSuccRunnable);
        mMainHandler.removeCallbacks(mCleanChatFailRunnable);
    }

    @Override
    public String[] getStatsPageInfo() {
        // Stats page id for this screen; most click event ids above begin with it.
        return new String[]{"1910001"};
    }
}
