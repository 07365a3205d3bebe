/*
 * Lists the groups of one filter in a RecyclerView using the shared VHForGroup row.
 * onBindViewHolder copies each GroupInfoEntity into a GroupInfo, because bindData takes that type.
 * It then hides the row's extra parts, picks the divider by position and sets a tap that opens the
 * group's detail page.
 */
package cn.obnotra.iov.app.discovery.group.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.carloopers.data.GroupInfoEntity;
import cn.obnotra.iov.app.discovery.group.GroupActivity;
import cn.obnotra.iov.app.discovery.group.bean.GroupInfo;
import cn.obnotra.iov.app.discovery.handpicked.VHForGroup;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * The groups of one filter, in the row of the discovery group lists; a tap opens the group.
 */
public class GroupAdapter extends RecyclerView.Adapter<VHForGroup> {

    private final Activity mActivity;
    private ArrayList<GroupInfoEntity> mList = new ArrayList<>();

    public GroupAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * A null list becomes empty. The given list is kept as it is, not copied.
     */
    public void setDate(ArrayList<GroupInfoEntity> list) {
        mList = list == null ? new ArrayList<GroupInfoEntity>() : list;
        notifyDataSetChanged();
    }

    @Override
    public VHForGroup onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder gets the activity and null as its third argument.
        return new VHForGroup(LayoutInflater.from(mActivity).inflate(R.layout.groups_search_group_item, parent, false),
                mActivity, null);
    }

    @Override
    public void onBindViewHolder(VHForGroup holder, int position) {
        final GroupInfoEntity entity = mList.get(position);
        // A new GroupInfo is built per bind, with the seven fields bindData reads.
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.gid = entity.gid;
        groupInfo.gpic = entity.gpic;
        groupInfo.gname = entity.gname;
        groupInfo.gnumber = entity.gnumber;
        groupInfo.gdes = entity.gdes;
        groupInfo.members = entity.members;
        groupInfo.total = entity.total;
        holder.bindData(groupInfo);
        // Hides holder.linear and the more button for every row of this list.
        ViewUtils.gone(holder.linear, holder.mBtnMore);
        // Only the last row gets the long line. With three groups, rows 0 and 1 show the short
        // line and row 2 the long one. Both branches set both lines because a recycled holder may
        // have had the other state.
        if (position == getItemCount() - 1) {
            ViewUtils.gone(holder.mGroupShortLine);
            ViewUtils.visible(holder.mGroupLongLine);
        } else {
            ViewUtils.visible(holder.mGroupShortLine);
            ViewUtils.gone(holder.mGroupLongLine);
        }
        holder.mLinearContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the activity to BaseActivity for its page info, so this adapter must be
                // built with a BaseActivity.
                ActivityNav.discovery().startGroupDetailActivity(mActivity, entity.gid,
                        ((BaseActivity) mActivity).getPageInfo(), GroupActivity.GROUP_ACTIVITY);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
