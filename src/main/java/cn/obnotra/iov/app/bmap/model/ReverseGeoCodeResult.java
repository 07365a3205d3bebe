/*
 * Carries one reverse-geocoding answer: the full address and its coordinate, that address split
 * into province, city, district, street and street number, a business circle string, and the list
 * of nearby POIs. Every field has a plain getter and setter with no checks, so any of them, the
 * list included, is null until set.
 */
package cn.obnotra.iov.app.bmap.model;

import java.io.Serializable;
import java.util.List;

/**
 * The address of a coordinate, split into its parts, with the points of interest near it.
 */
public class ReverseGeoCodeResult implements Serializable {

    private String address;
    /**
     * The coordinate of the answer; KartorMapLatLng.equals compares only lat and lng, not
     * direction or time.
     */
    private KartorMapLatLng latLng;
    private String businessCircle;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;
    /**
     * Stored and returned by reference, not copied; each PoiInfo carries its own name, address,
     * city and location.
     */
    private List<PoiInfo> poiList;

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

    public String getBusinessCircle() {
        return businessCircle;
    }

    public void setBusinessCircle(String businessCircle) {
        this.businessCircle = businessCircle;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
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

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }


}
