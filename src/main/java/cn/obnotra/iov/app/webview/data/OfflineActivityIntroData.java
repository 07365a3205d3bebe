package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the intro page of an offline activity.
 */
public class OfflineActivityIntroData implements Serializable {

    public String id;
}
