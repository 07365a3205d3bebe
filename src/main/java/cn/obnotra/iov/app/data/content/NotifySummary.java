/*
 * Maps one row per notification kind to fields holding the last message id, the update time and
 * two unread counters.
 */
package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.data.content.util.annotation.Column;
import cn.obnotra.iov.app.data.content.util.annotation.Table;

/**
 * One row of notify_summary: the unread state of one kind of notification ("88", "89", "91",
 * "92", "93", "score").
 */
@Table(tableName = "notify_summary", idColumnName = "_id")
public final class NotifySummary extends TableContent {

    /**
     * The field is named type but its column is notify_type, so queries must use the column name.
     */
    @Column(name = "notify_type")
    public String type = "";

    @Column(name = "last_msg_id")
    public String lastMsgId = "";

    @Column(name = "last_update_time")
    public long lastUpdateTime;

    @Column(name = "remind_unread_count")
    public int remindUnreadCount;

    @Column(name = "total_unread_count")
    public int totalUnreadCount;
}
