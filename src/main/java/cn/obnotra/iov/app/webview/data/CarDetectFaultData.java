package cn.obnotra.iov.app.webview.data;

import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;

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
        public ArrayList<GetCarConditionTask.CommonItem.Item> deals;
        public ArrayList<GetCarConditionTask.CommonItem.Item> notices;
    }
}
