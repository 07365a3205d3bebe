/*
 * Collects everything about one shared track, all stored as given: how the track page was opened,
 * its time span, ids, track data, places, instruction and merge flag.
 */
package cn.obnotra.iov.app.share.data;

import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.car.track.data.TrackInfo;

/**
 * A track of a car (from start to end place), shared from the track page.
 */
public class SendTraceMessage extends BaseSendMessage {

    public TrackListActivity.StartType startType;
    public long startTime;
    public long endTime;
    public String traceId;
    public String carId;
    public TrackInfo trackInfo;
    public String beginPlace;
    public String endPlace;
    public String instruct;
    public boolean isMerge;

    public SendTraceMessage(TrackListActivity.StartType startType, long startTime, long endTime, String traceId, String carId, TrackInfo trackInfo, String beginPlace, String endPlace, String instruct, boolean isMerge) {
        this.startType = startType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.traceId = traceId;
        this.carId = carId;
        this.trackInfo = trackInfo;
        this.beginPlace = beginPlace;
        this.endPlace = endPlace;
        this.instruct = instruct;
        this.isMerge = isMerge;
        // The title is built from the two places, so "A" and "B" give "A - B"; a null place shows
        // up as the text null.
        mTitle = beginPlace + " - " + endPlace;
    }

}
