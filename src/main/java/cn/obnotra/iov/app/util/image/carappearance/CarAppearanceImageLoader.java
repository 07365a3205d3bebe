/*
 * Finds a car's appearance image URL in the current user's car data and loads it without blocking.
 * loadImage checks a process-wide LRU cache keyed by URL, then the caller's LoadContext keyed by
 * car id. If neither has the image, it posts one load per URL per context to the main thread. A
 * completed load fills both caches. Callers poll: the first call returns null, and a later call
 * returns the bitmap once loading is done.
 */
package cn.obnotra.iov.app.util.image.carappearance;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.view.View;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.MyTextUtils;

/**
 * 车辆外观图（地图上车的图标）：按车辆 id 找到该车的外观图地址并加载。
 * loadImage 不阻塞：已加载过就直接给出图片，否则开始加载并返回 null（下次再取即可得到）。
 * 每个页面用自己的 LoadContext 记住它已取到的图片；所有页面共用一份按地址的内存缓存。
 */
public class CarAppearanceImageLoader {

    /**
     * LruCache counts entries here, since sizeOf is not overridden, so at most 20 bitmaps are kept
     * whatever their size.
     */
    private static final int MEMORY_CACHE_COUNT = 20;

    /**
     * Created lazily by init or getInstance; both are synchronized, so only one instance is made.
     */
    private static CarAppearanceImageLoader sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> mMemoryCache = new LruCache<>(MEMORY_CACHE_COUNT);

    /**
     * 一个页面的加载记录：车辆 id 对应已取到的图片，以及正在加载的地址。
     */
    public static class LoadContext {
        /**
         * Bitmaps this page has already received, kept even after the shared cache evicts them.
         */
        private final Map<String, Bitmap> mBitmaps = new HashMap<>();
        /**
         * URLs with a load in flight for this context, which stops repeated calls from starting
         * duplicate loads. Each URL is removed on complete, fail or cancel, so a failed URL is
         * retried on the next call.
         */
        private final Set<String> mLoadingUrls = new HashSet<>();
    }

    private CarAppearanceImageLoader() {
    }

    public static synchronized void init(Context context) {
        // Creates the instance if needed and initializes the image loader on every call.
        if (sInstance == null) {
            sInstance = new CarAppearanceImageLoader();
        }
        ImageLoaderHelper.init(context);
    }

    public static synchronized CarAppearanceImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new CarAppearanceImageLoader();
        }
        return sInstance;
    }

    public LoadContext createLoadContext() {
        return new LoadContext();
    }

    /**
     * 车辆外观图；还没加载好（或该车没有外观图）时返回 null。
     */
    public Bitmap loadImage(final LoadContext loadContext, final String carId) {
        if (loadContext == null || carId == null) {
            return null;
        }
        // Looked up on every call, so a changed image path for the car is used from the next call
        // on.
        final String url = getCarAppearanceUrl(carId);
        if (MyTextUtils.isBlank(url)) {
            return null;
        }
        // The shared cache is checked first. A hit is also copied into this context, so it
        // survives later eviction.
        Bitmap bitmap = mMemoryCache.get(url);
        if (bitmap != null) {
            loadContext.mBitmaps.put(carId, bitmap);
            return bitmap;
        }
        bitmap = loadContext.mBitmaps.get(carId);
        if (bitmap != null) {
            return bitmap;
        }
        // Set.add returns false while the URL is already loading for this context, so only the
        // first call posts a load.
        if (loadContext.mLoadingUrls.add(url)) {
            // Posting starts the load on the main thread, whichever thread called loadImage.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ImageLoaderHelper.loadImage(url, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            loadContext.mLoadingUrls.remove(url);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            loadContext.mLoadingUrls.remove(url);
                            if (loadedImage != null) {
                                // Stored in both caches. Another context waiting on the same URL
                                // picks it up from the shared cache on its next call.
                                mMemoryCache.put(url, loadedImage);
                                loadContext.mBitmaps.put(carId, loadedImage);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            loadContext.mLoadingUrls.remove(url);
                        }
                    });
                }
            });
        }
        // Reached when the load is pending or has just been started.
        return null;
    }

    /** 清空共用的内存缓存 */
    public void clearCache() {
        // Clears only the shared cache; bitmaps already held by LoadContext objects stay.
        mMemoryCache.evictAll();
    }

    private static String getCarAppearanceUrl(String carId) {
        AppHelper helper = AppHelper.getInstance();
        // null when the current user has no car with this id, which loadImage treats like a blank
        // URL.
        CarInfo carInfo = helper.getCarData().getCarInfo(helper.getUserId(), carId);
        return carInfo == null ? null : carInfo.avatarPath;
    }
}
