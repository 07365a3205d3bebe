// Stand-in for the speech SDK's voice understander (com.iflytek.cloud). No speech engine is in
// this build: the understander initialises, accepts its parameters and sessions, and reports
// through its listener that nothing was recognized; it invents no result. What the device heard
// can be given through setHeardResult (the SDK's result JSON): an understanding session reports it
// to its listener as the SDK does (end of speech, then the result).
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUnderstander extends SpeechSession<SpeechUnderstanderListener> {

    private static final Slot SLOT = new Slot();

    private SpeechUnderstander() {
        super(SLOT);
    }

    /** Creates the understander and reports success (0) to the listener on the main thread. */
    public static SpeechUnderstander createUnderstander(Context context, final InitListener listener) {
        SpeechUnderstander understander = new SpeechUnderstander();
        understander.postInit(listener);
        return understander;
    }

    /**
     * Gives what the device heard (a result in the SDK's JSON): the session that is understanding
     * reports it now, else the next session that starts.
     */
    public static void setHeardResult(String resultJson) {
        SLOT.give(resultJson);
    }

    @Override
    void onBegin(SpeechUnderstanderListener listener) {
        listener.onBeginOfSpeech();
    }

    @Override
    void onEnd(SpeechUnderstanderListener listener, String heard) {
        listener.onEndOfSpeech();
        if (heard != null) {
            listener.onResult(new UnderstanderResult(heard));
        } else {
            listener.onError(new SpeechError(SpeechError.ERROR_NO_ENGINE, "no speech engine"));
        }
    }

    public int startUnderstanding(final SpeechUnderstanderListener listener) {
        return start(listener);
    }

    public boolean isUnderstanding() {
        return running();
    }

    public void stopUnderstanding() {
        stop();
    }
}
