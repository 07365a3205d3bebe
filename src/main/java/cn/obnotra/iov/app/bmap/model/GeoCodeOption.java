package cn.obnotra.iov.app.bmap.model;

import java.io.Serializable;

/**
 * An address (and its city) to turn into a coordinate.
 */
public class GeoCodeOption implements Serializable {

    private String address;
    private String city;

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
