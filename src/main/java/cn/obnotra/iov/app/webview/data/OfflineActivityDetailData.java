package cn.obnotra.iov.app.webview.data;

/**
 * Data of a link to the detail page of an offline activity.
 */
public class OfflineActivityDetailData extends BaseDetailData {

    public String id;
}
