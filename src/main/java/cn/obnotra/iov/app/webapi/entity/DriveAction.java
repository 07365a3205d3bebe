package cn.obnotra.iov.app.webapi.entity;

import java.io.Serializable;

/**
 * One driving action on a track.
 */
public class DriveAction implements Serializable {
    public String id;
    public int event;
    public long time;
    public double lat;
    public double lng;
    public double head;
}
