package cn.obnotra.iov.app.webapi.bean;

import java.util.ArrayList;

/**
 * The car actions (driving habits) with their media, as served by the app view host.
 */
public class KartorCarActionData {
    public ArrayList<CarAction> data;
    public ArrayList<CarAction> list;

    public static class CarAction {
        public String icon;
        public String event;
        public String des;
        public String id;
        public String name;
        public String url;
    }
}
