/*
 * Shows a banner ad through one of two views from the com.qq.e ads library: a UnifiedBannerView
 * when the ad is an ADMobGenBannerView whose isGdt2() is true, otherwise the older BannerView.
 * createBannerContainer builds the RelativeLayout once and then reuses it, while loadAd may swap
 * in the caller's container. loadAd tears down any earlier views and detaches the container, then
 * one of the two load methods puts the banner view into the container and the container at index 0
 * of ad.getParam() when that is a ViewGroup. Each banner view is paired with a listener wrapper
 * that is released before the view is destroyed, and destroyAd clears both pairs.
 */
package cn.ixdania.admobgensdk.gdt.banner;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.entity.IADMobGenBannerAdController;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.gdt.listener.BannerViewListener;
import cn.ixdania.admobgensdk.gdt.listener.UnifiedBannerListener;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.banner2.UnifiedBannerView;

public class ADMobGenBannerAdControllerImp implements IADMobGenBannerAdController {

    /**
     * Container shared by both load paths. createBannerContainer sets it, and each loadAd replaces
     * it with the container it receives.
     */
    private RelativeLayout bannerContainer;
    /**
     * After any loadAd, at most one of bannerView and unifiedBannerView is live, because both are
     * destroyed before either is created.
     */
    private BannerView bannerView;
    private BannerViewListener bannerViewListener;

    private UnifiedBannerView unifiedBannerView;
    private UnifiedBannerListener unifiedBannerListener;



    @Override
    public RelativeLayout createBannerContainer(IADMobGenAd ad) {
        // Later calls return the existing container unchanged. It returns null if none was built
        // yet and the ad is null or destroyed.
        if(ad != null && !ad.isDestroy() && bannerContainer == null){
            bannerContainer = new RelativeLayout(ad.getActivity());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerContainer.setLayoutParams(layoutParams);
        }
        return bannerContainer;
    }

    @Override
    public boolean loadAd(IADMobGenAd ad, RelativeLayout container, IADMobGenConfiguration config, final ADMobGenBannerAdListener listener) {
        if(container != null){
            if(container != bannerContainer){
                bannerContainer = container;
            }
            // Old views are torn down before the early return below, so a call with a destroyed ad
            // or a null config still clears the previous banner and leaves the container detached.
            destroyUnifiedBanner();
            destroyBannerView();
            // The container is detached so it can be added again at index 0 of the ad's parameter
            // view, since Android refuses to add a view that already has a parent.
            ViewParent parent = bannerContainer.getParent();
            if(parent != null && parent instanceof ViewGroup){
                ViewGroup vg = (ViewGroup)parent;
                vg.removeView(bannerContainer);
            }
            if(ad == null || ad.isDestroy() || config == null){
                return false;
            }
            if(ad instanceof ADMobGenBannerView){
                ADMobGenBannerView gdtBannerAd = (ADMobGenBannerView)ad;
                if(gdtBannerAd.isGdt2()){
                    // Returns true once the load has started. The ad result itself arrives later
                    // through the listener wrapper.
                    loadBannerNew(gdtBannerAd.getRefreshTime(), container, ad, config, listener);
                    return true;
                }
            }
            loadBannerView(container, ad, config, listener);
            return true;
        }
        return false;
    }

    @Override
    public void destroyAd() {
        destroyBannerView();
        destroyUnifiedBanner();
    }

    public void loadBannerNew(int refreshTime, RelativeLayout container, IADMobGenAd ad, IADMobGenConfiguration config, final ADMobGenBannerAdListener listener){
        // loadAd always sets bannerContainer before calling, so that check only matters for direct
        // calls. A null listener also turns the call into a no-op.
        if(ad == null || ad.isDestroy() || config == null || listener == null || bannerContainer == null){
            return ;
        }
        // From loadAd the field is always null here, so a new view is built. A direct call with a
        // live view only repeats loadAD on it.
        if(unifiedBannerView == null){

            unifiedBannerListener = new UnifiedBannerListener(listener);
            unifiedBannerView = new UnifiedBannerView(ad.getActivity(), config.getAppId(), config.getBannerId(ad.getAdIndex(), true), unifiedBannerListener);
            unifiedBannerView.setRefresh(refreshTime);
            unifiedBannerListener.setUnifiedBannerView(unifiedBannerView);

            // Index 0 draws the banner beneath any other children of the container.
            container.addView(unifiedBannerView, 0);
            if(container.getParent() != null){
                ((ViewGroup)container.getParent()).removeView(container);
            }
            if(ad.getParam() instanceof ViewGroup){
                ((ViewGroup)ad.getParam()).addView(container, 0);
            }
        }
        unifiedBannerView.loadAD();
    }
    private void destroyUnifiedBanner(){
        // The listener is released and dropped first. The view is then destroyed and removed from
        // its parent so the container can take a new banner later.
        if(unifiedBannerListener != null){
            unifiedBannerListener.release();
            unifiedBannerListener = null;
        }
        if(unifiedBannerView != null){
            unifiedBannerView.destroy();
            ViewParent parent = unifiedBannerView.getParent();
            if(parent != null && parent instanceof ViewGroup){
                ViewGroup vg = (ViewGroup)parent;
                vg.removeView(unifiedBannerView);
            }
            unifiedBannerView = null;
        }
    }

    private void loadBannerView(RelativeLayout container, IADMobGenAd ad, IADMobGenConfiguration config, final ADMobGenBannerAdListener listener){
        // There are no null checks here because loadAd has already rejected a null or destroyed ad
        // and a null config.
        bannerView = new BannerView(ad.getActivity(), ADSize.BANNER, config.getAppId(), config.getBannerId(ad.getAdIndex(), true));
        // Refresh stays 0 when the ad is not an ADMobGenBannerView.
        int refreshTime = 0;
        if(ad instanceof ADMobGenBannerView){
            refreshTime = ((ADMobGenBannerView)ad).getRefreshTime();
        }

        bannerViewListener = new BannerViewListener(listener);
        bannerView.setADListener(bannerViewListener);
        bannerView.setRefresh(refreshTime);
        // Appended at the end of the container, unlike loadBannerNew, which inserts at index 0.
        container.addView(bannerView);
        if(ad.getParam() instanceof ViewGroup){
            ((ViewGroup)ad.getParam()).addView(container, 0);
        }
        bannerView.loadAD();
    }

    private void destroyBannerView(){
        if(bannerViewListener != null){
            bannerViewListener.release();
            bannerViewListener = null;
        }
        if(bannerView != null){
            bannerView.destroy();
            ViewParent parent = bannerView.getParent();
            if(parent != null && parent instanceof ViewGroup){
                ViewGroup vg = (ViewGroup)parent;
                vg.removeView(bannerView);
            }
            bannerView = null;
        }
    }

}
