package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Condition of a link to the topics that match it.
 */
public class TopicSearchCondition implements Serializable {

    public String type;
    public String label;
}
