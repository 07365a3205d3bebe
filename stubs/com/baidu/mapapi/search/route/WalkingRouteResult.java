// Stand-in for the Baidu search SDK's walking route result (com.baidu.mapapi.search.route).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class WalkingRouteResult extends SearchResult {

    private List<WalkingRouteLine> mRouteLines;

    public List<WalkingRouteLine> getRouteLines() {
        return mRouteLines;
    }
}
