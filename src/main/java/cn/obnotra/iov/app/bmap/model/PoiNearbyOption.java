package cn.obnotra.iov.app.bmap.model;

/**
 * Options of a POI search around a location within a radius (metres).
 */
public class PoiNearbyOption extends PoiOption {

    public PoiNearbyOption() {
        setRadius(1000);
    }
}
