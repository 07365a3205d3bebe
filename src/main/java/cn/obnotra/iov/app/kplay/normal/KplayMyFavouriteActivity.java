/*
 * Lists the user's favourite tracks from KMSourceUtil, with the same player bar, mobile-data tip
 * and download count prompt as the collection screen. onCreate sets the layout, binds views,
 * builds the adapter and a ViewTipModule that switches between the data layout and an empty state,
 * then registers on the global event bus. Each onResume reloads the favourites and refreshes the
 * bar. Main-thread event callbacks redraw the list on playback or download changes, reload it
 * after a favourite is deleted and show the download prompt. The delete button opens the delete
 * screen.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.kplay.KMSourceUtil;
import cn.obnotra.iov.app.kplay.KMusicPlayer;
import cn.obnotra.iov.app.kplay.KplayStateEvent;
import cn.obnotra.iov.app.kplay.events.DownloadNumNoticeEvent;
import cn.obnotra.iov.app.kplay.events.KplayFavouriteDeleteEvent;
import cn.obnotra.iov.app.kplay.events.PlayTrafficTipEvent;
import cn.obnotra.iov.app.kplay.events.UpdateDownloadStatusEvent;
import cn.obnotra.iov.app.kplay.model.MusicInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.navi.ActivityNavKPlay;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.KplayBarLayout;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class KplayMyFavouriteActivity extends BaseActivity {

    /**
     * Points at the list last returned by KMSourceUtil after a non-empty load. setHeaderCount
     * reads its size.
     */
    private ArrayList<MusicInfo> mMyFavouriteList = new ArrayList<>();

    private KplayMyFavouriteAdapter mKplayMyFavouriteAdapter;

    private ViewTipModule       mViewTipModule;
    private PlayTrafficTipLayout mPlayTip;


    @BindView(R.id.my_favourite_list_view)
    RecyclerView    mRecyclerView;
    @BindView(R.id.kplay_bar_layout)
    KplayBarLayout  mKplayBar;
    @BindView(R.id.create_download_tip_text)
    TextView        mCreateDownloadText;
    @BindView(R.id.left_tip_text)
    TextView        mLeftTipText;
    @BindView(R.id.data_layout)
    RelativeLayout  mDataLayout;
    @BindView(R.id.kplay_content_layout)
    RelativeLayout  mLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kplay_my_favourite_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        initView();
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1210006"};
    }

    private void initView() {
        // 标题
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);
        setHeaderTitle(R.string.kplay_my_favourite);

        mPlayTip = new PlayTrafficTipLayout();
        mPlayTip.onCreate(mActivity);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mKplayMyFavouriteAdapter = new KplayMyFavouriteAdapter(mActivity);
        mRecyclerView.setAdapter(mKplayMyFavouriteAdapter);

        // The module is built over the content and data layouts; showSuccessState and the no-data
        // call switch what it displays.
        mViewTipModule = new ViewTipModule(mActivity, mLayout, mDataLayout, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        KMusicPlayer.getInstance().registerKplayNetChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so changes made on other screens appear when this
        // one returns to the front.
        getFavouriteMusicData();
        setDefaultMusicFromChannel();
    }

    /**
     * A non-empty list shows the data state, updates the header tip with its size and hands the
     * list to the adapter. For example, 5 favourites put 5 into the tip. A null or empty list
     * shows the no-data image and text, leaving the adapter and tip as they were.
     */
    private void getFavouriteMusicData() {
        ArrayList<MusicInfo> myFavouriteList = KMSourceUtil.getInstance().getFavoriteList();
        if (myFavouriteList != null && myFavouriteList.size() > 0) {
            mViewTipModule.showSuccessState();
            mMyFavouriteList.clear();
            mMyFavouriteList = myFavouriteList;
            // The count is read after the field points at the new list, so it is the new size.
            mLeftTipText.setText(getString(R.string.kplay_left_tip_already_download, setHeaderCount()));
            mKplayMyFavouriteAdapter.setData(mMyFavouriteList);
        } else {
            //本地不存在 count = 0
            mViewTipModule.showNoDataStateWithImgAndTwoText(R.drawable.tip_no_data_sweat,
                    getString(R.string.common_text_have_no_collect), null);
        }
    }


    /**
     * Same rule as on the collection screen: show the player's current track, or else the first
     * element of the user's default info when that is non-null.
     */
    public void setDefaultMusicFromChannel() {
        KMusicPlayer kMusicPlayer = KMusicPlayer.getInstance();
        MusicInfo currentPlay = kMusicPlayer.getCurrentPlay();
        if (currentPlay != null) {
            mKplayBar.setKplayMusicInfo(currentPlay);
            boolean isPlaying = kMusicPlayer.isPlaying();
            if (isPlaying) {
                mKplayBar.setKplayPlayingState();
            }
        } else {
            KMSourceUtil kmSourceUtil = KMSourceUtil.getInstance();
            Object[] objs = kmSourceUtil.getDefaultMusicInfo(getUserId_2());
            if (objs != null && objs[0] != null) {
                mKplayBar.setKplayMusicInfo((MusicInfo) objs[0]);
            }
        }
    }

    public void onEventMainThread(PlayTrafficTipEvent event) {
        if (event != null) {
            mPlayTip.setTrafficTip(event.isShow());
        }
    }

    @OnClick(R.id.delete_text)
    void delete() {
        // Passes 3 unchanged as the mode for the delete screen, along with this page's info.
        ActivityNavKPlay.getInstance().startKPlayDeleteDownload(mActivity, 3, ((BaseActivity) mActivity).getPageInfo());
    }


    @OnClick(R.id.create_download_tip_text)
    void startDownloadActivty() {
        //跳转下载页面
        ActivityNavKPlay.getInstance().startKPlayDownload(mActivity, getPageInfo());
    }

    public void onEventMainThread(KplayStateEvent event) {
        if (event == null) {
            return;
        }
        mKplayBar.setKplayMusicInfo(event.getMusicInfo());
        if (event.getPlayState() != 1) {
            mKplayBar.setKplayPauseState();
        } else {
            mKplayBar.setKplayPlayingState();
        }

        // Unlike the collection screen, the adapter gets no event and just redraws.
        mKplayMyFavouriteAdapter.notifyData();
    }

    public void onEventMainThread(UpdateDownloadStatusEvent event) {
        if (event != null) {
            // Any download status change redraws the list; no status value is filtered out.
            mKplayMyFavouriteAdapter.notifyData();
        }

    }

    public void onEventMainThread(KplayFavouriteDeleteEvent event) {
        if (event != null) {
            // After a deletion the list is reloaded, so removing the last favourite switches to
            // the no-data state.
            getFavouriteMusicData();
        }
    }

    public void onEventMainThread(DownloadNumNoticeEvent event) {
        if (event == null) {
            return;
        }
        String tip = String.format(getString(R.string.kplay_create_download_already_create), event.getNumber());
        mCreateDownloadText.setText(tip);
        // The text always gets the new count; the fade starts only while the prompt is GONE, so
        // repeated events during a showing do not restart it.
        if (mCreateDownloadText.getVisibility() == View.GONE) {
            showDownloadPrompt();
        }
    }

    /**
     * 进入动画
     */
    public void showDownloadPrompt() {
        // Fades in from 0.4 to full opacity over 300 ms, then chains the delayed fade-out.
        ViewUtils.visible(mCreateDownloadText);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mCreateDownloadText, "alpha", 0.4f, 1f);
        alpha.removeAllListeners();
        alpha.addListener(new Animator.AnimatorListener() {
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
        alpha.setDuration(300).start();
    }

    /**
     * 退出动画
     */
    public void hideDownloadPrompt() {
        // After a 3000 ms pause, fades from full to 0.4 over 300 ms, then clears the text and
        // hides the view, which lets the next count event show it again.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mCreateDownloadText, "alpha", 1.0f, 0.4f);
        alpha.setStartDelay(3000);
        alpha.removeAllListeners();
        alpha.addListener(new Animator.AnimatorListener() {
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
        alpha.setDuration(300).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        EventBusManager.global().unregister(this);
    }

    /**
     * Returns the current list size, or 0 when the field is null; it changes nothing.
     */
    private int setHeaderCount() {
        return mMyFavouriteList == null ? 0 : mMyFavouriteList.size();
    }

}
