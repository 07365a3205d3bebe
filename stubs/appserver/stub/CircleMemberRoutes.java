// Stand-in for the group server's circle member routes, a route family of AppServerStandIn: the
// owner or a manager removes a member of lower role (delete_group_members); the owner makes a
// member a manager and takes the role back (set_group_manager, delete_group_manager) and hands the
// circle to another member (change_group_owner; a team's head handing over the team is TeamRoutes');
// a member sets the nickname shown for it in the circle (edit_group_nickname) or leaves the circle
// (exit_user_group; the owner leaves only a circle it is alone in, which then ends). Each change is
// kept on the stored circle, whose member lists answer it (role: 3 owner, 2 manager, 1 member).
package appserver.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static appserver.stub.AppServerStandIn.CODE_NOT_LOGGED_IN;
import static appserver.stub.AppServerStandIn.CODE_NO_SUCH_GROUP;
import static appserver.stub.AppServerStandIn.MSG_NOT_LOGGED_IN;
import static appserver.stub.AppServerStandIn.MSG_NO_SUCH_GROUP;
import static appserver.stub.AppServerStandIn.failure;
import static appserver.stub.AppServerStandIn.field;
import static appserver.stub.AppServerStandIn.success;

final class CircleMemberRoutes implements AppServerStandIn.Routes {

    static final String PATH_DELETE_MEMBER = "/appserver/delete_group_members";
    static final String PATH_SET_MANAGER = "/appserver/set_group_manager";
    static final String PATH_DELETE_MANAGER = "/appserver/delete_group_manager";
    static final String PATH_CHANGE_OWNER = "/appserver/change_group_owner";
    static final String PATH_NICKNAME = "/appserver/edit_group_nickname";
    static final String PATH_EXIT = "/appserver/exit_user_group";

    /**
     * How many people a circle holds, one limit for every circle: answered as its total.
     */
    static final int CAPACITY = 500;

    static final int CODE_NO_RIGHT = 16;
    static final String MSG_NO_RIGHT = "没有权限";

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        if (!path.endsWith(PATH_DELETE_MEMBER) && !path.endsWith(PATH_SET_MANAGER) && !path.endsWith(PATH_DELETE_MANAGER)
                && !path.endsWith(PATH_CHANGE_OWNER) && !path.endsWith(PATH_NICKNAME) && !path.endsWith(PATH_EXIT)) {
            return null;
        }
        if (account == null) {
            return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
        }
        String gid = path.endsWith(PATH_EXIT) ? query.get("gid") : field(body, "gid");
        JsonObject group = gid == null ? null : server.mGroups.get(gid);
        if (group == null || group.has("gtype")) {
            return failure(CODE_NO_SUCH_GROUP, MSG_NO_SUCH_GROUP);
        }
        int mine = role(group, account.uid);
        if (path.endsWith(PATH_NICKNAME) || path.endsWith(PATH_EXIT)) {
            if (mine == 0 || path.endsWith(PATH_EXIT) && mine == 3 && people(group) > 1) {
                return failure(CODE_NO_RIGHT, MSG_NO_RIGHT);
            }
            if (path.endsWith(PATH_NICKNAME)) {
                person(group, account.uid).addProperty("gcard", field(body, "content"));
            } else if (mine == 3) {
                server.mGroups.remove(gid);
            } else {
                group.getAsJsonArray("members").remove(person(group, account.uid));
            }
            return success(null);
        }
        String uid = field(body, "uid");
        int theirs = uid == null || uid.equals(account.uid) ? 0 : role(group, uid);
        boolean allowed = path.endsWith(PATH_DELETE_MEMBER) ? theirs > 0 && theirs < mine && mine >= 2
                : mine == 3 && (path.endsWith(PATH_SET_MANAGER) ? theirs == 1
                : path.endsWith(PATH_DELETE_MANAGER) ? theirs == 2 : theirs > 0);
        if (!allowed) {
            return failure(CODE_NO_RIGHT, MSG_NO_RIGHT);
        }
        JsonObject member = person(group, uid);
        if (path.endsWith(PATH_DELETE_MEMBER)) {
            group.getAsJsonArray("members").remove(member);
        } else if (path.endsWith(PATH_CHANGE_OWNER)) {
            // The new owner holds no other role; the old one stays on as a member.
            group.addProperty("owner", uid);
            member.remove("role");
        } else if (path.endsWith(PATH_SET_MANAGER)) {
            member.addProperty("role", "2");
        } else {
            member.remove("role");
        }
        return success(null);
    }

    /**
     * The person's role in the circle: 3 its owner, 2 a manager, 1 another member, 0 none.
     */
    static int role(JsonObject group, String uid) {
        JsonObject member = uid == null ? null : person(group, uid);
        return member == null ? 0 : uid.equals(field(group, "owner")) ? 3 : "2".equals(field(member, "role")) ? 2 : 1;
    }

    /**
     * The person's entry among the circle's members (a car is a member of mtype 2), or null.
     */
    static JsonObject person(JsonObject group, String uid) {
        for (JsonElement member : group.getAsJsonArray("members")) {
            if (uid.equals(field(member, "mid")) && !"2".equals(field(member, "mtype"))) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * How many people are members of the circle (its cars left out).
     */
    static int people(JsonObject group) {
        int people = 0;
        for (JsonElement member : group.getAsJsonArray("members")) {
            people += "2".equals(field(member, "mtype")) ? 0 : 1;
        }
        return people;
    }
}
