// Stand-in for the app server's answers to circle requests (a join request, a relation between
// circles, an invitation), part of AppServerStandIn: the answer is agreed or refused by the
// address it is posted to, and the reply's flag says which ("1" agreed, "0" refused), for the
// account whose session the request carries. An invitation (its bizid the circle's id) is answered
// only by a person invited into that circle (ChatRoutes keeps them); agreed, the person becomes a
// member of the circle, refused, the circle stays as it was.
package appserver.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class GroupMessageRoutes implements AppServerStandIn.Routes {

    static final String[] PATHS_AGREE = {"/agree_join_group", "/agree_relate_group", "/agree_invite_group"};
    static final String[] PATHS_REFUSE = {"/refuse_join_group", "/refuse_relate_group"};

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        Boolean agree = endsWithAny(path, PATHS_AGREE) ? Boolean.TRUE : endsWithAny(path, PATHS_REFUSE) ? Boolean.FALSE : null;
        if (agree == null) {
            return null;
        }
        if (account == null) {
            return AppServerStandIn.failure(AppServerStandIn.CODE_NOT_LOGGED_IN, AppServerStandIn.MSG_NOT_LOGGED_IN);
        }
        if ("invite_group".equals(AppServerStandIn.field(body, "type"))) {
            JsonObject group = server.mGroups.get(AppServerStandIn.field(body, "bizid"));
            JsonArray invited = group == null ? null : group.getAsJsonArray("invited");
            if (invited == null || !invited.remove(new JsonPrimitive(account.uid))) {
                return AppServerStandIn.failure(AppServerStandIn.CODE_NO_SUCH_GROUP, AppServerStandIn.MSG_NO_SUCH_GROUP);
            }
            if (agree) {
                AppServerStandIn.removeBy(group.getAsJsonArray("members"), "mid", account.uid);
                JsonObject member = server.friendOf(account.uid);
                member.addProperty("mid", account.uid);
                member.addProperty("mtype", "1");
                group.getAsJsonArray("members").add(member);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("flag", agree ? "1" : "0");
        JsonObject reply = AppServerStandIn.success(result);
        reply.addProperty("msg", agree ? "已同意" : "已拒绝");
        return reply;
    }

    private static boolean endsWithAny(String path, String[] ends) {
        for (String end : ends) {
            if (path.endsWith(end)) {
                return true;
            }
        }
        return false;
    }
}
