package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.data.content.util.annotation.Column;
import cn.obnotra.iov.app.data.content.util.annotation.Table;

/**
 * One row of push_message: the id of a push message that was already notified.
 */
@Table(tableName = "push_message", idColumnName = "_id")
public final class PushMessage extends TableContent {

    @Column(name = "push_message_id")
    public String pushMessageId = "";
}
