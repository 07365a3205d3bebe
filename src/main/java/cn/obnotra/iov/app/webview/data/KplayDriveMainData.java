package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the K-play drive mode of a car.
 */
public class KplayDriveMainData implements Serializable {

    public String cid;
}
