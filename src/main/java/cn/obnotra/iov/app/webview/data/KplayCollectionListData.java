package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the K-play collections of a list.
 */
public class KplayCollectionListData implements Serializable {

    public String id;
}
