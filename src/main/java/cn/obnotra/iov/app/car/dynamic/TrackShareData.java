package cn.obnotra.iov.app.car.dynamic;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;

import java.util.ArrayList;

/**
 * What a real-time track share screen holds about the share: which car and share, its window
 * (seconds), the time left when last told and when that was, the trip figures (driving time in
 * seconds) and the points so far.
 */
public class TrackShareData {
    public String carId;
    public String shareId;
    public long shareStartTime;
    public long shareEndTime;
    public long surplusTime;
    public long surplusTimeNoteTime;
    public String mile;
    public long duration;
    public String hfuel;
    public String outline;
    public ArrayList<KartorMapLatLng> geoPointList = new ArrayList<>();
}
