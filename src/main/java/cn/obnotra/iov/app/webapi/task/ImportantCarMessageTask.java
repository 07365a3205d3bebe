/*
 * Builds the POST that lists important car messages. Every input goes in the query, because the
 * body class has no fields. The callback receives a ResJO whose result is a list of Result
 * entries, each with a type, a text, a car id and a read flag.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to ChatAppServerUrl.IMPORTANT_MESSAGE_LIST. The reply is parsed into ResJO.
 */
public class ImportantCarMessageTask extends AppServerRequest<ImportantCarMessageTask.QueryParams, ImportantCarMessageTask.BodyJO, ImportantCarMessageTask.ResJO> {

    public ImportantCarMessageTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, ChatAppServerUrl.IMPORTANT_MESSAGE_LIST, params, true, body, ResJO.class, callback);
    }

    /**
     * This class has no fields, so nothing the caller sets travels in the body.
     */
    public static class BodyJO {
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * This value is sent as a String under the key bottommargin.
         */
        @QueryParam(key = "bottommargin")
        public String bottomMargin;
    }

    public static class ResJO extends AppServerResJO {
        public List<Result> result;
    }

    /**
     * This class sits at the task level, not inside ResJO, so other code can refer to a single
     * message as ImportantCarMessageTask.Result.
     */
    public static class Result {
        public String type;
        public String text;
        public String carid;
        /**
         * The read state is an int, not a boolean; it is 0 when the reply leaves it out.
         */
        public int isread;
    }
}
