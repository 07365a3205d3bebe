/*
 * Binds GroupMsg rows into the shared notification row holder and wires every tap and long press
 * through NotifyListAdapter. postOnTap and postOnLongPress call newEvent here, and the resulting
 * AlertGroupMsgEvent is posted on the EventBus. The list starts empty and is filled with a copy
 * through setData.
 */
package cn.obnotra.iov.app.notify.groupmsg;

import android.content.Context;

import cn.obnotra.iov.app.notify.NotifyListAdapter;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * The group notifications: text, time and, while not handled, agree and refuse buttons (else the
 * decision). Taps are posted as {@link AlertGroupMsgEvent}s with the row's position.
 */
public class GroupAlertmsgAdapter extends NotifyListAdapter<GroupMsg> {

    public GroupAlertmsgAdapter(Context context) {
        super(context, new ArrayList<GroupMsg>());
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        GroupMsg msg = mList.get(position);
        holder.content.setText(msg == null || msg.txt == null ? "" : msg.txt);
        holder.time.setText(msg == null ? "" : TimeUtils.getHomeCarDisplayTime(msg.msgSendTime));
        // Status "1" shows the agreed text and "2" the refused text; a null message or any other
        // status shows the two buttons instead.
        if (msg != null && (msg.isAgreed() || msg.isRefused())) {
            ViewUtils.gone(holder.agree, holder.refuse);
            ViewUtils.visible(holder.status);
            holder.status.setText(msg.isAgreed() ? R.string.notify_group_agreed : R.string.notify_group_refused);
        } else {
            ViewUtils.visible(holder.agree, holder.refuse);
            ViewUtils.gone(holder.status);
        }
        // Rewired on every bind; the row position is read only when the tap happens, so a row
        // removed in the meantime posts nothing.
        postOnTap(holder, holder.agree, AlertGroupMsgEvent.TYPE_AGREE);
        postOnTap(holder, holder.refuse, AlertGroupMsgEvent.TYPE_REFUSE);
        postOnTap(holder, holder.itemView, AlertGroupMsgEvent.TYPE_DETAIL);
        postOnLongPress(holder, AlertGroupMsgEvent.TYPE_LONG_CLICK);
    }

    @Override
    protected Object newEvent(int position, int actType) {
        // Called by NotifyListAdapter.post for every tap that postOnTap or postOnLongPress wired
        // in onBindViewHolder.
        return new AlertGroupMsgEvent(position, actType);
    }
}
