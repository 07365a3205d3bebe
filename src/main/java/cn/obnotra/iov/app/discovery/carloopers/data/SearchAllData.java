/*
 * Holds one search's results as five lists that start empty, so callers can add to them at once.
 * clearAll empties each list in place rather than replacing it, and size adds up their lengths.
 */
package cn.obnotra.iov.app.discovery.carloopers.data;

import cn.obnotra.iov.app.webapi.entity.ActivityResJo;
import cn.obnotra.iov.app.webapi.entity.PublicColumResJo;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.entity.UserInfoCommonResJo;

import java.util.ArrayList;

/**
 * What a discovery search found, by kind: car lovers, groups, activities, topics and public
 * accounts.
 */
public class SearchAllData {
    public ArrayList<UserInfoCommonResJo> carlooperList = new ArrayList<>();
    public ArrayList<GroupInfoEntity> groupList = new ArrayList<>();
    public ArrayList<ActivityResJo> activeList = new ArrayList<>();
    public ArrayList<TopicResJo> topicList = new ArrayList<>();
    public ArrayList<PublicColumResJo> mPublicInfoList = new ArrayList<>();

    public void clearAll() {
        carlooperList.clear();
        groupList.clear();
        activeList.clear();
        topicList.clear();
        mPublicInfoList.clear();
    }

    /**
     * Number of results of all kinds.
     */
    public int size() {
        // Example: 2 car lovers, 1 group, no activities, 3 topics and no public accounts give 6.
        return carlooperList.size() + groupList.size() + activeList.size() + topicList.size()
                + mPublicInfoList.size();
    }
}
