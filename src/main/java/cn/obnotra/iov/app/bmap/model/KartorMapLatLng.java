package cn.obnotra.iov.app.bmap.model;

import java.io.Serializable;

/**
 * A coordinate on the map (BD09LL unless a caller converts it), optionally with the heading
 * (degrees) and the time (ms) of the fix it came from.
 */
public class KartorMapLatLng implements Serializable {

    public double lat;
    public double lng;
    public float direction;
    public long time;

    public KartorMapLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public KartorMapLatLng(double lat, double lng, float direction, long time) {
        this.lat = lat;
        this.lng = lng;
        this.direction = direction;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KartorMapLatLng)) {
            return false;
        }
        final KartorMapLatLng other = (KartorMapLatLng) o;
        return Double.compare(lat, other.lat) == 0 && Double.compare(lng, other.lng) == 0;
    }

    @Override
    public int hashCode() {
        final long l = Double.doubleToLongBits(lat) * 31 + Double.doubleToLongBits(lng);
        return (int) (l ^ (l >>> 32));
    }

    @Override
    public String toString() {
        return "KartorMapLatLng{lat=" + lat + ", lng=" + lng + ", direction=" + direction + ", time=" + time + "}";
    }
}
