// Stand-in for the app server's public account service routes, a route family of AppServerStandIn,
// answered from the public accounts the server publishes (putContent, by merchantid): the user's
// answer to an order of a public account (public_service_confirm: cnf 1 confirms, 2 refuses),
// kept per user, for an order that a published account holds; and the request for the message
// of a service entry of an account (req_msg_server), for an entry the account publishes.
package appserver.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static appserver.stub.AppServerStandIn.CODE_NOT_LOGGED_IN;
import static appserver.stub.AppServerStandIn.CODE_NO_SUCH_PUBLIC;
import static appserver.stub.AppServerStandIn.MSG_NOT_LOGGED_IN;
import static appserver.stub.AppServerStandIn.MSG_NO_SUCH_PUBLIC;
import static appserver.stub.AppServerStandIn.failure;
import static appserver.stub.AppServerStandIn.field;
import static appserver.stub.AppServerStandIn.findObject;
import static appserver.stub.AppServerStandIn.isEmpty;
import static appserver.stub.AppServerStandIn.success;

final class PublicRoutes implements AppServerStandIn.Routes {

    static final String PATH_CONFIRM = "/public_service_confirm";
    static final String PATH_MESSAGE = "/req_msg_server";

    static final int CODE_NO_SUCH_ORDER = 33;
    static final String MSG_NO_SUCH_ORDER = "订单不存在";
    static final int CODE_NO_SUCH_SERVICE = 34;
    static final String MSG_NO_SUCH_SERVICE = "服务不存在";

    /**
     * Each user's answer (cnf) to each order, by the user's uid and the order's id.
     */
    private final Map<String, Map<String, String>> mAnswers = new HashMap<>();

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        if (!path.endsWith(PATH_CONFIRM) && !path.endsWith(PATH_MESSAGE)) {
            return null;
        }
        if (account == null) {
            return failure(CODE_NOT_LOGGED_IN, MSG_NOT_LOGGED_IN);
        }
        Map<String, JsonObject> publics = DiscoveryRoutes.published(server, "merchantid");
        if (path.endsWith(PATH_MESSAGE)) {
            JsonObject merchant = publics.get(query.get("merchantid"));
            if (merchant == null) {
                return failure(CODE_NO_SUCH_PUBLIC, MSG_NO_SUCH_PUBLIC);
            }
            String tagid = query.get("tagid");
            return isEmpty(tagid) || findObject(merchant, "tagid", tagid) == null
                    ? failure(CODE_NO_SUCH_SERVICE, MSG_NO_SUCH_SERVICE) : success(null);
        }
        String orderid = field(body, "orderid");
        boolean held = false;
        for (JsonObject merchant : publics.values()) {
            held |= !isEmpty(orderid) && findObject(merchant, "orderid", orderid) != null;
        }
        if (!held) {
            return failure(CODE_NO_SUCH_ORDER, MSG_NO_SUCH_ORDER);
        }
        if (!mAnswers.containsKey(account.uid)) {
            mAnswers.put(account.uid, new HashMap<String, String>());
        }
        mAnswers.get(account.uid).put(orderid, field(body, "cnf"));
        return success(null);
    }
}
