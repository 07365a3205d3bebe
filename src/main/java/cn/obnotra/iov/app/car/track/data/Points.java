package cn.obnotra.iov.app.car.track.data;

import cn.obnotra.iov.app.webapi.entity.TrackPoint;

import java.io.Serializable;
import java.util.List;

/**
 * One part of a merged track: the points of one of the tracks it was merged from.
 */
public class Points implements Serializable {
    public String traceid;
    public List<TrackPoint> points;
}
