package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to a shared (possibly merged) track of a car.
 */
public class CarMergeTrackData implements Serializable {

    public String shareid;
    public int ismerge;
}
