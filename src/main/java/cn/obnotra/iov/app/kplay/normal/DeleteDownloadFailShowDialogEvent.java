package cn.obnotra.iov.app.kplay.normal;

/**
 * Deleting downloads (activityInfo 1 the download list, 2 the delete screen) hit audio that is
 * playing or paused: showDialog asks to confirm, playOrPauseFail tells the player could not let
 * it go.
 */
public class DeleteDownloadFailShowDialogEvent {

    private final int activityInfo;
    private final boolean showDialog;
    private final boolean playOrPauseFail;

    public DeleteDownloadFailShowDialogEvent(int activityInfo, boolean showDialog, boolean playOrPauseFail) {
        this.activityInfo = activityInfo;
        this.showDialog = showDialog;
        this.playOrPauseFail = playOrPauseFail;
    }

    public int getActivityInfo() {
        return activityInfo;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public boolean isPlayOrPauseFail() {
        return playOrPauseFail;
    }
}
