// Stand-in for the Pangle ad SDK's banner ad (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTBannerAd {

    View getBannerView();

    void setSlideIntervalTime(int intervalMillis);
}
