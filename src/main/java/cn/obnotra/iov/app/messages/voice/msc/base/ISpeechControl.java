package cn.obnotra.iov.app.messages.voice.msc.base;

import android.os.Bundle;

/**
 * A speech session of the speech SDK (recognizer or understander) that reports to a listener.
 */
public interface ISpeechControl<L> {

    void onCreate(Bundle savedInstanceState);

    void initSpeech();

    void setSpeechListener(L listener);

    void startSpeech();

    boolean isSpeech();

    void cancelSpeech();

    void stopSpeech();

    void destroySpeech();
}
