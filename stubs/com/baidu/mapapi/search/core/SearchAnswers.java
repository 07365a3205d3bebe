// Part of the Baidu search SDK stand-in (com.baidu.mapapi.search.core): there is no search service
// in this build, so every search answers its listener on the main thread with an empty result
// whose error is RESULT_NOT_FOUND. The base of the search stand-ins: it keeps their listener.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

public abstract class SearchAnswers<L> {

    private static Handler sHandler;

    private L mListener;
    private boolean mDestroyed;

    /** An answer given to the listener. */
    protected interface Answer<L> {
        void give(L listener);
    }

    protected void setListener(L listener) {
        mListener = listener;
    }

    /**
     * Gives the answer to the listener on the main thread, after the request call has returned.
     * Returns false (and answers nothing) once destroyed.
     */
    protected boolean answer(final Answer<L> answer) {
        if (mDestroyed) {
            return false;
        }
        post(() -> {
            if (mListener != null && !mDestroyed) {
                answer.give(mListener);
            }
        });
        return true;
    }

    private static synchronized void post(Runnable answer) {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        sHandler.post(answer);
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
