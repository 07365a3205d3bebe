package cn.obnotra.iov.app.bmap.model;

import java.io.Serializable;

/**
 * Options of a POI search within a rectangle of the map.
 */
public class PoiBoundOption extends PoiOption {

    private LatLngBounds latLngBounds;

    public LatLngBounds getLatLngBounds() {
        return latLngBounds;
    }

    public void setLatLngBounds(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }

    /** The rectangle, by its north-east and south-west corners. */
    public static class LatLngBounds implements Serializable {
        private final KartorMapLatLng northeast;
        private final KartorMapLatLng southwest;

        public LatLngBounds(KartorMapLatLng northeast, KartorMapLatLng southwest) {
            this.northeast = northeast;
            this.southwest = southwest;
        }

        public KartorMapLatLng getNortheast() {
            return northeast;
        }

        public KartorMapLatLng getSouthwest() {
            return southwest;
        }
    }

}
