// Stand-in for the Baidu search SDK's geocode result (com.baidu.mapapi.search.geocode).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    private String mAddress;
    private LatLng mLocation;

    public GeoCodeResult() {
    }

    public GeoCodeResult(String address) {
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }

    /**
     * Always null in this stub, unlike the SDK, where a successful geocode gives the found
     * coordinate.
     */
    public LatLng getLocation() {
        return mLocation;
    }
}
