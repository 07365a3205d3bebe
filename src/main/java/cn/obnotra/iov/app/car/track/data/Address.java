package cn.obnotra.iov.app.car.track.data;

/**
 * The place a track search is made around, sent to the server as JSON (origin of the search).
 */
public class Address {
    public String name;
    public String address;
    public String city;
    public double lat;
    public double lng;
}
