/*
 * Shows the music channel list with pull-to-refresh, a bottom playback bar and a popup menu under
 * the header's right title. Channel data comes from the server through KMSourceUtil into a local
 * database. initData reads the stored string and rebuilds the adapter only when it differs from
 * the last one loaded. EventBus events keep the bar and list in step with playback state, traffic
 * tips and refresh requests; registration in onCreate is paired with unregistration in onDestroy.
 * The popup is built the first time it is needed.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.database.DbHelperKPlayerConfig;
import cn.obnotra.iov.app.kplay.KMSourceUtil;
import cn.obnotra.iov.app.kplay.KMusicPlayer;
import cn.obnotra.iov.app.kplay.KplayStateEvent;
import cn.obnotra.iov.app.kplay.events.KplayRefershEvent;
import cn.obnotra.iov.app.kplay.events.PlayTrafficTipEvent;
import cn.obnotra.iov.app.kplay.model.KMusicLst;
import cn.obnotra.iov.app.kplay.model.MusicInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.KplayBarLayout;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * kPlay频道列表ui
 */
public class KPlayChannelListActivity extends BaseActivity {

    /**
     * Last stored list string loaded into the adapter; it starts empty, so the first non-empty
     * database value always loads.
     */
    private String mDataMusicLstStr = "";
    @BindView(R.id.kplay_list)
    PullToRefreshRecyclerView mKplayPullRecyclerView;
    @BindView(R.id.kplay_content_layout)
    RelativeLayout mLayout;
    @BindView(R.id.channel_bar_layout)
    KplayBarLayout mKplayBar;
    private KPlayChannelListAdapter mKPlayListAdapter;

    // popupwindow
    private ListPopupWindow kPlayMinePopup;
    private KplayMinePopAdapter mKplayMinePopAdapter;
    private PlayTrafficTipLayout mPlayTip;
    @BindView(R.id.header_right_title)
    TextView mHeaderRightTitle;
    /**
     * Ad entries from the latest server response, kept so refresh events can put them back into
     * the adapter.
     */
    private ArrayList<KMusicLst.ADDataList> mAlist = new ArrayList<>();

    private ArrayList<KMusicLst.BaseInfo> mChannelList = new ArrayList<KMusicLst.BaseInfo>();

    private ViewTipModule mViewTipModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kplay_list);
        bindHeaderView();
        ButterKnife.bind(this);
        // 启动拉去用户favlst数据
        KMSourceUtil.getInstance().getFavlstFromServer(null);

        initView();
        // Guarded so the activity is never registered twice.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }

    }

    @Override
    public String[] getStatsPageInfo() {
        // Stats page id handed to BaseActivity.
        return new String[]{"1210003"};
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(R.string.kplay_title);
        setRightTitle(getString(R.string.kplay_mine));

        mPlayTip = new PlayTrafficTipLayout();
        mPlayTip.onCreate(mActivity);

        // Only pulling down from the top triggers a refresh, which calls getChannelData(true).
        mKplayPullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mKplayPullRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mKPlayListAdapter = new KPlayChannelListAdapter(mActivity, getFragmentManager());
        mKplayPullRecyclerView.setAdapter(mKPlayListAdapter);

        mKplayPullRecyclerView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                        getChannelData(true);
                    }
                });

        // Handles the first load and its retries; a retry calls getChannelData(false).
        mViewTipModule = new ViewTipModule(mActivity, mLayout, mKplayPullRecyclerView,
                new ViewTipModule.Callback() {
                    @Override
                    public void getData() {
                        getChannelData(false);
                    }
                });

        // Channels already in the database are shown first, then the server request may replace
        // them.
        initData();
        getChannelData(false);

    }

    public void onEventMainThread(PlayTrafficTipEvent event) {
        if (event != null) {
            mPlayTip.setTrafficTip(event.isShow());
        }
    }

    @OnClick(R.id.header_right_title)
    void startMyDownloader() {
        KartorStatsCommonAgent.onEvent(mActivity,
                "1210004001");
        showMenuPopup(mHeaderRightTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置底部播放条的默认显示
        setDefaultMusicFromChannel();
        // Paired with onEndTimeEvent in onPause to time each visible session.
        KartorStatsCommonAgent.onStartTimeEvent(
                "20070301");
    }

    @Override
    protected void onStart() {
        super.onStart();
        KMusicPlayer.getInstance().registerKplayNetChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KartorStatsCommonAgent.onEndTimeEvent(mActivity,
                "20070301");
    }

    /**
     * 设置底部播放条的默认歌曲
     * 1.优先在播放器里面获取当前播放的歌曲
     * 2.没有当前播放的歌曲，那么设置默认最后播放的歌曲
     */
    public void setDefaultMusicFromChannel() {
        KMusicPlayer mp = KMusicPlayer.getInstance();
        MusicInfo curPlayMS = mp.getCurrentPlay();
        if (curPlayMS != null) {
            mKplayBar.setKplayMusicInfo(curPlayMS);
            if (mp.isPlaying()) {
                mKplayBar.setKplayPlayingState();
            }
        } else {
            String userId = getUserId_2();
            // 获取数据库中默认最后播放的歌曲
            Object[] list = KMSourceUtil.getInstance().getDefaultMusicInfo(userId);
            // Only the first element of the returned array is used, and only when it is non-null.
            if (list != null && list[0] != null) {
                MusicInfo music = (MusicInfo) list[0];
                mKplayBar.setKplayMusicInfo(music);
            }
        }
    }


    /**
     * isDataRefresh is true for pull-to-refresh and false for the first load or a retry; on
     * success it decides whether the refresh spinner or the tip view is closed.
     */
    public void getChannelData(final boolean isDataRefresh) {
        KMSourceUtil.getInstance().getKPlayListFromServer(getUserId_2(), new KMSourceUtil.GetKPlayListCallBack() {
            @Override
            public void onSuccess(KMusicLst kMusicLst) {
                if (isDataRefresh) {
                    mKplayPullRecyclerView.onRefreshComplete();
                } else {
                    mViewTipModule.showSuccessState();
                }
                // A null response still closes the loading UI above but leaves the list unchanged.
                if (kMusicLst == null) {
                    return;
                }
                mAlist = kMusicLst.ad;
                mKPlayListAdapter.setData(mAlist);
                // After this clear, initData is the only source of channels for this response, and
                // it refills them only if the stored string changed.
                mChannelList.clear();
                initData();
            }

            @Override
            public void onFail() {
                // Failure and error use the same fail view with different codes.
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError() {
                mViewTipModule.showFailState("error_2");
            }
        });
    }

    private void initData() {
        // 从数据库中拉去频道数据

        String userId = getUserId_2();
        // 如果从服务端拉取回来的数据和休息库中的数据一致，那么取消刷新
        String musicLstStr = DbHelperKPlayerConfig.queryKMusicLstStr(userId);
        // Example: if the stored string equals the one loaded last time, this check fails and the
        // adapter keeps its current data.
        if (!TextUtils.isEmpty(musicLstStr)
                && !mDataMusicLstStr.equals(musicLstStr)) {
            mDataMusicLstStr = musicLstStr;
            mChannelList.clear();
            mChannelList.addAll(KMSourceUtil.getInstance().getChannelList());
            if (mChannelList.size() < 1) {
                mKplayPullRecyclerView.onRefreshComplete();
            } else {
                mViewTipModule.showSuccessState();
            }
            mKPlayListAdapter.setData((List) mChannelList);
        }
    }

    public void onEventMainThread(KplayStateEvent event) {
        if (event == null) {
            return;
        }
        mKplayBar.setKplayMusicInfo(event.getMusicInfo());
        // State 1 means playing; any other value shows the paused state.
        if (event.getPlayState() != 1) {
            mKplayBar.setKplayPauseState();
        } else {
            mKplayBar.setKplayPlayingState();
        }
        // The adapter also gets the event so list items can reflect the playing track.
        mKPlayListAdapter.notifyData(event);
    }

    public void onEventMainThread(KplayRefershEvent kplayRefershEvent){
        // Reloads channels with no string check, then hands the adapter the stored ad list after
        // them.
        mChannelList.clear();
        mChannelList.addAll(KMSourceUtil.getInstance().getChannelList());
        mKPlayListAdapter.setData((List) mChannelList);
        mKPlayListAdapter.setData(mAlist);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.global().unregister(this);
    }

    /**
     * Action Bar菜单
     */
    private void initCarMoreMenuPopup() {

        kPlayMinePopup = new ListPopupWindow(mActivity);
        mKplayMinePopAdapter = new KplayMinePopAdapter(mActivity, kPlayMinePopup);
        kPlayMinePopup.setAdapter(mKplayMinePopAdapter);
        kPlayMinePopup.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.kplay_mine_bg));
        kPlayMinePopup.setModal(true);
        // Width is fixed at 126dp, which the horizontal offset in showMenuPopup depends on.
        kPlayMinePopup.setWidth(ViewUtils.dip2px(mActivity, 126));
        kPlayMinePopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
    }

    private void showMenuPopup(View view) {
        if (kPlayMinePopup == null) {
            initCarMoreMenuPopup();
        }
        kPlayMinePopup.setAnchorView(view);

        // The offset is (anchor width in dp - 126) dp, so the popup's right edge lines up with the
        // anchor's; a 40dp anchor gives -86dp, and the 126dp popup spans -86dp to 40dp from the
        // anchor's left edge.
        kPlayMinePopup.setHorizontalOffset(ViewUtils.dip2px(mActivity, -126 + ImageUtils.px2dip(mActivity, view.getWidth())));
        kPlayMinePopup.setVerticalOffset(ViewUtils.dip2px(mActivity, 2));

        kPlayMinePopup.show();
        // getListView returns null until the popup has been shown, so the list is styled after the
        // first show() and show() is called again.
        ListView listView = kPlayMinePopup.getListView();
        listView.setDivider(mActivity.getResources().getDrawable(R.drawable.kplay_item_line));
        listView.setDividerHeight(ViewUtils.dip2px(mActivity, 0.5f));
        listView.setVerticalScrollBarEnabled(false);
        // A transparent selector removes the pressed highlight from items.
        listView.setSelector(new ColorDrawable(0));
        kPlayMinePopup.show();
    }

}
