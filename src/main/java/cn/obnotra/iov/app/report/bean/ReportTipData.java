package cn.obnotra.iov.app.report.bean;

import java.util.List;

/**
 * The reminders of the car report, as the server returns them after an edit of the car's
 * events; posted so the report can show them.
 */
public class ReportTipData {
    public List<Warn> tip;
    /** Set by the poster when the day reports must be read again. */
    public boolean isRefreshDayData;
}
