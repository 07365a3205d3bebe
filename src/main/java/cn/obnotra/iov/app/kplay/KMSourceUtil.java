/*
 * Holds the K-play catalogue and the user's favourites. The catalogue arrives from the server and
 * is stored per user as JSON through DbHelperKPlayerConfig. Every lookup reads it back from there,
 * but parses it again only when the stored text differs. The download channel is built on demand
 * from KMDownloadUtil's finished downloads. Favourites live in memory only: a fetch replaces them,
 * and an accepted add or remove updates them, each followed by a refresh event. The last played
 * audio and its position are kept per user in shared preferences.
 */
package cn.obnotra.iov.app.kplay;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.obnotra.iov.app.data.database.DbHelperKPlayerConfig;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.kplay.events.KplayRefershEvent;
import cn.obnotra.iov.app.kplay.model.KMusicLst;
import cn.obnotra.iov.app.kplay.model.MusicInfo;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.webapi.KPlayWebService;
import cn.obnotra.iov.app.webapi.task.GetKPlayFavoriteListTask;
import cn.obnotra.iov.app.webapi.task.GetKPlayListTask;
import cn.obnotra.iov.app.webapi.task.SetKPlayFavoriteTask;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The K-play catalogue and favourites of the user: fetched from the server, the catalogue kept
 * as the JSON the server sent (DbHelperKPlayerConfig) so it is there offline, and looked up by
 * channel, collection and audio. The downloads form the channel {@value #DOWNLOAD_CHANNEL_ID}.
 * It also remembers the audio the user played last.
 */
public final class KMSourceUtil {

    public static final String DOWNLOAD_CHANNEL_ID = "download_channel";
    static final String DOWNLOAD_CHANNEL_NAME = "我的下载";

    /**
     * Preference file for the last played audio; each key is a prefix followed by the user id.
     */
    private static final String PREFS_NAME = "kplay_source";
    private static final String KEY_LAST_MUSIC = "last_music_";
    private static final String KEY_LAST_POSITION = "last_position_";

    /** Told that a request failed (the server refused) or went wrong. */
    public interface FailCallBack {
        void onFail();

        void onError();
    }

    public interface GetKPlayListCallBack extends FailCallBack {
        void onSuccess(KMusicLst result);
    }

    public interface FavouriteCallBack extends FailCallBack {
        void onSuccess();
    }

    private static KMSourceUtil sInstance;

    private final Gson mGson = new Gson();
    /**
     * The parsed catalogue and the exact text it came from; getMusicLst compares against that text
     * to decide whether to parse again.
     */
    private KMusicLst mMusicLst;
    private String mMusicLstStr;
    /**
     * In-memory favourites, guarded by the instance lock; getFavoriteList hands out copies.
     */
    private final ArrayList<MusicInfo> mFavoriteList = new ArrayList<>();

    private KMSourceUtil() {
    }

    public static synchronized KMSourceUtil getInstance() {
        if (sInstance == null) {
            sInstance = new KMSourceUtil();
        }
        return sInstance;
    }

    private static String userId() {
        return AppHelper.getInstance().getUserId();
    }

    private static Context context() {
        return AppHelper.getInstance().getContext();
    }

    // ---------------- catalogue ----------------

    /** The catalogue last stored for the user (parsed again only when the stored text changed). */
    private synchronized KMusicLst getMusicLst() {
        // Queries the store on every call. When no text is stored, the cache is cleared.
        // Unparsable text gives null and is remembered, so it is not parsed again until the stored
        // text changes.
        final String musicLstStr = DbHelperKPlayerConfig.queryKMusicLstStr(userId());
        if (musicLstStr == null) {
            mMusicLst = null;
            mMusicLstStr = null;
            return null;
        }
        if (!musicLstStr.equals(mMusicLstStr)) {
            try {
                mMusicLst = mGson.fromJson(musicLstStr, KMusicLst.class);
            } catch (Exception e) {
                mMusicLst = null;
            }
            mMusicLstStr = musicLstStr;
        }
        return mMusicLst;
    }

    /**
     * Stores the result under the userId argument, while lookups read the catalogue of AppHelper's
     * current user. A null result goes to the callback without being stored, so the old catalogue
     * stays.
     */
    public void getKPlayListFromServer(final String userId, final GetKPlayListCallBack callBack) {
        KPlayWebService.getInstance().getKPlayList(true,
                new Reply<GetKPlayListTask.QueryParams, Void, GetKPlayListTask.ResJO>(callBack) {
                    @Override
                    public void onSuccess(GetKPlayListTask.QueryParams queryParams, Void body,
                            GetKPlayListTask.ResJO resJO) {
                        final KMusicLst result = resJO == null ? null : resJO.result;
                        if (result != null) {
                            DbHelperKPlayerConfig.saveKMusicLstStr(userId, mGson.toJson(result));
                        }
                        if (callBack != null) {
                            callBack.onSuccess(result);
                        }
                    }
                });
    }

    /** The channels of the catalogue (the download channel not among them). */
    public ArrayList<KMusicLst.BaseInfo> getChannelList() {
        // Returns a new list on each call, so callers may change it; the channel objects
        // themselves are the cached ones.
        final KMusicLst lst = getMusicLst();
        final ArrayList<KMusicLst.BaseInfo> channels = new ArrayList<>();
        if (lst != null && lst.lst != null) {
            channels.addAll(lst.lst);
        }
        return channels;
    }

    /**
     * Built fresh on each request and marked as a drive channel, with the finished downloads as
     * its audio.
     */
    private KMusicLst.BaseInfo createDownloadChannel() {
        final KMusicLst.BaseInfo channel = new KMusicLst.BaseInfo();
        channel.channelid = DOWNLOAD_CHANNEL_ID;
        channel.cname = DOWNLOAD_CHANNEL_NAME;
        channel.drive = "1";
        channel.audioes = KMDownloadUtil.getInstance().getDownloadedSuccessData();
        return channel;
    }

    /**
     * The download channel id is checked before the catalogue is searched, so a catalogue channel
     * with the same id is never returned.
     */
    public KMusicLst.BaseInfo getChannelByid(String channelId) {
        if (channelId == null) {
            return null;
        }
        if (DOWNLOAD_CHANNEL_ID.equals(channelId)) {
            return createDownloadChannel();
        }
        for (KMusicLst.BaseInfo channel : getChannelList()) {
            if (channel != null && channelId.equals(channel.channelid)) {
                return channel;
            }
        }
        return null;
    }

    /** The audio of the channel: its own, then that of its collections, each marked with it. */
    public ArrayList<MusicInfo> getMusicListByChannel(String channelId) {
        // Own audio comes first, then each collection's in order; a channel with 2 own audio and
        // collections of 3 and 4 gives 9 items.
        final ArrayList<MusicInfo> list = new ArrayList<>();
        final KMusicLst.BaseInfo channel = getChannelByid(channelId);
        if (channel == null) {
            return list;
        }
        if (channel.audioes != null) {
            list.addAll(channel.audioes);
        }
        if (channel.collections != null) {
            for (KMusicLst.Collection collection : channel.collections) {
                if (collection != null && collection.audioes != null) {
                    list.addAll(collection.audioes);
                }
            }
        }
        // These are the cached catalogue objects, so the filled-in channel id stays for later
        // lookups.
        for (MusicInfo info : list) {
            if (info != null && TextUtils.isEmpty(info.channelid)) {
                info.channelid = channelId;
            }
        }
        return list;
    }

    /** The first audio of the channel, or null. */
    public MusicInfo getMusicInfoByChannel(String channelId) {
        final ArrayList<MusicInfo> list = getMusicListByChannel(channelId);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The collections of the channel. */
    public List<KMusicLst.Collection> getCollectionById(String channelId) {
        final KMusicLst.BaseInfo channel = getChannelByid(channelId);
        final List<KMusicLst.Collection> list = new ArrayList<>();
        if (channel != null && channel.collections != null) {
            for (KMusicLst.Collection collection : channel.collections) {
                if (collection != null) {
                    // Fills a missing channel id into the cached collection so that callers can
                    // tell which channel it belongs to.
                    if (TextUtils.isEmpty(collection.channelId)) {
                        collection.channelId = channelId;
                    }
                    list.add(collection);
                }
            }
        }
        return list;
    }

    /** The collection with the play id, from any channel. */
    public KMusicLst.Collection getCollectionByid(String playId) {
        // Searches the catalogue channels in order and returns the first match, filling in its
        // channel id the same way getCollectionById does.
        if (playId == null) {
            return null;
        }
        for (KMusicLst.BaseInfo channel : getChannelList()) {
            if (channel == null || channel.collections == null) {
                continue;
            }
            for (KMusicLst.Collection collection : channel.collections) {
                if (collection != null && playId.equals(collection.playid)) {
                    if (TextUtils.isEmpty(collection.channelId)) {
                        collection.channelId = channel.channelid;
                    }
                    return collection;
                }
            }
        }
        return null;
    }

    /** The audio with the track id of the audio provider, from any channel. */
    public MusicInfo getMusicInfoByTrackid(long trackId) {
        // Only catalogue channels are searched, never the download channel, and the first audio
        // with the track id wins.
        for (KMusicLst.BaseInfo channel : getChannelList()) {
            for (MusicInfo info : getMusicListByChannel(channel.channelid)) {
                if (info != null && info.trackId == trackId) {
                    return info;
                }
            }
        }
        return null;
    }

    // ---------------- last played ----------------

    private SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Remembers the audio the user plays, and where in it (ms). */
    public void saveDefaultMusicInfo(String userId, MusicInfo info, long positionMs) {
        // Writes the audio and its position in one edit, so they are saved together; null audio is
        // ignored.
        if (info == null) {
            return;
        }
        prefs().edit()
                .putString(KEY_LAST_MUSIC + userId, mGson.toJson(info))
                .putLong(KEY_LAST_POSITION + userId, positionMs)
                .apply();
    }

    /**
     * {audio, position in ms (Long)} of the audio the user played last; else the first audio of
     * the first drive channel at 0; null when there is none.
     */
    public Object[] getDefaultMusicInfo(String userId) {
        // Stored audio that fails to parse falls through to the default. With nothing stored and
        // channels A (drive 0) and B (drive 1, first audio x), the result is {x, 0L}. A drive
        // channel with no audio is passed over.
        final String json = prefs().getString(KEY_LAST_MUSIC + userId, null);
        if (json != null) {
            try {
                final MusicInfo info = mGson.fromJson(json, MusicInfo.class);
                if (info != null) {
                    return new Object[]{info, prefs().getLong(KEY_LAST_POSITION + userId, 0L)};
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (KMusicLst.BaseInfo channel : getChannelList()) {
            if (channel != null && "1".equals(channel.drive)) {
                final MusicInfo info = getMusicInfoByChannel(channel.channelid);
                if (info != null) {
                    return new Object[]{info, 0L};
                }
            }
        }
        return null;
    }

    // ---------------- favourites ----------------

    public synchronized ArrayList<MusicInfo> getFavoriteList() {
        return new ArrayList<>(mFavoriteList);
    }

    public synchronized boolean isFavorited(MusicInfo info) {
        return info != null && mFavoriteList.contains(info);
    }

    /** Fetches the favourites of the user. */
    public void getFavlstFromServer(final FavouriteCallBack callBack) {
        // On success the list is replaced wholesale, and a null result leaves it empty; then a
        // refresh event goes out and the callback runs. Failure and error reach the callback only
        // through Reply.
        KPlayWebService.getInstance().getKPlayFavoriteList(true,
                new Reply<GetKPlayFavoriteListTask.QueryParams, Void, GetKPlayFavoriteListTask.ResJO>(callBack) {
                    @Override
                    public void onSuccess(GetKPlayFavoriteListTask.QueryParams queryParams, Void body,
                            GetKPlayFavoriteListTask.ResJO resJO) {
                        // Locks the outer instance, the same lock the other favourite methods use.
                        synchronized (KMSourceUtil.this) {
                            mFavoriteList.clear();
                            if (resJO != null && resJO.result != null) {
                                mFavoriteList.addAll(resJO.result);
                            }
                        }
                        EventBusManager.global().post(new KplayRefershEvent());
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                });
    }

    /** Brings the favourites up to date with the server. */
    public void synFavoriteList() {
        // Passes no callback, so success shows only as the refresh event.
        getFavlstFromServer(null);
    }

    /** Adds the audio (ids) to the favourites, or removes them. */
    public void favouriteAddOrdel(final boolean add, final ArrayList<String> adids, final FavouriteCallBack callBack) {
        // The local list changes only after the server accepts the request, so a failed request
        // leaves the favourites as they were.
        KPlayWebService.getInstance().setKPlayFavorite(true, add, adids,
                new Reply<SetKPlayFavoriteTask.QueryParams, SetKPlayFavoriteTask.BodyJO, AppServerResJO>(callBack) {
                    @Override
                    public void onSuccess(SetKPlayFavoriteTask.QueryParams queryParams,
                            SetKPlayFavoriteTask.BodyJO body, AppServerResJO resJO) {
                        updateLocalFavorites(add, adids);
                        EventBusManager.global().post(new KplayRefershEvent());
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                });
    }

    /**
     * Adding needs the audio in the catalogue, so an adid not found there is not added locally.
     * Removing matches by adid and drops every entry with it, walking backwards so that removals
     * do not shift unvisited indexes.
     */
    private synchronized void updateLocalFavorites(boolean add, ArrayList<String> adids) {
        if (adids == null) {
            return;
        }
        for (String adid : adids) {
            if (adid == null) {
                continue;
            }
            final MusicInfo found = findMusic(adid);
            if (add) {
                if (found != null && !mFavoriteList.contains(found)) {
                    mFavoriteList.add(found);
                }
            } else {
                for (int i = mFavoriteList.size() - 1; i >= 0; i--) {
                    if (adid.equals(mFavoriteList.get(i).adid)) {
                        mFavoriteList.remove(i);
                    }
                }
            }
        }
    }

    /**
     * Returns the first catalogue audio with the adid across all channels, the download channel
     * excluded.
     */
    private MusicInfo findMusic(String adid) {
        for (KMusicLst.BaseInfo channel : getChannelList()) {
            for (MusicInfo info : getMusicListByChannel(channel.channelid)) {
                if (info != null && adid.equals(info.adid)) {
                    return info;
                }
            }
        }
        return null;
    }

    /** Tells the callback (when there is one) that the request failed or went wrong. */
    private abstract static class Reply<Q, B, R> extends AppServerTaskCallback<Q, B, R> {
        /**
         * May be null, as synFavoriteList passes; failures and errors are then dropped.
         */
        private final FailCallBack mCallBack;

        Reply(FailCallBack callBack) {
            mCallBack = callBack;
        }

        @Override
        public void onFailure(Q queryParams, B body, R resJO) {
            if (mCallBack != null) {
                mCallBack.onFail();
            }
        }

        @Override
        public void onError(Throwable error) {
            if (mCallBack != null) {
                mCallBack.onError();
            }
        }
    }
}
