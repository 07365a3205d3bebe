package cn.obnotra.iov.app.messages.voice.msc.recognizer;

import cn.obnotra.iov.app.messages.voice.msc.understander.OnSpeechTextListener;

/**
 * Told the course of a speech recognition session, with the volume and audio while the user
 * speaks.
 */
public interface OnSpeechRecognizerListener extends OnSpeechTextListener {

    void onVolumeChanged(int volume, byte[] data);
}
