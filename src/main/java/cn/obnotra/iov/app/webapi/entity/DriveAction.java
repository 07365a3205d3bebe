package cn.obnotra.iov.app.webapi.entity;

/**
 * One driving action on a track.
 */
public class DriveAction {
    public String id;
    public int event;
    public long time;
    public double lat;
    public double lng;
    public double head;
}
