/*
 * Fetches the full detail of one circle by gid for the session's uid and sid. The reply's result
 * is parsed straight into GroupInfo. GroupInfo holds the circle's profile, member and car avatars,
 * album, labels, linked merchants and one Activity. It also holds the caller's role and the
 * needcheck flag, which isMonster, isJoinGroup and isVerify turn into yes/no answers. GroupInfo
 * and its nested types implement Serializable, so the parsed detail can be handed on as one
 * serialized object.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.webapi.bean.RequestMembers;
import cn.obnotra.iov.app.webapi.entity.PublicColumResJo;

import cn.obnotra.iov.app.discovery.group.Label;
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

    /**
     * Held in GroupInfo.new_activities. Times and applycnt stay as the server's strings and are
     * not parsed here.
     */
    public static class Activity implements java.io.Serializable {
        public int acttype;
        public long actid;
        public double lng;
        public String etime;
        public String stime;
        public String applycnt;
        public String title;
        public double lat;
        public String addr;
    }

    public static class GroupCar implements java.io.Serializable {
        public String cpic;
    }

    /**
     * For a whole GroupInfo to serialize, RequestMembers, PublicColumResJo and Label in its lists
     * must be Serializable as well. This class and its nested types already implement it.
     */
    public static class GroupInfo implements java.io.Serializable {
        public String fmale;
        public int ispublic;
        public int total;
        public String qrcode;
        public String gcarnum;
        public ArrayList<RequestMembers> members;
        public List<PublicColumResJo> relate_merchant;
        public String nickname;
        public int num;
        public long create_date;
        public int gx_switch;
        public int dxhuo_switch;
        public String male;
        public String gpic;
        public String gType;
        public List<GroupCar> gcar;
        public String gnumber;
        public int activities_times;
        public String gdes;
        public String glocation;
        public String gname;
        public List<GroupMember> gmember;
        public String gback;
        /**
         * Read by isMonster and isJoinGroup. A value of 3 makes both true, any other positive
         * value makes only isJoinGroup true, and 0 or a negative makes both false.
         */
        public int role;
        public Activity new_activities;
        /**
         * Only the exact value 1 makes isVerify true. 0, 2 or any other value gives false.
         */
        public int needcheck;
        public ArrayList<GroupPicture> galbum;
        public int participant_count;
        public int remind;
        public ArrayList<Label> glabel;
        public String gid;

    
        /**
         * Role 3: the owner of the circle.
         */
        public boolean isMonster() {
            return role == 3;
        }

        /**
         * Any role above 0: the user has joined the circle.
         */
        public boolean isJoinGroup() {
            return role > 0;
        }

        /**
         * needcheck 1: joining needs the managers' approval.
         */
        public boolean isVerify() {
            return needcheck == 1;
        }
    }

    public static class GroupMember implements java.io.Serializable {
        public String upic;
    }

    public static class GroupPicture implements java.io.Serializable {
        public String url;
        public String album_url;
        public String id;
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
        /**
         * The detail object is result itself, with no Result wrapper as in the list tasks.
         */
        public GroupInfo result;
    }
}
