/*
 * Shows one RecyclerView list with the ads first and then the channels. Positions below
 * mAds.size() bind ads, and later positions are offset into mChannels. setData fills only the list
 * matching the element types it finds. notifyData records the channel of the item in PLAYING
 * state, so binding colours that row and shows a marker. A tap opens a web view for an ad, the
 * collections screen for a channel with collections, or otherwise starts the channel in
 * KMusicPlayer.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.app.Activity;
import android.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.kplay.KMusicPlayer;
import cn.obnotra.iov.app.kplay.KplayStateEvent;
import cn.obnotra.iov.app.kplay.model.KMusicLst;
import cn.obnotra.iov.app.kplay.model.MusicInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.navi.ActivityNavKPlay;

import java.util.ArrayList;
import java.util.List;

/**
 * The K-play channel list: the banner ads first, then the channels. A channel of collections
 * opens its collections; a channel of audio starts playing; the playing channel is marked.
 */
public class KPlayChannelListAdapter extends RecyclerView.Adapter<KplayRows.RowHolder> {

    private final Activity mActivity;
    private final FragmentManager mFragmentManager;
    private final List<KMusicLst.ADDataList> mAds = new ArrayList<>();
    private final List<KMusicLst.BaseInfo> mChannels = new ArrayList<>();
    /**
     * Channel id of the item last reported as PLAYING; null after any other state.
     */
    private String mPlayingChannelId;

    public KPlayChannelListAdapter(Activity activity, FragmentManager fragmentManager) {
        mActivity = activity;
        mFragmentManager = fragmentManager;
    }

    /** Sets the ads (a list of ADDataList) or the channels (a list of BaseInfo). */
    public void setData(List<?> data) {
        if (data == null) {
            return;
        }
        // Scans the elements to find out which list is being set; only that list is replaced and
        // the other is left as it was.
        boolean ads = false;
        boolean channels = false;
        for (Object item : data) {
            if (item instanceof KMusicLst.ADDataList) {
                ads = true;
            } else if (item instanceof KMusicLst.BaseInfo) {
                channels = true;
            }
        }
        // An empty list has no elements, so it clears the ads and never the channels. For example,
        // setData of an empty list empties mAds and keeps mChannels.
        if (ads || (data.isEmpty() && !channels)) {
            mAds.clear();
            for (Object item : data) {
                mAds.add((KMusicLst.ADDataList) item);
            }
        }
        if (channels) {
            mChannels.clear();
            for (Object item : data) {
                mChannels.add((KMusicLst.BaseInfo) item);
            }
        }
        notifyDataSetChanged();
    }

    /** Marks the channel of the audio that plays. */
    public void notifyData(KplayStateEvent event) {
        final MusicInfo info = event == null ? null : event.getMusicInfo();
        // Any state other than PLAYING (pause, stop, error), or a null event, clears the mark.
        mPlayingChannelId = event != null && event.getPlayState() == KplayStateEvent.STATE_PLAYING && info != null
                ? info.channelid : null;
        notifyDataSetChanged();
    }

    private PageInfo pageInfo() {
        // Page info is passed only when the host is a BaseActivity; otherwise null is passed on.
        return mActivity instanceof BaseActivity ? ((BaseActivity) mActivity).getPageInfo() : null;
    }

    @Override
    public KplayRows.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ads and channels share one row layout; viewType is not used.
        return KplayRows.create(mActivity);
    }

    @Override
    public void onBindViewHolder(KplayRows.RowHolder holder, int position) {
        // Positions 0 to mAds.size()-1 are ads, and the method returns after binding one.
        if (position < mAds.size()) {
            final KMusicLst.ADDataList ad = mAds.get(position);
            holder.title.setText(ad.title);
            holder.title.setTextColor(android.graphics.Color.BLACK);
            holder.subtitle.setText(null);
            holder.end.setText(null);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An ad without a url ignores taps.
                    if (ad.url != null) {
                        ActivityNav.common().startCommonWebView(mActivity, ad.url, pageInfo());
                    }
                }
            });
            return;
        }
        // The channel index is the position minus the ad count; with 2 ads, position 3 binds
        // channel 1.
        final KMusicLst.BaseInfo channel = mChannels.get(position - mAds.size());
        holder.title.setText(channel.cname);
        // Matches by channel id; a channel with a null id is never marked.
        final boolean playing = channel.channelid != null && channel.channelid.equals(mPlayingChannelId);
        holder.title.setTextColor(playing ? KplayRows.COLOR_PLAYING : android.graphics.Color.BLACK);
        holder.subtitle.setText(null);
        holder.end.setText(playing ? "▶" : null);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty collections list opens the collections screen; a null or empty list
                // plays the channel directly.
                if (channel.collections != null && !channel.collections.isEmpty()) {
                    ActivityNavKPlay.getInstance().startCollectform(mActivity, channel.channelid, pageInfo());
                } else {
                    KMusicPlayer.getInstance().playChannel(channel.channelid, mActivity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAds.size() + mChannels.size();
    }
}
