package cn.obnotra.iov.app.publics.model;

import java.util.ArrayList;

/**
 * A service of a public account, shown in the chat's service bar, with the entries (tags) it
 * offers.
 */
public class PublicServiceInfo {
    public String serviceid;
    public String servicename;
    /**
     * 1 when the entries open in a popup even if there is only one.
     */
    public int needpop;
    public ArrayList<ServiceTag> tags;

    public boolean isNeedPop() {
        return needpop == 1;
    }

    public ArrayList<ServiceTag> getServiceTags() {
        if (tags == null) {
            tags = new ArrayList<>();
        }
        return tags;
    }

    /**
     * An entry of a service. ftype: 1 ordinary service, 2 a message from the server, 3 a web
     * page of the service, 4 a link.
     */
    public static class ServiceTag {
        public String tagid;
        public String tagname;
        public int ftype;
        public String url;
        /**
         * The service's name and description shown when data must be authorized.
         */
        public String sname;
        public String sdes;
        /**
         * 1 when the user must authorize data for the service.
         */
        public int auth;

        public boolean needAuth() {
            return auth == 1;
        }
    }
}
