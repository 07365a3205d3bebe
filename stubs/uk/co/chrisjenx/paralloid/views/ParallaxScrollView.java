// Stand-in for the parallax scroll library's ScrollView (uk.co.chrisjenx.paralloid.views): each view
// given to parallaxViewBy is shifted down by scrollY * multiplier as the content scrolls, so it
// moves slower than the content.
package uk.co.chrisjenx.paralloid.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.paralloid.Parallaxor;

public class ParallaxScrollView extends ScrollView implements Parallaxor {

    private static final class Target {
        final WeakReference<View> view;
        final float multiplier;

        Target(View view, float multiplier) {
            this.view = new WeakReference<View>(view);
            this.multiplier = multiplier;
        }
    }

    private final List<Target> mTargets = new ArrayList<Target>();

    public ParallaxScrollView(Context context) {
        super(context);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void parallaxViewBy(View view, float multiplier) {
        for (int i = mTargets.size() - 1; i >= 0; i--) {
            View existing = mTargets.get(i).view.get();
            if (existing == null || existing == view) {
                mTargets.remove(i);
            }
        }
        mTargets.add(new Target(view, multiplier));
        view.setTranslationY(getScrollY() * multiplier);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (Target target : mTargets) {
            View view = target.view.get();
            if (view != null) {
                view.setTranslationY(t * target.multiplier);
            }
        }
    }
}
