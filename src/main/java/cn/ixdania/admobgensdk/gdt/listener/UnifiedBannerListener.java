package cn.ixdania.admobgensdk.gdt.listener;

import android.view.ViewGroup;
import android.view.ViewParent;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;

/**
 * Passes the events of a gdt unified banner on to the placement's listener until released; a
 * closed banner is taken out of its container.
 */
public class UnifiedBannerListener extends BannerListenerBase implements UnifiedBannerADListener {

    private UnifiedBannerView unifiedBannerView;

    public UnifiedBannerListener(ADMobGenBannerAdListener listener) {
        super(listener);
    }

    public void setUnifiedBannerView(UnifiedBannerView unifiedBannerView) {
        this.unifiedBannerView = unifiedBannerView;
    }

    @Override
    public void release() {
        super.release();
        unifiedBannerView = null;
    }

    @Override
    public void onADReceive() {
        received();
    }

    @Override
    public void onADClosed() {
        if (unifiedBannerView != null) {
            ViewParent parent = unifiedBannerView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(unifiedBannerView);
            }
        }
        closed();
    }
}
