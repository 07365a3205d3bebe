// Stand-in for the group server's circle info routes, a route family of AppServerStandIn:
// find_group_info answers a stored circle as its members and the user see it (its name, picture,
// background, description, labels, album and switches as made and edited, the time it was made,
// its people and cars, its capacity (one for every circle), the user's role and nickname in it and
// the remind the user set);
// edit_group_info keeps the fields the circle's owner or a manager sends.
package appserver.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import static appserver.stub.AppServerStandIn.CODE_NOT_LOGGED_IN;
import static appserver.stub.AppServerStandIn.CODE_NO_SUCH_GROUP;
import static appserver.stub.AppServerStandIn.MSG_NOT_LOGGED_IN;
import static appserver.stub.AppServerStandIn.MSG_NO_SUCH_GROUP;
import static appserver.stub.AppServerStandIn.failure;
import static appserver.stub.AppServerStandIn.field;
import static appserver.stub.AppServerStandIn.findBy;
import static appserver.stub.AppServerStandIn.success;

final class CircleRoutes implements AppServerStandIn.Routes {

    static final String PATH_CIRCLE_INFO = "/appserver/find_group_info";
    static final String PATH_EDIT_CIRCLE = "/appserver/edit_group_info";

    /**
     * The names the edit sends, and the names the circle's info answers them under.
     */
    private static final String[][] EDITED = {{"gname", "gname"}, {"background", "gback"}, {"albums", "galbum"},
            {"desc", "gdes"}, {"labels", "glabel"}, {"check", "needcheck"}, {"public", "ispublic"},
            {"gx_switch", "gx_switch"}, {"dx_switch", "dxhuo_switch"}};

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        if (!path.endsWith(PATH_CIRCLE_INFO) && !path.endsWith(PATH_EDIT_CIRCLE)) {
            return null;
        }
        if (account == null) {
            return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
        }
        JsonObject group = server.mGroups.get(path.endsWith(PATH_CIRCLE_INFO) ? query.get("gid") : field(body, "gid"));
        if (group == null || group.has("gtype")) {
            // A chat with a person is no circle.
            return failure(CODE_NO_SUCH_GROUP, MSG_NO_SUCH_GROUP);
        }
        int role = CircleMemberRoutes.role(group, account.uid);
        if (path.endsWith(PATH_EDIT_CIRCLE)) {
            // Only the circle's owner and managers edit it.
            if (role < 2) {
                return failure(CODE_NO_SUCH_GROUP, MSG_NO_SUCH_GROUP);
            }
            for (String[] name : EDITED) {
                JsonElement sent = body.getAsJsonObject().get(name[0]);
                if (sent != null) {
                    group.add(name[1], sent);
                }
            }
            return success(null);
        }
        JsonObject info = new JsonObject();
        info.add("gid", group.get("gid"));
        info.add("gpic", group.get("gpic"));
        info.add("create_date", group.get("create_date"));
        for (String[] name : EDITED) {
            if (group.has(name[1])) {
                info.add(name[1], group.get(name[1]));
            }
        }
        // The people (mtype 1, their stored profiles) and the cars (mtype 2, as their owners
        // stored them) of the circle; the user's role (CircleMemberRoutes) and nickname in it.
        JsonArray people = new JsonArray();
        JsonArray faces = new JsonArray();
        JsonArray cars = new JsonArray();
        int male = 0;
        int female = 0;
        for (JsonElement member : group.getAsJsonArray("members")) {
            String mid = field(member, "mid");
            if ("2".equals(field(member, "mtype"))) {
                for (AppServerStandIn.Account other : server.mByUid.values()) {
                    JsonObject car = findBy(other.cars, "cid", mid);
                    if (car != null) {
                        JsonObject shown = new JsonObject();
                        shown.add("cpic", car.get("path"));
                        cars.add(shown);
                    }
                }
                continue;
            }
            JsonObject person = server.friendOf(mid);
            person.addProperty("mid", mid);
            person.addProperty("mtype", "1");
            people.add(person);
            JsonObject face = new JsonObject();
            face.add("upic", person.get("path"));
            faces.add(face);
            male += "1".equals(field(person, "sex")) ? 1 : 0;
            female += "2".equals(field(person, "sex")) ? 1 : 0;
        }
        info.add("members", people);
        info.add("gmember", faces);
        info.addProperty("num", people.size());
        info.addProperty("total", CircleMemberRoutes.CAPACITY);
        info.addProperty("male", String.valueOf(male));
        info.addProperty("fmale", String.valueOf(female));
        info.add("gcar", cars);
        info.addProperty("gcarnum", String.valueOf(cars.size()));
        info.addProperty("role", role);
        info.addProperty("nickname", role == 0 ? null : field(CircleMemberRoutes.person(group, account.uid), "gcard"));
        info.add("remind", account.reminds.has(field(group, "gid")) ? account.reminds.get(field(group, "gid")) : new JsonPrimitive(1));
        return success(info);
    }
}
