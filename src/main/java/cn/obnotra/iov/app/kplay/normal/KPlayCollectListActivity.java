/*
 * Shows the collections of one music channel in a list, with a bottom bar for the current track
 * and a popup menu anchored to the header's right title. The channel is looked up from the id
 * carried by the launching intent; if no channel comes back, the screen shows an error and closes
 * before any view setup or event-bus registration. Each resume reloads the collections and
 * refreshes the bottom bar. Main-thread event-bus callbacks keep the bar, the list items, a
 * traffic tip and a fading download counter in step with the player and the downloader.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.kplay.KMSourceUtil;
import cn.obnotra.iov.app.kplay.KMusicPlayer;
import cn.obnotra.iov.app.kplay.KplayStateEvent;
import cn.obnotra.iov.app.kplay.events.DownloadNumNoticeEvent;
import cn.obnotra.iov.app.kplay.events.PlayTrafficTipEvent;
import cn.obnotra.iov.app.kplay.model.KMusicLst;
import cn.obnotra.iov.app.kplay.model.MusicInfo;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.navi.ActivityNavKPlay;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.KplayBarLayout;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class KPlayCollectListActivity extends BaseActivity{

    /**
     * Set once in getIntentData; initView, getChannelId, getCollectionData and onPause all read
     * its cname or channelid, so onCreate refuses to continue when it is null.
     */
    private KMusicLst.BaseInfo mChannelInfo;//频道的基本信息
    @BindView(R.id.special_list)
    RecyclerView mRecyclerView;
    private PlayTrafficTipLayout mPlayTip;
    private ListPopupWindow kPlayMinePopup;
    private KPlayCollectListAdapter sAdapter;
    /**
     * Replaced by a fresh result from KMSourceUtil on every getCollectionData call rather than
     * edited in place.
     */
    private List<KMusicLst.Collection> conList = new ArrayList<>();
    @BindView(R.id.collect_bar_layout)
    KplayBarLayout mKplayBar;
    @BindView(R.id.create_download_tip_text)
    TextView mCreateDownloadText;
    @BindView(R.id.header_right_title)
    TextView mHeaderRightTitle;
    private KplayMinePopAdapter mKplayMinePopAdapter;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = KPlayCollectListActivity.this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_list);
        bindHeaderView();
        // The @BindView fields stay null until this call, so initView must come after it.
        ButterKnife.bind(this);
        getIntentData();
        // A missing id, or one KMSourceUtil cannot match, leaves no channel; returning here skips
        // initView and the event-bus registration.
        if (mChannelInfo == null) {
            ToastUtils.showFailure(mActivity, getString(R.string.common_text_data_param_error));
            finish();
            return;
        }
        initView();
        // The isRegistered check keeps this instance from being registered a second time.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1210004"};
    }

    @Override
    protected void onStart() {
        super.onStart();
        KMusicPlayer.getInstance().registerKplayNetChangeListener(this);
    }

    /**
     * Only the channel id arrives through the intent; the full channel info is then looked up in
     * KMSourceUtil and may come back null.
     */
    private void getIntentData() {
        //上个界面只传递频道的id，据此取得频道信息
        String channelId = IntentExtra.getChannelId(getIntent());
        mChannelInfo = KMSourceUtil.getInstance().getChannelByid(channelId);
    }

    public String getChannelId() {
        return  mChannelInfo.channelid;
    }

    /**
     * 初始化
     */
    private void initView() {
        setHeaderTitle(mChannelInfo.cname);//设置标题为频道名称
        setLeftTitle();
        setRightTitle(getString(R.string.kplay_mine));
        mPlayTip = new PlayTrafficTipLayout();
        mPlayTip.onCreate(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        sAdapter = new KPlayCollectListAdapter(mActivity);
        mRecyclerView.setAdapter(sAdapter);
    }

    /**
     * Loads the channel's collections and hands them to the adapter; with no channel resolved,
     * nothing changes.
     */
    public void getCollectionData() {
        if (null != mChannelInfo){
            conList = KMSourceUtil.getInstance().getCollectionById(mChannelInfo.channelid);
            sAdapter.setData(conList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not just on create, lets the list and bottom bar show changes
        // made while another screen was in front.
        getCollectionData();
        setDefaultMusicFromChannel();
        // Starts a timed stats event that onPause ends, tagging it with the channel id.
        KartorStatsCommonAgent.onStartTimeEvent("20070302");
    }

    @Override
    protected void onPause() {
        super.onPause();
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, false, "20070302", new String[]{mChannelInfo.channelid});
    }

    /**
     * 底部播放条显示当前播放的音乐；没有正在播放的音乐时，显示当前用户的默认音乐
     */
    public void setDefaultMusicFromChannel() {
        KMusicPlayer instance = KMusicPlayer.getInstance();
        MusicInfo currentPlay = instance.getCurrentPlay();
        // A current track wins even when paused: the bar always shows it, but the playing state is
        // set only if the player reports isPlaying.
        if (currentPlay != null) {
            mKplayBar.setKplayMusicInfo(currentPlay);
            if (instance.isPlaying()) {
                mKplayBar.setKplayPlayingState();
            }
        } else {
            // Fallback for the current user: only element 0 is read and cast to MusicInfo, and a
            // null array or a null first element leaves the bar as it was.
            Object[] musicInfoFromChannel = KMSourceUtil.getInstance().getDefaultMusicInfo(getUserId_2());
            if (musicInfoFromChannel != null) {
                if (musicInfoFromChannel[0] != null) {
                    MusicInfo musicInfo = (MusicInfo) musicInfoFromChannel[0];
                    mKplayBar.setKplayMusicInfo(musicInfo);
                }
            }
        }
    }

    /**
     * The header's right title opens the popup menu anchored to itself; it does not start a screen
     * directly.
     */
    @OnClick(R.id.header_right_title)
    void startMyDownloader(){
        showCarMoreMenuPopup(mHeaderRightTitle);
    }

    @OnClick(R.id.create_download_tip_text)
    void startDownloadActivty(){
        ActivityNavKPlay.getInstance().startKPlayDownload(mContext,getPageInfo());
    }

    //显示流量播放提示
    public void onEventMainThread(PlayTrafficTipEvent event) {
        if (event != null) {
            mPlayTip.setTrafficTip(event.isShow());
        }
    }

    //接收状态更新的指令
    public void onEventMainThread(KplayStateEvent event) {
        if (event == null) return;
        //更新播放底部的音乐
        mKplayBar.setKplayMusicInfo(event.getMusicInfo());
        //更新播放底部状态
        if (event.getPlayState() != 1) {
            mKplayBar.setKplayPauseState();
        } else {
            mKplayBar.setKplayPlayingState();
        }
        //通知底部item改变状态
        sAdapter.notifyData(event);
    }

    public void onEventMainThread(DownloadNumNoticeEvent event) {
        if (event == null) return;

        // The event's number is formatted into the tip text, so a newer event replaces the text
        // even while the prompt is still showing.
        String createDownloadTip = String.format(
                getString(R.string.kplay_create_download_already_create),
                event.getNumber());
        mCreateDownloadText.setText(createDownloadTip);
        // The fade cycle starts only from GONE; while the prompt is visible, later events just
        // change the text and do not restart the animation.
        if (mCreateDownloadText.getVisibility() == View.GONE) {
            showDownloadPrompt();
        }
    }

    /**
     * Fades the counter in from 0.4 to full alpha over 300 ms, then hands off to
     * hideDownloadPrompt, so one call keeps it on screen for about 3.6 s: 300 ms in, a 3000 ms
     * delay, 300 ms out.
     */
    public void showDownloadPrompt() {
        ViewUtils.visible(mCreateDownloadText);
        ObjectAnimator textViewAlphaIn = ObjectAnimator.ofFloat(mCreateDownloadText, "alpha", 0.4f, 1f);
        textViewAlphaIn.removeAllListeners();
        textViewAlphaIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideDownloadPrompt();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        textViewAlphaIn.setDuration(300).start();
    }

    /**
     * Waits 3000 ms, fades from full alpha back to 0.4 over 300 ms, then clears the text and sets
     * the view GONE, which lets the next download-count event start a new fade cycle.
     */
    public void hideDownloadPrompt() {
        ObjectAnimator textViewAlphaOut = ObjectAnimator.ofFloat(mCreateDownloadText, "alpha", 1f, 0.4f);
        textViewAlphaOut.setStartDelay(3 * 1000);
        textViewAlphaOut.removeAllListeners();
        textViewAlphaOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mCreateDownloadText.setText("");
                ViewUtils.gone(mCreateDownloadText);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        textViewAlphaOut.setDuration(300).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.global().unregister(this);
    }


    /**
     * Builds the menu popup on first use only: 126 dp wide, modal so it takes touch input while
     * open, and not asking for the soft keyboard.
     */
    private void initCarMoreMenuPopup() {
        kPlayMinePopup = new ListPopupWindow(mActivity);
        mKplayMinePopAdapter = new KplayMinePopAdapter(mActivity, kPlayMinePopup);
        kPlayMinePopup.setAdapter(mKplayMinePopAdapter);
        kPlayMinePopup.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.kplay_mine_bg));
        kPlayMinePopup.setModal(true);
        kPlayMinePopup.setWidth(ViewUtils.dip2px(mActivity, 126));
        kPlayMinePopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
    }

    private void showCarMoreMenuPopup(View autoView) {
        if (kPlayMinePopup == null) {
            initCarMoreMenuPopup();
        }
        kPlayMinePopup.setAnchorView(autoView);
        // Shifts the 126 dp popup left so its right edge lines up with the anchor's right edge; an
        // anchor 60 dp wide gives -126 + 60 = -66 dp.
        kPlayMinePopup.setHorizontalOffset(ViewUtils.dip2px(mActivity, -126 + ImageUtils.px2dip(mActivity, autoView.getWidth())));
        kPlayMinePopup.setVerticalOffset(ViewUtils.dip2px(mActivity, 2));
        // The first show creates the popup's list view, because ListPopupWindow.getListView
        // returns null until the popup is shown, and the styling below needs that list.
        kPlayMinePopup.show();
        ListView listView = kPlayMinePopup.getListView();
        listView.setDivider(mActivity.getResources().getDrawable(R.drawable.kplay_item_line));
        listView.setDividerHeight(ViewUtils.dip2px(mActivity, 0.5f));
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(new ColorDrawable(0));
        // Called again after styling the list; on a ListPopupWindow that is already showing, show
        // updates the open popup in place.
        kPlayMinePopup.show();
    }
}
