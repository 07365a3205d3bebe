/*
 * Shows one shared driving trip on a Baidu map, along with its statistics and drive-action events.
 * init reads the share id and merge flag, sets up the map and its listeners, then runs either the
 * single-trip query or the merged-trip query. The response fills the statistics views and
 * start/end rows, places the A/B markers and starts a background thread that builds the polyline.
 * That thread posts framing and line batches to HandlePointHandler. Drive-action markers are built
 * on another worker thread and posted to mHandler. mMapManagerMarkers, mEventlist and mTrackPoints
 * are shared between the network callbacks, these handlers and the map listeners.
 */
package cn.obnotra.iov.app.car.track;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.MapPopViewController;
import cn.obnotra.iov.app.bmap.listener.OnMarkerClickListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapLineOptions;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.MapRange;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.car.track.data.DriveActionStatisticsData;
import cn.obnotra.iov.app.car.track.data.Points;
import cn.obnotra.iov.app.car.track.data.TrackDetailInfo;
import cn.obnotra.iov.app.car.track.data.TrackDetailUtils;
import cn.obnotra.iov.app.car.track.data.TrackInfo;
import cn.obnotra.iov.app.sys.CarData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.entity.DriveAction;
import cn.obnotra.iov.app.webapi.entity.TrackPoint;
import cn.obnotra.iov.app.webapi.task.QueryMergeTrackPointsTask;
import cn.obnotra.iov.app.webapi.task.QueryTrackPointsTask;
import cn.cstonline.kartor3.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QuotePreviewTrackActivity extends BaseActivity {

    /**
     * Message codes read by HandlePointHandler. One frames the map around the track's points; the
     * other carries one batch of polyline segments to draw.
     */
    private static final int HAND_FRAME_POINT_MESSAGE = 0X12FB;
    private static final int HAND_PART_OF_POSITION_MESSAGE = 0X12FF;
    /**
     * Bundle key under which a drive-action marker's extra info stores the event id.
     * showDriveActionPopUpWindow reads it back to match markers against events.
     */
    public static final String PREVIEW_ACTION_ID = "previewActionId";

    @BindView(R.id.track_mile_tv)
    TextView mTrackMileTv;
    @BindView(R.id.track_oil_tv)
    TextView mTrackOilTv;
    @BindView(R.id.average_speed_tv)
    TextView mAverageSpeed;
    @BindView(R.id.max_speed_tv)
    TextView mMaxSpeed;
    @BindView(R.id.begin_time_tv)
    TextView mBeginTimeTv;
    @BindView(R.id.time_unit)
    TextView mTimeUnit;
    @BindView(R.id.track_time_tv)
    TextView mTrackTimeTv;
    @BindView(R.id.end_time_tv)
    TextView mEndTimeTv;
    @BindView(R.id.begin_place_tv)
    TextView mBeginPlaceTv;
    @BindView(R.id.end_place_tv)
    TextView mEndPlaceTv;
    @BindView(R.id.drive_action_btn)
    ImageButton mDriveActionBtn;
    @BindView(R.id.drive_action_des)
    TextView mDriveActionDes;
    @BindView(R.id.person_nav_btn)
    ImageButton mNaviSelfBtn;
    @BindView(R.id.shade_view)
    LinearLayout mShadeView;

    private DecimalFormat mDecimalFormat = new DecimalFormat("0.0");

    private String mShareId;
    private List<TrackPoint> mTrackPoints;

    /**
     * Starts true, so drive-action pop-ups open as soon as their markers arrive; clickDriveAction
     * flips it.
     */
    private boolean mIsShowDriveAction = true;
    private boolean mIsMerge;
    /**
     * Set on the first touch and never reset, so after that every map-status change reports a
     * user-touched map to TrackDetailUtils.
     */
    private boolean isUserTouchMap;
    /**
     * Set once the first drive-action draw has started; it stops onMapStatusChangeFinish from
     * drawing the events a second time.
     */
    private boolean mDriveActionDrawn;

    private MapPopViewController mMapPopViewController;
    private List<Points> mergeTrackPoints;
    private KartorMapMarker mBeginMarker, mEndMarker;
    /**
     * Markers for the merged-trip points, built only on the merge path; they stay null for a
     * single trip and are passed to showMergePointAtMap on each map change.
     */
    private List<KartorMapMarker> mMergeMaker;
    private ArrayList<DriveAction> mEventlist = new ArrayList<>();
    private KartorMapManager mMapManager;
    /**
     * Both handlers are created during field initialisation with no Looper given, so they bind to
     * the thread that constructs the activity, and their messages run there.
     */
    private HandlePointHandler mHandlePointHandler = new HandlePointHandler();
    /**
     * Receives what == 0 messages carrying a MsgModel from drawActionPoints. It turns each one
     * into a map marker. The marker is added to the map, and its pop-up is opened only while drive
     * actions are switched on. The marker is recorded in mMapManagerMarkers even when the map
     * manager is gone.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && msg.obj instanceof MsgModel) {
                MsgModel msgModel = (MsgModel) msg.obj;
                KartorMapMarker driveActionMarker = TrackDetailUtils.handleActionData(msgModel.action, msgModel.des, msgModel
                        .bitmap, PREVIEW_ACTION_ID);
                if (mMapManager != null) {
                    mMapManager.addOverlayItem(driveActionMarker);
                    if (mIsShowDriveAction) {
                        mMapPopViewController.setPopView(driveActionMarker, true, ImageUtils.dip2px(mActivity, -13));
                    }
                }
                mMapManagerMarkers.add(driveActionMarker);
            }
        }
    };
    /**
     * Every marker that can show an info window: the A/B markers plus each drive-action marker.
     * The pop-up controller uses this list to reset the info-window state of the other markers.
     */
    private List<KartorMapMarker> mMapManagerMarkers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, or the @BindView fields would find
        // no views.
        setContentView(R.layout.track_detail_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setPageInfoStatic();
        init();
    }

    private void init() {
        // The share id and merge flag have to be read before a query is chosen, and initMap has to
        // run before the query. The success callbacks use mMapManager and the A/B markers.
        getIntentExtra();
        initMap();
        if (mIsMerge) {
            getMergeTrackPoints();
        } else {
            getTrackPoints();
        }
        ViewUtils.visible(mNaviSelfBtn);
        // The shade overlay is shown only on the first visit. The flag is stored as false at once,
        // so later visits skip it even if the user never taps the overlay away.
        boolean isFirstEnterTrackDetail = SharedPreferencesUtils.getIsFirstEnterTrackDetail(mActivity);
        if (isFirstEnterTrackDetail) {
            ViewUtils.visible(mShadeView);
            SharedPreferencesUtils.putIsFirstEnterTrackDetail(mActivity, false);
        }
    }

    @OnClick(R.id.shade_view)
    void cancelShadeView() {
        ViewUtils.gone(mShadeView);
    }

    private void getIntentExtra() {
        Intent i = getIntent();
        mShareId = IntentExtra.getShareId(i);
        mIsMerge = IntentExtra.getIsMergeList(i);
    }

    private void initMap() {
        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager(), false);
        // When the controller opens a pop-up, resetMarkerState lets the other markers in
        // mMapManagerMarkers update their shown state.
        mMapPopViewController = new MapPopViewController(mActivity, mMapManager, true, new MapPopViewController.MapPopViewCallback() {
            @Override
            public void resetMarkerState(KartorMapMarker marker) {
                KartorMapUtils.resetMarkerInfoWindowShowState(mMapManagerMarkers, marker);
            }
        });
        mMapManager.setOnMarkerClickListener(new OnMarkerClickListener() {
            @Override
            public void onMarkerClick(KartorMapMarker marker) {
                // Each click toggles the marker's info window. The vertical offset depends on the
                // marker type: -30 dip for the A/B markers, -13 dip for drive actions, and 0 for
                // any other type.
                if (marker != null) {
                    int dip = 0;
                    String type = marker.getType();
                    if ("start_EndPoint".equals(type)) {
                        dip = -30;
                    } else if ("drive_Action".equals(type)) {
                        dip = -13;
                    }
                    mMapPopViewController.setPopView(marker, !marker.isHasInfoWindowShowed(), ImageUtils.dip2px(mActivity, dip));
                }
            }
        });
        // The A and B markers get their type and icon here and are listed for pop-up handling.
        // Their positions are set later by addStartEndMaker, once the points arrive.
        mBeginMarker = new KartorMapMarker();
        mBeginMarker.setMarkerSrcId(R.drawable.a_icon);
        mBeginMarker.setType("start_EndPoint");
        mEndMarker = new KartorMapMarker();
        mEndMarker.setMarkerSrcId(R.drawable.b_icon);
        mEndMarker.setType("start_EndPoint");
        mMapManagerMarkers.add(mBeginMarker);
        mMapManagerMarkers.add(mEndMarker);

        mMapManager.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                isUserTouchMap = true;
            }
        });

        // currentStatus keeps the zoom from the start of a gesture, so the finish callback can
        // give both the old and the new zoom to TrackDetailUtils.
        mMapManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            float currentStatus;

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                currentStatus = mapStatus.zoom;
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                if (mMapManager != null) {
                    mMapManager.showScaleControl(true);
                    mMapManager.showAccuracy(mapStatus.zoom);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The scale control is shown during every change and hidden one second after the
                // change ends. The null check covers a map that is destroyed during that delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mMapManager != null) {
                            mMapManager.showScaleControl(false);
                        }
                    }
                }, 1000);
                TrackDetailInfo detailInfo = new TrackDetailInfo();
                detailInfo.currentStatus = currentStatus;
                detailInfo.isMergeListFrom = mIsMerge;
                detailInfo.isUserTouchMap = isUserTouchMap;
                detailInfo.zoom = mapStatus.zoom;
                detailInfo.mBeginMarker = mBeginMarker;
                detailInfo.mEndMarker = mEndMarker;
                detailInfo.mCutMergeMakers = mMergeMaker;
                detailInfo.mCutPointList = mTrackPoints;
                TrackDetailUtils.showMergePointAtMap(mMapManager, detailInfo);
                // Drive-action pop-ups are shown again after every map change while they are
                // switched on; markers are drawn only if not yet drawn. The button toggle controls
                // this flag.
                if (mIsShowDriveAction) {
                    if (!mDriveActionDrawn) {
                        drawDriveActionPoints(mEventlist);
                    }
                    showAction(mEventlist);
                }
            }
        });
    }

    private void getTrackPoints() {
        // The first argument is true, matching the merge query. Responses are dropped once the
        // activity is destroyed, so the callbacks never touch views that have been torn down.
        DiscoveryWebService.getInstance().getQueryTrackPoints(true, mShareId, new MyAppServerGetTaskCallback<QueryTrackPointsTask.QueryParams, QueryTrackPointsTask.ResJO>() {
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(QueryTrackPointsTask.QueryParams inputData, Void extraData, QueryTrackPointsTask.ResJO resData) {
                if (resData.result == null) {
                    return;
                }
                if (resData.result.statistics != null) {
                    setTrackInfo(resData.result.statistics);
                }
                if (resData.result.points != null) {
                    mTrackPoints = resData.result.points;
                    // An empty point list shows a toast but does not return, so drive-action
                    // statistics are still shown for a trip with no points.
                    if (mTrackPoints.size() == 0) {
                        ToastUtils.show(mActivity, getString(R.string.no_find_track_dot));
                    }
                    if (mTrackPoints.size() > 0) {
                        TrackDetailUtils.setStartEndAddressAndTime(mTrackPoints.get(0), mBeginPlaceTv, mBeginTimeTv);
                        TrackDetailUtils.setStartEndAddressAndTime(mTrackPoints.get(mTrackPoints.size() - 1), mEndPlaceTv, mEndTimeTv);
                        TrackDetailUtils.addStartEndMaker(mTrackPoints, mBeginMarker, mEndMarker, mMapManager);
                        handleTrackDrawLine(mTrackPoints);
                    }
                }

                if (resData.result.drive != null) {
                    DriveActionStatisticsData driveActionStatisticsData = resData.result.drive;
                    if (MyTextUtils.isNotEmpty(driveActionStatisticsData.total)) {
                        mDriveActionDes.setText(driveActionStatisticsData.total);
                        ViewUtils.visible(mDriveActionDes);
                        ViewUtils.visible(mDriveActionBtn);
                    }
                    if (driveActionStatisticsData.eventlist != null) {
                        // Events are appended, not replaced. The same list is reused later by the
                        // toggle button and by map-change redraws.
                        mEventlist.addAll(driveActionStatisticsData.eventlist);
                        drawDriveActionPoints(mEventlist);
                        // The markers are created asynchronously, so this call may find none of
                        // them yet. mHandler opens the pop-up of each late marker itself while
                        // mIsShowDriveAction is true.
                        showAction(mEventlist);
                    }
                }
            }

            @Override
            public void onFailure(QueryTrackPointsTask.QueryParams inputData, Void extraData, QueryTrackPointsTask.ResJO resData) {
                Log.e("onFailure", resData.getMsg());
            }

            @Override
            public void onError(Throwable error) {
                Log.e("onError", "onError");
            }
        });
    }

    private void getMergeTrackPoints() {
        DiscoveryWebService.getInstance().getQueryMergeTrackPoints(true, mShareId, new MyAppServerGetTaskCallback<QueryMergeTrackPointsTask.QueryParams, QueryMergeTrackPointsTask
                .ResJO>() {
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(QueryMergeTrackPointsTask.QueryParams inputData, Void extraData, QueryMergeTrackPointsTask.ResJO resData) {
                if (resData.result == null) {
                    return;
                }
                if (resData.result.statistics != null) {
                    setTrackInfo(resData.result.statistics);
                }
                if (resData.result.pointlist != null) {
                    mergeTrackPoints = resData.result.pointlist;
                    if (mergeTrackPoints.size() == 0) {
                        ToastUtils.show(mActivity, getString(R.string.no_find_track_dot));
                        // This early return also skips the drive-action block below, so an empty
                        // merged list shows no drive-action statistics.
                        return;
                    }

                    // The segments are flattened, in order, into one list. Segments whose points
                    // are null are skipped. For example, segments of 3, null and 4 points give 7
                    // points, so the trip ends at the fourth point of the third segment.
                    mTrackPoints = new ArrayList<>();
                    for (int i = 0; i < mergeTrackPoints.size(); i++) {
                        Points points = mergeTrackPoints.get(i);
                        if (points.points != null) {
                            mTrackPoints.addAll(points.points);
                        }
                    }
                    // Trip start is the first point of the flattened list, and trip end is its
                    // last point.
                    if (mTrackPoints.size() > 0) {
                        TrackDetailUtils.setStartEndAddressAndTime(mTrackPoints.get(0), mBeginPlaceTv, mBeginTimeTv);
                        TrackDetailUtils.setStartEndAddressAndTime(mTrackPoints.get(mTrackPoints.size() - 1), mEndPlaceTv, mEndTimeTv);
                    }

                    TrackDetailUtils.addStartEndMaker(mTrackPoints, mBeginMarker, mEndMarker, mMapManager);
                    handleTrackDrawLine(mTrackPoints);

                    // The merge markers come from a separate list that getMergeList derives from
                    // the segments; they are not built from the flattened list.
                    List<TrackPoint> trackPoints = TrackDetailUtils.getMergeList(mergeTrackPoints);
                    if (trackPoints != null) {
                        List<KartorMapLatLng> changeTrackPoints = TrackDetailUtils
                                .changeTrackPointToLatlng(trackPoints);
                        if (changeTrackPoints != null) {
                            mMergeMaker = TrackDetailUtils.getMergeMaker(changeTrackPoints);
                        }
                    }
                }

                if (resData.result.drive != null) {
                    DriveActionStatisticsData driveActionStatisticsData = resData.result.drive;
                    if (MyTextUtils.isNotEmpty(driveActionStatisticsData.total)) {
                        mDriveActionDes.setText(driveActionStatisticsData.total);
                        ViewUtils.visible(mDriveActionDes);
                        ViewUtils.visible(mDriveActionBtn);
                    }
                    if (driveActionStatisticsData.eventlist != null) {
                        mEventlist.addAll(driveActionStatisticsData.eventlist);
                        drawDriveActionPoints(mEventlist);
                        showAction(mEventlist);
                    }
                }
            }

            @Override
            public void onFailure(QueryMergeTrackPointsTask.QueryParams inputData, Void extraData, QueryMergeTrackPointsTask.ResJO resData) {
                Log.e("onFailure", resData.getMsg());
            }

            @Override
            public void onError(Throwable error) {
                Log.e("onError", "onError");
            }
        });
    }

    private void handleTrackDrawLine(final List<TrackPoint> trackPointList) {
        if (trackPointList == null || trackPointList.isEmpty()) {
            return;
        }
        // The line options are computed off the main thread. All map changes go back through
        // mHandlePointHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Element 0 is the full list of line options and element 1 is the point list used
                // to frame the map. Both are cast without a check.
                Object[] object = TrackDetailUtils.getLineOptions(trackPointList, mActivity);
                List<KartorMapLineOptions> allLineOptions = (List<KartorMapLineOptions>) object[0];
                List<KartorMapLatLng> framePoint = (List<KartorMapLatLng>) object[1];
                if (!framePoint.isEmpty()) {
                    Message msg = new Message();
                    msg.what = HAND_FRAME_POINT_MESSAGE;
                    msg.obj = framePoint;
                    mHandlePointHandler.sendMessage(msg);
                }
                List<KartorMapLineOptions> tracks = TrackDetailUtils.getFinalOptions(allLineOptions);
                if (tracks != null && !tracks.isEmpty()) {
                    List<KartorMapLineOptions> trackList = new ArrayList<>();
                    for (int i = 0; i < tracks.size(); i++) {
                        KartorMapLineOptions lineOptions = tracks.get(i);
                        if (lineOptions != null) {
                            trackList.add(lineOptions);
                            // Batches are sent when the index is a multiple of 50 and at the last
                            // index. For example, 120 segments go out as batches of 1 (index 0),
                            // 50 (indices 1–50), 50 (indices 51–100) and 19 (indices 101–119). A
                            // null entry is skipped, and that batch keeps growing.
                            if (i % 50 == 0) {
                                sentTrackListMessageToUi(trackList);
                                trackList.clear();
                            } else if (i == tracks.size() - 1) {
                                sentTrackListMessageToUi(trackList);
                                trackList.clear();
                            }
                        }
                    }
                }
            }
        }).start();
    }

    private void sentTrackListMessageToUi(List<KartorMapLineOptions> trackList) {
        // The batch is copied because the caller clears trackList right after this call. Without
        // the copy, the queued message would carry an emptied list.
        List<KartorMapLineOptions> sendTrackList = new ArrayList<>();
        sendTrackList.addAll(trackList);
        if (sendTrackList.size() > 0) {
            Message trackMessage = new Message();
            trackMessage.what = HAND_PART_OF_POSITION_MESSAGE;
            trackMessage.obj = sendTrackList;
            // Each batch is delivered about 500 ms after it is queued. Since the worker queues all
            // batches almost at once, they arrive close together rather than 500 ms apart.
            mHandlePointHandler.sendMessageDelayed(trackMessage, 500);
        }
    }

    private class HandlePointHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HAND_FRAME_POINT_MESSAGE:
                    List<KartorMapLatLng> handlePoints = (List<KartorMapLatLng>) msg.obj;
                    MapRange mapRange = KartorMapUtils.getMapRange(handlePoints);
                    // If the points give no range, or the map manager has already been released,
                    // the map is left unframed.
                    if (null != mapRange && mMapManager != null) {
                        mMapManager.frameMap(mapRange);
                    }
                    break;
                case HAND_PART_OF_POSITION_MESSAGE:
                    List<KartorMapLineOptions> trackList = (List<KartorMapLineOptions>) msg.obj;
                    TrackDetailUtils.drawLine(trackList, mMapManager);
                    break;
            }
        }
    }

    private void setTrackInfo(TrackInfo trackInfo) {
        // Mileage is shown with exactly one decimal, so 12.36 shows as "12.4". The other values
        // are shown exactly as given.
        mTrackMileTv.setText(mDecimalFormat.format(trackInfo.mile));
        mTrackOilTv.setText(String.valueOf(trackInfo.hfuel));
        mAverageSpeed.setText(String.valueOf(trackInfo.speed));
        mMaxSpeed.setText(String.valueOf(trackInfo.mspeed));
        long driveTime = trackInfo.duration;
        TrackDetailUtils.computeDriveTime(driveTime, mTrackTimeTv, mTimeUnit);
    }

    /**
     * Opens the pop-up of each event whose marker already exists. Events without a matching marker
     * are passed over without error.
     */
    private void showAction(List<DriveAction> driveActions) {
        if (driveActions == null) {
            return;
        }
        int size = driveActions.size();
        for (int i = 0; i < size; i++) {
            DriveAction action = driveActions.get(i);
            showDriveActionPopUpWindow(action.id);
        }
    }

    /**
     * Removes the drive-action markers from the map and closes the open info window. It then
     * empties the whole marker list, the A and B markers included.
     */
    private void hideDriveActionPopUpWindow() {
        if (mMapManager != null) {
            mMapManager.clearMapMarkers("drive_Action");
            mMapManager.hideInfoWindow();
        }
        mMapManagerMarkers.clear();
    }

    private void showDriveActionPopUpWindow(String showActionId) {
        if (mMapManagerMarkers != null) {
            // Every marker whose stored id equals showActionId has its pop-up opened. Markers with
            // no extra info, or with an empty id, never match.
            for (KartorMapMarker marker : mMapManagerMarkers) {
                if (marker != null && marker.getExtraInfo() != null && marker.getExtraInfo().getString(PREVIEW_ACTION_ID) != null) {
                    String driveActionId = marker.getExtraInfo().getString(PREVIEW_ACTION_ID);
                    if (MyTextUtils.isNotEmpty(driveActionId) && driveActionId.equals(showActionId)) {
                        mMapPopViewController.setPopView(marker, true, ImageUtils.dip2px(mActivity, -13));
                    }
                }
            }
        }
    }

    private void drawDriveActionPoints(final List<DriveAction> driveActions) {
        if (driveActions == null || driveActions.size() < 1) {
            return;
        }
        // The flag is set before the worker starts, so a map change that happens during drawing
        // does not start a second draw.
        mDriveActionDrawn = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (DriveAction action : driveActions) {
                    drawActionPoints(action);
                }
            }
        }).start();
    }

    private void drawActionPoints(final DriveAction action) {
        // action.time is multiplied by 1000 as a long before formatting, so it is treated as
        // seconds. For example, 3600 becomes 3,600,000 ms.
        final String driveActionTime = TimeUtils.getHM(action.time * 1000l);
        // Events with a latitude or longitude within 0.000001 of zero are skipped and get no
        // marker. Events whose code is not positive are skipped as well.
        if (Math.abs(action.lng) < 0.000001 || Math.abs(action.lat) < 0.000001) {
            return;
        }
        if (action.event > 0) {
            // The description and icon come back through a listener. They are posted to mHandler,
            // so the marker is built and added on the thread that owns mHandler, not on this
            // worker.
            CarData.getInstance(mActivity).getCarAction(action.event + "", driveActionTime, new CarData.CarActionListener() {
                @Override
                public void getAction(String des, Bitmap drawableId) {
                    MsgModel msgModel = new MsgModel();
                    msgModel.action = action;
                    msgModel.des = des;
                    msgModel.bitmap = drawableId;
                    Message m = new Message();
                    m.what = 0;
                    m.obj = msgModel;
                    mHandler.sendMessage(m);
                }
            });
        }
    }

    /**
     * Carries the event, its description text and its icon bitmap from the action lookup to
     * mHandler.
     */
    private class MsgModel {
        public DriveAction action;
        public String des;
        public Bitmap bitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapManager != null) {
            mMapManager.onResume();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.drive_action_btn)
    void clickDriveAction() {
        // Turning actions off removes their markers from the map. Turning them on redraws and
        // re-adds them, so each "on" creates a new set of markers from mEventlist.
        if (mIsShowDriveAction) {
            mIsShowDriveAction = false;
            hideDriveActionPopUpWindow();
            mDriveActionBtn.setImageResource(R.drawable.track_list_event_btn_n);
        } else {
            drawDriveActionPoints(mEventlist);
            showAction(mEventlist);
            mIsShowDriveAction = true;
            mDriveActionBtn.setImageResource(R.drawable.track_list_event_btn_p);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.person_nav_btn)
    void setPersonCenter() {
        if (mMapManager != null) {
            // Centres the map on the current location the map manager reports, not on the track.
            mMapManager.setCenter(mMapManager.getCurrLocation());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMapManager != null) {
            mMapManager.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapManager != null) {
            mMapManager.onDestroy();
            // mMapManager is nulled so that late handler messages and delayed runnables, which all
            // check it, skip their map calls.
            mMapManager = null;
        }
        if (mHandlePointHandler != null) {
            // This drops any line batches still queued for delivery, so nothing is drawn after the
            // map has been destroyed.
            mHandlePointHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public String[] getStatsPageInfo() {
        // Merged trips report their own page code; single trips use the base class's value.
        if (mIsMerge) {
            return new String[]{"1330006"};
        }
        return super.getStatsPageInfo();
    }
}
