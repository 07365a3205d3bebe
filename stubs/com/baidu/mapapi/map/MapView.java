// Stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map): a plain FrameLayout that
// draws no map. It lays out its children (those with MapViewLayoutParams at their map coordinate
// or screen point), hands touches to its BaiduMap (taps become marker or map clicks, drags move
// the centre) and tells the map once it has been laid out.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Unlike the SDK's view, only one-finger drags and taps are handled, with no pinch or double-tap
 * zoom; an up that never passed the touch slop is a tap, matched to markers within 24 dp.
 */
public class MapView extends FrameLayout {

    private final BaiduMap mMap;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;
    private boolean mZoomControlsShown = true;
    private boolean mScaleControlShown = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMap = new BaiduMap(this);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * Empty here, where the SDK's view pauses and resumes its map drawing.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
    }

    /**
     * Only stored; this view draws no zoom or scale controls, unlike the SDK's.
     */
    public void showZoomControls(boolean show) {
        mZoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        mScaleControlShown = show;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getLayoutParams() instanceof MapViewLayoutParams) || child.getVisibility() == GONE) {
                continue;
            }
            MapViewLayoutParams lp = (MapViewLayoutParams) child.getLayoutParams();
            Point anchor = null;
            if (lp.layoutMode == MapViewLayoutParams.ELayoutMode.mapMode && lp.position != null) {
                anchor = mMap.toScreen(lp.position);
            } else if (lp.layoutMode == MapViewLayoutParams.ELayoutMode.absoluteMode && lp.point != null) {
                anchor = lp.point;
            }
            if (anchor == null) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = anchor.x - w / 2 + lp.xOffset;
            int y = anchor.y - h + lp.yOffset;
            child.layout(x, y, x + w, y + h);
        }
        if (getWidth() > 0 && getHeight() > 0) {
            mMap.onLaidOut();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        mMap.onTouch(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && (Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop)) {
                    mDragging = true;
                }
                if (mDragging) {
                    mMap.onDrag(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    mMap.onTap(event.getX(), event.getY(), 24 * getResources().getDisplayMetrics().density);
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
