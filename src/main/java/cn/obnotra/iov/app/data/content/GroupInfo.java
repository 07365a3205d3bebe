/*
 * Maps each public field onto a group_info column through its Column annotation, with rows keyed
 * by _id; string fields start as "" rather than null and numeric fields at 0.
 */
package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.data.content.util.annotation.Column;
import cn.obnotra.iov.app.data.content.util.annotation.Table;

/**
 * One row of group_info: the stored data of a chat group.
 */
@Table(tableName = "group_info", idColumnName = "_id")
public final class GroupInfo extends TableContent {

    @Column(name = "group_id")
    public String groupId = "";

    @Column(name = "group_type")
    public String groupType = "";

    @Column(name = "group_name")
    public String groupName = "";

    @Column(name = "group_avatar_path")
    public String groupAvatarPath = "";

    @Column(name = "group_owner_id")
    public String groupOwnerId = "";

    /**
     * Stored as an int, unlike the string-coded group_type.
     */
    @Column(name = "group_remind")
    public int groupRemind;

    @Column(name = "last_update_time")
    public long lastUpdateTime;
}
