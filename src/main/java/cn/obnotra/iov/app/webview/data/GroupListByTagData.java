package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the group list of a tag.
 */
public class GroupListByTagData implements Serializable {

    public String tag;
}
