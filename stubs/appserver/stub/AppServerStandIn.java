// Stand-in for the app's servers: the config server (dynamic-domain config) and the app servers
// whose hosts it hands out (login, user, friend, car, ...). A plain JDK HttpServer bound to
// 127.0.0.1 on a free port. The config reply points every host key at this server itself; every
// other route answers the app-server envelope (code 0 = success, msg, result) built from what the
// app sent and what earlier requests stored (accounts, profile, cars, friends, black list,
// circles and the cars in them, K-play favourites, followed public accounts, published topics,
// uploaded files, which it serves at the address its upload reply names; adds, edits, deletes and
// joins change them).
// A request speaks for an account only with the uid and sid of its last login; reads and writes
// of stored data without them get a failure code. It makes up no user data: a read of something
// never stored answers an empty result (a circle, user, car or public account named by an id that
// does not exist: a failure code); content that the server's own side publishes (no app request
// stores it) is put in by a test with putContent. A route it does not know, or whose content
// nobody put, answers a failure code that names the route. Verification codes for login and
// registration by SMS are kept per mobile number (getIssuedCode: what the SMS gateway delivers);
// the reports users make are kept for the server's moderators (getReports).
// Every request is recorded (method, path, query, body, its reply's code) for the tests to look at.
package appserver.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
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
    public static final String PATH_VERIFY_PASSWORD = "/authorize/password/verify";
    public static final String PATH_GET_CODE = "/authorize/authcode/get_v630";
    public static final String PATH_GET_SMS_CODE = "/authorize/mosms/get";
    public static final String PATH_VERIFY_CODE = "/authorize/authcode/verify";
    public static final String PATH_LOGIN_BY_CODE = "/authorize/authcode/login_v630";
    public static final String PATH_REGISTER_BY_CODE = "/authorize/mobile/register_v630";
    public static final String PATH_LOGOUT = "/authorize/logout";
    public static final String PATH_MY_INFO = "/user/owner/info/get_v32";
    public static final String PATH_EDIT_MY_INFO = "/user/info/edit";
    public static final String PATH_ADD_ALBUM = "/user/info/album/add";
    public static final String PATH_OTHER_INFO = "/user/other/info/get";
    public static final String PATH_CAR_LIST = "/appserver/cars_list";
    public static final String PATH_ADD_CAR = "/appserver/car_bind_v420";
    public static final String PATH_FRIEND_LIST = "/friend/list";
    public static final String PATH_ADD_FRIEND = "/friend/add";
    public static final String PATH_DELETE_FRIEND = "/friend/del";
    public static final String PATH_FIND_USER = "/friend/find";
    public static final String PATH_UNREAD_COUNT = "/appserver/messages_unread";
    public static final String PATH_DISTURB = "/user/privacy/disturb/edit";
    public static final String PATH_CAR_INVISIBLE = "/appserver/car_hiding";
    public static final String PATH_UPLOAD = "/cst-fileserver/file/appupload";
    /**
     * Where uploaded files are served: this path followed by the file's number.
     */
    public static final String PATH_FILES = "/files/";
    public static final String PATH_FRIEND_REMARK = "/friend/remark/edit";
    public static final String PATH_BLACK_ADD = "/add/black/user";
    public static final String PATH_BLACK_RELEASE = "/release/black/user";
    public static final String PATH_BLACK_LIST = "/get/black/user";
    public static final String PATH_DELETE_CAR = "/appserver/car_unbind";
    public static final String PATH_EDIT_CAR = "/appserver/owner/car/edit_v49";
    public static final String PATH_GROUP_JOIN = "/appserver/join_group";
    public static final String PATH_GROUP_CREATE = "/appserver/group_create_v45";
    public static final String PATH_GROUP_MEMBERS = "/appserver/members_list";
    public static final String PATH_GROUP_REMIND = "/appserver/set_new_message_config";
    public static final String PATH_GROUP_PEOPLE = "/appserver/find_group_members";
    public static final String PATH_GROUPS_FOCUSED = "/appserver/group_focused";
    public static final String PATH_FIND_GROUP = "/appserver/find_group";
    public static final String PATH_MY_GROUPS = "/appserver/my_group_list";
    public static final String PATH_KPLAY_FAVORITE_LIST = "/appserver/kplay_favorite_list";
    public static final String PATH_KPLAY_FAVORITE_EDIT = "/appserver/kplay_favorite_edit";
    public static final String PATH_PUBLIC_FOLLOW = "/appserver/attention_public";
    public static final String PATH_PUBLIC_FOLLOWED = "/appserver/get_public_list_followed";
    public static final String PATH_PUBLIC_INFO = "/appserver/get_public_info";
    public static final String PATH_PUBLIC_NOTIFICATION = "/appserver/modify_public_chat_notification";
    public static final String PATH_CAR_INFO = "/appserver/owner/car/baseinfo/get_v32";
    public static final String PATH_SERVICE_CATEGORY = "/appserver/service_category";
    public static final String PATH_PUBLISH_TOPIC = "/topic/subject/publish";
    public static final String PATH_LATEST_NEWS = "/user/dynamic/list490";
    public static final String PATH_CAR_HOME = "/appserver/mycar_homeinfo";
    public static final String PATH_CAR_SHAPES = "/appserver/car_outline";
    public static final String PATH_CAR_CIRCLES = "/appserver/car_joins";
    public static final String PATH_ADD_CARS_TO_CIRCLE = "/appserver/add_cars_group";
    public static final String PATH_CIRCLE_CARS = "/appserver/find_group_cars";
    public static final String PATH_CIRCLE_CAR_RIGHTS = "/appserver/car_group";
    public static final String PATH_CHANGE_CIRCLE_CAR_RIGHTS = "/appserver/change_authority";
    public static final String PATH_CAR_LEAVES_CIRCLE = "/appserver/exit_cars_group";
    public static final String PATH_CAR_LEAVES_ALL_CIRCLES = "/appserver/car_exit_groups";
    public static final String PATH_CAR_TOTAL_RIGHT = "/appserver/set_total_right";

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
    public static final int CODE_NO_SUCH_GROUP = 6;
    public static final int CODE_NO_FILE = 7;
    public static final int CODE_NO_SUCH_USER = 8;
    public static final String MSG_NO_SUCH_USER = "用户不存在";
    public static final String MSG_NO_FILE = "没有文件";
    public static final String MSG_NO_SUCH_GROUP = "车友圈不存在";
    public static final int CODE_NO_SUCH_CAR = 9;
    public static final String MSG_NO_SUCH_CAR = "车辆不存在";
    public static final int CODE_NO_SUCH_PUBLIC = 10;
    public static final String MSG_NO_SUCH_PUBLIC = "公众号不存在";
    public static final int CODE_UNKNOWN_ROUTE = 11;
    public static final String MSG_UNKNOWN_ROUTE = "没有这个接口: ";
    public static final int CODE_NOT_REGISTERED = 99;
    public static final String MSG_NOT_REGISTERED = "手机号未注册";
    public static final int CODE_REGISTERED = 14;
    public static final String MSG_REGISTERED = "手机号已注册";
    /**
     * The number that the app's SMS login has the user send the issued code to.
     */
    public static final String SMS_NUMBER = "1069000000";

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

    static final class Account {
        String uid;
        String sid;
        String mobile;
        String password;
        String unread;
        /**
         * The notification settings the user changed (disturb, sound, vibrate, start, end).
         */
        final JsonObject notification = new JsonObject();
        final JsonObject profile = new JsonObject();
        final JsonArray cars = new JsonArray();
        /**
         * Whether messages of a group remind the user (remind as the user set it), by the group's id.
         */
        final JsonObject reminds = new JsonObject();
        final JsonArray friends = new JsonArray();
        final JsonArray kplayFavorites = new JsonArray();
        final JsonArray blackUsers = new JsonArray();
        final JsonArray publicsFollowed = new JsonArray();
        final JsonArray topics = new JsonArray();
    }

    /**
     * One request as it arrived: method, path, decoded query and body text, and its reply's code.
     */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;
        /** The code of the reply (-1 until it is answered, or for a reply without one). */
        public volatile int code = -1;

        Request(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private final HttpServer mServer;
    private final String mAddress;
    private final Gson mGson = new Gson();
    private final Map<String, Account> mByMobile = new HashMap<>();
    final Map<String, Account> mByUid = new HashMap<>();
    private final List<String> mRequests = Collections.synchronizedList(new ArrayList<String>());
    private final List<Request> mFullRequests = Collections.synchronizedList(new ArrayList<Request>());
    final Map<String, JsonObject> mGroups = new LinkedHashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private int mLastGroupId;
    private int mLastUid;
    private int mLastCarId;
    private int mLastTopicId;
    private final Map<String, String> mIssuedCodes = new HashMap<>();

    /**
     * A family of routes kept in a file of its own: answers a path it owns for the account whose
     * session the request carries (null without one), or returns null for a path it does not own.
     */
    interface Routes {
        JsonObject answer(AppServerStandIn server, Account account, String path, Map<String, String> query,
                JsonElement body);

        /**
         * Content published for the path as the account (null without a session) sees it, with
         * what the family keeps for it; a copy where it differs, the content itself by default.
         */
        default JsonElement shown(AppServerStandIn server, Account account, String path, Map<String, String> query,
                JsonElement published) {
            return published;
        }
    }

    private final List<Routes> mRouteFamilies = new ArrayList<>();

    private AppServerStandIn(HttpServer server) {
        mServer = server;
        mAddress = "http://127.0.0.1:" + server.getAddress().getPort();
        mRouteFamilies.add(new BreakRuleRoutes());
        TrackMergeRoutes merges = new TrackMergeRoutes();
        mRouteFamilies.add(merges);
        mRouteFamilies.add(new ReportRoutes());
        mRouteFamilies.add(new CarCheckRoutes());
        ChatRoutes chat = new ChatRoutes();
        mRouteFamilies.add(chat);
        mRouteFamilies.add(new FriendRoutes(chat));
        mRouteFamilies.add(new GroupMessageRoutes(chat));
        mRouteFamilies.add(new TeamRoutes());
        mRouteFamilies.add(new StatisticsRoutes());
        mRouteFamilies.add(new CarRoutes(merges));
        mRouteFamilies.add(new DiscoveryRoutes());
        mRouteFamilies.add(new CircleRoutes());
        mRouteFamilies.add(new CircleMemberRoutes());
        mRouteFamilies.add(new TopicListRoutes());
        mRouteFamilies.add(new NaviAddrRoutes());
        mRouteFamilies.add(new SearchRoutes());
        mRouteFamilies.add(new ShareRoutes());
        mRouteFamilies.add(new PublicRoutes());
        mRouteFamilies.add(new AppTokenRoutes());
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

    /**
     * The requests so far, in order, with their query and body.
     */
    public List<Request> getRequests() {
        synchronized (mFullRequests) {
            return new ArrayList<>(mFullRequests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] raw = readBytes(exchange.getRequestBody());
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        JsonElement body = parseBody(text);
        Request request = new Request(exchange.getRequestMethod(), path, query, text);
        mFullRequests.add(request);
        mRequests.add(path);
        byte[] file;
        synchronized (this) {
            file = path.startsWith(PATH_FILES) ? mFiles.get(path.substring(PATH_FILES.length())) : null;
        }
        if (file != null) {
            // A file uploaded earlier, at the address its upload was answered with.
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, file.length);
            OutputStream out = exchange.getResponseBody();
            out.write(file);
            out.close();
            return;
        }
        JsonObject reply;
        synchronized (this) {
            reply = path.endsWith(PATH_UPLOAD) ? upload(query, raw) : answer(path, query, body);
        }
        request.code = reply.has("code") ? reply.get("code").getAsInt() : -1;
        byte[] bytes = mGson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    final Map<String, JsonElement> mContent = new HashMap<>();
    final JsonArray mReports = new JsonArray();

    /**
     * The reports users made of topics, activities, comments, circles and users (what the
     * server's moderators read), oldest first.
     */
    public synchronized JsonArray getReports() {
        return mReports.deepCopy();
    }

    /**
     * The last verification code issued for the mobile number (what the SMS gateway delivers to
     * that phone), or null.
     */
    public synchronized String getIssuedCode(String mobile) {
        return mIssuedCodes.get(mobile);
    }

    /**
     * Puts content that the server's own side publishes (no app request stores it, e.g. the K-play
     * catalogue) under a route: reads of that route answer it, as the asking user sees it (what a
     * route family keeps for the user added: Routes.shown). Named for an item (the values of
     * the request parameters that name it on that route: ItemContent), it answers the reads of
     * that item only.
     */
    public synchronized void putContent(String route, JsonElement result, String... item) {
        mContent.put(item.length == 0 ? route : ItemContent.key(route, item), result);
    }

    private JsonObject answer(String path, Map<String, String> query, JsonElement body) {
        if (path.endsWith(PATH_CONFIG)) {
            return success(config());
        }
        Account account = mByUid.get(query.get("uid"));
        if (account != null && (account.sid == null || !account.sid.equals(query.get("sid")))) {
            // Only the session of the account's last login speaks for it.
            account = null;
        }
        String itemKey = ItemContent.key(path, query);
        JsonElement held = itemKey != null ? mContent.get(itemKey) : null;
        for (Map.Entry<String, JsonElement> content : mContent.entrySet()) {
            held = held == null && path.endsWith(content.getKey()) ? content.getValue() : held;
        }
        if (held != null) {
            for (Routes routes : mRouteFamilies) {
                held = routes.shown(this, account, path, query, held);
            }
            return success(held);
        }
        if (path.endsWith(PATH_LOGIN)) {
            return login(field(body, "username"), field(body, "password"));
        }
        if (path.endsWith(PATH_VERIFY_PASSWORD)) {
            // The app sends the MD5 (lower-case hex) of the password the account logs in with.
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            return account.password != null && DigestUtils.md5Hex(account.password).equals(field(body, "password"))
                    ? success(null) : failure(CODE_WRONG_PASSWORD, MSG_WRONG_PASSWORD);
        }
        if (path.endsWith(PATH_GET_CODE) || path.endsWith(PATH_GET_SMS_CODE)) {
            return issueCode(path, query.get("mobile"));
        }
        if (path.endsWith(PATH_VERIFY_CODE)) {
            // The code last issued for the number, checked and kept (the step that uses it follows).
            String code = query.get("verify");
            return isEmpty(code) || !code.equals(mIssuedCodes.get(query.get("mobile")))
                    ? failure(CODE_WRONG_VERIFY, MSG_WRONG_VERIFY) : success(null);
        }
        if (path.endsWith(PATH_LOGIN_BY_CODE) || path.endsWith(PATH_REGISTER_BY_CODE)) {
            return loginByCode(path, field(body, "mobile"), field(body, "verify"), field(body, "nickname"));
        }
        if (path.endsWith(PATH_LOGOUT)) {
            if (account != null) {
                account.sid = null;
            }
            return success(null);
        }
        for (Routes routes : mRouteFamilies) {
            JsonObject reply = routes.answer(this, account, path, query, body);
            if (reply != null) {
                return reply;
            }
        }
        if (path.endsWith(PATH_MY_INFO)) {
            return account == null ? failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN) : success(account.profile);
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
        if (path.endsWith(PATH_OTHER_INFO)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            String mid = query.get("mid");
            if (!mByUid.containsKey(mid)) {
                return failure(CODE_NO_SUCH_USER, MSG_NO_SUCH_USER);
            }
            // The other user's stored profile, as this user sees it: friend, remark, black list.
            JsonObject other = friendOf(mid);
            other.addProperty("friend", 0);
            for (JsonElement friend : account.friends) {
                if (mid.equals(friend.getAsJsonObject().get("uid").getAsString())) {
                    other.addProperty("friend", 1);
                    other.add("remark", friend.getAsJsonObject().get("remark"));
                }
            }
            other.addProperty("defriend", 0);
            for (JsonElement black : account.blackUsers) {
                if (mid.equals(black.getAsJsonObject().get("uid").getAsString())) {
                    other.addProperty("defriend", 1);
                }
            }
            // The other user's stored cars, as a user's page shows them.
            JsonArray cars = new JsonArray();
            for (JsonElement stored : mByUid.get(mid).cars) {
                JsonObject car = stored.getAsJsonObject();
                JsonObject shown = new JsonObject();
                shown.add("cid", car.get("cid"));
                shown.add("license", car.get("plate"));
                shown.add("nickname", car.get("nick"));
                shown.add("model", car.get("model"));
                shown.add("path", car.get("path"));
                shown.add("verify_state", car.get("verify_state"));
                cars.add(shown);
            }
            other.add("cars", cars);
            return success(other);
        }
        if (path.endsWith(PATH_ADD_ALBUM)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            // The album sent is the user's whole album, as the app keeps it.
            JsonElement albums = body != null && body.isJsonObject() ? body.getAsJsonObject().get("albums") : null;
            account.profile.add("albums", albums != null && albums.isJsonArray() ? albums : new JsonArray());
            return success(null);
        }
        if (path.endsWith(PATH_CAR_LIST)) {
            return account == null ? failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN) : success(account.cars);
        }
        if (path.endsWith(PATH_ADD_CAR)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            // The new car's own fields are the body.
            if (body != null && body.isJsonObject()) {
                JsonObject stored = body.getAsJsonObject().deepCopy();
                if (!stored.has("cid")) {
                    // The car's id is this server's to give.
                    stored.addProperty("cid", String.valueOf(++mLastCarId));
                }
                account.cars.add(stored);
            }
            return success(null);
        }
        if (path.endsWith(PATH_FRIEND_LIST)) {
            return account == null ? failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN)
                    : success(listResult("friends", account.friends));
        }
        if (path.endsWith(PATH_UNREAD_COUNT)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            // The count of messages the app has not read yet, as it reports it.
            account.unread = query.get("finalcount");
            return success(null);
        }
        if (path.endsWith(PATH_DISTURB)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            if (body != null && body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                    account.notification.add(e.getKey(), e.getValue());
                }
            }
            return success(null);
        }
        if (path.endsWith(PATH_CAR_INVISIBLE)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            // Each of the user's cars named is invisible to others until its end time.
            JsonElement set = body != null && body.isJsonObject() ? body.getAsJsonObject().get("set") : null;
            for (JsonElement car : set != null && set.isJsonArray() ? set.getAsJsonArray() : new JsonArray()) {
                if (findBy(account.cars, "cid", field(car, "cid")) == null) {
                    return failure(CODE_NO_SUCH_CAR, MSG_NO_SUCH_CAR);
                }
            }
            for (JsonElement car : set != null && set.isJsonArray() ? set.getAsJsonArray() : new JsonArray()) {
                findBy(account.cars, "cid", field(car, "cid")).addProperty("hiddenuntil", field(car, "end"));
            }
            return success(null);
        }
        if (path.endsWith(PATH_FIND_USER)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            // Other users whose mobile number is the condition or whose nickname holds it, a page
            // (counted from 1) of the size asked.
            String condition = query.get("condition");
            int size = isEmpty(query.get("size")) ? 15 : Integer.parseInt(query.get("size"));
            int first = isEmpty(query.get("page")) ? 0 : Math.max(0, Integer.parseInt(query.get("page")) - 1) * size;
            JsonArray items = new JsonArray();
            int found = 0;
            for (Account other : mByUid.values()) {
                String nickname = field(other.profile, "nickname");
                if (other != account && !isEmpty(condition) && (condition.equals(other.mobile)
                        || nickname != null && nickname.contains(condition)) && found++ >= first && items.size() < size) {
                    items.add(friendOf(other.uid));
                }
            }
            return success(listResult("items", items));
        }
        if (path.endsWith(PATH_ADD_FRIEND)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            // An id with no account, added at once (an account is added, or asked, by FriendRoutes).
            String friendId = field(body, "friendid");
            if (friendId != null) {
                account.friends.add(friendOf(friendId));
            }
            return success(null);
        }
        if (path.endsWith(PATH_DELETE_FRIEND) || path.endsWith(PATH_DELETE_CAR) || path.endsWith(PATH_EDIT_CAR)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            if (path.endsWith(PATH_DELETE_FRIEND)) {
                removeBy(account.friends, "uid", field(body, "friendid"));
            } else if (path.endsWith(PATH_DELETE_CAR)) {
                removeBy(account.cars, "cid", field(body, "cid"));
            } else {
                // The edited fields of one of the user's cars, named by its cid.
                for (JsonElement car : account.cars) {
                    JsonElement cid = car.getAsJsonObject().get("cid");
                    if (cid != null && cid.getAsString().equals(field(body, "cid"))) {
                        for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                            CarRoutes.storeField(car.getAsJsonObject(), e.getKey(), e.getValue());
                        }
                    }
                }
            }
            return success(null);
        }
        if (path.endsWith(PATH_FRIEND_REMARK)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            for (JsonElement friend : account.friends) {
                JsonElement uid = friend.getAsJsonObject().get("uid");
                if (uid != null && !uid.isJsonNull() && uid.getAsString().equals(field(body, "friendid"))) {
                    friend.getAsJsonObject().addProperty("remark", field(body, "remark"));
                }
            }
            return success(null);
        }
        if (path.endsWith(PATH_BLACK_ADD) || path.endsWith(PATH_BLACK_RELEASE)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            String blackId = field(body, "blackUserId");
            removeBy(account.blackUsers, "uid", blackId);
            if (path.endsWith(PATH_BLACK_ADD) && blackId != null) {
                JsonObject black = new JsonObject();
                black.addProperty("uid", blackId);
                Account other = mByUid.get(blackId);
                if (other != null) {
                    black.add("nickname", other.profile.get("nickname"));
                    black.add("imgUrl", other.profile.get("path"));
                }
                account.blackUsers.add(black);
            }
            return success(null);
        }
        if (path.endsWith(PATH_BLACK_LIST)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            JsonObject result = new JsonObject();
            result.addProperty("blackSize", account.blackUsers.size());
            result.add("blackUsers", account.blackUsers);
            return success(result);
        }
        if (path.endsWith(PATH_GROUP_JOIN)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            JsonObject group = mGroups.get(field(body, "gid"));
            if (group == null) {
                return failure(CODE_NO_SUCH_GROUP, MSG_NO_SUCH_GROUP);
            }
            join(group, account.uid);
            // Flag 1: joined (the app then opens the circle's chat).
            JsonObject joined = new JsonObject();
            joined.addProperty("flag", 1);
            return success(joined);
        }
        if (path.endsWith(PATH_GROUP_CREATE)) {
            return account == null ? failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN) : createGroup(account, body);
        }
        if (path.endsWith(PATH_GROUP_MEMBERS)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            JsonObject group = mGroups.get(query.get("gid"));
            if (group == null) {
                return failure(CODE_NO_SUCH_GROUP, MSG_NO_SUCH_GROUP);
            }
            // A circle is of group type 6; messages of the group remind the user ("1") until the
            // user sets otherwise.
            JsonObject answer = group.deepCopy();
            answer.addProperty("gtype", group.has("gtype") ? field(group, "gtype") : "6");
            answer.add("remind", account.reminds.has(field(group, "gid")) ? account.reminds.get(field(group, "gid")) : new JsonPrimitive("1"));
            return success(answer);
        }
        if (path.endsWith(PATH_GROUP_REMIND)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            if (!mGroups.containsKey(field(body, "gid"))) {
                return failure(CODE_NO_SUCH_GROUP, MSG_NO_SUCH_GROUP);
            }
            account.reminds.add(field(body, "gid"), body.getAsJsonObject().get("remind"));
            return success(null);
        }
        if (path.endsWith(PATH_GROUP_PEOPLE)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            JsonObject group = mGroups.get(query.get("gid"));
            if (group == null) {
                return failure(CODE_NO_SUCH_GROUP, MSG_NO_SUCH_GROUP);
            }
            // The people of the circle (its cars are members of mtype 2) with their roles and
            // nicknames in it (CircleMemberRoutes) and the remark this user gave each friend.
            JsonArray items = new JsonArray();
            for (JsonElement member : group.getAsJsonArray("members")) {
                if (!"2".equals(field(member, "mtype"))) {
                    JsonObject person = new JsonObject();
                    person.addProperty("uid", field(member, "mid"));
                    person.addProperty("nickname", field(member, "nickname"));
                    person.addProperty("upic", field(member, "path"));
                    person.addProperty("role", CircleMemberRoutes.role(group, field(member, "mid")));
                    person.addProperty("gcard", field(member, "gcard"));
                    JsonObject friend = findBy(account.friends, "uid", field(member, "mid"));
                    person.addProperty("remark", friend == null ? null : field(friend, "remark"));
                    items.add(person);
                }
            }
            return success(listResult("items", items));
        }
        if (path.endsWith(PATH_FIND_GROUP) && ("1".equals(field(body, "type")) || "8".equals(field(body, "type")))) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            // The chat group with a person (type 1), or the one a public account (type 8)
            // publishes; those with cars and merchants are not kept here.
            if ("1".equals(field(body, "type"))) {
                JsonObject found = findChatGroup(account, field(body, "userId"));
                found.getAsJsonObject("result").addProperty("gtype", "1");
                return found;
            }
            JsonObject published = publishedPublic(field(body, "userId"));
            if (published == null) {
                return failure(CODE_NO_SUCH_PUBLIC, MSG_NO_SUCH_PUBLIC);
            }
            JsonObject group = new JsonObject();
            group.add("gid", published.get("gid"));
            group.add("publicname", published.get("publicname"));
            group.addProperty("gtype", "8");
            return success(group);
        }
        if (path.endsWith(PATH_GROUPS_FOCUSED) || path.endsWith(PATH_MY_GROUPS)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            // The circles the user is a member of (a chat with a person, of a gtype, is no circle).
            JsonArray circles = new JsonArray();
            for (JsonObject group : mGroups.values()) {
                if (group.has("gtype")) {
                    continue;
                }
                for (JsonElement member : group.getAsJsonArray("members")) {
                    JsonElement mid = member.getAsJsonObject().get("mid");
                    if (mid != null && !mid.isJsonNull() && mid.getAsString().equals(account.uid)) {
                        JsonObject circle = new JsonObject();
                        circle.add("gid", group.get("gid"));
                        circle.add("gname", group.get("gname"));
                        circle.add("gpic", group.get("gpic"));
                        circle.addProperty("gtype", "6");
                        circles.add(circle);
                        break;
                    }
                }
            }
            return success(path.endsWith(PATH_MY_GROUPS) ? listResult("items", circles) : circles);
        }
        if (path.endsWith(PATH_KPLAY_FAVORITE_EDIT)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            // type 1 adds the audio ids, any other type removes them.
            boolean add = "1".equals(field(body, "type"));
            JsonElement adids = body != null && body.isJsonObject() ? body.getAsJsonObject().get("adids") : null;
            if (adids != null && adids.isJsonArray()) {
                for (JsonElement adid : adids.getAsJsonArray()) {
                    removeBy(account.kplayFavorites, "adid", adid.getAsString());
                    if (add) {
                        JsonObject item = new JsonObject();
                        item.addProperty("adid", adid.getAsString());
                        account.kplayFavorites.add(item);
                    }
                }
            }
            return success(null);
        }
        if (path.endsWith(PATH_KPLAY_FAVORITE_LIST)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            // Each favourite as the published catalogue describes the audio, else by its id alone.
            JsonArray favourites = new JsonArray();
            for (JsonElement favourite : account.kplayFavorites) {
                JsonObject audio = null;
                for (JsonElement content : mContent.values()) {
                    audio = audio == null ? findObject(content, "adid", favourite.getAsJsonObject().get("adid").getAsString()) : audio;
                }
                favourites.add(audio != null ? audio.deepCopy() : favourite.deepCopy());
            }
            return success(favourites);
        }
        if (path.endsWith(PATH_PUBLIC_FOLLOW)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            String merchantId = field(body, "merchantid");
            removeBy(account.publicsFollowed, "merchantid", merchantId);
            JsonObject result = new JsonObject();
            result.addProperty("merchantid", merchantId);
            // attention "1" follows, "0" unfollows.
            if ("1".equals(field(body, "attention"))) {
                account.publicsFollowed.add(result.deepCopy());
            }
            return success(result);
        }
        if (path.endsWith(PATH_PUBLIC_FOLLOWED)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            // Each followed account as the server publishes it (name, avatar, description, chat
            // group), with what this user keeps for it.
            JsonArray followed = new JsonArray();
            for (JsonElement kept : account.publicsFollowed) {
                JsonObject published = publishedPublic(field(kept, "merchantid"));
                JsonObject item = published == null ? new JsonObject() : published.deepCopy();
                for (Map.Entry<String, JsonElement> e : kept.getAsJsonObject().entrySet()) {
                    item.add(e.getKey(), e.getValue());
                }
                followed.add(item);
            }
            return success(followed);
        }
        if (path.endsWith(PATH_CAR_INFO) || path.endsWith(PATH_CAR_HOME)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            // A car of the user's, as stored, by its id.
            JsonObject car = findBy(account.cars, "cid", query.get("cid"));
            return car == null ? failure(CODE_NO_SUCH_CAR, MSG_NO_SUCH_CAR) : success(car);
        }
        if (path.endsWith(PATH_PUBLIC_INFO)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            // The public account as the server publishes it, with this user's follow and its
            // notification setting.
            String merchantId = query.get("merchantid");
            JsonObject published = publishedPublic(merchantId);
            if (published == null) {
                return failure(CODE_NO_SUCH_PUBLIC, MSG_NO_SUCH_PUBLIC);
            }
            JsonObject info = published.deepCopy();
            JsonObject followed = findBy(account.publicsFollowed, "merchantid", merchantId);
            info.addProperty("attention", followed == null ? "0" : "1");
            if (followed != null && followed.has("notification")) {
                info.add("notification", followed.get("notification"));
            }
            return success(info);
        }
        if (path.endsWith(PATH_PUBLIC_NOTIFICATION)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            JsonObject followed = findBy(account.publicsFollowed, "merchantid", field(body, "merchantid"));
            if (followed != null) {
                followed.add("notification", body.getAsJsonObject().get("notification"));
            }
            return success(null);
        }
        if (path.endsWith(PATH_PUBLISH_TOPIC)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            // A topic the user publishes (subtype 1; a public account's is 8), its time in seconds.
            JsonObject topic = new JsonObject();
            topic.addProperty("subid", String.valueOf(++mLastTopicId));
            topic.addProperty("subtype", "1");
            topic.addProperty("subtime", System.currentTimeMillis() / 1000);
            if (body != null && body.isJsonObject()) {
                JsonObject sent = body.getAsJsonObject();
                topic.add("subcontent", sent.get("content"));
                topic.add("subpics", sent.get("pics"));
                topic.add("lat", sent.get("lat"));
                topic.add("lng", sent.get("lng"));
                topic.add("quotes", sent.get("quotes"));
                JsonArray labels = new JsonArray();
                JsonElement sentLabels = sent.get("labels");
                if (sentLabels != null && sentLabels.isJsonArray()) {
                    for (JsonElement label : sentLabels.getAsJsonArray()) {
                        labels.add(field(label, "name"));
                    }
                }
                topic.add("labels", labels);
            }
            account.topics.add(topic);
            JsonObject result = new JsonObject();
            result.add("id", topic.get("subid"));
            return success(result);
        }
        if (path.endsWith(PATH_LATEST_NEWS)) {
            if (account == null) {
                return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
            }
            // The topics of the user named by mid (without it: of this user), newest first, after
            // the topic the paging cursor names; the cursor of the next page is the last one sent.
            String mid = query.get("mid");
            Account listed = isEmpty(mid) ? account : mByUid.get(mid);
            if (listed == null) {
                return failure(CODE_NO_SUCH_USER, MSG_NO_SUCH_USER);
            }
            String after = query.get("requestparam");
            JsonArray dynamics = new JsonArray();
            JsonObject result = new JsonObject();
            for (int i = listed.topics.size() - 1; i >= 0; i--) {
                JsonObject topic = listed.topics.get(i).getAsJsonObject();
                if (isEmpty(after)) {
                    JsonObject dynamic = new JsonObject();
                    dynamic.add("subject", DiscoveryRoutes.shown(topic, account.uid));
                    dynamics.add(dynamic);
                    result.add("param", topic.get("subid"));
                } else if (after.equals(topic.get("subid").getAsString())) {
                    after = null;
                }
            }
            result.add("userinfo", friendOf(listed.uid));
            result.add("dynamiclist", dynamics);
            return success(result);
        }
        if (path.endsWith(PATH_ADD_CARS_TO_CIRCLE) || path.endsWith(PATH_CIRCLE_CARS)
                || path.endsWith(PATH_CIRCLE_CAR_RIGHTS) || path.endsWith(PATH_CAR_CIRCLES)
                || path.endsWith(PATH_CHANGE_CIRCLE_CAR_RIGHTS) || path.endsWith(PATH_CAR_LEAVES_CIRCLE)
                || path.endsWith(PATH_CAR_LEAVES_ALL_CIRCLES) || path.endsWith(PATH_CAR_TOTAL_RIGHT)) {
            return account == null ? failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN) : circleCars(account, path, query, body);
        }
        return failure(CODE_UNKNOWN_ROUTE, MSG_UNKNOWN_ROUTE + path);
    }

    /**
     * A new code for the mobile number, kept as the SMS gateway would deliver it: authcode/get
     * sends it to the phone; mosms/get answers it with the text the user sends to this server's
     * number, which confirms the phone (the code login then accepts it).
     */
    private JsonObject issueCode(String path, String mobile) {
        if (isEmpty(mobile)) {
            return failure(CODE_EMPTY_ACCOUNT, MSG_EMPTY_ACCOUNT);
        }
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        mIssuedCodes.put(mobile, code);
        if (path.endsWith(PATH_GET_CODE)) {
            return success(null);
        }
        JsonObject result = new JsonObject();
        result.addProperty("verify", code);
        result.addProperty("sms", code);
        result.addProperty("callmdn", SMS_NUMBER);
        return success(result);
    }

    /**
     * The code login and the registration take only the code last issued for the number. The
     * login of a number with no account answers "not registered" (the app then asks for a
     * nickname and registers with the same code); the registration stores the account.
     */
    private JsonObject loginByCode(String path, String mobile, String code, String nickname) {
        if (isEmpty(mobile) || isEmpty(code) || !code.equals(mIssuedCodes.get(mobile))) {
            return failure(CODE_WRONG_VERIFY, MSG_WRONG_VERIFY);
        }
        Account account = mByMobile.get(mobile);
        boolean register = path.endsWith(PATH_REGISTER_BY_CODE);
        if (account == null && !register) {
            return failure(CODE_NOT_REGISTERED, MSG_NOT_REGISTERED);
        }
        if (account != null && register) {
            return failure(CODE_REGISTERED, MSG_REGISTERED);
        }
        if (register) {
            account = newAccount(mobile, null);
            account.profile.addProperty("nickname", nickname);
        }
        mIssuedCodes.remove(mobile);
        return loggedIn(account);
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
            account = newAccount(mobile, password);
        } else if (!password.equals(account.password)) {
            return failure(CODE_WRONG_PASSWORD, MSG_WRONG_PASSWORD);
        }
        return loggedIn(account);
    }

    /**
     * Stores a new account of the mobile number (an account registered by code has no password).
     */
    private Account newAccount(String mobile, String password) {
        Account account = new Account();
        account.uid = String.valueOf(++mLastUid);
        account.mobile = mobile;
        account.password = password;
        account.profile.addProperty("mobile", mobile);
        account.profile.addProperty("kartor", account.uid);
        // The account's album and interests: empty until the user adds some.
        account.profile.add("albums", new JsonArray());
        account.profile.add("interests", new JsonArray());
        mByMobile.put(mobile, account);
        mByUid.put(account.uid, account);
        return account;
    }

    /**
     * A new session of the account, as a login answers it.
     */
    private JsonObject loggedIn(Account account) {
        account.sid = UUID.randomUUID().toString().replace("-", "");
        JsonObject result = new JsonObject();
        result.addProperty("uid", account.uid);
        result.addProperty("sid", account.sid);
        result.addProperty("kartor", account.uid);
        result.addProperty("mobile", account.mobile);
        return success(result);
    }

    /**
     * Stores a new circle with the creator as its owner and first member, then the members named;
     * the time it is made (seconds) is its create_date.
     */
    JsonObject createGroup(Account owner, JsonElement body) {
        String gid = String.valueOf(++mLastGroupId);
        JsonObject group = new JsonObject();
        group.addProperty("gid", gid);
        group.addProperty("owner", owner.uid);
        group.addProperty("gname", field(body, "gname"));
        group.addProperty("gpic", field(body, "gpic"));
        group.addProperty("create_date", System.currentTimeMillis() / 1000);
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has("galbum")) {
            group.add("galbum", body.getAsJsonObject().get("galbum"));
        }
        JsonArray members = new JsonArray();
        JsonObject self = friendOf(owner.uid);
        self.addProperty("mid", owner.uid);
        self.addProperty("mtype", "1");
        members.add(self);
        JsonElement named = body != null && body.isJsonObject() ? body.getAsJsonObject().get("members") : null;
        if (named != null && named.isJsonArray()) {
            for (JsonElement m : named.getAsJsonArray()) {
                JsonObject member = friendOf(field(m, "mid"));
                member.addProperty("mid", field(m, "mid"));
                member.addProperty("mtype", field(m, "mtype"));
                members.add(member);
            }
        }
        group.add("members", members);
        mGroups.put(gid, group);
        JsonObject result = new JsonObject();
        result.addProperty("gid", gid);
        return success(result);
    }

    /**
     * A circle's cars: members of mtype 2 (a car; its id is the mid) with the rights the circle
     * sees. add_cars_group adds the user's cars; find_group_cars lists a circle's cars as stored by
     * their owners; car_group answers a car's rights in a circle; car_joins the circles of a car;
     * change_authority and exit_cars_group change a car's rights in a circle and take it out;
     * car_exit_groups takes a car out of all circles; set_total_right stores the car's totalright.
     */
    private JsonObject circleCars(Account account, String path, Map<String, String> query, JsonElement body) {
        if (path.endsWith(PATH_CAR_CIRCLES) || path.endsWith(PATH_CAR_LEAVES_ALL_CIRCLES) || path.endsWith(PATH_CAR_TOTAL_RIGHT)) {
            String cid = path.endsWith(PATH_CAR_CIRCLES) ? query.get("cid") : field(body, "cid");
            JsonObject car = findBy(account.cars, "cid", cid);
            if (car == null) {
                return failure(CODE_NO_SUCH_CAR, MSG_NO_SUCH_CAR);
            }
            if (path.endsWith(PATH_CAR_TOTAL_RIGHT)) {
                car.add("totalright", body.getAsJsonObject().get("totalRight"));
                return success(null);
            }
            JsonArray circles = new JsonArray();
            for (JsonObject group : mGroups.values()) {
                JsonObject member = carMember(group, cid);
                if (member != null && path.endsWith(PATH_CAR_LEAVES_ALL_CIRCLES)) {
                    group.getAsJsonArray("members").remove(member);
                } else if (member != null) {
                    JsonObject circle = new JsonObject();
                    circle.add("gid", group.get("gid"));
                    circle.add("name", group.get("gname"));
                    circle.add("avatar", group.get("gpic"));
                    circles.add(circle);
                }
            }
            JsonObject result = listResult("groups", circles);
            result.add("totalright", car.has("totalright") ? car.get("totalright") : new JsonPrimitive(0));
            return success(path.endsWith(PATH_CAR_CIRCLES) ? result : null);
        }
        JsonObject group = mGroups.get(path.endsWith(PATH_CIRCLE_CAR_RIGHTS) ? query.get("circleid")
                : path.endsWith(PATH_CIRCLE_CARS) ? query.get("gid")
                : path.endsWith(PATH_ADD_CARS_TO_CIRCLE) ? field(body, "gid") : field(body, "circleId"));
        if (group == null) {
            return failure(CODE_NO_SUCH_GROUP, MSG_NO_SUCH_GROUP);
        }
        if (path.endsWith(PATH_CHANGE_CIRCLE_CAR_RIGHTS) || path.endsWith(PATH_CAR_LEAVES_CIRCLE)) {
            JsonObject member = carMember(group, field(body, "cid"));
            if (member == null || findBy(account.cars, "cid", field(body, "cid")) == null) {
                return failure(CODE_NO_SUCH_CAR, MSG_NO_SUCH_CAR);
            }
            if (path.endsWith(PATH_CAR_LEAVES_CIRCLE)) {
                group.getAsJsonArray("members").remove(member);
            } else {
                member.add("rights", body.getAsJsonObject().get("carPermission"));
            }
            return success(null);
        }
        if (path.endsWith(PATH_CIRCLE_CAR_RIGHTS)) {
            JsonObject member = carMember(group, query.get("cid"));
            if (member == null) {
                return failure(CODE_NO_SUCH_CAR, MSG_NO_SUCH_CAR);
            }
            JsonObject result = new JsonObject();
            result.add("gid", group.get("gid"));
            result.add("rights", member.has("rights") ? member.get("rights") : new JsonObject());
            return success(result);
        }
        JsonArray members = group.getAsJsonArray("members");
        if (path.endsWith(PATH_ADD_CARS_TO_CIRCLE)) {
            JsonElement cids = body.getAsJsonObject().get("cids");
            for (JsonElement sent : cids != null && cids.isJsonArray() ? cids.getAsJsonArray() : new JsonArray()) {
                if (findBy(account.cars, "cid", field(sent, "mid")) != null) {
                    removeBy(members, "mid", field(sent, "mid"));
                    JsonObject member = sent.getAsJsonObject().deepCopy();
                    member.addProperty("mtype", "2");
                    members.add(member);
                }
            }
            return success(null);
        }
        JsonArray items = new JsonArray();
        for (JsonElement member : members) {
            String cid = field(member, "mid");
            if (!"2".equals(field(member, "mtype"))) {
                continue;
            }
            for (Account owner : mByUid.values()) {
                JsonObject car = findBy(owner.cars, "cid", cid);
                if (car != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("cid", cid);
                    item.addProperty("uid", owner.uid);
                    item.add("license", car.get("plate"));
                    item.add("cname", car.get("nick"));
                    item.add("nickname", owner.profile.get("nickname"));
                    items.add(item);
                }
            }
        }
        return success(listResult("items", items));
    }

    private static JsonObject carMember(JsonObject group, String cid) {
        JsonObject member = findBy(group.getAsJsonArray("members"), "mid", cid);
        return member != null && "2".equals(field(member, "mtype")) ? member : null;
    }

    /**
     * The public account as the server publishes it (in any content put), by its merchant id.
     */
    private JsonObject publishedPublic(String merchantId) {
        JsonObject published = null;
        for (JsonElement content : mContent.values()) {
            published = published == null && merchantId != null ? findObject(content, "merchantid", merchantId) : published;
        }
        return published;
    }

    /**
     * The user's chat group with another person: the one stored, else a new one that holds the two.
     */
    private JsonObject findChatGroup(Account account, String otherId) {
        JsonObject result = new JsonObject();
        for (JsonObject group : mGroups.values()) {
            JsonArray members = group.getAsJsonArray("members");
            if ("1".equals(field(group, "gtype")) && findBy(members, "mid", account.uid) != null
                    && findBy(members, "mid", otherId) != null) {
                result.add("gid", group.get("gid"));
                return success(result);
            }
        }
        String gid = String.valueOf(++mLastGroupId);
        JsonObject group = new JsonObject();
        group.addProperty("gid", gid);
        group.addProperty("gtype", "1");
        group.addProperty("owner", account.uid);
        JsonArray members = new JsonArray();
        for (String id : new String[]{account.uid, otherId}) {
            JsonObject member = friendOf(id);
            member.addProperty("mid", id);
            member.addProperty("mtype", "1");
            members.add(member);
        }
        group.add("members", members);
        mGroups.put(gid, group);
        result.addProperty("gid", gid);
        return success(result);
    }

    /**
     * The first object within element (at any depth) whose key has the value.
     */
    static JsonObject findObject(JsonElement element, String key, String value) {
        if (element.isJsonObject()) {
            JsonElement v = element.getAsJsonObject().get(key);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                JsonObject found = findObject(e.getValue(), key, value);
                if (found != null) {
                    return found;
                }
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                JsonObject found = findObject(item, key, value);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The first item whose key has the value.
     */
    static JsonObject findBy(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            JsonElement v = item.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    static void removeBy(JsonArray items, String key, String value) {
        for (int i = items.size() - 1; i >= 0; i--) {
            JsonElement v = items.get(i).getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                items.remove(i);
            }
        }
    }

    /**
     * Makes the person a member of the circle (once).
     */
    void join(JsonObject group, String uid) {
        JsonArray members = group.getAsJsonArray("members");
        removeBy(members, "mid", uid);
        JsonObject member = friendOf(uid);
        member.addProperty("mid", uid);
        member.addProperty("mtype", "1");
        members.add(member);
    }

    /**
     * A friend entry: the friend's stored profile when the id is a stored account, else the id.
     */
    JsonObject friendOf(String friendId) {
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

    static JsonObject listResult(String name, JsonArray items) {
        JsonObject result = new JsonObject();
        result.add(name, items);
        return result;
    }

    static JsonObject success(JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "");
        if (result != null) {
            reply.add("result", result);
        }
        return reply;
    }

    static JsonObject failure(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    static String field(JsonElement body, String name) {
        if (body == null || !body.isJsonObject()) {
            return null;
        }
        JsonElement value = body.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static boolean isEmpty(String s) {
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

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    /**
     * Stores the file part of a multipart upload of a logged-in user; answers the address it is
     * served at.
     */
    private JsonObject upload(Map<String, String> query, byte[] multipart) {
        Account account = mByUid.get(query.get("uid"));
        if (account == null || account.sid == null || !account.sid.equals(query.get("sid"))) {
            return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
        }
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.UTF_8);
        byte[] closing = "\r\n--".getBytes(StandardCharsets.UTF_8);
        int start = indexOf(multipart, crlf2, 0);
        int end = lastIndexOf(multipart, closing);
        if (start < 0 || end < start + crlf2.length) {
            return failure(CODE_NO_FILE, MSG_NO_FILE);
        }
        String id = String.valueOf(mFiles.size() + 1);
        mFiles.put(id, Arrays.copyOfRange(multipart, start + crlf2.length, end));
        JsonObject result = new JsonObject();
        result.addProperty("url", mAddress + PATH_FILES + id);
        return success(result);
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i + part.length <= data.length; i++) {
            if (regionMatches(data, i, part)) {
                return i;
            }
        }
        return -1;
    }

    private static int lastIndexOf(byte[] data, byte[] part) {
        for (int i = data.length - part.length; i >= 0; i--) {
            if (regionMatches(data, i, part)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean regionMatches(byte[] data, int at, byte[] part) {
        for (int j = 0; j < part.length; j++) {
            if (data[at + j] != part[j]) {
                return false;
            }
        }
        return true;
    }

    private static JsonElement parseBody(String text) {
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
