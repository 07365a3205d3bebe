/*
 * Fetches the circles of the session's user into result.items. Each Items is both the comparator
 * and the segmentor for ListSortUtils, and both work on GroupSortKeys.key of gname. The segment
 * splits names that start with a letter from all others, and compare orders circles within each
 * segment.
 */
package cn.obnotra.iov.app.webapi.task;

import java.util.Comparator;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to GroupAppServerUrl.MY_GROUP_LIST. The reply is parsed into ResJO.
 */
public class GetGroupListTask extends AppServerRequest<GetGroupListTask.QueryParams, Void, GetGroupListTask.ResJO> {

    public GetGroupListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, GroupAppServerUrl.MY_GROUP_LIST, params, true, ResJO.class, callback);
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
         * A circle of the user. As comparator and segmentor it orders circles by the first
         * letters of their name, names not starting with a letter last.
         */
        public static class Items implements Comparator<Items>, ListSortUtils.Segmentor<Items, Boolean> {
            public String gname;
            public String gid;
            public String gnumber;
            public String gtype;

            @Override
            public int compare(Items lhs, Items rhs) {
                // Only gname is compared. gid, gnumber and gtype play no part in the order.
                return GroupSortKeys.compare(GroupSortKeys.key(lhs.gname), GroupSortKeys.key(rhs.gname));
            }

            @Override
            public Boolean[] getSegmentKeyValues() {
                // Circles whose key starts with a letter come first, then all the others.
                return new Boolean[]{true, false};
            }

            @Override
            public Boolean getSegmentKeyValue(Items element) {
                // The segment test uses the same key as compare, so a circle's segment and its
                // place in the sort agree. Changing the key in one place but not the other would
                // split them.
                return GroupSortKeys.startsWithLetter(GroupSortKeys.key(element.gname));
            }
        }

        public static class Result {
            public ArrayList<Items> items;
        }
    }
}
