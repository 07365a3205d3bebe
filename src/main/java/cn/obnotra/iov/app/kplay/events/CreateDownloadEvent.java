package cn.obnotra.iov.app.kplay.events;

/**
 * A download of the audio was added.
 */
public class CreateDownloadEvent {

    private final String adid;

    public CreateDownloadEvent(String adid) {
        this.adid = adid;
    }

    public String getAdid() {
        return adid;
    }
}
