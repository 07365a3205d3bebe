/*
 * Posts a favourite change to DiscoveryServerUrl.KPLAY_FAVORITE_EDIT, with a type and a list of
 * ids in the body and the user and session in the query. The reply is a plain AppServerResJO.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * POST that adds K-play music (audio ids) to the user's favourites (type 1) or removes it (type 2).
 */
public class SetKPlayFavoriteTask extends AppServerRequest<SetKPlayFavoriteTask.QueryParams, SetKPlayFavoriteTask.BodyJO, AppServerResJO> {

    public SetKPlayFavoriteTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, DiscoveryServerUrl.KPLAY_FAVORITE_EDIT, params, true, body, AppServerResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        /**
         * type is an int, so an unset type holds 0, which is neither of the two values the class
         * comment gives.
         */
        public int type;
        /**
         * One request can carry many ids, and the single type applies to all of them.
         */
        public ArrayList<String> adids;
    }
}
