package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to a crash of a car that is not dealt with yet.
 */
public class CarCrashUndoData implements Serializable {

    public String cid;
    public long time;
}
