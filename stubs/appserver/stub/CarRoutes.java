// Stand-in app server routes of the car jobs (part of AppServerStandIn): binding a device to a car
// of the user's and unbinding it with the code sent to the user's phone, renaming and deleting a
// published track, the user's track gesture password (set, cleared, asked, verified), the share of a
// car's medal wall and the dates the car edit stores. It keeps what the app sent and answers from
// that. The server's own reads of the car jobs (model tables, device organisations, map addresses,
// a car's journeys and live journey, which only a device makes) are no route of this family: a
// test publishes them with putContent, else AppServerStandIn answers the failure naming the route.
package appserver.stub;

import static appserver.stub.AppServerStandIn.failure;
import static appserver.stub.AppServerStandIn.field;
import static appserver.stub.AppServerStandIn.findBy;
import static appserver.stub.AppServerStandIn.isEmpty;
import static appserver.stub.AppServerStandIn.success;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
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

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        if (!endsWithAny(path, PATH_DEVICE_BIND, PATH_MEDAL_SHARE, PATH_GESTURE_GET, PATH_GESTURE_EDIT,
                PATH_GESTURE_VERIFY, PATH_DEVICE_UNBIND, PATH_TRACK_RENAME, PATH_TRACK_DELETE)) {
            return null;
        }
        if (account == null) {
            return failure(AppServerStandIn.CODE_NOT_LOGGED_IN, AppServerStandIn.MSG_NOT_LOGGED_IN);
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
