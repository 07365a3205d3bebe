/*
 * Fetches the K-play list from the discovery server for the session's uid and sid. The whole
 * result is parsed into one KMusicLst object.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.kplay.model.KMusicLst;
import cn.obnotra.iov.app.webapi.url.DiscoveryServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET of the K-play channels and their music.
 */
public class GetKPlayListTask extends AppServerRequest<GetKPlayListTask.QueryParams, Void, GetKPlayListTask.ResJO> {

    public GetKPlayListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, DiscoveryServerUrl.KPLAY_LIST, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * A single KMusicLst object, not a list as in GetKPlayFavoriteListTask.
         */
        public KMusicLst result;
    }
}
