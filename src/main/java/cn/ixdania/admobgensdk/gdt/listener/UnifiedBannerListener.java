package cn.ixdania.admobgensdk.gdt.listener;

import android.view.ViewGroup;
import android.view.ViewParent;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * Passes the events of a gdt unified banner on to the placement's listener until released; a
 * closed banner is taken out of its container.
 */
public class UnifiedBannerListener implements UnifiedBannerADListener {

    private ADMobGenBannerAdListener listener;
    private UnifiedBannerView unifiedBannerView;

    public UnifiedBannerListener(ADMobGenBannerAdListener listener) {
        this.listener = listener;
    }

    public void setUnifiedBannerView(UnifiedBannerView unifiedBannerView) {
        this.unifiedBannerView = unifiedBannerView;
    }

    public void release() {
        listener = null;
        unifiedBannerView = null;
    }

    @Override
    public void onNoAD(AdError adError) {
        if (listener != null) {
            listener.onADFailed(adError == null ? "no ad" : adError.getErrorMsg());
        }
    }

    @Override
    public void onADReceive() {
        if (listener != null) {
            listener.onADReceiv();
        }
    }

    @Override
    public void onADExposure() {
        if (listener != null) {
            listener.onADExposure();
        }
    }

    @Override
    public void onADClosed() {
        if (unifiedBannerView != null) {
            ViewParent parent = unifiedBannerView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(unifiedBannerView);
            }
        }
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onADClicked() {
        if (listener != null) {
            listener.onADClick();
        }
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADOpenOverlay() {
    }

    @Override
    public void onADCloseOverlay() {
    }
}
