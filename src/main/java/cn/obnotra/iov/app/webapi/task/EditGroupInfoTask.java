/*
 * Sends group edits as a POST whose body is a plain Map rather than a fixed class, so only the
 * keys the caller put in reach the server. BodyJOBuilder fills that map one setter at a time, each
 * storing one value under its JSON key, and getBodyJO hands the map to the constructor. The reply
 * is read into an empty AppServerResJO subclass.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.discovery.group.Label;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.bean.UserImageRequest;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POST to EDIT_GROUP_DETAIL. The body holds only the group fields the builder was given.
 */
public class EditGroupInfoTask extends AppServerRequest<EditGroupInfoTask.QueryParams, Map<String, Object>, EditGroupInfoTask.ResJO> {

    /**
     * The body type is Map<String, Object>, so the callback's type arguments must name that same
     * map type.
     */
    public EditGroupInfoTask(QueryParams params, Map<String, Object> body, AppServerTaskCallback<QueryParams, Map<String, Object>, ResJO> callback) {
        super(Request.Method.POST, GroupAppServerUrl.EDIT_GROUP_DETAIL, params, true, body, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class ResJO extends AppServerResJO {
    }

    /**
     * The group fields to change; groupId names the group.
     */
    public static class BodyJOBuilder {
        /**
         * Backs the body. A HashMap keeps no insertion order, so the keys may appear in any order.
         * Setting one key twice keeps only the later value: groupName("a") followed by
         * groupName("b") sends "b".
         */
        private final Map<String, Object> mBodyJO = new HashMap<>();

        /**
         * A static factory that starts a chain, e.g.
         * create().groupId(gid).groupName(name).getBodyJO().
         */
        public static BodyJOBuilder create() {
            return new BodyJOBuilder();
        }

        public BodyJOBuilder groupId(String gid) {
            mBodyJO.put("gid", gid);
            return this;
        }

        public BodyJOBuilder groupName(String name) {
            mBodyJO.put("gname", name);
            return this;
        }

        public BodyJOBuilder groupBack(String url) {
            mBodyJO.put("background", url);
            return this;
        }

        /**
         * The list is stored by reference, not copied, so any later change the caller makes to it
         * is also seen through the map.
         */
        public BodyJOBuilder groupImages(List<UserImageRequest> images) {
            mBodyJO.put("albums", images);
            return this;
        }

        public BodyJOBuilder groupDesc(String desc) {
            mBodyJO.put("desc", desc);
            return this;
        }

        public BodyJOBuilder groupTag(List<Label> labels) {
            mBodyJO.put("labels", labels);
            return this;
        }

        /**
         * Like the other switches below, this takes a String, so the caller's text is stored as
         * given and is not checked here.
         */
        public BodyJOBuilder groupCheck(String check) {
            mBodyJO.put("check", check);
            return this;
        }

        public BodyJOBuilder groupPublic(String open) {
            mBodyJO.put("public", open);
            return this;
        }

        public BodyJOBuilder groupGxSwitch(String on) {
            mBodyJO.put("gx_switch", on);
            return this;
        }

        public BodyJOBuilder groupDX(String on) {
            mBodyJO.put("dx_switch", on);
            return this;
        }

        /**
         * Returns the builder's own map, not a copy, so a setter called after this still changes
         * the map already handed out.
         */
        public Map<String, Object> getBodyJO() {
            return mBodyJO;
        }
    }
}
