/*
 * Runs three view animations. The like animation switches the icon to its pressed image and pulses
 * it larger. The unlike animation switches the icon back and briefly shrinks it. The prompt slides
 * a text view down into place, holds it, fades it out and then hides it. Each one first clears any
 * running animation on the view, so a new tap replaces the old animation instead of stacking on
 * it. The icon image is swapped before the animation starts, so the final image stays even if the
 * animation is cut short.
 */
package cn.obnotra.iov.app.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

/**
 * 几个界面动画：点赞、取消点赞、列表顶部的刷新结果提示。
 */
public class AnimationUtils {

    private static final long THUMB_UP_DURATION = 1000;
    private static final long CANCEL_THUMB_UP_DURATION = 300;
    private static final long PROMPT_SHOW_DURATION = 300;
    private static final long PROMPT_STAY_DURATION = 1500;

    /**
     * 点赞：图标换成已赞，并放大再弹回。
     */
    public static void thumbUpAnim(ImageView imageView) {
        imageView.clearAnimation();
        imageView.setImageResource(R.drawable.ico_zan_pressed);
        ScaleAnimation scale = new ScaleAnimation(1f, 1.6f, 1f, 1.6f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Half the duration plus one reversed repeat makes the full grow-and-shrink cycle last
        // 1000 ms: 500 ms up to 1.6x about the center, then 500 ms back.
        scale.setDuration(THUMB_UP_DURATION / 2);
        scale.setRepeatCount(1);
        scale.setRepeatMode(Animation.REVERSE);
        // The overshoot interpolator pushes the scale briefly past its target before it settles,
        // which gives the bounce.
        scale.setInterpolator(new OvershootInterpolator());
        imageView.startAnimation(scale);
    }

    /**
     * 取消点赞：图标换回未赞，并轻微缩小再恢复。
     */
    public static void cancelThumbUpAnim(ImageView imageView) {
        imageView.clearAnimation();
        imageView.setImageResource(R.drawable.ico_zan_normal);
        ScaleAnimation scale = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Same split as the like animation: 150 ms down to 0.8x and 150 ms back, 300 ms in all.
        scale.setDuration(CANCEL_THUMB_UP_DURATION / 2);
        scale.setRepeatCount(1);
        scale.setRepeatMode(Animation.REVERSE);
        imageView.startAnimation(scale);
    }

    /**
     * 刷新结果提示：从上方滑入显示一会儿，再淡出隐藏。
     */
    public static void showDownloadPrompt(final TextView promptView) {
        promptView.clearAnimation();
        promptView.setVisibility(View.VISIBLE);
        // Both children run inside one set, so a single end callback can hide the view once the
        // fade is done.
        AnimationSet set = new AnimationSet(true);
        // The y offset runs from minus one view height to zero, so the text slides down from just
        // above its resting place.
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(PROMPT_SHOW_DURATION);
        set.addAnimation(in);
        AlphaAnimation out = new AlphaAnimation(1f, 0f);
        // The fade starts at 300 + 1500 = 1800 ms and lasts 300 ms, so the whole set ends about
        // 2100 ms after it starts.
        out.setStartOffset(PROMPT_SHOW_DURATION + PROMPT_STAY_DURATION);
        out.setDuration(PROMPT_SHOW_DURATION);
        set.addAnimation(out);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without GONE the view would come back at full opacity when the animation ends,
                // because the alpha change is not kept after the animation finishes.
                promptView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        promptView.startAnimation(set);
    }
}
