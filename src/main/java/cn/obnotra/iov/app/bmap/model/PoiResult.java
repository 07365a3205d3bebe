package cn.obnotra.iov.app.bmap.model;

import java.io.Serializable;

/**
 * A point of interest found by a POI search.
 */
public class PoiResult implements Serializable {

    private String name;
    private String address;
    private String city;
    private String district;
    private String key;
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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public KartorMapLatLng getLocation() {
        return location;
    }

    public void setLocation(KartorMapLatLng location) {
        this.location = location;
    }


}
