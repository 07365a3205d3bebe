// Stand-in for the Baidu search SDK's nearby place request (com.baidu.mapapi.search.poi).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {

    String mKeyword;
    LatLng mLocation;
    int mPageCapacity = 10;
    int mPageNum;
    int mRadius;

    public PoiNearbySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        mLocation = location;
        return this;
    }

    public PoiNearbySearchOption pageCapacity(int capacity) {
        mPageCapacity = capacity;
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        mRadius = radius;
        return this;
    }
}
