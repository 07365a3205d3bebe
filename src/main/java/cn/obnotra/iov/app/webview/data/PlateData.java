package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link that completes the plate of a car.
 */
public class PlateData implements Serializable {

    public String cid;
}
