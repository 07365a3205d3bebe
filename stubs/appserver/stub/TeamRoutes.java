// Stand-in for the app server's team (location sharing) link, part of AppServerStandIn: the link
// that shares one of the account's cars outside the app for the time asked, made from the car id
// and the duration the app sent.
package appserver.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class TeamRoutes implements AppServerStandIn.Routes {

    static final String PATH_TEAM_OUTER_SHARE = "/team/outer/launch";

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        if (!path.endsWith(PATH_TEAM_OUTER_SHARE)) {
            return null;
        }
        if (account == null) {
            return AppServerStandIn.failure(AppServerStandIn.CODE_NOT_LOGGED_IN, AppServerStandIn.MSG_NOT_LOGGED_IN);
        }
        String cid = AppServerStandIn.field(body, "cid");
        if (AppServerStandIn.findBy(account.cars, "cid", cid) == null) {
            return AppServerStandIn.failure(AppServerStandIn.CODE_NO_SUCH_CAR, AppServerStandIn.MSG_NO_SUCH_CAR);
        }
        JsonObject result = new JsonObject();
        result.addProperty("url", server.getAddress() + "/team/outer/" + cid + "?duration=" + AppServerStandIn.field(body, "duration"));
        return AppServerStandIn.success(result);
    }
}
