// Stand-in for the app's servers: the config server (dynamic-domain config) and the app servers
// whose hosts it hands out (login, user, friend, car, ...). A plain JDK HttpServer bound to
// 127.0.0.1 on a free port. The config reply points every host key at this server itself; every
// other route answers the app-server envelope (code 0 = success, msg, result) built from what the
// app sent and what earlier requests stored. It makes up no user data: a read of something never
// stored answers success with an empty result.
package appserver.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AppServerStandIn {

    /**
     * Path of the dynamic-domain config request on the config server.
     */
    public static final String PATH_CONFIG = "/servercenterms-web/service/configitem/get";

    // Routes: the path that the app's URL classes append to a host.
    public static final String PATH_LOGIN = "/authorize/password/login_v630";
    public static final String PATH_LOGIN_BY_CODE = "/authorize/authcode/login_v630";
    public static final String PATH_LOGOUT = "/authorize/logout";
    public static final String PATH_MY_INFO = "/user/owner/info/get_v32";
    public static final String PATH_EDIT_MY_INFO = "/user/info/edit";
    public static final String PATH_CAR_LIST = "/appserver/cars_list";
    public static final String PATH_ADD_CAR = "/appserver/car_bind_v420";
    public static final String PATH_FRIEND_LIST = "/friend/list";
    public static final String PATH_ADD_FRIEND = "/friend/add";

    /**
     * Failure codes and messages of this server.
     */
    public static final int CODE_WRONG_PASSWORD = 2;
    public static final String MSG_WRONG_PASSWORD = "密码错误";
    public static final int CODE_EMPTY_ACCOUNT = 3;
    public static final String MSG_EMPTY_ACCOUNT = "帐号或密码不能为空";
    public static final int CODE_WRONG_VERIFY = 4;
    public static final String MSG_WRONG_VERIFY = "验证码错误";
    public static final int CODE_NOT_LOGGED_IN = 5;
    public static final String MSG_NOT_LOGGED_IN = "请先登录";

    /**
     * Reads whose result is a list: with nothing stored they answer an empty list.
     */
    public static final String[] LIST_ROUTES = {
            "/get_all_application", "/appserver/cars_status", "/appserver/car_brands",
            "/appserver/car_models", "/appserver/car_series", "/user/privacy/contacts/get",
            "/appserver/group_focused", "/appserver/config/hotcity/list", "/appserver/get_insurance",
            "/appserver/kplay_favorite_list", "/topic/lable/recommend/list",
            "/appserver/get_public_helper_message_list", "/appserver/get_public_list_followed",
            "/appserver/get_public_recommend_list", "/get_recommend_app", "/appserver/server_sound",
            "/appserver/speech_scene_config", "/appserver/journey_list_page", "/appserver/journey_points",
            "/get_parking_region", "/appserver/carfriend/group/labellist", "/message_important/list",
            "/query_point_message"
    };

    /**
     * The http host keys of the config (the keys the app's DynamicDomainManager reads).
     */
    public static final String[] HTTP_HOST_KEYS = {
            "login", "user", "user_h5", "car_info", "car_check", "car_check_h5", "car_analyze",
            "violation", "friend", "group_info", "group_manage", "chat", "message", "message_h5",
            "pop_message", "car_track", "bigevent", "sps", "sps_h5", "sps_helper", "insurance",
            "insurance_h5", "park", "team", "behavior_stat", "car_report", "car_report_h5", "topic",
            "activity", "selection", "share", "gas_station", "kplay", "kplay_h5", "config", "config_h5",
            "customize", "customize_h5", "sso_h5", "ad", "appserver", "discover", "carfriend",
            "keap_cardhis", "fileupload", "appview", "res_auth", "shop", "shop_new", "car_box_buy",
            "appstore", "ticket", "resource", "apppointtask", "apphoney", "apphoney_h5"
    };

    private static final class Account {
        String uid;
        String sid;
        String mobile;
        String password;
        final JsonObject profile = new JsonObject();
        final JsonArray cars = new JsonArray();
        final JsonArray friends = new JsonArray();
    }

    private final HttpServer mServer;
    private final String mAddress;
    private final Gson mGson = new Gson();
    private final Map<String, Account> mByMobile = new HashMap<>();
    private final Map<String, Account> mByUid = new HashMap<>();
    private final List<String> mRequests = Collections.synchronizedList(new ArrayList<String>());
    private int mLastUid;
    private int mLastCarId;

    private AppServerStandIn(HttpServer server) {
        mServer = server;
        mAddress = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Binds 127.0.0.1 on a free port and starts serving.
     */
    public static AppServerStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final AppServerStandIn standIn = new AppServerStandIn(server);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                standIn.handle(exchange);
            }
        });
        server.start();
        return standIn;
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * "http://127.0.0.1:port": the address of the config server and of every host it hands out.
     */
    public String getAddress() {
        return mAddress;
    }

    /**
     * The paths requested so far, in order.
     */
    public List<String> getRequestedPaths() {
        synchronized (mRequests) {
            return new ArrayList<>(mRequests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonElement body = parseBody(exchange.getRequestBody());
        mRequests.add(path);
        JsonObject reply;
        synchronized (this) {
            reply = answer(path, query, body);
        }
        byte[] bytes = mGson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JsonObject answer(String path, Map<String, String> query, JsonElement body) {
        if (path.endsWith(PATH_CONFIG)) {
            return success(config());
        }
        if (path.endsWith(PATH_LOGIN)) {
            return login(field(body, "username"), field(body, "password"));
        }
        if (path.endsWith(PATH_LOGIN_BY_CODE)) {
            // This server sends no SMS, so it has issued no code that could match.
            return failure(CODE_WRONG_VERIFY, MSG_WRONG_VERIFY);
        }
        Account account = mByUid.get(query.get("uid"));
        if (path.endsWith(PATH_LOGOUT)) {
            if (account != null) {
                account.sid = null;
            }
            return success(null);
        }
        if (path.endsWith(PATH_MY_INFO)) {
            return success(account == null ? null : account.profile);
        }
        if (path.endsWith(PATH_EDIT_MY_INFO)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            if (body != null && body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                    account.profile.add(e.getKey(), e.getValue());
                }
            }
            return success(null);
        }
        if (path.endsWith(PATH_CAR_LIST)) {
            return success(account == null ? new JsonArray() : account.cars);
        }
        if (path.endsWith(PATH_ADD_CAR)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            JsonElement car = body != null && body.isJsonObject() ? body.getAsJsonObject().get("car") : null;
            if (car != null && car.isJsonObject()) {
                JsonObject stored = car.getAsJsonObject().deepCopy();
                if (!stored.has("cid")) {
                    // The car's id is this server's to give.
                    stored.addProperty("cid", String.valueOf(++mLastCarId));
                }
                account.cars.add(stored);
            }
            return success(null);
        }
        if (path.endsWith(PATH_FRIEND_LIST)) {
            return success(listResult("friends", account == null ? new JsonArray() : account.friends));
        }
        if (path.endsWith(PATH_ADD_FRIEND)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            String friendId = field(body, "friendid");
            if (friendId != null) {
                account.friends.add(friendOf(friendId));
            }
            return success(null);
        }
        for (String route : LIST_ROUTES) {
            if (path.endsWith(route)) {
                return success(new JsonArray());
            }
        }
        return success(null);
    }

    /**
     * A login of an unknown mobile number stores the account; a known one must give its password.
     */
    private JsonObject login(String mobile, String password) {
        if (isEmpty(mobile) || isEmpty(password)) {
            return failure(CODE_EMPTY_ACCOUNT, MSG_EMPTY_ACCOUNT);
        }
        Account account = mByMobile.get(mobile);
        if (account == null) {
            account = new Account();
            account.uid = String.valueOf(++mLastUid);
            account.mobile = mobile;
            account.password = password;
            account.profile.addProperty("mobile", mobile);
            account.profile.addProperty("kartor", account.uid);
            mByMobile.put(mobile, account);
            mByUid.put(account.uid, account);
        } else if (!account.password.equals(password)) {
            return failure(CODE_WRONG_PASSWORD, MSG_WRONG_PASSWORD);
        }
        account.sid = UUID.randomUUID().toString().replace("-", "");
        JsonObject result = new JsonObject();
        result.addProperty("uid", account.uid);
        result.addProperty("sid", account.sid);
        result.addProperty("kartor", account.uid);
        result.addProperty("mobile", account.mobile);
        return success(result);
    }

    /**
     * A friend entry: the friend's stored profile when the id is a stored account, else the id.
     */
    private JsonObject friendOf(String friendId) {
        JsonObject friend = new JsonObject();
        Account other = mByUid.get(friendId);
        if (other != null) {
            for (Map.Entry<String, JsonElement> e : other.profile.entrySet()) {
                friend.add(e.getKey(), e.getValue());
            }
        }
        friend.addProperty("uid", friendId);
        return friend;
    }

    /**
     * Every host key points at this server; the config servers too.
     */
    private JsonObject config() {
        JsonArray httpHosts = new JsonArray();
        for (String key : HTTP_HOST_KEYS) {
            JsonObject host = new JsonObject();
            host.addProperty("key", key);
            host.addProperty("host", mAddress);
            httpHosts.add(host);
        }
        JsonArray scHosts = new JsonArray();
        scHosts.add(mAddress);
        JsonObject config = new JsonObject();
        config.add("sc_hosts", scHosts);
        config.add("http_hosts", httpHosts);
        JsonObject result = new JsonObject();
        result.addProperty("configid", "standin");
        result.addProperty("confighash", Integer.toHexString(mGson.toJson(config).hashCode()));
        result.addProperty("forceuse", "1");
        result.add("config", config);
        return result;
    }

    private static JsonObject listResult(String name, JsonArray items) {
        JsonObject result = new JsonObject();
        result.add(name, items);
        return result;
    }

    private static JsonObject success(JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "");
        if (result != null) {
            reply.add("result", result);
        }
        return reply;
    }

    private static JsonObject failure(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static String field(JsonElement body, String name) {
        if (body == null || !body.isJsonObject()) {
            return null;
        }
        JsonElement value = body.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery == null) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static JsonElement parseBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            // A body that is not JSON (a form or a file) carries nothing this server stores.
            return null;
        }
    }
}
