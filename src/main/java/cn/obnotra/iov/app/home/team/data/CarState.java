package cn.obnotra.iov.app.home.team.data;

/**
 * The state a car is shown in on a map: normal, without GPS fix, without signal, engine off.
 */
public enum CarState {
    NORMAL,
    NO_GPS,
    NO_SIGNAL,
    NO_FIRE
}
