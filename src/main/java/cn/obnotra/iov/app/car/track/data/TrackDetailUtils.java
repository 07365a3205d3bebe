package cn.obnotra.iov.app.car.track.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.TextView;

import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapLineOptions;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.car.track.SelectTrackListAdapter;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.webapi.bean.MergeTrackData;
import cn.obnotra.iov.app.webapi.entity.DriveAction;
import cn.obnotra.iov.app.webapi.entity.TrackPoint;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.AddressLoader;
import com.cqsijian.android.util.location.CoordinateType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Helpers of the track screens (TrackDetailActivity, QuotePreviewTrackActivity, the track lists):
 * line and marker building for the map (through KartorMapManager), range cutting for the range
 * bar, merge joints, time and duration texts, and the start of a merge preview.
 */
public class TrackDetailUtils {

    /**
     * Marker types; TrackDetailActivity matches "start_EndPoint" and "drive_Action".
     */
    public static final String TYPE_START_END = "start_EndPoint";
    public static final String TYPE_DRIVE_ACTION = "drive_Action";
    public static final String TYPE_MERGE_POINT = "merge_Point";

    /**
     * Ticks of the range bar: thumb indices run from 0 to 99.
     */
    private static final int RANGE_MAX_INDEX = 99;

    private TrackDetailUtils() {
    }

    /**
     * Draws each line option on the map.
     */
    public static void drawLine(List<KartorMapLineOptions> lineOptions, KartorMapManager mapManager) {
        if (lineOptions == null || mapManager == null) {
            return;
        }
        for (KartorMapLineOptions options : lineOptions) {
            if (options != null) {
                mapManager.drawLine(options);
            }
        }
    }

    /**
     * The marker of a drive action: placed at the action, with the icon and text from CarData and
     * the action id kept in the extra info under the given key.
     */
    public static KartorMapMarker handleActionData(DriveAction action, String des, Bitmap bitmap, String extraKey) {
        KartorMapMarker marker = new KartorMapMarker();
        marker.setType(TYPE_DRIVE_ACTION);
        marker.setLatLng(new KartorMapLatLng(action.lat, action.lng));
        marker.setTitle(des);
        if (bitmap != null) {
            marker.setMarkerDrawable(new BitmapDrawable(bitmap));
        }
        Bundle bundle = new Bundle();
        bundle.putString(extraKey, action.id);
        marker.setExtraInfo(bundle);
        return marker;
    }

    /**
     * After a map move that changed the zoom, the A/B markers of the shown range and (for a merged
     * track) the merge-joint markers are drawn again.
     */
    public static void showMergePointAtMap(KartorMapManager mapManager, TrackDetailInfo info) {
        if (mapManager == null || info == null) {
            return;
        }
        if (info.currentStatus == info.zoom) {
            return;
        }
        if (info.isUserTouchMap) {
            addStartEndMaker(info.mCutPointList, info.mBeginMarker, info.mEndMarker, mapManager);
        }
        if (info.isMergeListFrom) {
            mapManager.clearMapMarkers(TYPE_MERGE_POINT);
            if (info.mCutMergeMakers != null) {
                for (KartorMapMarker marker : info.mCutMergeMakers) {
                    mapManager.addOverlayItem(marker);
                }
            }
        }
    }

    /**
     * The points of a merged track between two range bar indices, counted by point index (the
     * parts of a merged track are apart in time).
     */
    public static List<TrackPoint> getMergeRangePoints(int leftIndex, int rightIndex, List<TrackPoint> points) {
        List<TrackPoint> result = new ArrayList<>();
        if (points == null || points.isEmpty()) {
            return result;
        }
        int last = points.size() - 1;
        int from = (int) ((long) leftIndex * last / RANGE_MAX_INDEX);
        int to = (int) ((long) rightIndex * last / RANGE_MAX_INDEX);
        from = Math.max(0, Math.min(from, last));
        to = Math.max(from, Math.min(to, last));
        result.addAll(points.subList(from, to + 1));
        return result;
    }

    /**
     * The points of a track between two range bar indices, counted by time from the first to the
     * last point.
     */
    public static List<TrackPoint> getRangePoints(int leftIndex, int rightIndex, List<TrackPoint> points) {
        List<TrackPoint> result = new ArrayList<>();
        if (points == null || points.isEmpty()) {
            return result;
        }
        long startTime = points.get(0).time;
        long span = points.get(points.size() - 1).time - startTime;
        long from = startTime + span * leftIndex / RANGE_MAX_INDEX;
        long to = startTime + span * rightIndex / RANGE_MAX_INDEX;
        for (TrackPoint point : points) {
            if (point != null && point.time >= from && point.time <= to) {
                result.add(point);
            }
        }
        return result;
    }

    /**
     * Places the A marker on the first point and the B marker on the last one.
     */
    public static void addStartEndMaker(List<TrackPoint> points, KartorMapMarker beginMarker,
                                        KartorMapMarker endMarker, KartorMapManager mapManager) {
        if (points == null || points.isEmpty() || mapManager == null) {
            return;
        }
        TrackPoint start = points.get(0);
        TrackPoint end = points.get(points.size() - 1);
        if (beginMarker != null && start != null) {
            beginMarker.setLatLng(new KartorMapLatLng(start.lat, start.lng));
            mapManager.updateOverlayItem(beginMarker);
        }
        if (endMarker != null && end != null) {
            endMarker.setLatLng(new KartorMapLatLng(end.lat, end.lng));
            mapManager.updateOverlayItem(endMarker);
        }
    }

    /**
     * The merge-joint markers at the given places.
     */
    public static List<KartorMapMarker> getMergeMaker(List<KartorMapLatLng> latLngs) {
        List<KartorMapMarker> markers = new ArrayList<>();
        if (latLngs == null) {
            return markers;
        }
        for (KartorMapLatLng latLng : latLngs) {
            KartorMapMarker marker = new KartorMapMarker();
            marker.setType(TYPE_MERGE_POINT);
            marker.setMarkerSrcId(R.drawable.track_merge_point);
            marker.setLatLng(latLng);
            markers.add(marker);
        }
        return markers;
    }

    public static List<KartorMapLatLng> changeTrackPointToLatlng(List<TrackPoint> points) {
        List<KartorMapLatLng> latLngs = new ArrayList<>();
        if (points == null) {
            return latLngs;
        }
        for (TrackPoint point : points) {
            if (point != null) {
                latLngs.add(new KartorMapLatLng(point.lat, point.lng, (float) point.head, point.time));
            }
        }
        return latLngs;
    }

    /**
     * The merge joints that lie inside the cut range (by time).
     */
    public static List<TrackPoint> getCutMergeList(List<TrackPoint> cutPoints, List<TrackPoint> mergePoints) {
        List<TrackPoint> result = new ArrayList<>();
        if (cutPoints == null || cutPoints.isEmpty() || mergePoints == null) {
            return result;
        }
        long from = cutPoints.get(0).time;
        long to = cutPoints.get(cutPoints.size() - 1).time;
        for (TrackPoint point : mergePoints) {
            if (point != null && point.time >= from && point.time <= to) {
                result.add(point);
            }
        }
        return result;
    }

    /**
     * The joints of a merged track: the first point of every part after the first one.
     */
    public static List<TrackPoint> getMergeList(List<Points> parts) {
        List<TrackPoint> result = new ArrayList<>();
        if (parts == null) {
            return result;
        }
        for (int i = 1; i < parts.size(); i++) {
            Points part = parts.get(i);
            if (part != null && part.points != null && !part.points.isEmpty()) {
                result.add(part.points.get(0));
            }
        }
        return result;
    }

    /**
     * Driving time (seconds) as minutes under an hour, else as hours with one decimal.
     */
    public static void computeDriveTime(long duration, TextView timeView, TextView unitView) {
        Context context = timeView.getContext();
        if (duration < 3600) {
            timeView.setText(String.valueOf(duration / 60));
            unitView.setText(context.getString(R.string.minutes));
        } else {
            timeView.setText(new DecimalFormat("0.0").format(duration / 3600.0));
            unitView.setText(context.getString(R.string.hours));
        }
    }

    /**
     * The time (HH:mm) of the point, and its address once the geocoder returns it.
     */
    public static void setStartEndAddressAndTime(TrackPoint point, TextView placeView, TextView timeView) {
        if (point == null) {
            return;
        }
        timeView.setText(TimeUtils.getHM(point.time * 1000L));
        AddressLoader.getInstance().displayAddress(point.lat, point.lng, CoordinateType.BD09_LL, placeView);
    }

    /**
     * Index 0: a line option for each pair of neighbouring points; index 1: all the points, to
     * frame the map.
     */
    public static Object[] getLineOptions(List<TrackPoint> points, Context context) {
        List<KartorMapLineOptions> lineOptions = new ArrayList<>();
        List<KartorMapLatLng> latLngs = changeTrackPointToLatlng(points);
        for (int i = 1; i < latLngs.size(); i++) {
            List<KartorMapLatLng> pair = new ArrayList<>();
            pair.add(latLngs.get(i - 1));
            pair.add(latLngs.get(i));
            lineOptions.add(new KartorMapLineOptions().points(pair));
        }
        return new Object[]{lineOptions, latLngs};
    }

    /**
     * The options that can be drawn (two points or more).
     */
    public static List<KartorMapLineOptions> getFinalOptions(List<KartorMapLineOptions> lineOptions) {
        List<KartorMapLineOptions> result = new ArrayList<>();
        if (lineOptions == null) {
            return result;
        }
        for (KartorMapLineOptions options : lineOptions) {
            if (options != null && options.getPoints() != null && options.getPoints().size() >= 2) {
                result.add(options);
            }
        }
        return result;
    }

    /**
     * Opens the merge preview of the checked tracks (in time order) for a result, with their
     * mileage and driving time added up as the statistics it shows (the merged track has no id
     * yet to ask the server for them).
     */
    public static void selectMergeTrack(Activity activity, SelectTrackListAdapter adapter, String carId,
                                        int requestCode, PageInfo pageInfo) {
        if (adapter == null) {
            return;
        }
        List<TrackListData> selected = new ArrayList<>();
        for (SelectTrackListAdapter.TrackSelectItem item : adapter.getList()) {
            if (item != null && item.isCheck && item.trackListData != null) {
                selected.add(item.trackListData);
            }
        }
        if (selected.size() < 2) {
            return;
        }
        Collections.sort(selected, new Comparator<TrackListData>() {
            @Override
            public int compare(TrackListData lhs, TrackListData rhs) {
                long l = Long.valueOf(lhs.sti);
                long r = Long.valueOf(rhs.sti);
                return l < r ? -1 : (l == r ? 0 : 1);
            }
        });
        ArrayList<MergeTrackData> ids = new ArrayList<>();
        TrackInfo statistics = new TrackInfo();
        statistics.cid = carId;
        long startTime = Long.valueOf(selected.get(0).sti);
        long endTime = Long.valueOf(selected.get(0).eti);
        for (TrackListData data : selected) {
            MergeTrackData mergeTrackData = new MergeTrackData();
            mergeTrackData.id = data.traceid;
            ids.add(mergeTrackData);
            if (MyTextUtils.isNotEmpty(data.mile)) {
                statistics.mile += Double.valueOf(data.mile);
            }
            if (MyTextUtils.isNotEmpty(data.duration)) {
                statistics.duration += Long.valueOf(data.duration);
            }
            endTime = Math.max(endTime, Long.valueOf(data.eti));
        }
        ActivityNav.car().startTackDetailForResult(activity, carId, startTime, endTime, statistics, ids,
                TrackListActivity.StartType.MERGE_PREVIEW, requestCode, pageInfo);
    }

    /**
     * 00:00:00 of the day (month 1-based), in seconds.
     */
    public static long setStartTime(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * 23:59:59 of the day (month 1-based), in seconds.
     */
    public static long setEndTime(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }
}
