/*
 * Animates a view's height by rewriting its layout params on every frame, moving linearly from the
 * start height to the end height and truncating to whole pixels. willChangeBounds answers true
 * because the view's size, and so the layout, changes during the animation.
 */
package cn.obnotra.iov.app.ui.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the height of a view from one value to another (expanding or collapsing it).
 */
public class ExpandAnimation extends Animation {

    private final View mView;
    private final int mFromHeight;
    private final int mToHeight;

    public ExpandAnimation(View view, int fromHeight, int toHeight) {
        mView = view;
        mFromHeight = fromHeight;
        mToHeight = toHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        // For example, from 100 to 300 at interpolated time 0.25 the height is 150. The view must
        // already have layout params here.
        params.height = (int) (mFromHeight + (mToHeight - mFromHeight) * interpolatedTime);
        mView.setLayoutParams(params);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
