package cn.obnotra.iov.app.car.dynamic;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.webapi.task.GetTrackPointsTask;

/**
 * A map point made from a track point of the server: position, heading and time (seconds).
 */
public class CustomGeoPoint extends KartorMapLatLng {

    public CustomGeoPoint(GetTrackPointsTask.ResJO.TrackPoint point) {
        super(toDouble(point.lat), toDouble(point.lng), (float) toDouble(point.head), (long) toDouble(point.time));
    }

    private static double toDouble(Object value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
