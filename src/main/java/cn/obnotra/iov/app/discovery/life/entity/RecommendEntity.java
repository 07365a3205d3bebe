package cn.obnotra.iov.app.discovery.life.entity;

import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.webapi.task.GetLifeListTask;

import java.util.List;

/**
 * The recommend row of the life feed: the recommend cards and the sign-in address (cached as JSON).
 */
public class RecommendEntity {
    public List<GetLifeListTask.ResJO.Recommend> recommends;
    public String signUrl;

    /**
     * True when there is neither a recommend nor a sign-in address.
     */
    public boolean isEmpty() {
        return (recommends == null || recommends.isEmpty()) && MyTextUtils.isEmpty(signUrl);
    }
}
