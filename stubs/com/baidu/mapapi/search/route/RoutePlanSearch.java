// Stand-in for the Baidu search SDK's route planner (com.baidu.mapapi.search.route). There is no
// search service in this build: each search answers its listener on the main thread with an empty
// result (error RESULT_NOT_FOUND, no route lines).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchAnswers;

public class RoutePlanSearch extends SearchAnswers<OnGetRoutePlanResultListener> {

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        setListener(listener);
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        return answer(l -> l.onGetDrivingRouteResult(new DrivingRouteResult()));
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        return answer(l -> l.onGetWalkingRouteResult(new WalkingRouteResult()));
    }
}
