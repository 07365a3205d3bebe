package cn.obnotra.iov.app.notify.servemsg;

import android.content.Context;

import cn.obnotra.iov.app.notify.NotifyListAdapter;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;

import java.util.List;

/**
 * The service notifications: title and text, and time. Taps and long presses are posted as
 * {@link ServerNotifyEvent}s with the row's position.
 */
public class ServerNotifyAdapter extends NotifyListAdapter<ServerMsg> {

    /**
     * @param list the list the screen fills; the adapter shows it as it is
     */
    public ServerNotifyAdapter(Context context, List<ServerMsg> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ServerMsg msg = mList.get(position);
        if (msg == null) {
            holder.content.setText("");
            holder.time.setText("");
        } else {
            String text = msg.txt == null ? "" : msg.txt;
            holder.content.setText(MyTextUtils.isNotEmpty(msg.title) ? msg.title + "\n" + text : text);
            holder.time.setText(TimeUtils.getHomeCarDisplayTime(msg.msgSendTime));
        }
        postOnTap(holder, holder.itemView, ServerNotifyEvent.TYPE_CLICK);
        postOnLongPress(holder, ServerNotifyEvent.TYPE_LONG_CLICK);
    }

    @Override
    protected Object newEvent(int position, int actType) {
        return new ServerNotifyEvent(position, actType);
    }
}
