/*
 * Toggles a view between its laid-out place and just off the nearer side of its parent by
 * animating translationX; the side is chosen by comparing the view's centre with the parent's
 * centre.
 */
package cn.obnotra.iov.app.util;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 属性动画的小工具。
 */
public class MyAnimatorUtils {

    /**
     * 横向滑出/滑回：在原位时滑到靠近的一侧屏幕外（左半边向左，右半边向右），已滑出时滑回原位。
     */
    public static void showOrHideViewByXChange(View view, long duration) {
        float target;
        // Exactly 0 means the view rests in place. Any other translation, including one left
        // part-way through an animation, animates back to 0.
        if (view.getTranslationX() == 0f) {
            // A parent that is not a ViewGroup gives width 0, so the view counts as on the right
            // half and its target becomes -getLeft().
            int parentWidth = view.getParent() instanceof ViewGroup ? ((ViewGroup) view.getParent()).getWidth() : 0;
            boolean onLeft = view.getLeft() + view.getWidth() / 2 < parentWidth / 2;
            // Take a parent 1080 wide and a view spanning 100 to 300: its centre 200 is left of
            // 540, so the target is -300 and the right edge lands at 0. A view spanning 800 to
            // 1000 gets 280, which puts its left edge at the parent's right edge.
            target = onLeft ? -view.getRight() : parentWidth - view.getLeft();
        } else {
            target = 0f;
        }
        ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), target).setDuration(duration).start();
    }
}
