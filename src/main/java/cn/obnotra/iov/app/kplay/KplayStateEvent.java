/*
 * Holds an immutable pair of an audio item and a state code. KMusicPlayer posts one for each state
 * change, and the list adapters compare the code with == against the constants here to mark the
 * playing item.
 */
package cn.obnotra.iov.app.kplay;

import cn.obnotra.iov.app.kplay.model.MusicInfo;

/**
 * The player changed state for a piece of audio: 1 playing, 2 paused, 3 stopped, 4 error.
 */
public class KplayStateEvent {

    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    public static final int STATE_ERROR = 4;

    private final MusicInfo musicInfo;
    private final int playState;

    public KplayStateEvent(MusicInfo musicInfo, int playState) {
        this.musicInfo = musicInfo;
        this.playState = playState;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public int getPlayState() {
        return playState;
    }
}
