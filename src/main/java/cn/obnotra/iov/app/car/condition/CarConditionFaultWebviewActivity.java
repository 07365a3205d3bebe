package cn.obnotra.iov.app.car.condition;

import android.os.Bundle;

import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;

/**
 * The fault item of a car check (v4.3.5): the fault detail page of the car for the fault data handed,
 * under the item's title until the page names its own.
 */
public class CarConditionFaultWebviewActivity extends CommonWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        IntentExtra.setWebViewUrl(getIntent(), WebViewUrl.getCarDetectFaultUrl(this, IntentExtra.getCarId(getIntent()),
                IntentExtra.getCarConditionFaultV435(getIntent())));
        super.onCreate(savedInstanceState);
        setHeaderTitle(IntentExtra.getDetectionTitle(getIntent()));
    }
}
