/*
 * Shared base of the gdt banner listeners: each event is forwarded while the listener is set, and
 * release() nulls the listener so that later callbacks are dropped silently.
 */
package cn.ixdania.admobgensdk.gdt.listener;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.qq.e.comm.util.AdError;

/**
 * Passes the events of a gdt banner (either kind) on to the placement's listener until released.
 */
abstract class BannerListenerBase {

    ADMobGenBannerAdListener listener;

    BannerListenerBase(ADMobGenBannerAdListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }

    void received() {
        if (listener != null) {
            listener.onADReceiv();
        }
    }

    void closed() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    public void onNoAD(AdError adError) {
        if (listener != null) {
            // A null error is reported as "no ad".
            listener.onADFailed(adError == null ? "no ad" : adError.getErrorMsg());
        }
    }

    public void onADExposure() {
        if (listener != null) {
            listener.onADExposure();
        }
    }

    public void onADClicked() {
        if (listener != null) {
            listener.onADClick();
        }
    }

    /**
     * This event and the two overlay events are not passed on; the banner listener has no matching
     * call.
     */
    public void onADLeftApplication() {
    }

    public void onADOpenOverlay() {
    }

    public void onADCloseOverlay() {
    }
}
