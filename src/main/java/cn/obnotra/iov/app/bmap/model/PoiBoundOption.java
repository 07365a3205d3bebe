package cn.obnotra.iov.app.bmap.model;

import java.io.Serializable;

/**
 * Options of a POI search within a rectangle of the map.
 */
public class PoiBoundOption implements Serializable {

    private String keyword;
    private String city;
    private KartorMapLatLng location;
    private int pageCapacity = 10;
    private int pageNum = 0;
    private int radius = 0;
    private LatLngBounds latLngBounds;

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

    public LatLngBounds getLatLngBounds() {
        return latLngBounds;
    }

    public void setLatLngBounds(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }

    /** The rectangle, by its north-east and south-west corners. */
    public static class LatLngBounds implements Serializable {
        private final KartorMapLatLng northeast;
        private final KartorMapLatLng southwest;

        public LatLngBounds(KartorMapLatLng northeast, KartorMapLatLng southwest) {
            this.northeast = northeast;
            this.southwest = southwest;
        }

        public KartorMapLatLng getNortheast() {
            return northeast;
        }

        public KartorMapLatLng getSouthwest() {
            return southwest;
        }
    }

}
