// Stand-in for the discovery server's topic list, a route family of AppServerStandIn: the topics
// users published (kept by AppServerStandIn), newest first, a page after the topic the paging
// cursor names. The list asked by a condition (type, label) answers the topics as stored
// (subjectlists, cursor param); the list asked by a kind (tag, keyword, page, size) answers them
// as that reader names their parts (items: user, subpic, quote, zan, coll; cursor parm), each
// with its likes and views and the user's own like and collection (DiscoveryRoutes). Kinds: 3 the
// latest, 4 those of the user's friends, 5 those whose content holds the keyword, 6 those with the
// label. The hot topics (1) and those of the user's city (2) are the server's own choice: what a
// test published for the route, else the failure that names it.
package appserver.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static appserver.stub.AppServerStandIn.CODE_NOT_LOGGED_IN;
import static appserver.stub.AppServerStandIn.CODE_UNKNOWN_ROUTE;
import static appserver.stub.AppServerStandIn.MSG_NOT_LOGGED_IN;
import static appserver.stub.AppServerStandIn.MSG_UNKNOWN_ROUTE;
import static appserver.stub.AppServerStandIn.failure;
import static appserver.stub.AppServerStandIn.field;
import static appserver.stub.AppServerStandIn.findBy;
import static appserver.stub.AppServerStandIn.isEmpty;
import static appserver.stub.AppServerStandIn.success;

final class TopicListRoutes implements AppServerStandIn.Routes {

    static final String PATH_TOPIC_LIST = "/life/subject/list490";
    private static final int PAGE = 20;

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        if (!path.endsWith(PATH_TOPIC_LIST)) {
            return null;
        }
        if (account == null) {
            return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
        }
        boolean byKind = query.containsKey("tag");
        String kind = byKind ? query.get("tag") : query.get("type");
        String text = byKind ? query.get("keyword") : query.get("label");
        if (!"3".equals(kind) && !"4".equals(kind) && !"5".equals(kind) && !"6".equals(kind)) {
            return failure(CODE_UNKNOWN_ROUTE, MSG_UNKNOWN_ROUTE + path + "?tag=" + kind);
        }
        // Every stored topic that matches, with its publisher.
        List<JsonObject> found = new ArrayList<>();
        for (AppServerStandIn.Account owner : server.mByUid.values()) {
            if ("4".equals(kind) && findBy(account.friends, "uid", owner.uid) == null) {
                continue;
            }
            for (JsonElement stored : owner.topics) {
                JsonObject topic = stored.getAsJsonObject();
                String content = field(topic, "subcontent");
                boolean labelled = false;
                for (JsonElement label : topic.has("labels") ? topic.getAsJsonArray("labels") : new JsonArray()) {
                    labelled |= label.getAsString().equals(text == null ? null : text.trim());
                }
                if ("5".equals(kind) && (isEmpty(text) || content == null || !content.contains(text))
                        || "6".equals(kind) && !labelled) {
                    continue;
                }
                JsonObject shown = DiscoveryRoutes.shown(topic, account.uid);
                shown.add("userinfo", server.friendOf(owner.uid));
                found.add(shown);
            }
        }
        // In the order they were published (the server numbers topics as they come).
        found.sort((a, b) -> Integer.compare(Integer.parseInt(field(a, "subid")), Integer.parseInt(field(b, "subid"))));
        // Newest first, after the topic the cursor names; the next cursor is the last one sent.
        String after = query.get("param");
        int size = isEmpty(query.get("size")) ? PAGE : Integer.parseInt(query.get("size"));
        JsonArray page = new JsonArray();
        String cursor = null;
        for (int i = found.size() - 1; i >= 0 && page.size() < size; i--) {
            JsonObject topic = found.get(i);
            if (isEmpty(after)) {
                page.add(byKind ? asItem(topic) : topic);
                cursor = field(topic, "subid");
            } else if (after.equals(field(topic, "subid"))) {
                after = null;
            }
        }
        JsonObject result = new JsonObject();
        result.add(byKind ? "items" : "subjectlists", page);
        result.addProperty(byKind ? "parm" : "param", cursor);
        if (byKind) {
            result.addProperty("svrtime", String.valueOf(System.currentTimeMillis() / 1000));
        }
        return success(result);
    }

    /**
     * A stored topic as the list by kind reads it.
     */
    private static JsonObject asItem(JsonObject topic) {
        JsonObject item = new JsonObject();
        for (String name : new String[]{"subid", "subtype", "subcontent", "subtime", "lat", "lng"}) {
            item.add(name, topic.get(name));
        }
        item.add("user", topic.get("userinfo"));
        item.add("subpic", topic.get("subpics"));
        item.add("quote", topic.get("quotes"));
        item.addProperty("zan", topic.get("iszan").getAsString());
        item.addProperty("coll", topic.get("iscoll").getAsString());
        item.add("znum", topic.get("znum"));
        item.add("vnum", topic.get("vnum"));
        return item;
    }
}
