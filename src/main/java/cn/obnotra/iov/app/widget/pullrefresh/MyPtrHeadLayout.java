/*
 * A MyPtrLayout whose header is built in code: a vertical LinearLayout holding a large score text
 * above a smaller subtitle, both white and centered. startProgressCount animates the score from 0
 * up to a total, while changeSubTitle and changeSubBackground update the rest of the header
 * directly.
 */
package cn.obnotra.iov.app.widget.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带检测头部的下拉刷新布局：头部显示检测分数（逐项计数到总分）和副标题
 */
public class MyPtrHeadLayout extends MyPtrLayout {
    /**
     * 每一项检测的计数时长
     */
    private static final long ITEM_DURATION = 500;

    private final LinearLayout mHeader;
    private final TextView mScoreTv;
    private final TextView mSubTitleTv;
    private ValueAnimator mAnimator;

    public MyPtrHeadLayout(Context context) {
        this(context, null);
    }

    public MyPtrHeadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPtrHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHeader = new LinearLayout(context);
        mHeader.setOrientation(LinearLayout.VERTICAL);
        mHeader.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        mHeader.setPadding(padding, padding, padding, padding);
        mScoreTv = new TextView(context);
        mScoreTv.setTextColor(Color.WHITE);
        mScoreTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        mScoreTv.setGravity(Gravity.CENTER);
        mSubTitleTv = new TextView(context);
        mSubTitleTv.setTextColor(Color.WHITE);
        mSubTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mSubTitleTv.setGravity(Gravity.CENTER);
        mHeader.addView(mScoreTv);
        mHeader.addView(mSubTitleTv);
        // setHeaderView puts the header at child index 0, and the layout then positions it above
        // the content.
        setHeaderView(mHeader);
    }

    /**
     * 分数从 0 计数到 totalScore，时长按检测项数 count 计
     */
    public void startProgressCount(int count, int totalScore) {
        // Cancelling an earlier count first keeps two animators from writing to the score text at
        // the same time.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(0, totalScore);
        // Half a second per item, with at least one item; for example, count 4 gives 2000 ms, and
        // count 0 gives 500 ms.
        mAnimator.setDuration(Math.max(1, count) * ITEM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mScoreTv.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        mAnimator.start();
    }

    public void changeSubTitle(String subTitle) {
        mSubTitleTv.setText(subTitle);
    }

    public void changeSubBackground(int color) {
        mHeader.setBackgroundColor(color);
    }
}
