package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the day report of a car; time in seconds.
 */
public class CarReportDayDetailData implements Serializable {

    public String cid;
    public long time;
}
