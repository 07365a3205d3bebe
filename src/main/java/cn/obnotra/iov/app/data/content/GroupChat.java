package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.data.content.util.annotation.Column;
import cn.obnotra.iov.app.data.content.util.annotation.Table;

/**
 * One row of group_chat: a conversation (person, car, 4S shop, public account or circle) with its
 * last message and unread counts.
 */
@Table(tableName = "group_chat", idColumnName = "_id")
public final class GroupChat extends TableContent {

    @Column(name = "group_id")
    public String groupId = "";

    /** "1" person, "2" car, "3" 4S shop, "6" circle, "8" public account. */
    @Column(name = "group_type")
    public String groupType = "";

    /** The other member of a two-member chat. */
    @Column(name = "pair_member_id")
    public String pairMemberId = "";

    @Column(name = "last_msg_id")
    public String lastMsgId = "";

    @Column(name = "last_update_time")
    public long lastUpdateTime;

    @Column(name = "remind_unread_count")
    public int remindUnreadCount;

    @Column(name = "total_unread_count")
    public int totalUnreadCount;
}
