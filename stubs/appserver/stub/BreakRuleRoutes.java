// Stand-in for the violation query of any car (AppCrawlerUrl.CUSTOM_QUERY_BREAK_RULE, part of
// AppServerStandIn). Its reply is the query service's own form, not the app-server envelope:
// resultcode "200" with result.lists, else resultcode and reason. The violations are the traffic
// offices' (no app request stores them): a test publishes them per city code and plate with
// publish; a query answers those of the city and plate asked, a plate with none an empty list,
// and a city with nothing published the failure that names the route, as AppServerStandIn answers
// content nobody put.
package appserver.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class BreakRuleRoutes implements AppServerStandIn.Routes {

    public static final String PATH_QUERY = "/custom_query_break_rule";

    /** The published violations, by server, city code and plate. */
    private static final Map<AppServerStandIn, Map<String, Map<String, JsonArray>>> PUBLISHED = new WeakHashMap<>();

    /**
     * Publishes a violation of the plate in the city: {"date":"yyyy-MM-dd HH:mm:ss", "fen", "money",
     * "area", "act", "handled"}.
     */
    public static synchronized void publish(AppServerStandIn server, String city, String plate, JsonObject violation) {
        Map<String, Map<String, JsonArray>> cities = PUBLISHED.get(server);
        if (cities == null) {
            cities = new HashMap<>();
            PUBLISHED.put(server, cities);
        }
        Map<String, JsonArray> plates = cities.get(city);
        if (plates == null) {
            plates = new HashMap<>();
            cities.put(city, plates);
        }
        if (!plates.containsKey(plate)) {
            plates.put(plate, new JsonArray());
        }
        plates.get(plate).add(violation.deepCopy());
    }

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        if (!path.endsWith(PATH_QUERY)) {
            return null;
        }
        Map<String, JsonArray> plates;
        synchronized (BreakRuleRoutes.class) {
            Map<String, Map<String, JsonArray>> cities = PUBLISHED.get(server);
            plates = cities == null ? null : cities.get(query.get("city"));
        }
        JsonObject reply = new JsonObject();
        if (plates == null) {
            reply.addProperty("resultcode", String.valueOf(AppServerStandIn.CODE_UNKNOWN_ROUTE));
            reply.addProperty("reason", AppServerStandIn.MSG_UNKNOWN_ROUTE + path);
            return reply;
        }
        JsonArray lists = plates.get(query.get("hphm"));
        reply.addProperty("resultcode", "200");
        reply.addProperty("reason", "");
        reply.add("result", AppServerStandIn.listResult("lists", lists == null ? new JsonArray() : lists.deepCopy()));
        return reply;
    }
}
