package cn.obnotra.iov.app.report.bean;

/**
 * A reminder shown with the car report.
 */
public class Warn {
    public String type;
    public String content;
}
