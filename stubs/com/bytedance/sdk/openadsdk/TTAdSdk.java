// Stand-in for the Pangle ad SDK's entry point (com.bytedance.sdk.openadsdk). No ad service is in
// this build: its loader answers every banner request with an error (no ad), on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    /** The error code reported when no ad is filled. */
    public static final int NO_AD = 20001;

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative() {
                private final Handler mHandler = new Handler(Looper.getMainLooper());

                @Override
                public void loadBannerAd(AdSlot adSlot, final BannerAdListener listener) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(NO_AD, "no ad");
                            }
                        }
                    });
                }
            };
        }
    };

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
