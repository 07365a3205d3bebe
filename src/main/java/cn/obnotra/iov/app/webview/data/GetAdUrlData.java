package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link that fetches the ad page of a car report.
 */
public class GetAdUrlData implements Serializable {

    public String cid;
    public int type;
    public int subtype;
}
