package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST to ChatAppServerUrl.SEND_MESSAGE: one message of the user into a chat (its group id and
 * type, message type and body; files are sent by their uploaded address in the body). The reply
 * carries the server's id and time of the message.
 */
public class SendMessageTask extends AppServerRequest<SendMessageTask.QueryParams, SendMessageTask.BodyJO, SendMessageTask.ResJO> {

    public SendMessageTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, ChatAppServerUrl.SEND_MESSAGE, params, true, body, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        /** The local id of the message. */
        public String localid;
        public String gid;
        public String gtype;
        public String msgtype;
        public String msgbody;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String msgid;
            public long time;
        }
    }
}
