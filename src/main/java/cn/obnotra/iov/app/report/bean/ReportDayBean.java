package cn.obnotra.iov.app.report.bean;

/**
 * The figures of a day report.
 */
public class ReportDayBean {
    /** Driving time, in seconds. */
    public long duration;
    public double fuel;
    public double mile;
    /** Fuel per hundred kilometres. */
    public double hfuel;
    public double price;
    /** Average speed. */
    public double kmph;
}
