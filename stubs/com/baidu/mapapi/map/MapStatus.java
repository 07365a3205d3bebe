// Stand-in for the Baidu map SDK's map state (com.baidu.mapapi.map): centre, zoom level, rotation
// and overlook, and the screen point where the centre is drawn (targetScreen; unless the app sets
// one, the middle of the map view).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final LatLng target;
    public final float zoom;
    public final float rotate;
    public final float overlook;
    public final Point targetScreen;
    /** Whether targetScreen was set by the app (else it is the middle of the view, filled in when read). */
    final boolean targetScreenGiven;

    MapStatus(LatLng target, float zoom, float rotate, float overlook, Point targetScreen, boolean targetScreenGiven) {
        this.target = target;
        this.zoom = zoom;
        this.rotate = rotate;
        this.overlook = overlook;
        this.targetScreen = targetScreen;
        this.targetScreenGiven = targetScreenGiven;
    }

    /** The same state with the middle of the view as its targetScreen, when the app set none. */
    MapStatus withViewCentre(Point centre) {
        return targetScreenGiven ? this : new MapStatus(target, zoom, rotate, overlook, centre, false);
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;
        private float rotate;
        private float overlook;
        private Point targetScreen;

        public Builder() {
            target = new LatLng(0, 0);
            zoom = BaiduMap.DEFAULT_ZOOM;
        }

        public Builder(MapStatus status) {
            target = status.target;
            zoom = status.zoom;
            rotate = status.rotate;
            overlook = status.overlook;
            if (status.targetScreenGiven) {
                targetScreen = status.targetScreen;
            }
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, rotate, overlook, targetScreen, targetScreen != null);
        }
    }
}
