package cn.obnotra.iov.app.report.bean;

import java.util.ArrayList;

/**
 * The car report of a car as the server sends it (CarAppServerUrl.CAR_REPORT) and as it is kept on
 * the device: the figures of each day with a report, and the medals earned on a day or in a month.
 */
public class ReportDataBean {

    /** The days with a report. */
    public ArrayList<DayReport> data;
    /** The medals of the days. */
    public ArrayList<CommonMedal> medal;

    /**
     * The figures of one day (CarAppServerUrl.CAR_REPORT_TODAY sends today's alone).
     */
    public static class DayReport extends ReportDayBean {
        /** The day, yyyymmdd. */
        public String date;
    }

    /**
     * The medals of one day or month.
     */
    public static class CommonMedal {
        /** The day (yyyymmdd) or month (yyyymm) of the medals. */
        public String date;
        public ArrayList<MedalItem> medal;
    }

    public static class MedalItem {
        /** The medal's id in the medal configuration. */
        public int type;
    }
}
