package cn.obnotra.iov.app.home.team.util;

/**
 * Told when the user has left (or ended) the team.
 */
public interface QuitTeamCallback {
    void callback();
}
