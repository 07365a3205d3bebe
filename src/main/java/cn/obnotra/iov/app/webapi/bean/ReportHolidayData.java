package cn.obnotra.iov.app.webapi.bean;

import java.util.ArrayList;

/**
 * The holidays the car report marks.
 */
public class ReportHolidayData {
    public ArrayList<Holiday> data;

    public static class Holiday {
        public String date;
        public String name;
    }
}
