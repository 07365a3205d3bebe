// Stand-in for the app server's share and quote routes, a route family of AppServerStandIn: the
// app asks for an id and a link to share a circle's team (team_share with a gid), a car's
// real-time trace or dynamic (team_share with a cid and times), a car's rank, a car's crash, a
// K-play collection the server publishes (share/common/share), two team members near each other
// (get_team_prompt), or to quote one of its cars in a topic or comment (quote_req: the car's
// position, violations, a track, a PK, a report). Each share is kept with what was sent and
// answered with a new id, a link on this server and a description made from what was sent, in the
// fields the app's task reads. A car's condition check is the device's: the condition quote
// answers that none is held.
package appserver.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static appserver.stub.AppServerStandIn.CODE_NOT_LOGGED_IN;
import static appserver.stub.AppServerStandIn.CODE_NO_SUCH_CAR;
import static appserver.stub.AppServerStandIn.CODE_NO_SUCH_GROUP;
import static appserver.stub.AppServerStandIn.MSG_NOT_LOGGED_IN;
import static appserver.stub.AppServerStandIn.MSG_NO_SUCH_CAR;
import static appserver.stub.AppServerStandIn.MSG_NO_SUCH_GROUP;
import static appserver.stub.AppServerStandIn.failure;
import static appserver.stub.AppServerStandIn.field;
import static appserver.stub.AppServerStandIn.findBy;
import static appserver.stub.AppServerStandIn.isEmpty;
import static appserver.stub.AppServerStandIn.success;

final class ShareRoutes implements AppServerStandIn.Routes {

    static final String PATH_TEAM_SHARE = "/team_share";
    static final String PATH_RANK_SHARE = "/ranking_share";
    static final String PATH_CRASH_SHARE = "/fault_playback_share";
    static final String PATH_KPLAY_SHARE = "/share/common/share";
    static final String PATH_NEAR_SHARE = "/get_team_prompt";
    static final String PATH_QUOTE = "/quote_req";
    /**
     * Where a share's link points: this path followed by the share's id.
     */
    static final String PATH_LINK = "/share/";

    static final int CODE_NO_SUCH_COLLECTION = 32;
    static final String MSG_NO_SUCH_COLLECTION = "专辑不存在";
    /**
     * The condition quote's status when no check of the car is held (the app's "check failed").
     */
    static final String STATUS_NO_CHECK = "2";
    static final String MSG_NO_CHECK = "没有这辆车的车况检测";

    /**
     * The shares made, by id: the route, the user and what was sent.
     */
    private final Map<String, JsonObject> mShares = new LinkedHashMap<>();

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        boolean team = path.endsWith(PATH_TEAM_SHARE);
        boolean kplay = path.endsWith(PATH_KPLAY_SHARE);
        boolean near = path.endsWith(PATH_NEAR_SHARE);
        boolean quote = path.endsWith(PATH_QUOTE);
        if (!team && !kplay && !near && !quote && !path.endsWith(PATH_RANK_SHARE) && !path.endsWith(PATH_CRASH_SHARE)) {
            return null;
        }
        if (account == null) {
            return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
        }
        JsonObject sent = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        JsonObject result = new JsonObject();
        if (near) {
            // The link alone is the result.
            JsonObject share = keep(server, account, path, sent, result);
            return success(share.get("url"));
        }
        if (kplay) {
            JsonObject collection = sent.has("collection") && sent.get("collection").isJsonObject()
                    ? sent.getAsJsonObject("collection") : new JsonObject();
            String playid = field(sent, "playid");
            if (isEmpty(playid) || !DiscoveryRoutes.published(server, "playid").containsKey(playid)) {
                return failure(CODE_NO_SUCH_COLLECTION, MSG_NO_SUCH_COLLECTION);
            }
            StringBuilder audios = new StringBuilder();
            JsonArray sentAudios = collection.has("audioes") && collection.get("audioes").isJsonArray()
                    ? collection.getAsJsonArray("audioes") : new JsonArray();
            for (JsonElement audio : sentAudios) {
                audios.append(audios.length() > 0 ? ", " : "").append(field(audio, "adname"));
            }
            result.addProperty("title", field(collection, "playname"));
            result.addProperty("content", audios.toString());
            result.addProperty("pic", field(collection, "ppath"));
            return success(keep(server, account, path, sent, result));
        }
        if (team && !isEmpty(field(sent, "gid"))) {
            // A circle's team, shared by one of its members.
            JsonObject circle = server.mGroups.get(field(sent, "gid"));
            if (circle == null || findBy(circle.getAsJsonArray("members"), "mid", account.uid) == null) {
                return failure(CODE_NO_SUCH_GROUP, MSG_NO_SUCH_GROUP);
            }
            result.addProperty("gid", field(sent, "gid"));
            result.addProperty("des", field(circle, "gname"));
            return success(keep(server, account, path, sent, result));
        }
        // The rest share or quote one of the user's cars.
        JsonObject car = findBy(account.cars, "cid", field(sent, "cid"));
        if (car == null) {
            return failure(CODE_NO_SUCH_CAR, MSG_NO_SUCH_CAR);
        }
        String name = isEmpty(field(car, "nick")) ? field(car, "plate") : field(car, "nick");
        JsonObject data = sent.has("data") && sent.get("data").isJsonObject() ? sent.getAsJsonObject("data") : new JsonObject();
        if (!quote) {
            result.addProperty("des", name);
        } else if (data.has("lat")) {
            result.addProperty("des", name + " " + field(data, "lat") + "," + field(data, "lng"));
        } else if (data.has("lists")) {
            StringBuilder des = new StringBuilder(name);
            for (JsonElement rule : data.get("lists").isJsonArray() ? data.getAsJsonArray("lists") : new JsonArray()) {
                des.append(" ").append(field(rule, "date")).append(" ").append(field(rule, "area"))
                        .append(" ").append(field(rule, "act"));
            }
            result.addProperty("des", des.toString());
        } else if (data.has("traceid")) {
            result.addProperty("des", name + " " + field(data, "saddress") + " - " + field(data, "eaddress"));
        } else if (data.has("pkbatch")) {
            result.addProperty("des", name + " PK " + field(data, "pkbatch"));
        } else if (data.has("start")) {
            // A car report: its type (2 monthly, 3 yearly) and the time it starts at.
            result.addProperty("des", name + " " + field(data, "type") + " " + field(data, "start"));
        } else if (data.has("type")) {
            // A PK started: the id of the share is its batch.
            result.addProperty("des", name + " PK");
        } else {
            result.addProperty("status", STATUS_NO_CHECK);
            result.addProperty("failmsg", MSG_NO_CHECK);
            return success(result);
        }
        JsonObject share = keep(server, account, path, sent, result);
        if (quote && data.has("type") && !data.has("lists") && !data.has("start")) {
            share.add("pkbatch", share.get("id"));
        }
        return success(share);
    }

    /**
     * Keeps a new share of what was sent; the result with its id and link.
     */
    private JsonObject keep(AppServerStandIn server, AppServerStandIn.Account account, String path, JsonObject sent,
            JsonObject result) {
        String id = String.valueOf(mShares.size() + 1);
        JsonObject share = new JsonObject();
        share.addProperty("route", path);
        share.addProperty("uid", account.uid);
        share.add("sent", sent.deepCopy());
        mShares.put(id, share);
        result.addProperty("id", id);
        result.addProperty("url", server.getAddress() + PATH_LINK + id);
        return result;
    }
}
