package cn.obnotra.iov.app.webview.weburl;

import java.io.Serializable;

/**
 * The address of a web page the app opens.
 */
public class BaseWebUrl implements Serializable {

    protected final String mUrl;

    public BaseWebUrl(String url) {
        mUrl = url;
    }

    /** The address to load. */
    public String requestUrl() {
        return mUrl;
    }
}
