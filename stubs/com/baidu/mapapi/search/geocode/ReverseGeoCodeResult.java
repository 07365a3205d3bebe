// Stand-in for the Baidu search SDK's reverse geocode result (com.baidu.mapapi.search.geocode).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    /** The parts of an address. */
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    /**
     * Only the location can be set here, so every other getter always gives null, unlike the SDK,
     * where a successful reverse geocode fills in the address, its parts and nearby places.
     */
    private String mAddress;
    private String mBusinessCircle;
    private LatLng mLocation;
    private AddressComponent mAddressDetail;
    private List<PoiInfo> mPoiList;

    public ReverseGeoCodeResult() {
    }

    public ReverseGeoCodeResult(LatLng location) {
        mLocation = location;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getBusinessCircle() {
        return mBusinessCircle;
    }

    public LatLng getLocation() {
        return mLocation;
    }

    public AddressComponent getAddressDetail() {
        return mAddressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return mPoiList;
    }
}
