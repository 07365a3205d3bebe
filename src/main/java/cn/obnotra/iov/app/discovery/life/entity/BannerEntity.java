package cn.obnotra.iov.app.discovery.life.entity;

import cn.obnotra.iov.app.webapi.task.GetLifeListTask;

import java.util.List;

/**
 * The banner row of the life feed (cached as JSON).
 */
public class BannerEntity {
    public List<GetLifeListTask.ResJO.Banner> banners;
}
