package cn.ixdania.admobgensdk.gdt.listener;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.comm.util.AdError;

/**
 * Passes the events of a gdt banner on to the placement's listener until released.
 */
public class BannerViewListener implements BannerADListener {

    private ADMobGenBannerAdListener listener;

    public BannerViewListener(ADMobGenBannerAdListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }

    @Override
    public void onNoAD(AdError adError) {
        if (listener != null) {
            listener.onADFailed(adError == null ? "no ad" : adError.getErrorMsg());
        }
    }

    @Override
    public void onADReceiv() {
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
