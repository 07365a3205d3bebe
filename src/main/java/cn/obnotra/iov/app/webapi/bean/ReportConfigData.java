/*
 * Plain data holder for the report configuration. Events, plans and warnings all wrap lists of the
 * same Item shape, while medals use their own Medal type with an extra condition.
 */
package cn.obnotra.iov.app.webapi.bean;

import java.util.ArrayList;

/**
 * The car report configuration: medals, events, plans and warnings.
 */
public class ReportConfigData {
    public ReportMedal medal;
    public ReportEvent event;
    public ReportPlan plan;
    public ReportWarn warn;

    public static class ReportMedal {
        public ArrayList<Medal> data;

        public static class Medal {
            public int id;
            public String desc;
            public String url;
            public String condition;
        }
    }

    public static class ReportEvent {
        public ArrayList<Item> data;
    }

    public static class ReportPlan {
        public ArrayList<Item> data;
    }

    public static class ReportWarn {
        public ArrayList<Item> data;
    }

    /**
     * ReportEvent, ReportPlan and ReportWarn share this type; Medal repeats these fields and adds
     * condition.
     */
    public static class Item {
        public int id;
        public String desc;
        public String url;
    }
}
