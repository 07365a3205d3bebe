package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET to GroupAppServerUrl.GET_GROUP_DETAIL. The reply is parsed into ResJO.
 */
public class GetGroupDetailTask extends AppServerRequest<GetGroupDetailTask.QueryParams, Void, GetGroupDetailTask.ResJO> {

    public GetGroupDetailTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, GroupAppServerUrl.GET_GROUP_DETAIL, params, true, ResJO.class, callback);
    }

    public static class Activity {
        public String title;
        public String stime;
        public String etime;
        public String lat;
        public String lng;
        public String addr;
        public String applycnt;
    }

    public static class GroupCar {
    }

    public static class GroupInfo {
        public String gback;
        public ArrayList<String> galbum;
        public int role;
        public String gname;
        public String gpic;
        public String gid;
        public String gType;
        public String needcheck;
        public String dxhuo_switch;
        public String ispublic;
        public String gx_switch;
        public String gnumber;
        public String num;
        public String total;
        public ArrayList<String> glabel;
        public String glocation;
        public String gdes;
        public String nickname;
        public String remind;
        public New_activities new_activities;
        public ArrayList<String> gmember;
        public String qrcode;
        public String male;
        public String fmale;
        public String gcar;
        public String gcarnum;
        public String create_date;
        public String activities_times;
        public String participant_count;
        public ArrayList<String> relate_merchant;
        public String members;

        public static class New_activities {
            public String actid;
            public String acttype;
        }
    }

    public static class GroupMember {
    }

    public static class GroupPicture {
        public String id;
        public String album_url;
        public String url;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "groupid")
        public String groupId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String tip;
            public String flag;
        }
    }
}
