/*
 * Shows the collections of a channel, one row each, with author and pnum. A row is coloured when
 * its audio list contains the item last reported as PLAYING. A tap opens the screen for that
 * collection by its playid.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.kplay.KplayStateEvent;
import cn.obnotra.iov.app.kplay.model.KMusicLst;
import cn.obnotra.iov.app.kplay.model.MusicInfo;
import cn.obnotra.iov.app.sys.navi.ActivityNavKPlay;

import java.util.ArrayList;
import java.util.List;

/**
 * The collections (programs) of a channel; a tap opens the audio of the collection. The
 * collection that holds the playing audio is marked.
 */
public class KPlayCollectListAdapter extends RecyclerView.Adapter<KplayRows.RowHolder> {

    private final Activity mActivity;
    private final List<KMusicLst.Collection> mList = new ArrayList<>();
    /**
     * The item last reported as PLAYING; null after any other state or a null event.
     */
    private MusicInfo mPlaying;

    public KPlayCollectListAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setData(List<KMusicLst.Collection> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void notifyData(KplayStateEvent event) {
        mPlaying = event != null && event.getPlayState() == KplayStateEvent.STATE_PLAYING ? event.getMusicInfo() : null;
        notifyDataSetChanged();
    }

    @Override
    public KplayRows.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return KplayRows.create(mActivity);
    }

    @Override
    public void onBindViewHolder(KplayRows.RowHolder holder, int position) {
        final KMusicLst.Collection collection = mList.get(position);
        holder.title.setText(collection.playname);
        holder.subtitle.setText(collection.author);
        holder.end.setText(collection.pnum);
        // contains uses MusicInfo.equals, so matching is by adid, or by channelid when both adids
        // are null. A collection with no audio list is never marked.
        final boolean playing = mPlaying != null && collection.audioes != null && collection.audioes.contains(mPlaying);
        holder.title.setTextColor(playing ? KplayRows.COLOR_PLAYING : Color.BLACK);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page info is passed only when the host is a BaseActivity, else null.
                ActivityNavKPlay.getInstance().startMusicform(mActivity, collection.playid,
                        mActivity instanceof BaseActivity ? ((BaseActivity) mActivity).getPageInfo() : null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
