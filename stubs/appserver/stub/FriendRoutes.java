// Stand-in for the app server's friend requests (part of AppServerStandIn): the user's privacy
// switch "friend requests need my verification" (kept in the profile as validate, which the user's
// page answers); an add of a user who verifies (validate 1) keeps a request from the adder and
// hands that user a friend request message (notify type "88", msgtype "98", the note sent as its
// text) among the messages messages_get answers; agree to a kept request makes the two friends of
// each other, and so does an add of a user who does not verify (the direct add). An add of an id
// with no account is AppServerStandIn's. The phone book each user uploads (contacts/edit_v49:
// type 1 the whole book, which replaces the kept one; type 2 what changed since the last upload,
// del_members removed and new_members added or renamed, by phone) is kept; contacts/get lists it,
// a contact whose phone is a stored account's mobile with that account's uid, kartor and path,
// k 1 (a user of the app) and f 1 when that user is already the asker's friend.
package appserver.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class FriendRoutes implements AppServerStandIn.Routes {

    static final String PATH_VERIFY_SWITCH = "/user/privacy/friend/authorize/edit";
    static final String PATH_AGREE = "/friend/agree";
    static final String PATH_CONTACTS_EDIT = "/user/privacy/contacts/edit_v49";
    static final String PATH_CONTACTS = "/user/privacy/contacts/get";
    static final int CODE_NO_REQUEST = 15;
    static final String MSG_NO_REQUEST = "没有这个好友请求";

    private final ChatRoutes mChat;
    /** By user: the uids of those whose requests the user has not agreed to yet. */
    private final Map<String, Set<String>> mRequests = new HashMap<>();
    /** By user: the uploaded phone book, the name by phone number. */
    private final Map<String, Map<String, String>> mPhoneBooks = new HashMap<>();

    FriendRoutes(ChatRoutes chat) {
        mChat = chat;
    }

    @Override
    public JsonObject answer(AppServerStandIn server, AppServerStandIn.Account account, String path,
            Map<String, String> query, JsonElement body) {
        boolean add = path.endsWith(AppServerStandIn.PATH_ADD_FRIEND);
        boolean contacts = path.endsWith(PATH_CONTACTS_EDIT) || path.endsWith(PATH_CONTACTS);
        if (!add && !contacts && !path.endsWith(PATH_VERIFY_SWITCH) && !path.endsWith(PATH_AGREE)) {
            return null;
        }
        if (account == null) {
            return AppServerStandIn.failure(AppServerStandIn.CODE_NOT_LOGGED_IN, AppServerStandIn.MSG_NOT_LOGGED_IN);
        }
        if (contacts) {
            return contacts(server, account, path, body);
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

    private JsonObject contacts(AppServerStandIn server, AppServerStandIn.Account account, String path,
            JsonElement body) {
        Map<String, String> book = mPhoneBooks.get(account.uid);
        if (book == null || path.endsWith(PATH_CONTACTS_EDIT) && "1".equals(AppServerStandIn.field(body, "type"))) {
            book = new LinkedHashMap<>();
            mPhoneBooks.put(account.uid, book);
        }
        if (path.endsWith(PATH_CONTACTS_EDIT)) {
            for (JsonElement member : members(body, "del_members")) {
                book.remove(AppServerStandIn.field(member, "phone"));
            }
            for (JsonElement member : members(body, "new_members")) {
                book.put(AppServerStandIn.field(member, "phone"), AppServerStandIn.field(member, "name"));
            }
            return AppServerStandIn.success(null);
        }
        JsonArray items = new JsonArray();
        for (Map.Entry<String, String> contact : book.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", contact.getValue());
            item.addProperty("phone", contact.getKey());
            for (AppServerStandIn.Account other : server.mByUid.values()) {
                if (contact.getKey().equals(other.mobile)) {
                    item.addProperty("uid", other.uid);
                    item.add("kartor", other.profile.get("kartor"));
                    item.add("path", other.profile.get("path"));
                    item.addProperty("k", 1);
                    item.addProperty("f", AppServerStandIn.findBy(account.friends, "uid", other.uid) == null ? 0 : 1);
                }
            }
            items.add(item);
        }
        return AppServerStandIn.success(items);
    }

    private static JsonArray members(JsonElement body, String name) {
        JsonElement members = body != null && body.isJsonObject() ? body.getAsJsonObject().get(name) : null;
        return members != null && members.isJsonArray() ? members.getAsJsonArray() : new JsonArray();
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
