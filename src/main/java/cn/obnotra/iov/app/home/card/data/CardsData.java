/*
 * Holds the state shared by the home-screen cards: card maps kept in insertion order and keyed by
 * group id or notify type, lookup maps for groups, last messages, users, cars, merchants and
 * publics, and sets of group and public ids. Each factory method builds a card around this same
 * instance, so every card holds a reference to these shared collections. The two contains-methods
 * tell a caller whether any of a batch of group ids or message ids is already present in the
 * lookup maps.
 */
package cn.obnotra.iov.app.home.card.data;

import android.support.annotation.NonNull;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.data.content.GroupInfo;
import cn.obnotra.iov.app.data.content.MerchantInfo;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.content.NotifySummary;
import cn.obnotra.iov.app.data.content.PublicInfo;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

public final class CardsData {

    /**
     * These unread totals are plain public fields that no method here reads or updates, so callers
     * keep them consistent with the card maps.
     */
    public int cardsTotalUnreadCount;
    public int cardsTotalUnreadCountNoCar;

    // 以下群聊 card 均以 groupId 为键
    // 可以共存的群聊card
    public final LinkedHashMap<String, GroupChatCard> groupIdToGroupChatCard = new LinkedHashMap<>();
    // 置顶公众群聊card
    public final LinkedHashMap<String, GroupChatCard>
            groupIdToStickPublicChatCard = new LinkedHashMap<>();
    // 车 card
    public final LinkedHashMap<String, GroupChatCard> groupIdToCarCard = new LinkedHashMap<>();
    // notify card，以类型为键
    public final LinkedHashMap<String, NotifyCard> typeToNotifyCard = new LinkedHashMap<>();

    /**
     * Sets ignore duplicates, so adding an id that is already present leaves the set unchanged.
     */
    public final HashSet<String> publicIdsForStickPublicChat = new HashSet<>();
    public final HashSet<String> groupIdToTeam = new HashSet<>();// 群非车群
    public final HashMap<String, NotifySummary> typeToNotify = new HashMap<>();
    public final HashMap<String, GroupChat> groupIdToGroupChat = new HashMap<>();
    public final HashSet<String> groupIdsForUnknownType = new HashSet<>();
    public final HashSet<String> groupIdsForNeedSync = new HashSet<>();

    /**
     * The lookup maps are HashMaps with no defined iteration order, unlike the LinkedHashMap card
     * maps above, which iterate in insertion order.
     */
    public final HashMap<String, GroupInfo> idToGroupInfo = new HashMap<>();
    public final HashMap<String, Message> idToLastMessage = new HashMap<>();
    public final HashMap<String, UserInfo> idToUser = new HashMap<>();
    public final HashMap<String, CarInfo> idToCar = new HashMap<>();
    public final HashMap<String, MerchantInfo> idTo4S = new HashMap<>();
    public final HashMap<String, PublicInfo> idToPublic = new HashMap<>();

    /**
     * Returns true at the first non-null id that is a key of groupIdToGroupChat. A null or empty
     * argument, or an empty map, gives false without looping; e.g. ids ["a", null, "b"] with only
     * "b" stored skips null, misses "a" and returns true on "b".
     */
    public boolean containsGroupChatInGroupIds(Collection<String> groupIds) {
        if (groupIds == null || groupIds.isEmpty() || groupIdToGroupChat.isEmpty()) {
            return false;
        }

        for (String groupId : groupIds) {
            if (groupId == null) {
                continue;
            }

            if (groupIdToGroupChat.containsKey(groupId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same short-circuit scan as containsGroupChatInGroupIds, but it matches the given ids against
     * the keys of idToLastMessage.
     */
    public boolean containsCardInMsgIds(Collection<String> msgIds) {
        if (msgIds == null || msgIds.isEmpty() || idToLastMessage.isEmpty()) {
            return false;
        }

        for (String msgId : msgIds) {
            if (msgId == null) {
                continue;
            }

            if (idToLastMessage.containsKey(msgId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each factory returns a new card bound to this holder and puts it in no map; the caller
     * decides which card map, if any, receives it.
     */
    public PersonToPersonChatCard createPersonToPersonChatCard(
            @NonNull String groupId) {
        return new PersonToPersonChatCard(this, groupId);
    }

    public PersonToPublicChatCard createPersonToPublicChatCard(
            @NonNull String groupId) {
        return new PersonToPublicChatCard(this, groupId);
    }

    public PersonTo4SChatCard createPersonTo4SChatCard(
            @NonNull String groupId) {
        return new PersonTo4SChatCard(this, groupId);
    }

    public CircleChatCard createCircleChatCard(
            @NonNull String groupId) {
        return new CircleChatCard(this, groupId);
    }

    public CarCard createCarCard(
            @NonNull String groupId) {
        return new CarCard(this, groupId);
    }

    /**
     * Notify cards take a type string rather than a group id, matching typeToNotifyCard's keys.
     */
    public NotifyCard createNotifyCard(@NonNull String notifyType) {
        return new NotifyCard(this, notifyType);
    }
}
