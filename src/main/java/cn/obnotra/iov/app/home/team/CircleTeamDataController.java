package cn.obnotra.iov.app.home.team;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.data.content.CircleTeamInfo;
import cn.obnotra.iov.app.home.team.util.TeamUtils;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.entity.PassPointResJo;
import cn.obnotra.iov.app.webapi.task.GetGroupTeamMemberListTask;
import cn.obnotra.iov.app.webapi.task.GetGroupTeamMemberListTask.ResJO.Member;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The data of a group's team (location sharing) while its map shows: the members (persons and
 * cars, who is head, what each shows), their positions, the pass points, the team's start and end
 * (seconds) and its config. It asks the server every few seconds while started and tells the
 * listener of each update, of members who newly joined and of the team's end. Until the first
 * reply, the start and end are the ones stored for the circle.
 */
public class CircleTeamDataController {

    /** Told of the team's data. */
    public abstract static class DataListener {
        public abstract void onDataUpdate();

        public abstract void onNewUserJoin(ArrayList<Member> joinMember);

        public abstract void onTeamEnd();

        /** The first data has come: the map no longer needs its cover. */
        public void clearMask() {
        }
    }

    private static final long UPDATE_INTERVAL_MS = 5 * 1000;
    private static final String MTYPE_CAR = "2";
    private static final String SHOW_TYPE_CAR = "2";

    private final Activity mActivity;
    private final String mGroupId;
    private final KartorMapManager mMapManager;
    private final boolean mUseDeviceLocation;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DataListener mDataListener;
    private boolean mIsUpdating;
    private boolean mHasData;

    private GetGroupTeamMemberListTask.ResJO.Result mTeamData;
    private long mStartTime;
    private long mEndTime;
    private final LinkedHashMap<String, Member> mMembers = new LinkedHashMap<>();
    private Map<String, PassPointResJo> mPassPoints = new LinkedHashMap<>();

    private final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            requestData();
        }
    };

    /**
     * @param useDeviceLocation whether the user's own position is the device's (from the map's
     *                          locating) rather than the last one the server has
     */
    public CircleTeamDataController(Activity activity, String groupId, KartorMapManager mapManager,
                                    boolean useDeviceLocation) {
        mActivity = activity;
        mGroupId = groupId;
        mMapManager = mapManager;
        mUseDeviceLocation = useDeviceLocation;
    }

    /**
     * Until the first reply, the times stored for the circle (kept from each status reply, so a
     * team started after this controller was made counts).
     */
    private void readStoredTimes() {
        CircleTeamInfo info = mHasData ? null : AppHelper.getInstance().getCircleTeamData().getCircleTeamInfo(mGroupId);
        if (info != null) {
            mStartTime = info.teamStartTime;
            mEndTime = info.teamEndTime;
        }
    }

    public void setDataListener(DataListener listener) {
        mDataListener = listener;
    }

    public void startUpdateTeamData() {
        if (mIsUpdating) {
            return;
        }
        mIsUpdating = true;
        mHandler.removeCallbacks(mUpdateRunnable);
        mHandler.post(mUpdateRunnable);
    }

    public void stopUpdateTeamData() {
        mIsUpdating = false;
        mHandler.removeCallbacks(mUpdateRunnable);
    }

    /** Asks the data once now and draws the car's way (the positions seen so far) on the map. */
    public void reloadTeamMemberList(TeamMapMarkerController markerController, String carId) {
        markerController.showTrack(carId);
        requestData();
    }

    private void requestData() {
        GroupWebService.getInstance().getGroupTeamMemberList(mGroupId,
                new AppServerTaskCallback<GetGroupTeamMemberListTask.QueryParams, Void, GetGroupTeamMemberListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetGroupTeamMemberListTask.QueryParams queryParams, Void body,
                                          GetGroupTeamMemberListTask.ResJO resJO) {
                        onData(resJO.result);
                        scheduleNext();
                    }

                    @Override
                    public void onFailure(GetGroupTeamMemberListTask.QueryParams queryParams, Void body,
                                          GetGroupTeamMemberListTask.ResJO resJO) {
                        scheduleNext();
                    }

                    @Override
                    public void onError(Throwable error) {
                        scheduleNext();
                    }

                    @Override
                    public boolean acceptResp() {
                        return !mActivity.isFinishing();
                    }
                });
    }

    private void scheduleNext() {
        if (mIsUpdating) {
            mHandler.removeCallbacks(mUpdateRunnable);
            mHandler.postDelayed(mUpdateRunnable, UPDATE_INTERVAL_MS);
        }
    }

    private void onData(GetGroupTeamMemberListTask.ResJO.Result result) {
        if (result == null) {
            return;
        }
        mTeamData = result;
        mStartTime = result.start;
        mEndTime = result.end;
        Set<String> oldIds = new HashSet<>(mMembers.keySet());
        boolean isFirstData = !mHasData;
        mMembers.clear();
        ArrayList<Member> joined = new ArrayList<>();
        if (result.members != null) {
            for (Member member : result.members) {
                if (member == null || member.mid == null) {
                    continue;
                }
                mMembers.put(member.mid, member);
                if (!isFirstData && !oldIds.contains(member.mid) && !MTYPE_CAR.equals(member.mtype)
                        && !AppHelper.getInstance().getUserId().equals(member.mid)) {
                    joined.add(member);
                }
            }
        }
        if (result.passpoints != null) {
            mPassPoints = result.passpoints;
        }
        mHasData = true;
        if (mDataListener == null) {
            return;
        }
        if (isFirstData) {
            mDataListener.clearMask();
        }
        mDataListener.onDataUpdate();
        if (!joined.isEmpty()) {
            mDataListener.onNewUserJoin(joined);
        }
        if (!isTeamOngoing()) {
            stopUpdateTeamData();
            mDataListener.onTeamEnd();
        }
    }

    /** The last data the server sent (null before the first reply). */
    public GetGroupTeamMemberListTask.ResJO.Result getNewTeamData() {
        return mTeamData;
    }

    public GetGroupTeamMemberListTask.ResJO.Result.Config getConfig() {
        return mTeamData != null ? mTeamData.config : null;
    }

    public String getHeadSign() {
        return mTeamData != null ? mTeamData.headsign : null;
    }

    public long getTeamStartTime() {
        readStoredTimes();
        return mStartTime;
    }

    /** The team's end, in seconds since the epoch. */
    public long getTeamEndTime() {
        readStoredTimes();
        return mEndTime;
    }

    public boolean isTeamOngoing() {
        readStoredTimes();
        return mEndTime > System.currentTimeMillis() / 1000;
    }

    /** Stores the team's end for the circle (table circle_team of the user). */
    public void saveCircleTeamEndTime(String groupId, long endTime) {
        TeamUtils.saveTeamEndTime(groupId, endTime);
    }

    /** The members that are persons (and visitors), in the server's order. */
    public ArrayList<Member> getJoinMembersData() {
        ArrayList<Member> list = new ArrayList<>();
        for (Member member : mMembers.values()) {
            if (!MTYPE_CAR.equals(member.mtype)) {
                list.add(member);
            }
        }
        return list;
    }

    /** The members that are cars. */
    public ArrayList<Member> getCarMembersData() {
        ArrayList<Member> list = new ArrayList<>();
        for (Member member : mMembers.values()) {
            if (MTYPE_CAR.equals(member.mtype)) {
                list.add(member);
            }
        }
        return list;
    }

    /** The member with the id (a user's or a car's), or null. */
    public Member getMemberForId(String id) {
        return id == null ? null : mMembers.get(id);
    }

    /** The car in the team that the user owns, or null. */
    public Member getCarMemberInfo(String userId) {
        if (userId == null) {
            return null;
        }
        for (Member member : mMembers.values()) {
            if (MTYPE_CAR.equals(member.mtype) && userId.equals(member.uid)) {
                return member;
            }
        }
        return null;
    }

    /** The head of the team (it started the sharing), or null. */
    public Member getHeadMember() {
        for (Member member : mMembers.values()) {
            if (member.ishead == 1) {
                return member;
            }
        }
        return null;
    }

    /** The user id of the head (for a car head, its owner). */
    public String getHeadMemberId() {
        Member head = getHeadMember();
        return head != null ? head.uid : null;
    }

    /** Whether the user is the head, or owns the car that is. */
    public boolean isHeadUser(String userId) {
        Member head = getHeadMember();
        return head != null && userId != null && (userId.equals(head.uid) || userId.equals(head.mid));
    }

    /** Whether the user takes part without a car of their own. */
    public boolean isOnlyPersonMode(String userId) {
        return getCarMemberInfo(userId) == null;
    }

    /** Whether the user shows by the car (their own position is then not needed). */
    public boolean isCarMode(String userId) {
        Member member = getMemberForId(userId);
        return member != null && SHOW_TYPE_CAR.equals(member.show_type) && getCarMemberInfo(userId) != null;
    }

    /** The position of the member (the device's for the user when this follows the device). */
    public KartorMapLatLng getUserCurrentLocation(String id) {
        if (id == null) {
            return null;
        }
        if (mUseDeviceLocation && mMapManager != null && id.equals(AppHelper.getInstance().getUserId())
                && mMapManager.getCurrLocation() != null) {
            return mMapManager.getCurrLocation();
        }
        Member member = mMembers.get(id);
        if (member == null || (member.lat == 0 && member.lng == 0)) {
            return null;
        }
        return new KartorMapLatLng(member.lat, member.lng);
    }

    /** The members (by id) that have a position. */
    public HashMap<String, KartorMapLatLng> getMemberLatLng() {
        HashMap<String, KartorMapLatLng> map = new HashMap<>();
        for (String id : mMembers.keySet()) {
            KartorMapLatLng latLng = getUserCurrentLocation(id);
            if (latLng != null) {
                map.put(id, latLng);
            }
        }
        return map;
    }

    /** The pass points of the route, keyed "1", "2", ... in their order. */
    public Map<String, PassPointResJo> getPassPoints() {
        return mPassPoints;
    }

    public void setPassPoints(List<PassPointResJo> passPoints) {
        mPassPoints = new LinkedHashMap<>();
        if (passPoints != null) {
            for (int i = 0; i < passPoints.size(); i++) {
                mPassPoints.put(String.valueOf(i + 1), passPoints.get(i));
            }
        }
    }

    /**
     * The way back to navigate: the user's position, then the destination of the route; empty
     * when either is missing.
     */
    public ArrayList<KartorMapLatLng> getNavLocLatLng() {
        ArrayList<KartorMapLatLng> list = new ArrayList<>();
        KartorMapLatLng mine = getUserCurrentLocation(AppHelper.getInstance().getUserId());
        PassPointResJo destination = null;
        for (PassPointResJo point : mPassPoints.values()) {
            if (point != null && point.type == 1 && (point.lat != 0 || point.lng != 0)) {
                destination = point;
            }
        }
        if (mine != null && destination != null) {
            list.add(mine);
            list.add(new KartorMapLatLng(destination.lat, destination.lng));
        }
        return list;
    }
}
