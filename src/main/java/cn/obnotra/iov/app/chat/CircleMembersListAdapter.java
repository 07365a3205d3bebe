/*
 * Lists a circle's members with avatar, display name and plate, and in edit mode lets the user
 * remove other members. setDataList sets the members and the header positions, setArguments
 * switches edit mode, and getView shows each row's divider and remove button from these. A tap on
 * remove calls removeMember, which asks the server to delete the member and tells the DropResult
 * on success. The list itself is not changed, so the DropResult's owner has to update it.
 */
package cn.obnotra.iov.app.chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.ui.ItemListAdapter;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.DeleteGroupMemberTask;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * The members of a circle: avatar, display name and plate; a row before a section header has no
 * divider. In edit mode every member but the user has a remove button; a removal the server
 * accepts is reported to the DropResult. {@link CircleMembersSearchListAdapter} shows search results
 * in the same rows.
 */
public class CircleMembersListAdapter extends ItemListAdapter<GetGroupInfoAndMemberTask.ResJO.Member> {

    private Activity mActivity;
    private String mUserId;
    private String mCircleId;
    /**
     * Receives successful removals. It may be null, in which case a removal is only sent to the
     * server.
     */
    private DropResult mDropResult;
    /**
     * Positions whose row hides its divider.
     */
    private ArrayList<Integer> mHeaderPositions;
    private boolean mInEdit;

    public CircleMembersListAdapter(Activity activity, String userId, String circleId, DropResult dropResult,
                                    ArrayList<Integer> headerPositions,
                                    ArrayList<GetGroupInfoAndMemberTask.ResJO.Member> members) {
        // The superclass gets no list here; setDataList right after fills mList and the header
        // positions.
        super(activity, null);
        mActivity = activity;
        mUserId = userId;
        mCircleId = circleId;
        mDropResult = dropResult;
        setDataList(members, headerPositions);
    }

    /**
     * Turns edit mode on or off and redraws, which shows or hides the remove buttons.
     */
    public void setArguments(boolean inEdit) {
        mInEdit = inEdit;
        notifyDataSetChanged();
    }

    public void setDataList(ArrayList<GetGroupInfoAndMemberTask.ResJO.Member> members, ArrayList<Integer> headerPositions) {
        // Null members or positions become empty lists, so getView can call contains without null
        // checks.
        mList = members == null ? new ArrayList<GetGroupInfoAndMemberTask.ResJO.Member>() : members;
        mHeaderPositions = headerPositions == null ? new ArrayList<Integer>() : headerPositions;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.circle_member_item, parent, false);
        }
        final GetGroupInfoAndMemberTask.ResJO.Member member = getItem(position);
        ImageLoaderHelper.displayAvatar(member.path, (ImageView) convertView.findViewById(R.id.circle_member_avatar_iv));
        ((TextView) convertView.findViewById(R.id.circle_member_name_tv)).setText(member.getDisplayName());
        ((TextView) convertView.findViewById(R.id.circle_member_plate_tv)).setText(member.plate);
        View divider = convertView.findViewById(R.id.circle_member_divider);
        if (mHeaderPositions.contains(position)) {
            ViewUtils.gone(divider);
        } else {
            ViewUtils.visible(divider);
        }
        View removeBtn = convertView.findViewById(R.id.circle_member_remove_btn);
        // The user's own row never gets a remove button. mUserId must not be null, because equals
        // is called on it.
        if (mInEdit && !mUserId.equals(member.mid)) {
            ViewUtils.visible(removeBtn);
            // The listener is set on every bind because rows are recycled; it captures this row's
            // position and member id.
            removeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeMember(position, member.mid);
                }
            });
        } else {
            ViewUtils.gone(removeBtn);
        }
        return convertView;
    }

    private void removeMember(final int position, final String mid) {
        // Sends the deletion for this circle and member id; nothing in the list changes until the
        // DropResult reacts.
        GroupWebService.getInstance().deleteGroupMember(mCircleId, mid,
                new MyAppServerTaskCallback<DeleteGroupMemberTask.QueryParams, DeleteGroupMemberTask.Body, DeleteGroupMemberTask.ResJO>() {
                    @Override
                    public void onSuccess(DeleteGroupMemberTask.QueryParams queryParams, DeleteGroupMemberTask.Body body, DeleteGroupMemberTask.ResJO resJO) {
                        if (mDropResult != null) {
                            // The same row position is passed as both newIndex and oldIndex,
                            // together with the removed member's id.
                            mDropResult.success(position, position, mid);
                        }
                    }

                    @Override
                    public void onFailure(DeleteGroupMemberTask.QueryParams queryParams, DeleteGroupMemberTask.Body body, DeleteGroupMemberTask.ResJO resJO) {
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Responses that arrive after the activity starts finishing are dropped.
                        return !mActivity.isFinishing();
                    }
                });
    }

    /**
     * A member was removed from the circle.
     */
    public interface DropResult {
        /**
         * Here newIndex and oldIndex are row positions in the adapter's list, and dropMid is the
         * id of the removed member.
         */
        void success(int newIndex, int oldIndex, String dropMid);
    }
}
