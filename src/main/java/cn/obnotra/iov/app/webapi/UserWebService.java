/*
 * Turns each user-facing server operation into a request task and sends it. Every method fills a
 * QueryParams object and, for calls with a body, a BodyJO or Body object, then dispatches the task
 * in one of two ways. Methods that return an HttpTaskHandle pass the task class, params and body
 * to getAppServerTaskManager(). Void methods build the task themselves and hand it to the shared
 * VolleyRequestManager, so their caller gets nothing back to track. Most methods stamp the current
 * user id and session id from the WebService base onto the params. Results reach the caller only
 * through the supplied callback, and one static instance is used, so init must run with a Context
 * before any getInstance call.
 */
package cn.obnotra.iov.app.webapi;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

import cn.obnotra.iov.app.data.content.ServerContactData;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerGetTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.APIUtils;
import cn.obnotra.iov.app.util.AppUtils;
import cn.obnotra.iov.app.webapi.bean.TeamCreateRequest;
import cn.obnotra.iov.app.webapi.bean.UserImageRequest;
import cn.obnotra.iov.app.webapi.callback.GetFriendInfoTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetFriendsListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetMyInfoTaskCallback_V32;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UpdateMobileNumTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UpdateMyInfoByGuideTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UpdateMyInfoDynamicFieldTaskCallback;
import cn.obnotra.iov.app.webapi.entity.PassPointResJo;
import cn.obnotra.iov.app.webapi.task.AddFriendTask;
import cn.obnotra.iov.app.webapi.task.AddInterestLabelTask;
import cn.obnotra.iov.app.webapi.task.AddTeamMemberTask;
import cn.obnotra.iov.app.webapi.task.AddUserAlbumTask;
import cn.obnotra.iov.app.webapi.task.ContactSynchronizationTask;
import cn.obnotra.iov.app.webapi.task.CreateTeamCircleTask;
import cn.obnotra.iov.app.webapi.task.CreateTeamTask;
import cn.obnotra.iov.app.webapi.task.DeFriendCancelTask;
import cn.obnotra.iov.app.webapi.task.DeFriendTask;
import cn.obnotra.iov.app.webapi.task.DecodeQRCodeContentTask;
import cn.obnotra.iov.app.webapi.task.DeleteFriendTask;
import cn.obnotra.iov.app.webapi.task.GetBlackListTask;
import cn.obnotra.iov.app.webapi.task.GetContactsListTask;
import cn.obnotra.iov.app.webapi.task.GetFriendInfoTask;
import cn.obnotra.iov.app.webapi.task.GetFriendSearchListTask;
import cn.obnotra.iov.app.webapi.task.GetFriendsListTask;
import cn.obnotra.iov.app.webapi.task.GetInterestTagTask;
import cn.obnotra.iov.app.webapi.task.GetInvalidationTask;
import cn.obnotra.iov.app.webapi.task.GetLibaoScoreTask;
import cn.obnotra.iov.app.webapi.task.GetMyInfoTask_V32;
import cn.obnotra.iov.app.webapi.task.GetParkingByCoordinateTask;
import cn.obnotra.iov.app.webapi.task.GetParkingByRegionTask;
import cn.obnotra.iov.app.webapi.task.GetServiceTypeTask;
import cn.obnotra.iov.app.webapi.task.GetUserEventTopicGroupNumTask;
import cn.obnotra.iov.app.webapi.task.GetUserNewDynamicTask;
import cn.obnotra.iov.app.webapi.task.GetvalidationSMSTask;
import cn.obnotra.iov.app.webapi.task.LogoutTask;
import cn.obnotra.iov.app.webapi.task.ObjectSwitchTeamTask;
import cn.obnotra.iov.app.webapi.task.PassPointModTask;
import cn.obnotra.iov.app.webapi.task.QueryUserAwardTask;
import cn.obnotra.iov.app.webapi.task.QuoteTeamTask;
import cn.obnotra.iov.app.webapi.task.ReportAppInfoTask;
import cn.obnotra.iov.app.webapi.task.ResetLoginPwdTask;
import cn.obnotra.iov.app.webapi.task.ResetPayPwdTask;
import cn.obnotra.iov.app.webapi.task.SendPointsGrowUpTask;
import cn.obnotra.iov.app.webapi.task.SetDisturbModeTask;
import cn.obnotra.iov.app.webapi.task.SetFriendRequestVerityTask;
import cn.obnotra.iov.app.webapi.task.SetFriendVerityAuthorizeTask;
import cn.obnotra.iov.app.webapi.task.SetMessagePushTypeTask;
import cn.obnotra.iov.app.webapi.task.TeamOuterShareTask;
import cn.obnotra.iov.app.webapi.task.UpdateAlreadyLicenseTask;
import cn.obnotra.iov.app.webapi.task.UpdateFriendRemarkTask;
import cn.obnotra.iov.app.webapi.task.UpdateKartorNumTask;
import cn.obnotra.iov.app.webapi.task.UpdateMobileNumTask;
import cn.obnotra.iov.app.webapi.task.UpdateMyInfoByGuideTask;
import cn.obnotra.iov.app.webapi.task.UpdateMyInfoDynamicFieldTask;
import cn.obnotra.iov.app.webapi.task.UpdateParkingInfoTask;
import cn.obnotra.iov.app.webapi.task.UpdateTeamTimeTask;
import cn.obnotra.iov.app.webapi.task.UpdateUserLocationTask;
import cn.obnotra.iov.app.webapi.task.UpdateVerifyInfoTask;
import cn.obnotra.iov.app.webapi.task.VerifyPasswordTask;
import cn.obnotra.iov.app.webapi.task.VerifyVerifyV420Task;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * Singleton with a private constructor. Each request method calls getUserId() and getSessionId()
 * at the moment it builds its params, so a request built after the session changes carries the new
 * values. A returned handle comes only from the task-manager path; the VolleyRequestManager path
 * returns nothing.
 */
public final class UserWebService extends WebService {

    /**
     * Stays null until init assigns it, and getInstance checks exactly that. Calling init again
     * replaces it with a new instance, and getInstance then returns the new one.
     */
    private static UserWebService sInstance;

    /**
     * Fetches the block list. Only the user id and session id are sent. The task goes straight to
     * VolleyRequestManager with null as its third argument, and the method returns void, so the
     * caller follows the request only through the callback.
     */
    public void getBlackList(boolean shouldCache, MyAppServerGetTaskCallback<GetBlackListTask.QueryParams, GetBlackListTask.ResJo> callback) {
        GetBlackListTask.QueryParams queryParams = new GetBlackListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetBlackListTask task = new GetBlackListTask(queryParams, callback);
        // shouldCache is forwarded unchanged; this method applies no caching rule of its own.
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Adds blackUserId to the caller's block list. The target id travels in the body, while the
     * caller's own identity travels in the query params. cancelPullBack sends the same body shape
     * to DeFriendCancelTask.
     */
    public void pullBackUser(boolean shouldCache, String blackUserId, MyAppServerTaskCallback<DeFriendTask.QueryParams, DeFriendTask.BodyJO, AppServerResJO> appServerTaskCallback) {
        DeFriendTask.QueryParams queryParams = new DeFriendTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        DeFriendTask.BodyJO bodyJo = new DeFriendTask.BodyJO();
        bodyJo.blackUserId = blackUserId;

        DeFriendTask task = new DeFriendTask(queryParams, bodyJo, appServerTaskCallback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Undoes pullBackUser. It has the same params and body fields and the same dispatch, and
     * differs only in the task class built. Changing one of the pair usually means changing the
     * other.
     */
    public void cancelPullBack(boolean shouldCache, String blackUserId, MyAppServerTaskCallback<DeFriendCancelTask.QueryParams, DeFriendCancelTask.BodyJO, AppServerResJO> appServerTaskCallback) {
        DeFriendCancelTask.QueryParams queryParams = new DeFriendCancelTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        DeFriendCancelTask.BodyJO bodyJo = new DeFriendCancelTask.BodyJO();
        bodyJo.blackUserId = blackUserId;

        DeFriendCancelTask task = new DeFriendCancelTask(queryParams, bodyJo, appServerTaskCallback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Reports app and device details for the current user and returns the handle from
     * executePostTask. The stored profile for the current user id must exist: its mobile and
     * kartor numbers are read straight off the result of getMyInfo with no null check.
     */
    public HttpTaskHandle reportAppInfo(boolean shouldCache, MyAppServerTaskCallback<ReportAppInfoTask.QueryParams, ReportAppInfoTask.BodyJO, AppServerResJO> callback) {
        ReportAppInfoTask.QueryParams queryParams = new ReportAppInfoTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        AppHelper appHelper = AppHelper.getInstance();
        // Uses the same id that was just written into the query params, so the reported mobile and
        // kartor numbers belong to the user making the request.
        UserInfo myInfo = appHelper.getUserInfoData().getMyInfo(getUserId());

        ReportAppInfoTask.BodyJO bodyJO = new ReportAppInfoTask.BodyJO();

        // Takes the package name from this service's own context. The notification check below
        // asks AppHelper's context instead.
        bodyJO.appid = getContext().getPackageName();
        bodyJO.os = 2; // 1=ios ,2=android
        bodyJO.ver = appHelper.getReleaseVersionName();
        bodyJO.osver = Build.VERSION.RELEASE;
        // Joins brand and model with one space. For example, brand "Acme" and model "X1" give
        // "Acme X1".
        bodyJO.model = Build.BRAND + " " + Build.MODEL; // 如,iphone 5S;
        bodyJO.mobile = myInfo.getMobileNum();
        bodyJO.kartor = myInfo.getKartorNum();
        // isnotifyopen is set only when APIUtils.hasKitkat() returns true. Otherwise the field
        // keeps whatever default BodyJO gives it. When set, "1" means notifications are enabled
        // for the app and "2" means they are not.
        if (APIUtils.hasKitkat()) {
            bodyJO.isnotifyopen = NotificationManagerCompat.from(appHelper.getContext()).areNotificationsEnabled() ? "1" : "2";
        }

        // The task class, params and body are handed over separately rather than as a built task.
        // The returned handle is the only reference the caller gets to this request.
        return getAppServerTaskManager().executePostTask(shouldCache, ReportAppInfoTask.class, queryParams, bodyJO, callback);
    }

    /**
     * Sends a logout request carrying the current user and session ids. Nothing local is cleared
     * in this method; the caller learns the outcome only through the GET-style callback.
     */
    public void Logout(boolean shouldCache, AppServerGetTaskCallback<LogoutTask.QueryParams, AppServerResJO> callback) {
        LogoutTask.QueryParams taskParams = new LogoutTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        LogoutTask task = new LogoutTask(taskParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Sends a friend request. friendid names the target user and valimsg goes with it in the body.
     * Dispatch goes through VolleyRequestManager with a null third argument, so no handle is
     * returned, unlike deleteFriend.
     */
    public void addFriend(boolean shouldCache, String friendid, String valimsg, AppServerTaskCallback<AddFriendTask.QueryParams, AddFriendTask.BodyJO, AppServerResJO> callback) {
        AddFriendTask.QueryParams taskParams = new AddFriendTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        AddFriendTask.BodyJO bodyJO = new AddFriendTask.BodyJO();
        bodyJO.friendid = friendid;
        bodyJO.valimsg = valimsg;

        AddFriendTask task = new AddFriendTask(taskParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Removes one friend by id. It goes through the task manager, so the caller receives a handle
     * that addFriend does not give.
     */
    public HttpTaskHandle deleteFriend(boolean shouldCache, String friendid, AppServerTaskCallback<DeleteFriendTask.QueryParams, DeleteFriendTask.BodyJO, AppServerResJO> callback) {
        DeleteFriendTask.QueryParams taskParams = new DeleteFriendTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        DeleteFriendTask.BodyJO bodyJO = new DeleteFriendTask.BodyJO();
        bodyJO.friendid = friendid;

        return getAppServerTaskManager().executePostTask(shouldCache, DeleteFriendTask.class, taskParams, bodyJO, callback);
    }

    /**
     * Searches by a free condition string, one page per call. The condition and page are passed as
     * given, with no trimming or range check on page.
     */
    public HttpTaskHandle getFriendSearchList(boolean shouldCache, String condition, int page, AppServerGetTaskCallback<GetFriendSearchListTask.QueryParams, GetFriendSearchListTask.ResJO> callback) {
        GetFriendSearchListTask.QueryParams taskParams = new GetFriendSearchListTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        taskParams.condition = condition;
        taskParams.page = page;
        // The page size is fixed at 15, so callers choose only the page. If paging starts at 1,
        // page 1 covers results 1–15 and page 2 covers results 16–30.
        taskParams.size = 15; // 每页15条

        return getAppServerTaskManager().executeGetTask(shouldCache, GetFriendSearchListTask.class, taskParams, callback);
    }

    /**
     * Resets the login password with a mobile number and its verification code. The password goes
     * into the body exactly as passed in, unlike VerifyPassword, which runs it through
     * AppUtils.encryptPassword first. Callers must supply it in the form this endpoint expects.
     */
    public HttpTaskHandle resetLoginPassword(boolean shouldCache, String mobile, String verify, String password, AppServerTaskCallback<ResetLoginPwdTask.QueryParams, ResetLoginPwdTask.BodyJO, AppServerResJO> callback) {
        ResetLoginPwdTask.QueryParams taskParams = new ResetLoginPwdTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        ResetLoginPwdTask.BodyJO bodyJO = new ResetLoginPwdTask.BodyJO();
        bodyJO.mobile = mobile;
        bodyJO.verify = verify;
        bodyJO.password = password;

        return getAppServerTaskManager().executePostTask(shouldCache, ResetLoginPwdTask.class, taskParams, bodyJO, callback);
    }

    /**
     * Same fields, checks and dispatch as resetLoginPassword, but it builds ResetPayPwdTask. The
     * password is likewise placed in the body unchanged.
     */
    public HttpTaskHandle resetPayPassword(boolean shouldCache, String mobile, String verify, String password, AppServerTaskCallback<ResetPayPwdTask.QueryParams, ResetPayPwdTask.BodyJO, AppServerResJO> callback) {
        ResetPayPwdTask.QueryParams taskParams = new ResetPayPwdTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        ResetPayPwdTask.BodyJO bodyJO = new ResetPayPwdTask.BodyJO();
        bodyJO.mobile = mobile;
        bodyJO.verify = verify;
        bodyJO.password = password;

        return getAppServerTaskManager().executePostTask(shouldCache, ResetPayPwdTask.class, taskParams, bodyJO, callback);
    }

    /**
     * Sends the new mobile number and its verification code together in one body. The result is
     * delivered to the dedicated UpdateMobileNumTaskCallback rather than to a generic callback.
     */
    public HttpTaskHandle updateMobileNum(final boolean shouldCache, String mobile, String verify, UpdateMobileNumTaskCallback callback) {
        UpdateMobileNumTask.QueryParams taskParams = new UpdateMobileNumTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        UpdateMobileNumTask.BodyJO bodyJO = new UpdateMobileNumTask.BodyJO();
        bodyJO.mobile = mobile;
        bodyJO.verify = verify;

        return getAppServerTaskManager().executePostTask(shouldCache, UpdateMobileNumTask.class, taskParams, bodyJO, callback);
    }

    /**
     * Sets the kartor number; the new value travels in the body field named username. The built
     * task is passed to VolleyRequestManager both as the request and as the third argument.
     * getMyInfo_V32, getFriendsList, synchronizationContact, addAlbum and several team calls
     * follow the same pattern.
     */
    public void updateKartorNum(final boolean shouldCache, final String username, MyAppServerTaskCallback<UpdateKartorNumTask.QueryParams, UpdateKartorNumTask.BodyJO, AppServerResJO> updateKartorNumTaskCallback) {
        UpdateKartorNumTask.QueryParams queryParams = new UpdateKartorNumTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        UpdateKartorNumTask.BodyJO bodyJO = new UpdateKartorNumTask.BodyJO();
        bodyJO.username = username;

        UpdateKartorNumTask updateKartorNumTask = (new UpdateKartorNumTask(queryParams, bodyJO, updateKartorNumTaskCallback));
        VolleyRequestManager.getInstance().execute(shouldCache, updateKartorNumTask, updateKartorNumTask);
    }

    /**
     * Sends only the nickname in the body, with its own callback type. It returns the handle from
     * executePostTask.
     */
    public HttpTaskHandle updateMyInfoByGuide(boolean shouldCache, String nickname, UpdateMyInfoByGuideTaskCallback callback) {
        UpdateMyInfoByGuideTask.QueryParams taskParams = new UpdateMyInfoByGuideTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        UpdateMyInfoByGuideTask.BodyJO bodyJO = new UpdateMyInfoByGuideTask.BodyJO();
        bodyJO.nickname = nickname;

        return getAppServerTaskManager().executePostTask(shouldCache, UpdateMyInfoByGuideTask.class, taskParams, bodyJO, callback);
    }

    /**
     * Partial profile update. The contentValues placed in the query params and the body passed to
     * the task are both read from the one builder. The builder must therefore be filled before
     * this call, and the request reflects its state at this moment.
     */
    public HttpTaskHandle updateMyInfo(boolean shouldCache, UpdateMyInfoDynamicFieldTask.BodyJOBuilder builder, UpdateMyInfoDynamicFieldTaskCallback callback) {
        UpdateMyInfoDynamicFieldTask.QueryParams taskParams = new UpdateMyInfoDynamicFieldTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();
        taskParams.contentValues = builder.getContentValues();

        return getAppServerTaskManager().executePostTask(shouldCache, UpdateMyInfoDynamicFieldTask.class, taskParams, builder.getBodyJO(), callback);
    }

    /**
     * Loads the current user's profile with only the identity params. No handle is returned, so
     * the result reaches the caller only through the V32 callback.
     */
    public void getMyInfo_V32(boolean shouldCache, GetMyInfoTaskCallback_V32 callback) {
        GetMyInfoTask_V32.QueryParams taskParams = new GetMyInfoTask_V32.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();
        GetMyInfoTask_V32 getMyInfoTaskV32 = new GetMyInfoTask_V32(taskParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, getMyInfoTaskV32, getMyInfoTaskV32);
    }

    public void getFriendsList(boolean shouldCache, GetFriendsListTaskCallback callback) {
        GetFriendsListTask.QueryParams taskParams = new GetFriendsListTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        taskParams.page = 1;
        // Asks for page 1 with a page size of 10000 so that the list comes back in a single
        // response. No later page is ever requested, so any entries beyond the first 10000 would
        // not be fetched by this method.
        taskParams.size = 10000; //设定最大值

        GetFriendsListTask task = new GetFriendsListTask(taskParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, task);
    }

    /**
     * Fetches one friend's details. friendId is sent as a query parameter next to the identity
     * fields, and the handle from executeGetTask is returned.
     */
    public HttpTaskHandle getFriendInfo(boolean shouldCache, String friendId, GetFriendInfoTaskCallback callback) {
        GetFriendInfoTask.QueryParams taskParams = new GetFriendInfoTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        taskParams.friendId = friendId;

        return getAppServerTaskManager().executeGetTask(shouldCache, GetFriendInfoTask.class, taskParams, callback);
    }

    /**
     * Sends a remark for one friend; friendid and remark both go in the body. No check is made
     * here on an empty or null remark.
     */
    public HttpTaskHandle updateFriendRemark(boolean shouldCache, String friendid, String remark, AppServerTaskCallback<UpdateFriendRemarkTask.QueryParams, UpdateFriendRemarkTask.BodyJO, AppServerResJO> appServerTaskCallback) {
        UpdateFriendRemarkTask.QueryParams taskParams = new UpdateFriendRemarkTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        UpdateFriendRemarkTask.BodyJO bodyJO = new UpdateFriendRemarkTask.BodyJO();
        bodyJO.friendid = friendid;
        bodyJO.remark = remark;

        return getAppServerTaskManager().executePostTask(shouldCache, UpdateFriendRemarkTask.class, taskParams, bodyJO, appServerTaskCallback);
    }

    /**
     * Reports licence details for one car. All four licence values are strings, so the validity
     * flag and both times travel in whatever text form the caller provides. Nothing is parsed,
     * formatted or validated here.
     */
    public void updateAlreadyLicense(boolean shouldCache, String carid, String is_license_valid, String license_expire_time, String license_replace_time, AppServerTaskCallback<UpdateAlreadyLicenseTask.QueryParams, UpdateAlreadyLicenseTask.BodyJO, AppServerResJO> appServerTaskCallback) {
        UpdateAlreadyLicenseTask.QueryParams taskParams = new UpdateAlreadyLicenseTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        UpdateAlreadyLicenseTask.BodyJO bodyJO = new UpdateAlreadyLicenseTask.BodyJO();
        bodyJO.carid = carid;
        bodyJO.is_license_valid = is_license_valid;
        bodyJO.license_expire_time = license_expire_time;
        bodyJO.license_replace_time = license_replace_time;

        UpdateAlreadyLicenseTask task = new UpdateAlreadyLicenseTask(taskParams, bodyJO, appServerTaskCallback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Syncs contacts as two lists: new_members for additions and del_members for removals, with
     * type sent alongside. Both lists and type are placed in the body without checks. The task is
     * passed as its own third argument.
     */
    public void synchronizationContact(boolean shouldCache, int type, ArrayList<ServerContactData> new_members, ArrayList<ServerContactData> del_members, AppServerTaskCallback<ContactSynchronizationTask.QueryParams, ContactSynchronizationTask.BodyJO, AppServerResJO> appServerTaskCallback) {
        ContactSynchronizationTask.QueryParams taskParams = new ContactSynchronizationTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        ContactSynchronizationTask.BodyJO bodyJO = new ContactSynchronizationTask.BodyJO();
        bodyJO.new_members = new_members;
        bodyJO.del_members = del_members;
        bodyJO.type = type;

        ContactSynchronizationTask task = new ContactSynchronizationTask(taskParams, bodyJO, appServerTaskCallback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, task);
    }

    /**
     * Fetches the contact list for the current user. Only the identity params are sent.
     */
    public HttpTaskHandle getContactsList(boolean shouldCache, AppServerGetTaskCallback<GetContactsListTask.QueryParams, GetContactsListTask.ResJO> callback) {
        GetContactsListTask.QueryParams taskParams = new GetContactsListTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        return getAppServerTaskManager().executeGetTask(shouldCache, GetContactsListTask.class, taskParams, callback);
    }

    /**
     * Sends the chosen push type as a string. Its accepted values are not checked here.
     */
    public HttpTaskHandle setMessagePushType(boolean shouldCache, String pushtype, AppServerTaskCallback<SetMessagePushTypeTask.QueryParams, SetMessagePushTypeTask.BodyJO, AppServerResJO> callback) {
        SetMessagePushTypeTask.QueryParams taskParams = new SetMessagePushTypeTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        SetMessagePushTypeTask.BodyJO bodyJO = new SetMessagePushTypeTask.BodyJO();
        bodyJO.pushtype = pushtype;

        return getAppServerTaskManager().executePostTask(shouldCache, SetMessagePushTypeTask.class, taskParams, bodyJO, callback);
    }

    /**
     * Sends authorize as an int in the body. No range is enforced here, so any int reaches the
     * request.
     */
    public HttpTaskHandle setFriendVerityAuthorize(boolean shouldCache, int authorize, AppServerTaskCallback<SetFriendVerityAuthorizeTask.QueryParams, SetFriendVerityAuthorizeTask.BodyJO, AppServerResJO> appServerTaskCallback) {
        SetFriendVerityAuthorizeTask.QueryParams taskParams = new SetFriendVerityAuthorizeTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        SetFriendVerityAuthorizeTask.BodyJO bodyJO = new SetFriendVerityAuthorizeTask.BodyJO();
        bodyJO.authorize = authorize;

        return getAppServerTaskManager().executePostTask(shouldCache, SetFriendVerityAuthorizeTask.class, taskParams, bodyJO, appServerTaskCallback);
    }

    /**
     * Sends a single friendid in the body to SetFriendRequestVerityTask.
     */
    public HttpTaskHandle setFriendRequestVerity(boolean shouldCache, String friendid, AppServerTaskCallback<SetFriendRequestVerityTask.QueryParams, SetFriendRequestVerityTask.BodyJO, AppServerResJO> callback) {
        SetFriendRequestVerityTask.QueryParams taskParams = new SetFriendRequestVerityTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        SetFriendRequestVerityTask.BodyJO bodyJO = new SetFriendRequestVerityTask.BodyJO();
        bodyJO.friendid = friendid;

        return getAppServerTaskManager().executePostTask(shouldCache, SetFriendRequestVerityTask.class, taskParams, bodyJO, callback);
    }

    /**
     * Queries service types for one merchant. merchantid and type are GET query parameters placed
     * next to the identity fields.
     */
    public HttpTaskHandle getServiceType(boolean shouldCache, String merchantid, String type, final MyAppServerGetTaskCallback<GetServiceTypeTask.QueryParams, GetServiceTypeTask.ResJO> callback) {
        GetServiceTypeTask.QueryParams taskParams = new GetServiceTypeTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        taskParams.merchantid = merchantid;
        taskParams.type = type;

        return getAppServerTaskManager().executeGetTask(shouldCache, GetServiceTypeTask.class, taskParams, callback);
    }

    /**
     * Takes the plain password and encrypts it with AppUtils.encryptPassword before it is placed
     * in the body. Passing an already encrypted value would encrypt it a second time.
     */
    public HttpTaskHandle VerifyPassword(boolean shouldCache, String password, final MyAppServerTaskCallback<VerifyPasswordTask.QueryParams, VerifyPasswordTask.BodyJO, AppServerResJO> callback) {
        VerifyPasswordTask.QueryParams taskParams = new VerifyPasswordTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        VerifyPasswordTask.BodyJO bodyJO = new VerifyPasswordTask.BodyJO();
        bodyJO.password = AppUtils.encryptPassword(password);

        return getAppServerTaskManager().executePostTask(shouldCache, VerifyPasswordTask.class, taskParams, bodyJO, callback);
    }

    /**
     * Checks a verification code. Unlike most methods here, it sets no user id or session id: the
     * query carries only mobile, verify and the int reqtype.
     */
    public HttpTaskHandle VerifyVerifyV420(boolean shouldCache, String mobile, String verify, int reqtype, final MyAppServerGetTaskCallback<VerifyVerifyV420Task.QueryParams, AppServerResJO> callback) {
        VerifyVerifyV420Task.QueryParams taskParams = new VerifyVerifyV420Task.QueryParams();

        taskParams.mobile = mobile;
        taskParams.verify = verify;
        taskParams.reqtype = reqtype;

        return getAppServerTaskManager().executeGetTask(shouldCache, VerifyVerifyV420Task.class, taskParams, callback);
    }

    /**
     * Queries parking by position. Two coordinate pairs are sent, lat/lng and latNow/lngNow,
     * together with num, all as GET query parameters with no range checks.
     */
    public HttpTaskHandle getParkingByCoordinate(boolean shouldCache, double lat, double lng, double latNow, double lngNow, int num, final AppServerGetTaskCallback<GetParkingByCoordinateTask.QueryParams, GetParkingByCoordinateTask.ResJO> callback) {
        GetParkingByCoordinateTask.QueryParams taskParams = new GetParkingByCoordinateTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        taskParams.lat = lat;
        taskParams.lng = lng;
        taskParams.latNow = latNow;
        taskParams.lngNow = lngNow;
        taskParams.num = num;

        return getAppServerTaskManager().executeGetTask(shouldCache, GetParkingByCoordinateTask.class, taskParams, callback);
    }

    /**
     * Same dispatch as getParkingByCoordinate, but scoped by regid and sending a single coordinate
     * pair.
     */
    public HttpTaskHandle getParkingByRegion(boolean shouldCache, String regid, double lat, double lng, int num, final AppServerGetTaskCallback<GetParkingByRegionTask.QueryParams, GetParkingByRegionTask.ResJO> callback) {
        GetParkingByRegionTask.QueryParams taskParams = new GetParkingByRegionTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        taskParams.lat = lat;
        taskParams.lng = lng;
        taskParams.num = num;
        taskParams.regid = regid;

        return getAppServerTaskManager().executeGetTask(shouldCache, GetParkingByRegionTask.class, taskParams, callback);
    }

    /**
     * Requests fresh data for the lots named in parkIds, which is passed as one string. The caller
     * must build it in the format the endpoint expects. freshLat and freshLng go with it, and the
     * request is sent as a GET task.
     */
    public HttpTaskHandle updateParkingData(boolean shouldCache, String parkIds, double freshLat, double freshLng, final AppServerGetTaskCallback<UpdateParkingInfoTask.QueryParams, UpdateParkingInfoTask.ResJO> callback) {
        UpdateParkingInfoTask.QueryParams taskParams = new UpdateParkingInfoTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        taskParams.freshLat = freshLat;
        taskParams.freshLng = freshLng;
        taskParams.parkIds = parkIds;

        return getAppServerTaskManager().executeGetTask(shouldCache, UpdateParkingInfoTask.class, taskParams, callback);
    }

    /**
     * Creates a team from gid and cid. The task is passed as its own third argument, and the
     * response type is CreateTeamTask.ResJO rather than the generic AppServerResJO.
     */
    public void createTeam(boolean shouldCache, String gid, String cid, final AppServerTaskCallback<CreateTeamTask.QueryParams, CreateTeamTask.BodyJO, CreateTeamTask.ResJO> callback) {
        CreateTeamTask.QueryParams taskParams = new CreateTeamTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        CreateTeamTask.BodyJO bodyJO = new CreateTeamTask.BodyJO();
        bodyJO.gid = gid;
        bodyJO.cid = cid;

        CreateTeamTask task = new CreateTeamTask(taskParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, task);
    }

    /**
     * Creates a team circle from a list of member requests placed in the body as given. Unlike
     * createTeam, it passes null as the third argument.
     */
    public void createTeamCircle(boolean shouldCache, ArrayList<TeamCreateRequest> members, final AppServerTaskCallback<CreateTeamCircleTask.QueryParams, CreateTeamCircleTask.BodyJO, CreateTeamCircleTask.ResJO> callback) {
        CreateTeamCircleTask.QueryParams taskParams = new CreateTeamCircleTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        CreateTeamCircleTask.BodyJO bodyJO = new CreateTeamCircleTask.BodyJO();
        bodyJO.members = members;

        CreateTeamCircleTask task = new CreateTeamCircleTask(taskParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Uses the same body shape as createTeam, gid and cid, and sends it to AddTeamMemberTask with
     * the task as its own third argument.
     */
    public void addTeamMember(boolean shouldCache, String gid, String cid, final AppServerTaskCallback<AddTeamMemberTask.QueryParams, AddTeamMemberTask.BodyJO, AddTeamMemberTask.ResJO> callback) {
        AddTeamMemberTask.QueryParams taskParams = new AddTeamMemberTask.QueryParams();
        taskParams.userId = getUserId();
        taskParams.sessionId = getSessionId();

        AddTeamMemberTask.BodyJO bodyJO = new AddTeamMemberTask.BodyJO();
        bodyJO.gid = gid;
        bodyJO.cid = cid;

        AddTeamMemberTask task = new AddTeamMemberTask(taskParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, task);
    }

    /**
     * The body type here is QuoteTeamTask.Body, not a BodyJO, and it carries only gid.
     */
    public void quoteTeam(boolean shouldCache, String gid, final AppServerTaskCallback<QuoteTeamTask.QueryParams, QuoteTeamTask.Body, QuoteTeamTask.ResJO> callback) {
        QuoteTeamTask.QueryParams queryParams = new QuoteTeamTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        QuoteTeamTask.Body bodyJO = new QuoteTeamTask.Body();
        bodyJO.gid = gid;

        QuoteTeamTask task = new QuoteTeamTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, task);
    }

    /**
     * Sends gid and a long duration. The value is forwarded unchanged, with no unit conversion
     * done here.
     */
    public void updateTeamTime(boolean shouldCache, String gid, long duration, final AppServerTaskCallback<UpdateTeamTimeTask.QueryParams, UpdateTeamTimeTask.Body, UpdateTeamTimeTask.ResJO> callback) {
        UpdateTeamTimeTask.QueryParams queryParams = new UpdateTeamTimeTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        UpdateTeamTimeTask.Body bodyJO = new UpdateTeamTimeTask.Body();
        bodyJO.gid = gid;
        bodyJO.duration = duration;

        UpdateTeamTimeTask task = new UpdateTeamTimeTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, task);
    }

    /**
     * Sends gid and the string type to ObjectSwitchTeamTask with a null third argument.
     */
    public void objectSwitchTeam(boolean shouldCache, String gid, String type, final AppServerTaskCallback<ObjectSwitchTeamTask.QueryParams, ObjectSwitchTeamTask.Body, ObjectSwitchTeamTask.ResJO> callback) {
        ObjectSwitchTeamTask.QueryParams queryParams = new ObjectSwitchTeamTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        ObjectSwitchTeamTask.Body bodyJO = new ObjectSwitchTeamTask.Body();
        bodyJO.gid = gid;
        bodyJO.type = type;

        ObjectSwitchTeamTask task = new ObjectSwitchTeamTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Requests an outside share URL for cid with a duration. The result arrives typed as
     * TeamOuterShareTask.ResJO.
     */
    public void getTeamOutShareUrl(boolean shouldCache, String cid, long duration, final AppServerTaskCallback<TeamOuterShareTask.QueryParams, TeamOuterShareTask.BodyJO, TeamOuterShareTask.ResJO> callback) {
        TeamOuterShareTask.QueryParams queryParams = new TeamOuterShareTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        TeamOuterShareTask.BodyJO bodyJO = new TeamOuterShareTask.BodyJO();
        bodyJO.cid = cid;
        bodyJO.duration = duration;

        TeamOuterShareTask task = new TeamOuterShareTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Requests a validation code. No user or session id is set; the query carries only mobile and
     * reqtype. getValidationSMSCode below sends the mobile alone.
     */
    public HttpTaskHandle getValidationCode(boolean shouldCache, String mobile, int reqtype, AppServerGetTaskCallback<GetInvalidationTask.QueryParams, GetInvalidationTask.ResJO> callback) {
        GetInvalidationTask.QueryParams queryParams = new GetInvalidationTask.QueryParams();
        queryParams.mobile = mobile;
        queryParams.reqtype = reqtype;

        return getAppServerTaskManager().executeGetTask(shouldCache, GetInvalidationTask.class, queryParams, callback);
    }

    /**
     * Sends only the mobile number, with no identity fields, and returns the handle from
     * executeGetTask.
     */
    public HttpTaskHandle getValidationSMSCode(boolean shouldCache, String mobile, AppServerGetTaskCallback<GetvalidationSMSTask.QueryParams, GetvalidationSMSTask.ResJO> callback) {
        GetvalidationSMSTask.QueryParams queryParams = new GetvalidationSMSTask.QueryParams();
        queryParams.mobile = mobile;

        return getAppServerTaskManager().executeGetTask(shouldCache, GetvalidationSMSTask.class, queryParams, callback);
    }

    /**
     * Fetches the Libao score for the current user. Only the identity params are sent.
     */
    public HttpTaskHandle getLibaoScore(boolean shouldCache, AppServerGetTaskCallback<GetLibaoScoreTask.QueryParams, GetLibaoScoreTask.ResJO> callback) {
        GetLibaoScoreTask.QueryParams queryParams = new GetLibaoScoreTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        return getAppServerTaskManager().executeGetTask(shouldCache, GetLibaoScoreTask.class, queryParams, callback);
    }

    /**
     * Adds album images from the given list placed in the body. The task is passed as its own
     * third argument.
     */
    public void addAlbum(boolean shouldCache, ArrayList<UserImageRequest> albums, final AppServerTaskCallback<AddUserAlbumTask.QueryParams, AddUserAlbumTask.BodyJO, AppServerResJO> callback) {
        AddUserAlbumTask.QueryParams queryParams = new AddUserAlbumTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        AddUserAlbumTask.BodyJO bodyJO = new AddUserAlbumTask.BodyJO();
        bodyJO.albums = albums;

        AddUserAlbumTask task = new AddUserAlbumTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, task);
    }

    /**
     * Fetches the newest dynamic entries for a user. The callback's body type is Void because all
     * input travels in the query params.
     */
    public void getUserNewDynamic(boolean shouldCache, String otherUserId, final AppServerTaskCallback<GetUserNewDynamicTask.QueryParams, Void, GetUserNewDynamicTask.ResJO> callback) {
        GetUserNewDynamicTask.QueryParams queryParams = new GetUserNewDynamicTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        // When the id names the caller, otherUserId is sent as null. For example, with the own id
        // "42", passing "42" sends null and passing "57" sends "57". A null otherUserId also ends
        // up as null. getUserId() must not return null here, or the equals call throws.
        if (getUserId().equals(otherUserId)) {
            queryParams.otherUserId = null;
        } else {
            queryParams.otherUserId = otherUserId;
        }

        GetUserNewDynamicTask task = new GetUserNewDynamicTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Fetches the numbers returned by GetUserEventTopicGroupNumTask for the current user. Only the
     * identity params are sent, and no handle is returned.
     */
    public void getNum(boolean shouldCache, final AppServerGetTaskCallback<GetUserEventTopicGroupNumTask.QueryParams, GetUserEventTopicGroupNumTask.ResJO> callback) {
        GetUserEventTopicGroupNumTask.QueryParams queryParams = new GetUserEventTopicGroupNumTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetUserEventTopicGroupNumTask task = new GetUserEventTopicGroupNumTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Uploads one location sample made of time, lat, lng and head. All four are copied into the
     * body without conversion.
     */
    public void updateUserLocation(boolean shouldCache, long time, double lat, double lng, double head, MyAppServerTaskCallback<UpdateUserLocationTask.QueryParams, UpdateUserLocationTask.BodyJO, AppServerResJO> callback) {
        UpdateUserLocationTask.QueryParams queryParams = new UpdateUserLocationTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        UpdateUserLocationTask.BodyJO bodyJO = new UpdateUserLocationTask.BodyJO();
        bodyJO.time = time;
        bodyJO.lat = lat;
        bodyJO.lng = lng;
        bodyJO.head = head;
        UpdateUserLocationTask task = new UpdateUserLocationTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Sends the builder's map as the body. shouldCache is always true here because this method
     * takes no cache flag from callers.
     */
    public void setNotificationSwitch(SetDisturbModeTask.BodyJOBuilder builder, MyAppServerTaskCallback<SetDisturbModeTask.QueryParams, Map<String, Object>, AppServerResJO> callback) {
        SetDisturbModeTask.QueryParams queryParams = new SetDisturbModeTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        SetDisturbModeTask task = new SetDisturbModeTask(queryParams, builder.getBodyJO(), callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Fetches the interest label list with only identity params. shouldCache is fixed to true.
     */
    public void getInterestLabelList(AppServerTaskCallback<GetInterestTagTask.QueryParams, Void, GetInterestTagTask.ResJO> callback) {
        GetInterestTagTask.QueryParams queryParams = new GetInterestTagTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetInterestTagTask task = new GetInterestTagTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * The label travels as a query parameter, because this task has no body type (Void).
     * shouldCache is fixed to true.
     */
    public void AddInterestLabel(String label, AppServerTaskCallback<AddInterestLabelTask.QueryParams, Void, AddInterestLabelTask.ResJO> callback) {
        AddInterestLabelTask.QueryParams queryParams = new AddInterestLabelTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.label = label;

        AddInterestLabelTask task = new AddInterestLabelTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Sends type and keyword in the body with shouldCache fixed to true. Neither value is checked
     * here.
     */
    public void updateVerifyInfo(String type, String keyword, AppServerTaskCallback<UpdateVerifyInfoTask.QueryParams, UpdateVerifyInfoTask.BodyJO, AppServerResJO> callback) {
        UpdateVerifyInfoTask.QueryParams queryParams = new UpdateVerifyInfoTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        UpdateVerifyInfoTask.BodyJO bodyJO = new UpdateVerifyInfoTask.BodyJO();
        bodyJO.keyword = keyword;
        bodyJO.type = type;

        UpdateVerifyInfoTask task = new UpdateVerifyInfoTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Sends gid and the full target list of pass points in the body. shouldCache is fixed to true.
     */
    public void updatePassPoints(String gid, ArrayList<PassPointResJo> target, AppServerTaskCallback<PassPointModTask.QueryParams, PassPointModTask.BodyJO, AppServerResJO> callback) {
        PassPointModTask.QueryParams queryParams = new PassPointModTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        PassPointModTask.BodyJO bodyJO = new PassPointModTask.BodyJO();
        bodyJO.gid = gid;
        bodyJO.target = target;

        PassPointModTask task = new PassPointModTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Sends the scanned content string in the body to be decoded. The result arrives as
     * DecodeQRCodeContentTask.ResJO, and shouldCache is fixed to true.
     */
    public void getQRCodeContent(String content, AppServerTaskCallback<DecodeQRCodeContentTask.QueryParams,
            DecodeQRCodeContentTask.BodyJO, DecodeQRCodeContentTask.ResJO> callback) {
        DecodeQRCodeContentTask.QueryParams queryParams = new DecodeQRCodeContentTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        DecodeQRCodeContentTask.BodyJO bodyJO = new DecodeQRCodeContentTask.BodyJO();
        bodyJO.content = content;

        DecodeQRCodeContentTask task = new DecodeQRCodeContentTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Fire and forget: the task is built with a null callback, so the outcome is never reported to
     * any caller. shouldCache is fixed to true.
     */
    public void sendPointsGrowUp(int type, String ext) {
        SendPointsGrowUpTask.QueryParams queryParams = new SendPointsGrowUpTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        SendPointsGrowUpTask.BodyJO bodyJO = new SendPointsGrowUpTask.BodyJO();
        bodyJO.type = type;
        bodyJO.ext = ext;

        SendPointsGrowUpTask task = new SendPointsGrowUpTask(queryParams, bodyJO, null);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Queries the award description for one type. type goes in the query params next to the
     * identity fields, and the result is passed only to the callback.
     */
    public void getUserAwardDesc(boolean shouldCache, String type, MyAppServerGetTaskCallback<QueryUserAwardTask.QueryParams, QueryUserAwardTask.ResJo> callback) {
        QueryUserAwardTask.QueryParams queryParams = new QueryUserAwardTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.type = type;

        QueryUserAwardTask task = new QueryUserAwardTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Returns the shared instance. It throws a RuntimeException instead of creating one when init
     * has not run yet.
     */
    public static UserWebService getInstance() {
        if (sInstance == null) {
            throw new RuntimeException(":必须先调用init方法");
        }

        return sInstance;
    }

    /**
     * Must run before any getInstance call. Storing the application context means the singleton
     * does not keep an Activity alive. Each call builds and stores a fresh instance.
     */
    public static void init(Context context) {
        sInstance = new UserWebService(context.getApplicationContext());
    }

    /**
     * Private, so instances come only from init. The context goes to WebService, which supplies
     * getContext, getUserId, getSessionId and getAppServerTaskManager used throughout.
     */
    private UserWebService(Context context) {
        super(context);
    }

}
