/*
 * Fetches one chat circle by gid together with its members. Before the reply reaches the callback,
 * process writes the circle into local storage. process turns Result into one group-info row and
 * each non-null Member into a member row. It then passes both, with the requesting uid, to
 * AppHelper's group data in a single call. If that call returns false, process throws a
 * RuntimeException. A reply without result skips storage entirely.
 */
package cn.obnotra.iov.app.webapi.task;

import com.android.volley.ext.ResponsePostProcessor;
import com.android.volley.ext.EnhancedRequest;
import cn.obnotra.iov.app.sys.AppHelper;
import android.content.ContentValues;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to ChatAppServerUrl.GET_CIRCLE_DETAIL. The reply is parsed into ResJO.
 */
public class GetGroupInfoAndMemberTask extends AppServerRequest<GetGroupInfoAndMemberTask.QueryParams, Void, GetGroupInfoAndMemberTask.ResJO>
        implements ResponsePostProcessor<GetGroupInfoAndMemberTask.QueryParams, Void, GetGroupInfoAndMemberTask.ResJO> {

    public GetGroupInfoAndMemberTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, ChatAppServerUrl.GET_CIRCLE_DETAIL, params, true, ResJO.class, callback);
    }

    /**
     * The received circle and its members replace the locally stored ones before the callback gets the reply.
     */
    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO response) throws Throwable {
        ResJO.Result result = response.result;
        // With no result nothing is stored and the reply passes on unchanged, so the local copy
        // stays as it was.
        if (result == null) {
            return response;
        }
        // A null members list and null entries are skipped. A circle with no members still reaches
        // saveGroupInfoAndMembers, with an empty list.
        List<ContentValues> members = new ArrayList<>();
        if (result.members != null) {
            for (ResJO.Member member : result.members) {
                if (member != null) {
                    // Each row is tagged with the gid from the reply's result, not with the
                    // groupId sent in the query.
                    members.add(member.toContentValues(result.gid));
                }
            }
        }
        // The rows are saved under the uid of the query, the user who sent the request. A false
        // return makes process throw instead of returning the reply.
        if (!AppHelper.getInstance().getGroupData().saveGroupInfoAndMembers(request.getQueryParams().userId,
                result.toContentValues(), members)) {
            throw new RuntimeException(":保存车友圈信息失败");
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
        @QueryParam(key = "gid")
        public String groupId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Member {
            public String owner;
            public String remark;
            public String path;
            public String nickname;
            public String mtype;
            public String mid;
            public String plate;

            /**
             * 转换成GroupMember表的ContentValues数据
             */
            public ContentValues toContentValues(String groupId) {
                // The keys are the member-row column names. member_nickname gets the name chosen
                // by getDisplayName, not the raw nickname. owner, path and plate get no column of
                // their own.
                ContentValues values = new ContentValues();
                values.put("group_id", groupId);
                values.put("member_id", mid);
                values.put("member_type", mtype);
                values.put("member_nickname", getDisplayName());
                return values;
            }

            /**
             * The remark, else the nickname, else (for a car) the plate.
             */
            public String getDisplayName() {
                if (remark != null && remark.length() > 0) {
                    return remark;
                }
                if (nickname != null && nickname.length() > 0) {
                    return nickname;
                }
                // A null plate gives "", so this never returns null. For example, remark null,
                // nickname "" and plate "A1" gives "A1".
                return plate != null ? plate : "";
            }
        }

        public static class Result {
            public String gtype;
            public String gid;
            public String owner;
            public String remind;
            public ArrayList<Member> members;
            public String gname;
            public String gpic;

            /**
             * 转换成GroupInfo表的ContentValues数据
             */
            public ContentValues toContentValues() {
                ContentValues values = new ContentValues();
                values.put("group_id", gid);
                values.put("group_type", gtype);
                values.put("group_name", gname);
                values.put("group_avatar_path", gpic);
                values.put("group_owner_id", owner);
                values.put("group_remind", remind);
                // The device's clock at conversion time, in milliseconds, not a time sent by the
                // server.
                values.put("last_update_time", System.currentTimeMillis());
                return values;
            }
        }
    }
}
