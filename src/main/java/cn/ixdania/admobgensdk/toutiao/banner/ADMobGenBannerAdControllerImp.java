/*
 * Shows a banner through the com.bytedance openadsdk library. createBannerContainer builds a
 * BannerContainerView once, sized from the ad's TT width and height when both are positive. loadAd
 * takes the caller's container, detaches it, releases the previous callback and builds an AdSlot
 * with the banner id and a requested image size. It then asks a TTAdNative for a banner whose
 * result goes to a BannerAdCallback holding the container, refresh time and listener. The
 * TTAdNative is created lazily from SdkInitImp's manager and dropped by destroyAd.
 */
package cn.ixdania.admobgensdk.toutiao.banner;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.entity.IADMobGenBannerAdController;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.BannerAdCallback;
import cn.ixdania.admobgensdk.toutiao.view.BannerContainerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class ADMobGenBannerAdControllerImp implements IADMobGenBannerAdController {

    private RelativeLayout bannerContainer;
    private TTAdNative adNative;
    private BannerAdCallback adCallback;

    @Override
    public RelativeLayout createBannerContainer(IADMobGenAd ad) {
        if(ad != null && !ad.isDestroy() && bannerContainer == null){
            ADMobGenBannerView bannerView = (ADMobGenBannerView)ad;
            // Both dimensions must be positive. For example, a TT width of 600 with a height of 0
            // falls to the constructor with no size.
            if(bannerView.getTTwidth() > 0 && bannerView.getTTheight() > 0){
                bannerContainer = new BannerContainerView(ad.getActivity(), bannerView.getTTwidth(), bannerView.getTTheight());
            }else {
                bannerContainer = new BannerContainerView(ad.getActivity());
            }
            // Setting even an empty listener makes the container clickable, so taps on it are
            // consumed here instead of passing to views behind it.
            bannerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
        return bannerContainer;
    }

    @Override
    public boolean loadAd(IADMobGenAd ad, RelativeLayout container, IADMobGenConfiguration config, final ADMobGenBannerAdListener listener) {
        if(container != null){
            if(container != bannerContainer){
                bannerContainer = container;
            }
            ViewParent parent = bannerContainer.getParent();
            if(parent != null && parent instanceof ViewGroup){
                ViewGroup vg = (ViewGroup)parent;
                vg.removeView(bannerContainer);
            }
            // Releases the old callback and drops the cached TTAdNative, so getAdNative below
            // creates a fresh one from the current activity.
            destroyAd();

            if(ad == null || ad.isDestroy() || config == null){
                return false;
            }
            String id = config.getBannerId(ad.getAdIndex(), true);
            // The default requested size is 640 by 100 and is replaced only when both TT
            // dimensions are positive. For example, 0 by 150 keeps 640 by 100.
            int width = 640;
            int height = 100;
            int refreshTime = 0;
            if(ad instanceof ADMobGenBannerView){
                ADMobGenBannerView bannerView = (ADMobGenBannerView)ad;
                if(bannerView.getTTwidth() > 0 && bannerView.getTTheight() > 0){
                    width = bannerView.getTTwidth();
                    height = bannerView.getTTheight();
                }
                refreshTime = bannerView.getRefreshTime();
            }
            AdSlot adSlot =  new AdSlot.Builder()
                    .setCodeId(id)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(width, height)
                    .build();
            adCallback = new BannerAdCallback(container, refreshTime, listener);
            // This local shadows the field, and getAdNative fills the field as well. When
            // SdkInitImp has no manager, the method returns false with adCallback already set and
            // the container still detached.
            TTAdNative adNative = getAdNative(ad);
            if(adNative == null){
                return false;
            }
            adNative.loadBannerAd(adSlot, adCallback);
            // 将容器添加到父布局
            if(ad.getParam() instanceof ViewGroup){
                ((ViewGroup)ad.getParam()).addView(container, 0);
            }
            return true;
        }
        return false;
    }

    /**
     * The TTAdNative is cached per controller. It stays null when SdkInitImp.getAdManager()
     * returns null, so the next call tries again.
     */
    private TTAdNative getAdNative(IADMobGenAd ad){
        if(adNative == null){
            TTAdManager adManager = SdkInitImp.getAdManager();
            if(adManager != null){
                adNative = adManager.createAdNative(ad.getActivity());
            }
        }
        return adNative;
    }

    @Override
    public void destroyAd() {
        if(adCallback != null){
            adCallback.release();
            adCallback = null;
        }
        if(adNative != null){
            adNative = null;
        }
    }

}
