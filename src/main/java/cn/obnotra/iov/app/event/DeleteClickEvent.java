/*
 * Deletes one stored chat message by its msg_id from the current user's database and tells
 * listeners which chat changed. A toast is shown only on failure. Success is reported only through
 * the global event bus, so screens showing the chat must subscribe to MessageDeleteEvent to
 * refresh.
 */
package cn.obnotra.iov.app.event;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.content.TableContent;
import cn.obnotra.iov.app.data.database.OpenHelperUserData;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.MessageDeleteEvent;
import cn.obnotra.iov.app.util.ToastUtils;

/**
 * Deletes the message from the stored chat; the chat screens reload on the MessageDeleteEvent.
 */
public class DeleteClickEvent extends ClickEvent {

    @Override
    public int getTitle() {
        return R.string.delete;
    }

    @Override
    public void click(Context context, Message msg) {
        // The database is opened for the current user id, so the delete only reaches that user's
        // stored messages.
        SQLiteDatabase db = OpenHelperUserData.getWritableDb(AppHelper.getInstance().getUserId());
        boolean deleted = false;
        if (db != null) {
            // A thrown exception leaves deleted false, so it ends in the same failure toast as a
            // missing database.
            try {
                // Success means at least one row matched; a message that is already gone counts as
                // a failure.
                deleted = db.delete(TableContent.getTableName(Message.class), "msg_id=?", new String[]{msg.msgId}) > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (deleted) {
            // The event carries the chat's group id, not the message id, so listeners reload the
            // whole chat.
            EventBusManager.global().post(new MessageDeleteEvent(msg.groupId));
        } else {
            ToastUtils.show(context, context.getString(R.string.delete_fail));
        }
    }
}
