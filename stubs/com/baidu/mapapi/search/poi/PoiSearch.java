// Stand-in for the Baidu search SDK's place search (com.baidu.mapapi.search.poi). There is no
// search service in this build: each search answers its listener on the main thread with an empty
// result (error RESULT_NOT_FOUND, no places).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchAnswers;

public class PoiSearch extends SearchAnswers<OnGetPoiSearchResultListener> {

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        setListener(listener);
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return answer(l -> l.onGetPoiResult(new PoiResult()));
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return answer(l -> l.onGetPoiResult(new PoiResult()));
    }

    public boolean searchInBound(PoiBoundSearchOption option) {
        return answer(l -> l.onGetPoiResult(new PoiResult()));
    }
}
