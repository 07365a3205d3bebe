/*
 * setContent stores the highlight centre, places the tip row through its FrameLayout margins (or a
 * translation posted until its height is known), then shows the layer and asks for a redraw.
 * onDraw reads the stored centre to cut a round hole in the mask, and the tip row, a child view,
 * is drawn over the mask afterwards. close fades the whole layer out and leaves it GONE at full
 * alpha, so the next setContent shows it opaque again.
 */
package cn.obnotra.iov.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 高亮引导层：整个视图盖上半透明黑色，只在 (x, y) 处留一个亮圈，旁边显示提示文字。
 * isTop 为 true 时（亮点靠上）文字在亮圈下方，否则在上方；文字左右各留 marginLR dp；showClose 时文字后带关闭符号。
 * 点击整个引导层交给 setContent 给的监听，close 淡出后隐藏。
 */
public class CommonLightGuideView extends FrameLayout {

    /**
     * The top byte is the alpha, so the black mask stays partly see-through.
     */
    private static final int MASK_COLOR = 0xB3000000;
    private static final int HIGHLIGHT_RADIUS_DP = 28;

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused and rebuilt on every draw, so it always matches the current size and point.
     */
    private final Path mMaskPath = new Path();
    private final LinearLayout mTipLayout;
    private final TextView mContentTv;
    private final TextView mCloseTv;
    /**
     * A negative value means no point has been set yet, and onDraw then paints the mask with no
     * hole.
     */
    private float mX = -1;
    private float mY = -1;

    public CommonLightGuideView(Context context) {
        this(context, null);
    }

    public CommonLightGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLightGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout skips onDraw by default; without this line the mask is never painted.
        setWillNotDraw(false);
        mMaskPaint.setColor(MASK_COLOR);
        // With even-odd filling, the area covered by both the rectangle and the circle is left
        // unfilled, which turns the circle into a hole.
        mMaskPath.setFillType(Path.FillType.EVEN_ODD);

        mTipLayout = new LinearLayout(context);
        mTipLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTipLayout.setGravity(Gravity.CENTER_VERTICAL);
        mContentTv = new TextView(context);
        mContentTv.setTextColor(Color.WHITE);
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTipLayout.addView(mContentTv);
        mCloseTv = new TextView(context);
        mCloseTv.setTextColor(Color.WHITE);
        mCloseTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The leading space keeps the close sign apart from the tip text.
        mCloseTv.setText(" \u00D7");
        mTipLayout.addView(mCloseTv);
        // setContent casts these params to FrameLayout.LayoutParams, so the row must keep this
        // kind of params.
        addView(mTipLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5 + 0.5, which truncates to
        // 23.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 显示引导：亮圈中心 (x, y)（像素，相对本视图），提示文字 content。
     */
    public void setContent(String content, float x, float y, boolean isTop, int marginLR, boolean showClose,
                           View.OnClickListener listener) {
        mX = x;
        mY = y;
        mContentTv.setText(content);
        mCloseTv.setVisibility(showClose ? VISIBLE : GONE);
        LayoutParams lp = (LayoutParams) mTipLayout.getLayoutParams();
        int margin = dp(marginLR);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        // The radius must match the hole drawn in onDraw. The gravity below compares x, which is
        // relative to this view, with half the display width: x 700 on a 1080 px display puts the
        // tip on the right.
        int radius = dp(HIGHLIGHT_RADIUS_DP);
        // 文字靠近亮点所在的一侧
        lp.gravity = (x > getResources().getDisplayMetrics().widthPixels / 2f ? Gravity.RIGHT : Gravity.LEFT)
                | Gravity.TOP;
        // For example, y 300 at density 3 gives 300 + 84 + 24, so the tip's top sits at 408.
        if (isTop) {
            lp.topMargin = (int) (y + radius + dp(8));
            // Clears any translation left from an earlier call that placed the tip above the
            // circle.
            mTipLayout.setTranslationY(0);
        } else {
            lp.topMargin = 0;
            final int bottom = (int) (y - radius - dp(8));
            // The row's height is only known after layout, so the shift waits for a posted run: y
            // 1200 at density 3 gives bottom 1092, and a 60 px row gets translation 1032; max
            // keeps it from moving above the top.
            mTipLayout.post(new Runnable() {
                @Override
                public void run() {
                    mTipLayout.setTranslationY(Math.max(0, bottom - mTipLayout.getHeight()));
                }
            });
        }
        mTipLayout.setLayoutParams(lp);
        setOnClickListener(listener);
        // The alpha and visibility are reset so a layer hidden by close appears again.
        setAlpha(1f);
        setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * 淡出并隐藏引导层。
     */
    public void close(float x, float y) {
        // Fades out over 300 ms. At the end the listener is cleared so later animate() calls don't
        // hide the view again, and the alpha goes back to 1 for the next show.
        animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animate().setListener(null);
                setVisibility(GONE);
                setAlpha(1f);
            }
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mMaskPath.reset();
        mMaskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mX >= 0 && mY >= 0) {
            mMaskPath.addCircle(mX, mY, dp(HIGHLIGHT_RADIUS_DP), Path.Direction.CW);
        }
        canvas.drawPath(mMaskPath, mMaskPaint);
        // Children draw after onDraw, so the tip row appears above the mask.
        super.onDraw(canvas);
    }
}
