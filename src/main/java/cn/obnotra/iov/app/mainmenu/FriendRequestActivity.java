/*
 * Lists friend request notifications of type "88". Each time the screen resumes, loadMessages
 * reads up to PAGE_SIZE of them for the current user on a background thread and then marks all of
 * that type read. The list comes back to the main thread, where mMessages is replaced and
 * RequestAdapter redraws. mMessages is shared by these steps and is only touched on the main
 * thread. A tap on a row passes its Message to the new friend detail screen.
 */
package cn.obnotra.iov.app.mainmenu;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend requests and recommendations (notifications of type "88"), latest first; they are
 * marked read when shown, and a tap opens the request.
 */
public class FriendRequestActivity extends BaseActivity {

    /**
     * The same type is used to read the messages and to mark them read. It is public, so other
     * code can name the same type.
     */
    public static final String NOTIFY_TYPE = "88";
    private static final int PAGE_SIZE = 30;

    /**
     * Filled only in onPostExecute and read by RequestAdapter, both on the main thread.
     */
    private final List<Message> mMessages = new ArrayList<>();
    private RequestAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_request);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.friend_application));
        setPageInfoStatic();
        RecyclerView listView = (RecyclerView) findViewById(R.id.friend_request_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RequestAdapter();
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is read again each time the screen comes back into view, not only when it is
        // created.
        loadMessages();
    }

    private void loadMessages() {
        // The user id is read on the main thread before the task starts and captured for the
        // background work.
        final String userId = getUserId_2();
        new AsyncTask<Void, Void, List<Message>>() {
            @Override
            protected List<Message> doInBackground(Void... voids) {
                List<Message> list = AppHelper.getInstance().getNotifyMessageController()
                        .getMessageList(userId, NOTIFY_TYPE, 0, PAGE_SIZE);
                // Marking runs after the read, so the returned list is the one taken before the
                // messages were marked read.
                AppHelper.getInstance().getNotifyMessageController().setAllMessageRead(userId, NOTIFY_TYPE);
                return list;
            }

            @Override
            protected void onPostExecute(List<Message> messages) {
                // The task can finish after the activity is gone; returning here leaves a
                // destroyed screen's adapter untouched.
                if (isDestroyedCompat()) {
                    return;
                }
                mMessages.clear();
                // A null result leaves the list empty instead of failing.
                if (messages != null) {
                    mMessages.addAll(messages);
                }
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    private class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.contact_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final Message message = mMessages.get(position);
            holder.avatar.setImageResource(R.drawable.icon_def_ring_avatar_user);
            if (message == null) {
                holder.name.setText("");
                return;
            }
            // The nickname is shown when it is not empty, otherwise the sender's name.
            holder.name.setText(MyTextUtils.isNotEmpty(message.senderNickname) ? message.senderNickname : message.senderName);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This screen's page info goes along to the detail screen.
                    ActivityNav.user().startNewFriendDetailActvity(mActivity, message, getPageInfo());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView avatar;
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                avatar = (ImageView) itemView.findViewById(R.id.contact_avatar_iv);
                name = (TextView) itemView.findViewById(R.id.contact_name_tv);
            }
        }
    }
}
