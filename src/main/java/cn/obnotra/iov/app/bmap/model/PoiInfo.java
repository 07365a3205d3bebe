package cn.obnotra.iov.app.bmap.model;

/**
 * A point of interest near a reverse-geocoded coordinate.
 */
public class PoiInfo extends PlaceInfo {

    private KartorMapLatLng location;

    public KartorMapLatLng getLocation() {
        return location;
    }

    public void setLocation(KartorMapLatLng location) {
        this.location = location;
    }


}
