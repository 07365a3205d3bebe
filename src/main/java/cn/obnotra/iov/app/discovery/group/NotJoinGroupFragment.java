/*
 * Shows one group's details to a user who is not a member. The data and the view can arrive in
 * either order. setGroupData stores the data and fills the view only if it already exists.
 * onCreateView builds the view and fills it only if data was stored earlier. showGroupData does
 * the filling. It uses the static helpers to hide blank texts and to turn member and car lists
 * into picture lists for the two GroupShowMemberView widgets.
 */
package cn.obnotra.iov.app.discovery.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.discovery.group.widjet.GroupShowMemberView;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.widget.GridViewNoVScroll;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of a group for a user who has not joined it: name, number, members and cars (their
 * pictures), labels, description, address and creation date. {@link JoinedGroupFragment} shows them
 * for a member.
 */
public class NotJoinGroupFragment extends BaseFragment {

    /**
     * Null until setGroupData gets a group. showGroupData is only reached when it is set.
     */
    GetGroupDetailTask.GroupInfo mGroupInfo;
    private View mView;
    private GroupTagGridAdapter mTagAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        // The tag adapter is made here, before any data can be shown, because showGroupData calls
        // mTagAdapter.setData.
        mTagAdapter = new GroupTagGridAdapter(mActivity);
        ((GridViewNoVScroll) mView.findViewById(R.id.group_info_tags_grid)).setAdapter(mTagAdapter);
        // This covers data set before the view existed. Data set later is shown by setGroupData.
        if (mGroupInfo != null) {
            showGroupData();
        }
        return mView;
    }

    /**
     * The fragment's layout (the members' details have their own).
     */
    int getLayoutId() {
        // The layout must hold every id that showGroupData looks up.
        return R.layout.group_not_join_fragment;
    }

    public void setGroupData(GetGroupDetailTask.GroupInfo groupInfo) {
        mGroupInfo = groupInfo;
        // Before onCreateView, mView is null, so only the data is stored. A null group leaves what
        // is already shown as it is.
        if (mView != null && groupInfo != null) {
            showGroupData();
        }
    }

    private void showGroupData() {
        GetGroupDetailTask.GroupInfo groupInfo = mGroupInfo;
        ((TextView) mView.findViewById(R.id.group_info_name_tv)).setText(groupInfo.gname);
        ((TextView) mView.findViewById(R.id.group_info_number_tv)).setText(groupInfo.gnumber);
        ((GroupShowMemberView) mView.findViewById(R.id.group_info_members_view))
                .setView(getMemberPictures(groupInfo.gmember), GroupDetailActivity.VIEW_TYPE_MEMBER, false, null);
        ((GroupShowMemberView) mView.findViewById(R.id.group_info_cars_view))
                .setView(getCarPictures(groupInfo.gcar), GroupDetailActivity.VIEW_TYPE_CAR, false, null);
        View tagsGrid = mView.findViewById(R.id.group_info_tags_grid);
        // With no labels the whole grid is gone, so the page leaves no empty space for it.
        // Otherwise it is made visible again, in case an earlier group had hidden it.
        if (groupInfo.glabel == null || groupInfo.glabel.isEmpty()) {
            ViewUtils.gone(tagsGrid);
        } else {
            ViewUtils.visible(tagsGrid);
            mTagAdapter.setData(groupInfo.glabel);
        }
        // The description and the address are each hidden when blank.
        setTextOrHide((TextView) mView.findViewById(R.id.group_info_desc_tv), groupInfo.gdes);
        setTextOrHide((TextView) mView.findViewById(R.id.group_info_address_tv), groupInfo.glocation);
        ((TextView) mView.findViewById(R.id.group_info_create_tv))
                .setText(TimeUtils.getDate(1000L * groupInfo.create_date, "yyyy-MM-dd"));
    }

    /**
     * Visibility is set in both branches so the view is right whatever the previous group left.
     */
    static void setTextOrHide(TextView textView, String text) {
        if (MyTextUtils.isBlank(text)) {
            ViewUtils.gone(textView);
        } else {
            ViewUtils.visible(textView);
            textView.setText(text);
        }
    }

    /**
     * Returns a new list with one picture per member, in the members' order, and an empty list for
     * null. A member with no picture still adds its null, so the count matches the members.
     */
    static ArrayList<String> getMemberPictures(List<GetGroupDetailTask.GroupMember> members) {
        ArrayList<String> pictures = new ArrayList<>();
        if (members != null) {
            for (GetGroupDetailTask.GroupMember member : members) {
                pictures.add(member.upic);
            }
        }
        return pictures;
    }

    /**
     * Works as getMemberPictures does, using each car's cpic.
     */
    static ArrayList<String> getCarPictures(List<GetGroupDetailTask.GroupCar> cars) {
        ArrayList<String> pictures = new ArrayList<>();
        if (cars != null) {
            for (GetGroupDetailTask.GroupCar car : cars) {
                pictures.add(car.cpic);
            }
        }
        return pictures;
    }
}
