package cn.obnotra.iov.app.webapi.task;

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
 * POST of the answer to a circle request, to the DiscoveryServerUrl of its type and answer: a
 * join request, a relation between circles or an invitation (refusing an invitation is refusing
 * to join, the first commit names no address of its own for it). The reply is parsed into ResJO.
 */
public class PostGroupMsgDealTask extends AppServerRequest<PostGroupMsgDealTask.QueryParams, PostGroupMsgDealTask.BodyJO, PostGroupMsgDealTask.ResJO> {

    /** Message types (GroupMsg.type) of a relation request and of an invitation; others are join requests. */
    public static final String TYPE_RELATE = "relate_group";
    public static final String TYPE_INVITE = "invite_group";

    public PostGroupMsgDealTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, url(body), params, true, body, ResJO.class, callback);
    }

    private static String url(BodyJO body) {
        if (TYPE_RELATE.equals(body.type)) {
            return body.agree ? DiscoveryServerUrl.AGREE_RELATE_GROUP : DiscoveryServerUrl.REFUSE_RELATE_GROUP;
        }
        if (TYPE_INVITE.equals(body.type) && body.agree) {
            return DiscoveryServerUrl.AGREE_INVITE_GROUP;
        }
        return body.agree ? DiscoveryServerUrl.AGREE_JOIN_GROUP : DiscoveryServerUrl.REFUSE_JOIN_GROUP;
    }

    public static class BodyJO {
        public String type;
        public String bizid;
        public boolean agree;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String flag;
        }
    }
}
