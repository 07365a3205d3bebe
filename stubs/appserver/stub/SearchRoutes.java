// Stand-in app server routes that find what the server keeps or publishes, a route family of
// AppServerStandIn: the activity search (DiscoveryServerUrl.SEARCH_ACTIVITY) answers the activities
// the server publishes (putContent) whose title holds the keywords, in the city sent (an activity's
// citycode; no city sent: any); the circle list (GroupAppServerUrl.GROUP_LIST) answers the circles
// kept here that carry the label sent as searchtag (the labels their owners set with
// edit_group_info; no label sent: every circle), a page after the circle the paging cursor names;
// a user's newest news (UserAppServerUrl.GET_NEW_DYNAMIC) answers the newest topic the user named
// (otheruserid, else the user asking) published, its text and pictures, and how many the user
// published.
package appserver.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static appserver.stub.AppServerStandIn.CODE_NOT_LOGGED_IN;
import static appserver.stub.AppServerStandIn.CODE_NO_SUCH_USER;
import static appserver.stub.AppServerStandIn.MSG_NOT_LOGGED_IN;
import static appserver.stub.AppServerStandIn.MSG_NO_SUCH_USER;
import static appserver.stub.AppServerStandIn.failure;
import static appserver.stub.AppServerStandIn.field;
import static appserver.stub.AppServerStandIn.findBy;
import static appserver.stub.AppServerStandIn.isEmpty;
import static appserver.stub.AppServerStandIn.success;

final class SearchRoutes implements AppServerStandIn.Routes {

    static final String PATH_ACTIVITY_SEARCH = "/activity/activity/search";
    static final String PATH_CIRCLES_BY_LABEL = "/carfriend/group/list";
    static final String PATH_NEWEST_TOPIC = "/user/dynamic/get490";
    private static final int PAGE = 20;

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        if (!path.endsWith(PATH_ACTIVITY_SEARCH) && !path.endsWith(PATH_CIRCLES_BY_LABEL) && !path.endsWith(PATH_NEWEST_TOPIC)) {
            return null;
        }
        if (account == null) {
            return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
        }
        if (path.endsWith(PATH_ACTIVITY_SEARCH)) {
            String keywords = query.get("keywords");
            String city = query.get("citycode");
            Map<String, JsonObject> found = new LinkedHashMap<>();
            for (JsonElement content : server.mContent.values()) {
                if (!isEmpty(keywords)) {
                    find(content, keywords, city, found);
                }
            }
            JsonArray items = new JsonArray();
            for (JsonObject activity : found.values()) {
                items.add(activity.deepCopy());
            }
            return success(AppServerStandIn.listResult("items", items));
        }
        if (path.endsWith(PATH_CIRCLES_BY_LABEL)) {
            String label = query.get("searchtag");
            String after = query.get("param");
            JsonArray page = new JsonArray();
            JsonObject result = new JsonObject();
            for (JsonObject group : server.mGroups.values()) {
                JsonElement labels = group.get("glabel");
                boolean labelled = isEmpty(label) || labels != null && labels.isJsonArray()
                        && findBy(labels.getAsJsonArray(), "labelid", label) != null;
                if (group.has("gtype") || !labelled) {
                    // A chat with a person is no circle.
                    continue;
                }
                if (isEmpty(after) && page.size() < PAGE) {
                    int people = CircleMemberRoutes.people(group);
                    JsonObject circle = new JsonObject();
                    circle.add("gid", group.get("gid"));
                    circle.add("gname", group.get("gname"));
                    circle.add("gpic", group.get("gpic"));
                    circle.add("gdes", group.get("gdes"));
                    circle.addProperty("members", people);
                    circle.addProperty("total", CircleMemberRoutes.CAPACITY);
                    page.add(circle);
                    result.add("param", group.get("gid"));
                } else if (after.equals(field(group, "gid"))) {
                    after = null;
                }
            }
            result.add("grouplist", page);
            return success(result);
        }
        String other = query.get("otheruserid");
        AppServerStandIn.Account user = isEmpty(other) ? account : server.mByUid.get(other);
        if (user == null) {
            return failure(CODE_NO_SUCH_USER, MSG_NO_SUCH_USER);
        }
        JsonObject result = new JsonObject();
        if (user.topics.size() > 0) {
            JsonObject newest = user.topics.get(user.topics.size() - 1).getAsJsonObject();
            JsonArray pictures = new JsonArray();
            JsonElement pics = newest.get("subpics");
            for (JsonElement pic : pics != null && pics.isJsonArray() ? pics.getAsJsonArray() : new JsonArray()) {
                pictures.add(field(pic, "path"));
            }
            result.add("dynamic_txt", newest.get("subcontent"));
            result.add("newspic", pictures);
            result.addProperty("newsnum", String.valueOf(user.topics.size()));
        }
        return success(result);
    }

    /**
     * Keeps each published activity (an object with an actid, at any depth within element) whose
     * title holds the keywords and that is in the city (any city when none), once per activity.
     */
    private static void find(JsonElement element, String keywords, String city, Map<String, JsonObject> found) {
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            String actid = field(object, "actid");
            String title = field(object, "title");
            if (actid != null && !found.containsKey(actid) && title != null && title.contains(keywords)
                    && (isEmpty(city) || city.equals(field(object, "citycode")))) {
                found.put(actid, object);
            }
            for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                find(e.getValue(), keywords, city, found);
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                find(item, keywords, city, found);
            }
        }
    }
}
