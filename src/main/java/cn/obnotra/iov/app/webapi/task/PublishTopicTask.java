/*
 * Posts a new topic with text, labels, a position, photos as PhotoResJo objects and quotes, and
 * gets back the new topic's id at result.id. Everything the server receives comes from the BodyJO
 * given to the constructor, so the photo objects must exist before the task is built.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.webapi.entity.PhotoResJo;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.webapi.bean.Lables;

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
 * POST to DiscoveryServerUrl.PUBLISH_TOPIC. The reply is parsed into ResJO.
 */
public class PublishTopicTask extends AppServerRequest<PublishTopicTask.QueryParams, PublishTopicTask.BodyJO, PublishTopicTask.ResJO> {

    public PublishTopicTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, DiscoveryServerUrl.PUBLISH_TOPIC, params, true, body, ResJO.class, callback);
    }

    public static class BodyJO {
        public String content;
        /**
         * labels, pics and quotes are ArrayLists that stay null unless the caller assigns them.
         */
        public ArrayList<Lables> labels;
        /**
         * lat and lng are primitive doubles, so a topic without a place still holds 0.0 for both;
         * there is no null to mark their absence.
         */
        public double lat;
        public double lng;
        public ArrayList<PhotoResJo> pics;
        public ArrayList<CommentQuoteData> quotes;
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
            /**
             * Id the server assigns to the new topic.
             */
            public String id;
        }
    }
}
