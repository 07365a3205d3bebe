/*
 * Clears both image caches in sequence: first the static cache of the server image loader, then
 * the cache of the car appearance loader singleton.
 */
package cn.obnotra.iov.app.util.app;

import cn.obnotra.iov.app.util.image.ServerImageLoader;
import cn.obnotra.iov.app.util.image.carappearance.CarAppearanceImageLoader;

/**
 * 应用缓存。
 */
public class AppCacheUtils {

    /**
     * 清除全部图片缓存（图片加载库的内存、磁盘缓存和车辆外观图缓存）。可在后台线程调用。
     */
    public static void clearAllImageCache() {
        ServerImageLoader.clearCache();
        CarAppearanceImageLoader.getInstance().clearCache();
    }
}
