package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to a shared track of a car.
 */
public class CarHistoricalTrackData implements Serializable {

    public String shareid;
}
