package cn.obnotra.iov.app.bmap.search;

import cn.obnotra.iov.app.bmap.model.GeoCodeOption;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.PoiBoundOption;
import cn.obnotra.iov.app.bmap.model.PoiCityOption;
import cn.obnotra.iov.app.bmap.model.PoiNearbyOption;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeOption;
import cn.obnotra.iov.app.bmap.model.RoutePlanOption;
import cn.obnotra.iov.app.bmap.model.SuggestionOption;

/**
 * The app's map search: hands every request on to the search of the map SDK (BaiduSearch), and
 * builds the options of the common searches.
 */
public class KartorSearch implements ISearch {

    /** Number of results asked for per page. */
    public static final int PAGE_CAPACITY = 20;
    /** Radius (metres) of a nearby search. */
    public static final int NEARBY_RADIUS = 5000;

    private final ISearch mSearch;

    public KartorSearch() {
        mSearch = new BaiduSearch();
    }

    public SuggestionOption getSuggestionOption(String keyword, String city, KartorMapLatLng location) {
        final SuggestionOption option = new SuggestionOption();
        option.setKeyword(keyword);
        option.setCity(city == null ? "" : city);
        option.setLocation(location);
        return option;
    }

    public PoiNearbyOption getPoiNearbyOption(String keyword, KartorMapLatLng location) {
        final PoiNearbyOption option = new PoiNearbyOption();
        option.setKeyword(keyword);
        option.setLocation(location);
        option.setRadius(NEARBY_RADIUS);
        option.setPageCapacity(PAGE_CAPACITY);
        return option;
    }

    public PoiCityOption getPoiCityOption(String keyword, String city) {
        final PoiCityOption option = new PoiCityOption();
        option.setKeyword(keyword);
        option.setCity(city == null ? "" : city);
        option.setPageCapacity(PAGE_CAPACITY);
        return option;
    }

    public PoiBoundOption getPoiBoundOption(String keyword, KartorMapLatLng southwest, KartorMapLatLng northeast) {
        final PoiBoundOption option = new PoiBoundOption();
        option.setKeyword(keyword);
        option.setLatLngBounds(new PoiBoundOption.LatLngBounds(northeast, southwest));
        option.setPageCapacity(PAGE_CAPACITY);
        return option;
    }

    public ReverseGeoCodeOption getReverseGeoCodeOption(KartorMapLatLng latLng) {
        final ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.setLatLng(latLng);
        return option;
    }

    @Override
    public void destroy() {
        mSearch.destroy();
    }

    @Override
    public boolean requestSuggestion(SuggestionOption suggestionOption) {
        return mSearch.requestSuggestion(suggestionOption);
    }

    @Override
    public void setOnSuggestionSearchListener(OnSuggestionSearchListener listener) {
        mSearch.setOnSuggestionSearchListener(listener);
    }

    @Override
    public boolean requestNearbyPoi(PoiNearbyOption poiOption) {
        return mSearch.requestNearbyPoi(poiOption);
    }

    @Override
    public boolean requestInCityPoi(PoiCityOption poiOption) {
        return mSearch.requestInCityPoi(poiOption);
    }

    @Override
    public boolean requestBoundByPoi(PoiBoundOption poiOption) {
        return mSearch.requestBoundByPoi(poiOption);
    }

    @Override
    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mSearch.setOnPoiSearchListener(listener);
    }

    @Override
    public void setOnRoutePlanSearchListener(OnRoutePlanSearchListener listener) {
        mSearch.setOnRoutePlanSearchListener(listener);
    }

    @Override
    public boolean requestRoutePlan(RoutePlanOption option) {
        return mSearch.requestRoutePlan(option);
    }

    @Override
    public boolean requestGeocode(GeoCodeOption geoCodeOption) {
        return mSearch.requestGeocode(geoCodeOption);
    }

    @Override
    public void setOnGeocodeListener(OnGeocodeListener listener) {
        mSearch.setOnGeocodeListener(listener);
    }

    @Override
    public boolean requestReverseGeocode(ReverseGeoCodeOption reverseGeoCodeOption) {
        return mSearch.requestReverseGeocode(reverseGeoCodeOption);
    }

    @Override
    public void setOnReverseGeocodeListener(OnReverseGeocodeListener listener) {
        mSearch.setOnReverseGeocodeListener(listener);
    }
}
