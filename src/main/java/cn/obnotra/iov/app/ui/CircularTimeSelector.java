/*
 * A round time dial. Two parallel arrays mark the ring: minutes[i] sits at angle angles[i], in
 * degrees clockwise from the top. Between two marks the minutes follow the angle linearly, so a
 * drag gives a duration. setInitCircularTimer must run first; until then both arrays are empty and
 * every lookup gives 0. A touch turns into an angle, which is limited to the first and last marks
 * and then stored. A redraw shows it, and the listener gets the duration in whole seconds.
 */
package cn.obnotra.iov.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round dial to pick a duration: a drag button moved around the ring. The ring is marked by two
 * parallel arrays, minutes[i] at angle angles[i] (degrees clockwise from the top); between two
 * marks the minutes follow the angle linearly. The part of the ring up to the button shows the
 * "up" background over the "down" one.
 */
public class CircularTimeSelector extends View {

    /** What the dial is used for. */
    public enum circleType {
        SHARE_CIRCLE,
        MY_TEAM_CIRCLE
    }

    public interface OnSeekChangeListener {
        /** @param newProgress the picked duration in seconds */
        void onProgressChange(CircularTimeSelector view, int newProgress);
    }

    private int[] mMinutes = new int[0];
    private int[] mAngles = new int[0];
    private Bitmap mDragBitmap;
    private Bitmap mDownBitmap;
    private Bitmap mUpBitmap;
    private circleType mType = circleType.SHARE_CIRCLE;
    /**
     * Current button angle in degrees clockwise from the top, always within the first and last
     * mark angles once marks are set; it is the only state that touch, setInitMinute and onDraw
     * share.
     */
    private float mAngle;
    private OnSeekChangeListener mListener;
    private final Rect mDst = new Rect();
    private final RectF mOval = new RectF();
    private final Path mPath = new Path();

    public CircularTimeSelector(Context context) {
        super(context);
    }

    public CircularTimeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularTimeSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInitCircularTimer(int[] minutes, int[] angles, int dragBtnRes, int downBgRes, int upBgRes,
            circleType type) {
        // Extra entries in the longer array are dropped, so the marks stay paired; the copies keep
        // later changes to the caller's arrays out of the view.
        int count = Math.min(minutes.length, angles.length);
        mMinutes = new int[count];
        mAngles = new int[count];
        System.arraycopy(minutes, 0, mMinutes, 0, count);
        System.arraycopy(angles, 0, mAngles, 0, count);
        mDragBitmap = BitmapFactory.decodeResource(getResources(), dragBtnRes);
        mDownBitmap = BitmapFactory.decodeResource(getResources(), downBgRes);
        mUpBitmap = BitmapFactory.decodeResource(getResources(), upBgRes);
        mType = type;
        // The button starts at the first mark.
        mAngle = count > 0 ? mAngles[0] : 0;
        invalidate();
    }

    public void setSeekBarChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    /** Puts the button at the given minutes; with notify the listener is told. */
    public void setInitMinute(float minute, boolean notify) {
        mAngle = angleOfMinute(minute);
        invalidate();
        if (notify) {
            notifyChange();
        }
    }

    /** The picked duration in seconds. */
    public int getNowSeconds() {
        // Minutes are changed to seconds and rounded, for example 12.5 minutes gives 750.
        return Math.round(minuteOfAngle(mAngle) * 60f);
    }

    /**
     * Finds the first mark at or beyond the angle and interpolates back to the mark before it;
     * this needs both arrays in ascending order. For example, with angles {0, 90, 360} and minutes
     * {0, 30, 120}, angle 180 falls in the last segment: part = (180-90)/270 = 1/3, so 30 + 1/3*90
     * = 60 minutes. Angles past either end give that end's minutes.
     */
    private float minuteOfAngle(float angle) {
        int n = mAngles.length;
        if (n == 0) {
            return 0;
        }
        if (angle <= mAngles[0]) {
            return mMinutes[0];
        }
        for (int i = 1; i < n; i++) {
            if (angle <= mAngles[i]) {
                float span = mAngles[i] - mAngles[i - 1];
                // Two marks at the same angle make a zero span; part 1 takes the later mark's
                // minutes instead of dividing by zero.
                float part = span == 0 ? 1 : (angle - mAngles[i - 1]) / span;
                return mMinutes[i - 1] + part * (mMinutes[i] - mMinutes[i - 1]);
            }
        }
        return mMinutes[n - 1];
    }

    /**
     * The reverse of minuteOfAngle. With the same marks, 60 minutes gives 90 + (30/90)*270 = 180
     * degrees. Minutes outside the marks are held to the end angles.
     */
    private float angleOfMinute(float minute) {
        int n = mMinutes.length;
        if (n == 0) {
            return 0;
        }
        if (minute <= mMinutes[0]) {
            return mAngles[0];
        }
        for (int i = 1; i < n; i++) {
            if (minute <= mMinutes[i]) {
                float span = mMinutes[i] - mMinutes[i - 1];
                float part = span == 0 ? 1 : (minute - mMinutes[i - 1]) / span;
                return mAngles[i - 1] + part * (mAngles[i] - mAngles[i - 1]);
            }
        }
        return mAngles[n - 1];
    }

    private void notifyChange() {
        if (mListener != null) {
            mListener.onProgressChange(this, getNowSeconds());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Keeps a scrolling parent from taking over the gesture while the button is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                // atan2(dx, -dy) measures clockwise from the top: a touch right of centre gives
                // 90, below gives 180, left gives -90, which becomes 270.
                float angle = (float) Math.toDegrees(Math.atan2(dx, -dy));
                if (angle < 0) {
                    angle += 360;
                }
                if (mAngles.length > 0) {
                    // Held within the first and last marks, so the button can't leave the dial's
                    // range.
                    angle = Math.max(mAngles[0], Math.min(mAngles[mAngles.length - 1], angle));
                }
                // The listener is only called when the angle really changes, not on every move
                // event.
                if (angle != mAngle) {
                    mAngle = angle;
                    invalidate();
                    notifyChange();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        int dragSize = mDragBitmap != null ? Math.max(mDragBitmap.getWidth(), mDragBitmap.getHeight()) : 0;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        // The ring is the centred square of the shorter side, inset by half the drag button's size
        // so the button stays inside the view at any angle.
        mDst.set(left + dragSize / 2, top + dragSize / 2, left + size - dragSize / 2, top + size - dragSize / 2);
        if (mDownBitmap != null) {
            canvas.drawBitmap(mDownBitmap, null, mDst, null);
        }
        if (mUpBitmap != null) {
            mOval.set(mDst);
            mPath.reset();
            mPath.moveTo(mOval.centerX(), mOval.centerY());
            // On a canvas, 0 degrees is at three o'clock, so -90 starts the wedge at the top;
            // sweeping mAngle clockwise cuts the up image as a pie slice up to the button.
            mPath.arcTo(mOval, -90, mAngle, false);
            mPath.close();
            canvas.save();
            canvas.clipPath(mPath);
            canvas.drawBitmap(mUpBitmap, null, mDst, null);
            canvas.restore();
        }
        if (mDragBitmap != null) {
            float radius = mDst.width() / 2f;
            double rad = Math.toRadians(mAngle);
            // Same angle convention as the touch code: at 90 degrees the button centre is radius
            // to the right of the centre, and at 180 it is straight below.
            float cx = mDst.centerX() + (float) (radius * Math.sin(rad));
            float cy = mDst.centerY() - (float) (radius * Math.cos(rad));
            canvas.drawBitmap(mDragBitmap, cx - mDragBitmap.getWidth() / 2f, cy - mDragBitmap.getHeight() / 2f, null);
        }
    }
}
