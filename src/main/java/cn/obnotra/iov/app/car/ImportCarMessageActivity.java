/*
 * Shows an H5 page of imported-car messages for one car and user in a WebView run by
 * WebViewController, with a header menu that clears those messages. onCreate reads the car and
 * user ids from the launching intent. If either is empty, it closes at once with an error toast;
 * otherwise it loads a URL built from both ids. Back navigation walks the web history before
 * closing the activity. Page events go to KartorStatsCommonAgent at creation, on each stats
 * callback, on later resumes and on destroy. A successful clear reloads the start page and posts a
 * CarImportMessageClearEvent on the global bus.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CarImportMessageClearEvent;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.ImportCarMessageClearTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.WebViewController;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class ImportCarMessageActivity extends BaseActivity implements WebViewController.WebViewCallback {

    @BindView(R.id.webview_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.load_web_wv)
    WebView loadWebView;
    @BindView(R.id.loading)
    ProgressBar progresBar;

    private WebViewController mWebViewController;
    private String carId;
    private String uid;
    private CommonActionDialog moreDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_car_message_layout);
        bindHeaderView();
        // ButterKnife searches the window for the bound ids, so binding must come after
        // setContentView.
        ButterKnife.bind(this);

        setLeftTitle();
        setRightIcon(R.drawable.friend_home_more_btn);

        Intent intent = getIntent();
        carId = IntentExtra.getCarId(intent);
        uid = IntentExtra.getUserId(intent);

        // When the intent asks for it, the keyguard-dismiss flag is set only briefly: the decor
        // view clears it again 50 ms later, so it does not stay on for the activity's whole life.
        if (IntentExtra.getIsDismissLockScreen(intent)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            View decorView = getWindow().getDecorView();
            decorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                }
            }, 50);
        }

        // Returns before the web controller is built, so the page is never loaded unless both ids
        // are present.
        if (MyTextUtils.isEmpty(carId) || MyTextUtils.isEmpty(uid)) {
            ToastUtils.showFailure(mActivity, getString(R.string.error));
            finish();
            return;
        }

        String url = WebViewUrl.getImportCarMessageH5(carId, uid);
        // This activity is passed as the controller's WebViewCallback, so page starts, title
        // updates and stats events reach the override methods below.
        mWebViewController = new WebViewController(mActivity, mMainLayout, loadWebView, loadWebView, progresBar, url, this);
        mWebViewController.loadStartPage();

        KartorStatsCommonAgent.onH5PageEvnet(this, "19990010", url, "1");
    }

    @Override
    public boolean isStatsPage() {
        return false;
    }

    @Override
    public void onPageStarted(String url) {

    }

    @OnClick(R.id.header_right_icon)
    public void clickMore() {
        // The dialog is built once and reused. Its only entry is the clear-all action, so the item
        // click does not check the position.
        if (moreDialog == null) {
            moreDialog = new CommonActionDialog(mActivity);
            List<ActionDialogAdapter.FontColor> list = new ArrayList<>();
            list.add(new ActionDialogAdapter.FontColor(getString(R.string.clear_all), R.color.action_dialog_btn_tx));
            moreDialog.addDialogContent(list);
            moreDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    // The dialog is dismissed before the request starts, so it is not showing
                    // while the server call runs.
                    moreDialog.dismiss();
                    CarWebService.getInstance().clearCarImportMessage(carId, new MyAppServerTaskCallback<ImportCarMessageClearTask.QueryParams, ImportCarMessageClearTask.BodyJO, AppServerResJO>() {
                        @Override
                        public void onSuccess(ImportCarMessageClearTask.QueryParams params, ImportCarMessageClearTask.BodyJO bodyJO, AppServerResJO resJO) {
                            ToastUtils.showSuccess(getBaseContext(), getString(R.string.chat_message_clear_success));
                            // After a clear, the start page is loaded again and the cleared car id
                            // is announced on the global event bus.
                            mWebViewController.loadStartPage();
                            CarImportMessageClearEvent event = new CarImportMessageClearEvent();
                            event.carId = carId;
                            EventBusManager.global().post(event);
                        }

                        @Override
                        public void onFailure(ImportCarMessageClearTask.QueryParams params, ImportCarMessageClearTask.BodyJO bodyJO, AppServerResJO resJO) {
                            ToastUtils.showFailure(getBaseContext(), getString(R.string.chat_message_clear_fail));
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtils.showError(getBaseContext());
                        }
                    });
                }
            });
        }
        // Stops repeated taps from showing the same dialog twice.
        if (!moreDialog.isShowing()) {
            moreDialog.show();
        }
    }

    @Override
    protected void onBackBtnClick() {
        // The activity closes only when goBack returns false; otherwise the tap just moves back
        // one step in the web history.
        if (!mWebViewController.goBack()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the hardware back key through the same history-first handling as the header back
        // button.
        onBackBtnClick();
    }

    @Override
    public void onTitleUpdate(String title) {
        setHeaderTitle(title);
    }

    /**
     * Uses the same event code as the call in onCreate and differs only in the final argument.
     */
    @Override
    public void onStatsPage(String url) {
        KartorStatsCommonAgent.onH5PageEvnet(this, "19990010", url, "2");
    }

    @Override
    protected void onResume() {
        // Logged on every resume except the first, whose page view onCreate records with its own
        // event; the flag is checked before super.onResume runs.
        if (!isFirstTimeEnterResume) {
            KartorStatsCommonAgent.onH5PageEvnet(this, "19990009", mWebViewController);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The closing event is recorded before the superclass teardown runs.
        KartorStatsCommonAgent.onH5PageEvnet(this, "19990011", mWebViewController);
        super.onDestroy();
    }
}
