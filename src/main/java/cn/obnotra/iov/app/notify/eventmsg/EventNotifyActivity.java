/*
 * Shows the current user's notification messages of type "93" in a pull-to-refresh list. Messages
 * are loaded off the main thread, and the list reloads whenever EventBus reports that messages of
 * that type were added, changed or deleted. The adapter holds mNotifyList by reference, so each
 * load changes that list in place and then calls notifyDataSetChanged. Pulling down reloads the
 * first page and marks everything read, while pulling up appends more, and the header icon opens a
 * dialog whose one action deletes all messages of the type. The EventBus registration made in
 * onCreate is dropped in onDestroy.
 */
package cn.obnotra.iov.app.notify.eventmsg;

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

public class EventNotifyActivity extends BaseActivity{
    @BindView(R.id.notify_lv)
    PullToRefreshRecyclerView mRefreshView;
    private CommonActionDialog clearDialog;
    private EventNotifyAdapter mAdapter;
    /**
     * The adapter is given this exact instance, so loads must change its contents and never
     * reassign the field, or the adapter would keep showing the old list.
     */
    private List<Message> mNotifyList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_notify);
        bindHeaderView();
        // Binding runs after the layout is set, because it must find R.id.notify_lv and
        // R.id.header_right_icon and throws if either is missing.
        ButterKnife.bind(this);
        setLeftTitle();
        setRightIcon(R.drawable.friend_home_more_btn);
        setHeaderTitle(getString(R.string.event_reminder));
        setPageInfoStatic();
        initView();
        // Registration comes after initView because every event handler calls refreshDataAll,
        // which needs mAdapter to exist.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mAdapter = new EventNotifyAdapter(mNotifyList, mActivity);
        mRefreshView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setAdapter(mAdapter);
        //设置下拉和上滑刷新
        mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Emptying and notifying before the fetch clears the screen at once while the
                // reload runs in the background.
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

    private void refreshDataAll(){
        new AsyncTask<Void, Void, List<Message>>(){
            @Override
            protected List<Message> doInBackground(Void... voids) {
                // Reads the first batch (offset 0, up to 30) before the call below marks all
                // messages of the type as read for this user.
                List<Message> notifyList = AppHelper.getInstance().getNotifyMessageController().getMessageList(getUserId_2(), "93", 0, 30);
                AppHelper.getInstance().getNotifyMessageController().setAllMessageRead(getUserId_2(), "93");
                return notifyList;
            }

            @Override
            protected void onPostExecute(List<Message> messages) {//更新数据
                // Stops the refresh indicator for both user pulls and reloads started by code or
                // events.
                mRefreshView.onRefreshComplete();
                // The list is cleared again here because a queryMore may have appended items since
                // the fetch began, and skipping this would leave them ahead of the fresh batch.
                mNotifyList.clear();
                mNotifyList.addAll(messages);
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    private void queryMore(){
        // The count is taken on the main thread before the task starts, so the background thread
        // never reads the list while the UI thread changes it.
        final int shownCount = mNotifyList != null ? mNotifyList.size() : 0;
        new AsyncTask<Void, Void, List<Message>>(){
            @Override
            protected List<Message> doInBackground(Void... voids) {
                // The number of items already shown is passed as the page value, so with 30 shown
                // the call gets 30, and with none shown it gets 0.
                int page = 0;
                if(shownCount > 0){
                    page = shownCount;
                }
                List<Message> notifyList2 = AppHelper.getInstance().getNotifyMessageController().
                        getMessageList(getUserId_2(), "93", page);
                return notifyList2;
            }

            @Override
            protected void onPostExecute(List<Message> messages) {//更新数据
                mRefreshView.onRefreshComplete();
                // Appends rather than replaces, so the new results follow the rows already on
                // screen.
                mNotifyList.addAll(messages);
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.header_right_icon)
    public void clickRightBtn() {
        // The dialog is built once, on the first click, and reused, so its content and listener
        // are added only a single time.
        if (clearDialog == null) {
            clearDialog = new CommonActionDialog(mActivity);
            List<ActionDialogAdapter.FontColor> list = new ArrayList<>();
            list.add(new ActionDialogAdapter.FontColor(getString(R.string.clear_all), R.color.action_dialog_btn_tx));
            clearDialog.addDialogContent(list);
            clearDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    clearDialog.dismiss();
                    // The delete runs on the main thread and does not reload the list here, so the
                    // screen changes only through the delete-event handler when a matching event
                    // is posted.
                    AppHelper.getInstance().getNotifyMessageController().deleteAllMessage(getUserId_2(), "93");
                }
            });
        }
        // The check keeps a second click from calling show on a dialog that is already open.
        if (!clearDialog.isShowing()) {
            clearDialog.show();
        }
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread, so refreshDataAll can safely
     * touch views. An add event carries a set of types, and a null set is ignored.
     */
    public void onEventMainThread(NotifyMsgAddEvent event) {
        Set<String> types = event.getTypes();
        if (types != null && types.contains("93")) {
            refreshDataAll();
        }
    }

    /**
     * A change event names one type, and null or any other type leaves the list as it is.
     */
    public void onEventMainThread(NotifyMsgChangeEvent event) {
        String type = event.getType();
        if (type != null && type.equals("93")) {
            refreshDataAll();
        }
    }

    public void onEventMainThread(NotifyMsgDeleteEvent event) {
        String type = event.getType();
        if(type != null && type.equals("93")){
            refreshDataAll();
        }
    }
}
