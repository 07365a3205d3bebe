package cn.obnotra.iov.app.notify.dynamicmsg;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.notify.NotifyListAdapter;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.TimeUtils;

import java.util.List;

/**
 * The dynamic notifications (type "91"), and the message notifications that extend it: the text of each
 * notification and its time; a long press offers the message actions.
 */
public class DynamicNotifyAdapter extends NotifyListAdapter<Message> {

    /**
     * @param list the list the screen fills; the adapter shows it as it is
     */
    public DynamicNotifyAdapter(List<Message> list, Context context) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Message message = mList.get(position);
        if (message == null) {
            holder.content.setText("");
            holder.time.setText("");
            holder.itemView.setOnLongClickListener(null);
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
}
