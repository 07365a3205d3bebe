package cn.obnotra.iov.app.bmap.model;

/**
 * The rectangle that holds a set of points: its north-east and south-west corners.
 */
public class MapRange {

    public KartorMapLatLng northeast;
    public KartorMapLatLng southwest;

    public MapRange(KartorMapLatLng northeast, KartorMapLatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public KartorMapLatLng getCenter() {
        return new KartorMapLatLng((northeast.lat + southwest.lat) / 2, (northeast.lng + southwest.lng) / 2);
    }
}
