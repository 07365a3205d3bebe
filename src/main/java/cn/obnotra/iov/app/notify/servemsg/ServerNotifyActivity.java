/*
 * Lists the user's notification messages of type "89", each parsed from its JSON body into a
 * ServerMsg, in a pull-to-refresh list. Fetches run on plain threads. postFetched parses the rows
 * off the main thread, then posts a merge to the main thread that updates two index-aligned lists
 * under a lock on mServerMsgList. A REFRESH_DATA_END message then ends the pull animation and
 * redraws. Item taps and long presses reach the activity as ServerNotifyEvents. Add, change or
 * delete events for type "89" trigger a full reload, and the header icon offers a dialog that
 * deletes all messages of that type.
 */
package cn.obnotra.iov.app.notify.servemsg;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgAddEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgDeleteEvent;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ServerNotifyActivity extends BaseActivity {
    /**
     * The only what code MyHandler acts on.
     */
    private static final int REFRESH_DATA_END = 1;

    @BindView(R.id.id_group_msglist)
    PullToRefreshRecyclerView mPullRecyclerView;

    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;

    private ServerNotifyAdapter mAdapter;
    /**
     * Shown by the adapter, which gets this same list in its constructor, so changes appear only
     * after notifyDataSetChanged.
     */
    private List<ServerMsg> mServerMsgList = new ArrayList<>();
    /**
     * Raw rows in step with mServerMsgList: index i in both is the same message, which the
     * long-press dialog relies on.
     */
    private List<Message> mMessageList = new ArrayList<>();
    /**
     * Rows fetched so far, including bodies that failed to parse. Used as the next page offset.
     */
    private int mFetchedCount;

    /**
     * Created during construction on the main thread, so its messages and posted runnables run
     * there.
     */
    private Handler mHandler = new MyHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_group_msglist_layout);
        bindHeaderView();
        ButterKnife.bind(this);
        // The isRegistered check keeps registration to a single time; onDestroy mirrors it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setRightIcon(R.drawable.friend_home_more_btn);
        setHeaderTitle(getResources().getString(R.string.title_server_notify));
        setTitleVisibility(View.VISIBLE);
        setLeftTitle();
        setPageInfoStatic();

        mAdapter = new ServerNotifyAdapter(mActivity, mServerMsgList);
        mPullRecyclerView.setAdapter(mAdapter);
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mPullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // 刷新数据
                synchronized (mServerMsgList) {
                    mServerMsgList.clear();
                    mMessageList.clear();
                    mFetchedCount = 0;
                }
                // Redraws right away so the list shows empty while the reload runs; postFetched
                // clears again when it replaces.
                mAdapter.notifyDataSetChanged();
                refreshDataAll();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // 加载更多
                queryMore();
            }

        });
        refreshDataAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Built on the first click and reused afterwards.
     */
    private CommonActionDialog clearDialog;

    @OnClick(R.id.header_right_icon)
    public void clickRightBtn() {
        if (clearDialog == null) {
            clearDialog = new CommonActionDialog(mActivity);
            List<ActionDialogAdapter.FontColor> list = new ArrayList<ActionDialogAdapter.FontColor>();
            list.add(new ActionDialogAdapter.FontColor(getString(R.string.clear_all), R.color.action_dialog_btn_tx));
            clearDialog.addDialogContent(list);
            // The dialog has a single entry, so any position means clear all.
            clearDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    clearDialog.dismiss();
                    AppHelper.getInstance().getNotifyMessageController().deleteAllMessage(getUserId_2(), "89");
                }
            });
        }
        if (!clearDialog.isShowing()) {
            clearDialog.show();
        }
    }

    private void refreshDataAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the first 30 rows, then marks type "89" read, and hands them over as a
                // replacement for what is shown.
                List<Message> messageList = AppHelper.getInstance().getNotifyMessageController().getMessageList(getUserId_2(), "89", 0, 30);
                // 阅读消息
                AppHelper.getInstance().getNotifyMessageController().setAllMessageRead(getUserId_2(), "89");
                postFetched(messageList, true);
            }
        }).start();
    }

    /**
     * Fetches the rows after those already counted and appends them.
     */
    private void queryMore() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The offset counts every row fetched so far, including bodies that failed to
                // parse. With 30 fetched and 1 dropped, the next query starts at 30.
                int offset = 0;
                if (mFetchedCount > 0) {
                    offset = mFetchedCount;
                }
                List<Message> messageList = AppHelper.getInstance().getNotifyMessageController().getMessageList(getUserId_2(),
                        "89", offset);
                postFetched(messageList, false);
            }
        }).start();
    }

    /**
     * Parses the fetched rows on the worker thread, then puts them into both lists under one lock
     * on the main thread, so they stay aligned and the adapter never reads a half-built list. A
     * refresh replaces the rows shown; a further page is appended.
     */
    private void postFetched(List<Message> messageList, final boolean replace) {
        // Built locally so nothing shared is touched off the main thread.
        final List<ServerMsg> serverMsgs = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        if (messageList != null && !messageList.isEmpty()) {
            for (Message message : messageList) {
                // Null rows are skipped in both lists but still counted in fetched below.
                if (message == null) {
                    continue;
                }
                try {
                    // A body that fails to parse, or parses to null and throws at the next line,
                    // is left out of both lists, which keeps them aligned. With 30 rows and 2
                    // skipped, 28 are shown and mFetchedCount grows by 30.
                    ServerMsg serverMsgContent = MyJsonUtils.jsonToBean(message.msgBody, ServerMsg.class);
                    serverMsgContent.messageId = message.msgId;
                    serverMsgContent.msgSendTime = message.msgSendTime;
                    serverMsgContent.promptStatus = message.notifyPromptStatus;
                    serverMsgs.add(serverMsgContent);
                    messages.add(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Counts the raw rows, so the next page offset matches the source rather than what is
        // shown.
        final int fetched = messageList != null ? messageList.size() : 0;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mServerMsgList) {
                    if (replace) {
                        mServerMsgList.clear();
                        mMessageList.clear();
                        // A replace resets the counter before adding, so after a reload it equals
                        // the size of this fetch alone.
                        mFetchedCount = 0;
                    }
                    mServerMsgList.addAll(serverMsgs);
                    mMessageList.addAll(messages);
                    mFetchedCount += fetched;
                }
                // The main-thread handler then ends the pull animation and redraws.
                mHandler.sendEmptyMessage(REFRESH_DATA_END);
            }
        });
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ServerNotifyEvent event) {
        if (event == null)
            return;
        // Positions past the end of the list are ignored.
        if (event.position > mServerMsgList.size() - 1)
            return;
        ServerMsg serverMsg = mServerMsgList.get(event.position);
        // actType 2 marks the message as needing no prompt and opens its url if set; 3 opens the
        // long-press dialog; other values do nothing.
        switch (event.actType) {
            case 2: {
                AppHelper.getInstance().getNotifyMessageController()
                        .setMessageUnneedPrompt(getUserId_2(), serverMsg.messageId, "89");
                if (!TextUtils.isEmpty(serverMsg.url)) {
                    KartorDataUtils.openUrl(mActivity, serverMsg.url, "jump_mode_normal");
                }
                break;
            }
            case 3: {
                doItemLongClick(event.position);
                break;
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NotifyMsgAddEvent event) {
        Set<String> types = event.getTypes();
        if (types != null && types.contains("89")) {
            refreshDataAll();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NotifyMsgChangeEvent event) {
        String type = event.getType();
        if (type != null && type.equals("89")) {
            refreshDataAll();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NotifyMsgDeleteEvent event) {
        String type = event.getType();
        if (type != null && type.equals("89")) {
            refreshDataAll();
        }
    }

    private void doItemLongClick(int position) {
        // Uses the aligned mMessageList so the dialog gets the raw row behind the tapped item.
        if (mMessageList != null && position <= mMessageList.size() - 1) {
            Message message = mMessageList.get(position);
            DialogUtils.showChatLongClickDialog(mActivity, message);
        }
    }

    private class MyHandler extends Handler {

        @Override
        public void handleMessage(android.os.Message msg) {
            // Other what codes are ignored.
            if (msg.what == REFRESH_DATA_END) {
                mPullRecyclerView.onRefreshComplete();
                mAdapter.notifyDataSetChanged();
            }
        }

    }

}
