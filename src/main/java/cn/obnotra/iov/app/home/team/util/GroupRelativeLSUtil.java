package cn.obnotra.iov.app.home.team.util;

import android.app.Activity;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.chat.CircleChatActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.task.AddTeamMemberTask;
import cn.obnotra.iov.app.webapi.task.CreateTeamTask;
import cn.obnotra.iov.app.webapi.task.GroupTeamStatusTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The location sharing of a group ("6"): the user joins the group's ongoing team, or, with
 * CREATE_JOIN_OPEN, starts one when none is going on; then the group's team map opens.
 */
public class GroupRelativeLSUtil {

    public enum ActionType {
        /** Join the ongoing sharing; nothing happens when none is going on. */
        JOIN,
        /** Join the ongoing sharing or start one, then open the map. */
        CREATE_JOIN_OPEN
    }

    private static final String GROUP_TYPE = "6";

    private BlockDialog mBlockDialog;

    public GroupRelativeLSUtil(Activity activity) {
        mBlockDialog = new BlockDialog(activity);
    }

    public void createOrJoinLS(final Activity activity, final String groupId, final ActionType actionType) {
        List<String> groupIds = new ArrayList<>();
        groupIds.add(groupId);
        TeamUtils.getGroupTeamStatus(activity, mBlockDialog, groupIds, new TeamStatusCallback() {
            @Override
            public void teamStatus(List<GroupTeamStatusTask.ResJO.Result.GroupStatusInfo> teams) {
                boolean isOngoing = teams != null && teams.size() > 0
                        && teams.get(0).end > System.currentTimeMillis() / 1000;
                if (isOngoing) {
                    joinTeam(activity, groupId);
                } else if (actionType == ActionType.CREATE_JOIN_OPEN) {
                    createTeam(activity, groupId);
                } else {
                    ToastUtils.show(activity, activity.getString(cn.cstonline.kartor3.R.string.team_end));
                }
            }
        });
    }

    private void joinTeam(final Activity activity, final String groupId) {
        mBlockDialog.show();
        UserWebService.getInstance().addTeamMember(true, groupId, null,
                new TeamUtils.DialogCallback<AddTeamMemberTask.QueryParams, AddTeamMemberTask.BodyJO, AddTeamMemberTask.ResJO>(activity, mBlockDialog) {
                    @Override
                    void onDone(AddTeamMemberTask.ResJO resJO) {
                        openMap(activity, groupId);
                    }
                });
    }

    private void createTeam(final Activity activity, final String groupId) {
        mBlockDialog.show();
        UserWebService.getInstance().createTeam(true, groupId, null,
                new TeamUtils.DialogCallback<CreateTeamTask.QueryParams, CreateTeamTask.BodyJO, CreateTeamTask.ResJO>(activity, mBlockDialog) {
                    @Override
                    void onDone(CreateTeamTask.ResJO resJO) {
                        // the new team's end is read (and stored) before its map opens
                        List<String> groupIds = new ArrayList<>();
                        groupIds.add(groupId);
                        TeamUtils.getGroupTeamStatus(activity, mBlockDialog, groupIds, new TeamStatusCallback() {
                            @Override
                            public void teamStatus(List<GroupTeamStatusTask.ResJO.Result.GroupStatusInfo> teams) {
                                openMap(activity, groupId);
                            }
                        });
                    }
                });
    }

    /** In the group's own chat the map is shown there; elsewhere the group's chat opens on the map. */
    private void openMap(Activity activity, String groupId) {
        if (activity instanceof CircleChatActivity
                && groupId.equals(((CircleChatActivity) activity).getGroupId())) {
            ((CircleChatActivity) activity).changeFragment(true, false);
        } else {
            ActivityNav.chat().startCircleChatStartMap(activity, groupId, GROUP_TYPE,
                    activity instanceof BaseActivity ? ((BaseActivity) activity).getPageInfo() : null);
        }
    }
}
