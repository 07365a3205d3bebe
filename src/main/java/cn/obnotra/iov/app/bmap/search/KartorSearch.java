/*
 * Each getter builds a fresh option object for one kind of search. It fills in the keyword and the
 * place, plus the fixed page size and nearby radius where they apply. The caller then passes the
 * object to the matching request method.
 */
package cn.obnotra.iov.app.bmap.search;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.PoiBoundOption;
import cn.obnotra.iov.app.bmap.model.PoiCityOption;
import cn.obnotra.iov.app.bmap.model.PoiNearbyOption;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeOption;
import cn.obnotra.iov.app.bmap.model.SuggestionOption;

/**
 * The app's map search: the search of the map SDK (BaiduSearch) serves every request; this class
 * builds the options of the common searches.
 */
public class KartorSearch extends BaiduSearch {

    /** Number of results asked for per page. */
    public static final int PAGE_CAPACITY = 20;
    /** Radius (metres) of a nearby search. */
    public static final int NEARBY_RADIUS = 5000;

    public SuggestionOption getSuggestionOption(String keyword, String city, KartorMapLatLng location) {
        final SuggestionOption option = new SuggestionOption();
        option.setKeyword(keyword);
        // A null city becomes an empty string, so the option never holds a null city; location may
        // stay null.
        option.setCity(city == null ? "" : city);
        option.setLocation(location);
        return option;
    }

    public PoiNearbyOption getPoiNearbyOption(String keyword, KartorMapLatLng location) {
        final PoiNearbyOption option = new PoiNearbyOption();
        option.setKeyword(keyword);
        option.setLocation(location);
        // Replaces the 1000-metre default set by PoiNearbyOption's constructor with 5000.
        option.setRadius(NEARBY_RADIUS);
        option.setPageCapacity(PAGE_CAPACITY);
        return option;
    }

    public PoiCityOption getPoiCityOption(String keyword, String city) {
        final PoiCityOption option = new PoiCityOption();
        option.setKeyword(keyword);
        // Same null-to-empty rule for the city as the suggestion option.
        option.setCity(city == null ? "" : city);
        option.setPageCapacity(PAGE_CAPACITY);
        return option;
    }

    public PoiBoundOption getPoiBoundOption(String keyword, KartorMapLatLng southwest, KartorMapLatLng northeast) {
        final PoiBoundOption option = new PoiBoundOption();
        option.setKeyword(keyword);
        // The parameters come southwest first, but LatLngBounds takes northeast first, so the
        // order is swapped here on purpose; passing them through unchanged would flip the corners.
        option.setLatLngBounds(new PoiBoundOption.LatLngBounds(northeast, southwest));
        option.setPageCapacity(PAGE_CAPACITY);
        return option;
    }

    public ReverseGeoCodeOption getReverseGeoCodeOption(KartorMapLatLng latLng) {
        final ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        // Only the coordinate is set; a reverse geocode needs no city, radius or paging.
        option.setLatLng(latLng);
        return option;
    }
}
