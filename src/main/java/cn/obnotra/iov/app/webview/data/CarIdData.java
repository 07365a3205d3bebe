package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to a page of one car.
 */
public class CarIdData implements Serializable {

    public String cid;
}
