package cn.obnotra.iov.app.webview.data;

/**
 * Data of a link to the detail page of a topic of a user.
 */
public class UserTopicDetailData extends BaseDetailData {

    public String id;
}
