// Stand-in for the Baidu map SDK's map state change (com.baidu.mapapi.map): turns one map state
// into the next.
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {

    abstract MapStatus apply(BaiduMap map, MapStatus current);
}
