package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the home page of a public account.
 */
public class PublicDetailData implements Serializable {

    public String id;
}
