package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the location sharing of a group.
 */
public class CarLocShareData implements Serializable {

    public String gid;
}
