// Stand-in for the Baidu search SDK's route step (com.baidu.mapapi.search.core).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteStep {

    private List<LatLng> mWayPoints;

    public List<LatLng> getWayPoints() {
        return mWayPoints;
    }
}
