/*
 * Requests the list of sounds the server offers the signed-in user, sending only uid and sid. Each
 * entry in the reply's result is a Sound that holds a name and a url.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to CommonDataServerUrl.GET_SERVER_SOUND. The reply is parsed into ResJO.
 */
public class GetServerSoundTask extends AppServerRequest<GetServerSoundTask.QueryParams, Void, GetServerSoundTask.ResJO> {

    public GetServerSoundTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CommonDataServerUrl.GET_SERVER_SOUND, params, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * This is null when the reply lacks it, while an empty list means the server offered no
         * sounds.
         */
        public ArrayList<Sound> result;

        /**
         * A notification sound the app can download.
         */
        public static class Sound {
            public String name;
            public String url;
        }
    }
}
