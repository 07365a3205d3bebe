/*
 * Holds an immutable download progress for an audio id: count is the total and current the amount
 * done. KPlayDownloadAdapter.setProgress takes the same pair to show a percentage.
 */
package cn.obnotra.iov.app.kplay.events;

/**
 * Progress of a download: current of count bytes.
 */
public class UpdateDownloadProgressEvent {

    private final String audioId;
    private final long count;
    private final long current;

    public UpdateDownloadProgressEvent(String audioId, long count, long current) {
        this.audioId = audioId;
        this.count = count;
        this.current = current;
    }

    public String getAudioId() {
        return audioId;
    }

    public long getCount() {
        return count;
    }

    public long getCurrent() {
        return current;
    }
}
