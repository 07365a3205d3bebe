// Stand-in for the Huawei push manager (com.huawei.android.pushagent). No push service is in this
// build: asking for a token does nothing, so no token ever arrives.
package com.huawei.android.pushagent;

import android.content.Context;

public class PushManager {

    public static void requestToken(Context context) {
    }
}
