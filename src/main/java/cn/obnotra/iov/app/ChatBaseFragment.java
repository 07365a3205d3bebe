/*
 * Shows one group's messages in a pull-to-refresh RecyclerView and keeps them current by reloading
 * the newest N messages from the local message store on a background MoreTask.
 * initChatBaseFragmentAndGetMeg must run first, because onMegChange does nothing while
 * mRefreshView is null. Each reload marks the group read, replaces the contents of mChatBeanList
 * in place, and then re-decides whether the list stacks from its end. The receive, send, change
 * and delete events each trigger such a reload, and pulling down asks for 40 more rows. Received
 * messages from other senders go to dealPlayMessage, which only plays when messageCanPlay is
 * overridden to return true.
 */
package cn.obnotra.iov.app;

import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.obnotra.iov.app.chat.ChatAdapter;
import cn.obnotra.iov.app.chat.ChatAdapterHelper;
import cn.obnotra.iov.app.chat.ChatVoiceBaseActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.events.MessageChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageDeleteEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageReceiverEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageSendEvent;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Title : ChatBaseFragment
 * <p/>
 * Description: 聊天页面（单聊、车聊、公众号聊天）的基类Activity：加载分组消息列表、
 * 收到/发送/删除消息时刷新，收到的可播放消息交给TTS播放
 */
public class ChatBaseFragment extends ChatVoiceBaseActivity {

    /**
     * The sender type of the current user, given to the adapter and to isSameSender together with
     * getUserId_2().
     */
    private static final String SENDER_TYPE_USER = "1";

    protected String mGroupType;
    protected List<Message> mChatBeanList = new ArrayList<Message>();
    private PullToRefreshRecyclerView mRefreshView;
    private ChatAdapter mChatAdapter;
    /**
     * The last state reported by onScrollStateChanged, read in onScrolled so that only a scroll
     * that is in progress can start a refresh.
     */
    private int scrollState = 0;
    /**
     * True until the first updateMsg call, so only the first MoreTask reads the divider position.
     */
    private boolean isFirst = true;
    /**
     * The message id before which the dividing message goes; -1 means no divider. The first
     * MoreTask writes it on its background thread, and later tasks reuse it.
     */
    private int splitId = -1;

    /**
     * 初始化聊天列表并加载最新的消息
     */
    protected void initChatBaseFragmentAndGetMeg(final PullToRefreshRecyclerView pullRefreshRecyclerView) {
        mRefreshView = pullRefreshRecyclerView;
        // The adapter keeps this same list instance, which MoreTask refills with clear and addAll,
        // so mChatBeanList must never be reassigned.
        mChatAdapter = new ChatAdapter(mChatBeanList, mActivity, getUserId_2(), SENDER_TYPE_USER);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false);
        mRefreshView.setLayoutManager(linearLayoutManager);
        mRefreshView.setAdapter(mChatAdapter);
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // 下拉时多加载40条历史消息
                updateMsg(mChatBeanList.size() + 40L, false, mGroupId);
            }
        });
        RecyclerView rv = mRefreshView.getRefreshableView();
        rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reaching the top during a scroll starts a refresh only while PULL_FROM_START is
                // on, that is, while the last load returned a full page, so older history loads
                // without a manual pull.
                if (scrollState != RecyclerView.SCROLL_STATE_IDLE && mRefreshView.isReadyForPullStart()
                        && mRefreshView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    mRefreshView.setRefreshing();
                }
            }
        });
        // The first load: with an empty list the limit is 40, and the list scrolls to the newest
        // message.
        onMegChange(true, 0, mGroupId);
    }

    /**
     * 消息全部显示在一屏内时从顶部排列，否则从底部排列，使最新消息留在底部
     */
    protected void setStackFromEnd() {
        if (mRefreshView == null || isDestroyedCompat()) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRefreshView.getRefreshableView()
                .getLayoutManager();
        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // Both positions are -1 when no item is completely visible, for example before layout.
        // With 5 messages all on screen (first 0, last 4) the list stacks from the top; with 50
        // messages it stacks from the end, so the newest stays at the bottom.
        if (firstPosition != -1 && lastPosition != -1) {
            if (firstPosition == 0 && lastPosition == mChatBeanList.size() - 1) {
                layoutManager.setStackFromEnd(false);
            } else {
                layoutManager.setStackFromEnd(true);
            }
        } else if (!mChatBeanList.isEmpty()) {
            // 列表尚未完成布局，稍后重试
            mRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setStackFromEnd();
                }
            }, 50);
        }
    }

    /**
     * 从服务器更新分组信息和成员
     */
    protected void updateGroupInfoAndMember() {
        // acceptResp returns false once the activity is destroyed, so the callback ignores a late
        // response.
        GroupWebService.getInstance().getGroupInfoAndMember(true, mGroupId, new GetGroupInfoAndMemberTaskCallback() {
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * 重新加载的条数至少40，否则为当前条数加上变化的条数
     */
    protected void onMegChange(boolean setPosition, int changeSize, String groupId) {
        if (mRefreshView == null) {
            return;
        }
        final long limit;
        // Example: 30 shown plus 3 new gives 33, so limit 40; 55 shown plus 2 new gives limit 57,
        // so the loaded window never shrinks.
        int allSize = mChatBeanList.size() + changeSize;
        if (allSize < 40) {
            limit = 40;
        } else {
            limit = allSize;
        }
        updateMsg(limit, setPosition, groupId);
    }

    private void updateMsg(final long limit, final boolean shouldSetSelection, String groupId) {
        // isFirst is cleared as soon as the task is created, so a second call made before the
        // first task finishes does not read the split id again.
        new MoreTask(isFirst, limit, shouldSetSelection, groupId).execute();
        isFirst = false;
    }

    /**
     * Scans from the end for the last message whose id is below splitId and puts the divider right
     * after it. Example with ids [3,5,8]: splitId 6 stops at id 5 (index 1) and inserts at index
     * 2, giving [3,5,D,8]; splitId 9 stops at the last index and appends; splitId 2 finds no
     * message, so no divider is added.
     */
    private void insertDividingMessage(List<Message> list, int splitId) {
        if (list != null && splitId != -1) {
            int start = list.size() - 1;
            int insertIndex = -1;
            for (int i = start; i >= 0; i--) {
                Message tempBean = list.get(i);
                if (tempBean != null && splitId > tempBean.getId()) {
                    insertIndex = i;
                    break;
                }
            }
            if (insertIndex >= 0) {
                if (insertIndex >= start) {
                    list.add(getDividingMessage());
                } else {
                    // Shifts by one so the divider comes after the found message, not before it.
                    insertIndex++;
                    list.add(insertIndex, getDividingMessage());
                }
            }
        }
    }

    private Message getDividingMessage() {
        return new OutgoingMessageFactory(getUserId_2(), mGroupId, mGroupType).createChatDividingMessage();
    }

    /**
     * Carries the load parameters fixed at the moment of the call, since fields like isFirst
     * change before it runs.
     */
    private class MoreTask extends AsyncTask<Void, Void, List<Message>> {
        private boolean shouldSetSelection;
        private long limit;
        private boolean mIsFirst;
        private String groupId;

        public MoreTask(boolean isFirst, long limit, boolean shouldSetSelection, String groupId) {
            this.mIsFirst = isFirst;
            this.limit = limit;
            this.shouldSetSelection = shouldSetSelection;
            this.groupId = groupId;
        }

        @Override
        protected List<Message> doInBackground(Void... params) {
            // Only the first task reads the divider id, and it reads it before the next step marks
            // the group read.
            if (mIsFirst) {
                splitId = AppHelper.getInstance().getMessageData()
                        .getDividingMsgId(getUserId_2(), groupId);
            }
            AppHelper.getInstance().getMessageController().setGroupMessageRead(getUserId_2(), groupId);
            List<Message> messageList = AppHelper.getInstance().getMessageData()
                    .getGroupMessageList(getUserId_2(), groupId, limit);
            insertDividingMessage(messageList, splitId);
            return messageList;
        }

        @Override
        protected void onPostExecute(List<Message> list) {
            // After the activity is destroyed the result is dropped and the views are left alone.
            if (isDestroyedCompat()) {
                return;
            }
            // The refreshing state is captured before onRefreshComplete ends it; it tells whether
            // this load came from a pull.
            boolean hadHeader = mRefreshView.isRefreshing();
            mRefreshView.onRefreshComplete();
            int oldSize = mChatBeanList.size();
            mChatBeanList.clear();
            mChatBeanList.addAll(list);
            mChatAdapter.notifyDataSetChanged();
            // Fewer rows than asked means the history is used up. Example: limit 80 returning 65
            // disables pulling, while 80 rows keeps it on.
            if (list.size() < limit) {
                mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            if (mChatBeanList.size() > 0) {
                if (hadHeader) {
                    // Keeps the message that was on top in view after older rows are prepended.
                    // Example: 40 rows before and 80 after scrolls to position 40.
                    mRefreshView.getRefreshableView().scrollToPosition(mChatBeanList.size() - oldSize);
                } else if (shouldSetSelection) {
                    mRefreshView.getRefreshableView().scrollToPosition(mChatBeanList.size() - 1);
                }
            }
            // The 50 ms delay lets the RecyclerView lay out the new rows before setStackFromEnd
            // reads the visible positions.
            mRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setStackFromEnd();
                }
            }, 50);
        }
    }

    @Override
    public void onEventMainThread(MessageReceiverEvent event) {
        Set<String> groupIds = event.getGroupIds();
        if (groupIds != null && groupIds.contains(mGroupId)) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRefreshView.getRefreshableView()
                    .getLayoutManager();
            // 列表显示在最后一项时，新消息也要显示
            boolean setPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    == mChatBeanList.size() - 1;
            // The count of message ids in the event widens the limit, so the window already shown
            // is kept and the new rows are added on top of it.
            onMegChange(setPosition, event.getMsgIdToGroupId().size(), mGroupId);
            // Each new message of this group is looked up by id and offered for playback.
            for (String msgId : event.getMsgIdToGroupId().keySet()) {
                if (mGroupId.equals(event.getMsgIdToGroupId().get(msgId))) {
                    Message message = AppHelper.getInstance().getMessageData().getMessage(getUserId_2(), msgId);
                    dealPlayMessage(message);
                }
            }
        }
    }

    public void onEventMainThread(MessageSendEvent event) {
        Set<String> groupIds = event.getGroupIds();
        if (groupIds != null && groupIds.contains(mGroupId)) {
            // A sent message always scrolls the list to its newest row.
            onMegChange(true, event.getMsgIdToGroupId().size(), mGroupId);
        }
    }

    public void onEventMainThread(MessageChangeEvent event) {
        Message message = event.getMessage();
        if (message != null && message.groupId != null && message.groupId.equals(mGroupId)) {
            // A changed message reloads the same number of rows without moving the scroll
            // position.
            onMegChange(false, 0, mGroupId);
        }
    }

    public void onEventMainThread(MessageDeleteEvent event) {
        String groupId = event.getGroupId();
        if (groupId != null && groupId.equals(mGroupId)) {
            // A deletion reloads and scrolls to the newest row.
            onMegChange(true, 0, mGroupId);
        }
    }

    /**
     * 收到的消息：有内容、来源为"2"且不是自己发送的才处理。可播放的消息在允许播放时交给TTS，
     * 其余直接视为播放完成
     */
    @Override
    public void dealPlayMessage(Message message) {
        if (message == null || message.isEmptyContent()) {
            return;
        }
        // Messages sent by the current user, with sender type "1", are never played.
        if (ChatAdapterHelper.isSameSender(getUserId_2(), SENDER_TYPE_USER, message.senderId, message.senderType)) {
            return;
        }
        super.dealPlayMessage(message);
    }

    /**
     * 默认不播放收到的消息，需要播放的页面覆写
     */
    @Override
    public boolean messageCanPlay() {
        return false;
    }
}
