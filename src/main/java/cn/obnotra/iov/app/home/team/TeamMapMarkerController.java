package cn.obnotra.iov.app.home.team;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.listener.OnMapViewTouchListener;
import cn.obnotra.iov.app.bmap.listener.OnMarkerClickListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapLineOptions;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.MapRange;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.chat.CircleChatActivity;
import cn.obnotra.iov.app.chat.TeamMapFragment;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.task.GetGroupTeamMemberListTask;
import cn.obnotra.iov.app.webapi.task.GetGroupTeamMemberListTask.ResJO.Member;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The team map's markers: each member with a position (a person, its car, or both, by what the
 * member shows), framed all together once after the first data; it can follow the user, centre
 * on or frame members, draw a car's way so far, and start a route or navigation to a marker.
 */
public class TeamMapMarkerController {

    /** Told when the map has its first members drawn and no longer needs its cover. */
    public interface MapControlListener {
        void hiddenMask();
    }

    /** Told when following the user starts or stops. */
    public interface FollowListener {
        void follow(boolean isFollow);
    }

    public static final String MARKER_TYPE_MEMBER = "team_member";
    private static final String TITLE_CAR = "car_detail";
    private static final String TITLE_PERSON = "person_detail";
    private static final String SHOW_TYPE_CAR = "2";
    private static final String SHOW_TYPE_BOTH = "3";
    private static final float LOCATE_ZOOM = 16f;

    private final Activity mActivity;
    private final KartorMapManager mMapManager;
    private final CircleTeamDataController mDataController;
    private final String mGroupId;
    private MapControlListener mMapControlListener;
    private FollowListener mFollowListener;
    private boolean mIsFollow;
    private boolean mIsFramed;
    private boolean mIsPaused;
    /** What the user shows, when they switched it here before the server's data has it. */
    private String mMyShowType;
    /** The positions seen of each member, oldest first. */
    private final Map<String, List<KartorMapLatLng>> mTracks = new HashMap<>();

    public TeamMapMarkerController(Activity activity, KartorMapManager mapManager, CircleTeamDataController dataController,
                                   String groupId, boolean isFollow, MapControlListener listener) {
        this(activity, mapManager, dataController, groupId, isFollow);
        mMapControlListener = listener;
    }

    public TeamMapMarkerController(Activity activity, KartorMapManager mapManager, CircleTeamDataController dataController,
                                   String groupId, boolean isFollow, FollowListener listener) {
        this(activity, mapManager, dataController, groupId, isFollow);
        mFollowListener = listener;
    }

    private TeamMapMarkerController(Activity activity, KartorMapManager mapManager,
                                    CircleTeamDataController dataController, String groupId, boolean isFollow) {
        mActivity = activity;
        mMapManager = mapManager;
        mDataController = dataController;
        mGroupId = groupId;
        mIsFollow = isFollow;
        if (mapManager == null) {
            return;
        }
        mapManager.setOnMarkerClickListener(new OnMarkerClickListener() {
            @Override
            public void onMarkerClick(KartorMapMarker marker) {
                if (marker != null && MARKER_TYPE_MEMBER.equals(marker.getType())
                        && mActivity instanceof CircleChatActivity) {
                    ((CircleChatActivity) mActivity).showNavActionSheetDialog(true, marker.getTitle(), marker);
                }
            }
        });
        mapManager.setOnMapViewTouchListener(new OnMapViewTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE && mIsFollow) {
                    setFollow(false);
                }
            }
        });
    }

    /** Redraws the markers from the data controller's members. */
    public void setMapMarker() {
        mIsPaused = false;
        if (mMapManager == null || mDataController == null) {
            return;
        }
        mMapManager.clearMapMarkers(MARKER_TYPE_MEMBER);
        List<KartorMapLatLng> all = new ArrayList<>();
        for (Member member : mDataController.getJoinMembersData()) {
            addMemberMarkers(member, all);
        }
        // cars whose owner does not take part themselves
        for (Member car : mDataController.getCarMembersData()) {
            if (car.uid == null || mDataController.getMemberForId(car.uid) == null) {
                addMarker(car, car.mid, TITLE_CAR, R.drawable.icon_def_avatar_car, all);
            }
        }
        if (!all.isEmpty() && !mIsFramed) {
            mIsFramed = true;
            frame(all);
            if (mMapControlListener != null) {
                mMapControlListener.hiddenMask();
            }
        }
        if (mIsFollow) {
            centerOn(mDataController.getUserCurrentLocation(AppHelper.getInstance().getUserId()));
        }
    }

    /** Redraws the markers after new data came. */
    public void setMapMarker(GetGroupTeamMemberListTask.ResJO.Result data) {
        setMapMarker();
    }

    private void addMemberMarkers(Member member, List<KartorMapLatLng> all) {
        String showType = member.show_type;
        if (mMyShowType != null && AppHelper.getInstance().getUserId().equals(member.mid)) {
            showType = mMyShowType;
        }
        Member car = mDataController.getCarMemberInfo(member.uid);
        boolean showPerson = car == null || !SHOW_TYPE_CAR.equals(showType);
        boolean showCar = car != null && (SHOW_TYPE_CAR.equals(showType) || SHOW_TYPE_BOTH.equals(showType));
        if (showPerson) {
            addMarker(member, member.mid, TITLE_PERSON, R.drawable.icon_def_ring_avatar_user, all);
        }
        if (showCar) {
            addMarker(member, car.mid, TITLE_CAR, R.drawable.icon_def_avatar_car, all);
        }
    }

    /**
     * A marker at the position of positionId (the person or their car); its "member" extra is the
     * person, its title tells a car marker ("car_detail") from a person's.
     */
    private void addMarker(Member member, String positionId, String title, int iconRes, List<KartorMapLatLng> all) {
        KartorMapLatLng latLng = mDataController.getUserCurrentLocation(positionId);
        if (latLng == null) {
            return;
        }
        all.add(latLng);
        addTrackPoint(positionId, latLng);
        KartorMapMarker marker = new KartorMapMarker();
        marker.setType(MARKER_TYPE_MEMBER);
        marker.setLatLng(latLng);
        marker.setMarkerSrcId(iconRes);
        marker.setTitle(title);
        Bundle extra = new Bundle();
        extra.putSerializable("member", member);
        marker.setExtraInfo(extra);
        mMapManager.addOverlayItem(marker);
    }

    private void addTrackPoint(String id, KartorMapLatLng latLng) {
        List<KartorMapLatLng> track = mTracks.get(id);
        if (track == null) {
            track = new ArrayList<>();
            mTracks.put(id, track);
        }
        if (track.isEmpty() || track.get(track.size() - 1).lat != latLng.lat
                || track.get(track.size() - 1).lng != latLng.lng) {
            track.add(latLng);
        }
    }

    /** Draws the way of the member (a car) seen since the map opened. */
    public void showTrack(String id) {
        if (mMapManager == null) {
            return;
        }
        List<KartorMapLatLng> track = mTracks.get(id);
        mMapManager.clearLine();
        if (track == null || track.size() < 2) {
            ToastUtils.show(mActivity, mActivity.getString(R.string.poi_failure));
            return;
        }
        mMapManager.drawLine(new KartorMapLineOptions().points(new ArrayList<>(track)));
        setFollow(false);
        frame(track);
    }

    /** What the user shows now ("1" person, "2" car, "3" both); the markers are redrawn. */
    public void setPersonOrCarModel(String showType) {
        mMyShowType = showType;
        setMapMarker();
    }

    public void setFollow(boolean isFollow) {
        mIsFollow = isFollow;
        if (isFollow && mDataController != null) {
            centerOn(mDataController.getUserCurrentLocation(AppHelper.getInstance().getUserId()));
        }
        if (mFollowListener != null) {
            mFollowListener.follow(isFollow);
        }
    }

    /** Centres the map on the member's position (a toast when it has none). */
    public void setMapCenter(String id) {
        KartorMapLatLng latLng = mDataController != null ? mDataController.getUserCurrentLocation(id) : null;
        if (latLng == null) {
            ToastUtils.show(mActivity, mActivity.getString(R.string.poi_failure));
            return;
        }
        centerOn(latLng);
    }

    /** Zooms to the member's position. */
    public void locateMemberPosition(String id) {
        KartorMapLatLng latLng = mDataController.getUserCurrentLocation(id);
        if (latLng == null || mMapManager == null) {
            return;
        }
        setFollow(false);
        mMapManager.zoomAndCenterTo(LOCATE_ZOOM, latLng);
    }

    /** Frames the member and its car (those of them that have a position). */
    public void locMemberAndCarPosition(String id) {
        List<KartorMapLatLng> points = new ArrayList<>();
        KartorMapLatLng person = mDataController.getUserCurrentLocation(id);
        if (person != null) {
            points.add(person);
        }
        Member car = mDataController.getCarMemberInfo(id);
        if (car != null) {
            KartorMapLatLng carLatLng = mDataController.getUserCurrentLocation(car.mid);
            if (carLatLng != null) {
                points.add(carLatLng);
            }
        }
        if (points.isEmpty()) {
            ToastUtils.show(mActivity, mActivity.getString(R.string.poi_failure));
            return;
        }
        setFollow(false);
        if (points.size() == 1) {
            mMapManager.zoomAndCenterTo(LOCATE_ZOOM, points.get(0));
        } else {
            frame(points);
        }
    }

    /**
     * From the user's position to the marker: isNav starts navigation, else the way is drawn
     * on the map with both ends framed.
     */
    public void setStartPosition(String userId, KartorMapMarker marker, boolean isNav,
                                 TeamMapFragment.DialogDismissCallBack callBack) {
        KartorMapLatLng start = mDataController.getUserCurrentLocation(userId);
        KartorMapLatLng end = marker.getLatLng();
        if (callBack != null) {
            callBack.dismiss();
        }
        if (start == null || end == null) {
            ToastUtils.show(mActivity, mActivity.getString(R.string.poi_failure));
            return;
        }
        if (isNav) {
            KartorMapNavigation.startBaiduNavi(mActivity, start, end);
        } else {
            List<KartorMapLatLng> points = new ArrayList<>();
            points.add(start);
            points.add(end);
            mMapManager.clearLine();
            mMapManager.drawLine(new KartorMapLineOptions().points(points).dottedLine(true));
            setFollow(false);
            frame(points);
        }
    }

    /** The next data frames all members again. */
    public void resetStatusIsFrame() {
        mIsFramed = false;
    }

    /** Stops following until markers are set again. */
    public void pause() {
        mIsPaused = true;
    }

    public void destroy() {
        if (mMapManager != null) {
            mMapManager.clearMapMarkers(MARKER_TYPE_MEMBER);
            mMapManager.clearLine();
            mMapManager.setOnMarkerClickListener(null);
            mMapManager.setOnMapViewTouchListener(null);
        }
        mTracks.clear();
    }

    private void centerOn(KartorMapLatLng latLng) {
        if (latLng != null && mMapManager != null && !mIsPaused) {
            mMapManager.setCenter(latLng);
        }
    }

    private void frame(List<KartorMapLatLng> points) {
        if (points.size() == 1) {
            mMapManager.zoomAndCenterTo(LOCATE_ZOOM, points.get(0));
            return;
        }
        MapRange range = KartorMapUtils.getMapRange(points);
        if (range != null) {
            mMapManager.frameMapBySize(mActivity, range);
        }
    }
}
