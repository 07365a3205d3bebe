/*
 * Runs one search across several kinds of content with a POST. The body holds the filter text, the
 * SearchType kinds wanted, the city, a position and paging. The reply's Result keeps one list per
 * kind (carlooper, group, active, topic, publics), and revertData merges the non-null ones into a
 * single new SearchAllData.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.webapi.entity.UserInfoCommonResJo;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.entity.PublicColumResJo;
import cn.obnotra.iov.app.webapi.entity.ActivityResJo;
import cn.obnotra.iov.app.discovery.carloopers.data.SearchAllData;
import cn.obnotra.iov.app.discovery.carloopers.data.GroupInfoEntity;
import cn.obnotra.iov.app.discovery.SearchType;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to DiscoveryServerUrl.LIFE_SEARCH. The reply is parsed into ResJO.
 */
public class SearchDiscoveryTask extends AppServerRequest<SearchDiscoveryTask.QueryParams, SearchDiscoveryTask.BodyJO, SearchDiscoveryTask.ResJO> {

    public SearchDiscoveryTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, DiscoveryServerUrl.LIFE_SEARCH, params, true, body, ResJO.class, callback);
    }

    public static class BodyJO {
        public String filter;
        public SearchType[] arrayType;
        public String city;
        /**
         * lat and lng are Strings, so the caller formats the coordinates before setting them.
         */
        public String lat;
        public String lng;
        public int currentPage;
        public int page_size;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        /**
         * What the search found, by kind (only the kinds asked for are filled).
         */
        public static class Result {
            public ArrayList<UserInfoCommonResJo> carlooper;
            public ArrayList<GroupInfoEntity> group;
            public ArrayList<ActivityResJo> active;
            public ArrayList<TopicResJo> topic;
            public ArrayList<PublicColumResJo> publics;

            /**
             * The found items as the search screens hold them.
             */
            public SearchAllData revertData() {
                // Each call creates a fresh object, so calling revertData twice gives two separate
                // results instead of adding the items twice to one.
                SearchAllData data = new SearchAllData();
                // Each list is copied only when present. A kind missing from the reply leaves the
                // matching SearchAllData list as SearchAllData made it. For example, carlooper
                // with 2 entries and group null gives a carlooperList with 2 more entries and an
                // untouched groupList.
                if (carlooper != null) {
                    data.carlooperList.addAll(carlooper);
                }
                if (group != null) {
                    data.groupList.addAll(group);
                }
                if (active != null) {
                    data.activeList.addAll(active);
                }
                if (topic != null) {
                    data.topicList.addAll(topic);
                }
                if (publics != null) {
                    // publics feeds mPublicInfoList, the only target whose name does not follow
                    // its source field.
                    data.mPublicInfoList.addAll(publics);
                }
                // addAll copies element references into the data's own lists. Later changes to
                // this Result's lists do not reach the returned lists, but the item objects
                // themselves are shared.
                return data;
            }
        }
    }
}
