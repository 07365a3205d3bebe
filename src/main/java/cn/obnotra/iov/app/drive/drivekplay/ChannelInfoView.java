package cn.obnotra.iov.app.drive.drivekplay;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.kplay.KMSourceUtil;
import cn.obnotra.iov.app.kplay.KMusicPlayer;
import cn.obnotra.iov.app.kplay.model.KMusicLst;
import cn.obnotra.iov.app.kplay.model.MusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel page of the drive-mode K-play pager: the channel name, the selected audio of the
 * channel and, while the page is the current one, the row of its audio to pick from. The page
 * grows (scale 1 to 1.5) as it comes to the middle of the pager.
 */
public class ChannelInfoView extends RecyclerView.ViewHolder {

    static final String ARROW_UP = "▲";
    static final String ARROW_DOWN = "▼";

    private final Activity mActivity;
    private final TextView mChannelName;
    private final TextView mMusicName;
    private final TextView mArrow;
    private final RecyclerView mMusicPager;
    private final MusicAdapter mMusicAdapter = new MusicAdapter();

    private KMusicLst.BaseInfo mChannelInfo;
    private final List<MusicInfo> mMusicList = new ArrayList<>();
    private int mSelectedIndex;

    public ChannelInfoView(Activity activity, View root) {
        super(root);
        mActivity = activity;
        final int padding = dp(12);
        final LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        mChannelName = text(20, Color.WHITE);
        mMusicName = text(14, 0xCCFFFFFF);
        mArrow = text(12, 0xCCFFFFFF);
        mArrow.setText(ARROW_DOWN);
        content.addView(mChannelName);
        content.addView(mMusicName);
        content.addView(mArrow);
        mMusicPager = new RecyclerView(activity);
        mMusicPager.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mMusicPager.setAdapter(mMusicAdapter);
        mMusicPager.setVisibility(View.GONE);
        content.addView(mMusicPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics());
    }

    private TextView text(float sp, int color) {
        final TextView view = new TextView(mActivity);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Shows the channel (the position-th of size), with the playing or first audio selected. */
    public void setChannelInfo(KMusicLst.BaseInfo channelInfo, int position, int size) {
        mChannelInfo = channelInfo;
        mChannelName.setText(channelInfo.cname);
        mMusicList.clear();
        mMusicList.addAll(KMSourceUtil.getInstance().getMusicListByChannel(channelInfo.channelid));
        mSelectedIndex = 0;
        final MusicInfo current = KMusicPlayer.getInstance().getCurrentPlay();
        if (current != null) {
            final int index = mMusicList.indexOf(current);
            if (index >= 0) {
                mSelectedIndex = index;
            }
        }
        mMusicAdapter.notifyDataSetChanged();
        showSelected();
    }

    private void showSelected() {
        final MusicInfo info = getCurrentSelectedMusic();
        mMusicName.setText(info == null ? null : info.adname);
    }

    /** The audio selected on this page, or null. */
    public MusicInfo getCurrentSelectedMusic() {
        return mSelectedIndex >= 0 && mSelectedIndex < mMusicList.size() ? mMusicList.get(mSelectedIndex) : null;
    }

    /** Selects the audio (when it is of this channel) and shows it. */
    public void jumpToMusicPosition(MusicInfo info) {
        final int index = info == null ? -1 : mMusicList.indexOf(info);
        if (index >= 0) {
            mSelectedIndex = index;
            mMusicAdapter.notifyDataSetChanged();
            mMusicPager.scrollToPosition(index);
            showSelected();
        }
    }

    /** The audio stopped: the page shows it no longer playing. */
    public void onMusicStop(MusicInfo info) {
        mMusicAdapter.notifyDataSetChanged();
    }

    /** Scales the page while the pager moves (1 away from the middle, 1.5 in it). */
    public void scalling(float scale) {
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }

    /** The page came to rest in the middle: it shows the row of its audio. */
    public void scalEnd() {
        scalling(1.5f);
        mMusicPager.setVisibility(View.VISIBLE);
        mMusicPager.scrollToPosition(mSelectedIndex);
    }

    public void hideViewPager() {
        mMusicPager.setVisibility(View.GONE);
    }

    /** Back to the plain page of a channel away from the middle. */
    public void resetChannelView() {
        scalling(1f);
        hideViewPager();
        updateArrowIcon(false);
    }

    /** The arrow points up while the action sheet of the page is open. */
    public void updateArrowIcon(boolean open) {
        mArrow.setText(open ? ARROW_UP : ARROW_DOWN);
    }

    private class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final TextView view = text(13, Color.WHITE);
            final int padding = dp(8);
            view.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final MusicInfo info = mMusicList.get(position);
            final TextView view = (TextView) holder.itemView;
            view.setText(info.adname);
            view.setTextColor(position == mSelectedIndex ? 0xFF1E90FF : Color.WHITE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int index = holder.getAdapterPosition();
                    if (index < 0 || index >= mMusicList.size()) {
                        return;
                    }
                    mSelectedIndex = index;
                    showSelected();
                    notifyDataSetChanged();
                    KMusicPlayer.getInstance().playMusic(mMusicList.get(index), mActivity, 0);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mMusicList.size();
        }
    }
}
