/*
 * Builds request parameters for car-circle server calls and starts the matching task. Each public
 * method copies the current user id and session id from the base service, fills in the fields for
 * that call, constructs a task with the caller's cache flag and callback, and returns the handle
 * from execute. The single instance lives in a static field that init must set before getInstance
 * is used.
 */
package cn.obnotra.iov.app.service;

import android.content.Context;

import cn.obnotra.iov.app.appserver.task.DelCircleMemberTask;
import cn.obnotra.iov.app.appserver.task.GetCircleCarListTask;
import cn.obnotra.iov.app.appserver.task.ModifyCircleNameTask;
import cn.obnotra.iov.app.appserver.task.SetCircleMsgRemindTask;
import cn.obnotra.iov.app.appserver.task.ShareTrackTask;
import cn.obnotra.iov.app.appserver.task.UpdateMyCarLocationShareTimeTask;
import cn.obnotra.iov.app.appserverlib.AppServerResJO;
import cn.obnotra.iov.app.appserverlib.AppServerTaskCallback;
import cn.obnotra.iov.app.appserverlib.AppServerTaskHandle;

import java.util.ArrayList;

public final class AppServerChatService extends BaseAppServerService {
    /**
     * Null until init runs; each later init call replaces it with a new instance.
     */
    private static AppServerChatService sInstance;

    private AppServerChatService(Context appContext) {
        super(appContext);
    }

    /**
     * Throws a RuntimeException whose message says init must be called first, instead of creating
     * the instance lazily, because only init receives the Context the constructor needs.
     */
    public static AppServerChatService getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("必须先调用init方法");
        }
        return sInstance;
    }

    /**
     * Not guarded: calling it again discards the earlier instance, and callers still holding the
     * old one keep using a separate object.
     */
    public static void init(Context appContext) {
        sInstance = new AppServerChatService(appContext);
    }

    /**
     * 修改车友圈名称
     */
    public AppServerTaskHandle modifyCircleName(boolean isCache, String groupId, String BmName,
                                                AppServerTaskCallback<Void, AppServerResJO> callback) {
        // The user id and session id are read when the method is called, so a later login change
        // is seen by the next call but not by a task already built.
        ModifyCircleNameTask.TaskParams params = new ModifyCircleNameTask.TaskParams();
        params.userId = getUserId();
        params.sessionId = getSessionId();

        params.gid = groupId;
        params.name = BmName;

        return new ModifyCircleNameTask(isCache, callback).execute(params);
    }

    /**
     * 车友圈踢人
     */
    public AppServerTaskHandle delCircleMember(boolean isCache, String groupId, String memberId, int memberType, AppServerTaskCallback<Void, AppServerResJO> callback) {
        DelCircleMemberTask.TaskParams params = new DelCircleMemberTask.TaskParams();
        params.userId = getUserId();
        params.sessionId = getSessionId();

        params.gid = groupId;

        // The task accepts a list of members, but this method always sends exactly one item
        // pairing memberId with memberType, so removing several members takes several calls.
        ArrayList<DelCircleMemberTask.ReqBodyJO.Item> members = new ArrayList<>();
        DelCircleMemberTask.ReqBodyJO.Item item = new DelCircleMemberTask.ReqBodyJO.Item();
        item.mid = memberId;
        item.mtype = memberType;
        members.add(item);
        params.members = members;

        return new DelCircleMemberTask(isCache, callback).execute(params);
    }

    /**
     * 设置车友圈是否接收消息
     */
    public AppServerTaskHandle setCircleMsgRemind(boolean isCache, String groupId, int isReceive, AppServerTaskCallback<Void, AppServerResJO> callback) {
        SetCircleMsgRemindTask.TaskParams params = new SetCircleMsgRemindTask.TaskParams();
        params.userId = getUserId();
        params.sessionId = getSessionId();

        params.gid = groupId;
        // No range check is made here; the int goes out as given in the remind field.
        params.remind = isReceive;

        return new SetCircleMsgRemindTask(isCache, callback).execute(params);
    }

    /**
     * 分享爱车轨迹
     */
    public AppServerTaskHandle shareCarTrack(boolean isCache, String carId, long beginTime, long endTime,
                                             String beginAddress, String endAddress, double km, double oil, float minute,
                                             AppServerTaskCallback<ShareTrackTask.ResJO.Result, ShareTrackTask.ResJO> callback) {
        ShareTrackTask.TaskParams params = new ShareTrackTask.TaskParams();
        params.userId = getUserId();
        params.sessionId = getSessionId();

        // Trip values are copied one-to-one: beginTime and endTime become start and end, km
        // becomes mile, oil becomes fuel and minute becomes duration, with no unit conversion and
        // no check that start precedes end.
        params.cid = carId;
        params.start = beginTime;
        params.end = endTime;
        params.saddress = beginAddress;
        params.eaddress = endAddress;
        params.mile = km;
        params.fuel = oil;
        params.duration = minute;

        return new ShareTrackTask(isCache, callback).execute(params);
    }

    /**
     * 获取车友圈中的车列表
     */
    public AppServerTaskHandle getCircleCarList(boolean isCache, String groupId,
                                                AppServerTaskCallback<GetCircleCarListTask.ResJO, GetCircleCarListTask.ResJO> callback) {
        // Unlike the other calls here, this callback uses the full ResJO as both its result type
        // and its response type.
        GetCircleCarListTask.TaskParams params = new GetCircleCarListTask.TaskParams();
        params.userId = getUserId();
        params.sessionId = getSessionId();

        params.gid = groupId;

        return new GetCircleCarListTask(isCache, callback).execute(params);
    }

    /**
     * Sends groupId, carId and time as gid, cid and end to UpdateMyCarLocationShareTimeTask; time
     * is passed through without conversion.
     */
    public AppServerTaskHandle setMyCarLocationShareTime(
            boolean isCache, String groupId, String carId, long time, AppServerTaskCallback<Void, AppServerResJO> callback) {
        UpdateMyCarLocationShareTimeTask.TaskParams params = new UpdateMyCarLocationShareTimeTask.TaskParams();
        params.userId = getUserId();
        params.sessionId = getSessionId();

        params.gid = groupId;
        params.cid = carId;
        params.end = time;

        return new UpdateMyCarLocationShareTimeTask(isCache, callback).execute(params);
    }
}
