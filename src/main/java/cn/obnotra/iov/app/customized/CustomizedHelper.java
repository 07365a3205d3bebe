/*
 * Static getters over the configuration stored in CustomizedUtil, turning blank values and missing
 * images into null so callers fall back to the bundled defaults. The config is read again on every
 * call, so data stored later by saveCustomizedData shows up in the next call. Images come only
 * from the disk cache and are null until downloaded.
 */
package cn.obnotra.iov.app.customized;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.obnotra.iov.app.customized.data.HomeFloatMenuData;
import cn.obnotra.iov.app.customized.data.ServiceTelData;
import cn.obnotra.iov.app.customized.data.VIPMenuData;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.MyTextUtils;

import java.util.ArrayList;

/**
 * Read access to the customized configuration (see CustomizedUtil). Every getter returns null
 * when nothing is customized, and the callers then use the bundled defaults.
 */
public final class CustomizedHelper {

    private CustomizedHelper() {
    }

    private static CustomizedUtil.CustomizedConfig config() {
        return CustomizedUtil.getInstance().getConfig();
    }

    public static boolean isEnableCustomConfig() {
        CustomizedUtil.CustomizedConfig config = config();
        // The customized menus count as enabled only when enable is exactly 1; 0 or any other
        // value is off.
        return config != null && config.enable == 1;
    }

    public static String getTitle() {
        CustomizedUtil.CustomizedConfig config = config();
        // A blank title is treated the same as no title.
        return config != null && MyTextUtils.isNotBlank(config.title) ? config.title : null;
    }

    public static Bitmap getLoginBg() {
        CustomizedUtil.CustomizedConfig config = config();
        return config != null ? CustomizedUtil.getCachedBitmap(config.login_bg) : null;
    }

    public static Bitmap getLoginLogo() {
        CustomizedUtil.CustomizedConfig config = config();
        return config != null ? CustomizedUtil.getCachedBitmap(config.login_logo) : null;
    }

    public static String getLoginTel() {
        CustomizedUtil.CustomizedConfig config = config();
        return config != null && MyTextUtils.isNotBlank(config.login_tel) ? config.login_tel : null;
    }

    /** The customized menu entries, each with its icon drawable when the icon is cached. */
    public static ArrayList<VIPMenuData.Item> getVIPMenu() {
        CustomizedUtil.CustomizedConfig config = config();
        if (config == null || config.vip_menu == null) {
            return null;
        }
        // The list is new, but its items are the config's own objects, so the drawable is written
        // onto the stored items.
        ArrayList<VIPMenuData.Item> list = new ArrayList<>(config.vip_menu);
        for (VIPMenuData.Item item : list) {
            Bitmap icon = CustomizedUtil.getCachedBitmap(item.icon);
            // The drawable is reset to null when the icon is not cached, which clears a drawable
            // set on an earlier call.
            item.drawable = icon != null
                    ? new BitmapDrawable(AppHelper.getInstance().getContext().getResources(), icon) : null;
        }
        return list;
    }

    public static HomeFloatMenuData getHomeFloatMenu() {
        CustomizedUtil.CustomizedConfig config = config();
        return config != null ? config.home_float_menu : null;
    }

    public static ArrayList<ServiceTelData.Item> getServiceTel() {
        CustomizedUtil.CustomizedConfig config = config();
        // An empty list also returns null, so callers use their default numbers; otherwise a copy
        // is returned.
        return config != null && config.service_tel != null && !config.service_tel.isEmpty()
                ? new ArrayList<>(config.service_tel) : null;
    }
}
