/*
 * Sets up universal-image-loader once and supplies display options for each kind of image. Most
 * option sets extend baseBuilder, which caches in memory and on disk, applies EXIF orientation and
 * decodes to RGB_565, then add placeholders or EXACTLY scaling. The photo options keep only disk
 * caching and the trace-thumbnail options only memory caching. Every helper forwards to the
 * library's singleton ImageLoader, which must first be initialised through init.
 */
package com.cqsijian.android.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.webapi.url.BaseAppServerUrl;

/**
 * 图片加载（universal-image-loader）：初始化和各类图片的显示选项
 */
public class ImageLoaderHelper {

    /**
     * 服务器图片：缓存到内存和磁盘
     */
    public static final DisplayImageOptions OPTIONS_SERVER_IMAGE = baseBuilder().build();

    /**
     * 头像，默认图为用户头像
     */
    public static final DisplayImageOptions OPTIONS_AVATAR_DEFAULT = baseBuilder()
            .showImageOnLoading(R.drawable.icon_def_ring_avatar_user)
            .showImageForEmptyUri(R.drawable.icon_def_ring_avatar_user)
            .showImageOnFail(R.drawable.icon_def_ring_avatar_user)
            .build();

    /**
     * 45dp 的头像
     */
    public static final DisplayImageOptions OPTIONS_DEF_AVATAR_45 = OPTIONS_AVATAR_DEFAULT;

    /**
     * 公众号头像
     */
    private static final DisplayImageOptions OPTIONS_GROUP_AVATAR = baseBuilder()
            .showImageOnLoading(R.drawable.icon_def_ring_avatar_public_account)
            .showImageForEmptyUri(R.drawable.icon_def_ring_avatar_public_account)
            .showImageOnFail(R.drawable.icon_def_ring_avatar_public_account)
            .build();

    /**
     * 车辆外观
     */
    private static final DisplayImageOptions OPTIONS_CAR = baseBuilder()
            .showImageForEmptyUri(R.drawable.icon_def_avatar_car)
            .showImageOnFail(R.drawable.icon_def_avatar_car)
            .build();

    /**
     * 活动封面
     */
    public static final DisplayImageOptions OPTIONS_DEF_ACTIVITY_BG = baseBuilder()
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * 矩形背景图（广告位）
     */
    public static final DisplayImageOptions OPTIONS_RECTANGLE_BG = baseBuilder()
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * 报告横幅
     */
    public static final DisplayImageOptions OPTIONS_REPORT_BANNER = baseBuilder()
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * 轨迹缩略图（本地文件，不存磁盘缓存）
     */
    public static final DisplayImageOptions OPTIONS_TRACE_THUMBNAIL_DEFAULT = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 相册背景、照片：大图，不放内存缓存
     */
    private static final DisplayImageOptions OPTIONS_PHOTO = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * RGB_565 takes 2 bytes per pixel instead of 4, halving bitmap memory but dropping
     * transparency.
     */
    private static DisplayImageOptions.Builder baseBuilder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    public static void init(Context context) {
        // Later calls return here, so the first configuration stays in force for the process.
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        // Uses the application context so the loader holds no Activity. The configuration sets
        // three loading threads, one decoded size per image in memory, an 8 MiB (8,388,608-byte)
        // LRU memory cache and a 50 MiB disk cache. It serves the newest request first and uses
        // the server-image options for calls that pass none.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(8 * 1024 * 1024))
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(OPTIONS_SERVER_IMAGE)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                                    ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                                    ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener, progressListener);
    }

    public static void loadImage(String uri, ImageLoadingListener listener) {
        // Loads without a target view using the server-image options; the bitmap arrives through
        // the listener.
        ImageLoader.getInstance().loadImage(uri, OPTIONS_SERVER_IMAGE, listener);
    }

    public static void cancelDisplayTask(ImageView imageView) {
        // Cancels the pending load bound to this view, so a reused view does not later receive an
        // older request's image.
        ImageLoader.getInstance().cancelDisplayTask(imageView);
    }

    /**
     * 用户头像
     */
    public static void displayAvatar(String uri, ImageView imageView) {
        // Same as displayImage with OPTIONS_AVATAR_DEFAULT, whose placeholder covers loading, an
        // empty uri and failure.
        ImageLoader.getInstance().displayImage(uri, imageView, OPTIONS_AVATAR_DEFAULT);
    }

    /**
     * 车队（圈子）头像地址：由车队号得到
     */
    public static String checkAndGetCircleAvatarUrl(String groupId) {
        // Builds the URL from groupId as given: groupId 42 gives hostGroupInfo +
        // "/get_circle_avatar?gid=42", and a null groupId gives gid=null.
        return BaseAppServerUrl.hostGroupInfo + "/get_circle_avatar?gid=" + groupId;
    }

    /**
     * 车队头像：没有头像地址时用车队号对应的头像
     */
    public static void displayGroupAvatar(String groupId, String avatarPath, ImageView imageView) {
        // A blank avatarPath falls back to the group URL; any other path is used unchanged.
        String uri = MyTextUtils.isBlank(avatarPath) ? checkAndGetCircleAvatarUrl(groupId) : avatarPath;
        ImageLoader.getInstance().displayImage(uri, imageView, OPTIONS_GROUP_AVATAR);
    }

    /**
     * 相册背景
     */
    public static void displayAlbumBg(String uri, ImageView imageView) {
        // Album backgrounds share the photo options: disk cache only, EXACTLY scaling and no
        // placeholder.
        ImageLoader.getInstance().displayImage(uri, imageView, OPTIONS_PHOTO);
    }

    /**
     * 本地或网络照片
     */
    public static void displayPhotoImage(String uri, ImageView imageView) {
        // There is no memory caching, so each display of a large photo decodes again from disk or
        // source.
        ImageLoader.getInstance().displayImage(uri, imageView, OPTIONS_PHOTO);
    }

    /**
     * 车辆外观图
     */
    public static void displayCarAppearanceImage(String uri, ImageView imageView) {
        // The car options set placeholders for an empty uri and for failure, but none while
        // loading.
        ImageLoader.getInstance().displayImage(uri, imageView, OPTIONS_CAR);
    }

    /**
     * 车型图标，gray 为 true 时显示为灰色（车辆未绑定设备）
     */
    public static void displayCarModel(String uri, ImageView imageView, boolean gray) {
        // Saturation 0 makes the matrix greyscale. The filter lives on the ImageView, not the
        // bitmap, so it persists across images until cleared.
        if (gray) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            // Cleared explicitly because a view greyed earlier would otherwise stay grey.
            imageView.clearColorFilter();
        }
        // The filter is set before loading starts, so the new image shows in its final colour
        // state.
        ImageLoader.getInstance().displayImage(uri, imageView, OPTIONS_CAR);
    }

    /**
     * 显示资源图片
     */
    public static void displayFromDrawable(int resId, ImageView imageView) {
        ImageLoader.getInstance().displayImage("drawable://" + resId, imageView, OPTIONS_SERVER_IMAGE);
    }

    /**
     * 显示 GIF（universal-image-loader 显示其第一帧）
     *
     * @param cacheInMemory 是否放入内存缓存
     */
    public static void displayGif(Context context, String uri, ImageView imageView, boolean cacheInMemory) {
        displayGif(context, uri, imageView, cacheInMemory, null);
    }

    public static void displayGif(Context context, String uri, ImageView imageView, boolean cacheInMemory,
                                  ImageLoadingListener listener) {
        // Built per call, with no placeholders, no EXIF handling and the library's default bitmap
        // config rather than RGB_565; only memory caching follows the argument.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
    }
}
