// Stand-in for the speech SDK's recognizer (com.iflytek.cloud). No speech engine is in this
// build: the recognizer initialises, accepts its parameters and sessions, and reports through its
// listener that nothing was recognized; it invents no result. What the device heard can be given
// through setHeardResult (the SDK's result JSON): a listening session reports it to its listener
// as the SDK does (end of speech, then the last result). User words are not uploaded.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer extends SpeechSession<RecognizerListener> {

    private static final Slot SLOT = new Slot();

    private SpeechRecognizer() {
        super(SLOT);
    }

    /** Creates the recognizer and reports success (0) to the listener on the main thread. */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        recognizer.postInit(listener);
        return recognizer;
    }

    /**
     * Gives what the device heard (a result in the SDK's JSON): the listening session reports it
     * now, else the next session that starts.
     */
    public static void setHeardResult(String resultJson) {
        SLOT.give(resultJson);
    }

    @Override
    void onBegin(RecognizerListener listener) {
        listener.onBeginOfSpeech();
    }

    @Override
    void onEnd(RecognizerListener listener, String heard) {
        listener.onEndOfSpeech();
        if (heard != null) {
            listener.onResult(new RecognizerResult(heard), true);
        } else {
            listener.onError(new SpeechError(SpeechError.ERROR_NO_ENGINE, "no speech engine"));
        }
    }

    public int startListening(final RecognizerListener listener) {
        return start(listener);
    }

    public boolean isListening() {
        return running();
    }

    public void stopListening() {
        stop();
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
}
