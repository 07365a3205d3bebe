package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the violations of a car (annual inspection or licence clearing).
 */
public class BreakListData implements Serializable {

    public String cid;
    public String desc;
}
