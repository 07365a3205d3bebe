/*
 * Fetches car parks for the parking screen, either around a coordinate or for a region, and keeps
 * the latest list in mParkings. Every registered callback receives a copy of that list. A fetch
 * reports through onGetParkingData. After startUpdateParkingInfo, a main-thread runnable asks for
 * the free places of those same car parks by id once per interval and reports through
 * onParkingInfoUpdate. Replies pass through AliveCallback, which accepts them only while the
 * activity exists and is not finishing.
 */
package cn.obnotra.iov.app.home.parking;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.bean.ParkingInfo;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetParkingByCoordinateTask;
import cn.obnotra.iov.app.webapi.task.GetParkingByRegionTask;
import cn.obnotra.iov.app.webapi.task.UpdateParkingInfoTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the car parks of the parking screen (around the position, or of a business area) and,
 * while updating is on, their free places every {@link #UPDATE_INTERVAL_MS}; the callbacks get
 * each list.
 */
public class GetParkingDataHelper {

    /**
     * Upper count of car parks asked for, passed to both fetch calls.
     */
    public static final int PARKING_NUM = 20;
    /**
     * 60 * 1000 = 60000 ms, one minute between refreshes; the long literal keeps the product a
     * long.
     */
    public static final long UPDATE_INTERVAL_MS = 60 * 1000L;

    public interface MyCallBack {
        void onGetParkingData(List<ParkingInfo> inData, String updateTime);

        void onParkingInfoUpdate(List<ParkingInfo> inData, String updateTime);
    }

    private final Activity mActivity;
    /**
     * Callbacks are only ever added here; adding the same one twice makes it get called twice.
     */
    private final List<MyCallBack> mCallBacks = new ArrayList<>();
    /**
     * Bound to the main looper, so the refresh runnable runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The car parks of the latest reply; their ids are what each refresh asks for.
     */
    private final List<ParkingInfo> mParkings = new ArrayList<>();
    /**
     * Guards both the chain of posts and refresh replies that arrive late.
     */
    private boolean mUpdating;

    private final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            // Once mUpdating is false the runnable neither refreshes nor reposts, so the chain
            // ends.
            if (!mUpdating) {
                return;
            }
            updateParkingInfo();
            // Reposts right after sending the request, not after its reply, so the interval counts
            // from each send.
            mHandler.postDelayed(this, UPDATE_INTERVAL_MS);
        }
    };

    public GetParkingDataHelper(Activity activity) {
        mActivity = activity;
    }

    public void addParkingDataUpdateCallBack(MyCallBack callBack) {
        if (callBack != null) {
            mCallBacks.add(callBack);
        }
    }

    public void startUpdateParkingInfo() {
        // A second start while running is ignored, so only one chain of posts exists.
        if (mUpdating) {
            return;
        }
        mUpdating = true;
        // The first refresh comes one interval after start; the initial list has to come from a
        // fetch method.
        mHandler.postDelayed(mUpdateRunnable, UPDATE_INTERVAL_MS);
    }

    public void stopUpdateParkingInfo() {
        // Clearing the flag also makes a refresh reply that is still on the way get dropped in its
        // onSuccess.
        mUpdating = false;
        mHandler.removeCallbacks(mUpdateRunnable);
    }

    private boolean isAlive() {
        return mActivity != null && !mActivity.isFinishing();
    }

    /**
     * The car parks around the place the screen started at, nearest to where it is now.
     */
    public void getParkingByCoordinate() {
        // Only ParkingMainActivity supplies the start and current positions; under any other
        // activity nothing is asked.
        if (!(mActivity instanceof ParkingMainActivity)) {
            return;
        }
        ParkingMainActivity activity = (ParkingMainActivity) mActivity;
        UserWebService.getInstance().getParkingByCoordinate(true, activity.getInitLat(), activity.getInitLng(),
                activity.getFreshLat(), activity.getFreshLng(), PARKING_NUM,
                new AliveCallback<GetParkingByCoordinateTask.QueryParams, GetParkingByCoordinateTask.ResJO>() {
                    @Override
                    public void onSuccess(GetParkingByCoordinateTask.QueryParams q, Void v, GetParkingByCoordinateTask.ResJO res) {
                        // A null reply or result is reported as an empty list with a null time
                        // rather than skipped.
                        final boolean got = res != null && res.result != null;
                        onParkings(got ? res.result.parks : null, got ? res.result.updatetime : null, false);
                    }
                });
    }

    /**
     * The car parks of a business area, nearest to the given position.
     */
    public void getParkingByRegion(String regionId, double lat, double lng) {
        UserWebService.getInstance().getParkingByRegion(true, regionId, lat, lng, PARKING_NUM,
                new AliveCallback<GetParkingByRegionTask.QueryParams, GetParkingByRegionTask.ResJO>() {
                    @Override
                    public void onSuccess(GetParkingByRegionTask.QueryParams q, Void v, GetParkingByRegionTask.ResJO res) {
                        final boolean got = res != null && res.result != null;
                        onParkings(got ? res.result.parks : null, got ? res.result.updatetime : null, false);
                    }
                });
    }

    /**
     * Reads the free places of the car parks shown now.
     */
    private void updateParkingInfo() {
        // With no car parks shown there is nothing to refresh, and the position getters need
        // ParkingMainActivity.
        if (mParkings.isEmpty() || !(mActivity instanceof ParkingMainActivity)) {
            return;
        }
        // Joins the ids with commas, skipping null entries and null ids; parks with ids "a", null,
        // "b" give "a,b".
        StringBuilder ids = new StringBuilder();
        for (ParkingInfo info : mParkings) {
            if (info != null && info.park != null) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(info.park);
            }
        }
        ParkingMainActivity activity = (ParkingMainActivity) mActivity;
        UserWebService.getInstance().updateParkingData(false, ids.toString(), activity.getFreshLat(), activity.getFreshLng(),
                new AliveCallback<UpdateParkingInfoTask.QueryParams, UpdateParkingInfoTask.ResJO>() {
                    @Override
                    public void onSuccess(UpdateParkingInfoTask.QueryParams q, Void v, UpdateParkingInfoTask.ResJO res) {
                        // Drops the reply if updating stopped while it was on the way.
                        if (res != null && res.result != null && mUpdating) {
                            onParkings(res.result.parks, res.result.updatetime, true);
                        }
                    }
                });
    }

    private void onParkings(List<ParkingInfo> parkings, String updateTime, boolean isUpdate) {
        // Replaces the list wholesale; a null list leaves it empty, which also makes later
        // refreshes return early.
        mParkings.clear();
        if (parkings != null) {
            mParkings.addAll(parkings);
        }
        // One copy is shared by all callbacks, so later changes to mParkings don't alter what they
        // received.
        List<ParkingInfo> data = new ArrayList<>(mParkings);
        for (MyCallBack callBack : mCallBacks) {
            if (isUpdate) {
                callBack.onParkingInfoUpdate(data, updateTime);
            } else {
                callBack.onGetParkingData(data, updateTime);
            }
        }
    }

    /** A reply is taken while the screen is alive. */
    private abstract class AliveCallback<Q, R> extends MyAppServerGetTaskCallback<Q, R> {
        /**
         * Returning false makes the web layer drop the reply, so no callback runs for a finishing
         * screen.
         */
        @Override
        public boolean acceptResp() {
            return isAlive();
        }
    }
}
