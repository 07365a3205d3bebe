/*
 * Fetches the cars of one circle, chosen by the gid query parameter next to the session's uid and
 * sid, and parses them into result.items. Each Items object is also the Comparator and the
 * ListSortUtils.Segmentor for such a list. A caller can pass one instance to ListSortUtils to
 * split the cars into a verified and an unverified part and sort inside each part. compare reads
 * only cname and license, and getSegmentKeyValue reads only isauth.
 */
package cn.obnotra.iov.app.webapi.task;

import java.util.Comparator;
import cn.obnotra.iov.app.util.ListSortUtils;
import android.text.TextUtils;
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
 * GET to GroupAppServerUrl.FIND_GROUP_CARS. The reply is parsed into ResJO.
 */
public class GetGroupCarsListTask extends AppServerRequest<GetGroupCarsListTask.QueryParams, Void, GetGroupCarsListTask.ResJO> {

    public GetGroupCarsListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, GroupAppServerUrl.FIND_GROUP_CARS, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "gid")
        public String groupId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        /**
         * A car of the circle. As comparator and segmentor it orders verified cars first, each
         * part by the first letters of the car name (the plate when the name is empty), names not
         * starting with a letter last.
         */
        public static class Items implements Comparator<Items>, ListSortUtils.Segmentor<Items, Integer> {
            public String nickname;
            public String cid;
            public int isauth;
            public String license;
            public String cname;
            public String uid;
            public String cbrandname;
            public String ctype;

            @Override
            public int compare(Items lhs, Items rhs) {
                // TextUtils.isEmpty is true for null and "", so either falls back to license. For
                // example, cname "" with license "A123" is keyed as "A123". Both keys go through
                // GroupSortKeys, so changing this fallback moves such cars within their segment.
                return GroupSortKeys.compare(GroupSortKeys.key(TextUtils.isEmpty(lhs.cname) ? lhs.license : lhs.cname),
                        GroupSortKeys.key(TextUtils.isEmpty(rhs.cname) ? rhs.license : rhs.cname));
            }

            @Override
            public Integer[] getSegmentKeyValues() {
                // Gives the order of the segments: value 1 (verified) comes before value 0.
                return new Integer[]{1, 0};
            }

            @Override
            public Integer getSegmentKeyValue(Items element) {
                // Only an exact 1 counts as verified. 0, 2 or a negative isauth all land in
                // segment 0.
                return element.isauth == 1 ? 1 : 0;
            }
        }

        public static class Result {
            public ArrayList<Items> items;
        }
    }
}
