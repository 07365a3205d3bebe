// Stand-in for the Baidu search SDK's geocoder (com.baidu.mapapi.search.geocode). There is no
// search service in this build: each request answers its listener on the main thread with an
// empty result (error RESULT_NOT_FOUND).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchAnswers;

public class GeoCoder extends SearchAnswers<OnGetGeoCoderResultListener> {

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        setListener(listener);
    }

    public boolean geocode(final GeoCodeOption option) {
        return answer(l -> l.onGetGeoCodeResult(new GeoCodeResult(option.mAddress)));
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        return answer(l -> l.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(option.mLocation)));
    }
}
