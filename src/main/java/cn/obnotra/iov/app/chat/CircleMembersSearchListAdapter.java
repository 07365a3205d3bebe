package cn.obnotra.iov.app.chat;

import android.app.Activity;

import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;

import java.util.ArrayList;

/**
 * The circle members matching a search: avatar, display name and plate, in the rows of
 * {@link CircleMembersListAdapter} (no sections; no remove button, whatever inEdit says).
 */
public class CircleMembersSearchListAdapter extends CircleMembersListAdapter {

    public CircleMembersSearchListAdapter(String userId, String circleId, Activity activity,
                                          ArrayList<GetGroupInfoAndMemberTask.ResJO.Member> members,
                                          ArrayList<GetGroupInfoAndMemberTask.ResJO.Member> allMembers, boolean inEdit) {
        super(activity, userId, circleId, null, null, members);
    }

    public void setArguments(ArrayList<GetGroupInfoAndMemberTask.ResJO.Member> members,
                             ArrayList<GetGroupInfoAndMemberTask.ResJO.Member> allMembers, boolean inEdit) {
        setDataList(members, null);
    }
}
