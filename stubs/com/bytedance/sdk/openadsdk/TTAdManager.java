// Stand-in for the Pangle ad SDK's manager (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {

    TTAdNative createAdNative(Context context);
}
