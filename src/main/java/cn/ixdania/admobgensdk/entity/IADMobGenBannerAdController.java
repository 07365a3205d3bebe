/*
 * ADMobGenBannerView first calls createBannerContainer, then passes that container and the
 * platform configuration to loadAd; destroyAd ends the controller before it is replaced or the
 * view is destroyed.
 */
package cn.ixdania.admobgensdk.entity;

import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

/**
 * Loads banners of one ad platform into a container.
 */
public interface IADMobGenBannerAdController {

    RelativeLayout createBannerContainer(IADMobGenAd ad);

    boolean loadAd(IADMobGenAd ad, RelativeLayout container, IADMobGenConfiguration config, ADMobGenBannerAdListener listener);

    void destroyAd();
}
