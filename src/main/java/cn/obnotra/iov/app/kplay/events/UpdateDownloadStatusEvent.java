/*
 * Holds an immutable audio id and its new download status code, which KPlayDownloadAdapter
 * compares with the pause and failed codes of KMDownloadUtil.
 */
package cn.obnotra.iov.app.kplay.events;

/**
 * Status of a download changed (KMDownloadUtil.STATUS_*; 6 finished).
 */
public class UpdateDownloadStatusEvent {

    private final String audioId;
    private final int status;

    public UpdateDownloadStatusEvent(String audioId, int status) {
        this.audioId = audioId;
        this.status = status;
    }

    public String getAudioId() {
        return audioId;
    }

    public int getStatus() {
        return status;
    }
}
