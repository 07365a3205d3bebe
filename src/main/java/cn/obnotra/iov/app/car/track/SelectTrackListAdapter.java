package cn.obnotra.iov.app.car.track;


public class SelectTrackListAdapter {

    public static class TrackSelectItem {
    }
}
