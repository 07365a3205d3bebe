package cn.obnotra.iov.app.webview.data;

/**
 * Data of a link to the detail page of an online activity.
 */
public class OnlineActivityDetailData extends BaseDetailData {

    public String id;
}
