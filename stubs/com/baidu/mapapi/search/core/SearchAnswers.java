// Part of the Baidu search SDK stand-in (com.baidu.mapapi.search.core): there is no search service
// in this build, so every search answers its listener on the main thread with an empty result
// whose error is RESULT_NOT_FOUND.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

public final class SearchAnswers {

    private static Handler sHandler;

    private SearchAnswers() {
    }

    /** Runs the answer on the main thread, after the request call has returned. */
    public static synchronized void post(Runnable answer) {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        sHandler.post(answer);
    }
}
