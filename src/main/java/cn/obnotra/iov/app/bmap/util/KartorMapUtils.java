package cn.obnotra.iov.app.bmap.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.MapRange;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;

import java.util.List;

/**
 * Map helpers: coordinate conversion, distances, the range that holds a set of points, and the
 * hand-over to the map app of the device.
 */
public final class KartorMapUtils {

    /** Package of the map app the walking route is handed to. */
    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    private static final double EARTH_RADIUS = 6378137.0;
    private static final double KRASOVSKY_A = 6378245.0;
    private static final double KRASOVSKY_EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private KartorMapUtils() {
    }

    /**
     * Converts a GPS (WGS-84) coordinate to the map's BD-09 coordinate, through GCJ-02. Outside
     * China the GCJ-02 step leaves the coordinate as it is.
     */
    public static KartorMapLatLng coordinateFromWgs84ToBaidu(KartorMapLatLng wgs84) {
        if (wgs84 == null) {
            return null;
        }
        double lat = wgs84.lat;
        double lng = wgs84.lng;
        if (!outOfChina(lat, lng)) {
            double dLat = transformLat(lng - 105.0, lat - 35.0);
            double dLng = transformLng(lng - 105.0, lat - 35.0);
            final double radLat = lat / 180.0 * Math.PI;
            double magic = Math.sin(radLat);
            magic = 1 - KRASOVSKY_EE * magic * magic;
            final double sqrtMagic = Math.sqrt(magic);
            dLat = (dLat * 180.0) / ((KRASOVSKY_A * (1 - KRASOVSKY_EE)) / (magic * sqrtMagic) * Math.PI);
            dLng = (dLng * 180.0) / (KRASOVSKY_A / sqrtMagic * Math.cos(radLat) * Math.PI);
            lat = lat + dLat;
            lng = lng + dLng;
        }
        final double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        final double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        final KartorMapLatLng result = new KartorMapLatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
        result.direction = wgs84.direction;
        result.time = wgs84.time;
        return result;
    }

    private static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    /** Great-circle distance between the points, in metres; -1 when a point is missing. */
    public static double getDistance(KartorMapLatLng from, KartorMapLatLng to) {
        if (from == null || to == null) {
            return -1;
        }
        final double radLat1 = Math.toRadians(from.lat);
        final double radLat2 = Math.toRadians(to.lat);
        final double a = radLat1 - radLat2;
        final double b = Math.toRadians(from.lng) - Math.toRadians(to.lng);
        final double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * Distance in metres from the last saved location of the device to the point; -1 when no
     * location is saved yet.
     */
    public static double getDistance(Context context, double lat, double lng) {
        final KartorMapLatLng last = SharedPreferencesUtils.getLastLoc(context);
        if (last == null || last.time == 0 || (Math.abs(last.lat) < 1e-6 && Math.abs(last.lng) < 1e-6)) {
            return -1;
        }
        return getDistance(last, new KartorMapLatLng(lat, lng));
    }

    /** The rectangle that holds all the points; null for no points. */
    public static MapRange getMapRange(List<KartorMapLatLng> points) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        double minLat = Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE;
        double maxLat = -Double.MAX_VALUE;
        double maxLng = -Double.MAX_VALUE;
        boolean any = false;
        for (KartorMapLatLng point : points) {
            if (point == null) {
                continue;
            }
            any = true;
            minLat = Math.min(minLat, point.lat);
            maxLat = Math.max(maxLat, point.lat);
            minLng = Math.min(minLng, point.lng);
            maxLng = Math.max(maxLng, point.lng);
        }
        if (!any) {
            return null;
        }
        return new MapRange(new KartorMapLatLng(maxLat, maxLng), new KartorMapLatLng(minLat, minLng));
    }

    /**
     * The range of a car's moving track, widened by a fifth on each side so the car and its
     * track stay clear of the screen edges.
     */
    public static MapRange getCarDynamicMapRange(List<KartorMapLatLng> points) {
        final MapRange range = getMapRange(points);
        if (range == null) {
            return null;
        }
        final double latMargin = (range.northeast.lat - range.southwest.lat) / 5;
        final double lngMargin = (range.northeast.lng - range.southwest.lng) / 5;
        return new MapRange(new KartorMapLatLng(range.northeast.lat + latMargin, range.northeast.lng + lngMargin),
                new KartorMapLatLng(range.southwest.lat - latMargin, range.southwest.lng - lngMargin));
    }

    /** Marks every marker of the list but the given one as having no info window up. */
    public static void resetMarkerInfoWindowShowState(List<KartorMapMarker> markers, KartorMapMarker current) {
        if (markers == null) {
            return;
        }
        for (KartorMapMarker marker : markers) {
            if (marker != null && marker != current) {
                marker.setHasInfoWindowShowed(false);
            }
        }
    }

    /** Whether the map app that routes can be opened is installed. */
    public static boolean isSupportOpenBaiduMap(Context context) {
        try {
            context.getPackageManager().getPackageInfo(BAIDU_MAP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the walking route from start to end in the map app of the device. */
    public static void openBaiduMapWalkingRoute(Activity activity, KartorMapLatLng start, KartorMapLatLng end) {
        if (start == null || end == null) {
            return;
        }
        final Uri uri = Uri.parse("baidumap://map/direction?origin=" + start.lat + "," + start.lng
                + "&destination=" + end.lat + "," + end.lng + "&mode=walking");
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(BAIDU_MAP_PACKAGE);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
