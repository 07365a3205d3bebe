// Stand-in for the GDT ad SDK's banner view (com.qq.e.ads.banner). No ad service is in this build:
// the view stays empty and every load reports "no ad" to its listener on the main thread.
package com.qq.e.ads.banner;

import android.app.Activity;

import com.qq.e.ads.EmptyBannerView;
import com.qq.e.comm.util.AdError;

public class BannerView extends EmptyBannerView<BannerADListener> {

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setADListener(BannerADListener listener) {
        mListener = listener;
    }

    @Override
    protected void noAD(BannerADListener listener, AdError error) {
        listener.onNoAD(error);
    }
}
