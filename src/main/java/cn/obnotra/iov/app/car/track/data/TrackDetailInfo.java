package cn.obnotra.iov.app.car.track.data;

import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.webapi.entity.TrackPoint;

import java.util.List;

/**
 * What TrackDetailUtils.showMergePointAtMap needs after a map move: the zoom before and after the
 * move, whether the track is a merged one and whether the user touched the map, the A/B markers,
 * the merge-joint markers and the points of the shown range.
 */
public class TrackDetailInfo {
    public float currentStatus;
    public float zoom;
    public boolean isMergeListFrom;
    public boolean isUserTouchMap;
    public KartorMapMarker mBeginMarker;
    public KartorMapMarker mEndMarker;
    public List<KartorMapMarker> mCutMergeMakers;
    public List<TrackPoint> mCutPointList;
}
