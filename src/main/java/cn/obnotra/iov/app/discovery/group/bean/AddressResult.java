package cn.obnotra.iov.app.discovery.group.bean;

import android.content.Context;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.PoiResult;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.webapi.task.EditGroupInfoTask;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A place: name, street address, province and city (names and codes), position and its distance
 * from the device's last location. Also the comparator that orders places nearest first (places
 * with no known distance last).
 */
public class AddressResult implements Serializable, Comparator<AddressResult> {

    public String name;
    public String address;
    public String provName;
    public String provCode;
    public String cityName;
    public String cityCode;
    public double lat;
    public double lng;
    /** The distance as shown ("<500m", "800m", "1.2km"); empty when unknown. */
    public String distance = "";
    /** The distance in metres; -1 when unknown. */
    private double distanceMeters = -1;
    /** Reads the device's last location for the distance of places whose position is set later. */
    private transient Context mContext;

    public AddressResult() {
    }

    public AddressResult(Context context) {
        mContext = context;
    }

    public AddressResult(PoiResult poiResult, Context context) {
        mContext = context;
        name = poiResult.getName();
        address = poiResult.getAddress();
        cityName = poiResult.getCity();
        KartorMapLatLng location = poiResult.getLocation();
        if (location != null) {
            lat = location.lat;
            lng = location.lng;
            distanceMeters = KartorMapUtils.getDistance(context, lat, lng);
            distance = formatDistance(distanceMeters);
        }
    }

    public void setAddress(double lat, double lng, String provName, String provCode, String cityName, String cityCode) {
        this.lat = lat;
        this.lng = lng;
        this.provName = provName;
        this.provCode = provCode;
        this.cityName = cityName;
        this.cityCode = cityCode;
        getDistanceMeters();
    }

    public KartorMapLatLng getLocation() {
        return new KartorMapLatLng(lat, lng);
    }

    /**
     * The body that sets this place as the group's address.
     */
    public EditGroupInfoTask.BodyJOBuilder getBody(String groupId) {
        EditGroupInfoTask.BodyJOBuilder builder = EditGroupInfoTask.BodyJOBuilder.create().groupId(groupId);
        builder.getBodyJO().put("location", name);
        builder.getBodyJO().put("lat", lat);
        builder.getBodyJO().put("lng", lng);
        builder.getBodyJO().put("city", cityName);
        return builder;
    }

    private static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 500) {
            return "<500m";
        }
        if (meters < 1e3) {
            return String.format("%dm", (int) meters);
        }
        return String.format("%.1fkm", meters / 1e3);
    }

    /** The distance in metres, worked out from the position when it was not known yet; -1 when unknown. */
    private double getDistanceMeters() {
        if (distanceMeters < 0 && mContext != null && (lat != 0 || lng != 0)) {
            distanceMeters = KartorMapUtils.getDistance(mContext, lat, lng);
            distance = formatDistance(distanceMeters);
        }
        return distanceMeters;
    }

    @Override
    public int compare(AddressResult lhs, AddressResult rhs) {
        double l = lhs.getDistanceMeters();
        double r = rhs.getDistanceMeters();
        boolean lKnown = l >= 0;
        boolean rKnown = r >= 0;
        if (lKnown != rKnown) {
            return lKnown ? -1 : 1;
        }
        return Double.compare(l, r);
    }
}
