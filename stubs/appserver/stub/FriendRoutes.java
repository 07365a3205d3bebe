// Stand-in for the app server's friend requests (part of AppServerStandIn): the user's privacy
// switch "friend requests need my verification" (kept in the profile as validate, which the user's
// page answers); an add of a user who verifies (validate 1) keeps a request from the adder and
// hands that user a friend request message (notify type "88", msgtype "98", the note sent as its
// text) among the messages messages_get answers; agree to a kept request makes the two friends of
// each other, and so does an add of a user who does not verify (the direct add). An add of an id
// with no account is AppServerStandIn's.
package appserver.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class FriendRoutes implements AppServerStandIn.Routes {

    static final String PATH_VERIFY_SWITCH = "/user/privacy/friend/authorize/edit";
    static final String PATH_AGREE = "/friend/agree";
    static final int CODE_NO_REQUEST = 15;
    static final String MSG_NO_REQUEST = "没有这个好友请求";

    private final ChatRoutes mChat;
    /** By user: the uids of those whose requests the user has not agreed to yet. */
    private final Map<String, Set<String>> mRequests = new HashMap<>();

    FriendRoutes(ChatRoutes chat) {
        mChat = chat;
    }

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        boolean add = path.endsWith(AppServerStandIn.PATH_ADD_FRIEND);
        if (!add && !path.endsWith(PATH_VERIFY_SWITCH) && !path.endsWith(PATH_AGREE)) {
            return null;
        }
        if (account == null) {
            return AppServerStandIn.failure(AppServerStandIn.CODE_NOT_LOGGED_IN, AppServerStandIn.MSG_NOT_LOGGED_IN);
        }
        if (path.endsWith(PATH_VERIFY_SWITCH)) {
            account.profile.addProperty("validate", AppServerStandIn.field(body, "authorize"));
            return AppServerStandIn.success(null);
        }
        String friendId = AppServerStandIn.field(body, "friendid");
        if (add) {
            AppServerStandIn.Account other = server.mByUid.get(friendId);
            if (other == null) {
                return null;
            }
            if (!"1".equals(AppServerStandIn.field(other.profile, "validate"))) {
                befriend(server, account, friendId);
                befriend(server, other, account.uid);
                return AppServerStandIn.success(null);
            }
            requests(friendId).add(account.uid);
            JsonObject note = new JsonObject();
            note.addProperty("txt", AppServerStandIn.field(body, "valimsg"));
            mChat.keep(friendId, "88", "88", "98", note.toString(), account.uid,
                    AppServerStandIn.field(account.profile, "nickname"));
            return AppServerStandIn.success(null);
        }
        if (!requests(account.uid).remove(friendId)) {
            return AppServerStandIn.failure(CODE_NO_REQUEST, MSG_NO_REQUEST);
        }
        befriend(server, account, friendId);
        befriend(server, server.mByUid.get(friendId), account.uid);
        return AppServerStandIn.success(null);
    }

    private Set<String> requests(String uid) {
        Set<String> requests = mRequests.get(uid);
        if (requests == null) {
            requests = new HashSet<>();
            mRequests.put(uid, requests);
        }
        return requests;
    }

    private static void befriend(AppServerStandIn server, AppServerStandIn.Account account, String friendId) {
        if (AppServerStandIn.findBy(account.friends, "uid", friendId) == null) {
            account.friends.add(server.friendOf(friendId));
        }
    }
}
