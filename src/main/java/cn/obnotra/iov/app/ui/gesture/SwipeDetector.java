package cn.obnotra.iov.app.ui.gesture;

import android.view.MotionEvent;

/**
 * Tells whether a fling is a swipe in a direction: long and fast enough, and more along that axis
 * than across it.
 */
public class SwipeDetector {
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    public boolean isSwipeUp(MotionEvent e1, MotionEvent e2, float velocityY) {
        return Math.abs(e1.getX() - e2.getX()) <= SWIPE_MAX_OFF_PATH
                && e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE
                && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY;
    }
}
