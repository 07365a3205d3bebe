package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link that opens a web application of the app in its own web view: which one, its
 * title and the address of its start page.
 */
public class OfflineH5AppData implements Serializable {

    public String appid;
    public String title;
    public String url;
    public String version;
}
