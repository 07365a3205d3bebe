/*
 * Runs the driving-mode music screen: a vertical looping pager with one page per channel, where
 * settling on a page plays that channel through the shared KMusicPlayer. initData builds the
 * channel list and picks the start page. The list holds drive-flagged channels that have tracks,
 * the download channel, and the channel of the current or default track if it is not
 * drive-flagged. It also sets the background color and the autoplay setting, then hands the list
 * to the adapter. Pager position, spacing, height and pageState are static fields. A bottom action
 * sheet shows the selected track with seek, favorite and download controls, refreshed by a
 * self-reposting handler message and by event-bus events.
 */
package cn.obnotra.iov.app.drive.drivekplay;

import android.animation.ArgbEvaluator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.albumpicker.albumutils.ScreenUtils;
import cn.obnotra.iov.app.data.database.DbHelperKPlayerConfig;
import cn.obnotra.iov.app.kplay.KMDownloadUtil;
import cn.obnotra.iov.app.kplay.KMSourceUtil;
import cn.obnotra.iov.app.kplay.KMusicPlayer;
import cn.obnotra.iov.app.kplay.KplayStateEvent;
import cn.obnotra.iov.app.kplay.events.CreateDownloadEvent;
import cn.obnotra.iov.app.kplay.events.PlayTrafficTipEvent;
import cn.obnotra.iov.app.kplay.events.UpdateDownloadStatusEvent;
import cn.obnotra.iov.app.kplay.model.KMusicLst;
import cn.obnotra.iov.app.kplay.model.MusicInfo;
import cn.obnotra.iov.app.kplay.normal.PlayTrafficTipLayout;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.ShowLightGuideViewEvent;
import cn.obnotra.iov.app.sys.navi.ActivityNavKPlay;
import cn.obnotra.iov.app.util.ActionSheetDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.CommonLightGuideView;
import cn.obnotra.iov.app.widget.looppager.LoopRecyclerViewPager;
import cn.obnotra.iov.app.widget.looppager.RecyclerViewPager;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cst.android.os.OsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Kplay驾驶模式主界面：切换频道、收藏、下载等
 */

public class KplayFragment extends BaseFragment {
    /**
     * Message code for the action sheet's once-per-second time and seek-bar refresh; senders
     * remove pending copies first so that refreshes do not pile up.
     */
    private static final int HANDLER_WHAT_KPLAYPOP = 0x01;
    private static final String KEY_CAR_ID = "key_car_id";

    @BindView(R.id.more_kplay_btn)
    ImageView mImageButton;

    /**
     * Main controls area: VISIBLE when initData finds channels and GONE otherwise (see
     * switchView); drawn with a software layer below JELLY_BEAN_MR1.
     */
    @BindView(R.id.main_op_view)
    LinearLayout mMainOpView;

    /**
     * Both arrows are shown only when the current channel holds more than one track.
     */
    @BindView(R.id.kplay_right_arrow)
    ImageView mRightArraw;

    @BindView(R.id.kplay_left_arrow)
    ImageView mLeftArraw;

    /**
     * Placeholder shown while there is no channel data; beforeInit also reads its measured height
     * to size the pager.
     */
    @BindView(R.id.kplay_default_layout)
    LinearLayout mKplayDefaultLayout;

    /**
     * Opens the action sheet; beforeInit places it below the pager, and visableOrGoneArraw hides
     * it for a live track.
     */
    @BindView(R.id.btn_pop)
    View mBtnPop;

    /**
     * Its background follows the current channel's color.
     */
    @BindView(R.id.root_layout)
    RelativeLayout mRootLayout;

    @BindView(R.id.kplay_arrow_layout)
    RelativeLayout mKplayArrowLayout;
    /**
     * Channel pager; raw positions are reduced modulo the channel count before indexing
     * mChannelList or the adapter's list.
     */
    @BindView(R.id.channel_pager)
    LoopRecyclerViewPager mChannelPager;

    /**
     * Overlay used for the first-run guide and the change-music guide.
     */
    @BindView(R.id.light_guide_view)
    CommonLightGuideView mGuideView;

    /**
     * Singleton that supplies channel and track lists, favorites and the default track.
     */
    private KMSourceUtil mKMSourceUtil;

    //viewpager适配器
    private ChannelPagerAdapter mPagerAdapter;

    /**
     * Channels the pager shows, rebuilt on every initData call; the adapter keeps its own copy
     * through setDataList.
     */
    private List<KMusicLst.BaseInfo> mChannelList = new ArrayList<>();

    /**
     * Static, so it outlives a fragment instance; initData resets it to 0 before searching for the
     * playing channel.
     */
    public static int mCurrPosition = 0;//当前频道在pager中的position
    /**
     * Set in beforeInit from the pager height and the circle count.
     */
    public static float mSpacing;//圈圈间的间距

    /**
     * onCreateView resets it to 0. The first layout-driven page change sets 1, and a user-driven
     * change sets 2 and starts that channel. While it is 0, taps on the pager do not toggle
     * playback.
     */
    public static int pageState = 0;  //当前页面状态 0：未加载完成；1：在滚动中；2：停在某个item下

    /**
     * Half of the placeholder layout's height, raised to at least 250dp.
     */
    public static int mPagerHeight;

    /**
     * Becomes 2 when spacing for four circles would fall below 50 px.
     */
    public static int mCircleNum = 4;//圈圈总数

    /**
     * refreshPager clears it for 1.5 s after each page change; while it is false, the touch
     * listener consumes every event.
     */
    private boolean isPagerCanTouch = true;//pager是否可滑动

    /**
     * False while a favorite add/remove request is in flight; every callback sets it back, and
     * taps in between are ignored.
     */
    private boolean isfinish = true;

    /**
     * Set by any page change to a new position; the change-music guide is only offered after that.
     */
    private boolean isChangeMusic;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Traffic tip panel, toggled by PlayTrafficTipEvent.
     */
    private PlayTrafficTipLayout mPlayTip;
    /**
     * An "r,g,b" string given to non-drive channels by getChannelBgColorStr and parsed by
     * getChannelBgColor.
     */
    private static final String TMP_CHANNEL_BG_COLOR = "137,150,61"; // kplay bg color

    /**
     * Released in onDestroyView.
     */
    private Unbinder unbinder;

    public static KplayFragment newInstance() {
        return new KplayFragment();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets the current page and its two neighbours, the holders likely on screen; getHolder
        // returns null for negative or unbound positions, so page 0 simply has no former neighbour
        // to reset.
        ChannelInfoView holderCurrPos = getHolder(mCurrPosition);
        if (holderCurrPos != null) {
            holderCurrPos.resetChannelView();
        }
        ChannelInfoView holderNextPos = getHolder(mCurrPosition + 1);
        if (holderNextPos != null) {
            holderNextPos.resetChannelView();
        }
        ChannelInfoView holderFormerPos = getHolder(mCurrPosition - 1);
        if (holderFormerPos != null) {
            holderFormerPos.resetChannelView();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reset so the first layout-time page change is ignored and taps do nothing until data
        // arrives.
        pageState = 0;
        View view = inflater.inflate(R.layout.fragment_drive_mode_kplay, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroy; events reach the onEventMainThread methods below.
        EventBusManager.global().register(this);
        ScreenUtils.initScreen(getActivity());
        // Timed stats event; it ends in onPause or when the fragment is hidden, and restarts when
        // shown again.
        KartorStatsCommonAgent.onStartTimeEvent("2007");
        this.mKMSourceUtil = KMSourceUtil.getInstance();
        // Needed before the runnable posted by beforeInit calls initData, which reads the player.
        this.mKMusicPlayer = KMusicPlayer.getInstance();
        mKMSourceUtil.synFavoriteList();
        //先切换到默认布局，数据加载后再切换
        switchView(false);
        // Measurement and data loading wait until the placeholder has been laid out.
        beforeInit();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mPlayTip = new PlayTrafficTipLayout();
        mPlayTip.onCreate(mActivity);
        // Runs after onCreateView has posted beforeInit's runnable; that runnable runs later, so
        // mPagerAdapter exists when initData calls setDataList.
        initViewPager();
        mBtnPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwindow();
                KartorStatsCommonAgent.onEvent(mActivity, "1210001003");
            }
        });
        // Below JELLY_BEAN_MR1, the main area is drawn with a software layer.
        if (!OsUtils.isSdkVersionNoLessThan(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            mMainOpView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


    }

    /**
     * Records the change-music guide as shown before displaying it; tapping the guide closes it
     * toward the same point.
     */
    private void showChangeMusicLightGuideView(String content, float x, float y, boolean isTop, int marginLR, boolean showClose) {
        SharedPreferencesUtils.setDisplayChangeMusic(mActivity, true);
        ViewUtils.visible(mGuideView);

        // guide view 点击消失
        mGuideView.setContent(content, x, y, isTop, marginLR, showClose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuideView.close(x, y);
            }
        });
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1210001"};
    }

    /**
     * Re-syncs favorites and rebuilds the channel list without re-measuring the layout; it relies
     * on the player and adapter set up during the earlier create.
     */
    public void onRestart() {
        if (mKMSourceUtil == null) {
            mKMSourceUtil = KMSourceUtil.getInstance();
        }
        mKMSourceUtil.synFavoriteList();
        initData();
    }

    private void initViewPager() {
        mPagerAdapter = new ChannelPagerAdapter();
        mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        // Half a page of drag is needed to switch pages; flings are scaled down to a quarter.
        mChannelPager.setTriggerOffset(0.5f);
        mChannelPager.setFlingFactor(0.25f);
        // Keeps three off-screen channel views cached.
        mChannelPager.setItemViewCacheSize(3);

        mChannelPager.setLayoutManager(mLinearLayoutManager);
        mChannelPager.setAdapter(mPagerAdapter);
        // A short tap toggles play/pause; drags pass through to the pager.
        mChannelPager.setOnTouchListener(new View.OnTouchListener() {
            // The -9999 starting value means an UP with no prior DOWN lands far from it and is not
            // taken as a tap.
            private int mTouchX = -9999;//手指按下的x坐标
            private int mTouchY = -9999;//手指按下的y坐标
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true swallows the event, so the pager cannot scroll while
                // refreshPager's lock is on.
                if (!isPagerCanTouch) {
                    return true;
                }
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        mTouchX = x;
                        mTouchY = y;
                        break;
                    case MotionEvent.ACTION_UP:
                        ViewConfiguration configuration = ViewConfiguration.get(mActivity);
                        int touchSlop = configuration.getScaledTouchSlop();//系统认为手指滑动的最小距离
                        // Example: with a slop of 8 px, DOWN at (100,200) and UP at (105,196)
                        // differ by 5 and 4, so it counts as a tap. Returning true keeps the pager
                        // from also handling it.
                        if (Math.abs(x - mTouchX) <= touchSlop && Math.abs(y - mTouchY) <= touchSlop) {//判断为点击
                            // Before data has loaded, the tap falls through to the pager
                            // unhandled.
                            if (pageState == 0) {
                                return false;
                            }
                            Log.e("BMA", "ChannelPager Clicked!!");
                            if (mKMusicPlayer.isPlaying()) {
                                mKMusicPlayer.pause();
                            } else {
                                mKMusicPlayer.play(mActivity);
                            }
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
        mChannelPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void onPageChanged(boolean isOnGlobalLayout, int oldPosition, int newPosition) {
                // The pager's own first placement before data loads does not count as a page
                // change.
                if (isOnGlobalLayout && pageState == 0) {//是onGlobalLayout里第一次配置item
                    return;
                }
                if (mChannelList.isEmpty()) {//当前频道没有数据不作处理
                    return;
                }

                if (mCurrPosition != newPosition) {
                    isChangeMusic = true;
                }
                mCurrPosition = newPosition;    //记录实际所在position

                // A layout-driven change only moves the state to 1. A user-driven one plays the
                // channel at the reduced position; for example, position 7 with 3 channels plays
                // the channel at index 1.
                if (isOnGlobalLayout) {//是onGlobalLayout里第一次配置item
                    pageState = 1;
                } else {
                    int tempPosition = mCurrPosition % mChannelList.size();
                    KMusicLst.BaseInfo channelInfo = mChannelList.get(tempPosition);
                    String channelid = channelInfo.channelid;
                    mKMusicPlayer.playChannel(channelid, mActivity);
                    pageState = 2;
                }
                Log.e("BMA", "[KplayFragment] onPageChanged newPosition = " + newPosition + " & isOnGlobal = " + isOnGlobalLayout
                        + " & pageState = " + pageState);
                // Updates the color, neighbours and touch lock first, then the arrows and pop
                // button for the new channel.
                refreshPager();
                visableOrGoneArraw();
                // Direction decides which stats event is sent: a lower position counts as moving
                // back.
                if (newPosition < oldPosition) {
                    KartorStatsCommonAgent.onEvent(mActivity, "200707");
                } else {
                    KartorStatsCommonAgent.onEvent(mActivity, "200706");
                }

            }
        });
        // Scales each channel view by its distance from the centered slot. yTranslation is the top
        // a centered child would have. A child sitting there is at 1.5, shrinking linearly to 1.0
        // one item height away in either direction.
        mChannelPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int childCount = mChannelPager.getChildCount();
                int itemHeight = mChannelPager.getChildAt(0).getHeight();
                int yTranslation = (mChannelPager.getHeight() - itemHeight) / 2;
                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    RecyclerView.ViewHolder viewHolder = mChannelPager.getChildViewHolder(child);
                    if (viewHolder instanceof ChannelInfoView) {
                        float scaleFactor = 1;
                        // Example: pager 1000 px, item 200 px, so yTranslation is 400. A child
                        // whose top is at 300 gets factor 0.5 and scale 1.25; a top at 100 or
                        // above stays at 1.0.
                        if (child.getTop() <= yTranslation) {
                            // 1.0-1.5
                            if (child.getTop() >= yTranslation - child.getHeight()) {
                                scaleFactor = (yTranslation - child.getTop()) * 1f / child.getHeight();
                            }
                            float finalScale = 1.5f - 0.5f * scaleFactor;
                            ((ChannelInfoView) viewHolder).scalling(finalScale);
                        } else {
                            // 1-1.5
                            scaleFactor = 0;
                            // Below centre, a top at 500 gives (1000-400-500)/200 = 0.5 and scale
                            // 1.25; a top past 600 keeps factor 0 and scale 1.0.
                            if (child.getTop() <= (recyclerView.getHeight() - yTranslation)) {
                                scaleFactor = ((recyclerView.getHeight() - yTranslation - child.getTop()) * 1f) / child.getHeight();
                            }
                            float finalScale = 1f + 0.5f * scaleFactor;
                            ((ChannelInfoView) viewHolder).scalling(finalScale);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    private KMusicPlayer mKMusicPlayer;


    @Override
    public void onDestroy() {
        // The sheet is dismissed before teardown so its window is not left showing.
        if (mOperateBtnDialog != null && mOperateBtnDialog.isShowing()) {
            mOperateBtnDialog.dismiss();
        }
        mChannelList.clear();
        super.onDestroy();
        EventBusManager.global().unregister(this);
        // Drops the pending refresh loop and the delayed unlock and scale runnables so that none
        // of them runs after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        System.gc();
    }

    /**
     * Sizes the pager from the placeholder's real height, which is only known after layout, then
     * loads data.
     */
    private void beforeInit() {
        if (mKplayDefaultLayout == null) {
            return;
        }
        //布局完成后计算pager属性
        mKplayDefaultLayout.post(new Runnable() {
            @Override
            public void run() {
                // Views may have been unbound by the time the posted runnable runs.
                if (mKplayDefaultLayout == null) {
                    return;
                }
                mPagerHeight = mKplayDefaultLayout.getHeight() / 2;

                int minCircleHeight = ScreenUtils.dp2px(250);
                mPagerHeight = mPagerHeight > minCircleHeight ? mPagerHeight : minCircleHeight;
                // Example at density 1: a 200 px placeholder gives 100, which is raised to 250.
                // Spacing is (250-95)/5 = 31, below 50, so it becomes 155/3 ≈ 51.7 with 2 circles.
                mSpacing = (mPagerHeight - ScreenUtils.dp2px(95)) / 5f;
                mCircleNum = 4;
                if (mSpacing < 50) {
                    mSpacing = (mPagerHeight - ScreenUtils.dp2px(95)) / 3f;
                    mCircleNum = 2;
                }
                Log.e("BMA", "[computeProperty] 竖屏 mPagerHeight = " + mPagerHeight + " & mSpacing = " + mSpacing);
                // Half-height top and bottom padding leaves room to centre one item within the
                // pager.
                mChannelPager.setPadding(0, mPagerHeight / 2, 0, mPagerHeight / 2);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBtnPop.getLayoutParams();
                // Places the pop button 90dp below the pager's height with 40dp side margins.
                int topMargin = mPagerHeight + ScreenUtils.dp2px(90);

                params.setMargins(ScreenUtils.dp2px(40), topMargin, ScreenUtils.dp2px(40), 0);
                initData();
                visableOrGoneArraw();   //根据当前歌曲来默认操作按钮等
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            KartorStatsCommonAgent.onEndTimeEvent(mActivity, "2007");
        } else {
            KartorStatsCommonAgent.onStartTimeEvent("2007");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, "2007");
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Fetches the channel list from the server and rebuilds from the source utility's data on
     * success; a null result leaves the screen as it is, and failure or error shows the
     * placeholder.
     */
    private void loadKplayData() {
        mKMSourceUtil.getKPlayListFromServer(getUserId(), new KMSourceUtil.GetKPlayListCallBack() {
            @Override
            public void onSuccess(KMusicLst result) {
                if (result == null) {
                    return;
                }
                initData();
            }

            @Override
            public void onFail() {
                switchView(false);
            }

            @Override
            public void onError() {
                switchView(false);
            }
        });
    }

    private void initData() {
        //区分频道播放：网络数据，本地数据
        //是否有下载频道的数据
        ArrayList<MusicInfo> downloadList = mKMSourceUtil.getMusicListByChannel("download_channel");
        // 过滤无歌频道
        mChannelList.clear();
        // If nothing is playing, the first element of the default track info stands in as the
        // current track.
        MusicInfo currentMusicinfo = mKMusicPlayer.getCurrentPlay();
        if (currentMusicinfo == null) {
            //查询默认播放的音乐
            Object[] defmusicinfo = mKMSourceUtil.getDefaultMusicInfo(AppHelper.getInstance().getUserId());
            if (defmusicinfo != null) {
                currentMusicinfo = (MusicInfo) defmusicinfo[0];
            }
        }
        // Only drive-flagged channels ("1") with at least one track are kept, in source order.
        for (KMusicLst.BaseInfo info : KMSourceUtil.getInstance().getChannelList()) {
            if (info == null || TextUtils.isEmpty(info.channelid)) {
                continue;
            }
            if (!"1".equals(info.drive)) {
                continue;
            }
            String channelid = info.channelid;
            ArrayList<MusicInfo> list = mKMSourceUtil.getMusicListByChannel(channelid);
            if (list != null && !list.isEmpty()) {
                mChannelList.add(info);
            }
        }
        //添加下载的频道
        if (downloadList != null && downloadList.size() > 0) {
            // The download channel is added after the drive channels whenever it has downloaded
            // tracks.
            KMusicLst.BaseInfo downInfo = mKMSourceUtil.getChannelByid("download_channel");
            mChannelList.add(downInfo);
        }
        // 添加当前播放歌曲所在的频道，如果不是驾驶频道
        if (currentMusicinfo != null) {
            KMusicLst.BaseInfo currentChannel = mKMSourceUtil.getChannelByid(currentMusicinfo.channelid);
            // A non-drive channel is added last so that the pager can still land on what is
            // playing; drive channels are already in the list if they have tracks.
            if (currentChannel != null && !"1".equals(currentChannel.drive)) {
                KMusicLst.BaseInfo current = mKMSourceUtil.getChannelByid(currentMusicinfo.channelid);
                if (current != null) {
                    mChannelList.add(current);
                }
            }
        }
        // Swaps the placeholder for the main area only when at least one channel is left.
        switchView(!mChannelList.isEmpty());
        // 无频道
        if (mChannelList.isEmpty()) {
            Log.e("BMA", ":没有可以播放的频道！");
            return;
        }
        String bgColorStr = null;
        mCurrPosition = 0;
        // If the current track's channel is found, its index becomes the start page. Otherwise the
        // position stays 0 and bgColorStr stays null, giving the grey fallback. With no current
        // track, channel 0's color is used.
        if (currentMusicinfo != null && !TextUtils.isEmpty(currentMusicinfo.channelid)) {
            for (int i = 0; i < mChannelList.size(); i++) {
                KMusicLst.BaseInfo list = mChannelList.get(i);
                if (list != null && currentMusicinfo.channelid.equals(list.channelid)) {
                    bgColorStr = getChannelBgColorStr(list);
                    mCurrPosition = i;
                    break;
                }
            }
        } else {
            bgColorStr = getChannelBgColorStr(mChannelList.get(0));
        }
        if (mRootLayout == null) {
            return;
        }
        // Parse errors in the color string are swallowed, leaving the previous background.
        try {
            mRootLayout.setBackgroundColor(getChannelBgColor(bgColorStr));
        } catch (Exception e) {

        }
        // 自动播
        String autoplay = DbHelperKPlayerConfig.queryKMusicSetAutoSwitch(getUserId());
        if (autoplay == null) {
            DbHelperKPlayerConfig.saveKMusicSetAutoSwitch(getUserId(), "1");
            autoplay = "1";
        }
        Object[] defmusicinfo = mKMSourceUtil.getDefaultMusicInfo(getUserId());
        // Needs a default track info of exactly two elements; otherwise the adapter is not filled
        // and only a log line is written.
        if (defmusicinfo != null && defmusicinfo.length == 2) {
            Object musicinfo = defmusicinfo[0];
            // "0" only prepares the default track in a paused state when nothing is playing; "1"
            // starts playback unless the user has paused.
            if ("0".equals(autoplay)) {
                if (!KMusicPlayer.getInstance().isPlaying()) {
                    if (musicinfo instanceof MusicInfo) {
                        KMusicPlayer.getInstance().pauseWithoutPlay((MusicInfo) musicinfo);
                    }
                }
            } else if ("1".equals(autoplay)) {
                if (!KMusicPlayer.getInstance().isPause() && musicinfo instanceof MusicInfo) {
                    KMusicPlayer.getInstance().play(mActivity);
                }
            }
            // 设置数据
            mPagerAdapter.setDataList(mChannelList);

            // 当前频道和位置一致时，不进行跳转到之前的位置
            int pagerPos = mChannelPager.getActualCurrentPosition();
            // When the pager already rests on the chosen channel from an earlier load, it is not
            // scrolled. After 200 ms, that page's holder hides its inner pager and finishes its
            // scale.
            if (pageState != 0 && mCurrPosition == pagerPos) {
                pageState = 1;
                mCurrPosition = mChannelPager.getCurrentPosition();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ChannelInfoView currChild = getHolder(mCurrPosition);
                        if (currChild != null) {
                            currChild.hideViewPager();
                            currChild.scalEnd();
                        }
                    }
                }, 200);
            } else {
                // Otherwise it scrolls to the start page; the resulting layout-time page change
                // finds state 1 and runs refreshPager.
                pageState = 1;
                mChannelPager.scrollToPosition(mCurrPosition);
            }

            // 显示高亮引导提示
            if (!SharedPreferencesUtils.isDisplayKplayGuide(mActivity)) {
                SharedPreferencesUtils.setDisplayKplayGuide(mActivity, true);
                ViewUtils.visible(mGuideView);

                DisplayMetrics dm = getResources().getDisplayMetrics();
                // 屏幕宽度（像素
                int width = dm.widthPixels;
                // Width is converted to dp and back: 1080 px at density 3 is 360dp, so x = 330dp =
                // 990 px and y = 55dp = 165 px.
                int heightpx = ImageUtils.px2dip(mActivity, width);
                final float x = ViewUtils.dip2px(mActivity, heightpx - 10 - 20);
                final float y = ViewUtils.dip2px(mActivity, 55);
                mGuideView.setContent(":更多精彩节目，点这里~", x, y, true, 10, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mGuideView.close(x, y);
                    }
                });
            }

        } else {
            Log.e("BMA", "[play]没有可播放的音频文件");
        }
    }

    /**
     * The placeholder becomes INVISIBLE rather than GONE, which keeps its laid-out height for
     * beforeInit to read.
     */
    private void switchView(boolean isHaveData) {
        if (mMainOpView != null) {
            mMainOpView.setVisibility(isHaveData ? View.VISIBLE : View.GONE);
        }
        if (mKplayDefaultLayout != null) {
            mKplayDefaultLayout.setVisibility(isHaveData ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @OnClick(2131297992)
    void playNext() {
        mKMusicPlayer.playNext();
    }

    @OnClick(2131297984)
    void playPrew() {
        mKMusicPlayer.playPrew();
    }

    @OnClick(2131298341)
    void toKplayMainPage() {
        KartorStatsCommonAgent.onEvent(mActivity, "1210001002");
        ActivityNavKPlay.getInstance().startKplayChannelform(mActivity);
    }

    @OnClick(2131298340)
    void finishKplayFragment() {
        // Closes the hosting activity, which leaves driving mode.
        mActivity.finish();
    }


    /**
     * 判断该频道是否切换上下歌曲，否则隐藏两个arraw
     */
    private void visableOrGoneArraw() {
        // Hides both arrows when there is no channel or the current entry lacks a channel id.
        if (mChannelList.isEmpty()) {
            ViewUtils.gone(mRightArraw, mLeftArraw);
            return;
        }
        KMusicLst.BaseInfo bestInfo = mChannelList.get(mCurrPosition % mChannelList.size());
        if (bestInfo == null || TextUtils.isEmpty(bestInfo.channelid)) {
            ViewUtils.gone(mRightArraw, mLeftArraw);
            return;
        }
        ArrayList<MusicInfo> list = mKMSourceUtil.getMusicListByChannel(bestInfo.channelid);
        if (list != null && list.size() > 1) {
            ViewUtils.visible(mRightArraw, mLeftArraw);
        } else {
            ViewUtils.gone(mRightArraw, mLeftArraw);
        }
        // The pop button is hidden for a live track, whose sheet would have no seekable progress.
        MusicInfo info = getMusicInfo();
        if (info != null && info.isLive) {
            ViewUtils.gone(mBtnPop);
        } else {
            ViewUtils.visible(mBtnPop);
        }
    }

    /**
     * 刷新pager
     * */
    private void refreshPager() {
        // Runs after each page change: it sets the background, resets both neighbours, finishes
        // the current page's scale after 500 ms and locks touch for 1.5 s.
        if (mChannelList == null || mChannelList.isEmpty()) {
            return;
        }
        try {
            // Color parse errors are swallowed, keeping the old background.
            mRootLayout.setBackgroundColor(getChannelBgColor(getChannelBgColorStr(mChannelList.get(mCurrPosition % mChannelList.size()))));
        } catch (Exception e) {

        }
        ChannelInfoView nextChild = getHolder(mCurrPosition + 1);
        if (nextChild != null) {
            nextChild.resetChannelView();
        }

        ChannelInfoView formerChild = getHolder(mCurrPosition - 1);
        if (formerChild != null) {
            formerChild.resetChannelView();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChannelInfoView currChild = getHolder(mCurrPosition);
                if (currChild != null) {
                    currChild.scalEnd();
                }
            }
        }, 500);
        isPagerCanTouch = false;
        // The lock outlasts the 500 ms scale step, so a new swipe cannot start mid-animation.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isPagerCanTouch = true;
            }
        }, 1500);
    }

    /**
     * 按比例更新背景色（暂未使用）
     *
     * @param currPosition
     */
    private void updateBgColor(int currPosition, int nextPosition, float positionOffset) {
        // Indexes the list without reducing modulo its size, so both positions must be within the
        // list. Example: offset 0.5 between grey 143,143,143 and 137,150,61 gives roughly
        // 140,146,102.
        int mSourceColor = getChannelBgColor(getChannelBgColorStr(mChannelList.get(currPosition)));
        int mDestColor = getChannelBgColor(getChannelBgColorStr(mChannelList.get(nextPosition)));
        // 用ArgbEvaluator产生相应取值位置的颜色值（过度色）
        int fraction = (Integer) new ArgbEvaluator().evaluate(positionOffset, mSourceColor, mDestColor);
        mRootLayout.setBackgroundColor(fraction);

    }


    /**
     * 获取频道背景色
     * @param colorStr
     * @return
     */
    public int getChannelBgColor(String colorStr) {
        // Any string that does not split into exactly three parts, including null or empty, falls
        // back to opaque grey 143,143,143. A non-numeric part throws NumberFormatException, which
        // the callers above catch. "137,150,61" gives an opaque color with those channels.
        String[] colors = null;
        if (!TextUtils.isEmpty(colorStr) && colorStr.split(",").length == 3) {
            colors = colorStr.split(",");
        } else {
            colors = new String[]{"143", "143", "143"};
        }
        return Color.argb(255, Integer.valueOf(colors[0]), Integer.valueOf(colors[1]), Integer.valueOf(colors[2]));
    }

    /**
     * 获取颜色 非驾驶频道返回默认色
     *
     * @param channelInfo
     * @return
     */
    public String getChannelBgColorStr(KMusicLst.BaseInfo channelInfo) {
        // A null channel gives null, which getChannelBgColor turns into grey. A non-drive channel
        // gets the fixed color, and a drive channel uses its own bg field.
        if (channelInfo == null) {
            return null;
        }
        if (!"1".equals(channelInfo.drive)) {
            return TMP_CHANNEL_BG_COLOR;
        }
        return channelInfo.bg;
    }

    public void onEventMainThread(PlayTrafficTipEvent event) {
        if (event != null) {
            // Shows or hides the traffic tip panel as the event asks.
            mPlayTip.setTrafficTip(event.isShow());
        }
    }

    public void onEventMainThread(KplayStateEvent event) {
        // Refreshes the sheet for every track change, but only drives the current page when the
        // track belongs to the shown channel.
        if (event == null || mChannelList.isEmpty() || mCurrPosition == -1) {
            return;
        }
        MusicInfo musicInfo = event.getMusicInfo();
        KMusicLst.BaseInfo channelInfo = mChannelList.get(mCurrPosition % mChannelList.size());

        refreshPopwindow(musicInfo);
        // 判断是否为当前频道的
        if (!musicInfo.channelid.equals(channelInfo.channelid)) {
            return;
        }
        Log.e("BMA", "[onEventMainThread] name = " + musicInfo.adname);
        Log.e("BMA", "[onEventMainThread] (1、播放中，2、暂停，3、停止. 4、播放出错) state = " + event.getPlayState());
        ChannelInfoView currChild = getHolder(mCurrPosition);
        if (currChild == null) {
            return;
        }
        // State 1 moves the page to the playing track; states 2, 3 and 4 all stop it the same way.
        switch (event.getPlayState()) {
            case 1:
                currChild.jumpToMusicPosition(event.getMusicInfo());
                break;
            case 2:
            case 3:
            case 4:
                currChild.onMusicStop(event.getMusicInfo());
                break;
        }
    }

    public void onEventMainThread(ShowLightGuideViewEvent event) {
        if (event != null) {
            ShowLightGuideViewEvent.GuideMode mode = event.getGuideMode();
            // The change-music guide needs event type 2, a prior page change, the first-run guide
            // already shown, and a guide view that is currently GONE.
            if (event.getGuideMode().type == 2 && isChangeMusic && SharedPreferencesUtils.isDisplayKplayGuide(mActivity) && mGuideView.getVisibility() == View.GONE) {
                showChangeMusicLightGuideView(mode.content, mode.x, mode.y, mode.isTop, mode.marginLR, false);
            }
        }
    }

    /**
     * Returns null for a negative position, before the pager is bound, or when no holder is bound
     * at that adapter position. The cast relies on the adapter creating only ChannelInfoView
     * holders.
     */
    private ChannelInfoView getHolder(int position) {
        if (position < 0) {
            return null;
        }
        if (mChannelPager == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = mChannelPager.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            return ((ChannelInfoView) holder);
        }
        return null;
    }

    /**
     * 提示用户是否自动播放网络频道
     */
    public void showAutoPlayDialog() {
        // Offers the first channel of the full source list, not of the filtered drive list.
        this.pageState = 1;
        ArrayList<KMusicLst.BaseInfo> list = KMSourceUtil.getInstance().getChannelList();
        if (list == null || list.isEmpty() || list.get(0) == null) {
            return;
        }
        final KMusicLst.BaseInfo channelInfo = list.get(0);
        DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip),
                getString(R.string.dialog_content_auto_play_net_kplay, channelInfo.cname),
                getString(R.string.dialog_btn_txt_say_later), getString(R.string.dialog_btn_txt_say_listen), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button starts the first channel. The positive button ("later")
                        // only prepares its first music without playing, and the dialog is asked again
                        // (the drive map does not start the music by itself until then).
                        SharedPreferencesUtils.setNetKplayDialogNeedShow(mActivity, which == DialogInterface.BUTTON_POSITIVE);
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            KMusicPlayer.getInstance().playChannel(channelInfo.channelid, mActivity);
                        } else if (which == DialogInterface.BUTTON_POSITIVE) {
                            MusicInfo info = mKMSourceUtil.getMusicInfoByChannel(channelInfo.channelid);
                            KMusicPlayer.getInstance().pauseWithoutPlay(info);
                        }
                        dialog.dismiss();
                        KplayFragment.this.pageState = 1;
                        // Whichever button is pressed, the pager is refilled and scrolled back to
                        // the stored position.
                        mPagerAdapter.setDataList(mChannelList);
                        mChannelPager.scrollToPosition(mCurrPosition);
                    }
                });
    }

    /**
     * Created once and reused; each show inflates a new layout, so the views below are re-bound by
     * initPopView every time.
     */
    private ActionSheetDialog mOperateBtnDialog;
    private TextView mNameTv; // 歌名
    private TextView mPlayTime; // 当前播放时间
    private TextView mEndTime; // 文件时长
    private ImageView mBtnCollect; // 收藏
    private ImageView mBtnDownload; // 下载
    private SeekBar mSeekBar; // 音乐进度

    private void refreshPopwindow(MusicInfo info) {
        // Does nothing unless the sheet is showing. A null track falls back to the current page's
        // selected track.
        if (mOperateBtnDialog == null || !mOperateBtnDialog.isShowing()) {
            return;
        }
        if (info == null) {
            info = getMusicInfo();
        }
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.adname)) {
            mNameTv.setText(info.adname);
        } else {
            mNameTv.setText("");
        }
        boolean isFavorite = KMSourceUtil.getInstance().isFavorited(info);
        // Icons reflect the favorite state from the source utility and the download state from
        // setDownloadStatus.
        mBtnCollect.setImageResource(isFavorite ? R.drawable.btn_collected_selector : R.drawable.btn_uncollect_selector);
        setDownloadStatus(info);
    }

    public void showPopwindow() {
        if (mOperateBtnDialog != null && mOperateBtnDialog.isShowing()) {
            return;
        }
        if (mOperateBtnDialog == null) {
            mOperateBtnDialog = new ActionSheetDialog(mActivity);
            // The dismiss listener is attached only on the first creation and flips the page's
            // arrow icon back.
            mOperateBtnDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ChannelInfoView currChild = getHolder(mCurrPosition);
                    if (currChild != null) {
                        currChild.updateArrowIcon(false);
                    }
                }
            });
        }
        ChannelInfoView currChild = getHolder(mCurrPosition);
        if (currChild != null) {
            currChild.updateArrowIcon(true);
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.action_sheet_kplay_layout, null);
        // Content is set and shown before the window attributes are changed, and the width is then
        // widened to the full screen.
        mOperateBtnDialog.setContentView(view);
        mOperateBtnDialog.show();

        // 设置宽度全屏
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = mOperateBtnDialog.getWindow().getAttributes();
        attributes.width = dm.widthPixels;
        mOperateBtnDialog.getWindow().setAttributes(attributes);

        // Views must be bound before refreshPopwindow writes to them. The refresh loop is
        // restarted after any pending copy is removed.
        initPopView(view);
        refreshPopwindow(null);
        mHandler.removeMessages(HANDLER_WHAT_KPLAYPOP);
        mHandler.sendEmptyMessage(HANDLER_WHAT_KPLAYPOP);
    }

    private void initPopView(View view) {
        mNameTv = (TextView) view.findViewById(R.id.audio_name);
        mPlayTime = (TextView) view.findViewById(R.id.begin_time);
        mEndTime = (TextView) view.findViewById(R.id.end_time);
        mBtnCollect = (ImageView) view.findViewById(R.id.btn_collect);
        mBtnDownload = (ImageView) view.findViewById(R.id.btn_download);
        mSeekBar = (SeekBar) view.findViewById(R.id.kplay_bar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("BMA", "[MusicInfoView] #handleMessage# seekBar.getProgress() = " + seekBar.getProgress());
                MusicInfo info = getMusicInfo();
                if (info == null) {
                    return;
                }
                KartorStatsCommonAgent.onEvent(mActivity, "1210002003");
                // Progress is a percentage of track length. Example: fileTime "240000" gives 240
                // s; progress 25 seeks to 60 s, passed as 60000 ms.
                int currPosition = seekBar.getProgress();

                long timeLen = 0;
                try {
                    timeLen = Long.valueOf(info.fileTime) / 1000;
                } catch (Exception e) {
                    // A fileTime that is not a plain number is parsed by TimeUtils.getMusicTime
                    // instead.
                    timeLen = TimeUtils.getMusicTime(info.fileTime);
                }
                int seekSeconds = (int) (timeLen * currPosition / 100);
                mKMusicPlayer.playMusic(info, mActivity, seekSeconds * 1000);
                // The refresh loop restarts after 500 ms so that the bar shows the new position.
                mHandler.removeMessages(HANDLER_WHAT_KPLAYPOP);
                mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_KPLAYPOP, 500);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        mBtnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isfinish) {
                    return;
                }
                MusicInfo info = getMusicInfo();
                if (info == null) {
                    return;
                }
                KartorStatsCommonAgent.onEvent(mActivity, "1210002001");
                final boolean isFavorite = KMSourceUtil.getInstance().isFavorited(info);
                isfinish = false;
                ArrayList<String> add = new ArrayList<String>();
                add.add(info.adid);

                KMSourceUtil.getInstance().favouriteAddOrdel(!isFavorite, add, new KMSourceUtil.FavouriteCallBack() {
                    @Override
                    public void onSuccess() {
                        isfinish = true;
                        // The request is asynchronous, so the fragment may be detached when it
                        // returns.
                        if (!KplayFragment.this.isAdded()) {
                            return;
                        }
                        if (!isFavorite) {// 添加到收藏
                            mBtnCollect.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.btn_collected_selector));
                            ToastUtils.showSuccess(mActivity, getString(R.string.kplay_favourite_success));
                        } else {
                            mBtnCollect.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.btn_uncollect_selector));
                            ToastUtils.showSuccess(mActivity, getString(R.string.kplay_unfavourite_success));
                        }
                    }

                    @Override
                    public void onFail() {
                        // A failure toast is shown only when adding; a failed removal is silent.
                        if (!isFavorite && KplayFragment.this.isAdded()) {
                            ToastUtils.showFailure(mActivity, getString(R.string.kplay_favourite_failure));
                        }
                        isfinish = true;
                    }

                    @Override
                    public void onError() {
                        if (!isFavorite && KplayFragment.this.isAdded()) {
                            ToastUtils.showFailure(mActivity, getString(R.string.kplay_favourite_failure));
                        }
                        isfinish = true;
                    }
                });
            }
        });
        mBtnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicInfo info = getMusicInfo();
                if (info == null) {
                    return;
                }
                KartorStatsCommonAgent.onEvent(mActivity, "1210002002");
                // The icon changes later, through CreateDownloadEvent and
                // UpdateDownloadStatusEvent.
                KMDownloadUtil.getInstance().downloadSingleMusic(mActivity, info);

            }
        });
    }

    /**
     * The selected track is owned by the current page's holder; null when that page is not bound.
     */
    private MusicInfo getMusicInfo() {
        ChannelInfoView currChild = getHolder(mCurrPosition);
        if (currChild == null) {
            return null;
        }
        return currChild.getCurrentSelectedMusic();
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment. The
     * refresh loop, the delayed scale and the unlock all run through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_WHAT_KPLAYPOP:
                    // The loop stops by not reposting once the sheet is closed or no track with an
                    // id is selected.
                    if (mOperateBtnDialog == null || !mOperateBtnDialog.isShowing()) {
                        return;
                    }
                    MusicInfo musicInfo = getMusicInfo();
                    if (musicInfo == null || TextUtils.isEmpty(musicInfo.adid)) {
                        return;
                    }
                    mPlayTime.setText("00:00");
                    mEndTime.setText("00:00");
                    int mProgress = 0;
                    // A live track shows 00:00 for both times with a disabled bar at 0.
                    if (musicInfo.isLive) {
                        mSeekBar.setEnabled(false);
                        mProgress = 0;
                    } else {
                        mEndTime.setText(musicInfo.fileTime);
                        mSeekBar.setEnabled(true);
                        long leftTime = mKMusicPlayer.getPlayCurrPositon(musicInfo.adid) / 1000;//当前播放时间
                        long totalTime = 0;
                        try {
                            totalTime = Long.valueOf(musicInfo.fileTime) / 1000;
                        } catch (Exception e) {
                            totalTime = TimeUtils.getMusicTime(musicInfo.fileTime);
                        }
                        // A length that comes out as 0 returns before reposting, ending the loop
                        // and avoiding division by zero.
                        if (totalTime == 0) {
                            return;
                        }
                        // Example: 90 s played of 240 s gives 100*90/240 = 37.
                        mProgress = (int) (100 * leftTime / totalTime);
                        mEndTime.setText(TimeUtils.getMusicPlayTime(totalTime));
                        mPlayTime.setText(TimeUtils.getMusicPlayTime(leftTime));
                    }
                    mSeekBar.setProgress(mProgress);
                    // Reposts itself, giving a once-per-second update while the sheet stays open.
                    sendEmptyMessageDelayed(HANDLER_WHAT_KPLAYPOP, 1000);
                    break;
            }
        }

    };


    private void setDownloadStatus(MusicInfo musicInfo) {
        // Finished downloads and addable tracks get clickable icons; in-progress and
        // non-downloadable tracks share the disabled icon. Any other status leaves the icon
        // unchanged.
        String status = KMDownloadUtil.getInstance().getMusicDownloadStauts(musicInfo);
        switch (status) {
            case "DOWNLOAD_FINISH"://已下载完成
                mBtnDownload.setImageResource(R.drawable.btn_download_selector);
                break;
            case "DOWNLOAD_ING"://下载中，按钮禁用
                mBtnDownload.setImageResource(R.drawable.btn_can_not_download);
                break;
            case "DOWNLOAD_NOADD"://未添加下载，按钮可用
                mBtnDownload.setImageResource(R.drawable.btn_can_download_selector);
                break;
            case "CAN_NOT_DOWNLOAD"://不可下载，按钮禁用
                mBtnDownload.setImageResource(R.drawable.btn_can_not_download);
                break;

        }
    }

    public void onEventMainThread(UpdateDownloadStatusEvent event) {
        if (event == null || getMusicInfo() == null) {
            return;
        }
        //当下载完成更新下载按钮状态
        if (6 == event.getStatus() && KMDownloadUtil.getInstance().getAudioId(event.getAudioId()).equals(getMusicInfo().adid)) {
            if (mOperateBtnDialog == null || !mOperateBtnDialog.isShowing()) {
                return;
            }

            mBtnDownload.setImageResource(R.drawable.btn_download_selector);
        }
    }


    public void onEventMainThread(CreateDownloadEvent event) {
        if (event != null) {
            if (mOperateBtnDialog == null || !mOperateBtnDialog.isShowing()) {
                return;
            }
            MusicInfo musicInfo = getMusicInfo();
            // Greys out the download icon for the track that just entered the queue and shows a
            // confirmation toast.
            if (musicInfo != null && musicInfo.adid.equals(event.getAdid())) {
                mBtnDownload.setImageResource(R.drawable.btn_can_not_download);
                ToastUtils.showToast(mActivity, mActivity.getString(R.string.kplay_create_download_success), false);
            }
        }
    }

    /**
     * 频道viewpager Adapter
     */
    private class ChannelPagerAdapter extends RecyclerView.Adapter<ChannelInfoView> {

        /**
         * Private copy of the channels, replaced only by setDataList.
         */
        private List<KMusicLst.BaseInfo> channels;

        public ChannelPagerAdapter() {
            channels = new ArrayList<KMusicLst.BaseInfo>();
        }

        public void setDataList(List<KMusicLst.BaseInfo> data) {
            // Null or empty input is ignored, so the previous channels stay shown.
            if (data != null && !data.isEmpty()) {
                channels.clear();
                channels.addAll(data);
                notifyDataSetChanged();
            }
        }

        @Override
        public ChannelInfoView onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(mActivity).inflate(R.layout.drive_kplay_channel, parent, false);
            return new ChannelInfoView(mActivity, root);
        }

        @Override
        public void onBindViewHolder(ChannelInfoView holder, int position) {
            if (channels.size() == 0) {
                Log.e("BMA", "[onBindViewHolder] 列表数据为空！position = " + position);
                return;
            }
            // Positions are reduced modulo the list size, so the looping pager's raw positions map
            // back onto real channels.
            final KMusicLst.BaseInfo channelInfo = channels.get(position % channels.size());
            if (channelInfo == null || TextUtils.isEmpty(channelInfo.channelid)) {
                return;
            }
            // The holder receives the channel, its index within the list and the list size.
            holder.setChannelInfo(channelInfo, position % channels.size(), channels.size());
        }

        @Override
        public int getItemCount() {
            return channels.size();
        }
    }

}
