package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link that opens a web application for a car.
 */
public class AppOpenHttpData implements Serializable {

    public String cid;
    public String url;
}
