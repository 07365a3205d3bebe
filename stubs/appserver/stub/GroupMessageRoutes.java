// Stand-in for the app server's circle requests (a join request, a relation between circles, an
// invitation), part of AppServerStandIn: the answer is agreed or refused by the address it is
// posted to, and the reply's flag says which ("1" agreed, "0" refused), for the account whose
// session the request carries. An invitation (its bizid the circle's id) is answered only by a
// person invited into that circle (ChatRoutes keeps them); join_group to a circle that needs
// verification (needcheck 1) keeps a join request with the message sent and gives the circle's
// owner a group notification ("92") of it, whose bizid names the request; it is answered only by
// the owner. Agreed, the invited or asking person becomes a member of the circle, refused, the
// circle stays as it was. join_group to any other circle is the direct join (AppServerStandIn).
package appserver.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

final class GroupMessageRoutes implements AppServerStandIn.Routes {

    static final String[] PATHS_AGREE = {"/agree_join_group", "/agree_relate_group", "/agree_invite_group"};
    static final String[] PATHS_REFUSE = {"/refuse_join_group", "/refuse_relate_group"};

    private final ChatRoutes mChat;
    /** By bizid: the circle's id and the uid of the person asking to join it, until the owner answers. */
    private final Map<String, String[]> mJoinRequests = new HashMap<>();
    private int mLastRequestId;

    GroupMessageRoutes(ChatRoutes chat) {
        mChat = chat;
    }

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        Boolean agree = endsWithAny(path, PATHS_AGREE) ? Boolean.TRUE : endsWithAny(path, PATHS_REFUSE) ? Boolean.FALSE : null;
        boolean join = path.endsWith(AppServerStandIn.PATH_GROUP_JOIN);
        if (agree == null && !join) {
            return null;
        }
        if (account == null) {
            return AppServerStandIn.failure(AppServerStandIn.CODE_NOT_LOGGED_IN, AppServerStandIn.MSG_NOT_LOGGED_IN);
        }
        String bizid = AppServerStandIn.field(body, "bizid");
        if (join) {
            JsonObject group = server.mGroups.get(AppServerStandIn.field(body, "gid"));
            return group == null || !"1".equals(AppServerStandIn.field(group, "needcheck")) ? null : askToJoin(account, group, body);
        }
        JsonObject group = null;
        String joiner = null;
        if ("invite_group".equals(AppServerStandIn.field(body, "type"))) {
            group = server.mGroups.get(bizid);
            JsonArray invited = group == null ? null : group.getAsJsonArray("invited");
            if (invited == null || !invited.remove(new JsonPrimitive(account.uid))) {
                return AppServerStandIn.failure(AppServerStandIn.CODE_NO_SUCH_GROUP, AppServerStandIn.MSG_NO_SUCH_GROUP);
            }
            joiner = account.uid;
        } else if ("join_group".equals(AppServerStandIn.field(body, "type"))) {
            String[] request = mJoinRequests.get(bizid);
            group = request == null ? null : server.mGroups.get(request[0]);
            if (group == null || !account.uid.equals(AppServerStandIn.field(group, "owner"))) {
                return AppServerStandIn.failure(AppServerStandIn.CODE_NO_SUCH_GROUP, AppServerStandIn.MSG_NO_SUCH_GROUP);
            }
            mJoinRequests.remove(bizid);
            joiner = request[1];
        }
        if (agree && joiner != null) {
            server.join(group, joiner);
        }
        JsonObject result = new JsonObject();
        result.addProperty("flag", agree ? "1" : "0");
        JsonObject reply = AppServerStandIn.success(result);
        reply.addProperty("msg", agree ? "已同意" : "已拒绝");
        return reply;
    }

    /**
     * Keeps the person's request to join the circle and tells the circle's owner; the reply's flag
     * 0 says the person has not joined yet, its tip that the request went out.
     */
    private JsonObject askToJoin(AppServerStandIn.Account account, JsonObject group, JsonElement body) {
        String bizid = "j" + (++mLastRequestId);
        mJoinRequests.put(bizid, new String[]{AppServerStandIn.field(group, "gid"), account.uid});
        mChat.keepGroupNotice(AppServerStandIn.field(group, "owner"), account, "join_group",
                " asks to join the circle " + AppServerStandIn.field(group, "gname") + ": " + AppServerStandIn.field(body, "msg"), bizid,
                AppServerStandIn.field(group, "gid"));
        JsonObject result = new JsonObject();
        result.addProperty("flag", 0);
        result.addProperty("tip", "申请已发送");
        return AppServerStandIn.success(result);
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
