package cn.obnotra.iov.app.customized;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.obnotra.iov.app.customized.data.HomeFloatMenuData;
import cn.obnotra.iov.app.customized.data.ServiceTelData;
import cn.obnotra.iov.app.customized.data.VIPMenuData;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.util.MyTextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the customized configuration the server sends for the user's product (title, login
 * screen, home menus, service numbers) in SharedPreferences, with its images in the image disk
 * cache. The request body tells the server which version is held, so it sends only a newer one.
 */
public final class CustomizedUtil {
    private static final String PREFS = "customized";
    private static final String KEY_DATA = "data";

    private static volatile CustomizedUtil sInstance;

    /** The stored configuration. */
    public static class CustomizedConfig {
        public String version;
        /** 1 when the customized home menus are enabled. */
        public int enable;
        public String title;
        public String login_bg;
        public String login_logo;
        public String login_tel;
        public ArrayList<VIPMenuData.Item> vip_menu;
        public HomeFloatMenuData home_float_menu;
        public ArrayList<ServiceTelData.Item> service_tel;
    }

    private CustomizedConfig mConfig;

    private CustomizedUtil() {
        mConfig = MyJsonUtils.jsonToBean(getPrefs().getString(KEY_DATA, null), CustomizedConfig.class);
    }

    public static synchronized CustomizedUtil getInstance() {
        if (sInstance == null) {
            sInstance = new CustomizedUtil();
        }
        return sInstance;
    }

    private static SharedPreferences getPrefs() {
        return AppHelper.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored configuration, or null when none is stored. */
    public CustomizedConfig getConfig() {
        return mConfig;
    }

    /** {"version": the version held, "" when none}. */
    public String getRequestBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("version", mConfig != null && mConfig.version != null ? mConfig.version : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    /**
     * Stores the configuration the server sent (JSON of CustomizedConfig), starts caching its
     * images and, when it differs from the held one, posts a CustomizedEvent.
     */
    public void saveCustomizedData(String json) {
        if (MyTextUtils.isBlank(json)) {
            return;
        }
        CustomizedConfig config = MyJsonUtils.jsonToBean(json, CustomizedConfig.class);
        if (config == null) {
            return;
        }
        String old = getPrefs().getString(KEY_DATA, null);
        getPrefs().edit().putString(KEY_DATA, json).commit();
        mConfig = config;
        cacheImages(config);
        if (!json.equals(old)) {
            EventBusManager.global().post(new CustomizedEvent());
        }
    }

    private static void cacheImages(CustomizedConfig config) {
        List<String> urls = new ArrayList<>();
        urls.add(config.login_bg);
        urls.add(config.login_logo);
        if (config.vip_menu != null) {
            for (VIPMenuData.Item item : config.vip_menu) {
                urls.add(item.icon);
            }
        }
        if (config.home_float_menu != null) {
            urls.add(config.home_float_menu.icon);
            urls.add(config.home_float_menu.icon_hide);
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
        for (String url : urls) {
            if (MyTextUtils.isNotBlank(url)) {
                try {
                    ImageLoader.getInstance().loadImage(url, options, null);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The image of the url from the disk cache, or null while it is not downloaded. */
    public static Bitmap getCachedBitmap(String url) {
        if (MyTextUtils.isBlank(url)) {
            return null;
        }
        try {
            File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
            return file != null && file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return null;
        }
    }
}
