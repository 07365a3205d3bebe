package cn.obnotra.iov.app.bmap.listener;

import android.view.MotionEvent;

/**
 * Told every touch event on the map view.
 */
public interface OnMapViewTouchListener {
    void onTouch(MotionEvent event);
}
