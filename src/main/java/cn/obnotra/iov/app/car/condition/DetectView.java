/*
 * Draws a check progress ring. The arc sweeps clockwise from twelve o'clock by the angle last set.
 * Each of the six nodes whose result has been set gets a dot on the ring, green for success and
 * orange otherwise. Each setter stores its value and calls invalidate so that onDraw repaints.
 */
package cn.obnotra.iov.app.car.condition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring of a car check: the arc drawn so far and a dot per check node (1..6) coloured by its
 * result, green passed, orange warned.
 */
public class DetectView extends View {

    private static final int NODE_COUNT = 6;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mAngle;
    /**
     * Boolean rather than boolean, so null marks a node with no result yet, and onDraw skips it.
     */
    private final Boolean[] mResults = new Boolean[NODE_COUNT];

    public DetectView(Context context) {
        this(context, null);
    }

    public DetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setColor(Color.WHITE);
    }

    public void setProgressRingAngle(int angle) {
        mAngle = angle;
        invalidate();
    }

    /**
     * @param node 1-based node position
     */
    public void setCheckResult(int node, boolean success) {
        // Nodes outside 1..6 are ignored. Node 1 is stored at index 0.
        if (node >= 1 && node <= NODE_COUNT) {
            mResults[node - 1] = success;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke scales with width, with a floor of 2: a 400 px wide view gets 10, and
        // anything under 80 px gets 2.
        float stroke = Math.max(2f, getWidth() / 40f);
        mRingPaint.setStrokeWidth(stroke);
        // The radius leaves a margin of two strokes so the ring and its dots stay inside the view.
        // For example, 400x300 with stroke 10 gives 150 - 20 = 130.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke * 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mRect, -90, mAngle, false, mRingPaint);
        for (int i = 0; i < NODE_COUNT; i++) {
            if (mResults[i] == null) {
                continue;
            }
            mNodePaint.setColor(mResults[i] ? Color.GREEN : Color.rgb(255, 152, 0));
            // Node i sits at -90 + 60·i degrees, so node 1 is at the top and node 2 is at -30, up
            // and to the right, since screen y grows downward.
            double a = Math.toRadians(-90 + 360.0 * i / NODE_COUNT);
            canvas.drawCircle(cx + (float) (radius * Math.cos(a)), cy + (float) (radius * Math.sin(a)), stroke * 1.5f, mNodePaint);
        }
    }
}
