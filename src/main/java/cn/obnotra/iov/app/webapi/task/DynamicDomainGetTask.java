package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * GET of the dynamic-domain config from one config server (the address is given by the caller,
 * see DynamicDomainManager). The query carries the app and the id and hash of the config the app
 * holds; the reply carries the hosts to use.
 */
public class DynamicDomainGetTask extends AppServerRequest<DynamicDomainGetTask.QueryParams, Void, DynamicDomainGetTask.ResJO> {

    public DynamicDomainGetTask(String url, QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, url, params, false, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "appid")
        public String appId;
        @QueryParam(key = "configid")
        public String configId;
        @QueryParam(key = "confighash")
        public String configHash;
    }

    public static class ResJO extends AppServerResJO {
        public DynamicDomainConfigData result;
    }

    public static class DynamicDomainConfigData {
        public String configid;
        public String confighash;
        /**
         * "1": the app must switch to this config at once.
         */
        public String forceuse;
        public Config config;

        public static class Config {
            public ArrayList<String> sc_hosts;
            public ArrayList<HttpKeyHost> http_hosts;
            public ArrayList<TcpKeyHostPort> tcp_hosts;
            public ArrayList<String> sso_cookie_domains;

            public static class HttpKeyHost {
                public String key;
                public String host;
            }

            public static class TcpKeyHostPort {
                public String key;
                public String host;
                public int port;
            }
        }
    }
}
