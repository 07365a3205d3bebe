/*
 * Loads one native express ad with the com.qq.e library, sized to full width and automatic height.
 * When the ad is an ADMobGenInformation, its video settings are used: autoplay without Wi-Fi maps
 * to policy 1, otherwise 0, and muting defaults to on. Results reach the callback through a
 * NativeExpressAdListener that shares this controller's main-thread Handler. destroyAd removes
 * that handler's pending work and drops it.
 */
package cn.ixdania.admobgensdk.gdt.information;

import android.os.Handler;
import android.os.Looper;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdController;
import cn.ixdania.admobgensdk.gdt.listener.NativeExpressAdListener;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

public class ADMobGenInformationAdControllerImp implements IADMobGenInformationAdController {

    /**
     * A single main-looper handler is given to every listener. It is null after destroyAd, so a
     * later loadAd passes null to its new listener.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration config, IADMobGenInformationAdCallBack callBack) {
        if(ad == null || ad.isDestroy() || config == null){
            return false;
        }
        int adType = ad.getInformationOrNativeType();
        String id = config.getNativeId(ad.getAdIndex(), adType, true);

        // 动态设置视频播放策略
        boolean gdtAutoPlayWithNotWifi = false;
        boolean isGdtAutoPlayMuted = true;
        if(ad instanceof ADMobGenInformation){
            gdtAutoPlayWithNotWifi =((ADMobGenInformation)ad).isGdtAutoPlayWithNotWifi();
            isGdtAutoPlayMuted = ((ADMobGenInformation)ad).isGdtAutoPlayMuted();
        }
        // Example: isGdtAutoPlayWithNotWifi true gives level 1, and false gives 0.
        int gdtAutoPlayLevel = gdtAutoPlayWithNotWifi? 1 : 0;
        // 视频是否以静音模式播放
        VideoOption option = new VideoOption.Builder().setAutoPlayPolicy(gdtAutoPlayLevel).setAutoPlayMuted(isGdtAutoPlayMuted).build();

        NativeExpressAD nativeExpressAD = new NativeExpressAD(ad.getActivity(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), config.getAppId(), id,
                new NativeExpressAdListener(callBack, handler));
        nativeExpressAD.setVideoOption(option);
        // Requests a count of 1 ad. The method returns true once the request is made, not when it
        // succeeds.
        nativeExpressAD.loadAD(1);
        return true;
    }

    @Override
    public void destroyAd() {
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
