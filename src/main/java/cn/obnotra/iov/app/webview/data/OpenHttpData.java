package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link that opens a web address, inside the app or ("outer") in a browser.
 */
public class OpenHttpData implements Serializable {

    public String url;
    public String target;
}
