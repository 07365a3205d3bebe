package cn.obnotra.iov.app.discovery.life.widget;


public class PullToRefreshAutoLoadRecyclerView {
}
