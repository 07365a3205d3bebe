package cn.obnotra.iov.app.kplay.events;

/**
 * Shows or hides the tip that audio is playing over mobile data.
 */
public class PlayTrafficTipEvent {

    private final boolean show;

    public PlayTrafficTipEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
