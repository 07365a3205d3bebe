// Stand-in for the GDT ad SDK's unified banner view (com.qq.e.ads.banner2). No ad service is in
// this build: the view stays empty and every load reports "no ad" to its listener on the main thread.
package com.qq.e.ads.banner2;

import android.app.Activity;

import com.qq.e.ads.EmptyBannerView;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends EmptyBannerView<UnifiedBannerADListener> {

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mListener = listener;
    }

    @Override
    protected void noAD(UnifiedBannerADListener listener, AdError error) {
        listener.onNoAD(error);
    }
}
