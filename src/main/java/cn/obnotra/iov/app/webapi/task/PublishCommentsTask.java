/*
 * Posts a new comment on a topic or an activity, optionally as a reply, with text, an emoji item
 * and quotes, and gets back the id the server gave it. The quotes list uses the same
 * CommentQuoteData type as PublishTopicTask, so quote objects built for one body fit the other.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.webapi.bean.KartorEmotionData;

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
 * POST to DiscoveryServerUrl.PUBLISH_COMMENTS. The reply is parsed into ResJO.
 */
public class PublishCommentsTask extends AppServerRequest<PublishCommentsTask.QueryParams, PublishCommentsTask.BodyJO, PublishCommentsTask.ResJO> {

    public PublishCommentsTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, DiscoveryServerUrl.PUBLISH_COMMENTS, params, true, body, ResJO.class, callback);
    }

    public static class BodyJO {
        /**
         * "0" a topic, "1" an activity.
         */
        public String type;
        /**
         * Id of the topic or activity that type selects.
         */
        public String objid;
        public String publisherid;
        public String subtype;
        /**
         * replyid and replytype are plain Strings and stay null unless the caller sets them.
         */
        public String replyid;
        public String replytype;
        public String content;
        /**
         * Holds a whole EmotionItem object rather than an id string.
         */
        public KartorEmotionData.EmotionItem emoji;
        public ArrayList<CommentQuoteData> quotes;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * The new comment's id is read as result.id.
         */
        public Result result;

        public static class Result {
            /**
             * The id the server gave the new comment.
             */
            public String id;
        }
    }
}
