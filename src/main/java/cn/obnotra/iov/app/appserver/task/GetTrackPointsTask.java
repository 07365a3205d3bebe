package cn.obnotra.iov.app.appserver.task;

/**
 * The track point shape of the older track reply. A point is also a point of the request layer's
 * track reply, so both can be drawn the same way.
 */
public class GetTrackPointsTask {

    public static class ResJO {

        public static class TrackPoint extends cn.obnotra.iov.app.webapi.task.GetTrackPointsTask.ResJO.TrackPoint {
        }
    }
}
