/*
 * Information placement that holds the activity, the index and the type given at construction,
 * plus two gdt video autoplay flags. It owns no views or controller, so destroy() only sets the
 * flag that isDestroy reports.
 */
package cn.ixdania.admobgensdk.ad.information;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;

/**
 * An information (native express) ad placement and its video play settings.
 */
public class ADMobGenInformation implements IADMobGenAd {

    private final Activity activity;
    private final int adIndex;
    private final int informationOrNativeType;
    private boolean destroy;
    private boolean gdtAutoPlayWithNotWifi;
    /**
     * By default video autoplay is muted, and it does not autoplay off Wi-Fi, until the setters
     * change it.
     */
    private boolean gdtAutoPlayMuted = true;

    public ADMobGenInformation(Activity activity, int adIndex, int informationOrNativeType) {
        this.activity = activity;
        this.adIndex = adIndex;
        this.informationOrNativeType = informationOrNativeType;
    }

    public boolean isGdtAutoPlayWithNotWifi() {
        return gdtAutoPlayWithNotWifi;
    }

    public void setGdtAutoPlayWithNotWifi(boolean gdtAutoPlayWithNotWifi) {
        this.gdtAutoPlayWithNotWifi = gdtAutoPlayWithNotWifi;
    }

    public boolean isGdtAutoPlayMuted() {
        return gdtAutoPlayMuted;
    }

    public void setGdtAutoPlayMuted(boolean gdtAutoPlayMuted) {
        this.gdtAutoPlayMuted = gdtAutoPlayMuted;
    }

    public void destroy() {
        destroy = true;
    }

    @Override
    public boolean isDestroy() {
        return destroy;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public int getAdIndex() {
        return adIndex;
    }

    @Override
    public int getInformationOrNativeType() {
        return informationOrNativeType;
    }

    @Override
    public Object getParam() {
        // Unlike the banner view, which returns itself, this placement passes no extra parameter.
        return null;
    }
}
