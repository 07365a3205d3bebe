/*
 * Starts the chat, car-message, circle, team, notification and ranking screens from one eagerly
 * created instance that holds no state. Each public method makes an explicit Intent for its target
 * activity, writes the extras that screen expects through IntentExtra setters, and starts it. The
 * overloads that take an Activity and a request code use startActivityForResult, so the screen's
 * result comes back to the caller. Where two entry points share extras, a private static builder
 * makes the Intent and the public method adds only what differs. Most methods also attach the
 * caller's PageInfo.
 */
package cn.obnotra.iov.app.sys.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.obnotra.iov.app.car.ImportCarMessageActivity;
import cn.obnotra.iov.app.chat.CarChatActivity;
import cn.obnotra.iov.app.chat.CarChatSettingActivity;
import cn.obnotra.iov.app.chat.CircleAddFriendActivity;
import cn.obnotra.iov.app.chat.CircleCarPermissionActivity;
import cn.obnotra.iov.app.chat.CircleChatActivity;
import cn.obnotra.iov.app.chat.DevicePositionActivity;
import cn.obnotra.iov.app.chat.FriendChatSettingActivity;
import cn.obnotra.iov.app.chat.ManChatActivity;
import cn.obnotra.iov.app.chat.MapLocationActivity;
import cn.obnotra.iov.app.chat.ServiceProviderChatActivity;
import cn.obnotra.iov.app.chat.UpdateCarPermissionActivity;
import cn.obnotra.iov.app.data.content.CircleCarPermissionTemplate;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.discovery.group.GroupDetailActivity;
import cn.obnotra.iov.app.home.team.DestinationActivity;
import cn.obnotra.iov.app.home.team.TeamMemberActivity;
import cn.obnotra.iov.app.home.team.TeamTransferActivity;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.notify.dynamicmsg.DynamicNotifyActivity;
import cn.obnotra.iov.app.notify.eventmsg.EventNotifyActivity;
import cn.obnotra.iov.app.notify.groupmsg.AlertGroupMessagesActivity;
import cn.obnotra.iov.app.notify.groupmsg.GroupMsg;
import cn.obnotra.iov.app.notify.scoremsg.ScoreNotifyActivity;
import cn.obnotra.iov.app.notify.servemsg.ServerNotifyActivity;
import cn.obnotra.iov.app.ranking.RankDetailActivity;
import cn.obnotra.iov.app.ranking.RankingActivity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.webapi.entity.PassPointResJo;
import cn.obnotra.iov.app.webapi.task.GetGroupTeamMemberListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Eager, stateless singleton for the chat, team, notification and ranking screens. Each method
 * builds an explicit Intent with the extras the target screen reads and starts it.
 */
public class ActivityNavChat {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking. The
     * object has no fields for callers to share.
     */
    private static ActivityNavChat ourInstance = new ActivityNavChat();

    public static ActivityNavChat getInstance() {
        return ourInstance;
    }

    /**
     * Private, so getInstance is the only way to reach the instance.
     */
    private ActivityNavChat() {
    }

    //车聊天
    public void startCarChat(Context context, String groupId, String carId, PageInfo info) {
        // Car chat is keyed by both the group id and the car id. The settings screen below takes
        // the identical pair, so a caller holding one can open the other.
        Intent intent = new Intent(context, CarChatActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    public void startCarChatSettingActivity(Context context, String groupId, String carId, PageInfo info) {
        Intent intent = new Intent(context, CarChatSettingActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //重要车辆消息
    public void startCarImportMessageActivity(Context context, String carId, String userId, PageInfo info) {
        // Goes through the shared builder, so this entry and the notification entry send identical
        // car id, user id and page info extras.
        context.startActivity(carImportMessageIntent(context, carId, userId, info));
    }

    /**
     * 重要车辆消息，从通知（推送、锁屏）打开：同上，并让页面在锁屏上方显示
     */
    public void startCarImportMessageActivityFromNotify(Activity activity, String carId, String userId, PageInfo info) {
        Intent intent = carImportMessageIntent(activity, carId, userId, info);
        // Added after the shared builder, making it the only extra that differs from
        // startCarImportMessageActivity.
        IntentExtra.setDismissLockScreen(intent, true);
        activity.startActivity(intent);
    }

    /**
     * Builds the car message Intent without starting it, so callers can add extras and choose how
     * to start it.
     */
    private static Intent carImportMessageIntent(Context context, String carId, String userId, PageInfo info) {
        Intent intent = new Intent(context, ImportCarMessageActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setUserId(intent, userId);
        IntentExtra.setPageInfo(intent, info);
        return intent;
    }

    public void startCircleAddFriendActivity(Context context, String groupId, String groupType, PageInfo info) {
        // Opens the add-friend screen for a circle, keyed by group id and group type.
        Intent intent = new Intent(context, CircleAddFriendActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupType(intent, groupType);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    /**
     * activityDescription is the caller's TAG; the permission screen compares it with the TAGs
     * of the screens it knows.
     */
    public void startCircleCarPermission(Context context, String carId, String groupId,
                                         String activityDescription, PageInfo info) {
        // Without a request code this overload gets no result back; use one of the Activity
        // overloads to receive one.
        context.startActivity(circleCarPermissionIntent(context, carId, groupId, activityDescription, info));
    }

    /**
     * For a car not yet in any group (a group being made): no group id; result under requestCode.
     */
    public void startCircleCarPermission(Activity activity, String carId, String activityDescription,
                                         int requestCode, PageInfo info) {
        // Passes null as the group id to the full overload, which hands it to
        // IntentExtra.setGroupId unchanged.
        startCircleCarPermission(activity, carId, null, activityDescription, requestCode, info);
    }

    public void startCircleCarPermission(Activity activity, String carId, String groupId,
                                         String activityDescription, int requestCode, PageInfo info) {
        // The screen's result arrives in this activity's onActivityResult under requestCode.
        activity.startActivityForResult(circleCarPermissionIntent(activity, carId, groupId, activityDescription, info),
                requestCode);
    }

    /**
     * Shared by all three permission overloads, so the four extras stay identical whether or not a
     * result is expected.
     */
    private static Intent circleCarPermissionIntent(Context context, String carId, String groupId,
                                                    String activityDescription, PageInfo info) {
        Intent intent = new Intent(context, CircleCarPermissionActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setActivityDescription(intent, activityDescription);
        IntentExtra.setPageInfo(intent, info);
        return intent;
    }

    //群聊天
    public void startCircleChat(Context context, String groupId, String groupType, PageInfo info) {
        // Opens the circle chat on its normal view. The only difference from
        // startCircleChatStartMap is the isStartMap flag.
        Intent intent = new Intent(context, CircleChatActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupType(intent, groupType);
        // false keeps the chat view first; the map variant below writes true.
        IntentExtra.setIsStartMap(intent, false);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //群聊天，直接显示地图（位置共享）
    public void startCircleChatStartMap(Context context, String groupId, String groupType, PageInfo info) {
        Intent intent = new Intent(context, CircleChatActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupType(intent, groupType);
        // Everything else matches startCircleChat, so both entries open the same chat.
        IntentExtra.setIsStartMap(intent, true);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //动态通知
    public void startDynamicNotify(Context context, PageInfo info) {
        // The notification list screens take no ids, only the page info.
        Intent intent = new Intent(context, DynamicNotifyActivity.class);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //活动通知
    public void startEventNotify(Context context, PageInfo info) {
        Intent intent = new Intent(context, EventNotifyActivity.class);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //群消息
    public void startGroupMsgList(Context context, PageInfo info) {
        Intent intent = new Intent(context, AlertGroupMessagesActivity.class);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    /**
     * 群消息详情: the detail of the circle that the stored group notification ("92") with the id is
     * about.
     */
    public void startGroupMsgDetail(Context context, String messageId, PageInfo info) {
        // Resolves the circle id before starting. It loads the stored notification of type "92"
        // for this message id, parses its JSON body into GroupMsg and takes data.gid.
        Intent intent = new Intent(context, GroupDetailActivity.class);
        // The user id comes from AppHelper, not from a parameter, so the lookup covers only the
        // logged-in user's notices.
        Message notice = AppHelper.getInstance().getNotifyMessageController()
                .getMessage(AppHelper.getInstance().getUserId(), messageId, "92");
        GroupMsg msg = notice == null ? null : MyJsonUtils.jsonToBean(notice.msgBody, GroupMsg.class);
        // If the notice is missing, or the parsed GroupMsg or its data is null, the group id extra
        // is null. The message id is still passed in every case.
        IntentExtra.setGroupId(intent, msg == null || msg.data == null ? null : msg.data.gid);
        IntentExtra.setMessageId(intent, messageId);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //积分通知
    public void startScoreNotify(Context context, PageInfo info) {
        Intent intent = new Intent(context, ScoreNotifyActivity.class);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //服务通知
    public void startServiceNotify(Context context, PageInfo info) {
        Intent intent = new Intent(context, ServerNotifyActivity.class);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    public void startFriendChatSetting(Context context, String groupId, String groupType, PageInfo info) {
        // Friend chat settings take the same group id and type as the one-to-one chat, so both can
        // be opened from the same values.
        Intent intent = new Intent(context, FriendChatSettingActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupType(intent, groupType);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //单聊
    public void startManChat(Context context, String groupId, String groupType, PageInfo info) {
        Intent intent = new Intent(context, ManChatActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupType(intent, groupType);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //单聊中的设备位置
    public void startManPos(Context context, String groupId, String groupType, PageInfo info) {
        // Shows a device's position inside a one-to-one chat, keyed by the same group id and type
        // as the chat itself.
        Intent intent = new Intent(context, DevicePositionActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupType(intent, groupType);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //地图上显示一个位置
    public void startMapLocation(Context context, String displayName, double lat, double lng,
                                 int positionType, PageInfo info) {
        // Context overload: no car id and no result. The Activity overload below adds both.
        context.startActivity(mapLocationIntent(context, displayName, lat, lng, positionType, info));
    }

    //地图上显示车辆位置，结果回到调用页
    public void startMapLocation(Activity activity, String displayName, double lat, double lng,
                                 int positionType, String carId, int requestCode, PageInfo info) {
        Intent intent = mapLocationIntent(activity, displayName, lat, lng, positionType, info);
        // The car id is set only here, after the shared builder, so the Context overload writes no
        // car id extra.
        IntentExtra.setCarId(intent, carId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shared by both map overloads. Lat and lng travel as separate doubles next to the display
     * name and position type.
     */
    private static Intent mapLocationIntent(Context context, String displayName, double lat, double lng,
                                            int positionType, PageInfo info) {
        Intent intent = new Intent(context, MapLocationActivity.class);
        IntentExtra.setDisplayName(intent, displayName);
        IntentExtra.setPositionLat(intent, lat);
        IntentExtra.setPositionLng(intent, lng);
        IntentExtra.setPositionType(intent, positionType);
        IntentExtra.setPageInfo(intent, info);
        return intent;
    }

    //排行详情
    public void startRankMileageActivity(Context context, String carId, String rankType, PageInfo info) {
        // The rank type string is passed through unchanged, together with the car id.
        Intent intent = new Intent(context, RankDetailActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setRankType(intent, rankType);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //排行榜
    public void startRanking(Context context, String carId, PageInfo info) {
        Intent intent = new Intent(context, RankingActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //服务商聊天
    public void startServiceProviderChat(Context context, String merchantId, String groupId,
                                         String groupType, String merchantName) {
        // Delegates with info set to null, for callers that have no page info.
        startServiceProviderChat(context, merchantId, groupId, groupType, merchantName, null);
    }

    public void startServiceProviderChat(Context context, String merchantId, String groupId,
                                         String groupType, String merchantName, PageInfo info) {
        // Writes the merchant id and name next to the group id and type, plus page info.
        Intent intent = new Intent(context, ServiceProviderChatActivity.class);
        IntentExtra.setMerchantId(intent, merchantId);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupType(intent, groupType);
        IntentExtra.setMerchantName(intent, merchantName);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //车队目的地
    public void startTeamDestination(Activity activity, String groupId, ArrayList<PassPointResJo> passPoints,
                                     int requestCode, PageInfo info) {
        // Always started for a result. The pass points are handed over as an ArrayList, and the
        // screen's answer comes back under requestCode.
        Intent intent = new Intent(activity, DestinationActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setPassPoints(intent, passPoints);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivityForResult(intent, requestCode);
    }

    //车队成员
    public void startTeamJoinMember(Activity activity, String groupId, String headMemberId,
                                    List<GetGroupTeamMemberListTask.ResJO.Member> members,
                                    int requestCode, PageInfo info) {
        // Short form: the member screen without the header sign and the share switch, whose extras
        // are simply not written.
        activity.startActivityForResult(teamMemberIntent(activity, groupId, headMemberId, members, info), requestCode);
    }

    public void startTeamJoinMember(Activity activity, String groupId, String headMemberId, String headSign,
                                    List<GetGroupTeamMemberListTask.ResJO.Member> members, int positionShareSwitch,
                                    int requestCode, PageInfo info) {
        // Builds the common member Intent first, then adds the header sign and the position share
        // switch.
        Intent intent = teamMemberIntent(activity, groupId, headMemberId, members, info);
        IntentExtra.setTeamMemberHeaderSign(intent, headSign);
        IntentExtra.setPositionShareSwitch(intent, positionShareSwitch);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * headMemberId goes into the generic user-id extra, not into a dedicated leader extra.
     */
    private static Intent teamMemberIntent(Activity activity, String groupId, String headMemberId,
                                           List<GetGroupTeamMemberListTask.ResJO.Member> members, PageInfo info) {
        Intent intent = new Intent(activity, TeamMemberActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setUserId(intent, headMemberId);
        IntentExtra.setTeamMemberList(intent, members);
        IntentExtra.setPageInfo(intent, info);
        return intent;
    }

    //车队领队转让
    public void startTeamTransfer(Activity activity, String groupId, String headId,
                                  List<GetGroupTeamMemberListTask.ResJO.Member> members, int requestCode) {
        // Unlike the other team screens, this one writes no PageInfo extra. As in
        // teamMemberIntent, the leader id goes into the user-id extra.
        Intent intent = new Intent(activity, TeamTransferActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setUserId(intent, headId);
        IntentExtra.setTeamMemberList(intent, members);
        activity.startActivityForResult(intent, requestCode);
    }

    //修改车辆权限模板
    public void startUpdateCarPermission(Context context, CircleCarPermissionTemplate template, PageInfo info) {
        // Passes the whole permission template object as one extra rather than an id.
        Intent intent = new Intent(context, UpdateCarPermissionActivity.class);
        IntentExtra.setCarPermissionModel(intent, template);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }
}
