/*
 * Describes the service-category request to AppServerTask, which this class extends in place of
 * AppServerRequest. It overrides only getUrl. It declares no constructor, so Java gives it a
 * public no-argument one, which means AppServerTask must have an accessible no-argument
 * constructor. The query params and callback then reach the task through whatever AppServerTask
 * provides.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTask;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to UserAppServerUrl.GET_SERVICE_CATEGORY.
 */
public class GetServiceTypeTask extends AppServerTask<GetServiceTypeTask.QueryParams, GetServiceTypeTask.ResJO> {

    @Override
    public String getUrl() {
        return UserAppServerUrl.GET_SERVICE_CATEGORY;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "merchantid")
        public String merchantid;
        @QueryParam(key = "type")
        public String type;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * Each item in the category list pairs a name with an instruct string.
             */
            public ArrayList<ResultItem> category;

            public static class ResultItem {
                public String name;
                public String instruct;
            }
        }
    }

}
