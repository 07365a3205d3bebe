package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link that joins the location sharing of a group.
 */
public class JoinPositionShareData implements Serializable {

    public String gid;
}
