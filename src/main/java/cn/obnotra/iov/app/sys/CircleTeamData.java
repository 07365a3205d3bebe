package cn.obnotra.iov.app.sys;

import android.content.Context;

import cn.obnotra.iov.app.data.content.CircleTeamInfo;
import cn.obnotra.iov.app.data.database.util.DbUtils;

/**
 * Process-wide access to the stored team times of the logged-in user's circles (table circle_team).
 */
public final class CircleTeamData {
    private static volatile CircleTeamData sInstance;

    private final Context mContext;

    private CircleTeamData(Context context) {
        mContext = context;
    }

    public static synchronized CircleTeamData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CircleTeamData(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The team of the group for the logged-in user; an empty one when none is stored. */
    public CircleTeamInfo getCircleTeamInfo(String groupId) {
        String loginUid = AccountData.getInstance(mContext).getUserId();
        return DbUtils.queryTableContent(loginUid, CircleTeamInfo.class, "circle_team", "group_id=?",
                new String[]{groupId});
    }
}
