/*
 * Shows the tracks of one music collection, picked by a channel id read from the launching intent,
 * together with a bottom player bar, a mobile-data tip and a short prompt showing a download
 * count. onCreate reads the id and finishes with a failure toast if it is empty; otherwise it
 * builds the list and registers on the global event bus. Each onResume reloads the collection from
 * KMSourceUtil and fills the bar from the player's current track or a per-user default.
 * Main-thread event callbacks keep the bar, the list and the prompt in step with playback,
 * download and refresh events. The share button sends the collection to DiscoveryWebService and
 * opens a share dialog from the reply.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.kplay.KMDownloadUtil;
import cn.obnotra.iov.app.kplay.KMSourceUtil;
import cn.obnotra.iov.app.kplay.KMusicPlayer;
import cn.obnotra.iov.app.kplay.KplayStateEvent;
import cn.obnotra.iov.app.kplay.events.DownloadNumNoticeEvent;
import cn.obnotra.iov.app.kplay.events.KplayRefershEvent;
import cn.obnotra.iov.app.kplay.events.PlayTrafficTipEvent;
import cn.obnotra.iov.app.kplay.events.UpdateDownloadStatusEvent;
import cn.obnotra.iov.app.kplay.model.Collections;
import cn.obnotra.iov.app.kplay.model.KMusicLst;
import cn.obnotra.iov.app.kplay.model.MusicInfo;
import cn.obnotra.iov.app.share.data.SendKplayCollectionMessage;
import cn.obnotra.iov.app.share.listener.KplayMusicShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.navi.ActivityNavKPlay;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.ShareRequestTask;
import cn.obnotra.iov.app.widget.KplayBarLayout;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class KplayMusicActivity extends BaseActivity {


    /**
     * Passed twice, as both type arguments, to the share request.
     */
    private static final int                  KPLAY_TYPE = 3;
    private              KplayMusicAdapter    mKplayMusicAdapter;
    /**
     * Set by getMusicData and null until a lookup succeeds; share does nothing while it is null.
     */
    private              KMusicLst.Collection mKCollection;

    private PlayTrafficTipLayout mPlayTip;
    /**
     * Channel id from the intent; used as the lookup key for the collection and as the argument of
     * the timed stats event ended in onPause.
     */
    private String               mIntentStr;

    @BindView(R.id.music_bar_layout)
    KplayBarLayout mKplayBar;
    @BindView(R.id.frequencyset_list)
    RecyclerView   mRecyclerView;
    @BindView(R.id.create_download_tip_text)
    TextView       mCreateDownloadText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks views up by id in
        // it.
        setContentView(R.layout.activity_frequencyset);
        bindHeaderView();
        ButterKnife.bind(this);

        mPlayTip = new PlayTrafficTipLayout();
        mPlayTip.onCreate(mActivity);
        getIntentData();
        // A null or empty id ends the screen here, so the return skips initView and event bus
        // registration. Android then goes straight to onDestroy and skips onStart and onResume, so
        // the adapter, which is still null, is never used.
        if (TextUtils.isEmpty(mIntentStr)) {
            ToastUtils.showFailure(mActivity, getString(R.string.common_text_data_param_error));
            finish();
            return;
        }
        initView();

        // The isRegistered check keeps a repeated call from registering the same subscriber twice.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1210005"};
    }

    private void getIntentData() {
        mIntentStr = IntentExtra.getChannelId(getIntent());
    }

    private void initView() {
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mKplayMusicAdapter = new KplayMusicAdapter(mActivity);
        mRecyclerView.setAdapter(mKplayMusicAdapter);
    }

    /**
     * Called on every resume and on each KplayRefershEvent. If no collection matches the id, the
     * field becomes null and the adapter keeps the data it already shows.
     */
    public void getMusicData() {
        mKCollection = KMSourceUtil.getInstance().getCollectionByid(mIntentStr);
        if (mKCollection != null) {
            mKplayMusicAdapter.setData(mKCollection);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        KMusicPlayer.getInstance().registerKplayNetChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so returning to this screen shows the source's
        // current state rather than the state from onCreate.
        getMusicData();
        setDefaultMusicFromChannel();
        // Starts a timed stats event that onPause ends with the channel id, so each visible
        // stretch is counted as one span.
        KartorStatsCommonAgent.onStartTimeEvent("20070304");
    }

    @Override
    protected void onPause() {
        super.onPause();
        KartorStatsCommonAgent.onEndTimeEvent(mActivity, false, "20070304", new String[]{mIntentStr});
    }

    /**
     * When the player has a current track, the bar shows it and switches to the playing state only
     * if the track is playing; otherwise the bar's state is left unchanged. Without a current
     * track, the first element of the user's default info is shown, and a null array or null first
     * element leaves the bar unchanged.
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


    @OnClick(R.id.create_download_tip_text)
    void startDownloadActivty() {
        //跳转下载页面
        ActivityNavKPlay.getInstance().startKPlayDownload(mActivity, getPageInfo());
    }


    @OnClick(R.id.header_right_icon)
    void share() {
        // The loaded collection is copied field by field into the request model. Null tracks are
        // skipped, and null audioes yields an empty list rather than null.
        if (mKCollection != null) {
            KartorStatsCommonAgent.onADEvent(mActivity, "ad3006", mKCollection.channelId, mKCollection.playid);
            KartorStatsCommonAgent.onEvent(mActivity, "1210005001");
            Collections collection = new Collections();
            collection.playid = mKCollection.playid;
            collection.pubtime = mKCollection.pubtime;
            collection.playname = mKCollection.playname;
            collection.pnum = mKCollection.pnum;
            collection.ppath = mKCollection.ppath;
            collection.znum = mKCollection.znum;
            collection.author = mKCollection.author;
            collection.audioes = new ArrayList<>();
            if (mKCollection.audioes != null) {
                for (MusicInfo info : mKCollection.audioes) {
                    if (info != null) {
                        // Audioes is an inner class of Collections, so each item needs the
                        // enclosing collection instance to be created.
                        Collections.Audioes audioes = collection.new Audioes();
                        audioes.adid = info.adid;
                        audioes.adname = info.adname;
                        audioes.adurl = info.adurl;
                        audioes.adpath = info.adpath;
                        audioes.author = info.author;
                        audioes.download = info.download;

                        collection.audioes.add(audioes);
                    }
                }
            }

            // The final local lets the anonymous callback read the collection as it was when the
            // request was sent.
            final KMusicLst.Collection kCollection = mKCollection;
            // The blocking dialog stays up until one of the three callbacks dismisses it. Each of
            // them does so first.
            mBlockDialog.show();
            DiscoveryWebService.getInstance().shareRequest(true, mKCollection.playid, KPLAY_TYPE, KPLAY_TYPE, collection, new MyAppServerTaskCallback<ShareRequestTask.QueryParams, ShareRequestTask.BodyJO, ShareRequestTask.ResJO>() {
                @Override
                public void onSuccess(ShareRequestTask.QueryParams queryParams, ShareRequestTask.BodyJO bodyJO, ShareRequestTask.ResJO resJO) {
                    mBlockDialog.dismiss();
                    // A reply without a result closes the dialog and shows nothing else.
                    if (resJO != null && resJO.result != null) {
                        String url = resJO.result.url;
                        String pic = resJO.result.pic;
                        String title = resJO.result.title;
                        String content = resJO.result.content;
                        // The collection captured when the request was sent supplies the id and
                        // path, so a reload in the meantime does not change them.
                        SendKplayCollectionMessage message = new SendKplayCollectionMessage(title, pic, kCollection.playid, content, url, kCollection.ppath);
                        KplayMusicShareListener listener = new KplayMusicShareListener(mActivity, message);
                        ShareUtils.showSharePlatformDialog(mActivity, 204, listener, null, null);
                    }
                }

                @Override
                public void onFailure(ShareRequestTask.QueryParams queryParams, ShareRequestTask.BodyJO bodyJO, ShareRequestTask.ResJO resJO) {
                    mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity, resJO);
                }

                @Override
                public void onError(Throwable throwable) {
                    mBlockDialog.dismiss();
                    ToastUtils.showError(mActivity);
                }

                @Override
                public boolean acceptResp() {
                    // Returns the negation of isDestroyedCompat, so it turns false once the
                    // activity is destroyed.
                    return !isDestroyedCompat();
                }
            });
        }
    }


    public void onEventMainThread(KplayStateEvent event) {
        if (event == null) {
            return;
        }
        mKplayBar.setKplayMusicInfo(event.getMusicInfo());
        // Play state 1 shows the playing state; any other value shows the paused state. The
        // adapter then gets the same event so the list can mark the track.
        if (event.getPlayState() != 1) {
            mKplayBar.setKplayPauseState();
        } else {
            mKplayBar.setKplayPlayingState();
        }
        mKplayMusicAdapter.notifyData(event);
    }

    public void onEventMainThread(UpdateDownloadStatusEvent event) {
        if (event != null) {
            // Only status 6 updates the list. The event's audio id is mapped through
            // KMDownloadUtil before being handed to the adapter.
            if (6 == event.getStatus()) {
                String id = KMDownloadUtil.getInstance().getAudioId(event.getAudioId());
                mKplayMusicAdapter.update(id);
            }
        }

    }

    /**
     * The event's contents are ignored; any refresh reloads the collection.
     */
    public void onEventMainThread(KplayRefershEvent event) {
        getMusicData();
    }

    public void onEventMainThread(DownloadNumNoticeEvent event) {
        if (event == null) {
            return;
        }
        String tip = String.format(getString(R.string.kplay_create_download_already_create), event.getNumber());
        mCreateDownloadText.setText(tip);
        // The text is always updated, but the animation starts only when the prompt is hidden.
        // Events that arrive while it is showing just change the count without restarting the
        // fade.
        if (mCreateDownloadText.getVisibility() == View.GONE) {
            showDownloadPrompt();
        }
    }

    public void onEventMainThread(PlayTrafficTipEvent event) {
        if (event != null) {
            mPlayTip.setTrafficTip(event.isShow());
        }
    }

    /**
     * 进入动画
     */
    public void showDownloadPrompt() {
        // Makes the prompt visible and fades it from 0.4 to full opacity over 300 ms. The end
        // listener chains hideDownloadPrompt.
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
        // Waits 3000 ms, then fades from full to 0.4 over 300 ms, so a prompt stays on screen
        // about 3600 ms in total. On end, the text is cleared and the view set to GONE, which lets
        // the next count event start the sequence again.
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
        // Balances the registration made in onCreate so the bus no longer delivers events to a
        // destroyed activity.
        EventBusManager.global().unregister(this);
    }
}
