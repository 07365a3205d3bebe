/*
 * One adapter serves two lists chosen by mType. Downloaded rows play from the start when tapped.
 * Downloading rows show a status or percentage and toggle pause and resume through KMDownloadUtil.
 * Progress and status are kept in maps keyed by adid that survive setList; setProgress and update
 * refresh only the matching row. notifyData colours the item last reported as PLAYING.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.kplay.KMDownloadUtil;
import cn.obnotra.iov.app.kplay.KMusicPlayer;
import cn.obnotra.iov.app.kplay.KplayStateEvent;
import cn.obnotra.iov.app.kplay.model.MusicInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The downloaded audio (type 1: a tap plays it) or the downloads in progress (type 2: progress
 * and status; a tap pauses or goes on).
 */
public class KPlayDownloadAdapter extends RecyclerView.Adapter<KplayRows.RowHolder> {

    public static final int TYPE_DOWNLOADED = 1;
    public static final int TYPE_DOWNLOADING = 2;

    static final String TEXT_WAITING = "等待下载";
    static final String TEXT_PAUSE = "已暂停";
    static final String TEXT_FAILED = "下载失败";

    private final Activity mActivity;
    private final List<MusicInfo> mList = new ArrayList<>();
    /**
     * Maps an adid to {count, current}. Entries stay across setList, so a row listed later shows
     * its last known progress.
     */
    private final Map<String, long[]> mProgress = new HashMap<>();
    private final Map<String, Integer> mStatus = new HashMap<>();
    private int mType = TYPE_DOWNLOADED;
    private MusicInfo mPlaying;

    public KPlayDownloadAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setList(List<MusicInfo> list, int type) {
        mType = type;
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Linear search by adid; a null id never matches, and an absent id gives -1.
     */
    private int indexOf(String adid) {
        for (int i = 0; i < mList.size(); i++) {
            if (adid != null && adid.equals(mList.get(i).adid)) {
                return i;
            }
        }
        return -1;
    }

    public void setProgress(String audioId, long count, long current) {
        // Progress is stored even when no row matches, so the state is ready for a later list.
        mProgress.put(audioId, new long[]{count, current});
        final int index = indexOf(audioId);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /** A download of a track of the audio provider changed. */
    public void updateXm(long trackId) {
        // Refreshes every row with that trackId, not just the first.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).trackId == trackId) {
                notifyItemChanged(i);
            }
        }
    }

    public void update(String audioId, int status) {
        // Like setProgress, the status is recorded even when the row is not listed.
        mStatus.put(audioId, status);
        final int index = indexOf(audioId);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void delete(String audioId) {
        final int index = indexOf(audioId);
        if (index >= 0) {
            mList.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void notifyData(KplayStateEvent event) {
        // Any state other than PLAYING clears the mark.
        mPlaying = event != null && event.getPlayState() == KplayStateEvent.STATE_PLAYING ? event.getMusicInfo() : null;
        notifyDataSetChanged();
    }

    @Override
    public KplayRows.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return KplayRows.create(mActivity);
    }

    @Override
    public void onBindViewHolder(KplayRows.RowHolder holder, int position) {
        final MusicInfo info = mList.get(position);
        holder.title.setText(info.adname);
        // Marked by MusicInfo.equals, which matches by adid, or by channelid when both adids are
        // null.
        holder.title.setTextColor(info.equals(mPlaying) ? KplayRows.COLOR_PLAYING : Color.BLACK);
        holder.subtitle.setText(info.author);
        if (mType == TYPE_DOWNLOADING) {
            final Integer status = mStatus.get(info.adid);
            final long[] progress = mProgress.get(info.adid);
            // Priority order: paused, then failed, then percentage, then waiting.
            if (status != null && status == KMDownloadUtil.STATUS_PAUSE) {
                holder.end.setText(TEXT_PAUSE);
            } else if (status != null && status == KMDownloadUtil.STATUS_FAILED) {
                holder.end.setText(TEXT_FAILED);
            } else if (progress != null && progress[0] > 0) {
                holder.end.setText(String.format(Locale.US, "%d%%", progress[1] * 100 / progress[0]));
            } else {
                holder.end.setText(TEXT_WAITING);
            }
        } else {
            holder.end.setText(null);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == TYPE_DOWNLOADED) {
                    // Plays from position 0; KMusicPlayer prefers the downloaded file when one
                    // exists.
                    KMusicPlayer.getInstance().playMusic(info, mActivity, 0);
                    return;
                }
                final Integer status = mStatus.get(info.adid);
                final List<MusicInfo> one = Collections.singletonList(info);
                // A paused or failed download is resumed; any other status, including none yet, is
                // paused.
                if (status != null && (status == KMDownloadUtil.STATUS_PAUSE || status == KMDownloadUtil.STATUS_FAILED)) {
                    KMDownloadUtil.getInstance().startAllDownloadFromPause(mActivity, one);
                } else {
                    KMDownloadUtil.getInstance().pauseAllDownload(mActivity, one, false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
