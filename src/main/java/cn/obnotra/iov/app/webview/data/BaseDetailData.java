package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to a detail page (activity or topic), with the comment to reply to, if any.
 */
public class BaseDetailData implements Serializable {

    public ReplyData reply_data;

    /** The comment (object) the link asks to reply to. */
    public static class ReplyData implements Serializable {
        public String obj_id;
        public String obj_name;
        public String obj_type;
    }
}
