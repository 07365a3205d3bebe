package cn.obnotra.iov.app.data.database;

import cn.obnotra.iov.app.data.content.CircleTeamInfo;
import cn.obnotra.iov.app.data.database.util.DbUtils;
import cn.obnotra.iov.app.home.card.data.CardsData;

import java.util.ArrayList;

/**
 * The circles of the user that have a team going.
 */
public final class DbHelperCircleTeam {

    private static final String TABLE = "circle_team";

    private DbHelperCircleTeam() {
    }

    /** Adds the group ids of the teams that have not ended to cardsData.groupIdToTeam. */
    public static CardsData getGroupIdInTeamList(CardsData cardsData, String loginUid) {
        final ArrayList<CircleTeamInfo> teams = DbUtils.queryTableContents(loginUid, CircleTeamInfo.class, TABLE,
                "team_end_time=0 OR team_end_time>?",
                new String[]{String.valueOf(System.currentTimeMillis() / 1000)});
        for (CircleTeamInfo team : teams) {
            if (team.groupId != null && !team.groupId.isEmpty()) {
                cardsData.groupIdToTeam.add(team.groupId);
            }
        }
        return cardsData;
    }
}
