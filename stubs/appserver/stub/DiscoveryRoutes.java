// Stand-in for the discovery server's topic, activity sign-up and search routes, a route family of
// AppServerStandIn: a topic's detail as its publisher stored it, the comments users add to a topic
// or an activity (kept here, listed newest first), the sign-ups of users to an activity the server
// publishes, the discovery search over what the server holds (users, circles, topics) and what it
// publishes (activities, public accounts: putContent), the activities a user collects, the counts
// of what a user holds, and the comments a user made on topics. A topic keeps the users who like
// it, those who collect it and its view count, and answers them as each user sees it (iszan,
// iscoll, znum, vnum); only its publisher deletes it. The likes and views of an activity the
// server publishes are kept per user here; the published activity list and detail answer its likes
// added to the published count, and the user's own like (znum, iszan; zcount, zan). A report
// of a topic, an activity, a comment, a circle or a user that exists is kept with the server's
// reports (AppServerStandIn.getReports).
package appserver.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static appserver.stub.AppServerStandIn.CODE_NOT_LOGGED_IN;
import static appserver.stub.AppServerStandIn.MSG_NOT_LOGGED_IN;
import static appserver.stub.AppServerStandIn.failure;
import static appserver.stub.AppServerStandIn.field;
import static appserver.stub.AppServerStandIn.findBy;
import static appserver.stub.AppServerStandIn.isEmpty;
import static appserver.stub.AppServerStandIn.success;

final class DiscoveryRoutes implements AppServerStandIn.Routes {

    static final String PATH_TOPIC_DETAIL = "/life/subject/detail490";
    static final String PATH_COMMENT_ADD = "/topic/comment/add";
    static final String PATH_COMMENT_LIST = "/life/comment/list490";
    static final String PATH_COMMENT_DELETE = "/topic/comment/del";
    static final String PATH_SEARCH = "/life/search";
    static final String PATH_APPLY = "/activity/apply/add";
    static final String PATH_CANCEL_APPLY = "/activity/apply/del";
    static final String PATH_APPLICANTS = "/activity/apply/info/list";
    static final String PATH_APPLICABLE_CARS = "/activity/apply/qualification/list";
    static final String PATH_USER_COUNTS = "/user/info/stats/get";
    static final String PATH_COLLECT = "/activity/user/collect/add";
    static final String PATH_CANCEL_COLLECT = "/activity/user/collect/del";
    static final String PATH_MY_COMMENTS = "/topic/owner/comment/list";
    static final String PATH_PRAISE = "/topic/subject/praise/add";
    static final String PATH_CANCEL_PRAISE = "/topic/subject/praise/del";
    static final String PATH_COLLECT_TOPIC = "/topic/subject/collect/add";
    static final String PATH_CANCEL_COLLECT_TOPIC = "/topic/subject/collect/del";
    static final String PATH_DELETE_TOPIC = "/topic/subject/del";
    static final String PATH_VIEW = "/topic/object/calculate";
    static final String PATH_REPORT = "/topic/report/add";
    static final String PATH_REPORT_CIRCLE = "/find_group_activities";
    static final String PATH_PRAISE_ACTIVITY = "/activity/praise/add";
    static final String PATH_CANCEL_PRAISE_ACTIVITY = "/activity/praise/del";
    static final String PATH_ACTIVITY_LIST = "/life/activity/list490";
    static final String PATH_ACTIVITY_DETAIL = "/activity/detail/get";

    static final int CODE_NO_SUCH_TOPIC = 12;
    static final String MSG_NO_SUCH_TOPIC = "话题不存在";
    static final int CODE_NO_SUCH_ACTIVITY = 13;
    static final String MSG_NO_SUCH_ACTIVITY = "活动不存在";
    static final int CODE_NOT_OWN_TOPIC = 30;
    static final String MSG_NOT_OWN_TOPIC = "只能删除自己发布的话题";
    static final int CODE_NOTHING_TO_REPORT = 31;
    static final String MSG_NOTHING_TO_REPORT = "举报的内容不存在";
    private static final int COMMENT_PAGE = 20;

    /**
     * The comments of each topic ("0:" + its id) or activity ("1:" + its id), oldest first.
     */
    private final Map<String, JsonArray> mComments = new HashMap<>();
    private int mLastCommentId;
    /**
     * The sign-ups of each activity by its id, in order: the body the user sent, with its uid.
     */
    private final Map<String, JsonArray> mApplications = new HashMap<>();
    /**
     * The activities each user collected, by the user's uid.
     */
    private final Map<String, Set<String>> mCollected = new HashMap<>();
    /**
     * The users who like each activity, and its views, by the activity's id.
     */
    private final Map<String, Set<String>> mActivityPraisers = new HashMap<>();
    private final Map<String, Integer> mActivityViews = new HashMap<>();

    /**
     * The published activity list (each of its activitylists) or an activity's detail (the actid
     * asked) with the likes and views kept here added to its counts, and whether the user likes it.
     */
    @Override
    public JsonElement shown(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement published) {
        boolean detail = path.endsWith(PATH_ACTIVITY_DETAIL);
        if (!detail && !path.endsWith(PATH_ACTIVITY_LIST) || !published.isJsonObject()) {
            return published;
        }
        JsonObject shown = published.getAsJsonObject().deepCopy();
        JsonElement listed = detail ? null : shown.get("activitylists");
        JsonArray activities = listed != null && listed.isJsonArray() ? listed.getAsJsonArray() : new JsonArray();
        if (detail) {
            activities.add(shown);
        }
        for (JsonElement activity : activities) {
            String actid = detail ? query.get("actid") : field(activity, "actid");
            Set<String> praisers = mActivityPraisers.getOrDefault(actid, Collections.<String>emptySet());
            String count = detail ? "zcount" : "znum";
            activity.getAsJsonObject().addProperty(count, (isEmpty(field(activity, count)) ? 0 : Integer.parseInt(field(activity, count)))
                    + praisers.size());
            String views = detail ? "vcount" : "vnum";
            activity.getAsJsonObject().addProperty(views, (isEmpty(field(activity, views)) ? 0 : Integer.parseInt(field(activity, views)))
                    + mActivityViews.getOrDefault(actid, 0));
            activity.getAsJsonObject().addProperty(detail ? "zan" : "iszan", account != null && praisers.contains(account.uid) ? 1 : 0);
        }
        return shown;
    }

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        boolean apply = path.endsWith(PATH_APPLY) || path.endsWith(PATH_CANCEL_APPLY) || path.endsWith(PATH_APPLICANTS)
                || path.endsWith(PATH_APPLICABLE_CARS);
        boolean action = path.endsWith(PATH_PRAISE) || path.endsWith(PATH_CANCEL_PRAISE) || path.endsWith(PATH_COLLECT_TOPIC)
                || path.endsWith(PATH_CANCEL_COLLECT_TOPIC) || path.endsWith(PATH_DELETE_TOPIC) || path.endsWith(PATH_VIEW)
                || path.endsWith(PATH_REPORT) || path.endsWith(PATH_REPORT_CIRCLE) || path.endsWith(PATH_PRAISE_ACTIVITY)
                || path.endsWith(PATH_CANCEL_PRAISE_ACTIVITY);
        if (!apply && !action && !path.endsWith(PATH_TOPIC_DETAIL) && !path.endsWith(PATH_COMMENT_ADD) && !path.endsWith(PATH_COMMENT_LIST)
                && !path.endsWith(PATH_COMMENT_DELETE) && !path.endsWith(PATH_SEARCH) && !path.endsWith(PATH_USER_COUNTS)
                && !path.endsWith(PATH_COLLECT) && !path.endsWith(PATH_CANCEL_COLLECT)
                && !path.endsWith(PATH_MY_COMMENTS)) {
            return null;
        }
        if (account == null) {
            return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
        }
        if (path.endsWith(PATH_REPORT) || path.endsWith(PATH_REPORT_CIRCLE)) {
            return report(server, account, path.endsWith(PATH_REPORT) ? field(body, "discoveryId") : field(body, "mid"), body);
        }
        if (path.endsWith(PATH_PRAISE_ACTIVITY) || path.endsWith(PATH_CANCEL_PRAISE_ACTIVITY)
                || path.endsWith(PATH_VIEW) && "1".equals(query.get("type"))) {
            String actid = path.endsWith(PATH_VIEW) ? query.get("objid") : query.get("actid");
            if (actid == null || !published(server, "actid").containsKey(actid)) {
                return failure(CODE_NO_SUCH_ACTIVITY, MSG_NO_SUCH_ACTIVITY);
            }
            if (path.endsWith(PATH_VIEW)) {
                mActivityViews.put(actid, mActivityViews.containsKey(actid) ? mActivityViews.get(actid) + 1 : 1);
                return success(null);
            }
            if (!mActivityPraisers.containsKey(actid)) {
                mActivityPraisers.put(actid, new HashSet<String>());
            }
            if (path.endsWith(PATH_PRAISE_ACTIVITY)) {
                mActivityPraisers.get(actid).add(account.uid);
            } else {
                mActivityPraisers.get(actid).remove(account.uid);
            }
            return success(null);
        }
        if (action) {
            return topicAction(server, account, path, query.get(path.endsWith(PATH_VIEW) ? "objid" : "subid"));
        }
        if (path.endsWith(PATH_MY_COMMENTS)) {
            return success(myComments(server, account, query.get("param")));
        }
        if (path.endsWith(PATH_COLLECT) || path.endsWith(PATH_CANCEL_COLLECT)) {
            // The collect request names the activity in its query, the cancel in its body.
            String actid = path.endsWith(PATH_COLLECT) ? query.get("actid") : field(body, "actid");
            if (!mCollected.containsKey(account.uid)) {
                mCollected.put(account.uid, new HashSet<String>());
            }
            if (path.endsWith(PATH_COLLECT)) {
                mCollected.get(account.uid).add(actid);
            } else {
                mCollected.get(account.uid).remove(actid);
            }
            return success(null);
        }
        if (apply) {
            return signUp(server, account, path, path.endsWith(PATH_APPLY) ? field(body, "actid") : query.get("actid"), body);
        }
        if (path.endsWith(PATH_USER_COUNTS)) {
            // The user's topics, activities signed up to, circles, friends and followed public
            // accounts.
            int activities = 0;
            for (JsonArray applications : mApplications.values()) {
                activities += findBy(applications, "uid", account.uid) == null ? 0 : 1;
            }
            int circles = 0;
            for (JsonObject group : server.mGroups.values()) {
                circles += !group.has("gtype") && findBy(group.getAsJsonArray("members"), "mid", account.uid) != null ? 1 : 0;
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("topicnum", String.valueOf(account.topics.size()));
            counts.addProperty("activitynum", String.valueOf(activities));
            counts.addProperty("groupnum", String.valueOf(circles));
            counts.addProperty("friendnum", String.valueOf(account.friends.size()));
            counts.addProperty("publicnum", String.valueOf(account.publicsFollowed.size()));
            return success(counts);
        }
        if (path.endsWith(PATH_SEARCH)) {
            return success(search(server, account, body));
        }
        if (path.endsWith(PATH_TOPIC_DETAIL)) {
            String subid = query.get("subid");
            AppServerStandIn.Account owner = ownerOf(server, subid);
            if (owner == null) {
                return failure(CODE_NO_SUCH_TOPIC, MSG_NO_SUCH_TOPIC);
            }
            JsonObject topic = shown(findBy(owner.topics, "subid", subid), account.uid);
            topic.add("userinfo", server.friendOf(owner.uid));
            topic.addProperty("rnum", comments("0", subid).size());
            return success(topic);
        }
        if (path.endsWith(PATH_COMMENT_DELETE)) {
            // The comment named by the query's id, on whatever it was made; only its author deletes
            // it.
            for (JsonArray comments : mComments.values()) {
                JsonObject comment = findBy(comments, "commentid", query.get("commentid"));
                if (comment != null && account.uid.equals(field(comment.get("userinfo"), "uid"))) {
                    comments.remove(comment);
                }
            }
            return success(null);
        }
        String type = path.endsWith(PATH_COMMENT_LIST) ? query.get("type") : field(body, "type");
        String objid = path.endsWith(PATH_COMMENT_LIST) ? query.get("objid") : field(body, "objid");
        if ("1".equals(type) ? !published(server, "actid").containsKey(objid) : ownerOf(server, objid) == null) {
            return "1".equals(type) ? failure(CODE_NO_SUCH_ACTIVITY, MSG_NO_SUCH_ACTIVITY) : failure(CODE_NO_SUCH_TOPIC, MSG_NO_SUCH_TOPIC);
        }
        JsonArray comments = comments(type, objid);
        if (path.endsWith(PATH_COMMENT_ADD)) {
            // A reply names the comment's author it answers (replyid); a comment names none.
            JsonObject comment = new JsonObject();
            comment.addProperty("commentid", String.valueOf(++mLastCommentId));
            comment.addProperty("content", field(body, "content"));
            comment.addProperty("type", isEmpty(field(body, "replyid")) ? "0" : "1");
            comment.addProperty("usertype", "1");
            comment.addProperty("ctime", System.currentTimeMillis() / 1000);
            comment.add("emoji", body.getAsJsonObject().get("emoji"));
            comment.add("quotes", body.getAsJsonObject().get("quotes"));
            comment.add("userinfo", server.friendOf(account.uid));
            comments.add(comment);
            JsonObject result = new JsonObject();
            result.add("id", comment.get("commentid"));
            return success(result);
        }
        // Newest first, a page after the comment the paging cursor names; the next cursor is the
        // last comment sent.
        String after = query.get("param");
        JsonArray page = new JsonArray();
        JsonObject result = new JsonObject();
        for (int i = comments.size() - 1; i >= 0 && page.size() < COMMENT_PAGE; i--) {
            JsonObject comment = comments.get(i).getAsJsonObject();
            if (isEmpty(after)) {
                page.add(comment);
                result.add("param", comment.get("commentid"));
            } else if (after.equals(field(comment, "commentid"))) {
                after = null;
            }
        }
        result.add("commentlist", page);
        return success(result);
    }

    /**
     * A like, a collection, a view or the deletion of a stored topic: the like and the collection
     * of the user are kept on the topic (once each), a view adds to its count, and only its
     * publisher deletes it.
     */
    private static JsonObject topicAction(AppServerStandIn server, AppServerStandIn.Account account, String path,
            String subid) {
        AppServerStandIn.Account owner = ownerOf(server, subid);
        if (owner == null) {
            return failure(CODE_NO_SUCH_TOPIC, MSG_NO_SUCH_TOPIC);
        }
        JsonObject topic = findBy(owner.topics, "subid", subid);
        if (path.endsWith(PATH_DELETE_TOPIC)) {
            if (owner != account) {
                return failure(CODE_NOT_OWN_TOPIC, MSG_NOT_OWN_TOPIC);
            }
            owner.topics.remove(topic);
            return success(null);
        }
        if (path.endsWith(PATH_VIEW)) {
            topic.addProperty("vnum", topic.has("vnum") ? topic.get("vnum").getAsInt() + 1 : 1);
            return success(null);
        }
        String users = path.endsWith(PATH_PRAISE) || path.endsWith(PATH_CANCEL_PRAISE) ? "praisers" : "collectors";
        if (!topic.has(users)) {
            topic.add(users, new JsonArray());
        }
        JsonArray kept = topic.getAsJsonArray(users);
        kept.remove(new JsonPrimitive(account.uid));
        if (path.endsWith(PATH_PRAISE) || path.endsWith(PATH_COLLECT_TOPIC)) {
            kept.add(account.uid);
        }
        return success(null);
    }

    /**
     * A stored topic as the user sees it: its likes and views counted, whether the user likes and
     * collects it, without the users kept on it.
     */
    static JsonObject shown(JsonObject topic, String uid) {
        JsonObject shown = topic.deepCopy();
        JsonArray praisers = shown.has("praisers") ? (JsonArray) shown.remove("praisers") : new JsonArray();
        JsonArray collectors = shown.has("collectors") ? (JsonArray) shown.remove("collectors") : new JsonArray();
        shown.addProperty("znum", praisers.size());
        shown.addProperty("vnum", topic.has("vnum") ? topic.get("vnum").getAsInt() : 0);
        shown.addProperty("iszan", praisers.contains(new JsonPrimitive(uid)) ? 1 : 0);
        shown.addProperty("iscoll", collectors.contains(new JsonPrimitive(uid)) ? 1 : 0);
        return shown;
    }

    /**
     * A report (the reason's id and text sent) of what exists: a topic (informType 0), an activity
     * the server publishes (1), a comment on a topic or an activity (2, 3), a circle (4) or a user
     * (5); kept with the server's reports.
     */
    private JsonObject report(AppServerStandIn server, AppServerStandIn.Account account, String id, JsonElement body) {
        String type = field(body, "informType");
        boolean comment = false;
        for (JsonArray comments : mComments.values()) {
            comment |= findBy(comments, "commentid", id) != null;
        }
        boolean exists = id != null && ("0".equals(type) ? ownerOf(server, id) != null
                : "1".equals(type) ? published(server, "actid").containsKey(id)
                : "2".equals(type) || "3".equals(type) ? comment
                : "4".equals(type) ? server.mGroups.containsKey(id) && !server.mGroups.get(id).has("gtype")
                : "5".equals(type) && server.mByUid.containsKey(id));
        if (!exists) {
            return failure(CODE_NOTHING_TO_REPORT, MSG_NOTHING_TO_REPORT);
        }
        JsonObject report = new JsonObject();
        report.addProperty("uid", account.uid);
        report.addProperty("type", type);
        report.addProperty("id", id);
        report.add("reasonid", body.getAsJsonObject().get("informId"));
        report.add("reason", body.getAsJsonObject().get("informString"));
        server.mReports.add(report);
        return success(null);
    }

    /**
     * Sign-ups to an activity the server publishes: apply/add keeps the user's (one per user),
     * apply/del drops it; apply/info/list answers the avatars of the users signed up;
     * qualification/list the user's cars, which may sign up.
     */
    private JsonObject signUp(AppServerStandIn server, AppServerStandIn.Account account, String path, String actid,
            JsonElement body) {
        if (actid == null || !published(server, "actid").containsKey(actid)) {
            return failure(CODE_NO_SUCH_ACTIVITY, MSG_NO_SUCH_ACTIVITY);
        }
        JsonArray applications = mApplications.get(actid);
        if (applications == null) {
            applications = new JsonArray();
            mApplications.put(actid, applications);
        }
        JsonArray items = new JsonArray();
        if (path.endsWith(PATH_APPLY) || path.endsWith(PATH_CANCEL_APPLY)) {
            AppServerStandIn.removeBy(applications, "uid", account.uid);
            if (path.endsWith(PATH_APPLY)) {
                JsonObject application = body.getAsJsonObject().deepCopy();
                application.addProperty("uid", account.uid);
                applications.add(application);
            }
            return success(null);
        }
        if (path.endsWith(PATH_APPLICANTS)) {
            for (JsonElement application : applications) {
                String avatar = field(server.friendOf(field(application, "uid")), "path");
                items.add(avatar == null ? "" : avatar);
            }
            return success(AppServerStandIn.listResult("items", items));
        }
        for (JsonElement car : account.cars) {
            items.add(field(car, "cid"));
        }
        return success(AppServerStandIn.listResult("cids", items));
    }

    /**
     * The comments the user made on topics that still exist, newest first, a page after the
     * comment the paging cursor names (the next cursor is the last one sent), each with its topic.
     */
    private JsonObject myComments(AppServerStandIn server, AppServerStandIn.Account account, String after) {
        TreeMap<Integer, JsonObject> mine = new TreeMap<>(Collections.reverseOrder());
        for (Map.Entry<String, JsonArray> entry : mComments.entrySet()) {
            String subid = entry.getKey().substring(2);
            AppServerStandIn.Account owner = entry.getKey().startsWith("0:") ? ownerOf(server, subid) : null;
            for (JsonElement comment : owner == null ? new JsonArray() : entry.getValue()) {
                if (account.uid.equals(field(comment.getAsJsonObject().get("userinfo"), "uid"))) {
                    JsonObject subject = new JsonObject();
                    subject.addProperty("subid", subid);
                    subject.add("title", findBy(owner.topics, "subid", subid).get("subcontent"));
                    subject.add("nickname", owner.profile.get("nickname"));
                    JsonObject shown = new JsonObject();
                    shown.add("commentid", comment.getAsJsonObject().get("commentid"));
                    shown.add("content", comment.getAsJsonObject().get("content"));
                    shown.add("time", comment.getAsJsonObject().get("ctime"));
                    shown.add("phiz", comment.getAsJsonObject().get("emoji"));
                    shown.add("quote", comment.getAsJsonObject().get("quotes"));
                    shown.add("subject", subject);
                    mine.put(Integer.parseInt(field(comment, "commentid")), shown);
                }
            }
        }
        JsonArray page = new JsonArray();
        JsonObject result = new JsonObject();
        for (JsonObject comment : mine.values()) {
            if (page.size() >= COMMENT_PAGE) {
                break;
            }
            if (isEmpty(after)) {
                page.add(comment);
                result.add("param", comment.get("commentid"));
            } else if (after.equals(field(comment, "commentid"))) {
                after = null;
            }
        }
        result.add("commentlist", page);
        result.add("userinfo", server.friendOf(account.uid));
        return result;
    }

    private JsonArray comments(String type, String objid) {
        String key = ("1".equals(type) ? "1:" : "0:") + objid;
        JsonArray comments = mComments.get(key);
        if (comments == null) {
            comments = new JsonArray();
            mComments.put(key, comments);
        }
        return comments;
    }

    private static AppServerStandIn.Account ownerOf(AppServerStandIn server, String subid) {
        for (AppServerStandIn.Account account : server.mByUid.values()) {
            if (subid != null && findBy(account.topics, "subid", subid) != null) {
                return account;
            }
        }
        return null;
    }

    /**
     * What matches the filter, of the kinds asked (arrayType): users by nickname or mobile number,
     * circles by name, topics by content, and the activities and public accounts the server
     * publishes by title and name; one page of each.
     */
    private static JsonObject search(AppServerStandIn server, AppServerStandIn.Account user, JsonElement body) {
        String filter = field(body, "filter");
        JsonElement kinds = body != null && body.isJsonObject() ? body.getAsJsonObject().get("arrayType") : null;
        JsonObject result = new JsonObject();
        if (isEmpty(filter) || kinds == null || !kinds.isJsonArray()) {
            return result;
        }
        // currentPage counts from 1.
        int size = isEmpty(field(body, "page_size")) ? COMMENT_PAGE : Integer.parseInt(field(body, "page_size"));
        int first = isEmpty(field(body, "currentPage")) ? 0 : Math.max(0, Integer.parseInt(field(body, "currentPage")) - 1) * size;
        for (JsonElement kind : kinds.getAsJsonArray()) {
            JsonArray found = new JsonArray();
            String name = kind.getAsString();
            if ("CARLOOPER".equals(name) || "TOPIC".equals(name)) {
                for (AppServerStandIn.Account account : server.mByUid.values()) {
                    if ("CARLOOPER".equals(name) && (contains(field(account.profile, "nickname"), filter)
                            || filter.equals(account.mobile))) {
                        found.add(server.friendOf(account.uid));
                    }
                    for (JsonElement topic : "TOPIC".equals(name) ? account.topics : new JsonArray()) {
                        if (contains(field(topic, "subcontent"), filter)) {
                            JsonObject shown = shown(topic.getAsJsonObject(), user.uid);
                            shown.add("userinfo", server.friendOf(account.uid));
                            found.add(shown);
                        }
                    }
                }
            } else if ("GROUP".equals(name)) {
                for (JsonObject group : server.mGroups.values()) {
                    if (!group.has("gtype") && contains(field(group, "gname"), filter)) {
                        JsonObject shown = new JsonObject();
                        shown.add("gid", group.get("gid"));
                        shown.add("gname", group.get("gname"));
                        shown.add("gpic", group.get("gpic"));
                        shown.addProperty("members", group.getAsJsonArray("members").size());
                        found.add(shown);
                    }
                }
            } else {
                boolean publics = "PUBLIC_ACCOUNT".equals(name);
                for (JsonObject item : published(server, publics ? "merchantid" : "actid").values()) {
                    if (publics && contains(field(item, "publicname"), filter)) {
                        JsonObject shown = new JsonObject();
                        shown.add("id", item.get("merchantid"));
                        shown.add("name", item.get("publicname"));
                        shown.add("pic", item.get("logo"));
                        found.add(shown);
                    } else if (!publics && contains(field(item, "title"), filter)) {
                        found.add(item);
                    }
                }
            }
            JsonArray page = new JsonArray();
            for (int i = first; i < found.size() && page.size() < size; i++) {
                page.add(found.get(i));
            }
            result.add("CARLOOPER".equals(name) ? "carlooper" : "GROUP".equals(name) ? "group"
                    : "ACTIVE".equals(name) ? "active" : "TOPIC".equals(name) ? "topic" : "publics", page);
        }
        return result;
    }

    private static boolean contains(String text, String filter) {
        return text != null && text.contains(filter);
    }

    /**
     * Every object the server publishes (in any content put) that has the key, by its value.
     */
    static Map<String, JsonObject> published(AppServerStandIn server, String key) {
        Map<String, JsonObject> found = new HashMap<>();
        for (JsonElement content : server.mContent.values()) {
            collect(content, key, found);
        }
        return found;
    }

    /**
     * Every object within element (at any depth) that has the key, by its value.
     */
    private static void collect(JsonElement element, String key, Map<String, JsonObject> found) {
        if (element.isJsonObject()) {
            String value = field(element, key);
            if (value != null && !found.containsKey(value)) {
                found.put(value, element.getAsJsonObject());
            }
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                collect(e.getValue(), key, found);
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                collect(item, key, found);
            }
        }
    }
}
