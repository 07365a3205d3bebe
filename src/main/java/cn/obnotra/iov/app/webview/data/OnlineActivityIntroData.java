package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the intro page of an online activity.
 */
public class OnlineActivityIntroData implements Serializable {

    public String id;
}
