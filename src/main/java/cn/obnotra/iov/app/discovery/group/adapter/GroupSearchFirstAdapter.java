/*
 * Feeds a RecyclerView whose row 0 is a search header and whose later rows are the recommended
 * groups followed by the hot groups, all held in one flattened list built by setDate. Row 0 holds
 * a blank GroupInfo so that list indices match adapter positions. With more than four recommended
 * groups, positions 4 through the last recommended row report a hidden view type. Only three
 * recommended groups then show until the more button on position 3 clears the flag and rebinds.
 * onBindViewHolder reads the two source lists to decide where section titles and divider lines go.
 */
package cn.obnotra.iov.app.discovery.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.group.bean.GroupInfo;
import cn.obnotra.iov.app.discovery.handpicked.VHForGroup;
import cn.obnotra.iov.app.discovery.topic.VHForTopicSearch;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * 该adapter用于群组首页“推荐群组”和“热门群组”数据的显示
 */
public class GroupSearchFirstAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;

    private boolean mNeedHideRecommendListItem = false;
    /**
     * Last hidden adapter position while collapsed. It equals the recommended list size because
     * that list starts at position 1, and it is -1 when nothing is hidden.
     */
    private int mHideItemEndPosition = -1;

    /**
     * Used two ways: positions from this value upward are hidden, and the row one before it
     * carries the more button, so three recommended rows stay visible.
     */
    private static final int RECOMMEND_LIST_MAX_ITEM_COUNT = 4;

    public static final int VIEW_TYPE_SHOW = 1;
    public static final int VIEW_TYPE_HIDE = 2;
    public static final int VIEW_TYPE_FIRST = 3;

    private ArrayList<GroupInfo> mHotList = new ArrayList<GroupInfo>();
    private ArrayList<GroupInfo> mRecommendList = new ArrayList<GroupInfo>();
    /**
     * Flattened rows: placeholder at 0, then recommended, then hot. It stays empty until setDate
     * runs, so not even the search header appears before then.
     */
    private ArrayList<GroupInfo> mList = new ArrayList<GroupInfo>();
    private RecyclerItemClickListener mRecyclerListener = null;

    public GroupSearchFirstAdapter(Context context, RecyclerItemClickListener listener) {
        mContext = context;
        mRecyclerListener = listener;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_SHOW) {
            holder = new VHForGroup(mInflater.inflate(R.layout.groups_search_group_item,
                    parent, false), mContext, mRecyclerListener);
        } else if (viewType == VIEW_TYPE_FIRST) {
            // The search header opens the tag search page; the cast requires the context to be a
            // BaseActivity.
            holder = new VHForTopicSearch(
                    mInflater.inflate(R.layout.topics_list_item_head, parent, false),
                    new VHForTopicSearch.SearchClickListener() {
                        @Override
                        public void onSearchClick() {
                            ActivityNav.discovery().startGroupsSearchTagActivity(mContext,
                                    ((BaseActivity) mContext).getPageInfo());
                        }
                    });
        } else {
            // Hidden rows still need a holder; a GONE view takes no space, so collapsed rows
            // vanish without leaving mList.
            View emptyView = new View(mContext);
            emptyView.setVisibility(View.GONE);
            holder = new VHForGroup(emptyView) {};
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == VIEW_TYPE_SHOW) {
            VHForGroup vhForGroup = (VHForGroup) holder;
            vhForGroup.bindData(mList.get(position));

            // Section titles: position 1 is the first recommended row, and position R + 1 (R =
            // recommended count) is the first hot row. With R = 0, position 1 fails the first test
            // and matches the second, so it gets the hot title.
            if (mRecommendList.size() > 0 && position == 1) {
                ViewUtils.visible(vhForGroup.linear);
                vhForGroup.mGroupsTypeTxt.setText(mContext.getString(R.string.recommend_group));
            } else if (mHotList.size() > 0 && position == mRecommendList.size() + 1) {
                ViewUtils.visible(vhForGroup.linear);
                vhForGroup.mGroupsTypeTxt.setText(mContext.getString(R.string.hot_group));
            } else {
                ViewUtils.gone(vhForGroup.linear);
            }

            // With R = 6 while collapsed, position 3 gets the more button and both lines.
            // Otherwise the last row overall and the last recommended row (position R) get the
            // long line that closes a section, and every other row gets the short line.
            if (mNeedHideRecommendListItem && position == RECOMMEND_LIST_MAX_ITEM_COUNT - 1) {
                ViewUtils.visible(vhForGroup.mBtnMore);
                ViewUtils.visible(vhForGroup.mGroupLongLine);
                ViewUtils.visible(vhForGroup.mGroupShortLine);
            } else if (position == getItemCount() - 1 || position == mRecommendList.size()) {
                ViewUtils.gone(vhForGroup.mBtnMore);
                ViewUtils.gone(vhForGroup.mGroupShortLine);
                ViewUtils.visible(vhForGroup.mGroupLongLine);
            } else {
                ViewUtils.gone(vhForGroup.mBtnMore);
                ViewUtils.visible(vhForGroup.mGroupShortLine);
                ViewUtils.gone(vhForGroup.mGroupLongLine);
            }

            // Set on every bound row but visible only on collapsed position 3. Clearing the flag
            // makes getItemViewType report SHOW for the hidden range, and the full refresh
            // recreates those rows.
            vhForGroup.mBtnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNeedHideRecommendListItem = false;
                    GroupSearchFirstAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The hidden range is checked first; it starts at position 4, so it never overlaps the
        // header at 0.
        if (mNeedHideRecommendListItem
                && position > RECOMMEND_LIST_MAX_ITEM_COUNT - 1
                && position <= mHideItemEndPosition) {
            return VIEW_TYPE_HIDE;
        } else if (position == 0) {
            return VIEW_TYPE_FIRST;
        } else {
            return VIEW_TYPE_SHOW;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Keeps both lists by reference and needs both non-null. Each call recomputes the collapse
     * state, so a new data set with more than four recommended groups starts collapsed again.
     */
    public void setDate(ArrayList<GroupInfo> hotList, ArrayList<GroupInfo> recommendList) {
        mHotList = hotList;
        mRecommendList = recommendList;
        mList.clear();
        GroupInfo groupInfo = new GroupInfo();
        mList.add(groupInfo);
        mList.addAll(mRecommendList);
        mList.addAll(mHotList);

        if (mRecommendList.size() > RECOMMEND_LIST_MAX_ITEM_COUNT) {
            mNeedHideRecommendListItem = true;
            mHideItemEndPosition = mRecommendList.size();
        } else {
            mNeedHideRecommendListItem = false;
            mHideItemEndPosition = -1;
        }
        notifyDataSetChanged();
    }

}
