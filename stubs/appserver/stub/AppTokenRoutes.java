// Stand-in app server routes of an account's app install (a route family of AppServerStandIn): the
// push token update (token_update: the app's token, its os and its push channels, as last sent) and
// the customised data request (config_init: the version of the customised data the app holds, as
// last sent). The customised data itself is the server's own (the user's product): a test publishes
// it with putContent; with none published, config_init answers no newer data (no result), as the
// app reads it.
package appserver.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class AppTokenRoutes implements AppServerStandIn.Routes {

    static final String PATH_TOKEN_UPDATE = "/token_update";
    static final String PATH_CUSTOMISED_DATA = "/config_init";

    /** What each account last sent to each of the two routes, by uid and route. */
    private final Map<String, JsonElement> mSent = new HashMap<>();

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        String route = path.endsWith(PATH_TOKEN_UPDATE) ? PATH_TOKEN_UPDATE
                : path.endsWith(PATH_CUSTOMISED_DATA) ? PATH_CUSTOMISED_DATA : null;
        if (route == null) {
            return null;
        }
        if (account == null) {
            return AppServerStandIn.failure(AppServerStandIn.CODE_NOT_LOGGED_IN, AppServerStandIn.MSG_NOT_LOGGED_IN);
        }
        mSent.put(account.uid + route, body == null ? new JsonObject() : body.deepCopy());
        return AppServerStandIn.success(null);
    }
}
