/*
 * Reads and writes the per-user group_chat table and builds home-screen card data from it.
 * getGroupChats first runs one query that joins group_chat with group_info and message. It sorts
 * each row into a card map by group type and collects the ids of the members each card needs. It
 * then runs one IN query per member table to fill the id-to-member maps of the same CardsData. The
 * other static methods save, update, mark read, delete and filter group_chat rows; joinEscaped
 * builds the quoted value lists for their IN and NOT IN clauses. Every database handle comes from
 * OpenHelperUserData, keyed by the login uid.
 */
package cn.obnotra.iov.app.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import cn.obnotra.iov.app.data.SaveResult;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.data.content.GroupInfo;
import cn.obnotra.iov.app.data.content.GroupMemberContent;
import cn.obnotra.iov.app.data.content.MerchantInfo;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.content.PublicInfo;
import cn.obnotra.iov.app.data.content.TableContent;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.data.database.table.GroupChatTable;
import cn.obnotra.iov.app.data.database.util.DbUtils;
import cn.obnotra.iov.app.home.card.data.CardsData;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCardBase;
import cn.obnotra.iov.app.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class DbHelperGroupChat {

    /**
     * Log tag used only by printDataStatus.
     */
    private static final String GROUP_CHATS_TAG = "GroupChats";

    // ================= Group Chats =================

    private static final String SQL_QUERY_GROUP_CHATS;

    static {
        // Each content class contributes its own aliased column list, so that names present in
        // more than one joined table, such as group_id in both group_chat and group_info, stay
        // apart in the single result row.
        final String columnsStringWithAliasForGroupChat = TableContent
                .createQueryColumnsStringWithAlias(GroupChat.class);
        final String columnsStringWithAliasForMessage = TableContent
                .createQueryColumnsStringWithAlias(Message.class);
        // LEFT JOINs keep a group_chat row even when it has no group_info row or no matching
        // message; those columns then come back null, which the row loop sees as an empty group
        // info id or an empty message id. Rows arrive newest first by last_update_time.
        SQL_QUERY_GROUP_CHATS = "SELECT "
                + columnsStringWithAliasForGroupChat
                + ", "
                + TableContent.createQueryColumnsStringWithAlias(GroupInfo.class)
                + ", "
                + columnsStringWithAliasForMessage
                + " FROM "
                + "group_chat"
                + " LEFT JOIN "
                + "group_info"
                + " ON "
                + "group_info"
                + '.'
                + "group_id"
                + " = "
                + "group_chat"
                + '.'
                + "group_id"
                + " LEFT JOIN "
                + "message"
                + " ON "
                + "message"
                + '.' + "msg_id" + " = "
                + "group_chat"
                + '.' + "last_msg_id"
                + " ORDER BY "
                + "group_chat"
                + '.' + "last_update_time" + " DESC";
    }

    /**
     * Templates for the second phase of getGroupChats; the %s is replaced by a quoted,
     * comma-separated id list.
     */
    private static final String MEMBER_QUERYSQL_FOR_PERSON = createMemberQuerySql(
            "user_info", "user_id");

    private static final String MEMBER_QUERYSQL_FOR_CAR = createMemberQuerySql(
            "car_info", "car_id");

    private static final String MEMBER_QUERYSQL_FOR_4S = createMemberQuerySql(
            "merchant_info", "merchant_id");

    /**
     * Public accounts are looked up by the merchant_id column of public_info, not by a column of
     * their own.
     */
    private static final String MEMBER_QUERYSQL_FOR_PUBLIC = createMemberQuerySql(
            "public_info", "merchant_id");

    /**
     * Example: ("car_info", "car_id") gives "SELECT * FROM car_info WHERE car_id IN (%s)", which
     * only becomes valid SQL after String.format fills the placeholder.
     */
    private static String createMemberQuerySql(final String tableName, final String idColumnName) {
        return "SELECT * FROM " + tableName + " WHERE " + idColumnName + " IN (%s)";
    }

    // Quotes each value as an SQL string literal and joins them with commas
    private static String joinEscaped(final Collection<String> values) {
        final StringBuilder builder = new StringBuilder();
        for (String value : values) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            // sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so
            // [a, b'c] becomes 'a','b''c'; a null element becomes the text 'null'. An empty
            // collection yields an empty string, which is why every caller checks the size first.
            builder.append(DatabaseUtils.sqlEscapeString(String.valueOf(value)));
        }
        return builder.toString();
    }

    /**
     * Fills cardsData in place and returns the same object; with no readable database it comes
     * back untouched.
     */
    public static CardsData getGroupChats(final CardsData cardsData, final String loginUid,
            final Set<String> stickedPublicIds) {

        final SQLiteDatabase db = OpenHelperUserData.getReadableDb(loginUid);
        if (db == null) {
            return cardsData;
        }

        final ArrayList<String> needPersons = new ArrayList<>();
        final ArrayList<String> needCars = new ArrayList<>();
        final ArrayList<String> need4S = new ArrayList<>();
        final ArrayList<String> needPublics = new ArrayList<>();
        // The main query must run first because it fills the four need lists that the member
        // lookups below read. A null sticked set becomes an empty one, so no public chat is
        // treated as sticked.
        getGroupChatsAndGroupInfosAndLastMsgs(db, cardsData,
                (stickedPublicIds == null) ? new HashSet<String>() : stickedPublicIds,
                needPersons, needCars, need4S, needPublics);
        // Each lookup returns at once when its list is empty. One member shared by several chats
        // appears several times in the list; the results still land in a map keyed by member id,
        // so each member is stored once.
        getGroupPairMembers(db, MEMBER_QUERYSQL_FOR_PERSON, needPersons,
                cardsData.idToUser, UserInfo.class);
        getGroupPairMembers(db, MEMBER_QUERYSQL_FOR_CAR, needCars,
                cardsData.idToCar, CarInfo.class);
        getGroupPairMembers(db, MEMBER_QUERYSQL_FOR_4S, need4S,
                cardsData.idTo4S, MerchantInfo.class);
        getGroupPairMembers(db, MEMBER_QUERYSQL_FOR_PUBLIC, needPublics,
                cardsData.idToPublic, PublicInfo.class);

        return cardsData;
    }

    private static void getGroupChatsAndGroupInfosAndLastMsgs(
            final SQLiteDatabase db,
            final CardsData cardsData,
            final Set<String> stickedPublicIds,
            final ArrayList<String> needPersons,
            final ArrayList<String> needCars,
            final ArrayList<String> need4S,
            final ArrayList<String> needPublics) {

        Cursor cursor = null;
        try {
            // Any exception inside the loop ends it; rows already processed stay in cardsData.
            cursor = db.rawQuery(SQL_QUERY_GROUP_CHATS, null);
            if (cursor == null) {
                return;
            }

            GroupChatCardBase card;
            String groupId;
            while (cursor.moveToNext()) {
                // Reset on every row so a card created for an earlier row is never reused.
                card = null;
                final GroupChat groupChat = new GroupChat();
                groupChat.restore(cursor, true);
                groupId = groupChat.groupId;
                final String groupType = groupChat.groupType;
                // Rows without a group id or type are dropped before they are recorded anywhere.
                if (groupId == null || groupId.isEmpty()
                        || groupType == null || groupType.isEmpty()) {
                    continue;
                }
                // Recorded before classification, so chats of unknown type or needing sync are
                // still present in this map.
                cardsData.groupIdToGroupChat.put(groupId, groupChat);

                final GroupInfo groupInfo = new GroupInfo();
                // Restored from the same joined row; when the LEFT JOIN found no group_info row,
                // its groupId comes back null or empty.
                groupInfo.restore(cursor, true);
                final String pairMemberId = groupChat.pairMemberId;

                Map targetMap = null;
                ArrayList<String> targetList = null;
                boolean isUnknownType = false;
                boolean isNeedSync = false;

                // Types "1", "2", "3" and "8" need a pair member and queue its id for a member
                // lookup; type "6" needs neither. Any other type goes to the unknown list.
                switch (groupType) {
                    case "1":
                        if (pairMemberId != null
                                && !pairMemberId.isEmpty()) {
                            targetMap = cardsData.groupIdToGroupChatCard;
                            targetList = needPersons;
                            card = cardsData.createPersonToPersonChatCard(groupId);
                        } else {
                            // 单聊不应该没有对方
                            isNeedSync = true;
                        }
                        break;
                    case "2":
                        if (pairMemberId != null
                                && !pairMemberId.isEmpty()) {
                            targetMap = cardsData.groupIdToCarCard;
                            targetList = needCars;
                            card = cardsData.createCarCard(groupId);
                        } else {
                            // 人车会话不应该没有车辆
                            isNeedSync = true;
                        }
                        break;
                    case "3":
                        if (pairMemberId != null
                                && !pairMemberId.isEmpty()) {
                            targetMap = cardsData.groupIdToGroupChatCard;
                            targetList = need4S;
                            card = cardsData.createPersonTo4SChatCard(groupId);
                        } else {
                            // 人4S不应该没有4S店
                            isNeedSync = true;
                        }
                        break;
                    case "8":
                        if (pairMemberId != null
                                && !pairMemberId.isEmpty()) {
                            // A sticked public chat goes to its own card map and its public id is
                            // recorded; either way its id is still queued for the public_info
                            // lookup.
                            if (stickedPublicIds.contains(pairMemberId)) {
                                targetMap = cardsData.groupIdToStickPublicChatCard;
                                cardsData.publicIdsForStickPublicChat.add(pairMemberId);
                            } else {
                                targetMap = cardsData.groupIdToGroupChatCard;
                            }
                            targetList = needPublics;
                            card = cardsData.createPersonToPublicChatCard(groupId);
                        } else {
                            // 公众号不应该没有公众号
                            isNeedSync = true;
                        }
                        break;
                    case "6":
                        targetMap = cardsData.groupIdToGroupChatCard;
                        card = cardsData.createCircleChatCard(groupId);
                        break;
                    default:
                        isUnknownType = true;
                        break;
                }
                // Both early exits skip the group info, the last message, the card and the unread
                // totals.
                if (isUnknownType) {
                    cardsData.groupIdsForUnknownType.add(groupId);
                    continue;
                }
                if (isNeedSync) {
                    cardsData.groupIdsForNeedSync.add(groupId);
                    continue;
                }
                // Null only for type "6", which has no pair member to look up.
                if (targetList != null) {
                    targetList.add(pairMemberId);
                }

                final String groupInfoGroupId = groupInfo.groupId;
                // Unlike a missing pair member, missing group info does not drop the row. Example:
                // a type "1" chat with a pair member but no group_info row still gets its card,
                // and its id is also added to groupIdsForNeedSync.
                if (groupInfoGroupId == null || groupInfoGroupId.isEmpty()) {
                    isNeedSync = true;
                } else {
                    cardsData.idToGroupInfo.put(groupId, groupInfo);
                }
                if (isNeedSync) {
                    cardsData.groupIdsForNeedSync.add(groupId);
                }

                Message lastMsg;
                final String lastMsgId = groupChat.lastMsgId;
                // The message columns are read only when group_chat names a last message. The map
                // is keyed by message id, not group id, and a null message id from the LEFT JOIN
                // leaves it unset.
                if (lastMsgId != null && !lastMsgId.isEmpty()) {
                    lastMsg = new Message();
                    lastMsg.restore(cursor, true);
                    final String lastMsgIdInMsg = lastMsg.msgId;
                    if (lastMsgIdInMsg != null && !lastMsgIdInMsg.isEmpty()) {
                        cardsData.idToLastMessage.put(lastMsgIdInMsg, lastMsg);
                    }
                }

                // For the five known types a card exists here unless the CardsData factory
                // returned null.
                if (targetMap == null || card == null) {
                    continue;
                }

                targetMap.put(groupId, card);
                // Only chats that get a card count toward the totals. The no-car total leaves out
                // type "2". Example: a type "1" chat with 3 unread and a type "2" chat with 5 give
                // a total of 8 and a no-car total of 3.
                cardsData.cardsTotalUnreadCount += groupChat.remindUnreadCount;
                if (!"2".equals(groupChat.groupType)) {
                    cardsData.cardsTotalUnreadCountNoCar += groupChat.remindUnreadCount;
                }
            }
        } catch (Exception e) {
            // Logged and swallowed; the caller gets whatever was filled before the failure.
            ThrowableExtension.printStackTrace(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * The bound on T provides restore for reading a row and getMemberId for keying the result map.
     */
    private static <T extends TableContent & GroupMemberContent> void getGroupPairMembers(
            final SQLiteDatabase db, final String sql,
            final ArrayList<String> ids,
            final Map<String, T> targetMap,
            final Class<T> classOfT) {
        if (ids.size() <= 0) {
            return;
        }
        String betweenIds = joinEscaped(ids);
        // The ids were already escaped by joinEscaped, so format only places them inside the IN
        // list.
        final String query = String.format(Locale.US, sql, betweenIds);

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
            if (cursor == null) {
                return;
            }
            T content;
            while (cursor.moveToNext()) {
                // Needs an accessible no-argument constructor; a failure here is caught below and
                // ends the lookup.
                content = classOfT.newInstance();
                content.restore(cursor);
                // Keyed by the member id read from the row, which is the pairMemberId queued
                // earlier.
                targetMap.put(content.getMemberId(), content);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Single-row read matched on group_id with a bound argument, through
     * DbUtils.queryTableContent.
     */
    public static GroupChat getGroupChat(final String loginUid, final String groupId) {
        return DbUtils.queryTableContent(loginUid,
                GroupChat.class,
                "group_chat",
                "group_id" + "=?",
                new String[]{groupId});
    }

    public static SaveResult saveGroupChat(final String loginUid,
            final String groupId,
            final ContentValues values) {
        final SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        // group_id is passed as the match for both the update and the insert path of
        // DbUtils.updateOrInsertOneRow.
        return DbUtils.updateOrInsertOneRow(db,
                "group_chat",
                values,
                "group_id" + "=?",
                new String[]{groupId});
    }

    public static boolean setAllGroupChatRead(final String loginUid) {
        // Clears both unread counters on every group_chat row, since no where clause is given.
        final ContentValues values = new GroupChatTable.ContentValuesBuilder()
                .remindUnreadCount(0)
                .totalUnreadCount(0)
                .build();
        try {
            final SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
            final int affectedRows = db.update("group_chat", values, null, null);
            // True even when no rows exist; false only when an exception is thrown.
            return (affectedRows >= 0);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    public static boolean updateGroupChat(final String loginUid,
            final String groupId,
            final ContentValues values) {
        final SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
        // Matches the row on group_id with a bound argument; the result comes from DbUtils.update.
        return DbUtils.update(db,
                "group_chat",
                values,
                "group_id" + "=?",
                new String[]{groupId});
    }

    /**
     * 删除除排除的 groupId 外，所有用户与车辆的会话
     */
    public static int deletePersonToCarChatsByExcludedGroupIds(final String loginUid, final Set<String> excludedGroupIds) {
        // Always limited to type "2" rows. With a null or empty set every such row is deleted.
        String where = "group_type" + " = " + "2";
        if (excludedGroupIds != null && excludedGroupIds.size() > 0) {
            int excludedGroupIdsSize = excludedGroupIds.size();
            // One id uses <>, several use NOT IN. Example: {g1, g2} gives group_type = 2 AND
            // group_id NOT IN ('g1','g2').
            if (excludedGroupIdsSize == 1) {
                String excludedGroupId = excludedGroupIds.iterator().next();
                where = where + " AND " + "group_id" + " <> "
                        + DatabaseUtils.sqlEscapeString(String.valueOf(excludedGroupId));
            } else if (excludedGroupIdsSize > 1) {
                String placeholder = joinEscaped(excludedGroupIds);
                where = where + " AND " + "group_id" + " NOT IN (" + placeholder + ")";
            }
        }
        return deleteGroupChat(loginUid, where, null);
    }

    public static int deleteGroupChatsByExcludedGroupTypes(final String loginUid, final Set<String> excludedGroupTypes) {
        // Stays null for a null or empty set, which deleteGroupChat turns into a clause that
        // deletes every row.
        String where = null;
        if (excludedGroupTypes != null && excludedGroupTypes.size() > 0) {
            int excludedGroupTypesSize = excludedGroupTypes.size();
            if (excludedGroupTypesSize == 1) {
                String groupType = excludedGroupTypes.iterator().next();
                where = "group_type" + " <> " + DatabaseUtils.sqlEscapeString(String.valueOf(groupType));
            } else if (excludedGroupTypesSize > 1) {
                String placeholder = joinEscaped(excludedGroupTypes);
                where = "group_type" + " NOT IN (" + placeholder + ")";
            }
        }
        return deleteGroupChat(loginUid, where, null);
    }

    public static int deleteGroupChat(final String loginUid, final String groupId) {
        // Deletes the one chat whose group_id matches, as a bound argument.
        return deleteGroupChat(loginUid, "group_id" + "=?", new String[]{groupId});
    }

    private static int deleteGroupChat(final String loginUid, final String where, final String[] whereArgs) {
        try {
            final SQLiteDatabase db = OpenHelperUserData.getWritableDb(loginUid);
            // A where clause of "1" matches every row and still makes SQLiteDatabase.delete report
            // the number of rows removed. -1 signals a failure.
            return db.delete("group_chat", (where != null && !where.isEmpty()) ? where : "1", whereArgs);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return -1;
        }
    }

    public static ArrayList<GroupChat> getGroupChatsByGroupType(final String loginUid, final Set<String> groupTypes) {
        String selection = null;
        // With a null or empty set the selection stays null and every group_chat row is returned.
        // Example: {"1", "3"} gives group_type IN ('1','3').
        if (groupTypes != null && groupTypes.size() > 0) {
            int groupTypesSize = groupTypes.size();
            if (groupTypesSize == 1) {
                String groupType = groupTypes.iterator().next();
                selection = "group_type" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(groupType));
            } else if (groupTypesSize > 1) {
                String placeholder = joinEscaped(groupTypes);
                selection = "group_type" + " IN (" + placeholder + ")";
            }
        }
        return DbUtils.queryTableContents(loginUid, GroupChat.class, "group_chat", selection, null);
    }

    /**
     * Logs the row count of eight user tables; the first failure stops the remaining lines.
     */
    public static void printDataStatus(final String loginUid) {
        try {
            SQLiteDatabase db = OpenHelperUserData.getReadableDb(loginUid);
            Log.d(GROUP_CHATS_TAG, "group_chat" + " count:" + getCount(db, "group_chat"));
            Log.d(GROUP_CHATS_TAG, "group_info" + " count:" + getCount(db, "group_info"));
            Log.d(GROUP_CHATS_TAG, "message" + " count:" + getCount(db, "message"));
            Log.d(GROUP_CHATS_TAG, "group_member" + " count:" + getCount(db, "group_member"));
            Log.d(GROUP_CHATS_TAG, "user_info" + " count:" + getCount(db, "user_info"));
            Log.d(GROUP_CHATS_TAG, "car_info" + " count:" + getCount(db, "car_info"));
            Log.d(GROUP_CHATS_TAG, "merchant_info" + " count:" + getCount(db, "merchant_info"));
            Log.d(GROUP_CHATS_TAG, "public_info" + " count:" + getCount(db, "public_info"));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private static long getCount(final SQLiteDatabase db, final String tableName) {
        // longForQuery returns the single count(*) value of the first row.
        return DatabaseUtils.longForQuery(
                db, "SELECT " + "count(*)" + " FROM " + tableName, null);
    }
}
