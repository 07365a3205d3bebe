/*
 * Rank page among friends: it only hands the friend entry of the rank detail to the base page,
 * which stores the detail and draws it.
 */
package cn.obnotra.iov.app.ranking;

import cn.obnotra.iov.app.webapi.task.GetRankingDetailTask;

/**
 * The car's rank among the user's friends.
 */
public class FriendRankDetailFragment extends RankDetailFragmentBase {

    @Override
    protected GetRankingDetailTask.ResJO.RankingDetailResult.Friend getRank(
            GetRankingDetailTask.ResJO.RankingDetailResult result) {
        return result.friend;
    }
}
