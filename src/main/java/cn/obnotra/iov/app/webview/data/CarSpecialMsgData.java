package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the special messages of one or more cars.
 */
public class CarSpecialMsgData implements Serializable {

    public String cid;
    public String[] cids;
}
