/*
 * Draws five stars in a row, each first in grey and then repainted in the fill colour, clipped to
 * that star's share of the score. setStar clamps and stores the score, and onDraw works out each
 * star's share from it. mStarPath is rebuilt for every star during onDraw and ends up holding the
 * last star drawn.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 五角星评分：画 5 颗星，按分数（0 到 5，可有小数）从左往右填色，小数部分填相应比例。
 */
public class ScoreView extends View {

    private static final int STAR_COUNT = 5;
    private static final int FILL_COLOR = 0xFFFFB400;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private double mStar;

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(double star) {
        // Clamped to 0..5, so 7 draws five full stars and -1 draws none.
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // By default each star is 20dp, so the view is five stars wide and one high plus padding;
        // resolveSize lets the parent's spec override this.
        int defaultSize = (int) (20 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float availableW = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableH = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each star is a square as large as fits both a fifth of the width and the full height;
        // the row is centred vertically but aligned left.
        float size = Math.min(availableW / STAR_COUNT, availableH);
        if (size <= 0) {
            return;
        }
        float top = getPaddingTop() + (availableH - size) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * size;
            // An outer radius of 0.45 times size leaves a small margin inside each square.
            buildStar(left + size / 2f, top + size / 2f, size * 0.45f);
            mPaint.setColor(EMPTY_COLOR);
            canvas.drawPath(mStarPath, mPaint);
            // Star i gets score - i, limited to 0..1: a score of 3.4 fills stars 0 to 2 fully,
            // star 3 by 0.4 and star 4 not at all.
            double fill = Math.max(0, Math.min(1, mStar - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left fraction of the square paints only that part of the star,
                // and save/restore keeps the clip off later stars.
                canvas.clipRect(new RectF(left, top, left + (float) (size * fill), top + size));
                mPaint.setColor(FILL_COLOR);
                canvas.drawPath(mStarPath, mPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float outerR) {
        // Ten points alternate between outer and inner radius, 36 degrees apart and starting
        // straight up; the inner radius is 0.4 times the outer.
        float innerR = outerR * 0.4f;
        mStarPath.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = k % 2 == 0 ? outerR : innerR;
            float x = cx + (float) (r * Math.cos(angle));
            // Subtracting turns the math angle into screen coordinates, where y grows downward, so
            // the first point is at the top.
            float y = cy - (float) (r * Math.sin(angle));
            if (k == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}
