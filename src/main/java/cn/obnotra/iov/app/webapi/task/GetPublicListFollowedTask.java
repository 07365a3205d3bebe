/*
 * Fetches by GET the public accounts the user follows and stores them locally through the
 * ResponsePostProcessor hook before the reply is returned. process turns each non-null Item into
 * ContentValues marked as followed. It then hands the whole list, keyed by the uid from the
 * request's query, to the public data store. A failed save throws. throwProcessError answers false
 * to the hook.
 */
package cn.obnotra.iov.app.webapi.task;

import com.android.volley.ext.ResponsePostProcessor;
import com.android.volley.ext.EnhancedRequest;
import cn.obnotra.iov.app.sys.AppHelper;
import android.content.ContentValues;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.PublicAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to PublicAppServerUrl.GET_PUBLIC_LIST_FOLLOWED. The reply is parsed into ResJO.
 */
public class GetPublicListFollowedTask extends AppServerRequest<GetPublicListFollowedTask.QueryParams, Void, GetPublicListFollowedTask.ResJO>
        implements ResponsePostProcessor<GetPublicListFollowedTask.QueryParams, Void, GetPublicListFollowedTask.ResJO> {

    public GetPublicListFollowedTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, PublicAppServerUrl.GET_PUBLIC_LIST_FOLLOWED, params, true, ResJO.class, callback);
    }

    /**
     * The received list replaces the locally stored followed public accounts before the callback gets the reply.
     */
    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO response) throws Throwable {
        // A null result does not skip the save: savePublicListFollowed is still called, with an
        // empty list.
        List<ContentValues> publics = new ArrayList<>();
        if (response.result != null) {
            for (ResJO.Item item : response.result) {
                // Null entries are skipped, so the saved list can be shorter than the reply: three
                // items with one null give two ContentValues.
                if (item != null) {
                    publics.add(item.toContentValues());
                }
            }
        }
        // The uid comes from the request's own query params, not from the reply, so the list is
        // saved under the user who asked for it.
        if (!AppHelper.getInstance().getPublicData().savePublicListFollowed(request.getQueryParams().userId, publics)) {
            // A false return from the save becomes a RuntimeException. The response is returned
            // only when saving succeeded.
            throw new RuntimeException(":保存关注的公众号失败");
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
        public ArrayList<Item> result;

        /**
         * A public account the user follows.
         */
        public static class Item {
            public String merchantid;
            public String publicname;
            public String path;
            public String des;
            public String gid;

            /**
             * 转换成PublicInfo表的ContentValues数据
             */
            public ContentValues toContentValues() {
                ContentValues values = new ContentValues();
                values.put("merchant_id", merchantid);
                values.put("public_name", publicname);
                values.put("avatar_path", path);
                values.put("description", des);
                values.put("chat_group_id", gid);
                // Every row gets is_followed set to 1, since each entry comes from the followed
                // list.
                values.put("is_followed", 1);
                return values;
            }
        }
    }
}
