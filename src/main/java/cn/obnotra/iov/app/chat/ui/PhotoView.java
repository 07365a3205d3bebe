/*
 * Shows a bitmap fitted to the view. Once transforms are enabled, a pinch zooms it between 1x and
 * 4x about the fingers' midpoint, and a one-finger drag moves it while it is zoomed. Zoom and drag
 * act on mMatrix, which takes over from the fitted image matrix at the first gesture. Binding a
 * photo, clearing, or turning transforms off returns to the fitted view.
 */
package cn.obnotra.iov.app.chat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view for one photo: fitted to the view, and when transforms are on it can be pinched
 * to zoom (1x..4x) and dragged.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private boolean mTransformsEnabled;
    private final Matrix mMatrix = new Matrix();
    /**
     * Total zoom over the fitted size, kept within 1..MAX_SCALE.
     */
    private float mScale = 1f;
    private float mLastX;
    private float mLastY;
    private final ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The step is cut so the total stays in range: at 3x a factor of 2 would give 6,
                // so the total becomes 4 and the matrix is scaled by 4/3.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
                factor = newScale / mScale;
                mScale = newScale;
                useMatrix();
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void enableImageTransforms(boolean enable) {
        mTransformsEnabled = enable;
        if (!enable) {
            resetTransform();
        }
    }

    public void bindPhoto(Bitmap bitmap) {
        resetTransform();
        setImageBitmap(bitmap);
    }

    public void clear() {
        resetTransform();
        setImageDrawable(null);
    }

    private void resetTransform() {
        mScale = 1f;
        mMatrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }

    private void useMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            // Starts from the matrix the fitted view was drawn with, so switching to the MATRIX
            // scale type doesn't make the photo jump.
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTransformsEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only when zoomed in and not in a pinch. The last position is updated
                // either way, so the next move is measured from here.
                if (mScale > 1f && !mScaleDetector.isInProgress()) {
                    useMatrix();
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the last position moves to the finger that stays, so the
                // following move doesn't lurch by the distance between the two fingers.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(keep);
                mLastY = event.getY(keep);
                break;
            default:
                break;
        }
        super.onTouchEvent(event);
        // Claims the event so the view keeps getting the rest of the gesture.
        return true;
    }
}
