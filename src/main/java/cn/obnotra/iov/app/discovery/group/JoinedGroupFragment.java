package cn.obnotra.iov.app.discovery.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.discovery.group.widjet.GroupShowMemberView;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.widget.GridViewNoVScroll;
import cn.cstonline.kartor3.R;

/**
 * The details of a group for one of its members: name, number, members and cars (their pictures;
 * a tap opens the member list or the car list), labels, description, address and creation date.
 */
public class JoinedGroupFragment extends BaseFragment {

    private GetGroupDetailTask.GroupInfo mGroupInfo;
    private View mView;
    private GroupTagGridAdapter mTagAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.group_joined_fragment, container, false);
        mTagAdapter = new GroupTagGridAdapter(mActivity);
        ((GridViewNoVScroll) mView.findViewById(R.id.group_info_tags_grid)).setAdapter(mTagAdapter);
        mView.findViewById(R.id.group_info_members_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupInfo != null) {
                    ActivityNavDiscovery.getInstance().startGroupMemberManagerActivity(mActivity, mGroupInfo.gid,
                            GroupMemberManagerActivity.Operation.NORMAL.getOperaCode(), mGroupInfo.role,
                            ((BaseActivity) mActivity).getPageInfo(), mGroupInfo);
                }
            }
        });
        mView.findViewById(R.id.group_info_cars_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupInfo != null) {
                    ActivityNavDiscovery.getInstance().startGroupCarsActivity(mActivity, mGroupInfo.gid,
                            ((BaseActivity) mActivity).getPageInfo());
                }
            }
        });
        if (mGroupInfo != null) {
            showGroupData();
        }
        return mView;
    }

    public void setGroupData(GetGroupDetailTask.GroupInfo groupInfo) {
        mGroupInfo = groupInfo;
        if (mView != null && groupInfo != null) {
            showGroupData();
        }
    }

    private void showGroupData() {
        GetGroupDetailTask.GroupInfo groupInfo = mGroupInfo;
        ((TextView) mView.findViewById(R.id.group_info_name_tv)).setText(groupInfo.gname);
        ((TextView) mView.findViewById(R.id.group_info_number_tv)).setText(groupInfo.gnumber);
        ((GroupShowMemberView) mView.findViewById(R.id.group_info_members_view)).setView(
                NotJoinGroupFragment.getMemberPictures(groupInfo.gmember), GroupDetailActivity.VIEW_TYPE_MEMBER, false, null);
        ((GroupShowMemberView) mView.findViewById(R.id.group_info_cars_view)).setView(
                NotJoinGroupFragment.getCarPictures(groupInfo.gcar), GroupDetailActivity.VIEW_TYPE_CAR, false, null);
        View tagsGrid = mView.findViewById(R.id.group_info_tags_grid);
        if (groupInfo.glabel == null || groupInfo.glabel.isEmpty()) {
            ViewUtils.gone(tagsGrid);
        } else {
            ViewUtils.visible(tagsGrid);
            mTagAdapter.setData(groupInfo.glabel);
        }
        NotJoinGroupFragment.setTextOrHide((TextView) mView.findViewById(R.id.group_info_desc_tv), groupInfo.gdes);
        NotJoinGroupFragment.setTextOrHide((TextView) mView.findViewById(R.id.group_info_address_tv), groupInfo.glocation);
        ((TextView) mView.findViewById(R.id.group_info_create_tv))
                .setText(TimeUtils.getDate(1000L * groupInfo.create_date, "yyyy-MM-dd"));
    }
}
