// Part of the GDT ad SDK stand-ins (com.qq.e.ads), no SDK counterpart: what the banner stand-ins
// (BannerView, UnifiedBannerView) share. No ad service is in this build: the view stays empty and
// every load reports "no ad" to its listener on the main thread.
package com.qq.e.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public abstract class EmptyBannerView<L> extends FrameLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    protected L mListener;
    private int mRefresh;

    protected EmptyBannerView(Activity activity) {
        super(activity);
    }

    /** The listener hears that there is no ad. */
    protected abstract void noAD(L listener, AdError error);

    public void setRefresh(int seconds) {
        mRefresh = seconds;
    }

    public void loadAD() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    noAD(mListener, new AdError(AdError.NO_AD, "no ad"));
                }
            }
        });
    }

    public void destroy() {
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
