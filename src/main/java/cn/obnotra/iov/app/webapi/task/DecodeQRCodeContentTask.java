/*
 * Posts the text read from a QR code as content and gets back a reply with no fields beyond those
 * of AppServerResJO. The caller fills BodyJO.content, a QueryParams with uid and sid, and a
 * callback typed on ResJO.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;
import com.android.volley.Request;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * POST to UserAppServerUrl.DECODE_QR_CODE.
 */
public class DecodeQRCodeContentTask extends AppServerRequest<DecodeQRCodeContentTask.QueryParams, DecodeQRCodeContentTask.BodyJO, DecodeQRCodeContentTask.ResJO> {

    public DecodeQRCodeContentTask(QueryParams params, BodyJO body, AppServerTaskCallback<QueryParams, BodyJO, ResJO> callback) {
        super(Request.Method.POST, UserAppServerUrl.DECODE_QR_CODE, params, true, body, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        /**
         * The decoded text as a single string, placed in the body as it is.
         */
        public String content;
    }

    /**
     * Adds no fields; it gives the callback a type of its own.
     */
    public static class ResJO extends AppServerResJO {
    }

}
