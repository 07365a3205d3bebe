package cn.obnotra.iov.app.messages.controller;

import android.content.Context;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.SendPublicHelperMessageListener;
import cn.obnotra.iov.app.sys.AppHelper;

/**
 * Sends the messages of the chats with the public helper: stores them like the other chat
 * messages and tells the listener whether that worked.
 */
public class PublicHelperMessageController {

    private final Context mContext;

    public PublicHelperMessageController(Context context) {
        mContext = context;
    }

    public boolean sendMessage(Message message, SendPublicHelperMessageListener listener) {
        final AppHelper appHelper = AppHelper.getInstance();
        final boolean sent = appHelper.getMessageController().sendMessage(appHelper.getUserId(), message);
        if (listener != null) {
            if (sent) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }
        return sent;
    }
}
