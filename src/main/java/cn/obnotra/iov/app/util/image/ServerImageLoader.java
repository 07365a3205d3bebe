/*
 * Static entry points for the image loading library's shared loader: init sets it up through
 * ImageLoaderHelper.
 */
package cn.obnotra.iov.app.util.image;

import android.content.Context;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 服务器图片的加载器（图片加载库的全局实例）：init 配置一次，clearCache 清空它的内存和磁盘缓存。
 */
public class ServerImageLoader {

    public static void init(Context context) {
        ImageLoaderHelper.init(context);
    }

    public static void clearCache() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Clearing is skipped when the loader was never initialized.
        if (imageLoader.isInited()) {
            imageLoader.clearMemoryCache();
            imageLoader.clearDiskCache();
        }
    }
}
