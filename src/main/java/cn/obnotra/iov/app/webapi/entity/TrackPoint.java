package cn.obnotra.iov.app.webapi.entity;

import java.io.Serializable;

/**
 * One point of a track.
 */
public class TrackPoint implements Serializable {
    public double lat;
    public double lng;
    public double head;
    public long time;
}
