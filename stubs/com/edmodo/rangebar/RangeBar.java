// Stand-in for a modified range bar (com.edmodo.rangebar; the served rangebar 1.0.0 lacks the
// MyCallBack, setContext and addMyCallBack members the app uses): a bar of tickCount ticks with a
// left and a right thumb the user drags; callbacks hear when a thumb is let go.
package com.edmodo.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RangeBar extends View {

    /** Hears that the user let go of a thumb. */
    public interface MyCallBack {
        void onRangeBarActionUp();
    }

    private static final int DEFAULT_TICK_COUNT = 3;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<MyCallBack> mCallBacks = new ArrayList<MyCallBack>();
    private final float mThumbRadius;
    private Context mContext;
    private int mTickCount = DEFAULT_TICK_COUNT;
    private int mLeftIndex = 0;
    private int mRightIndex = DEFAULT_TICK_COUNT - 1;
    /** -1 none, 0 left, 1 right. */
    private int mDragging = -1;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        float density = context.getResources().getDisplayMetrics().density;
        mThumbRadius = 10 * density;
        mBarPaint.setColor(Color.LTGRAY);
        mBarPaint.setStrokeWidth(2 * density);
        mLinePaint.setColor(Color.rgb(0x33, 0xb5, 0xe5));
        mLinePaint.setStrokeWidth(4 * density);
        mThumbPaint.setColor(Color.rgb(0x33, 0xb5, 0xe5));
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /** Sets the number of ticks (at least 2) and puts the thumbs on the first and last tick. */
    public void setTickCount(int tickCount) {
        mTickCount = Math.max(2, tickCount);
        mLeftIndex = 0;
        mRightIndex = mTickCount - 1;
        invalidate();
    }

    public void addMyCallBack(MyCallBack callBack) {
        if (!mCallBacks.contains(callBack)) {
            mCallBacks.add(callBack);
        }
    }

    public int getLeftIndex() {
        return mLeftIndex;
    }

    public int getRightIndex() {
        return mRightIndex;
    }

    /** Moves the thumbs to the given ticks, kept within the bar and in order. */
    public void setThumbIndices(int leftIndex, int rightIndex) {
        mLeftIndex = Math.max(0, Math.min(leftIndex, mTickCount - 1));
        mRightIndex = Math.max(mLeftIndex, Math.min(rightIndex, mTickCount - 1));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (mThumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float barLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float tickX(int index) {
        return barLeft() + (barRight() - barLeft()) * index / (mTickCount - 1);
    }

    private int nearestTick(float x) {
        float width = barRight() - barLeft();
        if (width <= 0) {
            return 0;
        }
        int index = Math.round((x - barLeft()) / width * (mTickCount - 1));
        return Math.max(0, Math.min(index, mTickCount - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        canvas.drawLine(barLeft(), cy, barRight(), cy, mBarPaint);
        float left = tickX(mLeftIndex);
        float right = tickX(mRightIndex);
        canvas.drawLine(left, cy, right, cy, mLinePaint);
        canvas.drawCircle(left, cy, mThumbRadius, mThumbPaint);
        canvas.drawCircle(right, cy, mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float toLeft = Math.abs(x - tickX(mLeftIndex));
                float toRight = Math.abs(x - tickX(mRightIndex));
                mDragging = toLeft <= toRight ? 0 : 1;
                if (mLeftIndex == mRightIndex) {
                    // Both thumbs on one tick: the side of the touch picks the one to move.
                    mDragging = x < tickX(mLeftIndex) ? 0 : 1;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
                moveThumb(x);
                mDragging = -1;
                for (MyCallBack callBack : new ArrayList<MyCallBack>(mCallBacks)) {
                    callBack.onRangeBarActionUp();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = -1;
                return true;
            default:
                return false;
        }
    }

    private void moveThumb(float x) {
        int tick = nearestTick(x);
        if (mDragging == 0) {
            mLeftIndex = Math.min(tick, mRightIndex);
        } else if (mDragging == 1) {
            mRightIndex = Math.max(tick, mLeftIndex);
        }
        invalidate();
    }
}
