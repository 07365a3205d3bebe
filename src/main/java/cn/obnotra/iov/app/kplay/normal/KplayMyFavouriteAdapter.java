/*
 * Lists the user's favourite audio in rows from KplayRows, using a list copied by setData. It
 * stores no playing entry. Instead, each bind asks KMusicPlayer whether it is playing and which
 * entry is current, so notifyData only needs to rebind every row. A tap on a row asks the player
 * to play that entry.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.kplay.KMusicPlayer;
import cn.obnotra.iov.app.kplay.model.MusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite audio of the user; a tap plays it, the playing one is marked.
 */
public class KplayMyFavouriteAdapter extends RecyclerView.Adapter<KplayRows.RowHolder> {

    private final Activity mActivity;
    private final List<MusicInfo> mList = new ArrayList<>();

    public KplayMyFavouriteAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setData(List<MusicInfo> list) {
        mList.clear();
        if (list != null) {
            // Copies the entries, so later changes to the caller's list do not show until setData
            // is called again.
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The playing audio or its download state changed. */
    public void notifyData() {
        notifyDataSetChanged();
    }

    @Override
    public KplayRows.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return KplayRows.create(mActivity);
    }

    @Override
    public void onBindViewHolder(KplayRows.RowHolder holder, int position) {
        final MusicInfo info = mList.get(position);
        final KMusicPlayer player = KMusicPlayer.getInstance();
        // Marked only while the player is playing and this entry equals the current one; a paused
        // current entry stays black.
        final boolean playing = player.isPlaying() && info.equals(player.getCurrentPlay());
        holder.title.setText(info.adname);
        holder.title.setTextColor(playing ? KplayRows.COLOR_PLAYING : Color.BLACK);
        holder.subtitle.setText(info.author);
        // The end column stays empty in this list.
        holder.end.setText(null);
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
