// Stand-in for the speech SDK's voice understander (com.iflytek.cloud). No speech engine is in
// this build: the understander initialises, accepts its parameters and sessions, and reports
// through its listener that nothing was recognized; it invents no result. What the device heard
// can be given through setHeardResult (the SDK's result JSON): an understanding session reports it
// to its listener as the SDK does (end of speech, then the result).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.thirdparty.q;

public class SpeechUnderstander extends q {

    private static SpeechUnderstander sUnderstanding;
    private static String sHeard;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SpeechUnderstanderListener mListener;
    private boolean mUnderstanding;

    private SpeechUnderstander() {
    }

    /** Creates the understander and reports success (0) to the listener on the main thread. */
    public static SpeechUnderstander createUnderstander(Context context, final InitListener listener) {
        SpeechUnderstander understander = new SpeechUnderstander();
        if (listener != null) {
            understander.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return understander;
    }

    /**
     * Gives what the device heard (a result in the SDK's JSON): the session that is understanding
     * reports it now, else the next session that starts.
     */
    public static void setHeardResult(String resultJson) {
        sHeard = resultJson;
        if (sUnderstanding != null) {
            sUnderstanding.reportHeard();
        }
    }

    private void reportHeard() {
        final String heard = sHeard;
        final SpeechUnderstanderListener listener = mListener;
        if (heard == null || !mUnderstanding || listener == null) {
            return;
        }
        sHeard = null;
        mUnderstanding = false;
        mListener = null;
        sUnderstanding = null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEndOfSpeech();
                listener.onResult(new UnderstanderResult(heard));
            }
        });
    }

    /** Starts a session; the listener hears its beginning. Returns 0 for success. */
    public int startUnderstanding(final SpeechUnderstanderListener listener) {
        mListener = listener;
        mUnderstanding = true;
        sUnderstanding = this;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == listener && mUnderstanding) {
                    listener.onBeginOfSpeech();
                    reportHeard();
                }
            }
        });
        return 0;
    }

    public boolean isUnderstanding() {
        return mUnderstanding;
    }

    /** Ends the session: the listener hears the end of speech and that nothing was recognized. */
    public void stopUnderstanding() {
        if (!mUnderstanding) {
            return;
        }
        mUnderstanding = false;
        final SpeechUnderstanderListener listener = mListener;
        mListener = null;
        if (sUnderstanding == this) {
            sUnderstanding = null;
        }
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEndOfSpeech();
                    listener.onError(new SpeechError(SpeechError.ERROR_NO_ENGINE, "no speech engine"));
                }
            });
        }
    }

    /** Drops the session without any callback. */
    public void cancel() {
        mUnderstanding = false;
        mListener = null;
        if (sUnderstanding == this) {
            sUnderstanding = null;
        }
    }

    public boolean destroy() {
        cancel();
        mHandler.removeCallbacksAndMessages(null);
        return true;
    }
}
