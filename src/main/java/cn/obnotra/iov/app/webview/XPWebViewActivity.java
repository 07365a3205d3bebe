package cn.obnotra.iov.app.webview;

import android.os.Bundle;

import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webview.data.OfflineH5AppData;

/**
 * Opens a web application of the app (OfflineH5AppData, from a link of type offline_h5_app) in
 * the common web view: its start page is the address of the application.
 */
public class XPWebViewActivity extends CommonWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final OfflineH5AppData data = IntentExtra.getXPData(getIntent());
        if (data != null && IntentExtra.getWebViewUrl(getIntent()) == null) {
            IntentExtra.setWebViewUrl(getIntent(), data.url);
        }
        super.onCreate(savedInstanceState);
    }
}
