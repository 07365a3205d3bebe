package cn.obnotra.iov.app.notify.groupmsg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The group notifications: text, time and, while not handled, agree and refuse buttons (else the
 * decision). Taps are posted as {@link AlertGroupMsgEvent}s with the row's position.
 */
public class GroupAlertmsgAdapter extends RecyclerView.Adapter<GroupAlertmsgAdapter.Holder> {

    private final Context mContext;
    private final List<GroupMsg> mList = new ArrayList<>();

    public GroupAlertmsgAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<GroupMsg> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.notify_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        GroupMsg msg = mList.get(position);
        holder.content.setText(msg == null || msg.txt == null ? "" : msg.txt);
        holder.time.setText(msg == null ? "" : TimeUtils.getHomeCarDisplayTime(msg.msgSendTime));
        if (msg != null && (msg.isAgreed() || msg.isRefused())) {
            ViewUtils.gone(holder.agree, holder.refuse);
            ViewUtils.visible(holder.status);
            holder.status.setText(msg.isAgreed() ? R.string.notify_group_agreed : R.string.notify_group_refused);
        } else {
            ViewUtils.visible(holder.agree, holder.refuse);
            ViewUtils.gone(holder.status);
        }
        holder.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(holder, AlertGroupMsgEvent.TYPE_AGREE);
            }
        });
        holder.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(holder, AlertGroupMsgEvent.TYPE_REFUSE);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(holder, AlertGroupMsgEvent.TYPE_DETAIL);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                post(holder, AlertGroupMsgEvent.TYPE_LONG_CLICK);
                return true;
            }
        });
    }

    private void post(Holder holder, int actType) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            EventBus.getDefault().post(new AlertGroupMsgEvent(position, actType));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView content;
        final TextView time;
        final TextView agree;
        final TextView refuse;
        final TextView status;

        Holder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.notify_content_tv);
            time = (TextView) itemView.findViewById(R.id.notify_time_tv);
            agree = (TextView) itemView.findViewById(R.id.notify_agree_btn);
            refuse = (TextView) itemView.findViewById(R.id.notify_refuse_btn);
            status = (TextView) itemView.findViewById(R.id.notify_status_tv);
        }
    }
}
