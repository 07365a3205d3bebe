package cn.obnotra.iov.app.sys.data;

import android.content.Context;

/**
 * Holder of the notification messages of the logged-in user; obtained through
 * AppHelper.getNotifyMsgData().
 */
public class NotifyMsgData {
    private final Context mContext;

    public NotifyMsgData(Context context) {
        mContext = context;
    }
}
