package cn.obnotra.iov.app.kplay.events;

/**
 * A download was removed from the download list.
 */
public class DownloadListDeleteEvent {

    private final String audioId;

    public DownloadListDeleteEvent(String audioId) {
        this.audioId = audioId;
    }

    public String getAudioId() {
        return audioId;
    }
}
