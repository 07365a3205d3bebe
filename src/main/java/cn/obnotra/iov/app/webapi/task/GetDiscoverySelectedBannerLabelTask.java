/*
 * Sends a GET with uid and sid to GET_SELECTED_BANNER_LABEL. The nested Result groups two
 * Serializable types. Banner holds bannerjumpurl and bannerimgpath. Label holds labelname,
 * labelimgpath and labeljumpurl.
 */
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
 * GET to DiscoveryServerUrl.GET_SELECTED_BANNER_LABEL. The reply is parsed into ResJO.
 */
public class GetDiscoverySelectedBannerLabelTask extends AppServerRequest<GetDiscoverySelectedBannerLabelTask.QueryParams, Void, GetDiscoverySelectedBannerLabelTask.ResJO> {

    public GetDiscoverySelectedBannerLabelTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, DiscoveryServerUrl.GET_SELECTED_BANNER_LABEL, params, true, ResJO.class, callback);
    }

    public static class ResJO extends AppServerResJO {

        public static class Result {

            /**
             * Serializable with only String fields, so a Banner can go through Java serialization
             * whole. A field added here must be serializable too, or writing an instance fails at
             * run time.
             */
            public static class Banner implements java.io.Serializable {
                public String bannerjumpurl;
                public String bannerimgpath;
            }

            /**
             * Label follows the same rule as Banner: any field added to it must be serializable.
             */
            public static class Label implements java.io.Serializable {
                public String labelname;
                public String labelimgpath;
                public String labeljumpurl;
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
