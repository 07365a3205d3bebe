package cn.obnotra.iov.app.discovery.activity.listener;

/**
 * The user wants to change the sign-up state of the activity (cancel the sign-up).
 */
public interface ApplyStateChangeListener {
    void onApplyStateChange();
}
