/*
 * Hosts an insurance web page and reacts to its app calls. After the parent configures the web
 * view controller, an "insurance" app-call handler is added. When the page calls it with status
 * "1", the car id from the "cid" query parameter and the incoming page info go to the insurance
 * info completion screen that ActivityNav starts, and this screen closes. The header's right icon
 * opens the insurance declaration page; its right title simply closes the screen.
 */
package cn.obnotra.iov.app.insure;

import android.net.Uri;

import butterknife.OnClick;

import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.app.webview.WebViewController;
import cn.obnotra.iov.app.webview.appcall.AppCallProcesser;
import cn.cstonline.kartor3.R;

public class InsuranceActivity extends CommonWebViewActivity {


    @Override
    protected void initWebViewController(WebViewController controller) {
        super.initWebViewController(controller);

        controller.addAppCallProcessers("insurance", new AppCallProcesser() {

            @Override
            public void process(Uri uri) {
                String status = uri.getQueryParameter("status");
                String carId = uri.getQueryParameter("cid");
                // Any other status, or a missing one, is ignored and the page stays open.
                if ("1".equals(status)) {
                    //完善资料
                    ActivityNav.car().startInsuranceInfoPerfect(mActivity, carId, IntentExtra.getPageInfo(mActivity.getIntent()));
                    finish();
                }
            }
        });
    }

    @Override public void onPageStarted(String pageUrl) {
        super.onPageStarted(pageUrl);
    }

    @OnClick(R.id.header_right_icon)
    void onHeaderRightBtnClick() {
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.INSURE_DECLARATION, null);
    }

    @OnClick(R.id.header_right_title)
    void onHeaderRightTxvClick() {
        finish();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }
}
