// Stand-in for the Baidu search SDK's route planner (com.baidu.mapapi.search.route). There is no
// search service in this build: each search answers its listener on the main thread with an empty
// result (error RESULT_NOT_FOUND, no route lines).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchAnswers;

public class RoutePlanSearch {

    private OnGetRoutePlanResultListener mListener;
    private boolean mDestroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (mDestroyed) {
            return false;
        }
        SearchAnswers.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null && !mDestroyed) {
                    mListener.onGetDrivingRouteResult(new DrivingRouteResult());
                }
            }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (mDestroyed) {
            return false;
        }
        SearchAnswers.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null && !mDestroyed) {
                    mListener.onGetWalkingRouteResult(new WalkingRouteResult());
                }
            }
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
