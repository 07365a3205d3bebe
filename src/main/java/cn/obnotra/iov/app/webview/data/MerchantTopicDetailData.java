package cn.obnotra.iov.app.webview.data;

/**
 * Data of a link to the detail page of a topic of a merchant.
 */
public class MerchantTopicDetailData extends BaseDetailData {

    public String id;
}
