/*
 * Loads pictures from a path or file uri without blocking the caller and keeps decoded bitmaps in
 * a memory cache. A cache hit is handed back at once on the calling thread. A miss is decoded on a
 * two-thread pool, reduced by a power-of-two sample size toward the width and height given to the
 * constructor, cached if decoding worked, and then posted to the main thread. The ImageView
 * overload wraps the callback so that it only shows the result if the view's tag still matches.
 */
package cn.obnotra.iov.app.albumpicker.albumutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes pictures from the device storage in the background, scaled down to about the given size,
 * and keeps them in a memory cache.
 */
public class SDCardImageLoader {

    public interface ImageCallback {
        void imageLoaded(Bitmap bitmap, String imageUrl);
    }

    private final Bitmap.Config mConfig;
    private final int mWidth;
    private final int mHeight;
    private final LruCache<String, Bitmap> mCache;
    /**
     * Two worker threads, so at most two pictures decode at the same time and further requests
     * wait in the pool's queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public SDCardImageLoader(Bitmap.Config config, int width, int height) {
        mConfig = config;
        mWidth = width;
        mHeight = height;
        // The cache may use one eighth of the heap limit, counted in bytes through sizeOf; with a
        // 256 MB limit that is 32 MB, and the least recently used bitmaps are evicted beyond it.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /** Decodes the picture (a path or file uri) and reports it on the main thread (null on failure). */
    public void loadImage(final String imagePath, final ImageCallback callback) {
        // A null path skips the cache lookup and goes to the pool, where decode returns null for
        // it.
        Bitmap cached = imagePath != null ? mCache.get(imagePath) : null;
        if (cached != null) {
            // A hit calls back right away on the caller's thread, not through the main handler.
            callback.imageLoaded(cached, imagePath);
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(imagePath);
                // Failed decodes are not cached, so the same path is decoded again on the next
                // request.
                if (bitmap != null) {
                    mCache.put(imagePath, bitmap);
                }
                // The callback always runs on the main thread, with a null bitmap on failure, so
                // callers may touch views in it.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoaded(bitmap, imagePath);
                    }
                });
            }
        });
    }

    /**
     * Shows the picture in the view, if the view's tag is still the path when it is decoded (rows
     * are recycled).
     */
    public void loadImage(final String imagePath, final ImageView imageView) {
        loadImage(imagePath, new ImageCallback() {
            @Override
            public void imageLoaded(Bitmap bitmap, String imageUrl) {
                Object tag = imageView.getTag();
                // A null tag accepts any result; a tag set to another path means the row was
                // recycled for another picture, and the stale bitmap is dropped.
                if (bitmap != null && (tag == null || tag.equals(imageUrl))) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    public void clearCache() {
        mCache.evictAll();
    }

    private Bitmap decode(String imagePath) {
        if (imagePath == null) {
            return null;
        }
        String path = imagePath.startsWith("file://") ? Uri.parse(imagePath).getPath() : imagePath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // A width or height of zero or less keeps sample 1, which decodes at full size.
        if (mWidth > 0 && mHeight > 0) {
            // Doubles the sample while the next halving still covers both targets: a 4000x3000
            // picture for 500x500 goes 1, 2, 4, then stops because 3000/8 = 375 is below 500, so
            // it decodes at 1000x750.
            while (options.outWidth / (sample * 2) >= mWidth && options.outHeight / (sample * 2) >= mHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Without inJustDecodeBounds, this second call decodes the pixels at the chosen sample
        // size and pixel config.
        options.inPreferredConfig = mConfig;
        return BitmapFactory.decodeFile(path, options);
    }
}
