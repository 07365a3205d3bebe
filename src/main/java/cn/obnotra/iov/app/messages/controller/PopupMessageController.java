package cn.obnotra.iov.app.messages.controller;

import android.content.Context;

import cn.obnotra.iov.app.messages.controller.manager.PopupMessageNotificationManager;

import java.util.Set;

/**
 * Receives the popup messages the server pushes and hands their tags to the screens that show
 * popups.
 */
public class PopupMessageController {

    private final Context mContext;

    public PopupMessageController(Context context) {
        mContext = context;
    }

    public void receivePopupMessages(Set<String> tags) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        PopupMessageNotificationManager.getInstance(mContext).notifyPopupMessageNew(tags);
    }
}
