package cn.obnotra.iov.app.report.widget.day;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import cn.obnotra.iov.app.report.bean.CalendarDay;

import java.util.List;

/**
 * The report days, one page each (see {@link DayDetailViewPagerAdapter}).
 */
public class DayDetailViewPager extends ViewPager {

    private final DayDetailViewPagerAdapter mAdapter;

    public DayDetailViewPager(Context context) {
        this(context, null);
    }

    public DayDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new DayDetailViewPagerAdapter(context);
        setAdapter(mAdapter);
    }

    public void setType(int type) {
        mAdapter.setType(type);
    }

    public void setCalendarData(List<CalendarDay> days, String carId) {
        mAdapter.setData(days, carId);
    }

    /** Shows the days' current state again. */
    public void updateData() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Hides what a page shows over its content (its medal pop).
     */
    public void disPop(int position) {
        mAdapter.disPop(position);
    }

    public boolean itemHasData(int position) {
        CalendarDay day = mAdapter.getDay(position);
        return day != null && day.hasData;
    }

    /** The start of the page's day, in seconds; 0 without a day. */
    public long getItemDate(int position) {
        CalendarDay day = mAdapter.getDay(position);
        return day == null ? 0 : day.getDaySeconds();
    }

    public void setOnDayDetailLinstener(DayDetailViewPagerAdapter.OnDayDetailLinstener listener) {
        mAdapter.setOnDayDetailLinstener(listener);
    }
}
