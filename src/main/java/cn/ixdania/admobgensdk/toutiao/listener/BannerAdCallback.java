/*
 * Toutiao banner callback. A loaded banner view is moved into the placement's container, replacing
 * whatever was there, and the listener is told of the receipt; errors are passed on as a failure
 * text. release() drops the container and the listener, after which later callbacks do nothing.
 */
package cn.ixdania.admobgensdk.toutiao.listener;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;

/**
 * Puts a loaded toutiao banner into the placement's container and tells the placement's
 * listener, until released.
 */
public class BannerAdCallback implements TTAdNative.BannerAdListener {

    /**
     * The container and the listener are not final so that release() can let go of them.
     */
    private RelativeLayout container;
    private final int refreshTime;
    private ADMobGenBannerAdListener listener;

    public BannerAdCallback(RelativeLayout container, int refreshTime, ADMobGenBannerAdListener listener) {
        this.container = container;
        this.refreshTime = refreshTime;
        this.listener = listener;
    }

    public void release() {
        container = null;
        listener = null;
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onADFailed(code + " " + message);
        }
    }

    @Override
    public void onBannerAdLoad(TTBannerAd ad) {
        // After release(), a late load is dropped without any report.
        if (container == null || listener == null) {
            return;
        }
        // A null ad, or an ad without a view, is reported as "no ad".
        View bannerView = ad == null ? null : ad.getBannerView();
        if (bannerView == null) {
            listener.onADFailed("no ad");
            return;
        }
        // refreshTime is multiplied by 1000, so 30 becomes 30000; a value of 0 or below leaves the
        // ad's own interval unchanged.
        if (refreshTime > 0) {
            ad.setSlideIntervalTime(refreshTime * 1000);
        }
        // A view can have only one parent, and adding it while it is still attached elsewhere
        // would throw, so it is detached first.
        ViewParent parent = bannerView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(bannerView);
        }
        // Any earlier banner is cleared, so the container holds only the new one.
        container.removeAllViews();
        container.addView(bannerView);
        listener.onADReceiv();
    }
}
