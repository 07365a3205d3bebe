package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.customized.CustomizedUtil;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

import java.io.UnsupportedEncodingException;

/**
 * POST to CommonDataServerUrl.UPDATE_CUSTOMIZED_DATA with the version held (CustomizedUtil's request
 * body). The server answers a newer customized configuration, if there is one, as result; as
 * post-processor the task stores it through CustomizedUtil before the callback gets the reply.
 */
public class PostCustomizedTask extends AppServerRequest<PostCustomizedTask.QueryParams, String, PostCustomizedTask.ResJO>
        implements ResponsePostProcessor<PostCustomizedTask.QueryParams, String, PostCustomizedTask.ResJO> {

    public PostCustomizedTask(QueryParams params, String body, AppServerTaskCallback<QueryParams, String, ResJO> callback) {
        super(Request.Method.POST, CommonDataServerUrl.UPDATE_CUSTOMIZED_DATA, params, true, body, ResJO.class, callback);
    }

    /**
     * The body is already JSON text and goes out as it is.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        String body = getBodyObject();
        if (body == null) {
            return null;
        }
        try {
            return body.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, String, ResJO> request, ResJO response) throws Throwable {
        if (response.result != null) {
            CustomizedUtil.getInstance().saveCustomizedData(MyJsonUtils.beanToJson(response.result));
        }
        return response;
    }

    @Override
    public boolean throwProcessError() {
        return false;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        public CustomizedUtil.CustomizedConfig result;
    }
}
