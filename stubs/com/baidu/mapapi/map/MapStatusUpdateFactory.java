// Stand-in for the Baidu map SDK's map state change factory (com.baidu.mapapi.map).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(BaiduMap map, MapStatus current) {
                return status;
            }
        };
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(BaiduMap map, MapStatus current) {
                return new MapStatus.Builder(current).target(target).build();
            }
        };
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(BaiduMap map, MapStatus current) {
                return new MapStatus.Builder(current).target(target).zoom(map.clampZoom(zoom)).build();
            }
        };
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(BaiduMap map, MapStatus current) {
                return new MapStatus.Builder(current).zoom(map.clampZoom(zoom)).build();
            }
        };
    }

    public static MapStatusUpdate zoomIn() {
        return zoomBy(1);
    }

    public static MapStatusUpdate zoomOut() {
        return zoomBy(-1);
    }

    public static MapStatusUpdate zoomBy(final float amount) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(BaiduMap map, MapStatus current) {
                return new MapStatus.Builder(current).zoom(map.clampZoom(current.zoom + amount)).build();
            }
        };
    }

    /** Moves the centre by the given screen pixels. */
    public static MapStatusUpdate scrollBy(final int xPixel, final int yPixel) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(BaiduMap map, MapStatus current) {
                // A flat projection, not the SDK's Mercator: a pixel is the same degrees at any
                // latitude, 360/(256*4096) ≈ 0.000343 at zoom 12.
                double degrees = BaiduMap.degreesPerPixel(current.zoom);
                LatLng target = new LatLng(current.target.latitude - yPixel * degrees,
                        current.target.longitude + xPixel * degrees);
                return new MapStatus.Builder(current).target(target).build();
            }
        };
    }

    /** Centres on the box and picks the largest zoom at which it fits the map view. */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(BaiduMap map, MapStatus current) {
                // Same flat fit: 0.1 by 0.05 degrees on 1080 by 1920 pixels gives zoom 13.9 across
                // and 15.7 down, floored to 13.
                return new MapStatus.Builder(current).target(bounds.getCenter()).zoom(map.zoomToFit(bounds)).build();
            }
        };
    }

    /** Centres on the box and picks the largest zoom at which it fits the given size in pixels. */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(BaiduMap map, MapStatus current) {
                return new MapStatus.Builder(current).target(bounds.getCenter())
                        .zoom(map.zoomToFit(bounds, width, height)).build();
            }
        };
    }
}
