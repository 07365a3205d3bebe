package cn.obnotra.iov.app.notify.scoremsg;

import android.content.Context;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.notify.dynamicmsg.DynamicNotifyAdapter;

import java.util.ArrayList;

/**
 * The score notifications: shown like the dynamic notifications, from a copy of the list given to setData.
 */
public class ScoreAdapter extends DynamicNotifyAdapter {

    public ScoreAdapter(Context context) {
        super(new ArrayList<Message>(), context);
    }
}
