/*
 * Carries one geocoding answer: the address text and its coordinate, both null until set.
 */
package cn.obnotra.iov.app.bmap.model;

import java.io.Serializable;

/**
 * A geocoded address and its coordinate.
 */
public class GeoCodeResult implements Serializable {

    private String address;
    private KartorMapLatLng latLng;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public KartorMapLatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(KartorMapLatLng latLng) {
        this.latLng = latLng;
    }


}
