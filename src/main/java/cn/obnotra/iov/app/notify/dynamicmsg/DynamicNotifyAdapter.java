package cn.obnotra.iov.app.notify.dynamicmsg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.cstonline.kartor3.R;

import java.util.List;

/**
 * The dynamic notifications (type "91"): the text of each notification and its time; a long press offers the
 * message actions.
 */
public class DynamicNotifyAdapter extends RecyclerView.Adapter<DynamicNotifyAdapter.Holder> {

    private final Context mContext;
    private List<Message> mList;

    /**
     * @param list the list the screen fills; the adapter shows it as it is
     */
    public DynamicNotifyAdapter(List<Message> list, Context context) {
        mContext = context;
        mList = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.notify_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Message message = mList.get(position);
        if (message == null) {
            holder.content.setText("");
            holder.time.setText("");
            return;
        }
        holder.content.setText(getText(message.msgBody));
        holder.time.setText(TimeUtils.getHomeCarDisplayTime(message.msgSendTime));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogUtils.showChatLongClickDialog(mContext, message);
                return true;
            }
        });
    }

    /**
     * The "txt" (else "content", else "title") of a JSON body, or the body itself.
     */
    static String getText(String body) {
        if (body == null) {
            return "";
        }
        try {
            JsonElement element = new JsonParser().parse(body);
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                for (String key : new String[]{"txt", "content", "title"}) {
                    JsonElement value = object.get(key);
                    if (value != null && value.isJsonPrimitive()) {
                        return value.getAsString();
                    }
                }
            }
        } catch (RuntimeException e) {
            // not JSON: shown as it is
        }
        return body;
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
