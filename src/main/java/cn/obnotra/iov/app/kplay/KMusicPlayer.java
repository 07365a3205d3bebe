/*
 * Plays channel audio one item at a time through a single MediaPlayer. It keeps the current item,
 * a playlist loaded from that item's channel, and a state code; every change made through setState
 * posts a KplayStateEvent. playMusic, playChannel and playRelative set mCurrent and then call
 * startPlayer. startPlayer releases the old player, picks the downloaded file or else the stream
 * address, and prepares asynchronously. onPrepared starts playback unless a pause came first, and
 * completion moves to the next item. The item and start position are saved for the user so play()
 * can resume them, and setState and connectivity broadcasts both recompute the mobile-data tip.
 */
package cn.obnotra.iov.app.kplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.obnotra.iov.app.data.database.DbHelperKPlayerConfig;
import cn.obnotra.iov.app.kplay.events.PlayTrafficTipEvent;
import cn.obnotra.iov.app.kplay.model.MusicInfo;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The K-play player: plays the audio of a channel one after the other with Android's
 * MediaPlayer (the downloaded file when there is one, else the stream), and tells the screens
 * each change of state with a KplayStateEvent. While audio plays over mobile data (and the
 * "play over Wi-Fi" switch is on) the traffic tip is shown.
 */
public final class KMusicPlayer {

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static KMusicPlayer sInstance;
    /**
     * Set by init; when it is still null, context() falls back to the context from AppHelper.
     */
    private static Context sContext;

    private MediaPlayer mPlayer;
    private MusicInfo mCurrent;
    private final List<MusicInfo> mPlaylist = new ArrayList<>();
    /**
     * Holds one of the KplayStateEvent codes and starts at STOP; isPlaying and isPause read only
     * this field, not the MediaPlayer.
     */
    private int mState = KplayStateEvent.STATE_STOP;
    /**
     * True only from onPrepared until the next releasePlayer; start, pause and getCurrentPosition
     * are called only while it is true.
     */
    private boolean mPrepared;
    /**
     * Set when pause() arrives while the player is still preparing, so onPrepared skips start.
     */
    private boolean mPauseOnPrepared;
    /**
     * Seek target, clamped to zero or more, applied in onPrepared; zero means no seek.
     */
    private int mPendingSeekMs;
    private BroadcastReceiver mNetReceiver;

    private KMusicPlayer() {
    }

    public static void init(Context context) {
        // Keeps the application context when there is one, else the given context as is.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized KMusicPlayer getInstance() {
        if (sInstance == null) {
            sInstance = new KMusicPlayer();
        }
        return sInstance;
    }

    private static Context context() {
        return sContext != null ? sContext : AppHelper.getInstance().getContext();
    }

    /**
     * Posts the event with whatever mCurrent is at that moment, so callers must set mCurrent
     * before calling this.
     */
    private void setState(int state) {
        mState = state;
        EventBusManager.global().post(new KplayStateEvent(mCurrent, state));
        updateTrafficTip();
    }

    public MusicInfo getCurrentPlay() {
        return mCurrent;
    }

    public boolean isPlaying() {
        return mState == KplayStateEvent.STATE_PLAYING;
    }

    public boolean isPause() {
        return mState == KplayStateEvent.STATE_PAUSE;
    }

    /** Where the audio with the id is (ms); 0 when it is not the current one. */
    public long getPlayCurrPositon(String adid) {
        // The position is read only for the prepared current item with a matching adid; any other
        // id, or a player still preparing, gives 0.
        if (mPlayer == null || !mPrepared || mCurrent == null || adid == null || !adid.equals(mCurrent.adid)) {
            return 0;
        }
        try {
            return mPlayer.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Replaces the playlist with the channel's list, then inserts the item at the front if it is
     * missing, because playRelative relies on indexOf finding mCurrent. contains uses
     * MusicInfo.equals, which matches by adid, or by channelid when both adids are null.
     */
    private void loadPlaylist(MusicInfo info) {
        mPlaylist.clear();
        if (info != null && !TextUtils.isEmpty(info.channelid)) {
            mPlaylist.addAll(KMSourceUtil.getInstance().getMusicListByChannel(info.channelid));
        }
        if (info != null && !mPlaylist.contains(info)) {
            mPlaylist.add(0, info);
        }
    }

    /** Plays the audio from the position (ms). */
    public void playMusic(MusicInfo info, Context context, int seekMs) {
        if (info == null) {
            return;
        }
        // The playlist is reloaded only when switching to another item or when it is empty, so
        // replaying the current item keeps its order.
        if (mCurrent == null || !mCurrent.equals(info) || mPlaylist.isEmpty()) {
            loadPlaylist(info);
        }
        mCurrent = info;
        startPlayer(seekMs);
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            try {
                mPlayer.release();
            } catch (Exception ignored) {
                // already released
            }
            mPlayer = null;
        }
        mPrepared = false;
        mPauseOnPrepared = false;
    }

    private void startPlayer(int seekMs) {
        // Releasing first also clears mPrepared and mPauseOnPrepared, so a pause made on the
        // previous player does not carry over.
        releasePlayer();
        final MusicInfo info = mCurrent;
        // A downloaded file is preferred over the stream address.
        String source = KMDownloadUtil.getInstance().getDownloadedPath(info);
        if (source == null) {
            source = info.adurl;
        }
        // With neither a file nor an address, no player is created and the state goes straight to
        // ERROR.
        if (TextUtils.isEmpty(source)) {
            setState(KplayStateEvent.STATE_ERROR);
            return;
        }
        // A negative seek becomes 0, and onPrepared then skips the seek.
        mPendingSeekMs = Math.max(0, seekMs);
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(source);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPrepared = true;
                    // Live streams never seek.
                    if (mPendingSeekMs > 0 && !info.isLive) {
                        mp.seekTo(mPendingSeekMs);
                    }
                    // pause() has already set the state to PAUSE; the prepared but unstarted
                    // player is then started by play(), which checks mPrepared and PAUSE.
                    if (mPauseOnPrepared) {
                        return;
                    }
                    mp.start();
                    setState(KplayStateEvent.STATE_PLAYING);
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Moves to the next item, wrapping from the last item to the first through the
                    // modulo in playRelative.
                    playNext();
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener, which would otherwise start the next item.
                    releasePlayer();
                    setState(KplayStateEvent.STATE_ERROR);
                    return true;
                }
            });
            // Returns at once; playback starts later in onPrepared.
            mPlayer.prepareAsync();
            // Saves this item and its start position as the user's last played audio, which play()
            // and savedPosition read back.
            KMSourceUtil.getInstance().saveDefaultMusicInfo(AppHelper.getInstance().getUserId(), info, mPendingSeekMs);
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
            setState(KplayStateEvent.STATE_ERROR);
        }
    }

    /** Goes on with the current audio, or starts the audio the user played last. */
    public void play(Context context) {
        // A quick resume, used only when a prepared player is paused.
        if (mPlayer != null && mPrepared && mState == KplayStateEvent.STATE_PAUSE) {
            mPlayer.start();
            setState(KplayStateEvent.STATE_PLAYING);
            return;
        }
        // The current item exists but has no usable player, for example after pauseWithoutPlay or
        // an error: it restarts from the saved position when the saved item matches, else from 0.
        if (mCurrent != null) {
            playMusic(mCurrent, context, (int) savedPosition(mCurrent));
            return;
        }
        // Otherwise it falls back to the saved entry: element 0 is the item and element 1 its
        // position as a Long.
        final Object[] info = KMSourceUtil.getInstance().getDefaultMusicInfo(AppHelper.getInstance().getUserId());
        if (info != null && info[0] instanceof MusicInfo) {
            // A position that is not a Long starts from 0.
            final long position = info[1] instanceof Long ? (Long) info[1] : 0L;
            playMusic((MusicInfo) info[0], context, (int) position);
        }
    }

    private long savedPosition(MusicInfo info) {
        final Object[] last = KMSourceUtil.getInstance().getDefaultMusicInfo(AppHelper.getInstance().getUserId());
        // Returns the saved position only when the saved item equals this one, so another item's
        // position is never reused.
        if (last != null && info.equals(last[0]) && last[1] instanceof Long) {
            return (Long) last[1];
        }
        return 0;
    }

    /** Plays the first audio of the channel. */
    public void playChannel(String channelId, Context context) {
        // The playlist is always reloaded and playback starts from 0, even when the channel is
        // already playing.
        final MusicInfo info = KMSourceUtil.getInstance().getMusicInfoByChannel(channelId);
        if (info != null) {
            loadPlaylist(info);
            mCurrent = info;
            startPlayer(0);
        }
    }

    public void pause() {
        // Pausing a playing player saves the current position, so a later play() can resume from
        // it.
        if (mPlayer != null && mPrepared && mState == KplayStateEvent.STATE_PLAYING) {
            try {
                mPlayer.pause();
                KMSourceUtil.getInstance().saveDefaultMusicInfo(AppHelper.getInstance().getUserId(),
                        mCurrent, mPlayer.getCurrentPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
            setState(KplayStateEvent.STATE_PAUSE);
        } else if (mPlayer != null && !mPrepared) {
            mPauseOnPrepared = true;
            setState(KplayStateEvent.STATE_PAUSE);
        }
    }

    /** Makes the audio the current one, paused, without playing it. */
    public void pauseWithoutPlay(MusicInfo info) {
        // Releases the player, so a later play() takes the mCurrent branch and resumes from the
        // saved position.
        if (info == null) {
            return;
        }
        releasePlayer();
        loadPlaylist(info);
        mCurrent = info;
        setState(KplayStateEvent.STATE_PAUSE);
    }

    public void playNext() {
        playRelative(1);
    }

    public void playPrew() {
        playRelative(-1);
    }

    private void playRelative(int step) {
        if (mCurrent == null || mPlaylist.isEmpty()) {
            return;
        }
        int index = mPlaylist.indexOf(mCurrent);
        // Wraps in both directions. With 3 items: index 2 with step 1 gives 3%3 = 0; index 0 with
        // step -1 gives (-1%3 + 3)%3 = 2. If the current item is not found, the result is index 0
        // for either step.
        index = ((index < 0 ? 0 : index + step) % mPlaylist.size() + mPlaylist.size()) % mPlaylist.size();
        mCurrent = mPlaylist.get(index);
        startPlayer(0);
    }

    /** Stops playing and lets the player go (on logout). */
    public void quitKplay() {
        // Does not go through setState, so it does not recompute the tip; the tip is hidden
        // explicitly at the end.
        releasePlayer();
        mPlaylist.clear();
        final boolean wasActive = mState != KplayStateEvent.STATE_STOP;
        mState = KplayStateEvent.STATE_STOP;
        // STOP is posted only when the state was not already STOP, so repeated calls post it once.
        if (wasActive) {
            EventBusManager.global().post(new KplayStateEvent(mCurrent, KplayStateEvent.STATE_STOP));
        }
        // Cleared after posting, so the STOP event still carries the last item.
        mCurrent = null;
        EventBusManager.global().post(new PlayTrafficTipEvent(false));
    }

    /** Watches the network, so the traffic tip follows it; once is enough for the app. */
    public synchronized void registerKplayNetChangeListener(Context context) {
        // Later calls only refresh the tip. The receiver is registered once, on context() rather
        // than on the given context.
        if (mNetReceiver != null) {
            updateTrafficTip();
            return;
        }
        mNetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                updateTrafficTip();
            }
        };
        context().registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        updateTrafficTip();
    }

    private void updateTrafficTip() {
        boolean mobile = false;
        try {
            final ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            // Mobile is true only for a connected active network of mobile type; any failure
            // leaves it false.
            mobile = network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tip is enabled unless the stored switch value is exactly "0"; a null value counts as
        // enabled.
        final boolean remind = !"0".equals(DbHelperKPlayerConfig.queryKMusicSetWIFISwitch(AppHelper.getInstance().getUserId()));
        // Streaming means the player is in PLAYING state and the current item has no downloaded
        // file.
        final boolean streaming = isPlaying() && KMDownloadUtil.getInstance().getDownloadedPath(mCurrent) == null;
        EventBusManager.global().post(new PlayTrafficTipEvent(mobile && remind && streaming));
    }
}
