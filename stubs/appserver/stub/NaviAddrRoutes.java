// Stand-in for the car server's navigation address routes, a route family of AppServerStandIn:
// the addresses the user saves for one of the user's cars (navi_addr_add: type 0 home and 1
// company, one each, 2 common ones, each given an id here), navi_addr_del removes one, and
// navi_addr_list answers them with the most rows the destination list shows (MAX_ROWS). The
// recommended addresses are the server's own choice: none here.
package appserver.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static appserver.stub.AppServerStandIn.CODE_NOT_LOGGED_IN;
import static appserver.stub.AppServerStandIn.CODE_NO_SUCH_CAR;
import static appserver.stub.AppServerStandIn.MSG_NOT_LOGGED_IN;
import static appserver.stub.AppServerStandIn.MSG_NO_SUCH_CAR;
import static appserver.stub.AppServerStandIn.failure;
import static appserver.stub.AppServerStandIn.field;
import static appserver.stub.AppServerStandIn.findBy;
import static appserver.stub.AppServerStandIn.removeBy;
import static appserver.stub.AppServerStandIn.success;

final class NaviAddrRoutes implements AppServerStandIn.Routes {

    static final String PATH_LIST = "/appserver/navi_addr_list";
    static final String PATH_ADD = "/appserver/navi_addr_add";
    static final String PATH_DELETE = "/appserver/navi_addr_del";
    static final int MAX_ROWS = 5;

    private long mLastId;
    /**
     * The addresses saved for each car, by its id.
     */
    private final Map<String, JsonObject> mByCar = new HashMap<>();

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        if (!path.endsWith(PATH_LIST) && !path.endsWith(PATH_ADD) && !path.endsWith(PATH_DELETE)) {
            return null;
        }
        if (account == null) {
            return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
        }
        JsonObject car = findBy(account.cars, "cid", path.endsWith(PATH_LIST) ? query.get("cid") : field(body, "cid"));
        if (car == null) {
            return failure(CODE_NO_SUCH_CAR, MSG_NO_SUCH_CAR);
        }
        JsonObject addresses = mByCar.get(field(car, "cid"));
        if (addresses == null) {
            addresses = new JsonObject();
            addresses.add("common", new JsonArray());
            mByCar.put(field(car, "cid"), addresses);
        }
        String type = field(body, "type");
        String key = "0".equals(type) ? "home" : "1".equals(type) ? "company" : "common";
        if (path.endsWith(PATH_ADD)) {
            JsonElement sent = body.getAsJsonObject().get("addr");
            JsonObject address = sent != null && sent.isJsonObject() ? sent.getAsJsonObject().deepCopy() : new JsonObject();
            address.addProperty("id", ++mLastId);
            address.addProperty("type", Integer.parseInt(type));
            if ("common".equals(key)) {
                addresses.getAsJsonArray("common").add(address);
            } else {
                addresses.add(key, address);
            }
            return success(null);
        }
        if (path.endsWith(PATH_DELETE)) {
            if ("common".equals(key)) {
                removeBy(addresses.getAsJsonArray("common"), "id", field(body, "id"));
            } else {
                addresses.remove(key);
            }
            return success(null);
        }
        JsonObject result = addresses.deepCopy();
        result.add("recommend", new JsonArray());
        result.addProperty("maxNum", MAX_ROWS);
        return success(result);
    }
}
