/*
 * Carries a loaded rank detail and its rank type to pages listening on the event bus. The rank
 * pages read only the result; a null result makes them return without changing their text.
 */
package cn.obnotra.iov.app.ranking.data;

import cn.obnotra.iov.app.webapi.task.GetRankingDetailTask;

/**
 * Hands a loaded rank detail to the rank pages.
 */
public class RankDataEvent {

    private String rankType;
    private GetRankingDetailTask.ResJO.RankingDetailResult result;

    public String getRankType() {
        return rankType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public GetRankingDetailTask.ResJO.RankingDetailResult getResult() {
        return result;
    }

    public void setResult(GetRankingDetailTask.ResJO.RankingDetailResult result) {
        this.result = result;
    }
}
