package cn.obnotra.iov.app.webview.data;

/**
 * Data of a link to the detail page of a self-made activity.
 */
public class CustomActivityDetailData extends BaseDetailData {

    public String id;
}
