package cn.obnotra.iov.app.customized.data;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * The customized entries of the second home tab: id, name, the url opened and the icon (its url,
 * and the loaded drawable when the image is cached).
 */
public class VIPMenuData implements Serializable {
    public static class Item implements Serializable {
        public String id;
        public String name;
        public String url;
        public String icon;
        public transient Drawable drawable;
    }
}
