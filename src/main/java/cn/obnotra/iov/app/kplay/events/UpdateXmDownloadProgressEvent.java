/*
 * Holds immutable download progress keyed by the provider's track id rather than an adid. count is
 * the total and current the amount done, and rows are matched by trackId as in
 * KPlayDownloadAdapter.updateXm.
 */
package cn.obnotra.iov.app.kplay.events;

/**
 * Progress of a download of a track of the audio provider.
 */
public class UpdateXmDownloadProgressEvent {

    private final long trackId;
    private final long count;
    private final long current;

    public UpdateXmDownloadProgressEvent(long trackId, long count, long current) {
        this.trackId = trackId;
        this.count = count;
        this.current = current;
    }

    public long getTrackId() {
        return trackId;
    }

    public long getCount() {
        return count;
    }

    public long getCurrent() {
        return current;
    }
}
