// Stand-in for the Baidu location SDK's client (com.baidu.location). There is no positioning
// engine in this build: a started client reports the location it is given through
// setKnownLocation (the last one given, at once on start, and each new one while started) to its
// listeners on the main thread; with none given it reports nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<LocationClient> STARTED = new ArrayList<LocationClient>();
    private static BDLocation sKnownLocation;

    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    /** Gives the location that started clients report; started clients hear it now. */
    public static void setKnownLocation(BDLocation location) {
        List<LocationClient> started;
        synchronized (STARTED) {
            sKnownLocation = location;
            started = new ArrayList<LocationClient>(STARTED);
        }
        if (location != null) {
            for (LocationClient client : started) {
                client.report(location);
            }
        }
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (mListeners) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        BDLocation known;
        synchronized (STARTED) {
            if (!mStarted) {
                mStarted = true;
                STARTED.add(this);
            }
            known = sKnownLocation;
        }
        if (known != null) {
            report(known);
        }
    }

    public void stop() {
        synchronized (STARTED) {
            mStarted = false;
            STARTED.remove(this);
        }
    }

    private void report(final BDLocation location) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                List<BDLocationListener> listeners;
                synchronized (mListeners) {
                    listeners = new ArrayList<BDLocationListener>(mListeners);
                }
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
