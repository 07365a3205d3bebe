/*
 * A fixed tab row for a ViewPager: tabs are direct children with weight 1 and share the width
 * equally. Tab clicks set the pager's page, page changes call select, and dispatchDraw paints a
 * 2dp bar under the tab at mSelected. There is no external page listener, and setViewPager needs
 * the pager's adapter in place.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的等宽标签栏：每页一个标签（取 getPageTitle）平分宽度，点击切换，当前页标签下画指示线
 */
public class SlidingTableTabLayout extends LinearLayout {
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mSelected;

    public SlidingTableTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTableTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(0xFF2B9CF2);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Removes every existing child, including any declared in XML, before adding one tab per
        // page.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row equally: three pages in 900 pixels get 300
            // each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the page already showing, which no page-change event reports at this point.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing here, after super.dispatchDraw, puts the bar on top of the tabs; in onDraw it
        // would be painted beneath them.
        super.dispatchDraw(canvas);
        View tab = getChildAt(mSelected);
        if (tab != null) {
            float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                    getResources().getDisplayMetrics());
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
