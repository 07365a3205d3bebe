package cn.obnotra.iov.app.car.condition;

import android.os.Bundle;

import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;

/**
 * The car check item of a device that was never online: the device-not-online page, under the
 * item's title until the page names its own.
 */
public class CarConditionDealNeverOnline extends CommonWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        IntentExtra.setWebViewUrl(getIntent(), WebViewUrl.getDeviceNotOnlinePageUrl());
        super.onCreate(savedInstanceState);
        setHeaderTitle(IntentExtra.getDetectionTitle(getIntent()));
    }
}
