package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link from a web page to the detail page of an application.
 */
public class OpenAppDetailFromH5Data implements Serializable {

    public String appid;
}
