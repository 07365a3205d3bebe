/*
 * Fetches by GET, with only user and session, a list of public accounts with a message summary for
 * each: unread count, avatar path, name, last message text and its time. Unlike most tasks here,
 * result is the list itself, not an object wrapping it. The two helpers give the UI display
 * strings built from the raw fields.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.PublicAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to PublicAppServerUrl.GET_PUBLIC_HELPER_MESSAGE_LIST. The reply is parsed into ResJO.
 */
public class GetPublicHelperMessageInfoListTask extends AppServerRequest<GetPublicHelperMessageInfoListTask.QueryParams, Void, GetPublicHelperMessageInfoListTask.ResJO> {

    public GetPublicHelperMessageInfoListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, PublicAppServerUrl.GET_PUBLIC_HELPER_MESSAGE_LIST, params, true, ResJO.class, callback);
    }

    public static class ResJO extends AppServerResJO {
        public ArrayList<ResultItem> result;

        public static class ResultItem {
            public String publicid;
            public int unreadMessageCount;
            public String path;
            public String publicname;
            /**
             * Time of the last message, in seconds.
             */
            public long time;
            public String lastmsg;

            public String getLastMsgDisplayString() {
                // Maps a missing last message to an empty string, so a view never receives null
                // from this method.
                return lastmsg == null ? "" : lastmsg;
            }

            public String getTimeDisplayString() {
                // The stored seconds value goes straight to TimeUtils.getDisplayTime. A time the
                // reply left unset is passed as 0.
                return TimeUtils.getDisplayTime(time);
            }
        }
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
