package cn.obnotra.iov.app.messages.voice.msc.synthesizer;

import cn.obnotra.iov.app.data.content.Message;

/**
 * Reads messages out one after the other.
 */
public interface ITtsPlayer {

    void addQueue(Message message);

    void play();

    void cancel();

    boolean isPlaying();
}
