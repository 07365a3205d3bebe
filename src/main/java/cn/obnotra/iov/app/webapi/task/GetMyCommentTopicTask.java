/*
 * Requests a page of comment entries for the uid and sid from DiscoveryServerUrl.MY_COMMENT_TOPIC
 * and hands the parsed ResJO to the callback unchanged. Result groups the page's MyCommentInfo
 * entries with a UserInfoRes profile, which lists cars as CarInfoRes. Each comment points through
 * Subject to the topic it belongs to, and getDisplayName picks the name shown for that topic.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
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
 * GET to DiscoveryServerUrl.MY_COMMENT_TOPIC. The reply is parsed into ResJO.
 */
public class GetMyCommentTopicTask extends AppServerRequest<GetMyCommentTopicTask.QueryParams, Void, GetMyCommentTopicTask.ResJO> {

    public GetMyCommentTopicTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, DiscoveryServerUrl.MY_COMMENT_TOPIC, params, true, ResJO.class, callback);
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * Paging token: sent back as param to get the next page.
             */
            public String param;
            /**
             * Null unless the reply sets it; an empty page can arrive as null or as an empty list.
             */
            public ArrayList<MyCommentInfo> commentlist;
            public UserInfoRes userinfo;
        }

        public static class CarInfoRes {
            public String cid;
            public String cbrand;
            public String lisence;
            public String nick;
            public String band;
            /**
             * An int, unlike the String fields around it, so it is 0 when the reply omits it.
             */
            public int verify_state;
        }

        public static class MyCommentInfo {
            /**
             * Written fully qualified because no import brings KartorEmotionData into this file.
             */
            public cn.obnotra.iov.app.webapi.bean.KartorEmotionData.EmotionItem phiz;
            public String content;
            public long time;
            public Subject subject;
            public String commentid;
            /**
             * A list of CommentQuoteData that stays null unless the reply sets it.
             */
            public ArrayList<CommentQuoteData> quote;

            public static class Subject {
                public String title;
                public String subid;
                public String nickname;
                public String remark;

                /**
                 * The publisher's remark, else nickname.
                 */
                public String getDisplayName() {
                    // Both a null and an empty remark fall back to nickname: remark "" with
                    // nickname "nick" gives "nick". If both are null, the result is null.
                    return remark != null && remark.length() > 0 ? remark : nickname;
                }
            }
        }

        public static class UserInfoRes {
            public String nickname;
            public String uid;
            public ArrayList<CarInfoRes> cars;
            public String vip;
            public String path;
            public int lv;
            public int sex;
        }
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * The task keeps no paging state, so the caller must store Result.param and send it here
         * on the next request.
         */
        @QueryParam(key = "param")
        public String param;
    }
}
