/*
 * Keeps a per-user list of audio downloads as JSON in shared preferences and runs the transfers
 * one after another on a single background thread. downloadSingleMusic adds an item as waiting and
 * queues it. download then marks it downloading, streams the file, and ends as finished or failed.
 * Pause, restart and delete change the status from the callers' threads, and the transfer loop
 * watches that status to know when to stop. setStatus saves each change it makes and announces it
 * on the main thread with the new count of active downloads. The list loads lazily and is reloaded
 * when the signed-in user changes.
 */
package cn.obnotra.iov.app.kplay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.kplay.events.CreateDownloadEvent;
import cn.obnotra.iov.app.kplay.events.DownloadListDeleteEvent;
import cn.obnotra.iov.app.kplay.events.DownloadNumNoticeEvent;
import cn.obnotra.iov.app.kplay.events.UpdateDownloadProgressEvent;
import cn.obnotra.iov.app.kplay.events.UpdateDownloadStatusEvent;
import cn.obnotra.iov.app.kplay.model.MusicInfo;
import cn.obnotra.iov.app.kplay.normal.DeleteDownloadFailShowDialogEvent;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads K-play audio for listening offline: one download at a time, each kept with its
 * status (waiting, downloading, paused, failed, finished) and progress in the user's preferences,
 * the files in the app's storage. Changes are told with the download events; the audio id of a
 * download is the id of its audio (adid).
 */
public final class KMDownloadUtil {

    /**
     * These codes are stored in the saved JSON, so changing their values would make stored
     * downloads read back with a different status.
     */
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_FINISHED = 6;

    /**
     * Answers of getMusicDownloadStauts: finished; added with any other status; not added; or not
     * downloadable and not added.
     */
    public static final String DOWNLOAD_FINISH = "DOWNLOAD_FINISH";
    public static final String DOWNLOAD_ING = "DOWNLOAD_ING";
    public static final String DOWNLOAD_NOADD = "DOWNLOAD_NOADD";
    public static final String CAN_NOT_DOWNLOAD = "CAN_NOT_DOWNLOAD";

    /** Delete screen types: 1 downloaded audio, 2 downloads in progress. */
    public static final int DELETE_TYPE_DOWNLOADED = 1;
    public static final int DELETE_TYPE_DOWNLOADING = 2;

    /**
     * The list is stored under KEY_ITEMS followed by the user id, one entry per user, in this
     * preference file.
     */
    private static final String PREFS_NAME = "kplay_download";
    private static final String KEY_ITEMS = "items_";

    /**
     * One download as Gson saves it: the audio, its status, the expected and received byte counts,
     * and the path of the finished file.
     */
    private static class DownloadItem {
        MusicInfo info;
        int status;
        long total;
        long current;
        String path;
    }

    private static KMDownloadUtil sInstance;

    private final Gson mGson = new Gson();
    /**
     * Worker-thread events are posted through this handler so that subscribers are told on the
     * main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so queued downloads run strictly one at a time, in the order enqueue was
     * called.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * The cached list for mItemsUserId. items() replaces it under the instance lock.
     */
    private List<DownloadItem> mItems;
    private String mItemsUserId;

    private KMDownloadUtil() {
    }

    public static synchronized KMDownloadUtil getInstance() {
        if (sInstance == null) {
            sInstance = new KMDownloadUtil();
        }
        return sInstance;
    }

    private static Context context() {
        return AppHelper.getInstance().getContext();
    }

    private static void post(final Object event) {
        EventBusManager.global().post(event);
    }

    /**
     * Returns the cached list when it belongs to the current user; otherwise it reads that user's
     * JSON. Unreadable JSON leaves an empty list, which the next save overwrites.
     */
    private synchronized List<DownloadItem> items() {
        final String userId = AppHelper.getInstance().getUserId();
        if (mItems == null || (userId == null ? mItemsUserId != null : !userId.equals(mItemsUserId))) {
            mItemsUserId = userId;
            mItems = new ArrayList<>();
            final String json = context().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getString(KEY_ITEMS + userId, null);
            if (json != null) {
                try {
                    final List<DownloadItem> stored = mGson.fromJson(json,
                            new TypeToken<ArrayList<DownloadItem>>() {
                            }.getType());
                    if (stored != null) {
                        for (DownloadItem item : stored) {
                            // A download cut off by the end of the app goes on as paused.
                            if (item.status == STATUS_DOWNLOADING || item.status == STATUS_WAITING) {
                                item.status = STATUS_PAUSE;
                            }
                            mItems.add(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mItems;
    }

    /**
     * Saves the whole list under the user it was loaded for. apply writes asynchronously, so the
     * disk copy can trail the in-memory list for a moment.
     */
    private synchronized void save() {
        context().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_ITEMS + mItemsUserId, mGson.toJson(mItems)).apply();
    }

    /**
     * Linear search by adid. A null adid, or an item without audio, never matches.
     */
    private synchronized DownloadItem find(String adid) {
        if (adid == null) {
            return null;
        }
        for (DownloadItem item : items()) {
            if (item.info != null && adid.equals(item.info.adid)) {
                return item;
            }
        }
        return null;
    }

    /** The audio id (adid) of the download with the id. */
    public String getAudioId(String downloadAudioId) {
        return downloadAudioId == null ? "" : downloadAudioId;
    }

    /**
     * Audio that cannot be downloaded but was added earlier skips the first return and is reported
     * by its stored status. Not downloadable and never added gives CAN_NOT_DOWNLOAD, and null info
     * always does too.
     */
    public String getMusicDownloadStauts(MusicInfo info) {
        if (info == null || !info.canDownload()) {
            final DownloadItem item = info == null ? null : find(info.adid);
            if (item == null) {
                return CAN_NOT_DOWNLOAD;
            }
        }
        final DownloadItem item = find(info.adid);
        if (item == null) {
            return DOWNLOAD_NOADD;
        }
        return item.status == STATUS_FINISHED ? DOWNLOAD_FINISH : DOWNLOAD_ING;
    }

    /** File of the downloaded audio, or null when it is not downloaded. */
    public String getDownloadedPath(MusicInfo info) {
        // Also checks that the file still exists, so audio removed from storage outside the app
        // reads as not downloaded while its item stays finished.
        final DownloadItem item = info == null ? null : find(info.adid);
        if (item != null && item.status == STATUS_FINISHED && item.path != null && new File(item.path).exists()) {
            return item.path;
        }
        return null;
    }

    /**
     * Ignores null or non-downloadable audio. Otherwise it adds a waiting item, saves, toasts,
     * announces the creation and the new count, then queues the transfer.
     */
    public void downloadSingleMusic(Activity activity, MusicInfo info) {
        if (info == null || !info.canDownload()) {
            return;
        }
        // The check and the add share one lock, so concurrent calls cannot add the same adid
        // twice.
        synchronized (this) {
            if (find(info.adid) != null) {
                ToastUtils.show(activity, activity.getString(R.string.kplay_create_download_already_create));
                return;
            }
            final DownloadItem item = new DownloadItem();
            item.info = info;
            item.status = STATUS_WAITING;
            items().add(item);
            save();
        }
        ToastUtils.show(activity, activity.getString(R.string.kplay_create_download_success));
        post(new CreateDownloadEvent(info.adid));
        post(new DownloadNumNoticeEvent(getDownloadingNumFromList()));
        // Queued only after the item is saved as waiting, because download skips any item that is
        // not waiting.
        enqueue(info.adid);
    }

    private void enqueue(final String adid) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(adid);
            }
        });
    }

    /**
     * Changes and saves the status under the lock, then announces it on the main thread. The event
     * reads item.status when it runs, so after quick changes it reports the latest value.
     */
    private void setStatus(DownloadItem item, int status) {
        synchronized (this) {
            item.status = status;
            save();
        }
        final String adid = item.info.adid;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                post(new UpdateDownloadStatusEvent(adid, item.status));
                post(new DownloadNumNoticeEvent(getDownloadingNumFromList()));
            }
        });
    }

    /**
     * Runs on the executor thread. Only a waiting item starts, so a queued adid that was paused or
     * deleted in the meantime is skipped. The file goes to external app storage, or to internal
     * storage when that is unavailable.
     */
    private void download(String adid) {
        final DownloadItem item = find(adid);
        if (item == null || item.status != STATUS_WAITING) {
            return;
        }
        setStatus(item, STATUS_DOWNLOADING);
        File dir = context().getExternalFilesDir("kplay");
        if (dir == null) {
            dir = new File(context().getFilesDir(), "kplay");
        }
        dir.mkdirs();
        // Characters other than letters, digits, underscore, dot and hyphen become underscores;
        // for example, adid a/b:1 gives the file a_b_1.audio.
        final File file = new File(dir, adid.replaceAll("[^A-Za-z0-9_.-]", "_") + ".audio");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(item.info.adurl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // getContentLength returns -1 when the server sends no length, and that -1 then goes
            // out as total in the progress events.
            final long total = connection.getContentLength();
            item.total = total;
            final InputStream in = connection.getInputStream();
            final OutputStream out = new FileOutputStream(file);
            try {
                final byte[] buffer = new byte[8192];
                long current = 0;
                long lastPost = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked before each write: a pause or delete from another thread changes the
                    // status, and the loop stops at the next chunk.
                    if (item.status != STATUS_DOWNLOADING) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    item.current = current;
                    final long now = System.currentTimeMillis();
                    // Progress is posted at most once per 500 ms; with a chunk every 100 ms, that
                    // is about one event per five chunks. current is copied into the final c for
                    // the Runnable.
                    if (now - lastPost > 500) {
                        lastPost = now;
                        final long c = current;
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                post(new UpdateDownloadProgressEvent(item.info.adid, total, c));
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // A stopped transfer keeps no partial file and resets its count, so a later restart
            // downloads from byte zero.
            if (item.status != STATUS_DOWNLOADING) {
                file.delete();
                item.current = 0;
                return;
            }
            item.path = file.getAbsolutePath();
            setStatus(item, STATUS_FINISHED);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            // Marked failed only while still downloading, so a transfer that was paused or deleted
            // in the meantime keeps that status.
            if (item.status == STATUS_DOWNLOADING) {
                setStatus(item, STATUS_FAILED);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static ArrayList<MusicInfo> infos(List<DownloadItem> items) {
        final ArrayList<MusicInfo> list = new ArrayList<>();
        for (DownloadItem item : items) {
            list.add(item.info);
        }
        return list;
    }

    /**
     * Copies the finished items (true) or the unfinished ones (false), so callers can iterate
     * while downloads change the list.
     */
    private synchronized List<DownloadItem> itemsWhere(boolean finished) {
        final List<DownloadItem> list = new ArrayList<>();
        for (DownloadItem item : items()) {
            if ((item.status == STATUS_FINISHED) == finished) {
                list.add(item);
            }
        }
        return list;
    }

    public ArrayList<MusicInfo> getAllKPlayDownloadingData() {
        return infos(itemsWhere(false));
    }

    public ArrayList<MusicInfo> getDownloadedSuccessData() {
        return infos(itemsWhere(true));
    }

    /** Size of all downloaded audio, as "12.3M". */
    public String getDownloadedSuccessDataSize() {
        // Sums the finished file sizes in bytes and shows megabytes to one decimal; 12,900,000
        // bytes gives 12.3M. A missing file counts as zero.
        long size = 0;
        for (DownloadItem item : itemsWhere(true)) {
            if (item.path != null) {
                size += new File(item.path).length();
            }
        }
        return String.format(Locale.US, "%.1fM", size / 1024f / 1024f);
    }

    /** Downloads waiting or running. */
    public synchronized int getDownloadingNumFromList() {
        int count = 0;
        for (DownloadItem item : items()) {
            if (item.status == STATUS_WAITING || item.status == STATUS_DOWNLOADING) {
                count++;
            }
        }
        return count;
    }

    /**
     * DELETE_TYPE_DOWNLOADING lists the unfinished downloads; any other type lists the finished
     * ones.
     */
    public ArrayList<MusicInfo> getVolumeDeleteData(int type) {
        return type == DELETE_TYPE_DOWNLOADING ? getAllKPlayDownloadingData() : getDownloadedSuccessData();
    }

    /** Pauses the downloads of the list that wait or run. */
    public void pauseAllDownload(Activity activity, List<MusicInfo> list, boolean showTip) {
        // Pausing stops a running transfer at its next chunk and makes a queued one skip when its
        // turn comes.
        if (list == null) {
            return;
        }
        for (MusicInfo info : list) {
            final DownloadItem item = info == null ? null : find(info.adid);
            if (item != null && (item.status == STATUS_WAITING || item.status == STATUS_DOWNLOADING)) {
                setStatus(item, STATUS_PAUSE);
            }
        }
    }

    /** Starts again the paused or failed downloads of the list. */
    public void startAllDownloadFromPause(Activity activity, List<MusicInfo> list) {
        // Each item goes back to waiting before it is queued, and it restarts from the beginning
        // of the file.
        if (list == null) {
            return;
        }
        for (MusicInfo info : list) {
            final DownloadItem item = info == null ? null : find(info.adid);
            if (item != null && (item.status == STATUS_PAUSE || item.status == STATUS_FAILED)) {
                setStatus(item, STATUS_WAITING);
                enqueue(item.info.adid);
            }
        }
    }

    /**
     * Deletes the downloads and their files. Audio the player holds (playing or paused) is kept;
     * the delete screen is then told to explain why.
     */
    public void deleteMusics(Activity activity, ArrayList<MusicInfo> infos) {
        // Iterates over a copy of the list. Audio equal to the player's current one, while playing
        // or paused, is skipped and flagged. Every other item found is set to paused before
        // removal, so a running transfer stops and drops its partial file; then the finished file
        // is deleted and the removal announced.
        boolean heldByPlayer = false;
        if (infos != null) {
            final MusicInfo current = KMusicPlayer.getInstance().getCurrentPlay();
            for (MusicInfo info : new ArrayList<>(infos)) {
                if (info == null) {
                    continue;
                }
                if (current != null && current.equals(info)
                        && (KMusicPlayer.getInstance().isPlaying() || KMusicPlayer.getInstance().isPause())) {
                    heldByPlayer = true;
                    continue;
                }
                final DownloadItem item = find(info.adid);
                if (item == null) {
                    continue;
                }
                synchronized (this) {
                    item.status = STATUS_PAUSE;
                    items().remove(item);
                    save();
                }
                if (item.path != null) {
                    new File(item.path).delete();
                }
                post(new DownloadListDeleteEvent(info.adid));
            }
        }
        // Both the count and the dialog event are posted even when nothing was deleted or the list
        // was null.
        post(new DownloadNumNoticeEvent(getDownloadingNumFromList()));
        post(new DeleteDownloadFailShowDialogEvent(2, heldByPlayer, heldByPlayer));
    }
}
