/*
 * Builds on NotJoinGroupFragment's view and overrides getLayoutId to name its own layout. It adds
 * taps on the members and cars areas that open the member manager and the car list for the group.
 * Both taps read the inherited mGroupInfo at tap time, so they do nothing while it is null.
 */
package cn.obnotra.iov.app.discovery.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.cstonline.kartor3.R;

/**
 * The details of a group for one of its members: name, number, members and cars (their pictures;
 * a tap opens the member list or the car list), labels, description, address and creation date.
 */
public class JoinedGroupFragment extends NotJoinGroupFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view returned by super must contain both ids, else findViewById returns null and
        // setting the listener fails.
        view.findViewById(R.id.group_info_members_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupInfo != null) {
                    // Passes the normal operation code, the user's role in the group, this
                    // screen's page info and the whole group info.
                    ActivityNavDiscovery.getInstance().startGroupMemberManagerActivity(mActivity, mGroupInfo.gid,
                            GroupMemberManagerActivity.Operation.NORMAL.getOperaCode(), mGroupInfo.role,
                            ((BaseActivity) mActivity).getPageInfo(), mGroupInfo);
                }
            }
        });
        view.findViewById(R.id.group_info_cars_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupInfo != null) {
                    // The car list needs only the group id and this screen's page info.
                    ActivityNavDiscovery.getInstance().startGroupCarsActivity(mActivity, mGroupInfo.gid,
                            ((BaseActivity) mActivity).getPageInfo());
                }
            }
        });
        return view;
    }

    @Override
    int getLayoutId() {
        return R.layout.group_joined_fragment;
    }
}
