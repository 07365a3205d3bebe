// Part of the speech SDK stand-ins (com.iflytek.cloud), no SDK counterpart: the session logic that the
// recognizer and understander stand-ins share (see their headers). What the device heard is kept per kind in
// a Slot; a running session of that kind reports it, else the next one that starts.
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.thirdparty.q;

abstract class SpeechSession<L> extends q {

    /** One kind's running session and what the device heard for it. */
    static final class Slot {
        private SpeechSession<?> mRunning;
        private String mHeard;

        void give(String resultJson) {
            mHeard = resultJson;
            if (mRunning != null) {
                mRunning.reportHeard();
            }
        }
    }

    final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Slot mSlot;
    private L mListener;
    private boolean mRunning;

    SpeechSession(Slot slot) {
        mSlot = slot;
    }

    /** The listener hears the beginning of speech. */
    abstract void onBegin(L listener);

    /** The listener hears the end of speech, then the heard result, or (heard null) that nothing was recognized. */
    abstract void onEnd(L listener, String heard);

    /** Reports success (0) to the listener on the main thread. */
    void postInit(final InitListener listener) {
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
    }

    private void reportHeard() {
        final String heard = mSlot.mHeard;
        final L listener = mListener;
        if (heard == null || !mRunning || listener == null) {
            return;
        }
        mSlot.mHeard = null;
        mRunning = false;
        mListener = null;
        mSlot.mRunning = null;
        postEnd(listener, heard);
    }

    private void postEnd(final L listener, final String heard) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onEnd(listener, heard);
            }
        });
    }

    /** Starts a session; the listener hears its beginning. Returns 0 for success. */
    int start(final L listener) {
        mListener = listener;
        mRunning = true;
        mSlot.mRunning = this;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == listener && mRunning && listener != null) {
                    onBegin(listener);
                    reportHeard();
                }
            }
        });
        return 0;
    }

    boolean running() {
        return mRunning;
    }

    /** Ends the session: the listener hears the end of speech and that nothing was recognized. */
    void stop() {
        if (!mRunning) {
            return;
        }
        final L listener = mListener;
        cancel();
        if (listener != null) {
            postEnd(listener, null);
        }
    }

    /** Drops the session without any callback. */
    public void cancel() {
        mRunning = false;
        mListener = null;
        if (mSlot.mRunning == this) {
            mSlot.mRunning = null;
        }
    }

    public boolean destroy() {
        cancel();
        mHandler.removeCallbacksAndMessages(null);
        return true;
    }
}
