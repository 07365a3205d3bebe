package cn.obnotra.iov.app.car.track;


public class TrackListAdapter {

    public interface ItemListener {
    }
}
