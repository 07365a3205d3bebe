// Stand-in for the GDT ad SDK's native express ad loader (com.qq.e.ads.nativ). No ad service is in
// this build: every load reports "no ad" to the listener on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onADOpenOverlay(NativeExpressADView adView);

        void onADCloseOverlay(NativeExpressADView adView);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final NativeExpressADListener mListener;
    private VideoOption mVideoOption;

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        mListener = listener;
    }

    /**
     * Kept but never read; the library applies it to the video ads it loads.
     */
    public void setVideoOption(VideoOption option) {
        mVideoOption = option;
    }

    /**
     * The count is ignored; the library requests up to that many ads.
     */
    public void loadAD(int count) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onNoAD(new AdError(AdError.NO_AD, "no ad"));
                }
            }
        });
    }
}
