/*
 * Image helpers for unit conversion, loading, rotating car icons with an optional centered badge,
 * and shrinking photos for upload. rotate feeds both rotateImage overloads and both carOverLay
 * overloads. saveBitmap is the JPEG writer behind the quote-image save and the upload scaling.
 * Most missing inputs give null or false instead of throwing, and carOverLay falls back to
 * whichever of its two bitmaps exists.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理
 */
public class ImageUtils {
    private static final String QUOTE_IMAGE_FILE = "quote_image_temp.jpg";
    /**
     * 上传图片的短边上限
     */
    private static final int MAX_SHORT_SIDE = 720;

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 3 dp is 4.5
        // + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static Bitmap getBitmapByPath(String path) {
        if (MyTextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 车辆图标按车头方向（度）旋转
     */
    public static Drawable rotateImage(Resources resources, int resId, float degree) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        return new BitmapDrawable(resources, rotate(bitmap, degree));
    }

    public static Drawable rotateImage(Context context, Bitmap bitmap, float degree) {
        return new BitmapDrawable(context.getResources(), rotate(bitmap, degree));
    }

    /**
     * 旋转后的车辆图标，中间叠加 overlayResId（如停车标志，不旋转）
     */
    public static Drawable carOverLay(Context context, int carResId, int overlayResId, float degree) {
        Bitmap car = BitmapFactory.decodeResource(context.getResources(), carResId);
        return carOverLay(context, car, overlayResId, degree);
    }

    public static Drawable carOverLay(Context context, Bitmap carBitmap, int overlayResId, float degree) {
        // Only the car is rotated; the overlay keeps its upright orientation.
        Bitmap car = rotate(carBitmap, degree);
        Bitmap overlay = BitmapFactory.decodeResource(context.getResources(), overlayResId);
        if (car == null) {
            return new BitmapDrawable(context.getResources(), overlay);
        }
        if (overlay == null) {
            return new BitmapDrawable(context.getResources(), car);
        }
        // A rotated bitmap grows to its bounding box, so the canvas takes the larger size in each
        // dimension and both images are centered on it; a 40x40 icon turned 45 degrees becomes
        // about 57x57.
        int width = Math.max(car.getWidth(), overlay.getWidth());
        int height = Math.max(car.getHeight(), overlay.getHeight());
        // ARGB_8888 keeps the area around the centered images transparent.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(car, (width - car.getWidth()) / 2f, (height - car.getHeight()) / 2f, null);
        canvas.drawBitmap(overlay, (width - overlay.getWidth()) / 2f, (height - overlay.getHeight()) / 2f, null);
        return new BitmapDrawable(context.getResources(), result);
    }

    private static Bitmap rotate(Bitmap bitmap, float degree) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter true smooths the pixels of the rotated image.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 引用图片（分享到话题的截图）的临时文件路径
     */
    public static String getQuoteImageTempFilePath(Context context) {
        // The path is fixed inside the app's cache directory, so each save replaces the previous
        // quote image.
        return new File(context.getCacheDir(), QUOTE_IMAGE_FILE).getAbsolutePath();
    }

    /**
     * 把引用图片保存到临时文件
     */
    public static boolean saveQuoteImageTempFilePath(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        return saveBitmap(bitmap, getQuoteImageTempFilePath(context), 90);
    }

    /**
     * 缩放图片使短边不超过 720 像素，保存为 JPEG 到 dstPath
     */
    public static boolean scaleImageByShortSide(Context context, String srcPath, String dstPath) {
        if (MyTextUtils.isEmpty(srcPath) || MyTextUtils.isEmpty(dstPath)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first decode only reads the size into outWidth and outHeight and allocates no
        // pixels; for an unreadable file those values stay at zero or below, so the method returns
        // false.
        BitmapFactory.decodeFile(srcPath, options);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        if (shortSide <= 0) {
            return false;
        }
        int sampleSize = 1;
        // Picks the largest power-of-two sample that still leaves the short side at 720 or more.
        // For a 3000x4000 photo, 3000/2 = 1500 and 3000/4 = 750 pass but 3000/8 = 375 fails, so
        // the image decodes at 1/4, giving 750x1000.
        while (shortSide / (sampleSize * 2) >= MAX_SHORT_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        int decodedShort = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The sampled decode can still be larger than 720, as in the 750 case, so an exact scale
        // finishes the job: 720/750 = 0.96 turns 750x1000 into 720x960.
        if (decodedShort > MAX_SHORT_SIDE) {
            float scale = (float) MAX_SHORT_SIDE / decodedShort;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can return the same object, which must not be recycled because it
            // is about to be saved.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return saveBitmap(bitmap, dstPath, 85);
    }

    private static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The compress flag is the result; if opening the file fails, the IOException path
            // returns false, and errors on close are ignored.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
