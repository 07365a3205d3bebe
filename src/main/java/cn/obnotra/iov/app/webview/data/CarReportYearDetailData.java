package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the year report of a car.
 */
public class CarReportYearDetailData implements Serializable {

    public String cid;
    public long time;
    public String url;
}
