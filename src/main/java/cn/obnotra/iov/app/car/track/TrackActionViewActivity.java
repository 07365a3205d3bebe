/*
 * Loads the car's track points from mStartTime to getQueryEndTime. It then draws the line, frames
 * the map to it, places the A and B markers and fills the start and end place and time. Only after
 * drawing does showAction ask CarData for the action's text and image, and it adds the action
 * marker with its pop-up open through a post to the main thread. mMarkers is shared with the
 * pop-up controller so it can reset the other markers' windows. Subclasses can change the query
 * end through getQueryEndTime, and onDestroy clears mMainHandler along with the map.
 */
package cn.obnotra.iov.app.car.track;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.MapPopViewController;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapLineOptions;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.MapRange;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.car.track.data.TrackDetailUtils;
import cn.obnotra.iov.app.sys.CarData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.entity.DriveAction;
import cn.obnotra.iov.app.webapi.entity.TrackPoint;
import cn.obnotra.iov.app.webapi.task.GetTrackPointsTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One driving action on the car's track (a track that is partly history and partly still being
 * driven): the track from its start to its end time is drawn with the A/B markers, and the action
 * is marked with its pop-up opened.
 */
public class TrackActionViewActivity extends BaseActivity {

    /**
     * Id key handed to TrackDetailUtils when the action marker is built.
     */
    private static final String ACTION_ID_KEY = "previewActionId";

    protected String mCid;
    protected long mStartTime;
    protected long mEndTime;
    protected DriveAction mDriveAction;

    protected KartorMapManager mMapManager;
    private MapPopViewController mMapPopViewController;
    /**
     * Every marker placed on this screen, given to the pop-up controller's reset callback so the
     * other markers' info windows can be reset when one opens.
     */
    private final List<KartorMapMarker> mMarkers = new ArrayList<>();
    private KartorMapMarker mBeginMarker;
    private KartorMapMarker mEndMarker;
    private KartorMapMarker mActionMarker;

    private TextView mBeginTimeTv;
    private TextView mBeginPlaceTv;
    private TextView mEndTimeTv;
    private TextView mEndPlaceTv;

    protected final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_detail_activity);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.drive_act));
        setPageInfoStatic();

        Intent intent = getIntent();
        mCid = IntentExtra.getCarId(intent);
        mStartTime = IntentExtra.getTraceStartTime(intent);
        mEndTime = IntentExtra.getTraceEndTime(intent);
        mDriveAction = IntentExtra.getDriveAction(intent);

        mBeginTimeTv = (TextView) findViewById(R.id.begin_time_tv);
        mBeginPlaceTv = (TextView) findViewById(R.id.begin_place_tv);
        mEndTimeTv = (TextView) findViewById(R.id.end_time_tv);
        mEndPlaceTv = (TextView) findViewById(R.id.end_place_tv);
        ViewUtils.gone(findViewById(R.id.track_range_bar_ll), findViewById(R.id.track_range_bar_empty),
                findViewById(R.id.shade_view), findViewById(R.id.drive_action_btn),
                findViewById(R.id.drive_action_des));
        findViewById(R.id.person_nav_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMapManager != null) {
                    // Centers the map on the manager's current location; does nothing once the map
                    // has been destroyed.
                    mMapManager.setCenter(mMapManager.getCurrLocation());
                }
            }
        });

        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager(), false);
        mMapPopViewController = new MapPopViewController(mActivity, mMapManager, true,
                new MapPopViewController.MapPopViewCallback() {
                    @Override
                    public void resetMarkerState(KartorMapMarker currMarker) {
                        KartorMapUtils.resetMarkerInfoWindowShowState(mMarkers, currMarker);
                    }
                });
        // The A and B markers are created once here and passed to addStartEndMaker on each draw.
        // They are in mMarkers before any action marker.
        mBeginMarker = new KartorMapMarker();
        mBeginMarker.setMarkerSrcId(R.drawable.a_icon);
        mBeginMarker.setType(TrackDetailUtils.TYPE_START_END);
        mEndMarker = new KartorMapMarker();
        mEndMarker.setMarkerSrcId(R.drawable.b_icon);
        mEndMarker.setType(TrackDetailUtils.TYPE_START_END);
        mMarkers.add(mBeginMarker);
        mMarkers.add(mEndMarker);

        getTrackPoints();
    }

    /**
     * End of the queried time range, in seconds.
     */
    protected long getQueryEndTime() {
        // Returns the intent's end time unchanged; a subclass may override it to query a different
        // end.
        return mEndTime;
    }

    protected void getTrackPoints() {
        // The start is always mStartTime; only the end goes through getQueryEndTime.
        CarWebService.getInstance().getCarTrackPoints(true, mCid, mStartTime, getQueryEndTime(),
                new MyAppServerGetTaskCallback<GetTrackPointsTask.QueryParams, GetTrackPointsTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(GetTrackPointsTask.QueryParams queryParams, Void aVoid,
                                          GetTrackPointsTask.ResJO data) {
                        List<TrackPoint> points = data.result;
                        // With no points there is no line, and the action marker is not shown
                        // either, because showAction runs only from drawTrack.
                        if (points == null || points.isEmpty()) {
                            ToastUtils.showFailure(mActivity, getString(R.string.no_find_track_dot));
                            return;
                        }
                        drawTrack(points);
                    }

                    @Override
                    public void onFailure(GetTrackPointsTask.QueryParams queryParams, Void aVoid,
                                          GetTrackPointsTask.ResJO responseData) {
                        ToastUtils.showFailure(mActivity, responseData);
                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastUtils.showError(mActivity);
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private void drawTrack(List<TrackPoint> points) {
        if (mMapManager == null) {
            return;
        }
        // Old lines are cleared first so a redraw does not stack lines.
        mMapManager.clearLine();
        // The returned array holds line options at index 0 and the coordinates at index 1, hence
        // the unchecked casts below.
        Object[] options = TrackDetailUtils.getLineOptions(points, mActivity);
        MapRange mapRange = KartorMapUtils.getMapRange((List<KartorMapLatLng>) options[1]);
        // With no range, the map keeps its current view and the line is still drawn.
        if (mapRange != null) {
            mMapManager.frameMap(mapRange);
        }
        TrackDetailUtils.drawLine(TrackDetailUtils.getFinalOptions((List<KartorMapLineOptions>) options[0]), mMapManager);
        TrackDetailUtils.addStartEndMaker(points, mBeginMarker, mEndMarker, mMapManager);
        // The first and last points fill the start and end rows. points is known to be non-empty
        // here, so a single point fills both.
        TrackDetailUtils.setStartEndAddressAndTime(points.get(0), mBeginPlaceTv, mBeginTimeTv);
        TrackDetailUtils.setStartEndAddressAndTime(points.get(points.size() - 1), mEndPlaceTv, mEndTimeTv);
        showAction();
    }

    private void showAction() {
        final DriveAction action = mDriveAction;
        // Nothing is shown without an action, with an event code of zero or below, or once the
        // marker exists, so repeated draws add it only once.
        if (action == null || action.event <= 0 || mActionMarker != null) {
            return;
        }
        // A coordinate within 1e-6 of zero counts as having no position, so the action is not
        // placed.
        if (Math.abs(action.lng) < 1e-6 || Math.abs(action.lat) < 1e-6) {
            return;
        }
        // The event code is sent as a string. The time is in seconds and is scaled to milliseconds
        // for the hour-minute text.
        CarData.getInstance(mActivity).getCarAction(action.event + "", TimeUtils.getHM(action.time * 1000L),
                new CarData.CarActionListener() {
                    @Override
                    public void getAction(final String des, final Bitmap bitmap) {
                        // Map changes are posted to the main looper's handler, which onDestroy
                        // clears, so a pending post is dropped after destruction.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again inside the post, because the map may have been
                                // destroyed or another reply may have already added the marker.
                                if (mMapManager == null || mActionMarker != null) {
                                    return;
                                }
                                mActionMarker = TrackDetailUtils.handleActionData(action, des, bitmap, ACTION_ID_KEY);
                                mMapManager.addOverlayItem(mActionMarker);
                                mMarkers.add(mActionMarker);
                                // Opens the pop-up at once, with an offset given in dp and
                                // converted to pixels.
                                mMapPopViewController.setPopView(mActionMarker, true, ImageUtils.dip2px(mActivity, -13));
                            }
                        });
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapManager != null) {
            mMapManager.onResume();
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
        // Drops pending action posts before the map is destroyed and nulled.
        mMainHandler.removeCallbacksAndMessages(null);
        if (mMapManager != null) {
            mMapManager.onDestroy();
            // Nulling the field makes the click and post checks see the map as gone.
            mMapManager = null;
        }
    }
}
