// Stand-in for the Alipay SDK's app payment (com.alipay.sdk.app). There is no payment service in
// this build: every order answers unpaid, resultStatus "4000" (order payment failed).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays nothing; the answer has resultStatus "4000", an empty result and a memo saying why. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "no payment service");
        return result;
    }
}
