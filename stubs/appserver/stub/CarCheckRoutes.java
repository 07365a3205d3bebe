// Stand-in app server routes of the car check screens (a route family of AppServerStandIn): a car's
// message switches in a group, which answer what the app set for the car and group, only for a car
// of the user whose session the request carries; a crash of the user's car reported as real or as
// wrong (fault_playback_wrongreport) is kept on the crash event as published, whose crashType then
// answers the report. A car's OBD detail, its great events, its crash events and an event's detail
// are the server's own data and no route of this family: a test publishes them per car (an event's
// detail per event) with putContent, else AppServerStandIn answers the failure that names the route.
package appserver.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class CarCheckRoutes implements AppServerStandIn.Routes {

    static final String PATH_CAR_MSG_CONFIG = "/appserver/car_message_config_v32";
    static final String PATH_SET_CAR_MSG_CONFIG = "/appserver/set_car_message_config";
    static final String PATH_CRASH_REPORT = "/fault_playback_wrongreport";

    static final int CODE_NO_SUCH_CRASH = 24;
    static final String MSG_NO_SUCH_CRASH = "碰撞不存在";

    /**
     * The message switches set, by user, car and group: mid and status of each.
     */
    private final Map<String, JsonArray> mSwitches = new HashMap<>();

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        boolean set = path.endsWith(PATH_SET_CAR_MSG_CONFIG);
        boolean crash = path.endsWith(PATH_CRASH_REPORT);
        if (!set && !crash && !path.endsWith(PATH_CAR_MSG_CONFIG)) {
            return null;
        }
        if (account == null) {
            return AppServerStandIn.failure(AppServerStandIn.CODE_NOT_LOGGED_IN, AppServerStandIn.MSG_NOT_LOGGED_IN);
        }
        if (crash) {
            return reportCrash(server, account, body);
        }
        String cid = set ? AppServerStandIn.field(body, "cid") : query.get("cid");
        if (AppServerStandIn.findBy(account.cars, "cid", cid) == null) {
            return AppServerStandIn.failure(AppServerStandIn.CODE_NO_SUCH_CAR, AppServerStandIn.MSG_NO_SUCH_CAR);
        }
        String key = account.uid + "/" + cid + "/" + (set ? AppServerStandIn.field(body, "gid") : query.get("gid"));
        JsonArray switches = mSwitches.get(key);
        if (switches == null) {
            switches = new JsonArray();
            mSwitches.put(key, switches);
        }
        if (!set) {
            JsonObject group = AppServerStandIn.listResult("mSwitchList", switches.deepCopy());
            JsonArray groups = new JsonArray();
            groups.add(group);
            return AppServerStandIn.success(AppServerStandIn.listResult("group", groups));
        }
        JsonElement setList = body.getAsJsonObject().get("setList");
        for (JsonElement sent : setList != null && setList.isJsonArray() ? setList.getAsJsonArray() : new JsonArray()) {
            AppServerStandIn.removeBy(switches, "mid", AppServerStandIn.field(sent, "mid"));
            switches.add(sent.deepCopy());
        }
        return AppServerStandIn.success(null);
    }

    /**
     * The crash of the user's car whose node (its time and code) the report names, in each event
     * published (an object with its items): its crashType becomes the one reported (1 real, 2 not).
     */
    private static JsonObject reportCrash(AppServerStandIn server, AppServerStandIn.Account account, JsonElement body) {
        if (AppServerStandIn.findBy(account.cars, "cid", AppServerStandIn.field(body, "cid")) == null) {
            return AppServerStandIn.failure(AppServerStandIn.CODE_NO_SUCH_CAR, AppServerStandIn.MSG_NO_SUCH_CAR);
        }
        boolean found = false;
        for (JsonElement event : server.mContent.values()) {
            JsonElement items = event.isJsonObject() ? event.getAsJsonObject().get("items") : null;
            for (JsonElement node : items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray()) {
                if (AppServerStandIn.field(body, "cartime").equals(AppServerStandIn.field(node, "cartime"))
                        && AppServerStandIn.field(body, "code") != null
                        && AppServerStandIn.field(body, "code").equals(AppServerStandIn.field(node, "codeinteger"))) {
                    event.getAsJsonObject().add("crashType", body.getAsJsonObject().get("crashType"));
                    found = true;
                }
            }
        }
        return found ? AppServerStandIn.success(null) : AppServerStandIn.failure(CODE_NO_SUCH_CRASH, MSG_NO_SUCH_CRASH);
    }
}
