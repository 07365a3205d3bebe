package cn.ixdania.admobgensdk.toutiao;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Access to the toutiao ad SDK's manager.
 */
public class SdkInitImp {

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
