package cn.obnotra.iov.app.bmap.model;

import java.io.Serializable;

/**
 * A coordinate to turn into an address.
 */
public class ReverseGeoCodeOption implements Serializable {

    private KartorMapLatLng latLng;

    public KartorMapLatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(KartorMapLatLng latLng) {
        this.latLng = latLng;
    }


}
