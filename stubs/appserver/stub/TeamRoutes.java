// Stand-in for the team server's routes, a route family of AppServerStandIn: a member of a circle
// starts the location share (team) of the circle (exist/create; it goes on for TEAM_SECONDS, as no
// time is sent, the starter its head) or joins the one going on, whether started here or published
// by the server (putContent of team_status); team_status answers the stored team of each circle
// asked, with its times and how many people share; the head sets the time left (sharetime/edit, 0
// ends it), a member sets its destination and the points on the way (passpoint/edit), and a
// member leaves (member/exit), and the head hands the team to another member of it
// (change_group_owner; any other hand-over is the circle's, CircleMemberRoutes). The members who
// joined are kept here and listed, while they are in the circle, with their roles in it, the
// team's times, the head's sign and the circle's config (gx_switch as the circle stores it). The
// link that shares one of the account's cars outside the app for the time asked is made from the
// car id and the duration the app sent. A team with the members sent (group/add) starts in a new
// circle of them, made as AppServerStandIn makes one (the asker its owner), the car sent as head
// joining with the asker.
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
    static final String PATH_CREATE_TEAM = "/team/group/exist/create";
    static final String PATH_TEAM_TIME = "/team/sharetime/edit";
    static final String PATH_LEAVE_TEAM = "/team/member/exit";
    static final String PATH_PASS_POINTS = "/team/passpoint/edit";
    static final String PATH_CREATE_TEAM_CIRCLE = "/team/group/add";
    /**
     * How long a team started in the app goes on (the create request names no time).
     */
    static final long TEAM_SECONDS = 2 * 3600;

    static final int CODE_NO_TEAM = 15;
    static final String MSG_NO_TEAM = "位置共享已结束";
    /** The sign the members list shows by the team's head. */
    static final String HEAD_SIGN = "领队";

    /**
     * The members who joined each circle's team, by the circle's id.
     */
    private final Map<String, JsonArray> mMembers = new HashMap<>();
    /**
     * The teams started here (gid, start, end in seconds), by the circle's id.
     */
    private final Map<String, JsonObject> mTeams = new HashMap<>();

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        if (!path.endsWith(PATH_JOIN_TEAM) && !path.endsWith(PATH_TEAM_MEMBERS) && !path.endsWith(PATH_TEAM_OUTER_SHARE)
                && !path.endsWith(PATH_CREATE_TEAM) && !path.endsWith(PATH_TEAM_STATUS) && !path.endsWith(PATH_TEAM_TIME)
                && !path.endsWith(PATH_LEAVE_TEAM) && !path.endsWith(PATH_PASS_POINTS) && !path.endsWith(PATH_CREATE_TEAM_CIRCLE)
                && !path.endsWith(CircleMemberRoutes.PATH_CHANGE_OWNER)) {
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
        if (path.endsWith(PATH_TEAM_STATUS)) {
            // Each circle asked that has a team: its times and the people who share.
            JsonArray teams = new JsonArray();
            JsonElement gids = body != null && body.isJsonObject() ? body.getAsJsonObject().get("gidList") : null;
            for (JsonElement asked : gids != null && gids.isJsonArray() ? gids.getAsJsonArray() : new JsonArray()) {
                JsonObject team = mTeams.get(asked.getAsString());
                if (team != null) {
                    JsonObject status = team.deepCopy();
                    int people = 0;
                    for (JsonElement member : mMembers.get(asked.getAsString())) {
                        people += "1".equals(field(member, "mtype")) ? 1 : 0;
                    }
                    status.addProperty("num", people);
                    teams.add(status);
                }
            }
            return success(AppServerStandIn.listResult("gids", teams));
        }
        // A new circle's team starts as an existing circle's does, with the car sent as head.
        boolean create = path.endsWith(PATH_CREATE_TEAM) || path.endsWith(PATH_CREATE_TEAM_CIRCLE);
        String gid = path.endsWith(PATH_CREATE_TEAM_CIRCLE) ? field(server.createGroup(account, body).get("result"), "gid")
                : path.endsWith(PATH_TEAM_MEMBERS) ? query.get("gid") : field(body, "gid");
        JsonElement named = path.endsWith(PATH_CREATE_TEAM_CIRCLE) ? body.getAsJsonObject().get("members") : null;
        String cid = named != null ? field(findBy(named.getAsJsonArray(), "ishead", "1"), "mid") : field(body, "cid");
        JsonObject team = mTeams.get(gid);
        for (Map.Entry<String, JsonElement> status : server.mContent.entrySet()) {
            if (team == null && gid != null && ("/appserver" + PATH_TEAM_STATUS).endsWith(status.getKey())) {
                team = findObject(status.getValue(), "gid", gid);
            }
        }
        long now = System.currentTimeMillis() / 1000;
        if (path.endsWith(CircleMemberRoutes.PATH_CHANGE_OWNER)) {
            boolean going = team != null && !(team.has("end") && team.get("end").getAsLong() < now);
            return going ? changeHead(mMembers.get(gid), account.uid, field(body, "uid")) : null;
        }
        boolean head = false;
        if (create && (team == null || team.has("end") && team.get("end").getAsLong() < now)) {
            // Only a member of the circle starts its team; it goes on from now.
            JsonObject group = gid == null ? null : server.mGroups.get(gid);
            if (group == null || findBy(group.getAsJsonArray("members"), "mid", account.uid) == null) {
                return failure(AppServerStandIn.CODE_NO_SUCH_GROUP, AppServerStandIn.MSG_NO_SUCH_GROUP);
            }
            team = new JsonObject();
            team.addProperty("gid", gid);
            team.addProperty("start", now);
            team.addProperty("end", now + TEAM_SECONDS);
            mTeams.put(gid, team);
            mMembers.put(gid, new JsonArray());
            head = true;
        }
        // A team is going on until its end time (seconds).
        if (team == null || team.has("end") && team.get("end").getAsLong() < now) {
            return failure(CODE_NO_TEAM, MSG_NO_TEAM);
        }
        JsonArray members = mMembers.get(gid);
        if (members == null) {
            members = new JsonArray();
            mMembers.put(gid, members);
        }
        if (path.endsWith(PATH_TEAM_TIME) || path.endsWith(PATH_LEAVE_TEAM) || path.endsWith(PATH_PASS_POINTS)) {
            if (path.endsWith(PATH_PASS_POINTS)) {
                // The destination and the points on the way, in the order sent, numbered from 1.
                JsonObject points = new JsonObject();
                JsonElement sent = body.getAsJsonObject().get("target");
                for (JsonElement point : sent != null && sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray()) {
                    points.add(String.valueOf(points.size() + 1), point);
                }
                team.add("passpoints", points);
            } else if (path.endsWith(PATH_LEAVE_TEAM)) {
                removeBy(members, "uid", account.uid);
            } else {
                // The new time left from now, in seconds; 0 ends the team for everyone.
                String duration = field(body, "duration");
                team.addProperty("end", now + (duration == null ? 0 : Long.parseLong(duration)));
            }
            return success(null);
        }
        if (path.endsWith(PATH_JOIN_TEAM) || create) {
            // The user joins as a member (mtype 1, its id the uid; role 1 until the list answers
            // the role in the circle; the one who started the team is its head), with the car
            // named (mtype 2, its id the cid) if it is the user's.
            removeBy(members, "uid", account.uid);
            JsonObject member = server.friendOf(account.uid);
            member.addProperty("mid", account.uid);
            member.addProperty("mtype", "1");
            member.addProperty("role", "1");
            member.addProperty("ishead", head ? 1 : 0);
            members.add(member);
            if (cid != null && findBy(account.cars, "cid", cid) != null) {
                JsonObject car = member.deepCopy();
                car.addProperty("mid", cid);
                car.addProperty("mtype", "2");
                members.add(car);
            }
            if (create) {
                JsonObject result = new JsonObject();
                result.addProperty("gid", gid);
                result.addProperty("gtype", "6");
                return success(result);
            }
            return success(null);
        }
        JsonObject group = server.mGroups.get(gid);
        JsonArray shown = group == null ? members : new JsonArray();
        for (JsonElement member : group == null ? new JsonArray() : members) {
            int role = CircleMemberRoutes.role(group, field(member, "uid"));
            if (role > 0) {
                JsonObject copy = member.getAsJsonObject().deepCopy();
                copy.addProperty("role", String.valueOf(role));
                shown.add(copy);
            }
        }
        JsonObject result = new JsonObject();
        result.add("start", team.get("start"));
        result.add("end", team.get("end"));
        result.add("members", shown);
        result.add("passpoints", team.get("passpoints"));
        result.addProperty("headsign", HEAD_SIGN);
        JsonObject config = new JsonObject();
        if (group != null && group.has("gx_switch")) {
            config.add("gx_switch", group.get("gx_switch"));
        }
        result.add("config", config);
        return success(result);
    }

    /**
     * The team's head hands the head (its own entry and its car's) to another member of the team;
     * null when the user is no head of it or the other no member, as then the hand-over is the
     * circle's.
     */
    private static JsonObject changeHead(JsonArray members, String head, String next) {
        boolean isHead = false;
        for (JsonElement member : members == null ? new JsonArray() : members) {
            isHead |= head.equals(field(member, "uid")) && "1".equals(field(member, "ishead"));
        }
        if (!isHead || next == null || next.equals(head) || findBy(members, "uid", next) == null) {
            return null;
        }
        for (JsonElement member : members) {
            String uid = field(member, "uid");
            if (head.equals(uid) || next.equals(uid)) {
                member.getAsJsonObject().addProperty("ishead", next.equals(uid) ? 1 : 0);
            }
        }
        return success(null);
    }
}
