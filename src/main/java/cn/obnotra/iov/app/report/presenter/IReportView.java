package cn.obnotra.iov.app.report.presenter;

import cn.obnotra.iov.app.report.bean.CalendarDay;

import java.util.ArrayList;

/**
 * The car report screen as its presenter drives it.
 */
public interface IReportView {

    /** The day the report opens at (month 1 to 12). */
    void initDate(int year, int month, int day);

    void updateCalendarData(ArrayList<CalendarDay> data);

    void refreshFragment();

    void showLoading(String msg);

    void disLoading();

    /** The first load failed. */
    void showInitWarnDialog();

    /** A later load failed. */
    void showLoadingWarnDialog();
}
