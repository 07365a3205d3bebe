package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the activity list of a tag.
 */
public class ActivityListByTagData implements Serializable {

    public String tag;
}
