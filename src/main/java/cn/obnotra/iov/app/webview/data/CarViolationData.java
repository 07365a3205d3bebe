package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data of a link that shows the violations of a car (without querying them).
 */
public class CarViolationData implements Serializable {

    public String cid;
    public ArrayList<ListData> lists;

    /** One violation: when, where, what, points, fine and whether it is handled ("0"/"1"). */
    public static class ListData implements Serializable {
        public String date;
        public String area;
        public String act;
        public String fen;
        public String money;
        public String handled;
    }
}
