/*
 * Shows the audio of one KMusicLst.Collection in rows from KplayRows. setData copies the non-null
 * entries and notes which entry is playing. notifyData moves that mark from a KplayStateEvent, and
 * update redraws the rows whose adid matches after a download change. Each bind asks
 * KMDownloadUtil for the entry's download state to pick the end text. A tap on the end text starts
 * a download only while the state is DOWNLOAD_NOADD, and a tap on the row asks KMusicPlayer to
 * play the entry.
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
import cn.obnotra.iov.app.kplay.model.KMusicLst;
import cn.obnotra.iov.app.kplay.model.MusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio of a collection: a tap plays it, the end text downloads it (or tells it is
 * downloaded); the playing audio is marked.
 */
public class KplayMusicAdapter extends RecyclerView.Adapter<KplayRows.RowHolder> {

    /**
     * End-column texts for the not-added, in-progress and finished download states, in that order.
     */
    static final String TEXT_DOWNLOAD = "下载";
    static final String TEXT_DOWNLOADING = "下载中";
    static final String TEXT_DOWNLOADED = "已下载";

    private final Activity mActivity;
    private final List<MusicInfo> mList = new ArrayList<>();
    /**
     * The entry drawn as playing, or null when nothing plays. It is compared with MusicInfo.equals
     * at bind time.
     */
    private MusicInfo mPlaying;

    public KplayMusicAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setData(KMusicLst.Collection collection) {
        mList.clear();
        if (collection != null && collection.audioes != null) {
            for (MusicInfo info : collection.audioes) {
                if (info != null) {
                    // Entries without a channel id take the collection's channelId. This writes to
                    // the MusicInfo objects themselves, which the list holds by reference.
                    if (info.channelid == null) {
                        info.channelid = collection.channelId;
                    }
                    mList.add(info);
                }
            }
        }
        final MusicInfo current = KMusicPlayer.getInstance().getCurrentPlay();
        // The current entry is marked only while the player reports playing, so a paused current
        // entry stays unmarked.
        mPlaying = KMusicPlayer.getInstance().isPlaying() ? current : null;
        notifyDataSetChanged();
    }

    public void notifyData(KplayStateEvent event) {
        // A null event or any state other than STATE_PLAYING clears the mark.
        mPlaying = event != null && event.getPlayState() == KplayStateEvent.STATE_PLAYING ? event.getMusicInfo() : null;
        notifyDataSetChanged();
    }

    /** The download state of the audio changed. */
    public void update(String adid) {
        // Refreshes every row with that adid, so duplicates all redraw. A null adid matches no
        // row.
        for (int i = 0; i < mList.size(); i++) {
            if (adid != null && adid.equals(mList.get(i).adid)) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public KplayRows.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return KplayRows.create(mActivity);
    }

    @Override
    public void onBindViewHolder(KplayRows.RowHolder holder, int position) {
        final MusicInfo info = mList.get(position);
        holder.title.setText(info.adname);
        holder.title.setTextColor(info.equals(mPlaying) ? KplayRows.COLOR_PLAYING : Color.BLACK);
        holder.subtitle.setText(info.author);
        final String status = KMDownloadUtil.getInstance().getMusicDownloadStauts(info);
        switch (status) {
            case KMDownloadUtil.DOWNLOAD_FINISH:
                holder.end.setText(TEXT_DOWNLOADED);
                break;
            case KMDownloadUtil.DOWNLOAD_ING:
                holder.end.setText(TEXT_DOWNLOADING);
                break;
            case KMDownloadUtil.DOWNLOAD_NOADD:
                holder.end.setText(TEXT_DOWNLOAD);
                break;
            // An unrecognised download state leaves the end text empty.
            default:
                holder.end.setText(null);
                break;
        }
        // The listener is set on every bind because a holder is reused for other entries.
        holder.end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read again at click time, not taken from the bind. This way, an
                // entry whose download began or finished after the row was drawn is not downloaded
                // again.
                if (KMDownloadUtil.DOWNLOAD_NOADD.equals(KMDownloadUtil.getInstance().getMusicDownloadStauts(info))) {
                    KMDownloadUtil.getInstance().downloadSingleMusic(mActivity, info);
                }
            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KMusicPlayer.getInstance().playMusic(info, mActivity, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
