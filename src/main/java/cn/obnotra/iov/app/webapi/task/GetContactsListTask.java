/*
 * Fetches the user's contacts. Unlike the AppServerRequest tasks, this class extends AppServerTask
 * and sets no method, params or callback itself; it supplies only its URL through getUrl. Its
 * ResJO result is a list of ResultItem rows with uid, name, phone, kartor, path and the ints f and
 * k.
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
 * GET to UserAppServerUrl.GET_CONTACT_LIST.
 */
public class GetContactsListTask extends AppServerTask<GetContactsListTask.QueryParams, GetContactsListTask.ResJO> {

    @Override
    public String getUrl() {
        // The URL is a constant, so every instance targets the same endpoint.
        return UserAppServerUrl.GET_CONTACT_LIST;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * This is an ArrayList that stays null until set. The ResultItem int fields hold 0 when
         * unset.
         */
        public ArrayList<ResultItem> result;

        public static class ResultItem {
            public String uid;
            public String name;
            public String phone;
            public String kartor;
            public String path;
            public int f;
            public int k;
        }
    }

}
