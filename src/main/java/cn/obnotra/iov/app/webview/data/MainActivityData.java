package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to a tab of the main page.
 */
public class MainActivityData implements Serializable {

    public String id;
}
