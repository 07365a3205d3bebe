// Stand-in for the speech SDK's recognizer (com.iflytek.cloud). No speech engine is in this
// build: the recognizer initialises, accepts its parameters and sessions, and reports through its
// listener that nothing was recognized; it invents no result. What the device heard can be given
// through setHeardResult (the SDK's result JSON): a listening session reports it to its listener
// as the SDK does (end of speech, then the last result). User words are not uploaded.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.thirdparty.q;

public class SpeechRecognizer extends q {

    private static SpeechRecognizer sListening;
    private static String sHeard;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RecognizerListener mListener;
    private boolean mListening;

    private SpeechRecognizer() {
    }

    /** Creates the recognizer and reports success (0) to the listener on the main thread. */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    /**
     * Gives what the device heard (a result in the SDK's JSON): the listening session reports it
     * now, else the next session that starts.
     */
    public static void setHeardResult(String resultJson) {
        sHeard = resultJson;
        if (sListening != null) {
            sListening.reportHeard();
        }
    }

    private void reportHeard() {
        final String heard = sHeard;
        final RecognizerListener listener = mListener;
        if (heard == null || !mListening || listener == null) {
            return;
        }
        sHeard = null;
        mListening = false;
        mListener = null;
        sListening = null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEndOfSpeech();
                listener.onResult(new RecognizerResult(heard), true);
            }
        });
    }

    /** Starts a session; the listener hears its beginning. Returns 0 for success. */
    public int startListening(final RecognizerListener listener) {
        mListener = listener;
        mListening = true;
        sListening = this;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == listener && mListening && listener != null) {
                    listener.onBeginOfSpeech();
                    reportHeard();
                }
            }
        });
        return 0;
    }

    public boolean isListening() {
        return mListening;
    }

    /** Ends the session: the listener hears the end of speech and that nothing was recognized. */
    public void stopListening() {
        if (!mListening) {
            return;
        }
        mListening = false;
        final RecognizerListener listener = mListener;
        mListener = null;
        if (sListening == this) {
            sListening = null;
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
        mListening = false;
        mListener = null;
        if (sListening == this) {
            sListening = null;
        }
    }

    /** Uploads nothing: the listener hears, on the main thread, that there is no engine. Returns 0. */
    public int updateLexicon(String lexiconName, String lexiconContent, final LexiconListener listener) {
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLexiconUpdated(null, new SpeechError(SpeechError.ERROR_NO_ENGINE, "no speech engine"));
                }
            });
        }
        return 0;
    }

    public boolean destroy() {
        cancel();
        mHandler.removeCallbacksAndMessages(null);
        return true;
    }
}
