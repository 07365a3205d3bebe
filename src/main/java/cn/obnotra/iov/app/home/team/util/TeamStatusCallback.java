package cn.obnotra.iov.app.home.team.util;

import cn.obnotra.iov.app.webapi.task.GroupTeamStatusTask;

import java.util.List;

/**
 * Told the team status of the groups asked for.
 */
public interface TeamStatusCallback {
    void teamStatus(List<GroupTeamStatusTask.ResJO.Result.GroupStatusInfo> teams);
}
