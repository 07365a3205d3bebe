package cn.obnotra.iov.app.home.team.util;

/**
 * Told the team's new end time (seconds) after it was changed.
 */
public interface TeamChangeTimeCallback {
    void changeTime(long endTime);
}
