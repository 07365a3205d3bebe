/*
 * Loads every group_member row of one group from the logged-in user's database as GroupMember
 * objects. The list is empty when the database is unavailable, nothing matches or the query fails.
 */
package cn.obnotra.iov.app.data.database;

import cn.obnotra.iov.app.data.content.GroupMember;
import cn.obnotra.iov.app.data.database.util.DbUtils;

import java.util.ArrayList;

/**
 * The members of the groups stored in the user's database.
 */
public final class DbHelperGroup {

    private DbHelperGroup() {
    }

    public static ArrayList<GroupMember> getGroupMemberList(String loginUid, String groupId) {
        return DbUtils.queryTableContents(loginUid, GroupMember.class, "group_member",
                "group_id=?", new String[]{groupId});
    }
}
