/*
 * Keeps one shared list of popup listeners. Registering ignores null and duplicate listeners.
 * Notifying copies the list under the lock and then calls each listener outside it, handing each
 * one its own copy of the tags.
 */
package cn.obnotra.iov.app.messages.controller.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tells the registered screens when new popup messages (tags of the popups to show) arrive.
 */
public final class PopupMessageNotificationManager {

    public interface PopupMessageChangeListener {
        void onPopupMessageNew(Set<String> data);

        void onPopupMessageRead(String msgId);
    }

    private static PopupMessageNotificationManager sInstance;

    private final List<PopupMessageChangeListener> mListeners = new ArrayList<>();

    private PopupMessageNotificationManager() {
    }

    /**
     * Created on first use and synchronized, so there is only one instance.
     */
    public static synchronized PopupMessageNotificationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PopupMessageNotificationManager();
        }
        return sInstance;
    }

    public synchronized void registerMessageChangeListener(PopupMessageChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void unregisterMessageChangeListener(PopupMessageChangeListener listener) {
        mListeners.remove(listener);
    }

    /** Tells every registered listener the tags of the new popups. */
    public void notifyPopupMessageNew(Set<String> tags) {
        final List<PopupMessageChangeListener> listeners;
        synchronized (this) {
            // Working from a snapshot lets a listener unregister during its callback, and the lock
            // is not held while listeners run.
            listeners = new ArrayList<>(mListeners);
        }
        for (PopupMessageChangeListener listener : listeners) {
            // Each listener gets its own copy, so changes one listener makes do not reach the
            // others or the caller.
            listener.onPopupMessageNew(new HashSet<>(tags));
        }
    }
}
