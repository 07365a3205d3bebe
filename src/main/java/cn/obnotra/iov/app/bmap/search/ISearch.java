package cn.obnotra.iov.app.bmap.search;

import cn.obnotra.iov.app.bmap.model.GeoCodeOption;
import cn.obnotra.iov.app.bmap.model.GeoCodeResult;
import cn.obnotra.iov.app.bmap.model.PoiBoundOption;
import cn.obnotra.iov.app.bmap.model.PoiCityOption;
import cn.obnotra.iov.app.bmap.model.PoiNearbyOption;
import cn.obnotra.iov.app.bmap.model.PoiResult;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeOption;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeResult;
import cn.obnotra.iov.app.bmap.model.RoutePlanLine;
import cn.obnotra.iov.app.bmap.model.RoutePlanOption;
import cn.obnotra.iov.app.bmap.model.SuggestionOption;
import cn.obnotra.iov.app.bmap.model.SuggestionResult;

import java.util.List;

/**
 * The map searches: keyword suggestions, POIs, route plans and (reverse) geocoding. A request
 * returns whether it was sent; its answer comes to the listener set for that kind of search.
 */
public interface ISearch {

    interface OnSuggestionSearchListener {
        /** The suggestions, or null when the search failed. */
        void onSuggestionSearch(List<SuggestionResult> results);
    }

    interface OnPoiSearchListener {
        void onPoiSearch(List<PoiResult> results);
    }

    interface OnRoutePlanSearchListener {
        /** The first route found, or null when none was. */
        void onRoutePlanSearch(RoutePlanLine routePlanLine);
    }

    interface OnGeocodeListener {
        void onGeoCodeResult(GeoCodeResult result);
    }

    interface OnReverseGeocodeListener {
        void onReverseGeoCodeResult(ReverseGeoCodeResult result);
    }

    void destroy();

    boolean requestSuggestion(SuggestionOption suggestionOption);

    void setOnSuggestionSearchListener(OnSuggestionSearchListener listener);

    boolean requestNearbyPoi(PoiNearbyOption poiOption);

    boolean requestInCityPoi(PoiCityOption poiOption);

    boolean requestBoundByPoi(PoiBoundOption poiOption);

    void setOnPoiSearchListener(OnPoiSearchListener listener);

    void setOnRoutePlanSearchListener(OnRoutePlanSearchListener listener);

    boolean requestRoutePlan(RoutePlanOption option);

    boolean requestGeocode(GeoCodeOption geoCodeOption);

    void setOnGeocodeListener(OnGeocodeListener listener);

    boolean requestReverseGeocode(ReverseGeoCodeOption reverseGeoCodeOption);

    void setOnReverseGeocodeListener(OnReverseGeocodeListener listener);
}
