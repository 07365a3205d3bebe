package cn.obnotra.iov.app.car.track;


public class TrackRecentAdapter {

    public interface MyItemClickListener {
    }
}
