package cn.obnotra.iov.app.webapi.entity;

/**
 * One point of a track.
 */
public class TrackPoint {
    public double lat;
    public double lng;
    public double head;
    public long time;
}
