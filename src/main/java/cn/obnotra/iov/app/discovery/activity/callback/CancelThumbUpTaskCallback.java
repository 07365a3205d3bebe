package cn.obnotra.iov.app.discovery.activity.callback;


public interface CancelThumbUpTaskCallback {
}
