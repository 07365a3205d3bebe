// Stand-in for the GDT ad SDK's banner view (com.qq.e.ads.banner). No ad service is in this build:
// the view stays empty and every load reports "no ad" to its listener on the main thread.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BannerADListener mListener;
    private int mRefresh;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setADListener(BannerADListener listener) {
        mListener = listener;
    }

    public void setRefresh(int seconds) {
        mRefresh = seconds;
    }

    public void loadAD() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onNoAD(new AdError(AdError.NO_AD, "no ad"));
                }
            }
        });
    }

    public void destroy() {
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
