package cn.obnotra.iov.app.chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * The circle members matching a search: avatar, display name and plate.
 */
public class CircleMembersSearchListAdapter extends BaseAdapter {

    private String mUserId;
    private String mCircleId;
    private Activity mActivity;
    private ArrayList<GetGroupInfoAndMemberTask.ResJO.Member> mMembers;
    private ArrayList<GetGroupInfoAndMemberTask.ResJO.Member> mAllMembers;
    private boolean mInEdit;

    public CircleMembersSearchListAdapter(String userId, String circleId, Activity activity,
                                          ArrayList<GetGroupInfoAndMemberTask.ResJO.Member> members,
                                          ArrayList<GetGroupInfoAndMemberTask.ResJO.Member> allMembers, boolean inEdit) {
        mUserId = userId;
        mCircleId = circleId;
        mActivity = activity;
        setArguments(members, allMembers, inEdit);
    }

    public void setArguments(ArrayList<GetGroupInfoAndMemberTask.ResJO.Member> members,
                             ArrayList<GetGroupInfoAndMemberTask.ResJO.Member> allMembers, boolean inEdit) {
        mMembers = members == null ? new ArrayList<GetGroupInfoAndMemberTask.ResJO.Member>() : members;
        mAllMembers = allMembers;
        mInEdit = inEdit;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMembers.size();
    }

    @Override
    public GetGroupInfoAndMemberTask.ResJO.Member getItem(int position) {
        return mMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.circle_member_item, parent, false);
        }
        GetGroupInfoAndMemberTask.ResJO.Member member = getItem(position);
        ImageLoaderHelper.displayAvatar(member.path, (ImageView) convertView.findViewById(R.id.circle_member_avatar_iv));
        ((TextView) convertView.findViewById(R.id.circle_member_name_tv)).setText(member.getDisplayName());
        ((TextView) convertView.findViewById(R.id.circle_member_plate_tv)).setText(member.plate);
        ViewUtils.gone(convertView.findViewById(R.id.circle_member_remove_btn));
        return convertView;
    }
}
