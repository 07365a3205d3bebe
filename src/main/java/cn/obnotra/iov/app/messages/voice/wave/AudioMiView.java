/*
 * Draws three stacked, fading sine waves around the vertical middle whose height eases toward a
 * target amplitude. A Runnable reposted every 40 ms advances the phase, moves the amplitude toward
 * the target and redraws. startWave starts that loop, setVolume moves the target while it runs,
 * and completeWave sets the target to zero so the wave dies down and the loop then ends by itself.
 */
package cn.obnotra.iov.app.messages.voice.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A moving sound wave shown while a voice is recorded: it swings with the loudness while
 * started and flattens out when completed.
 */
public class AudioMiView extends View {

    private static final long FRAME_MILLIS = 40;
    private static final int LINE_COUNT = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRunning;
    private float mPhase;
    private float mAmplitude = 0.3f;
    private float mTargetAmplitude = 0.3f;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            // The loop ends only once stopped and decayed below 0.01, then snaps to zero so the
            // last frame is a flat line.
            if (!mRunning && mAmplitude <= 0.01f) {
                mAmplitude = 0;
                invalidate();
                return;
            }
            mPhase += 0.25f;
            // Each frame closes 30% of the gap to the target: from 0.3 toward 0 it goes 0.21,
            // 0.147 and so on, dropping to 0.01 or below after about 10 frames, roughly 400 ms.
            mAmplitude += (mTargetAmplitude - mAmplitude) * 0.3f;
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public AudioMiView(Context context) {
        this(context, null);
    }

    public AudioMiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioMiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFF1E90FF);
    }

    public void startWave() {
        mRunning = true;
        mTargetAmplitude = 0.3f;
        // Removing any pending frame first keeps a single loop running when startWave is called
        // again before the wave has ended.
        removeCallbacks(mFrame);
        post(mFrame);
    }

    /** Loudness from 0 to 100. */
    public void setVolume(int volume) {
        // Clamps to 0..100 and maps that onto 0.2..1.0; a volume of 50 gives 0.2 + 50/125 = 0.6.
        mTargetAmplitude = 0.2f + Math.max(0, Math.min(100, volume)) / 125f;
    }

    public void completeWave() {
        mRunning = false;
        mTargetAmplitude = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frame loop so it does not keep reposting itself once the view leaves the
        // window.
        removeCallbacks(mFrame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        final float middle = height / 2f;
        for (int line = 0; line < LINE_COUNT; line++) {
            // Each further line is smaller and fainter: amplitude factors 1, 0.7 and 0.4, alphas
            // 255, 185 and 115.
            final float scale = mAmplitude * (1f - line * 0.3f);
            mPaint.setAlpha(255 - line * 70);
            float lastX = 0;
            float lastY = middle;
            for (int x = 0; x <= width; x += 4) {
                final double t = (double) x / width;
                // Two full sine periods span the width, and the sin(t·π) envelope pins both ends
                // to the middle; at amplitude 1 the peak reaches the top or bottom edge.
                final float y = (float) (middle + Math.sin(t * 4 * Math.PI + mPhase + line)
                        * Math.sin(t * Math.PI) * middle * scale);
                if (x > 0) {
                    canvas.drawLine(lastX, lastY, x, y, mPaint);
                }
                lastX = x;
                lastY = y;
            }
        }
    }
}
