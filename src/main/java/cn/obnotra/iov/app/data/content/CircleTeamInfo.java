package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.data.content.util.annotation.Column;
import cn.obnotra.iov.app.data.content.util.annotation.Table;

/**
 * One row of circle_team: a circle that has a team (drive together) going, and when it ends.
 */
@Table(tableName = "circle_team", idColumnName = "_id")
public final class CircleTeamInfo extends TableContent {

    @Column(name = "group_id")
    public String groupId = "";

    @Column(name = "team_start_time")
    public long teamStartTime;

    @Column(name = "team_end_time")
    public long teamEndTime;
}
