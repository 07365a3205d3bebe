/*
 * Events of one banner load, which ADMobGenBannerView hands to a platform's controller.
 */
package cn.ixdania.admobgensdk.ad.listener;

public interface ADMobGenBannerAdListener {

    void onADExposure();

    void onADFailed(String errorMsg);

    void onADReceiv();

    void onADClick();

    void onAdClose();
}
