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
 * GET to CommonDataServerUrl.DYNAMIC_DOMAIN_GET. The reply is parsed into ResJO.
 */
public class DynamicDomainGetTask extends AppServerRequest<DynamicDomainGetTask.QueryParams, Void, DynamicDomainGetTask.ResJO> {

    public DynamicDomainGetTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CommonDataServerUrl.DYNAMIC_DOMAIN_GET, params, true, ResJO.class, callback);
    }

    public static class DynamicDomainConfigData {

        public static class Config {
            public ArrayList<String> sc_hosts;
            public ArrayList<String> http_hosts;
            public ArrayList<String> tcp_hosts;
            public ArrayList<String> sso_cookie_domains;

            public static class HttpKeyHost {
                public String key;
                public String host;
                public String port;
            }

            public static class TcpKeyHostPort {
                public String key;
                public String host;
                public String port;
            }
        }
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "context")
        public Context context;
        @QueryParam(key = "url")
        public List<String> url;
    }

    public static class ResJO extends AppServerResJO {
        public String result;
    }
}
