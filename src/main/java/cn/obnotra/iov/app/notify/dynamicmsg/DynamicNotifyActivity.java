/*
 * Shows the current user's notification messages of type "91" in a pull-to-refresh list. The data
 * comes from the notify message controller through background AsyncTasks. A full reload fetches
 * the first 30 messages and marks all messages of that type read. A pull-up appends the next page,
 * starting at the count already shown. Results reach mNotifyList, which the adapter also holds,
 * only in onPostExecute on the main thread. EventBus delivery between onCreate and onDestroy
 * triggers a full reload for any add, change or delete event of type "91". The header's right icon
 * opens a dialog that deletes them all.
 */
package cn.obnotra.iov.app.notify.dynamicmsg;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgAddEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgDeleteEvent;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DynamicNotifyActivity extends BaseActivity {

    /**
     * The adapter shares this list, so each change to it is followed by notifyDataSetChanged on
     * the main thread.
     */
    private List<Message> mNotifyList = new ArrayList<>();
    private DynamicNotifyAdapter mAdapter;
    /**
     * Built on the first tap of the header icon and reused after that.
     */
    private CommonActionDialog clearDialog;

    @BindView(R.id.notify_lv)
    PullToRefreshRecyclerView mRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_notify);
        bindHeaderView();
        // Must follow setContentView, so that notify_lv exists, and precede initView, which uses
        // mRefreshView.
        ButterKnife.bind(this);
        setLeftTitle();

        setRightIcon(R.drawable.friend_home_more_btn);
        setHeaderTitle(getString(R.string.dynamic_notification));
        setPageInfoStatic();
        initView();
        // Registered after initView, so an event that calls refreshDataAll always finds the
        // adapter in place.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mAdapter = new DynamicNotifyAdapter(mNotifyList, mActivity);
        mRefreshView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setAdapter(mAdapter);
        // BOTH enables pull-down for a full reload and pull-up for the next page.
        mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Rows are cleared and the adapter notified at once, so stale items vanish while
                // the reload runs.
                mNotifyList.clear();
                mAdapter.notifyDataSetChanged();
                refreshDataAll();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                queryMore();
            }
        });

        mNotifyList.clear();
        refreshDataAll();
    }

    private void queryMore() {
        // The offset is captured on the main thread before the task starts; with 30 rows shown,
        // the next fetch starts at offset 30.
        final int shownCount = mNotifyList != null ? mNotifyList.size() : 0;
        new AsyncTask<Void, Void, List<Message>>() {

            @Override
            protected List<Message> doInBackground(Void... params) {
                int offset = 0;
                if (shownCount > 0) {
                    offset = shownCount;
                }
                return AppHelper.getInstance().getNotifyMessageController().getMessageList(getUserId_2(),
                    "91", offset);
            }

            @Override
            protected void onPostExecute(List<Message> list) {
                // Ends the pull indicator before the rows are appended.
                mRefreshView.onRefreshComplete();
                mNotifyList.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    private void refreshDataAll() {
        new AsyncTask<Void, Void, List<Message>>() {

            @Override
            protected List<Message> doInBackground(Void... params) {
                // Fetches offset 0 with a limit of 30, then marks every type "91" message read
                // once the page has been read.
                ArrayList<Message> messageList = AppHelper.getInstance().getNotifyMessageController()
                        .getMessageList(getUserId_2(), "91", 0, 30);
                AppHelper.getInstance().getNotifyMessageController()
                        .setAllMessageRead(getUserId_2(), "91");
                return messageList;
            }

            @Override
            protected void onPostExecute(List<Message> messageList) {
                mRefreshView.onRefreshComplete();
                // Replaces the whole list, so a reload never duplicates rows appended by earlier
                // pages.
                mNotifyList.clear();
                mNotifyList.addAll(messageList);
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.header_right_icon)
    public void clickRightBtn() {
        if (clearDialog == null) {
            clearDialog = new CommonActionDialog(mActivity);
            List<ActionDialogAdapter.FontColor> contents = new ArrayList<>();
            // The dialog has a single entry, so any item click means "clear all".
            contents.add(new ActionDialogAdapter.FontColor(getString(R.string.clear_all),
                    R.color.action_dialog_btn_tx));
            clearDialog.addDialogContent(contents);
            clearDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    clearDialog.dismiss();
                    AppHelper.getInstance().getNotifyMessageController()
                            .deleteAllMessage(getUserId_2(), "91");
                }
            });
        }
        // The check keeps the dialog from being shown twice on repeated taps.
        if (!clearDialog.isShowing()) {
            clearDialog.show();
        }
    }

    /**
     * EventBus delivers this on the main thread, where refreshDataAll can safely start its task; a
     * null type set is ignored.
     */
    public void onEventMainThread(NotifyMsgAddEvent event) {
        Set<String> types = event.getTypes();
        if (types == null) {
            return;
        } else if (types.contains("91")) {
            refreshDataAll();
        }
    }

    /**
     * Reloads only when the changed type is exactly "91"; a null type is ignored.
     */
    public void onEventMainThread(NotifyMsgChangeEvent event) {
        String changeType = event.getType();
        if (changeType == null) {
            return;
        } else if (changeType.equals("91")) {
            refreshDataAll();
        }
    }

    /**
     * Same filter as above for deletions, including the delete-all issued from the dialog, if such
     * an event follows it.
     */
    public void onEventMainThread(NotifyMsgDeleteEvent event) {
        String deleteType = event.getType();
        if (deleteType != null && deleteType.equals("91")) {
            refreshDataAll();
        }
    }

}
