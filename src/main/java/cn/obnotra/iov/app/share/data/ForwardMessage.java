package cn.obnotra.iov.app.share.data;

import android.content.Context;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.sys.AppHelper;

/**
 * A chat message forwarded to another chat.
 */
public class ForwardMessage extends BaseSendMessage {

    public Message message;

    public ForwardMessage(Message message) {
        this.message = message;
        mContent = message == null ? null : message.msgBody;
    }

    /** Sends a copy of the message (same type and body) to the chat. */
    @Override
    public boolean shareByMessage(Context context, String groupId, String groupType) {
        if (message == null || groupId == null) {
            return false;
        }
        final AppHelper appHelper = AppHelper.getInstance();
        final Message copy = new OutgoingMessageFactory(appHelper.getUserId(), groupId, groupType)
                .createForwardMessage(message);
        appHelper.getMessageController().sendMessage(appHelper.getUserId(), copy);
        return true;
    }

}
