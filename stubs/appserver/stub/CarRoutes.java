// Stand-in app server routes of the car jobs (part of AppServerStandIn): binding a device to a car
// of the user's and unbinding it with the code sent to the user's phone, renaming and deleting a
// published track, the tracks the user collected (a published or merged track of the user's car;
// a delete of type 2 takes it out of the collection only) and the search of the published tracks,
// the user's track gesture password (set, cleared, asked, verified), the share of a car's medal
// wall, the dates the car edit stores and the two pictures of a car's driving licence. It keeps
// what the app sent and answers from that. The server's own reads of the car jobs (model tables,
// device organisations, map addresses, a car's journeys and live journey, which only a device
// makes) are no route of this family: a test publishes them with putContent, else
// AppServerStandIn answers the failure naming the route.
package appserver.stub;

import static appserver.stub.AppServerStandIn.failure;
import static appserver.stub.AppServerStandIn.field;
import static appserver.stub.AppServerStandIn.findBy;
import static appserver.stub.AppServerStandIn.isEmpty;
import static appserver.stub.AppServerStandIn.success;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CarRoutes implements AppServerStandIn.Routes {

    static final String PATH_DEVICE_BIND = "/appserver/device_bind_v331";
    static final String PATH_DEVICE_UNBIND = "/appserver/device_unbind_v420";
    static final String PATH_TRACK_RENAME = "/appserver/journey_rename";
    static final String PATH_TRACK_DELETE = "/appserver/journey_delete";
    static final String PATH_GESTURE_GET = "/user/gesture/get";
    static final String PATH_GESTURE_EDIT = "/user/gesture/edit";
    static final String PATH_GESTURE_VERIFY = "/user/gesture/verify";
    static final String PATH_MEDAL_SHARE = "/medal/share";
    static final String PATH_TRACK_COLLECT = "/journey_collect";
    static final String PATH_COLLECTED_TRACKS = "/journey_collect_list";
    static final String PATH_TRACK_SEARCH = "/journey_search";
    static final String PATH_TRACK_STATISTICS = "/journey_statistics";
    static final String PATH_DRIVING_LICENCE = "/upload_personal_lisence";

    static final int CODE_NO_DEVICE = 20;
    static final String MSG_NO_DEVICE = "设备号或密码不能为空";
    static final int CODE_NO_GESTURE = 21;
    static final String MSG_NO_GESTURE = "未设置手势密码";
    static final int CODE_WRONG_GESTURE = 22;
    static final String MSG_WRONG_GESTURE = "手势密码错误";
    static final int CODE_NO_SUCH_TRACK = 23;
    static final String MSG_NO_SUCH_TRACK = "轨迹不存在";
    /** Tries a user has at a gesture before it must be set again. */
    static final int GESTURE_TRIES = 5;

    /** A car's dates: the app sends them in seconds and reads them as date text (nslasttime: seconds). */
    static final List<String> CAR_DATES = Arrays.asList("register", "insure", "bxlasttime", "bxexpiretime",
            "nsthistime", "nsexpiretime");

    /** The gesture password each user last set (its text as the app sent it). */
    private final Map<String, String> mGestures = new HashMap<>();
    /** The tries left at each user's gesture. */
    private final Map<String, Integer> mGestureTries = new HashMap<>();
    /** The ids of the tracks each user collected of a car (uid/cid), newest first. */
    private final Map<String, List<String>> mCollected = new HashMap<>();
    private final TrackMergeRoutes mMerges;

    CarRoutes(TrackMergeRoutes merges) {
        mMerges = merges;
    }

    /**
     * A track's published statistics, with whether the user collected it (iscollected 1), as the
     * track's detail reads it.
     */
    @Override
    public JsonElement shown(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement published) {
        if (!path.endsWith(PATH_TRACK_STATISTICS) || account == null || !published.isJsonObject()) {
            return published;
        }
        JsonObject shown = published.getAsJsonObject().deepCopy();
        boolean collected = false;
        for (Map.Entry<String, List<String>> kept : mCollected.entrySet()) {
            collected |= kept.getKey().startsWith(account.uid + "/") && kept.getValue().contains(query.get("traceid"));
        }
        shown.addProperty("iscollected", collected ? 1 : 0);
        return shown;
    }

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        if (!endsWithAny(path, PATH_DEVICE_BIND, PATH_MEDAL_SHARE, PATH_GESTURE_GET, PATH_GESTURE_EDIT,
                PATH_GESTURE_VERIFY, PATH_DEVICE_UNBIND, PATH_TRACK_RENAME, PATH_TRACK_DELETE, PATH_TRACK_COLLECT,
                PATH_COLLECTED_TRACKS, PATH_TRACK_SEARCH, PATH_DRIVING_LICENCE)) {
            return null;
        }
        if (account == null) {
            return failure(AppServerStandIn.CODE_NOT_LOGGED_IN, AppServerStandIn.MSG_NOT_LOGGED_IN);
        }
        if (path.endsWith(PATH_DRIVING_LICENCE)) {
            // The addresses of the licence's two pictures go on the user's car, which answers them.
            JsonObject car = findBy(account.cars, "cid", field(body, "cid"));
            if (car == null) {
                return failure(AppServerStandIn.CODE_NO_SUCH_CAR, AppServerStandIn.MSG_NO_SUCH_CAR);
            }
            if (isEmpty(field(body, "original")) || isEmpty(field(body, "copy"))) {
                return failure(AppServerStandIn.CODE_NO_FILE, AppServerStandIn.MSG_NO_FILE);
            }
            car.addProperty("original", field(body, "original"));
            car.addProperty("copy", field(body, "copy"));
            return success(null);
        }
        if (path.endsWith(PATH_TRACK_COLLECT) || path.endsWith(PATH_COLLECTED_TRACKS) || path.endsWith(PATH_TRACK_SEARCH)
                || path.endsWith(PATH_TRACK_DELETE) && "2".equals(field(body, "type"))) {
            return tracks(server, account, path, query, body);
        }
        if (path.endsWith(PATH_DEVICE_BIND)) {
            // The device (its id and password) goes on the user's car, which is bound from then on.
            JsonObject car = findBy(account.cars, "cid", field(body, "cid"));
            if (car == null) {
                return failure(AppServerStandIn.CODE_NO_SUCH_CAR, AppServerStandIn.MSG_NO_SUCH_CAR);
            }
            if (isEmpty(field(body, "din")) || isEmpty(field(body, "dsn"))) {
                return failure(CODE_NO_DEVICE, MSG_NO_DEVICE);
            }
            car.addProperty("din", field(body, "din"));
            car.addProperty("dsn", field(body, "dsn"));
            car.add("isAuth", body.getAsJsonObject().get("isAuth"));
            car.addProperty("bind", 1);
            return success(null);
        }
        if (path.endsWith(PATH_DEVICE_UNBIND)) {
            // Only the code last issued to the user's phone takes the device off the user's car,
            // which is unbound (2) from then on.
            JsonObject car = findBy(account.cars, "cid", field(body, "cid"));
            if (car == null) {
                return failure(AppServerStandIn.CODE_NO_SUCH_CAR, AppServerStandIn.MSG_NO_SUCH_CAR);
            }
            String code = field(body, "code");
            if (!account.mobile.equals(field(body, "phone")) || isEmpty(code) || !code.equals(server.getIssuedCode(account.mobile))) {
                return failure(AppServerStandIn.CODE_WRONG_VERIFY, AppServerStandIn.MSG_WRONG_VERIFY);
            }
            car.remove("din");
            car.remove("dsn");
            car.addProperty("bind", 2);
            return success(null);
        }
        if (path.endsWith(PATH_TRACK_RENAME) || path.endsWith(PATH_TRACK_DELETE)) {
            // A track the server publishes (in any content put), by its id: renamed, or taken out
            // of every list that holds it.
            boolean rename = path.endsWith(PATH_TRACK_RENAME);
            String traceId = field(body, rename ? "trackId" : "traceId");
            boolean found = false;
            for (JsonElement content : server.mContent.values()) {
                found |= traceId != null && changeTrack(content, traceId, rename, field(body, "trackName"));
            }
            return found ? success(null) : failure(CODE_NO_SUCH_TRACK, MSG_NO_SUCH_TRACK);
        }
        if (path.endsWith(PATH_MEDAL_SHARE)) {
            // A share of the medal wall of one of the user's cars: its page on this server, titled
            // with the car's plate.
            JsonObject car = findBy(account.cars, "cid", field(body, "cid"));
            if (car == null) {
                return failure(AppServerStandIn.CODE_NO_SUCH_CAR, AppServerStandIn.MSG_NO_SUCH_CAR);
            }
            String url = server.getAddress() + "/share/medal/" + field(car, "cid");
            JsonObject result = new JsonObject();
            result.addProperty("id", field(car, "cid"));
            result.addProperty("url", url);
            result.addProperty("title", field(car, "plate"));
            result.addProperty("content", field(car, "plate"));
            result.addProperty("smscontent", field(car, "plate") + " " + url);
            return success(result);
        }
        if (path.endsWith(PATH_GESTURE_GET)) {
            // Status 1: the user has set no gesture; 0: one is set.
            JsonObject result = new JsonObject();
            result.addProperty("status", mGestures.containsKey(account.uid) ? 0 : 1);
            return success(result);
        }
        if (path.endsWith(PATH_GESTURE_EDIT)) {
            // A password sets the gesture, none clears it.
            String password = field(body, "password");
            if (isEmpty(password)) {
                mGestures.remove(account.uid);
            } else {
                mGestures.put(account.uid, password);
            }
            mGestureTries.put(account.uid, GESTURE_TRIES);
            return success(null);
        }
        String gesture = mGestures.get(account.uid);
        if (gesture == null) {
            return failure(CODE_NO_GESTURE, MSG_NO_GESTURE);
        }
        int tries = gesture.equals(field(body, "password")) ? GESTURE_TRIES : mGestureTries.get(account.uid) - 1;
        mGestureTries.put(account.uid, tries);
        JsonObject result = new JsonObject();
        result.addProperty("retrycount", tries);
        JsonObject reply = tries == GESTURE_TRIES ? success(result) : failure(CODE_WRONG_GESTURE, MSG_WRONG_GESTURE);
        reply.add("result", result);
        return reply;
    }

    /**
     * A track collected (a published journey, or with ismergecollect 1 a merged track of the car),
     * taken out of the collection (a delete of type 2), the collected tracks as they are kept
     * now, and the search of the published journeys: those within the times sent (0: no bound)
     * whose name or places hold every word of the place sent (no words: all of them). Lists come
     * a page at a time; param is how many tracks the pages before held.
     */
    private JsonObject tracks(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        boolean delete = path.endsWith(PATH_TRACK_DELETE);
        String cid = delete ? field(body, "cid") : query.get("cid");
        if (findBy(account.cars, "cid", cid) == null) {
            return failure(AppServerStandIn.CODE_NO_SUCH_CAR, AppServerStandIn.MSG_NO_SUCH_CAR);
        }
        String key = account.uid + "/" + cid;
        if (!mCollected.containsKey(key)) {
            mCollected.put(key, new ArrayList<String>());
        }
        List<String> collected = mCollected.get(key);
        JsonElement published = server.mContent.get(TrackMergeRoutes.PATH_JOURNEYS);
        JsonArray journeys = published != null && published.isJsonArray() ? published.getAsJsonArray() : new JsonArray();
        if (delete) {
            return collected.remove(field(body, "traceId")) ? success(null) : failure(CODE_NO_SUCH_TRACK, MSG_NO_SUCH_TRACK);
        }
        if (path.endsWith(PATH_TRACK_COLLECT)) {
            String traceId = query.get("traceid");
            JsonObject track = "1".equals(query.get("ismergecollect")) ? mMerges.merged(key, traceId)
                    : traceId == null ? null : findBy(journeys, "traceid", traceId);
            if (track == null) {
                return failure(CODE_NO_SUCH_TRACK, MSG_NO_SUCH_TRACK);
            }
            collected.remove(traceId);
            collected.add(0, traceId);
            return success(null);
        }
        JsonArray found = new JsonArray();
        if (path.endsWith(PATH_COLLECTED_TRACKS)) {
            for (String traceId : collected) {
                JsonObject track = findBy(journeys, "traceid", traceId);
                track = track != null ? track : mMerges.merged(key, traceId);
                if (track != null) {
                    found.add(track.deepCopy());
                }
            }
        } else {
            String origin = query.get("originstring");
            String place = isEmpty(origin) ? null : field(JsonParser.parseString(origin), "name");
            long start = isEmpty(query.get("starttime")) ? 0 : Long.parseLong(query.get("starttime"));
            long end = isEmpty(query.get("endtime")) ? 0 : Long.parseLong(query.get("endtime"));
            for (JsonElement journey : journeys) {
                String text = "";
                for (String name : new String[]{"trackname", "saddress", "eaddress"}) {
                    text += field(journey, name) == null ? "" : field(journey, name) + " ";
                }
                boolean match = (start == 0 || Long.parseLong(field(journey, "sti")) >= start)
                        && (end == 0 || Long.parseLong(field(journey, "eti")) <= end);
                for (String word : isEmpty(place) ? new String[0] : place.trim().split("\\s+")) {
                    match &= text.contains(word);
                }
                if (match) {
                    found.add(journey.deepCopy());
                }
            }
        }
        int from = isEmpty(query.get("param")) ? 0 : Integer.parseInt(query.get("param"));
        JsonArray page = new JsonArray();
        for (int i = from; i < found.size() && page.size() < TrackMergeRoutes.PAGE_SIZE; i++) {
            page.add(found.get(i));
        }
        JsonObject result = AppServerStandIn.listResult("tracelist", page);
        result.addProperty("param", String.valueOf(from + page.size()));
        result.addProperty("total", found.size());
        return success(result);
    }

    /**
     * The value of a car's field as stored: a date sent in seconds becomes the date text
     * (yyyy-MM-dd) that reads answer; any other value stays as sent.
     */
    static JsonElement storedDate(String key, JsonElement value) {
        if (!CAR_DATES.contains(key) || !value.isJsonPrimitive() || !value.getAsString().matches("[1-9][0-9]*")) {
            return value;
        }
        Date date = new Date(value.getAsLong() * 1000);
        return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
    }

    /**
     * Stores a field a car edit sent on the car (dates as storedDate makes them); the inspection
     * the user picked (nsthistime) is the car's last inspection, kept in seconds as sent.
     */
    static void storeField(JsonObject car, String key, JsonElement value) {
        if ("nsthistime".equals(key)) {
            car.add("nslasttime", value);
        }
        car.add(key, storedDate(key, value));
    }

    /**
     * Renames each object within element (at any depth) whose traceid is the id, or takes it out
     * of its array; whether one was there.
     */
    private static boolean changeTrack(JsonElement element, String traceId, boolean rename, String name) {
        boolean found = false;
        if (element.isJsonArray()) {
            JsonArray items = element.getAsJsonArray();
            for (int i = items.size() - 1; i >= 0; i--) {
                if (!rename && traceId.equals(field(items.get(i), "traceid"))) {
                    items.remove(i);
                    found = true;
                } else {
                    found |= changeTrack(items.get(i), traceId, rename, name);
                }
            }
        } else if (element.isJsonObject()) {
            if (rename && traceId.equals(field(element, "traceid"))) {
                element.getAsJsonObject().addProperty("trackname", name);
                found = true;
            }
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                found |= changeTrack(e.getValue(), traceId, rename, name);
            }
        }
        return found;
    }

    private static boolean endsWithAny(String path, String... routes) {
        for (String route : routes) {
            if (path.endsWith(route)) {
                return true;
            }
        }
        return false;
    }
}
