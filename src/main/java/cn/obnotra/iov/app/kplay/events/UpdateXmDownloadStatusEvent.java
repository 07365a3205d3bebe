package cn.obnotra.iov.app.kplay.events;

/**
 * Status of a download of a track of the audio provider changed.
 */
public class UpdateXmDownloadStatusEvent {

    private final long trackId;
    private final int status;

    public UpdateXmDownloadStatusEvent(long trackId, int status) {
        this.trackId = trackId;
        this.status = status;
    }

    public long getTrackId() {
        return trackId;
    }

    public int getStatus() {
        return status;
    }
}
