package cn.obnotra.iov.app.home.map;

import android.view.View;

/**
 * Runs a step of an animation on the view's next animation frame each time it is prodded.
 */
public class Stepper {

    private final View mView;
    private final Runnable mStep;

    public Stepper(View view, Runnable step) {
        mView = view;
        mStep = step;
    }

    public void prod() {
        mView.removeCallbacks(mStep);
        mView.postOnAnimation(mStep);
    }
}
