package cn.obnotra.iov.app.notify.servemsg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.cstonline.kartor3.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The service notifications: title and text, and time. Taps and long presses are posted as
 * {@link ServerNotifyEvent}s with the row's position.
 */
public class ServerNotifyAdapter extends RecyclerView.Adapter<ServerNotifyAdapter.Holder> {

    private final Context mContext;
    private final List<ServerMsg> mList;

    /**
     * @param list the list the screen fills; the adapter shows it as it is
     */
    public ServerNotifyAdapter(Context context, List<ServerMsg> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.notify_list_item, parent, false));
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
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(holder, ServerNotifyEvent.TYPE_CLICK);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                post(holder, ServerNotifyEvent.TYPE_LONG_CLICK);
                return true;
            }
        });
    }

    private void post(Holder holder, int actType) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            EventBus.getDefault().post(new ServerNotifyEvent(position, actType));
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView content;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.notify_content_tv);
            time = (TextView) itemView.findViewById(R.id.notify_time_tv);
        }
    }
}
