// Stand-in for the Pangle ad SDK's ad loader (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {

    interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    void loadBannerAd(AdSlot adSlot, BannerAdListener listener);
}
