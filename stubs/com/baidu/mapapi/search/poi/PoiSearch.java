// Stand-in for the Baidu search SDK's place search (com.baidu.mapapi.search.poi). There is no
// search service in this build: each search answers its listener on the main thread with an empty
// result (error RESULT_NOT_FOUND, no places).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchAnswers;

public class PoiSearch {

    private OnGetPoiSearchResultListener mListener;
    private boolean mDestroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    private boolean answerEmpty() {
        if (mDestroyed) {
            return false;
        }
        SearchAnswers.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null && !mDestroyed) {
                    mListener.onGetPoiResult(new PoiResult());
                }
            }
        });
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return answerEmpty();
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return answerEmpty();
    }

    public boolean searchInBound(PoiBoundSearchOption option) {
        return answerEmpty();
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
