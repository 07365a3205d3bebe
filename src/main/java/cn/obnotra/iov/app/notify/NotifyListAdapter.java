package cn.obnotra.iov.app.notify;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a notification list (layout notify_list_item). Adapters whose taps are posted on the event bus
 * override {@link #newEvent} and call {@link #postOnTap} / {@link #postOnLongPress}.
 */
public abstract class NotifyListAdapter<T> extends RecyclerView.Adapter<NotifyListAdapter.Holder> {

    protected final Context mContext;
    protected List<T> mList;

    /**
     * @param list the list the screen fills; the adapter shows it as it is
     */
    protected NotifyListAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Shows a copy of the list.
     */
    public void setData(List<T> list) {
        mList = new ArrayList<>();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.notify_list_item, parent, false));
    }

    /**
     * A tap of the view posts the event of the holder's row and actType.
     */
    protected void postOnTap(final Holder holder, View view, final int actType) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(holder, actType);
            }
        });
    }

    /**
     * A long press of the row posts the event of the holder's row and actType.
     */
    protected void postOnLongPress(final Holder holder, final int actType) {
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                post(holder, actType);
                return true;
            }
        });
    }

    private void post(Holder holder, int actType) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            EventBus.getDefault().post(newEvent(position, actType));
        }
    }

    /**
     * The event a tap posts; adapters that call postOnTap/postOnLongPress override it.
     */
    protected Object newEvent(int position, int actType) {
        return null;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView content;
        public final TextView time;
        public final TextView agree;
        public final TextView refuse;
        public final TextView status;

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
