package cn.obnotra.iov.app.share.listener;

import android.app.Activity;

import cn.obnotra.iov.app.share.data.SendTraceMessage;

/**
 * Shares a track to the place picked in the share dialog.
 */
public class TraceShareListener extends BaseShareListener {

    public TraceShareListener(Activity activity, SendTraceMessage message) {
        super(activity, message);
    }
}
