package cn.obnotra.iov.app.share.listener;

import android.app.Activity;

import cn.obnotra.iov.app.share.data.TopicShareMessage;

/**
 * Shares a topic to the place picked in the share dialog.
 */
public class TopicShareListener extends BaseShareListener {

    public TopicShareListener(Activity activity, TopicShareMessage message) {
        super(activity, message);
    }
}
