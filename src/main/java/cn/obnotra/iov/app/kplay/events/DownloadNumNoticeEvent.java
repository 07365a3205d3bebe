package cn.obnotra.iov.app.kplay.events;

/**
 * The number of downloads in progress changed.
 */
public class DownloadNumNoticeEvent {

    private final int number;

    public DownloadNumNoticeEvent(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
