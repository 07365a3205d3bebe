package cn.obnotra.iov.app.report.widget.day;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.report.bean.CalendarDay;
import cn.obnotra.iov.app.report.bean.CalendarWeek;
import cn.obnotra.iov.app.report.widget.OnCalendarDayClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The report calendar by week, one week per page: each day shows its date, days with a report
 * in bold blue, the selected day marked; a tap on a day reports it.
 */
public class WeekCalendarViewPager extends ViewPager {

    private final List<CalendarWeek> mWeeks = new ArrayList<>();
    private OnCalendarDayClickListener mListener;
    private final WeekAdapter mAdapter = new WeekAdapter();

    public WeekCalendarViewPager(Context context) {
        this(context, null);
    }

    public WeekCalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(mAdapter);
    }

    public void setOnSelectCalendarDayListener(OnCalendarDayClickListener listener) {
        mListener = listener;
    }

    public void setCalendarData(List<CalendarWeek> weeks) {
        mWeeks.clear();
        if (weeks != null) {
            mWeeks.addAll(weeks);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void updateCalendar() {
        updateCalendar(false);
    }

    /**
     * Shows the days' current state again.
     *
     * @param fast true when only the shown pages are refreshed
     */
    public void updateCalendar(boolean fast) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof Integer) {
                bindWeek((LinearLayout) child, (Integer) tag);
            }
        }
        if (!fast) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void bindWeek(LinearLayout weekView, int position) {
        CalendarWeek week = position < mWeeks.size() ? mWeeks.get(position) : null;
        for (int i = 0; i < 7; i++) {
            TextView dayView = (TextView) weekView.getChildAt(i);
            final CalendarDay day = week == null || i >= week.mDays.size() ? null : week.mDays.get(i);
            if (day == null) {
                dayView.setText("");
                dayView.setOnClickListener(null);
                dayView.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            dayView.setText(String.valueOf(day.day));
            dayView.setTypeface(null, day.hasData ? Typeface.BOLD : Typeface.NORMAL);
            dayView.setTextColor(day.hasData ? 0xFF1565C0 : Color.GRAY);
            dayView.setBackgroundColor(day.isSelected() ? 0x332A9BF5 : Color.TRANSPARENT);
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onSelected(day);
                    }
                }
            });
        }
    }

    private class WeekAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mWeeks.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout weekView = new LinearLayout(container.getContext());
            weekView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < 7; i++) {
                TextView dayView = new TextView(container.getContext());
                dayView.setGravity(Gravity.CENTER);
                weekView.addView(dayView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
            weekView.setTag(position);
            bindWeek(weekView, position);
            container.addView(weekView);
            return weekView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
