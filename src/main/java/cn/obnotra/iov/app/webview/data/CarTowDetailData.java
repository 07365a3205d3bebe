package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to a tow of a car, with where and when.
 */
public class CarTowDetailData implements Serializable {

    public String cid;
    public long time;
    public double lat;
    public double lng;
}
