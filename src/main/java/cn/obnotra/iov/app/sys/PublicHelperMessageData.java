package cn.obnotra.iov.app.sys;

import android.content.Context;

import java.util.Map;

/**
 * Process-wide read access to the messages of the public-account helper chats (stored with the
 * other chat messages).
 */
public final class PublicHelperMessageData {
    private static volatile PublicHelperMessageData sInstance;

    private final Context mContext;

    private PublicHelperMessageData(Context context) {
        mContext = context;
    }

    public static synchronized PublicHelperMessageData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PublicHelperMessageData(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Same shape as MessageData.getGroupImageMessages: "list" and "mid". */
    public Map<String, Object> getImageMessageList(String loginUid, String groupId, String initMessageId) {
        return MessageData.imageMessages(loginUid, groupId, initMessageId);
    }
}
