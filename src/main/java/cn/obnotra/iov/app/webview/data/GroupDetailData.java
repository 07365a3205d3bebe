package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the detail page of a group.
 */
public class GroupDetailData implements Serializable {

    public String id;
}
