// Stand-in app server: content that the server's own side publishes per item (part of
// AppServerStandIn.putContent). Each route here names its item by parameters of the request's
// query: a brand's series by brandid, a series' models by typeid, an activity by actid, a car's
// status, detection and events by cid, a track's points and drive events by cid and starttime, its
// statistics by traceid. Content published for an item answers the requests for that item only;
// an item that nothing was published for answers as content nobody published.
package appserver.stub;

import java.util.Map;

final class ItemContent {

    /**
     * The routes whose content is published per item, each followed by the parameters that name
     * the item.
     */
    private static final String[][] ROUTES = {
            {"/car_series", "brandid"}, {"/car_models", "typeid"}, {"/car_model_suit", "modelid"},
            {"/activity/detail/get", "actid"}, {"/activity/introduce/get", "actid"},
            {"/othercar_info", "cid"}, {"/othercar_status", "cid"},
            {"/mycar_status", "cid"}, {"/car_detection_v435", "cid"}, {"/obd_flow", "cid"},
            {"/get_great_event", "cid"}, {"/events/tip/get", "cid"}, {"/wzquery_v43", "cid"},
            {"/ranking_list", "cid"}, {"/kplay_map_status", "cid"}, {"/great_event_detail", "id"},
            {"/ranking_detail", "cid", "ranktype"}, {"/journey_points", "cid", "starttime"},
            {"/journey_event_v350", "cid", "starttime"}, {"/journey_statistics", "traceid"}};

    private ItemContent() {
    }

    /**
     * The key that content published for an item of the route is kept under: the item is the
     * values of the route's parameters, in the order above.
     */
    static String key(String route, String... item) {
        String[] names = names(route);
        if (names == null || names.length != item.length + 1) {
            throw new IllegalArgumentException(route + " is not published per item of " + item.length + " values");
        }
        return names[0] + "?" + String.join("&", item);
    }

    /**
     * The key of the content for the item a request asks for, or null when its route is not
     * published per item.
     */
    static String key(String path, Map<String, String> query) {
        String[] names = names(path);
        if (names == null) {
            return null;
        }
        String[] item = new String[names.length - 1];
        for (int i = 1; i < names.length; i++) {
            item[i - 1] = String.valueOf(query.get(names[i]));
        }
        return names[0] + "?" + String.join("&", item);
    }

    private static String[] names(String path) {
        for (String[] route : ROUTES) {
            if (path.endsWith(route[0])) {
                return route;
            }
        }
        return null;
    }
}
