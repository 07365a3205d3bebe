/*
 * Drives the report pager of three pages: the day page, then month, then year. The month and year
 * slots start as empty placeholder fragments. Each is swapped for a web page the first time it is
 * shown, and again when the chosen month or year changes; mWebStarts remembers the start each web
 * page was built for. The day fragment's callbacks and switchFragmentView keep mYear and mMonth
 * current, and getCurrentTime reads them for the month and year pages.
 */
package cn.obnotra.iov.app.report;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import cn.obnotra.iov.app.home.MainPagerAdapter;
import cn.obnotra.iov.app.report.bean.CalendarDay;
import cn.obnotra.iov.app.report.widget.ViewPagerNoScroll;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The pages of the car report: the day report (calendar and day pages), the month report and the
 * year report (web pages of the month and year of the chosen day).
 */
public class ReportFragmentImpl {

    /**
     * Each view code equals its page index plus one; switchFragmentView and getCurrentTime both
     * rely on that.
     */
    private static final int DAY_VIEW = 1;
    private static final int MONTH_VIEW = 2;
    private static final int YEAR_VIEW = 3;

    private final Activity mActivity;
    private final String mCarId;
    private final ViewPagerNoScroll mPager;
    private final ReportDayFragment mDayFragment;
    /**
     * Index 0 holds the month page and index 1 the year page; mWebStarts at the same index holds
     * the start second that page was built for.
     */
    private final ReportWebAdapter.ReportWebFragment[] mWebFragments = new ReportWebAdapter.ReportWebFragment[2];
    private final long[] mWebStarts = new long[2];
    private final MainPagerAdapter mAdapter;
    private final List<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CalendarDay> mCalendarData;
    private int mCurrentView = DAY_VIEW;
    private int mYear;
    private int mMonth;

    public ReportFragmentImpl(Activity activity, String carId, long registerTime, ViewPagerNoScroll pager, FragmentManager fm) {
        mActivity = activity;
        mCarId = carId;
        mPager = pager;
        // Selecting a day only records its year and month. Sharing first moves the day fragment to
        // that day and then asks the activity to share, which requires the activity to be a
        // ReportActivity.
        mDayFragment = ReportDayFragment.newInstance(activity, new ReportDayFragment.OnDayChangedListener() {
            @Override
            public void onSelectDay(int year, int month, int day) {
                mYear = year;
                mMonth = month;
            }

            @Override
            public void shareDay(int year, int month, int day) {
                // the report screen shares the chosen day, as its share button does
                mDayFragment.setYearMonthDay(year, month, day);
                ((ReportActivity) mActivity).share();
            }

            @Override
            public void reLoadingDay(int year, int month, int day) {
                mDayFragment.updateCalendar();
            }
        });
        mFragments.add(mDayFragment);
        // Placeholders keep three pages in the pager until the month and year web pages replace
        // them.
        mFragments.add(new Fragment());
        mFragments.add(new Fragment());
        mAdapter = new MainPagerAdapter(fm) {
            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return mActivity.getString(R.string.report_tab_day);
                    case 1:
                        return mActivity.getString(R.string.report_tab_month);
                    default:
                        return mActivity.getString(R.string.report_tab_year);
                }
            }
        };
        mAdapter.setList(mFragments);
        mPager.setAdapter(mAdapter);
    }

    public void setCalendarData(ArrayList<CalendarDay> data) {
        mCalendarData = data;
        mDayFragment.setCalendarData(data, Calendar.MONDAY);
    }

    public void refreshFragment() {
        mDayFragment.updateCalendar();
    }

    /**
     * Shows a report page for the day (month 1 to 12); the month and year pages are made for the
     * day's month and year when first shown, and made again when that month or year changes.
     */
    public void switchFragmentView(boolean isFirst, int view, int year, int month, int day) {
        mCurrentView = view;
        mYear = year;
        mMonth = month;
        if (view == DAY_VIEW) {
            mDayFragment.setYearMonthDay(year, month, day);
        } else if (view == MONTH_VIEW || view == YEAR_VIEW) {
            int index = view == MONTH_VIEW ? 0 : 1;
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // Month 1 to 12 becomes Calendar's 0 to 11, and the year page starts in January. After
            // clear() the time is the start of the first of that month in the default time zone.
            // For example, month 3 gives the first of March and turns it into seconds.
            calendar.set(year, view == MONTH_VIEW ? month - 1 : 0, 1);
            long start = calendar.getTimeInMillis() / 1000;
            // A page is rebuilt only when it is missing or was made for another start, so moving
            // between days of the same month keeps the loaded month page.
            if (mWebFragments[index] == null || mWebStarts[index] != start) {
                String url = view == MONTH_VIEW ? WebViewUrl.getCarReportMonth(mCarId, start)
                        : WebViewUrl.getCarReportYear(mCarId, start);
                mWebFragments[index] = ReportWebAdapter.ReportWebFragment.newInstance(url);
                mWebStarts[index] = start;
                // view - 1 is 1 for month and 2 for year, the slots after the day page; the list
                // is handed to the adapter again after the swap.
                mFragments.set(view - 1, mWebFragments[index]);
                mAdapter.setList(mFragments);
            }
        }
        // setCurrentItem is skipped when the pager is already on that page; false switches without
        // animation.
        if (mPager.getCurrentItem() != view - 1) {
            mPager.setCurrentItem(view - 1, false);
        }
    }

    /**
     * The start of the shown report (day, month or year), in seconds; 0 while none is chosen.
     */
    public long getCurrentTime() {
        if (mCurrentView == DAY_VIEW) {
            return mDayFragment.getCurrentDayTime();
        }
        // Before a year has been set mYear is 0, so 0 is returned instead of a time for year 0.
        if (mYear <= 0) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Computes the start the same way switchFragmentView does, so the value matches the start
        // of the shown web page.
        calendar.set(mYear, mCurrentView == MONTH_VIEW ? mMonth - 1 : 0, 1);
        return calendar.getTimeInMillis() / 1000;
    }
}
