package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the detail page of an application of the app store.
 */
public class AppOpenData implements Serializable {

    public String id;
}
