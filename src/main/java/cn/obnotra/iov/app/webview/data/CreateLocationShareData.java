package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link that starts a location sharing for a car.
 */
public class CreateLocationShareData implements Serializable {

    public String cid;
}
