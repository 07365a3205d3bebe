package cn.obnotra.iov.app.customized.data;

import android.graphics.Bitmap;

import cn.obnotra.iov.app.customized.CustomizedUtil;

import java.io.Serializable;

/**
 * The customized floating entry of the home map: id, the url opened, and the icons shown open
 * (icon) and folded (icon_hide).
 */
public class HomeFloatMenuData implements Serializable {
    public String id;
    public String url;
    public String icon;
    public String icon_hide;

    /** The cached open icon, or null while it is not downloaded. */
    public Bitmap getIconBitmap() {
        return CustomizedUtil.getCachedBitmap(icon);
    }

    /** The cached folded icon, or null while it is not downloaded. */
    public Bitmap getIconHideBitmap() {
        return CustomizedUtil.getCachedBitmap(icon_hide);
    }
}
