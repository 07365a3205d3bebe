/*
 * Shows the user's notification messages of type "score" in a pull-to-refresh list, and lets the
 * header's right title open a score-task web page. A full reload fetches the first 30 rows, marks
 * the score messages read and replaces the list. Pulling up fetches the rows after those already
 * held and appends them. Both fetches run in AsyncTasks and touch mNotifyList only in
 * onPostExecute on the main thread. While the activity is registered on the EventBus, an add,
 * change or delete event for type "score" triggers a full reload.
 */
package cn.obnotra.iov.app.notify.scoremsg;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgAddEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgDeleteEvent;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ScoreNotifyActivity extends BaseActivity {

    @BindView(R.id.score_list)
    PullToRefreshRecyclerView mRefreshView;

    /**
     * Created in initView and handed the whole list again after each load through setData.
     */
    private ScoreAdapter mAdapter;
    /**
     * Rows currently held, in display order; its size is the offset for the next page.
     */
    private List<Message> mNotifyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_notify);
        // Binding must come before initView, which dereferences mRefreshView.
        ButterKnife.bind(this);
        bindHeaderView();
        setLeftTitle();
        setPageInfoStatic();
        setHeaderTitle(getString(R.string.score_notify));
        setRightTitle(getString(R.string.earn_score));
        initView();
        // Registered last, so the event handlers, which call refreshDataAll, only fire once the
        // list and adapter exist; onDestroy undoes this.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mAdapter = new ScoreAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ScoreNotifyActivity.this, LinearLayoutManager.VERTICAL, false);
        mRefreshView.setLayoutManager(layoutManager);
        mRefreshView.setAdapter(mAdapter);
        // BOTH enables pull-down for a full reload and pull-up for the next page.
        mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // 刷新数据
                mNotifyList.clear();
                // Clearing first also means a page query still in flight sees a size different
                // from its offset and drops its result.
                refreshDataAll();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // 加载更多
                queryMore();
            }

        });
        // first page
        mNotifyList.clear();
        // The list is still empty here, so the first page is the same full reload a pull-down
        // does.
        refreshDataAll();
    }

    private void queryMore() {
        // rows stays 0 for an empty list, so the query starts at the first row; with 30 rows held
        // it starts at offset 30.
        int rows = 0;
        if (mNotifyList != null && mNotifyList.size() > 0) {
            rows = mNotifyList.size();
        }
        final int offset = rows;
        final AsyncTask<Void, Void, List<Message>> task = new AsyncTask<Void, Void, List<Message>>() {

            @Override
            protected List<Message> doInBackground(Void... params) {
                return AppHelper.getInstance().getNotifyMessageController()
                        .getMessageList(getUserId_2(), "score", offset);
            }

            @Override
            protected void onPostExecute(List<Message> result) {
                // The pull animation ends even when the result is dropped below.
                mRefreshView.onRefreshComplete();
                // Appends to the rows already shown, unless the list changed since the query
                // started. A null result would throw here, while an empty one just ends the refresh.
                if (mNotifyList.size() != offset) {
                    return;
                }
                mNotifyList.addAll(result);
                mAdapter.setData(mNotifyList);
            }

        };
        task.execute();
    }

    private void refreshDataAll() {
        final AsyncTask<Void, Void, List<Message>> task = new AsyncTask<Void, Void, List<Message>>() {

            @Override
            protected List<Message> doInBackground(Void... params) {
                // Reads the first 30 score messages before marking them read, both off the main
                // thread.
                ArrayList<Message> messageList = AppHelper.getInstance().getNotifyMessageController()
                        .getMessageList(getUserId_2(), "score", 0, 30);
                // 阅读消息
                AppHelper.getInstance().getNotifyMessageController().setAllMessageRead(getUserId_2(), "score");
                return messageList;
            }

            @Override
            protected void onPostExecute(List<Message> result) {
                mRefreshView.onRefreshComplete();
                // Replaces rather than appends, because reloads triggered by events arrive without
                // the list being cleared first; a null result would throw at addAll.
                mNotifyList.clear();
                mNotifyList.addAll(result);
                mAdapter.setData(mNotifyList);
            }
        };
        task.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the event handlers from calling refreshDataAll once the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.header_right_title)
    void startScoreHomeAct() {
        CommonWebViewActivity.CommonWebviewHeaderController headerController =
                new CommonWebViewActivity.CommonWebviewHeaderController();
        // Records a statistics event before the page opens.
        KartorStatsCommonAgent.onEvent(mActivity, "1940009001");
        // Opens the score task URL in the shared web view with a default header controller; the
        // third argument is passed as null.
        ActivityNav.common().startCommonWebView(mActivity,
                WebViewUrl.getScoreTaskUrl(), null, headerController);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NotifyMsgAddEvent event) {
        Set<String> types = event.getTypes();
        // An add event carries a set of types and reloads only when that set includes "score"; a
        // null set is ignored.
        if (types != null && types.contains("score")) {
            refreshDataAll();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NotifyMsgChangeEvent event) {
        String type = event.getType();
        // Change and delete events carry a single type; a null type or any other type is ignored.
        if (type != null && type.equals("score")) {
            refreshDataAll();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NotifyMsgDeleteEvent event) {
        String type = event.getType();
        if (type != null && type.equals("score")) {
            refreshDataAll();
        }
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{
                "1940002"
        };
    }

}
