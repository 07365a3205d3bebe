// Stand-in for the Baidu map SDK's projection (com.baidu.mapapi.map): turns coordinates into
// points of the map view and back, with the map's plain equirectangular projection.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private final BaiduMap mMap;

    Projection(BaiduMap map) {
        mMap = map;
    }

    public Point toScreenLocation(LatLng location) {
        return mMap.toScreen(location);
    }

    public LatLng fromScreenLocation(Point point) {
        return mMap.fromScreen(point.x, point.y);
    }
}
