// Stand-in for the app server's chat message routes (part of AppServerStandIn): friend_chat_v48
// keeps a message the user sends into a chat for each other person of the chat's group (the
// one-to-one group with a friend, a circle's members); messages_get answers the messages kept for
// the user and not yet confirmed, message_got drops those confirmed. invite_group keeps for each
// person invited into a circle a group notification ("92") of the invitation, and the person
// among the circle's invited until the invitation is answered (GroupMessageRoutes).
package appserver.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class ChatRoutes implements AppServerStandIn.Routes {

    static final String PATH_SEND = "/friend_chat_v48";
    static final String PATH_GET = "/messages_get";
    static final String PATH_GOT = "/message_got";
    static final String PATH_INVITE = "/appserver/invite_group";

    /** The group type of a chat with a car, a 4S shop, a public account: no other app user reads it. */
    private static final String GTYPE_CAR = "2";
    private static final String GTYPE_4S = "3";
    private static final String GTYPE_PUBLIC = "8";

    private final Map<String, JsonArray> mInboxes = new HashMap<>();
    private int mLastMsgId;

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        if (!path.endsWith(PATH_SEND) && !path.endsWith(PATH_GET) && !path.endsWith(PATH_GOT)
                && !path.endsWith(PATH_INVITE)) {
            return null;
        }
        if (account == null) {
            return AppServerStandIn.failure(AppServerStandIn.CODE_NOT_LOGGED_IN, AppServerStandIn.MSG_NOT_LOGGED_IN);
        }
        JsonArray inbox = inbox(account.uid);
        if (path.endsWith(PATH_GET)) {
            return AppServerStandIn.success(AppServerStandIn.listResult("msgs", inbox.deepCopy()));
        }
        if (path.endsWith(PATH_GOT)) {
            JsonElement ids = body != null && body.isJsonObject() ? body.getAsJsonObject().get("msgids") : null;
            for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
                AppServerStandIn.removeBy(inbox, "msgid", id.getAsString());
            }
            return AppServerStandIn.success(null);
        }
        String gid = AppServerStandIn.field(body, "gid");
        JsonObject group = gid == null ? null : server.mGroups.get(gid);
        JsonArray members = group == null ? new JsonArray() : group.getAsJsonArray("members");
        String sender = AppServerStandIn.field(account.profile, "nickname");
        if (path.endsWith(PATH_INVITE)) {
            if (group == null) {
                return AppServerStandIn.failure(AppServerStandIn.CODE_NO_SUCH_GROUP, AppServerStandIn.MSG_NO_SUCH_GROUP);
            }
            JsonElement invited = body.getAsJsonObject().get("inviteds");
            if (!group.has("invited")) {
                group.add("invited", new JsonArray());
            }
            for (JsonElement person : invited != null && invited.isJsonArray() ? invited.getAsJsonArray() : new JsonArray()) {
                group.getAsJsonArray("invited").add(AppServerStandIn.field(person, "uid"));
                keepGroupNotice(AppServerStandIn.field(person, "uid"), account, "invite_group",
                        " invites you to the circle " + AppServerStandIn.field(group, "gname"), gid, gid);
            }
            return AppServerStandIn.success(new JsonObject());
        }
        String gtype = AppServerStandIn.field(body, "gtype");
        boolean member = AppServerStandIn.findBy(members, "mid", account.uid) != null;
        boolean ownCar = GTYPE_CAR.equals(gtype) && AppServerStandIn.findBy(account.cars, "gid", gid) != null;
        if (!member && !ownCar && !GTYPE_4S.equals(gtype) && !GTYPE_PUBLIC.equals(gtype)) {
            return AppServerStandIn.failure(AppServerStandIn.CODE_NO_SUCH_GROUP, AppServerStandIn.MSG_NO_SUCH_GROUP);
        }
        String msgId = null;
        for (JsonElement m : member ? members : new JsonArray()) {
            String mid = AppServerStandIn.field(m, "mid");
            if ("1".equals(AppServerStandIn.field(m, "mtype")) && !account.uid.equals(mid)) {
                msgId = keep(mid, gid, gtype, AppServerStandIn.field(body, "msgtype"),
                        AppServerStandIn.field(body, "msgbody"), account.uid, sender);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("msgid", msgId != null ? msgId : "m" + (++mLastMsgId));
        result.addProperty("time", System.currentTimeMillis() / 1000);
        return AppServerStandIn.success(result);
    }

    private JsonArray inbox(String uid) {
        JsonArray inbox = mInboxes.get(uid);
        if (inbox == null) {
            inbox = new JsonArray();
            mInboxes.put(uid, inbox);
        }
        return inbox;
    }

    /**
     * Keeps for the user a group notification ("92") of a circle request of the given type from the
     * sender, its text the sender's name and what follows, its bizid what the answer names, its gid
     * the circle it is about.
     */
    void keepGroupNotice(String uid, AppServerStandIn.Account sender, String type, String text, String bizid, String gid) {
        String name = AppServerStandIn.field(sender.profile, "nickname");
        JsonObject notice = new JsonObject();
        notice.addProperty("type", type);
        notice.addProperty("txt", (name == null ? sender.uid : name) + text);
        JsonObject data = new JsonObject();
        data.addProperty("bizid", bizid);
        data.addProperty("gid", gid);
        notice.add("data", data);
        keep(uid, "92", "92", "1", notice.toString(), sender.uid, name);
    }

    /** Keeps a message for the user until the user confirms it; returns its id. */
    String keep(String uid, String gid, String gtype, String msgType, String msgBody, String senderId,
            String senderName) {
        JsonObject message = new JsonObject();
        String msgId = "m" + (++mLastMsgId);
        message.addProperty("msgid", msgId);
        message.addProperty("gid", gid);
        message.addProperty("gtype", gtype);
        message.addProperty("msgtype", msgType);
        message.addProperty("msgbody", msgBody);
        message.addProperty("sender", senderId);
        message.addProperty("sendertype", "1");
        message.addProperty("sendername", senderName);
        message.addProperty("time", System.currentTimeMillis() / 1000);
        inbox(uid).add(message);
        return msgId;
    }
}
