/*
 * Binds chat messages to rows with two layouts, one for the user's own messages and one for
 * everyone else's. getItemViewType picks the layout for each message, onCreateViewHolder inflates
 * it, and onBindViewHolder fills in the time and content text.
 */
package cn.obnotra.iov.app.chat;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.MessageProcessFactory;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.util.TimeUtils;

import java.util.List;

/**
 * The rows of a chat: the user's own messages on one side, the others' on the other, each with
 * its send time and its content as text; a message of the user's that could not be sent says so
 * after its time.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> {

    private static final int TYPE_MINE = 0;
    private static final int TYPE_OTHER = 1;

    /**
     * The list is kept as given; callers that change it must notify the adapter themselves.
     */
    private List<Message> mList;
    private Activity mActivity;
    private String mUserId;
    private String mSenderType;

    public ChatAdapter(List<Message> list, Activity activity, String userId, String senderType) {
        mList = list;
        mActivity = activity;
        mUserId = userId;
        mSenderType = senderType;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Message msg = mList.get(position);
        // A message counts as the user's only when both sender id and sender type match the
        // user's. The same id with a different sender type is shown as someone else's.
        return ChatAdapterHelper.isSameSender(mUserId, mSenderType, msg.senderId, msg.senderType) ? TYPE_MINE : TYPE_OTHER;
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (viewType == TYPE_MINE) {
            return new ChatHolder(inflater.inflate(R.layout.chat_item_mine, parent, false));
        }
        return new ChatHolder(inflater.inflate(R.layout.chat_item_other, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        Message msg = mList.get(position);
        String time = TimeUtils.getDisplayTime(msg.msgSendTime);
        // Only an outgoing message whose send status is the failure status gets the note. For
        // example, a time text of "12:30" becomes "12:30" followed by a space and the
        // sending-failure string.
        if (msg.isOutgoingMsg() && OutgoingMessageFactory.SEND_STATUS_FAILURE.equals(msg.msgSendStatus)) {
            time = time + " " + mActivity.getString(R.string.sending_failure);
        }
        holder.timeTv.setText(time);
        // The content text comes from the same helper that builds a conversation's last-message
        // text, using the message type and body.
        holder.contentTv.setText(MessageProcessFactory.getConversationLastMessageStr(msg.msgType, msg.msgBody));
    }

    static class ChatHolder extends RecyclerView.ViewHolder {
        TextView timeTv;
        ImageView avatarIv;
        TextView contentTv;

        /**
         * Both layouts must contain the time and content views under these ids, because
         * onBindViewHolder sets text on them for either type.
         */
        ChatHolder(View itemView) {
            super(itemView);
            timeTv = (TextView) itemView.findViewById(R.id.chat_item_time_tv);
            avatarIv = (ImageView) itemView.findViewById(R.id.chat_item_avatar_iv);
            contentTv = (TextView) itemView.findViewById(R.id.chat_item_content_tv);
        }
    }
}
