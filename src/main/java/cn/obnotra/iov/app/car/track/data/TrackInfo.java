package cn.obnotra.iov.app.car.track.data;

import java.io.Serializable;

/**
 * Statistics of one track (or of a range of it) as the server reports them: mileage, fuel,
 * average and top speed, driving time in seconds, and whether the user collected it.
 */
public class TrackInfo implements Serializable {
    public String cid;
    /**
     * Mileage in km.
     */
    public double mile;
    /**
     * Fuel used.
     */
    public double fuel;
    /**
     * Fuel per hundred km.
     */
    public double hfuel;
    /**
     * Average speed.
     */
    public double speed;
    /**
     * Top speed.
     */
    public double mspeed;
    /**
     * Driving time in seconds.
     */
    public long duration;
    /**
     * 1 collected, else not.
     */
    public int iscollected;
}
