package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data of a link to the fault found by a car check.
 */
public class CarDetectFaultData implements Serializable {

    public String cid;
    public Fault fault;

    /** What to do about the fault and what to watch. */
    public static class Fault implements Serializable {
        public ArrayList<String> deals;
        public ArrayList<String> notices;
    }
}
