/*
 * A round view with a drawn microphone and three states, set by startSpeaking, startDeal and
 * toNormalStatus. In the two active states an endlessly repeating linear animator writes its 0..1
 * value to mProgress and invalidates. onDraw turns that value into an expanding, fading ring while
 * speaking and a quarter arc turning round the circle while dealing. At most one animator exists
 * at a time: each state change cancels the previous one, and so does detaching from the window.
 */
package cn.obnotra.iov.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 语音输入按钮：一个带话筒的圆。
 * 普通状态静止；startSpeaking 后外圈波纹向外扩散（正在听）；startDeal 后外圈转动的弧（正在识别）；
 * toNormalStatus 回到普通状态。
 */
public class SpeakView extends View {

    private static final int STATUS_NORMAL = 0;
    private static final int STATUS_SPEAKING = 1;
    private static final int STATUS_DEALING = 2;

    private static final int MAIN_COLOR = 0xFF28A6F7;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Chooses what onDraw draws around the circle.
     */
    private int mStatus = STATUS_NORMAL;
    /**
     * Animation phase in 0..1; it returns to 0 in the normal state.
     */
    private float mProgress;
    private ValueAnimator mAnimator;

    public SpeakView(Context context) {
        this(context, null);
    }

    public SpeakView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(MAIN_COLOR);
        mRingPaint.setColor(MAIN_COLOR);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mMicPaint.setColor(0xFFFFFFFF);
        mMicPaint.setStrokeCap(Paint.Cap.ROUND);
        setClickable(true);
    }

    public void startSpeaking() {
        // 1200 ms per ripple.
        startStatus(STATUS_SPEAKING, 1200);
    }

    public void startDeal() {
        // 1000 ms per full turn of the arc.
        startStatus(STATUS_DEALING, 1000);
    }

    public void toNormalStatus() {
        stopAnimator();
        mStatus = STATUS_NORMAL;
        mProgress = 0;
        invalidate();
    }

    private void startStatus(int status, long duration) {
        // Cancelling first keeps two animators from both writing mProgress.
        stopAnimator();
        mStatus = status;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(duration);
        // Runs until another state change, toNormalStatus or detaching cancels it.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private void stopAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Clearing the reference makes a later stop a no-op.
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animation so it doesn't keep invalidating a view that is no longer
        // attached.
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 100dp square unless the parent's spec says otherwise.
        int defaultSize = (int) (100 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxR = Math.min(getWidth(), getHeight()) / 2f;
        // On a 200-pixel view maxR is 100, the circle radius r is 60 and the stroke is 5.
        float r = maxR * 0.6f;
        float stroke = maxR * 0.05f;
        mRingPaint.setStrokeWidth(stroke);

        if (mStatus == STATUS_SPEAKING) {
            // 向外扩散、逐渐变淡的波纹
            float ringR = r + (maxR - r - stroke) * mProgress;
            // With those numbers, progress 0.5 gives a radius of 77.5 and alpha 127; ending at
            // maxR - stroke keeps the stroke inside the view.
            mRingPaint.setAlpha((int) (255 * (1 - mProgress)));
            canvas.drawCircle(cx, cy, ringR, mRingPaint);
        } else if (mStatus == STATUS_DEALING) {
            // 绕圆转动的弧
            float ringR = r + (maxR - r) / 2f;
            // Alpha is reset because the speaking state may have left it faded.
            mRingPaint.setAlpha(255);
            mRect.set(cx - ringR, cy - ringR, cx + ringR, cy + ringR);
            // A start angle of 360 * progress turns the 90-degree arc once per cycle on a ring
            // midway between circle and edge (radius 80 in the example).
            canvas.drawArc(mRect, 360 * mProgress, 90, false, mRingPaint);
        }

        // Drawn after the ring so the filled circle hides the ring while it starts at radius r.
        canvas.drawCircle(cx, cy, r, mCirclePaint);

        // 话筒：圆角矩形的头、弧形的托、竖杆
        float micW = r * 0.36f;
        float micH = r * 0.6f;
        // Head is 0.36r wide and 0.6r tall, reaching 0.75 of its height above centre; a corner
        // radius of half the width rounds its ends.
        mRect.set(cx - micW / 2, cy - micH * 0.75f, cx + micW / 2, cy + micH * 0.25f);
        mMicPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(mRect, micW / 2, micW / 2, mMicPaint);
        mMicPaint.setStyle(Paint.Style.STROKE);
        // mMicPaint is shared, so its style switches between fill and stroke on every draw.
        mMicPaint.setStrokeWidth(r * 0.07f);
        mRect.set(cx - micW * 0.85f, cy - micH * 0.45f, cx + micW * 0.85f, cy + micH * 0.45f);
        // A sweep from 0 to 180 degrees goes clockwise on screen through the bottom, drawing the
        // U-shaped holder under the head.
        canvas.drawArc(mRect, 0, 180, false, mMicPaint);
        // The stem runs from the bottom of the holder arc at 0.45 micH down to 0.7 micH below
        // centre.
        canvas.drawLine(cx, cy + micH * 0.45f, cx, cy + micH * 0.7f, mMicPaint);
    }
}
