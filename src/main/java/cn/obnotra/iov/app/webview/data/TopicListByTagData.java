package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the topic list of a tag.
 */
public class TopicListByTagData implements Serializable {

    public String tag;
}
