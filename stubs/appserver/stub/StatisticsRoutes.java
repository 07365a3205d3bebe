// Stand-in for the app's statistics upload service, part of AppServerStandIn: it takes the
// events the app uploads (kept among the recorded requests) and answers how many it took.
package appserver.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class StatisticsRoutes implements AppServerStandIn.Routes {

    static final String PATH_STATS_UPLOAD = "/appstatistics/upfile";

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        if (!path.endsWith(PATH_STATS_UPLOAD)) {
            return null;
        }
        JsonElement events = body != null && body.isJsonObject() ? body.getAsJsonObject().get("events") : null;
        JsonObject result = new JsonObject();
        result.addProperty("count", events != null && events.isJsonArray() ? events.getAsJsonArray().size() : 0);
        return AppServerStandIn.success(result);
    }
}
