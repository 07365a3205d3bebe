/*
 * Backs a RecyclerView of TopicInfo entries with two row kinds: TopicSearch entries render as a
 * search header that opens the topic search screen, and all others render through VHForTopics.
 * setData replaces the list or appends a page. addData, updateData and daleteData edit single
 * entries and notify only the rows they touch; the last two find the entry by subid.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.discovery.topic.data.TopicInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class TopicsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private final LayoutInflater mLayoutInflater;
    private ArrayList<TopicInfo> mTopicsData = new ArrayList<>();
    private BaseActivity mActivity;
    /**
     * Forwarded to every bound VHForTopics row along with mCurrentAct.
     */
    private boolean mIsMyCollecting = false;
    /**
     * Set by each setData call and captured only when a new item holder is created, so holders
     * built earlier keep the point they got.
     */
    private KartorMapLatLng mDevicePoint;

    private int mCurrentAct;

    public TopicsListAdapter(BaseActivity activity, int currentAct) {
        this.mActivity = activity;
        mCurrentAct = currentAct;

        mLayoutInflater = LayoutInflater.from(mActivity);
    }

    public TopicsListAdapter(BaseActivity activity, boolean isMyCollecting, int currentAct) {
        this.mActivity = activity;
        mCurrentAct = currentAct;

        mIsMyCollecting = isMyCollecting;
        mLayoutInflater = LayoutInflater.from(mActivity);
    }

    /**
     * In append mode the inserted range starts at the old size. Example: 12 rows plus a 12-row
     * page gives notifyItemRangeInserted(12, 12).
     */
    public void setData(ArrayList<TopicInfo> TopicsListItems, KartorMapLatLng devicePoint, boolean isAllNotify) {
        mDevicePoint = devicePoint;
        if (isAllNotify) {
            mTopicsData.clear();
            mTopicsData.addAll(TopicsListItems);

            notifyDataSetChanged();
        } else {
            mTopicsData.addAll(TopicsListItems);

            notifyItemRangeInserted(mTopicsData.size() - TopicsListItems.size(), TopicsListItems.size());
        }
    }

    /**
     * Scans the whole list and returns the index of the last entry with a matching subid, or -1
     * for an empty id, an empty list or no match.
     */
    private int getPosition(String subId) {
        int position = -1;
        if (MyTextUtils.isEmpty(subId) || mTopicsData.size() == 0) return position;
        for (int i = 0; i < mTopicsData.size(); i++) {
            TopicInfo data = mTopicsData.get(i);
            if (data != null && (subId.equals(data.subid))) {
                position = i;
            }
        }
        return position;
    }

    public void addData(TopicInfo topicsItemData) {
        if (topicsItemData != null) {
            if (mTopicsData.size() > 0) {
                // Inserting at index 1 keeps the existing first entry on top; an empty list
                // receives the item at index 0 instead.
                mTopicsData.add(1, topicsItemData);
                notifyItemInserted(1);
            } else {
                mTopicsData.add(topicsItemData);

                notifyDataSetChanged();
            }
        }
    }

    /**
     * A null argument leaves its field unchanged; the praise flag is stored as its string form.
     */
    public void updateData(String subId, Integer isPraise, Integer praiseNum, Integer commentNum) {
        int position = getPosition(subId);
        if (position >= 0) {
            TopicInfo topicsItemData = mTopicsData.get(position);
            if (isPraise != null) {
                topicsItemData.zan = String.valueOf(isPraise);
            }
            if (praiseNum != null) {
                topicsItemData.znum = praiseNum;
            }
            if (commentNum != null) {
                topicsItemData.rnum = commentNum;
            }

            notifyItemChanged(position);
        }
    }

    public void daleteData(String subId) {
        int position = getPosition(subId);
        if (position >= 0) {
            mTopicsData.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        TopicInfo topicsItemData = mTopicsData.get(position);
        // Only TopicSearch instances get the header type; null entries count as normal items.
        return (topicsItemData != null) ? ((topicsItemData instanceof TopicSearch) ? TYPE_HEADER : TYPE_ITEM) : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new VHForTopicSearch(mLayoutInflater.inflate(R.layout.topics_list_item_head,
                        parent, false), new VHForTopicSearch.SearchClickListener() {
                    @Override
                    public void onSearchClick() {
                        ActivityNav.discovery().startTopicSearch(mActivity, mActivity.getPageInfo());
                    }
                });
                break;
            case TYPE_ITEM:
                holder = new VHForTopics(
                        mLayoutInflater.inflate(R.layout.topics_list_item, parent, false), mActivity, mDevicePoint);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header holders need no binding because they hold no topic data.
        if (holder instanceof VHForTopics) {
            ((VHForTopics) holder).bindData(mTopicsData.get(position), mIsMyCollecting, mCurrentAct);
        }
    }

    @Override
    public int getItemCount() {
        return null == mTopicsData ? 0 : mTopicsData.size();
    }

    /**
     * Marker subclass: placing one in the list makes that position render as the search header.
     */
    public static class TopicSearch extends TopicInfo {
    }
}
