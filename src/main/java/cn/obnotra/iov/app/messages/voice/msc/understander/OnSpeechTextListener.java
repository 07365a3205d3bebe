/*
 * Callbacks a speech understanding session reports to: setup done, start, an error text,
 * completion, a SpeechResult on success, cancel and failure.
 */
package cn.obnotra.iov.app.messages.voice.msc.understander;

import cn.obnotra.iov.app.messages.voice.msc.base.SpeechResult;

/**
 * Told the course of a speech understanding session.
 */
public interface OnSpeechTextListener {

    void initSpeechSuccess();

    void onSpeechStart();

    void onSpeechError(String error);

    void onSpeechComplete();

    void onSpeechSuccess(SpeechResult result);

    void onSpeechCancel();

    void onSpeechFailed();
}
