/*
 * Builds a titled block of city buttons laid out three per row inside a content container. add,
 * clearAndAdd and setData update the mCities list, and each calls rebuild, which recreates every
 * row and button from that list. A tap passes the tapped CityBean to the listener. visibleView,
 * goneView and the overridden isShown act only on the content container, so the outer view keeps
 * its own visibility.
 */
package cn.obnotra.iov.app.util.city;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.obnotra.iov.app.bean.CityBean;

/**
 * 选城市列表顶部的一组城市（如“当前位置”“热门城市”）：标题加按每行 3 个排列的城市按钮，
 * 点城市按钮交给 OnItemClickListener。内容默认隐藏，visibleView / goneView 切换；
 * 本视图自身一直可见（作为列表头时隐藏自身仍会占位）。
 */
public class CityItemView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(CityBean bean);
    }

    private static final int COLUMNS = 3;

    /**
     * Holds the title, the grid and the spacer; its visibility is what visibleView, goneView and
     * isShown read and set.
     */
    private final LinearLayout mContent;
    private final LinearLayout mGrid;
    private final View mSpace;
    private final OnItemClickListener mListener;
    private final List<CityBean> mCities = new ArrayList<>();

    public CityItemView(Context context, String title, OnItemClickListener listener) {
        super(context);
        mListener = listener;
        setOrientation(VERTICAL);
        int pad = dp(15);

        mContent = new LinearLayout(context);
        mContent.setOrientation(VERTICAL);
        mContent.setVisibility(GONE);
        addView(mContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleTv.setTextColor(0xFF999999);
        titleTv.setPadding(pad, dp(10), pad, dp(5));
        mContent.addView(titleTv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mGrid = new LinearLayout(context);
        mGrid.setOrientation(VERTICAL);
        mGrid.setPadding(pad, 0, pad, dp(5));
        mContent.addView(mGrid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mSpace = new View(context);
        mSpace.setVisibility(GONE);
        // The 10 dp spacer below the grid starts hidden; only visibleSpace shows it, and nothing
        // in this class hides it again.
        mContent.addView(mSpace, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(10)));
    }

    private int dp(float value) {
        // Rounds to the nearest pixel, so 5 dp at density 1.5 gives 8.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void add(CityBean bean) {
        // Null beans are ignored and duplicates are kept. Every add rebuilds the whole grid, so
        // adding n cities one at a time builds views n times.
        if (bean != null) {
            mCities.add(bean);
            rebuild();
        }
    }

    public void clearAndAdd(CityBean bean) {
        mCities.clear();
        add(bean);
    }

    public void setData(List<CityBean> cities) {
        mCities.clear();
        if (cities != null) {
            // The elements are copied into mCities, so later changes to the passed list do not
            // reach this view until setData runs again.
            mCities.addAll(cities);
        }
        rebuild();
    }

    public void visibleView() {
        mContent.setVisibility(VISIBLE);
    }

    public void goneView() {
        mContent.setVisibility(GONE);
    }

    /** 显示底部的间隔 */
    public void visibleSpace() {
        mSpace.setVisibility(VISIBLE);
    }

    /** 内容是否显示 */
    @Override
    public boolean isShown() {
        // Replaces View.isShown, which checks this view and its ancestors, with a check of the
        // content container alone.
        return mContent.getVisibility() == VISIBLE;
    }

    private void rebuild() {
        mGrid.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < mCities.size(); i++) {
            // A new row starts at every third city: indices 0, 3 and 6 open rows.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rowLp.topMargin = dp(5);
                mGrid.addView(row, rowLp);
            }
            // The bean is final so each click listener captures its own city, not the loop index.
            final CityBean bean = mCities.get(i);
            TextView cityTv = new TextView(getContext());
            cityTv.setText(bean.city_name);
            cityTv.setGravity(Gravity.CENTER);
            cityTv.setSingleLine(true);
            cityTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            cityTv.setTextColor(0xFF333333);
            cityTv.setBackgroundColor(Color.WHITE);
            cityTv.setPadding(0, dp(8), 0, dp(8));
            cityTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(bean);
                    }
                }
            });
            // Zero width with weight 1 gives each button an equal share of the row, and the right
            // margin spaces them apart.
            LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            lp.rightMargin = dp(10);
            row.addView(cityTv, lp);
        }
        // 补齐最后一行，使每个按钮宽度相同
        if (row != null) {
            // With 4 cities, 4 % 3 = 1, so i runs 1 and 2 and adds two fillers. With 3 cities the
            // remainder is 0 and none are added. An empty list leaves row null and skips this
            // loop.
            for (int i = mCities.size() % COLUMNS; i != 0 && i < COLUMNS; i++) {
                // Each filler is 1 px tall and carries the same weight and margin as a button.
                LayoutParams lp = new LayoutParams(0, 1, 1f);
                lp.rightMargin = dp(10);
                row.addView(new View(getContext()), lp);
            }
        }
    }
}
