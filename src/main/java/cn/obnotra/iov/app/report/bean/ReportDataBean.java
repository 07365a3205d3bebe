package cn.obnotra.iov.app.report.bean;

import java.util.ArrayList;

/**
 * Report data kept for a car: the medals earned on a day or in a month.
 */
public class ReportDataBean {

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
