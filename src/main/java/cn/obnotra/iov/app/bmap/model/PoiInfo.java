package cn.obnotra.iov.app.bmap.model;

import java.io.Serializable;

/**
 * A point of interest near a reverse-geocoded coordinate.
 */
public class PoiInfo implements Serializable {

    private String name;
    private String address;
    private String city;
    private KartorMapLatLng location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public KartorMapLatLng getLocation() {
        return location;
    }

    public void setLocation(KartorMapLatLng location) {
        this.location = location;
    }


}
