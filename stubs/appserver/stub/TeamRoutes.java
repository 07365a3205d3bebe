// Stand-in for the team server's join routes, a route family of AppServerStandIn: a user joins the
// location share (team) of a circle that is going on, as the server publishes the circle's team
// status (putContent of team_status); the members who joined are kept here and listed with the
// team's times. The link that shares one of the account's cars outside the app for the time asked
// is made from the car id and the duration the app sent.
package appserver.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static appserver.stub.AppServerStandIn.CODE_NOT_LOGGED_IN;
import static appserver.stub.AppServerStandIn.CODE_NO_SUCH_CAR;
import static appserver.stub.AppServerStandIn.MSG_NO_SUCH_CAR;
import static appserver.stub.AppServerStandIn.MSG_NOT_LOGGED_IN;
import static appserver.stub.AppServerStandIn.failure;
import static appserver.stub.AppServerStandIn.field;
import static appserver.stub.AppServerStandIn.findBy;
import static appserver.stub.AppServerStandIn.findObject;
import static appserver.stub.AppServerStandIn.removeBy;
import static appserver.stub.AppServerStandIn.success;

final class TeamRoutes implements AppServerStandIn.Routes {

    static final String PATH_JOIN_TEAM = "/team/member/add";
    static final String PATH_TEAM_MEMBERS = "/appserver/team_members_list_v47";
    static final String PATH_TEAM_STATUS = "/team_status";
    static final String PATH_TEAM_OUTER_SHARE = "/team/outer/launch";

    static final int CODE_NO_TEAM = 15;
    static final String MSG_NO_TEAM = "位置共享已结束";

    /**
     * The members who joined each circle's team, by the circle's id.
     */
    private final Map<String, JsonArray> mMembers = new HashMap<>();

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        if (!path.endsWith(PATH_JOIN_TEAM) && !path.endsWith(PATH_TEAM_MEMBERS) && !path.endsWith(PATH_TEAM_OUTER_SHARE)) {
            return null;
        }
        if (account == null) {
            return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
        }
        if (path.endsWith(PATH_TEAM_OUTER_SHARE)) {
            String cid = field(body, "cid");
            if (findBy(account.cars, "cid", cid) == null) {
                return failure(CODE_NO_SUCH_CAR, MSG_NO_SUCH_CAR);
            }
            JsonObject result = new JsonObject();
            result.addProperty("url", server.getAddress() + "/team/outer/" + cid + "?duration=" + field(body, "duration"));
            return success(result);
        }
        String gid = path.endsWith(PATH_JOIN_TEAM) ? field(body, "gid") : query.get("gid");
        JsonObject team = null;
        for (Map.Entry<String, JsonElement> status : server.mContent.entrySet()) {
            if (team == null && gid != null && ("/appserver" + PATH_TEAM_STATUS).endsWith(status.getKey())) {
                team = findObject(status.getValue(), "gid", gid);
            }
        }
        // A team is going on until its end time (seconds).
        if (team == null || team.has("end") && team.get("end").getAsLong() < System.currentTimeMillis() / 1000) {
            return failure(CODE_NO_TEAM, MSG_NO_TEAM);
        }
        JsonArray members = mMembers.get(gid);
        if (members == null) {
            members = new JsonArray();
            mMembers.put(gid, members);
        }
        if (path.endsWith(PATH_JOIN_TEAM)) {
            // The user joins as a member (mtype 1, its id the uid; role 1: neither owner nor
            // manager), with the car named (mtype 2, its id the cid) if any.
            removeBy(members, "uid", account.uid);
            JsonObject member = server.friendOf(account.uid);
            member.addProperty("mid", account.uid);
            member.addProperty("mtype", "1");
            member.addProperty("role", "1");
            members.add(member);
            if (field(body, "cid") != null) {
                JsonObject car = member.deepCopy();
                car.addProperty("mid", field(body, "cid"));
                car.addProperty("mtype", "2");
                members.add(car);
            }
            return success(null);
        }
        JsonObject result = new JsonObject();
        result.add("start", team.get("start"));
        result.add("end", team.get("end"));
        result.add("members", members);
        return success(result);
    }
}
