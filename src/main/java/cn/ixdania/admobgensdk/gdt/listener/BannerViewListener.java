package cn.ixdania.admobgensdk.gdt.listener;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.qq.e.ads.banner.BannerADListener;

/**
 * Passes the events of a gdt banner on to the placement's listener until released.
 */
public class BannerViewListener extends BannerListenerBase implements BannerADListener {

    public BannerViewListener(ADMobGenBannerAdListener listener) {
        super(listener);
    }

    @Override
    public void onADReceiv() {
        received();
    }

    @Override
    public void onADClosed() {
        closed();
    }
}
