package cn.obnotra.iov.app.car.track;


public class SearchTrackKeywordsAdapter {

    public interface MyItemClickListener {
    }
}
