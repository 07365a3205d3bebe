/*
 * Adapts the ISearch interface to the Baidu map search SDK. Each request method turns an app
 * option model, with KartorMapLatLng coordinates, into the matching Baidu option and starts an
 * asynchronous search, returning the SDK's boolean. Results come back through the SDK listener
 * that the matching setOn...Listener method installed. That listener converts Baidu results into
 * app model objects and passes them to the app listener, or passes null or an empty list on error.
 * Requests and setters share the four searcher fields, so a setter must have run before results
 * arrive for them to reach the app. Forward and reverse geocoding share one GeoCoder, with two
 * handler fields linking them.
 */
package cn.obnotra.iov.app.bmap.search;

import cn.obnotra.iov.app.bmap.model.DrivingRoutePlanOption;
import cn.obnotra.iov.app.bmap.model.GeoCodeOption;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.PoiBoundOption;
import cn.obnotra.iov.app.bmap.model.PoiCityOption;
import cn.obnotra.iov.app.bmap.model.PoiNearbyOption;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeOption;
import cn.obnotra.iov.app.bmap.model.RoutePlanLine;
import cn.obnotra.iov.app.bmap.model.RoutePlanOption;
import cn.obnotra.iov.app.bmap.model.SuggestionOption;
import cn.obnotra.iov.app.bmap.model.WalkingRoutePlanOption;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiBoundSearchOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one SDK searcher per search family; the two handler fields exist only to link the two
 * geocode setters on the shared GeoCoder.
 */
public class BaiduSearch implements ISearch {
    /**
     * Each searcher is created once and reused for every request; it holds one result listener, so
     * calling its setter again replaces the earlier one.
     */
    private SuggestionSearch mSuggestionSearch;
    private PoiSearch mPoiSearch;
    private RoutePlanSearch mRoutePlanSearch;
    private GeoCoder mGeoCoder;
    /**
     * Stays null until setOnGeocodeListener runs; while null, forward geocode results delivered to
     * the reverse handler are dropped.
     */
    private OnGetGeoCoderResultListener mGeoCodeHandler;
    /**
     * Stays null until setOnReverseGeocodeListener runs; while null, reverse results delivered to
     * the forward handler are dropped.
     */
    private OnGetGeoCoderResultListener mReverseGeoCodeHandler;

    /**
     * All four searchers are built up front, so every request and setter can use its field without
     * a null check.
     */
    public BaiduSearch() {
        mSuggestionSearch = SuggestionSearch.newInstance();
        mPoiSearch = PoiSearch.newInstance();
        mRoutePlanSearch = RoutePlanSearch.newInstance();
        mGeoCoder = GeoCoder.newInstance();
    }

    @Override
    public void destroy() {
        // The fields are not reset here, so any later request or setter call reaches the destroyed
        // searchers.
        mSuggestionSearch.destroy();
        mPoiSearch.destroy();
        mRoutePlanSearch.destroy();
        mGeoCoder.destroy();
    }

    @Override
    public boolean requestSuggestion(SuggestionOption suggestionOption) {
        // City and keyword are always copied; the suggestions themselves arrive later through the
        // listener set by setOnSuggestionSearchListener.
        SuggestionSearchOption option = new SuggestionSearchOption();
        option.city(suggestionOption.getCity()).keyword(suggestionOption.getKeyword());
        // Location is optional here, so a null location leaves the SDK option without one instead
        // of failing.
        if (suggestionOption.getLocation() != null) {
            option.location(new LatLng(suggestionOption.getLocation().lat, suggestionOption.getLocation().lng));
        }
        return mSuggestionSearch.requestSuggestion(option);
    }

    @Override
    public void setOnSuggestionSearchListener(final OnSuggestionSearchListener listener) {
        mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                // Both lists start null, so on any SDK error the app listener receives null rather
                // than an empty list.
                List<SuggestionResult.SuggestionInfo> allSuggestions = null;
                List<cn.obnotra.iov.app.bmap.model.SuggestionResult> resultList = null;
                if (suggestionResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    allSuggestions = suggestionResult.getAllSuggestions();
                }
                // An error-free result whose suggestion list is null also leaves resultList null.
                if (allSuggestions != null) {
                    resultList = new ArrayList<cn.obnotra.iov.app.bmap.model.SuggestionResult>();
                    for (SuggestionResult.SuggestionInfo suggestionInfo : allSuggestions) {
                        cn.obnotra.iov.app.bmap.model.SuggestionResult item = new cn.obnotra.iov.app.bmap.model.SuggestionResult();
                        item.setCity(suggestionInfo.city);
                        item.setDistrict(suggestionInfo.district);
                        item.setKey(suggestionInfo.key);
                        // Suggestions without a point are dropped, so the app list can be shorter
                        // than the SDK list; for example, 5 suggestions of which 2 lack pt give 3
                        // items.
                        if (suggestionInfo.pt != null) {
                            item.setLocation(new KartorMapLatLng(suggestionInfo.pt.latitude, suggestionInfo.pt.longitude));
                        } else {
                            continue;
                        }
                        resultList.add(item);
                    }
                }
                // The listener was captured when the setter ran; if it is null, the results are
                // converted and then discarded.
                if (listener != null) {
                    listener.onSuggestionSearch(resultList);
                }
            }
        });
    }

    @Override
    public boolean requestNearbyPoi(PoiNearbyOption poiOption) {
        // Keyword, paging and radius are copied straight across; results reach the listener set by
        // setOnPoiSearchListener, which also serves the city and bound searches.
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        // Unlike requestSuggestion, the location is not null-checked, so a PoiNearbyOption must
        // carry one.
        option.keyword(poiOption.getKeyword()).location(new LatLng(poiOption.getLocation().lat, poiOption.getLocation().lng)).pageCapacity(poiOption.getPageCapacity())
            .pageNum(poiOption.getPageNum()).radius(poiOption.getRadius());
        return mPoiSearch.searchNearby(option);
    }

    @Override
    public boolean requestInCityPoi(PoiCityOption poiOption) {
        // Same paging fields as the nearby search; only the area is given by city name instead of
        // a point and radius.
        PoiCitySearchOption option = new PoiCitySearchOption();
        option.city(poiOption.getCity()).keyword(poiOption.getKeyword()).pageCapacity(poiOption.getPageCapacity()).pageNum(poiOption.getPageNum());
        return mPoiSearch.searchInCity(option);
    }

    @Override
    public boolean requestBoundByPoi(PoiBoundOption poiOption) {
        PoiBoundSearchOption option = new PoiBoundSearchOption();
        option.keyword(poiOption.getKeyword());
        option.pageCapacity(poiOption.getPageCapacity());
        option.pageNum(poiOption.getPageNum());
        // Both corners are read without null checks, so the bounds and their two corners must be
        // set.
        LatLng northeast = new LatLng(poiOption.getLatLngBounds().getNortheast().lat, poiOption.getLatLngBounds().getNortheast().lng);
        LatLng southwest = new LatLng(poiOption.getLatLngBounds().getSouthwest().lat, poiOption.getLatLngBounds().getSouthwest().lng);
        // The SDK bounds builder makes the box enclosing both included points; for example, NE
        // (40, 117) and SW (39, 116) give that same box.
        option.bound(new LatLngBounds.Builder().include(northeast).include(southwest).build());
        return mPoiSearch.searchInBound(option);
    }

    @Override
    public void setOnPoiSearchListener(final OnPoiSearchListener listener) {
        // One handler serves the nearby, in-city and bound searches, so the app listener cannot
        // tell which kind of request a list came from.
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // The list is created before the error check, so on an error or an empty result
                // the app listener gets an empty list, not null as with suggestions.
                List<cn.obnotra.iov.app.bmap.model.PoiResult> poiResultList = new ArrayList<cn.obnotra.iov.app.bmap.model.PoiResult>();
                if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<PoiInfo> poiInfoList = poiResult.getAllPoi();
                    if (poiInfoList != null) {
                        for (PoiInfo poiInfo : poiInfoList) {
                            // POIs without a location are skipped, so list size may be smaller
                            // than the SDK's POI count.
                            if (poiInfo.location != null) {
                                cn.obnotra.iov.app.bmap.model.PoiResult item = new cn.obnotra.iov.app.bmap.model.PoiResult();
                                item.setAddress(poiInfo.address);
                                item.setCity(poiInfo.city);
                                item.setLocation(new KartorMapLatLng(poiInfo.location.latitude, poiInfo.location.longitude));
                                item.setName(poiInfo.name);
                                poiResultList.add(item);
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onPoiSearch(poiResultList);
                }
            }

            // The detail and indoor callbacks are empty, so those results never reach the app
            // listener.
            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        });
    }

    @Override
    public void setOnRoutePlanSearchListener(final OnRoutePlanSearchListener listener) {
        // Only walking and driving results are converted; the transit, mass transit, indoor and
        // biking callbacks are empty and notify nothing.
        mRoutePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                RoutePlanLine routePlanLine = null;
                // A null result or any SDK error leaves routePlanLine null, which is what the app
                // listener then receives.
                if (walkingRouteResult != null && walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<WalkingRouteLine> list = walkingRouteResult.getRouteLines();
                    if (list != null && list.size() > 0) {
                        // Only the first candidate route is used; any alternative routes are
                        // ignored.
                        WalkingRouteLine walkingRouteLine = list.get(0);
                        List<WalkingRouteLine.WalkingStep> listStep = walkingRouteLine.getAllStep();
                        List<KartorMapLatLng> stepLatLngList = new ArrayList<KartorMapLatLng>();
                        // The waypoints of all steps are joined in step order into one polyline;
                        // for example, steps of 3 and 4 points give 7 points.
                        for (WalkingRouteLine.WalkingStep step : listStep) {
                            List<LatLng> stepPoints = step.getWayPoints();
                            for (LatLng pt : stepPoints) {
                                stepLatLngList.add(new KartorMapLatLng(pt.latitude, pt.longitude));
                            }
                        }

                        routePlanLine = new RoutePlanLine();
                        routePlanLine.line = stepLatLngList;
                        routePlanLine.distance = walkingRouteLine.getDistance();
                        routePlanLine.time = walkingRouteLine.getDuration();
                        // Start and end come from the route's starting and terminal nodes, not
                        // from the first and last polyline points.
                        routePlanLine.start = new KartorMapLatLng(walkingRouteLine.getStarting().getLocation().latitude, walkingRouteLine.getStarting().getLocation().longitude);
                        routePlanLine.end = new KartorMapLatLng(walkingRouteLine.getTerminal().getLocation().latitude, walkingRouteLine.getTerminal().getLocation().longitude);
                    }
                }
                if (listener != null) {
                    listener.onRoutePlanSearch(routePlanLine);
                }
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                RoutePlanLine routePlanLine = null;
                // This path has the same shape as the walking one: error or no lines gives null,
                // otherwise the first line is flattened.
                if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<DrivingRouteLine> drivingRouteLineList = drivingRouteResult.getRouteLines();
                    if (drivingRouteLineList != null && drivingRouteLineList.size() > 0) {
                        DrivingRouteLine routeLine = drivingRouteLineList.get(0);
                        List<DrivingRouteLine.DrivingStep> listStep = routeLine.getAllStep();
                        List<KartorMapLatLng> stepLatLngList = new ArrayList<KartorMapLatLng>();
                        for (DrivingRouteLine.DrivingStep step : listStep) {
                            List<LatLng> stepPoints = step.getWayPoints();
                            for (LatLng pt : stepPoints) {
                                stepLatLngList.add(new KartorMapLatLng(pt.latitude, pt.longitude));
                            }
                        }

                        // Distance and time are copied as the SDK returns them, with no unit
                        // change.
                        routePlanLine = new RoutePlanLine();
                        routePlanLine.line = stepLatLngList;
                        routePlanLine.distance = routeLine.getDistance();
                        routePlanLine.time = routeLine.getDuration();
                        routePlanLine.start = new KartorMapLatLng(routeLine.getStarting().getLocation().latitude, routeLine.getStarting().getLocation().longitude);
                        routePlanLine.end = new KartorMapLatLng(routeLine.getTerminal().getLocation().latitude, routeLine.getTerminal().getLocation().longitude);
                    }
                }
                if (listener != null) {
                    listener.onRoutePlanSearch(routePlanLine);
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            }
        });
    }

    @Override
    public boolean requestRoutePlan(RoutePlanOption option) {
        // Both ends become location-based PlanNodes, and the concrete option subclass picks
        // driving or walking search.
        PlanNode stNode = PlanNode.withLocation(new LatLng(option.getFrom().lat, option.getFrom().lng));
        PlanNode enNode = PlanNode.withLocation(new LatLng(option.getTo().lat, option.getTo().lng));
        if (option instanceof DrivingRoutePlanOption) {
            DrivingRoutePlanOption drivingRoutePlanOption = (DrivingRoutePlanOption) option;
            // Time-first is the default, so a policy value that matches none of the three
            // constants below still plans a time-first route.
            com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy routePlanPolicy = com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST;
            if (drivingRoutePlanOption.getPolicy() == DrivingRoutePlanOption.ROUTE_PLAN_POLICY_DIS_FIRST) {
                routePlanPolicy = com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST;
            } else if (drivingRoutePlanOption.getPolicy() == DrivingRoutePlanOption.ROUTE_PLAN_POLICY_AVOID_JAM) {
                routePlanPolicy = com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy.ECAR_AVOID_JAM;
            } else if (drivingRoutePlanOption.getPolicy() == DrivingRoutePlanOption.ROUTE_PLAN_POLICY_FEE_FIRST) {
                routePlanPolicy = com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST;
            }
            // The driving result arrives later through onGetDrivingRouteResult in the listener set
            // by setOnRoutePlanSearchListener.
            return mRoutePlanSearch.drivingSearch(new com.baidu.mapapi.search.route.DrivingRoutePlanOption().from(stNode).to(enNode).policy(routePlanPolicy));
        } else if (option instanceof WalkingRoutePlanOption) {
            return mRoutePlanSearch.walkingSearch(new com.baidu.mapapi.search.route.WalkingRoutePlanOption().from(stNode).to(enNode));
        }
        // Any other RoutePlanOption type, including the base class, starts no search and reports
        // false.
        return false;
    }

    @Override
    public boolean requestGeocode(GeoCodeOption geoCodeOption) {
        // Only the address and city are sent; the result goes to whichever GeoCoder handler the
        // last geocode setter installed.
        com.baidu.mapapi.search.geocode.GeoCodeOption option = new com.baidu.mapapi.search.geocode.GeoCodeOption();
        option.address(geoCodeOption.getAddress());
        option.city(geoCodeOption.getCity());
        return mGeoCoder.geocode(option);
    }

    @Override
    public void setOnGeocodeListener(final OnGeocodeListener listener) {
        // This shares mGeoCoder with setOnReverseGeocodeListener, so the handler here passes
        // reverse results on to the handler that setter installed.
        mGeoCoder.setOnGetGeoCodeResultListener(mGeoCodeHandler = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // Null is passed to the app listener on any SDK error.
                cn.obnotra.iov.app.bmap.model.GeoCodeResult result = null;
                if (geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    result = new cn.obnotra.iov.app.bmap.model.GeoCodeResult();
                    result.setAddress(geoCodeResult.getAddress());
                    // The location is read without a null check once the SDK reports no error.
                    result.setLatLng(new KartorMapLatLng(geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude));
                }
                if (listener != null) {
                    listener.onGeoCodeResult(result);
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // The field is read when the result arrives, not when this handler is built, so
                // the most recent reverse handler is the one reached.
                if (mReverseGeoCodeHandler != null) {
                    mReverseGeoCodeHandler.onGetReverseGeoCodeResult(reverseGeoCodeResult);
                }
            }
        });
    }

    @Override
    public boolean requestReverseGeocode(ReverseGeoCodeOption reverseGeoCodeOption) {
        // Only the location is sent; the reverse result arrives through the current GeoCoder
        // handler, which may be this class's forward handler forwarding it on.
        com.baidu.mapapi.search.geocode.ReverseGeoCodeOption option = new com.baidu.mapapi.search.geocode.ReverseGeoCodeOption();
        option.location(new LatLng(reverseGeoCodeOption.getLatLng().lat, reverseGeoCodeOption.getLatLng().lng));
        return mGeoCoder.reverseGeoCode(option);
    }

    @Override
    public void setOnReverseGeocodeListener(final OnReverseGeocodeListener listener) {
        // Both setters install on the same mGeoCoder. The handler here passes forward geocode
        // results on to the handler set by setOnGeocodeListener, so both listeners get results.
        mGeoCoder.setOnGetGeoCodeResultListener(mReverseGeoCodeHandler = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // Like the forward handler's reverse branch, this reads the field at delivery time
                // and drops the result if no forward handler was ever set.
                if (mGeoCodeHandler != null) {
                    mGeoCodeHandler.onGetGeoCodeResult(geoCodeResult);
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Null is passed to the app listener on any SDK error.
                cn.obnotra.iov.app.bmap.model.ReverseGeoCodeResult resultItem = null;
                if (reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    resultItem = new cn.obnotra.iov.app.bmap.model.ReverseGeoCodeResult();
                    resultItem.setAddress(reverseGeoCodeResult.getAddress());
                    resultItem.setLatLng(new KartorMapLatLng(reverseGeoCodeResult.getLocation().latitude, reverseGeoCodeResult.getLocation().longitude));
                    // The address detail is read without a null check, so each of its fields is
                    // copied as the SDK gives it, including null or empty strings.
                    resultItem.setBusinessCircle(reverseGeoCodeResult.getBusinessCircle());
                    resultItem.setProvince(reverseGeoCodeResult.getAddressDetail().province);
                    resultItem.setCity(reverseGeoCodeResult.getAddressDetail().city);
                    resultItem.setDistrict(reverseGeoCodeResult.getAddressDetail().district);
                    resultItem.setStreet(reverseGeoCodeResult.getAddressDetail().street);
                    resultItem.setStreetNumber(reverseGeoCodeResult.getAddressDetail().streetNumber);
                    List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
                    // The list is built even when the SDK POI list is null, so a successful result
                    // always carries a list, possibly empty.
                    List<cn.obnotra.iov.app.bmap.model.PoiInfo> poiInfoList = new ArrayList<cn.obnotra.iov.app.bmap.model.PoiInfo>();
                    if (poiList != null) {
                        for (PoiInfo poiInfo : poiList) {
                            // As in onGetPoiResult, POIs without a location are skipped.
                            if (poiInfo.location == null) {
                                continue;
                            }
                            cn.obnotra.iov.app.bmap.model.PoiInfo poiInfoItem = new cn.obnotra.iov.app.bmap.model.PoiInfo();
                            poiInfoItem.setAddress(poiInfo.address);
                            poiInfoItem.setCity(poiInfo.city);
                            poiInfoItem.setLocation(new KartorMapLatLng(poiInfo.location.latitude, poiInfo.location.longitude));
                            poiInfoItem.setName(poiInfo.name);
                            poiInfoList.add(poiInfoItem);
                        }
                    }
                    resultItem.setPoiList(poiInfoList);
                }
                // The listener was captured when this setter ran; a null listener means the
                // converted result is discarded.
                if (listener != null) {
                    listener.onReverseGeoCodeResult(resultItem);
                }
            }
        });
    }
}
