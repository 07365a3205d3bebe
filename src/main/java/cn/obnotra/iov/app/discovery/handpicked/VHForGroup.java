package cn.obnotra.iov.app.discovery.handpicked;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.group.bean.GroupInfo;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

/**
 * A group row of the discovery lists (groups_search_group_item): the type title with its top line,
 * the group's picture, name, number, member count and description, the "more" button and the
 * short/long bottom lines and gap, which the adapters show or hide. A tap on the content goes to
 * the click listener, when one is given, with the row position.
 */
public class VHForGroup extends RecyclerView.ViewHolder {

    public View linear;
    public TextView mGroupsTypeTxt;
    public View mGroupTopLine;
    public View mLinearContent;
    public View mBtnMore;
    public View mGroupShortLine;
    public View mGroupLongLine;
    public View mGroupBtomGap;

    private ImageView mGroupAvatarIv;
    private TextView mGroupNameTv;
    private TextView mGroupNumberTv;
    private TextView mGroupMembersTv;
    private TextView mGroupDescTv;

    private Context mContext;

    /**
     * A holder of a view that shows no group (hidden rows).
     */
    public VHForGroup(View itemView) {
        super(itemView);
    }

    public VHForGroup(View itemView, Context context, final RecyclerItemClickListener listener) {
        super(itemView);
        mContext = context;
        linear = itemView.findViewById(R.id.group_type_layout);
        mGroupsTypeTxt = (TextView) itemView.findViewById(R.id.group_type_tv);
        mGroupTopLine = itemView.findViewById(R.id.group_top_line);
        mLinearContent = itemView.findViewById(R.id.group_content_layout);
        mBtnMore = itemView.findViewById(R.id.group_more_btn);
        mGroupShortLine = itemView.findViewById(R.id.group_short_line);
        mGroupLongLine = itemView.findViewById(R.id.group_long_line);
        mGroupBtomGap = itemView.findViewById(R.id.group_bottom_gap);
        mGroupAvatarIv = (ImageView) itemView.findViewById(R.id.group_avatar_iv);
        mGroupNameTv = (TextView) itemView.findViewById(R.id.group_name_tv);
        mGroupNumberTv = (TextView) itemView.findViewById(R.id.group_number_tv);
        mGroupMembersTv = (TextView) itemView.findViewById(R.id.group_members_tv);
        mGroupDescTv = (TextView) itemView.findViewById(R.id.group_desc_tv);
        if (listener != null) {
            mLinearContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRecyclerItemClick(getAdapterPosition());
                }
            });
        }
    }

    public void bindData(GroupInfo groupInfo) {
        if (groupInfo == null || mGroupNameTv == null) {
            return;
        }
        ImageLoaderHelper.displayGroupAvatar(groupInfo.gid, groupInfo.gpic, mGroupAvatarIv);
        mGroupNameTv.setText(groupInfo.gname);
        mGroupNumberTv.setText(groupInfo.gnumber);
        mGroupMembersTv.setText(groupInfo.members + "/" + groupInfo.total);
        mGroupDescTv.setText(groupInfo.gdes);
    }
}
