// Stand-in for the app server's answers to circle requests (a join request, a relation between
// circles, an invitation), part of AppServerStandIn: the answer is agreed or refused by the
// address it is posted to, and the reply's flag says which ("1" agreed, "0" refused), for the
// account whose session the request carries.
package appserver.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
