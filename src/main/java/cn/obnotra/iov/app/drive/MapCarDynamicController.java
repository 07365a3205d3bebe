/*
 * Polls a car's live data on the main thread while its screen runs: onResume posts mPollRunnable,
 * and each poll sends two parallel requests, one for the car's dynamic state and one for its
 * position since construction. Both results go to CarDataCallBack while polling is on; a new
 * position is also kept in mCarLatLng and, while following, moves the map onto the car. Only the
 * position request's callbacks schedule the next poll, so the loop goes on after a success, a
 * failure or an error alike. onPause clears mIsStopped's guard and the pending poll, which ends
 * the loop.
 */
package cn.obnotra.iov.app.drive;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;

import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarDynamicStateTask;
import cn.obnotra.iov.app.webapi.task.GetCarDynamicTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

/**
 * Drive mode's car follower: while the screen is resumed it polls the car's latest state and
 * position, hands both to the drive screen, and keeps the map on the car while following.
 */
public class MapCarDynamicController {

    /**
     * Delay in milliseconds counted from the end of each position response, not a fixed rate, so a
     * slow response stretches the cycle.
     */
    private static final long POLL_INTERVAL = 3000;

    private final Activity mActivity;
    private final String mCarId;
    private final KartorMapManager mMapManager;
    private final CarDataCallBack mCallBack;
    /**
     * The car is kept at this fraction of the map's height from the top: height / ratio.
     */
    private final float mCenterRatio;
    private final Handler mHandler = new Handler();
    /**
     * Follows the car from the start until setCarCenter(false).
     */
    private boolean mIsCarCenter = true;
    /**
     * Starts true so that the first onResume starts polling; it is also checked in the callbacks,
     * so responses that arrive after onPause are dropped.
     */
    private boolean mIsStopped = true;
    /**
     * Set once at construction and sent with every position request, so each request covers the
     * same period from when the controller was made.
     */
    private long mStartTime;
    /**
     * Null until the first position arrives, and centerOnCar does nothing until then.
     */
    private KartorMapLatLng mCarLatLng;

    private final Runnable mPollRunnable = new Runnable() {
        @Override
        public void run() {
            requestCarData();
        }
    };

    public MapCarDynamicController(Activity activity, String carId, KartorMapManager mapManager,
                                   CarDataCallBack callBack, float centerRatio) {
        mActivity = activity;
        mCarId = carId;
        mMapManager = mapManager;
        mCallBack = callBack;
        mCenterRatio = centerRatio;
        mStartTime = System.currentTimeMillis();
    }

    /**
     * Following the car keeps the map centred on it at each new position.
     */
    public void setCarCenter(boolean isCarCenter) {
        mIsCarCenter = isCarCenter;
        if (isCarCenter) {
            // Centres at once on the last known position instead of waiting up to a full poll
            // cycle.
            centerOnCar();
        }
    }

    public void onResume() {
        // The guard stops a second onResume from posting another runnable, which would start a
        // second, overlapping poll loop.
        if (mIsStopped) {
            mIsStopped = false;
            mHandler.post(mPollRunnable);
        }
    }

    public void onPause() {
        mIsStopped = true;
        // A request already in flight still completes, but its callbacks see mIsStopped and
        // neither deliver data nor repost the poll.
        mHandler.removeCallbacks(mPollRunnable);
    }

    public void onDestroy() {
        onPause();
    }

    private void requestCarData() {
        GetCarDynamicStateTask.QueryParams stateParams = new GetCarDynamicStateTask.QueryParams();
        stateParams.userId = AppHelper.getInstance().getUserId();
        stateParams.sessionId = AppHelper.getInstance().getAccountData().getSessionId();
        // The state request has only a success handler and never schedules a poll, so a failed
        // state request just leaves that cycle without state data.
        VolleyRequestManager.getInstance().execute(false, new GetCarDynamicStateTask(stateParams,
                new MyAppServerGetTaskCallback<GetCarDynamicStateTask.QueryParams, GetCarDynamicStateTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCarDynamicStateTask.QueryParams request, Void body, GetCarDynamicStateTask.ResJO response) {
                        if (!mIsStopped && mCallBack != null) {
                            mCallBack.GetCarDynamicData(response.result);
                        }
                    }
                }), null);
        CarWebService.getInstance().getCarDynamicData(false, mCarId, mStartTime,
                new MyAppServerGetTaskCallback<GetCarDynamicTask.QueryParams, GetCarDynamicTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCarDynamicTask.QueryParams request, Void body, GetCarDynamicTask.ResJO response) {
                        // A response without a current position still falls through to
                        // scheduleNext below, so polling continues.
                        if (!mIsStopped && response.result != null && response.result.current != null) {
                            mCarLatLng = new KartorMapLatLng(response.result.current.lat, response.result.current.lng,
                                    (float) response.result.current.head, response.result.current.time);
                            if (mCallBack != null) {
                                mCallBack.getCarCurrLocation(mCarLatLng);
                            }
                            if (mIsCarCenter) {
                                centerOnCar();
                            }
                        }
                        scheduleNext();
                    }

                    @Override
                    public void onFailure(GetCarDynamicTask.QueryParams request, Void body, GetCarDynamicTask.ResJO response) {
                        scheduleNext();
                    }

                    @Override
                    public void onError(Throwable error) {
                        scheduleNext();
                    }
                });
    }

    private void scheduleNext() {
        if (!mIsStopped) {
            // Removing first keeps at most one poll pending. If onResume restarted polling while
            // an old request was in flight, both responses call this method, and the later call
            // cancels the earlier post.
            mHandler.removeCallbacks(mPollRunnable);
            mHandler.postDelayed(mPollRunnable, POLL_INTERVAL);
        }
    }

    private void centerOnCar() {
        if (mCarLatLng == null || mMapManager == null) {
            return;
        }
        View mapView = mMapManager.getMapView();
        // Before layout the height is 0, and a non-positive ratio would divide badly, so the
        // target point is skipped; the map is still centred on the car below.
        if (mapView != null && mapView.getHeight() > 0 && mCenterRatio > 0) {
            // For example, an 800-pixel-high map with a ratio of 3 puts the car at y = (int)(800 /
            // 3) = 266, about a third of the way down.
            mMapManager.setTargetScreen(new Point(mapView.getWidth() / 2, (int) (mapView.getHeight() / mCenterRatio)));
        }
        mMapManager.setCenter(mCarLatLng);
    }

    public interface CarDataCallBack {
        void GetCarDynamicData(GetCarDynamicStateTask.ResJO.Result resultData);

        void getCarCurrLocation(KartorMapLatLng latLng);
    }
}
