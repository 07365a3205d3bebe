package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to a K-play music collection.
 */
public class KplayCollectionData implements Serializable {

    public String id;
}
