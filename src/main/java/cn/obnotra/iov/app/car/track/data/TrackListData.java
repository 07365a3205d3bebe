package cn.obnotra.iov.app.car.track.data;

import java.io.Serializable;

/**
 * One row of a track list (all, merged, collected or searched tracks). Start and end times are
 * seconds, sent as strings by the server.
 */
public class TrackListData implements Serializable {
    public String traceid;
    public String trackname;
    /**
     * Start time in seconds.
     */
    public String sti;
    /**
     * End time in seconds.
     */
    public String eti;
    public String saddress;
    public String eaddress;
    /**
     * Mileage in km.
     */
    public String mile;
    /**
     * Driving time in seconds.
     */
    public String duration;
    /**
     * 1 for a track merged from several tracks.
     */
    public int ismerge;

    public boolean isMergeTrack() {
        return ismerge == 1;
    }
}
