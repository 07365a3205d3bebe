package cn.obnotra.iov.app.discovery.activity.listener;


public interface ApplyStateChangeListener {
}
