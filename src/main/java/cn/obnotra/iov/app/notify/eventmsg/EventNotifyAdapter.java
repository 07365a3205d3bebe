package cn.obnotra.iov.app.notify.eventmsg;

import android.content.Context;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.notify.dynamicmsg.DynamicNotifyAdapter;

import java.util.List;

/**
 * The event reminders (type "93"): shown like the dynamic notifications.
 */
public class EventNotifyAdapter extends DynamicNotifyAdapter {

    public EventNotifyAdapter(List<Message> list, Context context) {
        super(list, context);
    }
}
