/*
 * Holds the fields that the POI searches and the suggestion search read. PoiBoundOption adds a
 * rectangle and PoiNearbyOption only changes the default radius. The setters store values without
 * checks.
 */
package cn.obnotra.iov.app.bmap.model;

import java.io.Serializable;

/**
 * What the POI and suggestion searches share: keyword, city, location, paging and radius (metres).
 */
public class PoiOption implements Serializable {

    private String keyword;
    private String city;
    private KartorMapLatLng location;
    /**
     * Ten results per page unless set; KartorSearch sets 20 on its POI options.
     */
    private int pageCapacity = 10;
    /**
     * Starts at page 0 by default.
     */
    private int pageNum = 0;
    /**
     * Zero here; PoiNearbyOption's constructor sets 1000, and KartorSearch's nearby option sets
     * 5000.
     */
    private int radius = 0;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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

    public int getPageCapacity() {
        return pageCapacity;
    }

    public void setPageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
