/*
 * Feeds the handpicked discovery list: an optional header row built from banners and label pages,
 * followed by a mixed list of topics, events and groups whose row type follows each item's class.
 * The header exists only when banners or labels are present. mSize (0 or 1) is the offset between
 * an adapter position and an mList index; it is recomputed inside getItemCount, which
 * getItemViewType calls before indexing. Topic rows can be updated or removed by subid through
 * getPosition, and callers add mSize to turn its result back into a row. Event and group rows
 * check their neighbours' view types to draw a section title at the start of each run and a
 * closing divider at its end.
 */
package cn.obnotra.iov.app.discovery.handpicked;

import android.app.Activity;
import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.discovery.activity.data.ActivityViewHolder;
import cn.obnotra.iov.app.discovery.activity.model.ActivityEntity;
import cn.obnotra.iov.app.discovery.group.bean.GroupInfo;
import cn.obnotra.iov.app.discovery.topic.VHForTopics;
import cn.obnotra.iov.app.discovery.topic.data.TopicInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.webapi.task.GetDiscoverySelectedBannerLabelTask;
import cn.obnotra.iov.statistics.KartorStatsAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class HandpickedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_TOPIC = 1;
    private static final int VIEW_TYPE_EVENT = 2;
    private static final int VIEW_TYPE_GROUP = 3;
    private static final int VIEW_TYPE_HEADER = 4;

    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Last stored location, read once in the constructor and handed to every topic holder.
     */
    private KartorMapLatLng mMapLatLng;
    private ArrayList<BaseEntity> mList;
    private Fragment mFragment;

    private ArrayList<GetDiscoverySelectedBannerLabelTask.ResJO.Result.Banner> bannerList;
    private ArrayList<ArrayList<GetDiscoverySelectedBannerLabelTask.ResJO.Result.Label>> labelList;
    /**
     * Header offset, 0 or 1. It is written only in getItemCount, so deleteData and updateData use
     * the value from the most recent count.
     */
    private int mSize = 0;
    private int mCurrentAct;

    public HandpickedAdapter(Activity context, Fragment fragment, int currentAct) {
        bannerList = new ArrayList<>();
        labelList = new ArrayList<>();
        mList = new ArrayList<>();
        mContext = context;
        mFragment = fragment;
        mCurrentAct = currentAct;
        inflater = LayoutInflater.from(mContext);
        mMapLatLng = SharedPreferencesUtils.getLastLoc(mContext);
    }

    /**
     * A null argument empties the current list instead of replacing it, so the header disappears
     * once both are empty; a non-null list is kept by reference.
     */
    public void setTop(ArrayList<GetDiscoverySelectedBannerLabelTask.ResJO.Result.Banner> bannerList,
                        ArrayList<ArrayList<GetDiscoverySelectedBannerLabelTask.ResJO.Result.Label>> labelList) {
        if (bannerList != null) this.bannerList = bannerList;
        else this.bannerList.clear();

        if (labelList != null) this.labelList = labelList;
        else this.labelList.clear();

        notifyDataSetChanged();
    }

    /**
     * isAllNotify clears the current items first. uporDown 0 inserts the new items at the top, and
     * any other value appends them. The refresh happens only when dataList is non-null.
     */
    public void setList(List<BaseEntity> dataList, boolean isAllNotify, int uporDown) {
        if (isAllNotify) {
            mList.clear();
        }

        if (dataList != null) {
            if (uporDown == 0) {
                mList.addAll(0, dataList);
            } else {
                mList.addAll(dataList);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the mList index, not the adapter position, of the topic whose subid equals id. It
     * returns -1 for an empty id, an empty list or no match. The loop does not stop at a hit, so
     * with duplicate subids the last one wins.
     */
    private int getPosition(String id) {
        int position = -1;
        if (MyTextUtils.isEmpty(id) || mList.size() == 0) {
            return position;
        }
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) instanceof TopicInfo) {
                TopicInfo info = (TopicInfo) mList.get(i);
                if (info == null) {
                    continue;
                }
                String sid = info.subid;
                if (id.equals(sid)) {
                    position = i;
                }
            }
        }
        return position;
    }

    public void deleteData(String id) {
        int position = getPosition(id);
        if (position >= 0) {
            Log.i("Handpicked", "item:" + (mSize + position));
            mList.remove(position);
            // The removed row's adapter position is its list index plus the header offset, e.g.
            // index 2 with a header is row 3.
            notifyItemRemoved(mSize + position);
        }
    }

    public void updateData(String id, String praise, Integer praiseNum, Integer commentNum) {
        int position = getPosition(id);
        if (position >= 0) {
            TopicInfo info = (TopicInfo) mList.get(position);
            // Praise text is replaced only when non-empty and each count only when non-null, so
            // callers pass null for fields they leave unchanged.
            if (MyTextUtils.isNotEmpty(praise))
                info.zan = praise;
            if (praiseNum != null) {
                info.znum = praiseNum;
            }
            if (commentNum != null) {
                info.rnum = commentNum;
            }
            notifyItemChanged(mSize + position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case VIEW_TYPE_HEADER:
                holder = new VHForHeader(inflater.inflate(R.layout.discovery_select_header_item, parent, false), mContext, mFragment);
                break;

            case VIEW_TYPE_TOPIC:
                holder = new VHForTopics(inflater.inflate(R.layout.topics_list_item, parent, false), (BaseActivity) mContext, mMapLatLng);
                break;

            case VIEW_TYPE_EVENT:
                holder = new ActivityViewHolder(inflater.inflate(R.layout.list_item_find_activity, parent, false), mContext, 0, null);
                break;

            case VIEW_TYPE_GROUP:
                holder = new VHForGroup(inflater.inflate(R.layout.groups_search_group_item, parent, false), mContext, null);
                break;

            // Items of an unknown class report type -1 and get a topic holder here.
            default:
                holder = new VHForTopics(inflater.inflate(R.layout.topics_list_item, parent, false), (BaseActivity) mContext, mMapLatLng);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VHForHeader) {
            ((VHForHeader) holder).bindData(bannerList, labelList);
        } else if (holder instanceof VHForTopics) {
            // Subtracting the header offset gives the list index; with a header, row 1 maps to
            // mList index 0.
            final TopicInfo topicInfo = (TopicInfo) mList.get(position - mSize);
            ((VHForTopics) holder).bindData(topicInfo, false, mCurrentAct);
        } else if (holder instanceof ActivityViewHolder) {
            final ActivityEntity eventEntity = (ActivityEntity) mList.get(position - mSize);
            // Title shows on the first event of a run. Take the rows header, event, event, group.
            // Row 1 follows the header, so it gets the title, and because row 2 is also an event
            // it gets the short bottom line. Row 2 gets no title, and since a group follows, it
            // gets the long line plus gap that closes the section.
            if (isShowEventTitle(position)) {
                ((ActivityViewHolder) holder).mTypeLayout.setVisibility(View.VISIBLE);
                ((ActivityViewHolder) holder).mTopTypeLine.setVisibility(View.VISIBLE);
                ((ActivityViewHolder) holder).mTypeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                ((ActivityViewHolder) holder).mTopLongLine.setVisibility(View.VISIBLE);
            } else {
                ((ActivityViewHolder) holder).mTypeLayout.setVisibility(View.GONE);
                ((ActivityViewHolder) holder).mTopLongLine.setVisibility(View.GONE);
            }
            if (isShowEventShortLine(position)) {
                ((ActivityViewHolder) holder).mBtomLongLine.setVisibility(View.GONE);
                ((ActivityViewHolder) holder).mBtomShortLine.setVisibility(View.VISIBLE);
                ((ActivityViewHolder) holder).mBtomGap.setVisibility(View.GONE);
            } else {
                ((ActivityViewHolder) holder).mBtomLongLine.setVisibility(View.VISIBLE);
                ((ActivityViewHolder) holder).mBtomShortLine.setVisibility(View.GONE);
                ((ActivityViewHolder) holder).mBtomGap.setVisibility(View.VISIBLE);
            }
            ((ActivityViewHolder) holder).bindData(eventEntity, false);
            // Clicking the row opens the event intro page and records two statistics events; the
            // context must be a BaseActivity for the page info cast.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNav.discovery().startActivityIntro(mContext, eventEntity.actid, eventEntity.acttype,
                            ((BaseActivity) mContext).getPageInfo());
                    KartorStatsAgent.onEvent(mContext, "031511");
                    StatisticsUtils.onEvent(mContext, "find_selected_groom_activity");
                }
            });

        } else if (holder instanceof VHForGroup) {

            // Groups follow the same run rules as events, with a fixed title text, and the click
            // is bound to the content area rather than the whole row.
            final GroupInfo groupInfo = (GroupInfo) mList.get(position - mSize);
            if (isShowGroupTitle(position)) {
                ((VHForGroup) holder).linear.setVisibility(View.VISIBLE);
                ((VHForGroup) holder).mGroupTopLine.setVisibility(View.VISIBLE);
                ((VHForGroup) holder).mGroupsTypeTxt.setText("推荐群组");
                ((VHForGroup) holder).linear.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                ((VHForGroup) holder).linear.setVisibility(View.GONE);
                ((VHForGroup) holder).mGroupsTypeTxt.setText("");
                ((VHForGroup) holder).mGroupTopLine.setVisibility(View.GONE);
            }

            if (isShowGroupBtomShortLine(position)) {
                ((VHForGroup) holder).mGroupShortLine.setVisibility(View.VISIBLE);
                ((VHForGroup) holder).mGroupLongLine.setVisibility(View.GONE);
                ((VHForGroup) holder).mGroupBtomGap.setVisibility(View.GONE);
            } else {
                ((VHForGroup) holder).mGroupLongLine.setVisibility(View.VISIBLE);
                ((VHForGroup) holder).mGroupShortLine.setVisibility(View.GONE);
                ((VHForGroup) holder).mGroupBtomGap.setVisibility(View.VISIBLE);
            }

            ((VHForGroup) holder).bindData(groupInfo);
            ((VHForGroup) holder).mLinearContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNav.discovery().startGroupDetailActivity(mContext,
                            groupInfo.gid,
                            ((BaseActivity) mContext).getPageInfo());
                    KartorStatsAgent.onEvent(mContext, "031611");
                    StatisticsUtils.onEvent(mContext, "find_selected_groom_group");

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Recomputes mSize on each call: one header row when banners or labels exist, none
        // otherwise.
        if (bannerList.size() == 0 && labelList.size() == 0) {
            mSize = 0;
        } else {
            mSize = 1;
        }
        return mSize + mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        // getItemCount differs from the list size only when mSize is 1. That makes row 0 the
        // header, and any other row indexes mList at position - mSize.
        if (getItemCount() != mList.size() && position == 0) {
            viewType = VIEW_TYPE_HEADER;
        } else {
            Object object = mList.get(position - mSize);

            if (object instanceof ActivityEntity) {
                viewType = VIEW_TYPE_EVENT;
            } else if (object instanceof GroupInfo) {
                viewType = VIEW_TYPE_GROUP;
            } else if (object instanceof TopicInfo) {
                viewType = VIEW_TYPE_TOPIC;
            } else {
                viewType = -1;
            }
        }

        return viewType;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // When the header row is recycled, it is handed a callback that cancels the ImageTimerTask
        // it receives.
        if (holder instanceof VHForHeader) {
            ((VHForHeader) holder).addCallBack(new VHForHeader.MyCallback() {
                @Override
                public void cancelTask(VHForHeader.ImageTimerTask timeTaks) {
                    timeTaks.cancel();
                }
            });
        }
    }

    private boolean isShowEventTitle(int pos) {
        // pos > 0 keeps row 0 from asking about row -1, so an event at row 0 with no header gets
        // no title.
        return pos > 0 && getItemViewType(pos - 1) != VIEW_TYPE_EVENT;
    }

    private boolean isShowGroupTitle(int pos) {
        return pos > 0 && getItemViewType(pos - 1) != VIEW_TYPE_GROUP;
    }

    private boolean isShowEventShortLine(int pos) {
        // The last row never has a matching row after it, so it always gets the long closing line;
        // the group check below works the same way.
        return pos < getItemCount() - 1
                && getItemViewType(pos + 1) == VIEW_TYPE_EVENT;
    }

    private boolean isShowGroupBtomShortLine(int pos) {
        return pos < getItemCount() - 1
                && getItemViewType(pos + 1) == VIEW_TYPE_GROUP;
    }
}
