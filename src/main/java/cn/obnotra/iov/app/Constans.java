package cn.obnotra.iov.app;

/**
 * Process-wide values shared between screens.
 */
public final class Constans {
    /** Id of the car whose drive mode was entered; cleared on logout. */
    public static String sEnterDriveModeCarId;

    private Constans() {
    }
}
