/*
 * Builds and sends the app-server requests for circles: editing, joining and inviting, members and
 * managers, member cars and their permissions, tags, lists, notices and team status. Each request
 * method either fills its own task or, for the single-invitee form of getGroupInvited, wraps its
 * argument in a list and calls the list form. The user and session ids are read when the method is
 * called. Caller arguments go into the query params or into a body object, depending on the task.
 * Some methods pass the caller's shouldCache flag to execute, others fix it: true in most cases,
 * false for the team member list. The static instance is the state this class keeps, and init must
 * create it before getInstance is used.
 */
package cn.obnotra.iov.app.webapi;

import cn.obnotra.iov.app.webapi.task.GetGroupTeamMemberListTask;
import cn.obnotra.iov.app.webapi.bean.CarPermission;
import cn.obnotra.iov.app.webapi.bean.RequestMembers;
import cn.obnotra.iov.app.webapi.task.UpdateMyInfoDynamicFieldTask;

import java.util.ArrayList;
import java.util.Map;

import android.content.Context;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;
import cn.obnotra.iov.app.webapi.task.AddCarsGroupTask;
import cn.obnotra.iov.app.webapi.task.AppointGroupMonsterTask;
import cn.obnotra.iov.app.webapi.task.CreateGroupTask;
import cn.obnotra.iov.app.webapi.task.DeleteCarsGroupTask;
import cn.obnotra.iov.app.webapi.task.DeleteGroupManagerTask;
import cn.obnotra.iov.app.webapi.task.DeleteGroupMemberTask;
import cn.obnotra.iov.app.webapi.task.DeleteUserGroupsTask;
import cn.obnotra.iov.app.webapi.task.EditGroupInfoTask;
import cn.obnotra.iov.app.webapi.task.GetCircleCarPermissionTask;
import cn.obnotra.iov.app.webapi.task.GetFocusCirclesTask;
import cn.obnotra.iov.app.webapi.task.GetGroupCarsListTask;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;
import cn.obnotra.iov.app.webapi.task.GetGroupInformActivitesTask;
import cn.obnotra.iov.app.webapi.task.GetGroupListTask;
import cn.obnotra.iov.app.webapi.task.GetGroupMemberTask;
import cn.obnotra.iov.app.webapi.task.GetGroupTagsTask;
import cn.obnotra.iov.app.webapi.task.GetGroupTask;
import cn.obnotra.iov.app.webapi.task.GetSelectionGroupTask;
import cn.obnotra.iov.app.webapi.task.GetUserCarGroupMessageTask;
import cn.obnotra.iov.app.webapi.task.GroupInvitedTask;
import cn.obnotra.iov.app.webapi.task.GroupMemberNameEditTask;
import cn.obnotra.iov.app.webapi.task.GroupSiftingLabelTask;
import cn.obnotra.iov.app.webapi.task.GroupTeamStatusTask;
import cn.obnotra.iov.app.webapi.task.GroupsListTask;
import cn.obnotra.iov.app.webapi.task.JoinGroupTask;
import cn.obnotra.iov.app.webapi.task.SetGroupManagerTask;
import cn.obnotra.iov.app.webapi.task.UpdateCarPermissionTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

/**
 * Single shared facade for these app-server calls. Each method fills the task's query params with
 * the current user and session (and the body where there is one) and sends the task; results
 * arrive only through the callback.
 */
public final class GroupWebService extends WebService {

    /**
     * Set only by init. Until then, getInstance throws. A later init replaces it with a new
     * service, and code that kept the old reference goes on using the old object.
     */
    private static GroupWebService sInstance;

    /**
     * The body is whatever the caller's builder produced, so the builder alone decides which group
     * fields the request carries. The builder must not be null, because getBodyJO is called on it.
     */
    public void editGroupInfo(EditGroupInfoTask.BodyJOBuilder builder, AppServerTaskCallback<EditGroupInfoTask.QueryParams, Map<String, Object>, EditGroupInfoTask.ResJO> callback) {
        EditGroupInfoTask.QueryParams queryParams = new EditGroupInfoTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        EditGroupInfoTask task = new EditGroupInfoTask(queryParams, builder.getBodyJO(), callback);
        // The first argument is the cache flag, fixed to true here. The third is null, as in most
        // methods of this class; only getGroupInfoAndMember and getFocusCircles pass the task
        // itself there.
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * The body carries only the group id and the new text. No member id is sent, so the request
     * names no user apart from the userId in the query params.
     */
    public void updateGroupMemberNickName(String groupId, String content, AppServerTaskCallback<GroupMemberNameEditTask.QueryParams, GroupMemberNameEditTask.Body, AppServerResJO> callback) {
        GroupMemberNameEditTask.QueryParams queryParams = new GroupMemberNameEditTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GroupMemberNameEditTask.Body bodyJO = new GroupMemberNameEditTask.Body();
        bodyJO.groupId = groupId;
        bodyJO.content = content;
        GroupMemberNameEditTask task = new GroupMemberNameEditTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Two user ids travel in this request. queryParams.userId is always the signed-in user from
     * getUserId, while bodyJO.userId is the caller's userId argument, so the two can differ. For
     * example, getGroup(false, "u2", t, cb) sends the session user in the query, "u2" and t in the
     * body, and asks execute not to cache.
     */
    public void getGroup(boolean shouldCache, String userId, String type, AppServerTaskCallback<GetGroupTask.QueryParams, GetGroupTask.BodyJO, GetGroupTask.ResJO> callback) {
        GetGroupTask.QueryParams queryParams = new GetGroupTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetGroupTask.BodyJO bodyJO = new GetGroupTask.BodyJO();
        bodyJO.userId = userId;
        bodyJO.type = type;
        GetGroupTask task = new GetGroupTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Takes a dedicated callback type instead of the generic AppServerTaskCallback. It also hands
     * the task to execute a second time, as the third argument, where most methods here pass null.
     */
    public void getGroupInfoAndMember(boolean shouldCache, String groupId, GetGroupInfoAndMemberTaskCallback callback) {
        GetGroupInfoAndMemberTask.QueryParams queryParams = new GetGroupInfoAndMemberTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.groupId = groupId;
        GetGroupInfoAndMemberTask task = new GetGroupInfoAndMemberTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, task);
    }

    /**
     * Needs nothing beyond the session. The Void body type in the callback matches a task built
     * without a body object, and the cache flag is fixed to true.
     */
    public void getSelectionGroupList(AppServerTaskCallback<GetSelectionGroupTask.QueryParams, Void, GetSelectionGroupTask.ResJO> callback) {
        GetSelectionGroupTask.QueryParams queryParams = new GetSelectionGroupTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetSelectionGroupTask task = new GetSelectionGroupTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Puts the group id in the body field gid and leaves msg unassigned; the three-argument
     * overload below is the one that sets msg.
     */
    public void joinGroup(String groupId, AppServerTaskCallback<JoinGroupTask.QueryParams, JoinGroupTask.Body, JoinGroupTask.ResJO> callback) {
        JoinGroupTask.QueryParams queryParams = new JoinGroupTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        JoinGroupTask.Body bodyJO = new JoinGroupTask.Body();
        bodyJO.gid = groupId;
        JoinGroupTask task = new JoinGroupTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Asks to join the circle with a message to its managers.
     */
    public void joinGroup(String gid, String message, AppServerTaskCallback<JoinGroupTask.QueryParams, JoinGroupTask.Body, JoinGroupTask.ResJO> callback) {
        // Built exactly like the two-argument overload apart from the msg line, so a change to one
        // join path has to be repeated in the other.
        JoinGroupTask.QueryParams queryParams = new JoinGroupTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        JoinGroupTask.Body bodyJO = new JoinGroupTask.Body();
        bodyJO.gid = gid;
        bodyJO.msg = message;
        JoinGroupTask task = new JoinGroupTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Here groupId is a query parameter rather than a body field, the task takes no body, and the
     * caller chooses whether the response may be cached.
     */
    public void getGroupCarsList(boolean shouldCache, String groupId, AppServerTaskCallback<GetGroupCarsListTask.QueryParams, Void, GetGroupCarsListTask.ResJO> callback) {
        GetGroupCarsListTask.QueryParams queryParams = new GetGroupCarsListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.groupId = groupId;
        GetGroupCarsListTask task = new GetGroupCarsListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Sends the group id as a query parameter to a GetUserCarGroupMessageTask. The method and task
     * names differ, so trace this request by the task class.
     */
    public void getQueryInfoSetting(boolean shouldCache, String groupId, AppServerTaskCallback<GetUserCarGroupMessageTask.QueryParams, Void, GetUserCarGroupMessageTask.ResJO> callback) {
        GetUserCarGroupMessageTask.QueryParams queryParams = new GetUserCarGroupMessageTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.groupId = groupId;
        GetUserCarGroupMessageTask task = new GetUserCarGroupMessageTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Unlike getGroupCarsList, no cache flag is accepted; it is always true for this request.
     */
    public void getGroupDetail(String groupId, AppServerTaskCallback<GetGroupDetailTask.QueryParams, Void, GetGroupDetailTask.ResJO> callback) {
        GetGroupDetailTask.QueryParams queryParams = new GetGroupDetailTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.groupId = groupId;
        GetGroupDetailTask task = new GetGroupDetailTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Sends the gid and the caller's list of Invited entries in the body, and the list is stored
     * in the body as given. Nothing here checks the list's size, so an empty list is passed on
     * unchanged.
     */
    public void getGroupInvited(boolean shouldCache, String gid, ArrayList<GroupInvitedTask.Body.Invited> inviteds, AppServerTaskCallback<GroupInvitedTask.QueryParams, GroupInvitedTask.Body, GroupInvitedTask.ResJO> callback) {
        GroupInvitedTask.QueryParams queryParams = new GroupInvitedTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GroupInvitedTask.Body bodyJO = new GroupInvitedTask.Body();
        bodyJO.gid = gid;
        bodyJO.inviteds = inviteds;
        GroupInvitedTask task = new GroupInvitedTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * All three paging and filter values become query parameters. isUpRefresh is an int copied
     * unchanged, with no mapping from a boolean, unlike the type field in setKPlayFavorite.
     */
    public void getGroupsList(int isUpRefresh, String searchTag, String param, AppServerTaskCallback<GroupsListTask.QueryParams, Void, GroupsListTask.ResJO> callback) {
        GroupsListTask.QueryParams queryParams = new GroupsListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.isUpRefresh = isUpRefresh;
        queryParams.searchTag = searchTag;
        queryParams.param = param;
        GroupsListTask task = new GroupsListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Sends the group id and the RequestMembers list (stored as cids) in the body; the caller
     * picks caching.
     */
    public void AddCarGroup(boolean shouldCache, String groupId, ArrayList<RequestMembers> cids, AppServerTaskCallback<AddCarsGroupTask.QueryParams, AddCarsGroupTask.Body, AppServerResJO> callback) {
        AddCarsGroupTask.QueryParams queryParams = new AddCarsGroupTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        AddCarsGroupTask.Body bodyJO = new AddCarsGroupTask.Body();
        bodyJO.groupId = groupId;
        bodyJO.cids = cids;
        AddCarsGroupTask task = new AddCarsGroupTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Needs only the session ids, and the cache flag is fixed to true.
     */
    public void getGroupTags(AppServerTaskCallback<GetGroupTagsTask.QueryParams, Void, GetGroupTagsTask.ResJO> callback) {
        GetGroupTagsTask.QueryParams queryParams = new GetGroupTagsTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetGroupTagsTask task = new GetGroupTagsTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Copies only gname, gpic, galbum and members from the GroupInfo into a new CreateGroupTask
     * body, so a GroupInfo shaped like the detail response can drive creation. groupInfo must not
     * be null, or the first copy throws NullPointerException.
     */
    public void createGroup(Context context, GetGroupDetailTask.GroupInfo groupInfo, AppServerTaskCallback<CreateGroupTask.QueryParams, CreateGroupTask.Body, CreateGroupTask.ResJO> callback) {
        CreateGroupTask.QueryParams queryParams = new CreateGroupTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        CreateGroupTask.Body bodyJO = new CreateGroupTask.Body();
        bodyJO.gname = groupInfo.gname;
        bodyJO.gpic = groupInfo.gpic;
        bodyJO.galbum = groupInfo.galbum;
        bodyJO.members = groupInfo.members;
        CreateGroupTask task = new CreateGroupTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Invites one user to the circle.
     */
    public void getGroupInvited(boolean shouldCache, String gid, String memberId, AppServerTaskCallback<GroupInvitedTask.QueryParams, GroupInvitedTask.Body, GroupInvitedTask.ResJO> callback) {
        // Wraps the one user id in a one-element list before calling the list overload, which then
        // fills the session and sends the request. For example, memberId "u7" becomes
        // [Invited{uid="u7"}], so both invite paths build the body the same way.
        ArrayList<GroupInvitedTask.Body.Invited> inviteds = new ArrayList<>();
        GroupInvitedTask.Body.Invited invited = new GroupInvitedTask.Body.Invited();
        invited.uid = memberId;
        inviteds.add(invited);
        getGroupInvited(shouldCache, gid, inviteds, callback);
    }

    /**
     * groupId goes in the query params, and the cache flag is fixed to true.
     */
    public void getGroupMember(String groupId, AppServerTaskCallback<GetGroupMemberTask.QueryParams, Void, GetGroupMemberTask.ResJO> callback) {
        GetGroupMemberTask.QueryParams queryParams = new GetGroupMemberTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.groupId = groupId;
        GetGroupMemberTask task = new GetGroupMemberTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * The group id and the target uid go in the body, separate from the session userId in the
     * query, and the two user ids may name different users.
     */
    public void deleteGroupMember(String groupId, String uid, AppServerTaskCallback<DeleteGroupMemberTask.QueryParams, DeleteGroupMemberTask.Body, DeleteGroupMemberTask.ResJO> callback) {
        DeleteGroupMemberTask.QueryParams queryParams = new DeleteGroupMemberTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        DeleteGroupMemberTask.Body bodyJO = new DeleteGroupMemberTask.Body();
        bodyJO.groupId = groupId;
        bodyJO.uid = uid;
        DeleteGroupMemberTask task = new DeleteGroupMemberTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Same body shape (groupId plus uid) as deleteGroupMember; only the task class and its
     * response type differ.
     */
    public void deleteGroupManager(String groupId, String uid, AppServerTaskCallback<DeleteGroupManagerTask.QueryParams, DeleteGroupManagerTask.Body, DeleteGroupManagerTask.ResJO> callback) {
        DeleteGroupManagerTask.QueryParams queryParams = new DeleteGroupManagerTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        DeleteGroupManagerTask.Body bodyJO = new DeleteGroupManagerTask.Body();
        bodyJO.groupId = groupId;
        bodyJO.uid = uid;
        DeleteGroupManagerTask task = new DeleteGroupManagerTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Same groupId-plus-uid body as the two methods above, but the callback receives the plain
     * AppServerResJO rather than a task-specific ResJO.
     */
    public void setGroupManager(String groupId, String uid, AppServerTaskCallback<SetGroupManagerTask.QueryParams, SetGroupManagerTask.Body, AppServerResJO> callback) {
        SetGroupManagerTask.QueryParams queryParams = new SetGroupManagerTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        SetGroupManagerTask.Body bodyJO = new SetGroupManagerTask.Body();
        bodyJO.groupId = groupId;
        bodyJO.uid = uid;
        SetGroupManagerTask task = new SetGroupManagerTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Another groupId-plus-uid body request, fixed to cache flag true like the other member-role
     * methods.
     */
    public void appointGroupMonster(String groupId, String uid, AppServerTaskCallback<AppointGroupMonsterTask.QueryParams, AppointGroupMonsterTask.Body, AppointGroupMonsterTask.ResJO> callback) {
        AppointGroupMonsterTask.QueryParams queryParams = new AppointGroupMonsterTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        AppointGroupMonsterTask.Body bodyJO = new AppointGroupMonsterTask.Body();
        bodyJO.groupId = groupId;
        bodyJO.uid = uid;
        AppointGroupMonsterTask task = new AppointGroupMonsterTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Needs only the session ids; the caller decides caching.
     */
    public void getGroupsSiftLabel(boolean shouldCache, AppServerTaskCallback<GroupSiftingLabelTask.QueryParams, Void, GroupSiftingLabelTask.ResJO> callback) {
        GroupSiftingLabelTask.QueryParams queryParams = new GroupSiftingLabelTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GroupSiftingLabelTask task = new GroupSiftingLabelTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Copies four caller values into the body unchanged: three strings and the int informId. The
     * callback gets a plain AppServerResJO.
     */
    public void getInformGroup(boolean shouldCache, String mid, String informType, String informString, int informId, AppServerTaskCallback<GetGroupInformActivitesTask.QueryParams, GetGroupInformActivitesTask.Body, AppServerResJO> callback) {
        GetGroupInformActivitesTask.QueryParams queryParams = new GetGroupInformActivitesTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetGroupInformActivitesTask.Body bodyJO = new GetGroupInformActivitesTask.Body();
        bodyJO.mid = mid;
        bodyJO.informType = informType;
        bodyJO.informString = informString;
        bodyJO.informId = informId;
        GetGroupInformActivitesTask task = new GetGroupInformActivitesTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Carries no group or user argument, so the request holds only the session ids in its query
     * params.
     */
    public void getMyGroupsList(boolean shouldCache, AppServerTaskCallback<GetGroupListTask.QueryParams, Void, GetGroupListTask.ResJO> callback) {
        GetGroupListTask.QueryParams queryParams = new GetGroupListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetGroupListTask task = new GetGroupListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Sends gid as a query parameter with no body, unlike exitCarGroup, which puts its ids in a
     * body.
     */
    public void exitUserGroup(boolean shouldCache, String gid, AppServerTaskCallback<DeleteUserGroupsTask.QueryParams, Void, AppServerResJO> callback) {
        DeleteUserGroupsTask.QueryParams queryParams = new DeleteUserGroupsTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.gid = gid;
        DeleteUserGroupsTask task = new DeleteUserGroupsTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * carId and circleId are both query parameters here, while updateCarPermission sends the same
     * pair in a body.
     */
    public void getCircleCarPermission(boolean shouldCache, String carId, String circleId, AppServerTaskCallback<GetCircleCarPermissionTask.QueryParams, Void, GetCircleCarPermissionTask.ResJO> callback) {
        GetCircleCarPermissionTask.QueryParams queryParams = new GetCircleCarPermissionTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        queryParams.circleId = circleId;
        GetCircleCarPermissionTask task = new GetCircleCarPermissionTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The CarPermission object goes into the body as given, next to the car and circle ids; the
     * callback receives a plain AppServerResJO.
     */
    public void updateCarPermission(boolean shouldCache, String carId, String circleId, CarPermission carPermission, AppServerTaskCallback<UpdateCarPermissionTask.QueryParams, UpdateCarPermissionTask.BodyJO, AppServerResJO> callback) {
        UpdateCarPermissionTask.QueryParams queryParams = new UpdateCarPermissionTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        UpdateCarPermissionTask.BodyJO bodyJO = new UpdateCarPermissionTask.BodyJO();
        bodyJO.carId = carId;
        bodyJO.circleId = circleId;
        bodyJO.carPermission = carPermission;
        UpdateCarPermissionTask task = new UpdateCarPermissionTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The car and circle ids go in the body, and the caller chooses caching.
     */
    public void exitCarGroup(boolean shouldCache, String carId, String circleId, AppServerTaskCallback<DeleteCarsGroupTask.QueryParams, DeleteCarsGroupTask.Body, AppServerResJO> callback) {
        DeleteCarsGroupTask.QueryParams queryParams = new DeleteCarsGroupTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        DeleteCarsGroupTask.Body bodyJO = new DeleteCarsGroupTask.Body();
        bodyJO.carId = carId;
        bodyJO.circleId = circleId;
        DeleteCarsGroupTask task = new DeleteCarsGroupTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Refreshes the locally stored circles the user follows.
     */
    public void getFocusCircles(boolean shouldCache) {
        // The task is given a null callback, so a caller of this method receives no result back
        // from it. The task is also passed as execute's third argument, as in
        // getGroupInfoAndMember.
        GetFocusCirclesTask.QueryParams queryParams = new GetFocusCirclesTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetFocusCirclesTask task = new GetFocusCirclesTask(queryParams, null);
        VolleyRequestManager.getInstance().execute(shouldCache, task, task);
    }

    /**
     * Sends the whole gidList in one body. An empty list is sent as is, since nothing here
     * inspects it.
     */
    public void getGroupTeamStatus(boolean shouldCache, ArrayList<String> gidList, AppServerTaskCallback<GroupTeamStatusTask.QueryParams, GroupTeamStatusTask.BodyJO, GroupTeamStatusTask.ResJO> callback) {
        GroupTeamStatusTask.QueryParams queryParams = new GroupTeamStatusTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GroupTeamStatusTask.BodyJO bodyJO = new GroupTeamStatusTask.BodyJO();
        bodyJO.gidList = gidList;
        GroupTeamStatusTask task = new GroupTeamStatusTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The members, pass points and settings of a circle's team.
     */
    public void getGroupTeamMemberList(String groupId, AppServerTaskCallback<GetGroupTeamMemberListTask.QueryParams, Void, GetGroupTeamMemberListTask.ResJO> callback) {
        GetGroupTeamMemberListTask.QueryParams queryParams = new GetGroupTeamMemberListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.groupId = groupId;
        GetGroupTeamMemberListTask task = new GetGroupTeamMemberListTask(queryParams, callback);
        // The cache flag is fixed to false, the only method in this class that does so, and no
        // shouldCache parameter is offered to change it.
        VolleyRequestManager.getInstance().execute(false, task, null);
    }

    /**
     * Throws RuntimeException instead of creating the service lazily, because building it needs a
     * Context that only init receives.
     */
    public static GroupWebService getInstance() {
        if (sInstance == null) {
            throw new RuntimeException(":必须先调用init方法");
        }
        return sInstance;
    }

    /**
     * Stores a service built on the application context rather than the passed one, so the
     * singleton does not keep a short-lived context such as an activity alive. Each call replaces
     * the previous instance.
     */
    public static void init(Context context) {
        sInstance = new GroupWebService(context.getApplicationContext());
    }

    /**
     * Private, so init is the only way to create an instance.
     */
    private GroupWebService(Context context) {
        super(context);
    }
}
