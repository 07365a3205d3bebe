/*
 * Static, stateless view helpers: null-safe visibility setters, dp-to-pixel conversion, showing
 * and hiding the soft keyboard, drawing a view into a bitmap, and window and orientation queries.
 * There are also helpers to highlight every occurrence of a key in a text and to size the album
 * header of a GroupPullHeadLayout. The methods that take an Activity read its window, resources or
 * input method service.
 */
package cn.obnotra.iov.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;

/**
 * 视图工具
 */
public class ViewUtils {
    /**
     * 相册每行的图片数
     */
    private static final int ALBUM_COLUMN_COUNT = 4;

    public static void visible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void gone(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void invisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    private static void setVisibility(int visibility, View... views) {
        // A null array and null entries are both skipped, so callers can pass views that may not
        // exist.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * visible 为 true 时显示，否则隐藏（GONE）
     */
    public static void setVisible(View view, boolean visible) {
        if (visible) {
            // Passing one view builds a one-element array for the varargs setter.
            visible(view);
        } else {
            gone(view);
        }
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view still supplies the window token, which is all
        // hideSoftInputFromWindow needs.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 让 view 获得焦点并弹出软键盘
     */
    public static void openSoftInput(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        // Focus is requested first because the input method shows only for the focused view.
        // SHOW_IMPLICIT marks the request as not explicitly made by the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 把 view 按给定宽高绘制成图片
     */
    public static Bitmap getBitmapFromView(View view, int width, int height) {
        if (view == null || width <= 0 || height <= 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes per pixel, so 1080 by 1920 needs about 8 MB. The view draws at
        // its current layout, clipped to width and height.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 窗口可见区域（去掉状态栏）的高度
     */
    public static int getDecorViewHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The visible frame excludes the status bar and any area covered by the soft keyboard. An
        // empty frame falls back to the screen height.
        int height = rect.height();
        if (height <= 0) {
            height = activity.getResources().getDisplayMetrics().heightPixels;
        }
        return height;
    }

    public static boolean isPortrait(Activity activity) {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 把 text 中与 key 相同的部分标成 color；text 中没有 key 时返回 null
     */
    public static CharSequence highlightString(String key, String text, int color) {
        if (MyTextUtils.isEmpty(key) || MyTextUtils.isEmpty(text)) {
            return null;
        }
        int index = text.indexOf(key);
        if (index < 0) {
            return null;
        }
        SpannableString spannable = new SpannableString(text);
        // Searching resumes after each hit, so hits never overlap: key "ab" in "abcab" marks 0 to
        // 2 and 3 to 5, while key "aa" in "aaa" marks only 0 to 2. Each hit gets its own span
        // object, because setting the same span again would only move it.
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(key, index + key.length());
        }
        return spannable;
    }

    /**
     * 相册背景的高度：itemCount 张图片按每行 4 张排列（每张为屏宽的 1/4）的总高度
     */
    public static void setAlbumBgHeight(Activity activity, GroupPullHeadLayout layout, int itemCount) {
        if (activity == null || layout == null) {
            return;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Ceiling division: 5 items give (5 + 3) / 4 = 2 rows. On a 1080 px wide screen each row
        // is 270 px, so the height is 540; 0 items give 0.
        int rows = (itemCount + ALBUM_COLUMN_COUNT - 1) / ALBUM_COLUMN_COUNT;
        layout.setAlbumHeight(rows * (dm.widthPixels / ALBUM_COLUMN_COUNT));
    }
}
