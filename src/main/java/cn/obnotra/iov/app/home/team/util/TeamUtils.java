package cn.obnotra.iov.app.home.team.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.chat.CircleChatActivity;
import cn.obnotra.iov.app.chat.ManChatActivity;
import cn.obnotra.iov.app.data.content.GroupInfo;
import cn.obnotra.iov.app.data.database.OpenHelperUserData;
import cn.obnotra.iov.app.data.database.util.DbUtils;
import cn.obnotra.iov.app.home.team.SwitchShowView;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.share.listener.BaseShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.GroupData;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.bean.TeamCreateRequest;
import cn.obnotra.iov.app.webapi.task.CreateTeamCircleTask;
import cn.obnotra.iov.app.webapi.task.CreateTeamTask;
import cn.obnotra.iov.app.webapi.task.GroupTeamStatusTask;
import cn.obnotra.iov.app.webapi.task.ObjectSwitchTeamTask;
import cn.obnotra.iov.app.webapi.task.QuoteTeamTask;
import cn.obnotra.iov.app.webapi.task.UpdateTeamTimeTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The team (location sharing) requests that several screens make: create a team in a group or
 * with a new group, change its time, leave it, switch between person and car, ask the team status
 * of groups, open a team's map, and the share dialog of a car's position.
 */
public class TeamUtils {

    /** Told whether a request went through. */
    public interface TaskCallBack {
        void onSuccess(boolean isSuccess);
    }

    /** External share types that the share-time screen knows (see ShareSelectTimeActivity). */
    private static final int EXTERNAL_SMS = 1;
    private static final int EXTERNAL_WEIXIN = 2;
    private static final int EXTERNAL_WEIXIN_CIRCLE = 3;
    private static final int EXTERNAL_QQ = 6;
    private static final int EXTERNAL_QZONE = 7;
    private static final int EXTERNAL_WEIBO = 8;
    private static final int EXTERNAL_COPY = 9;

    /**
     * The share dialog of a car's position: inside the app the car's position is shared in a
     * circle (circle picker); outside it the share-time screen makes the link for the platform.
     */
    public static void showTeamSharePlat(final Context context, final String carId, final boolean isFromCarCard,
                                         final PageInfo pageInfo) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        BaseShareListener listener = new BaseShareListener(activity, null) {
            @Override
            public void shareToKartor() {
                ActivityNav.car().startSelectCircleForTeam(context, carId, pageInfo);
            }

            @Override
            public void shareToWeiXin() {
                startShareByTime(EXTERNAL_WEIXIN);
            }

            @Override
            public void shareToFriendCircle() {
                startShareByTime(EXTERNAL_WEIXIN_CIRCLE);
            }

            @Override
            public void shareToQQ() {
                startShareByTime(EXTERNAL_QQ);
            }

            @Override
            public void shareToQzone() {
                startShareByTime(EXTERNAL_QZONE);
            }

            @Override
            public void shareToWeibo() {
                startShareByTime(EXTERNAL_WEIBO);
            }

            @Override
            public void shareToSMS() {
                startShareByTime(EXTERNAL_SMS);
            }

            @Override
            public void shareToCopy() {
                startShareByTime(EXTERNAL_COPY);
            }

            /** The share-time screen makes the link of the car (not of a circle) for the platform. */
            private void startShareByTime(int externalShareType) {
                ActivityNav.car().startTeamShareByTime(context, carId, null, true,
                        ShareUtils.ShareType.CIRCLE_TEAM, externalShareType, pageInfo);
            }
        };
        ShareUtils.showSharePlatformDialog(context, 0, listener, null, null);
    }

    /** Starts a team with the car in an existing group, then opens the group's team map. */
    public static void createTeamForExistGroup(final Activity activity, final BlockDialog blockDialog,
                                               final String groupId, String carId) {
        showDialog(blockDialog);
        UserWebService.getInstance().createTeam(true, groupId, carId,
                new DialogCallback<CreateTeamTask.QueryParams, CreateTeamTask.BodyJO, CreateTeamTask.ResJO>(activity, blockDialog) {
                    @Override
                    void onDone(CreateTeamTask.ResJO resJO) {
                        openTeamMapWithStatus(activity, blockDialog, groupId, null);
                    }
                });
    }

    /**
     * Starts a team with the given members in a new circle, then opens the new circle's team map.
     */
    public static void createTeamForCreatGroup(final Activity activity, final BlockDialog blockDialog,
                                               ArrayList<TeamCreateRequest> members) {
        showDialog(blockDialog);
        UserWebService.getInstance().createTeamCircle(true, members,
                new DialogCallback<CreateTeamCircleTask.QueryParams, CreateTeamCircleTask.BodyJO, CreateTeamCircleTask.ResJO>(activity, blockDialog) {
                    @Override
                    void onDone(CreateTeamCircleTask.ResJO resJO) {
                        if (resJO.result != null && resJO.result.gid != null) {
                            openTeamMapWithStatus(activity, blockDialog, resJO.result.gid, resJO.result.gtype);
                        }
                    }
                });
    }

    /**
     * Sets the team's time: a positive time (seconds) is the new duration from now, 0 stops the
     * team for everyone. The callback gets the time after the server took it.
     */
    public static void getUpdateTeam(final Activity activity, final BlockDialog blockDialog, String groupId,
                                     final long time, final TeamChangeTimeCallback callback) {
        showDialog(blockDialog);
        UserWebService.getInstance().updateTeamTime(true, groupId, time,
                new DialogCallback<UpdateTeamTimeTask.QueryParams, UpdateTeamTimeTask.Body, UpdateTeamTimeTask.ResJO>(activity, blockDialog) {
                    @Override
                    void onDone(UpdateTeamTimeTask.ResJO resJO) {
                        if (callback != null) {
                            callback.changeTime(time);
                        }
                    }
                });
    }

    /** Leaves the team; the screen finishes. */
    public static void getQuoteTeam(final Activity activity, final BlockDialog blockDialog, String groupId) {
        getQuoteTeam(activity, blockDialog, groupId, null);
    }

    /** Leaves the team; the callback (or, without one, the screen finishing) follows. */
    public static void getQuoteTeam(final Activity activity, final BlockDialog blockDialog, String groupId,
                                    final QuitTeamCallback callback) {
        showDialog(blockDialog);
        UserWebService.getInstance().quoteTeam(true, groupId,
                new DialogCallback<QuoteTeamTask.QueryParams, QuoteTeamTask.Body, QuoteTeamTask.ResJO>(activity, blockDialog) {
                    @Override
                    void onDone(QuoteTeamTask.ResJO resJO) {
                        if (callback != null) {
                            callback.callback();
                        } else {
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Switches what the user shows in the team ("1" person, "2" car). The switch is not clickable
     * while the request runs.
     */
    public static void getObjectSwitchTeam(final Activity activity, String groupId, String type,
                                           final SwitchShowView switchShowView, final TaskCallBack callBack) {
        if (switchShowView != null) {
            switchShowView.setClickable(false);
        }
        UserWebService.getInstance().objectSwitchTeam(true, groupId, type,
                new AppServerTaskCallback<ObjectSwitchTeamTask.QueryParams, ObjectSwitchTeamTask.Body, ObjectSwitchTeamTask.ResJO>() {
                    @Override
                    public void onSuccess(ObjectSwitchTeamTask.QueryParams queryParams, ObjectSwitchTeamTask.Body body,
                                          ObjectSwitchTeamTask.ResJO resJO) {
                        done(true);
                    }

                    @Override
                    public void onFailure(ObjectSwitchTeamTask.QueryParams queryParams, ObjectSwitchTeamTask.Body body,
                                          ObjectSwitchTeamTask.ResJO resJO) {
                        done(false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        done(false);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !activity.isFinishing();
                    }

                    private void done(boolean isSuccess) {
                        if (switchShowView != null) {
                            switchShowView.setClickable(true);
                        }
                        if (callBack != null) {
                            callBack.onSuccess(isSuccess);
                        }
                    }
                });
    }

    /** Asks the team status of the groups; the callback gets the list (null when none came). */
    public static void getGroupTeamStatus(final Activity activity, final BlockDialog blockDialog, List<String> groupIds,
                                          final TeamStatusCallback callback) {
        showDialog(blockDialog);
        GroupWebService.getInstance().getGroupTeamStatus(true, new ArrayList<String>(groupIds),
                new AppServerTaskCallback<GroupTeamStatusTask.QueryParams, GroupTeamStatusTask.BodyJO, GroupTeamStatusTask.ResJO>() {
                    @Override
                    public void onSuccess(GroupTeamStatusTask.QueryParams queryParams, GroupTeamStatusTask.BodyJO bodyJO,
                                          GroupTeamStatusTask.ResJO resJO) {
                        dismissDialog(blockDialog);
                        List<GroupTeamStatusTask.ResJO.Result.GroupStatusInfo> teams =
                                resJO.result != null ? resJO.result.gids : null;
                        saveTeamStatus(teams);
                        if (callback != null) {
                            callback.teamStatus(teams);
                        }
                    }

                    @Override
                    public void onFailure(GroupTeamStatusTask.QueryParams queryParams, GroupTeamStatusTask.BodyJO bodyJO,
                                          GroupTeamStatusTask.ResJO resJO) {
                        dismissDialog(blockDialog);
                        if (blockDialog != null) {
                            ToastUtils.showFailure(activity, resJO);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        dismissDialog(blockDialog);
                        if (blockDialog != null) {
                            ToastUtils.showError(activity);
                        }
                    }

                    @Override
                    public boolean acceptResp() {
                        return activity != null && !activity.isFinishing();
                    }
                });
    }

    /**
     * Opens the team map of the group (its circle chat showing the map); isFinish also closes the
     * calling screen.
     */
    public static void jumpTeamMap(Activity activity, String groupId, boolean isFinish) {
        GroupInfo groupInfo = GroupData.getInstance(activity).getGroupInfo(AppHelper.getInstance().getUserId(), groupId);
        String groupType = groupInfo != null ? groupInfo.groupType : null;
        ActivityNav.chat().startCircleChatStartMap(activity, groupId, groupType, getPageInfo(activity));
        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * Stores the end (seconds) of each group's team (table circle_team of the user), which the
     * team screens and the home cards read.
     */
    public static void saveTeamStatus(List<GroupTeamStatusTask.ResJO.Result.GroupStatusInfo> teams) {
        if (teams == null) {
            return;
        }
        for (GroupTeamStatusTask.ResJO.Result.GroupStatusInfo team : teams) {
            if (team != null && team.gid != null) {
                saveTeamEndTime(team.gid, team.end);
            }
        }
    }

    /** Stores the end (seconds) of the group's team. */
    public static void saveTeamEndTime(String groupId, long endTime) {
        ContentValues values = new ContentValues();
        values.put("group_id", groupId);
        values.put("team_end_time", endTime);
        DbUtils.updateOrInsertOneRow(OpenHelperUserData.getWritableDb(AppHelper.getInstance().getUserId()),
                "circle_team", values, "group_id=?", new String[]{groupId});
    }

    /** Reads the new team's end from the server (stored), then opens the team map. */
    private static void openTeamMapWithStatus(final Activity activity, BlockDialog blockDialog, final String groupId,
                                              final String groupType) {
        List<String> groupIds = new ArrayList<>();
        groupIds.add(groupId);
        getGroupTeamStatus(activity, blockDialog, groupIds, new TeamStatusCallback() {
            @Override
            public void teamStatus(List<GroupTeamStatusTask.ResJO.Result.GroupStatusInfo> teams) {
                openTeamMap(activity, groupId, groupType);
            }
        });
    }

    /**
     * After a team was started: a circle chat of the group shows its map in place; otherwise the
     * group's chat opens on the map, and a screen that is not a chat closes.
     */
    private static void openTeamMap(Activity activity, String groupId, String groupType) {
        if (activity instanceof CircleChatActivity && groupId.equals(((CircleChatActivity) activity).getGroupId())) {
            ((CircleChatActivity) activity).changeFragment(true, false);
            return;
        }
        if (groupType == null) {
            GroupInfo groupInfo = GroupData.getInstance(activity).getGroupInfo(AppHelper.getInstance().getUserId(), groupId);
            groupType = groupInfo != null ? groupInfo.groupType : null;
        }
        ActivityNav.chat().startCircleChatStartMap(activity, groupId, groupType, getPageInfo(activity));
        if (!(activity instanceof CircleChatActivity) && !(activity instanceof ManChatActivity)) {
            activity.finish();
        }
    }

    private static PageInfo getPageInfo(Activity activity) {
        return activity instanceof BaseActivity ? ((BaseActivity) activity).getPageInfo() : null;
    }

    private static void showDialog(BlockDialog blockDialog) {
        if (blockDialog != null) {
            blockDialog.show();
        }
    }

    private static void dismissDialog(BlockDialog blockDialog) {
        if (blockDialog != null) {
            blockDialog.dismiss();
        }
    }

    /** A request's answer while the block dialog shows: a failure or error is told; a success goes to onDone. */
    abstract static class DialogCallback<Q, B, R extends AppServerResJO> extends AppServerTaskCallback<Q, B, R> {
        private final Activity mActivity;
        private final BlockDialog mBlockDialog;

        DialogCallback(Activity activity, BlockDialog blockDialog) {
            mActivity = activity;
            mBlockDialog = blockDialog;
        }

        abstract void onDone(R resJO);

        @Override
        public void onSuccess(Q queryParams, B body, R resJO) {
            dismissDialog(mBlockDialog);
            onDone(resJO);
        }

        @Override
        public void onFailure(Q queryParams, B body, R resJO) {
            dismissDialog(mBlockDialog);
            ToastUtils.showFailure(mActivity, resJO);
        }

        @Override
        public void onError(Throwable error) {
            dismissDialog(mBlockDialog);
            ToastUtils.showError(mActivity);
        }

        @Override
        public boolean acceptResp() {
            return !mActivity.isFinishing();
        }
    }
}
