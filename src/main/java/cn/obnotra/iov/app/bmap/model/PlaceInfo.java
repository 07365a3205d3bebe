/*
 * Plain holder of a place's name, address and city, each null until set; GeoCodeOption, PoiInfo
 * and the search results build on it.
 */
package cn.obnotra.iov.app.bmap.model;

import java.io.Serializable;

/**
 * What the found places share: name, address and city.
 */
public class PlaceInfo implements Serializable {

    private String name;
    private String address;
    private String city;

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
}
