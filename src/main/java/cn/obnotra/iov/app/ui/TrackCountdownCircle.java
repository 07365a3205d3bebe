package cn.obnotra.iov.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring showing how much of a share time is left: the full ring is the total time, the coloured
 * arc the part not yet elapsed.
 */
public class TrackCountdownCircle extends View {
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private long mTotalTime;
    private long mElapsedTime;

    public TrackCountdownCircle(Context context) {
        this(context, null);
    }

    public TrackCountdownCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(stroke);
        mBackPaint.setColor(Color.LTGRAY);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.parseColor("#1E90FF"));
    }

    public void setTotalTime(long totalTime) {
        mTotalTime = totalTime;
        invalidate();
    }

    /** The time elapsed of the total; the arc shows what is left of it. */
    public void setSurplusTime(long elapsedTime) {
        mElapsedTime = elapsedTime;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mBackPaint.getStrokeWidth() / 2f;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mRect, 0, 360, false, mBackPaint);
        if (mTotalTime > 0) {
            long left = Math.max(0, Math.min(mTotalTime, mTotalTime - mElapsedTime));
            canvas.drawArc(mRect, -90, 360f * left / mTotalTime, false, mArcPaint);
        }
    }
}
