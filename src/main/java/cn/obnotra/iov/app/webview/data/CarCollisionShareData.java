package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to a shared collision replay of a car.
 */
public class CarCollisionShareData implements Serializable {

    public String cid;
    public String share_id;
}
