/*
 * Asks the discovery server, by POST, for share content for a play item. The body names the item,
 * its two type numbers and a Collections object, and the reply's result carries a picture, text,
 * title and link. The task fixes method and address; the caller fills params, body and callback.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.kplay.model.Collections;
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
 * POST to DiscoveryServerUrl.SHARE_REQ. The reply is parsed into ResJO.
 */
public class ShareRequestTask extends AppServerRequest<ShareRequestTask.QueryParams, ShareRequestTask.BodyJO, ShareRequestTask.ResJO> {

    public ShareRequestTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, DiscoveryServerUrl.SHARE_REQ, params, true, body, ResJO.class, callback);
    }

    public static class BodyJO {
        public String playid;
        public int kplay_type;
        public int kplay_type2;
        public Collections collection;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Gson leaves this null when the reply has no result key, so check it before reading pic
         * or url.
         */
        public Result result;

        public static class Result {
            public String pic;
            public String content;
            public String title;
            public String url;
        }
    }
}
