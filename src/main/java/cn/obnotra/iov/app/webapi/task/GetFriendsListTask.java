/*
 * Fetches a page of the user's friends with uid, sid, page and size, then stores them in process.
 * process reads result.friends and builds one ContentValues row per Friend through
 * toContentValues. It hands all rows, with the request's uid, to saveFriendList. A false from that
 * save becomes a RuntimeException; otherwise the row count is logged and the reply is returned as
 * is.
 */
package cn.obnotra.iov.app.webapi.task;

import android.content.ContentValues;

import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * GET of the user's friends. As post-processor the task replaces the locally stored friend list
 * with the one received before the callback gets the reply; the screens then read it from there.
 */
public class GetFriendsListTask extends AppServerRequest<GetFriendsListTask.QueryParams, Void, GetFriendsListTask.ResJO>
        implements ResponsePostProcessor<GetFriendsListTask.QueryParams, Void, GetFriendsListTask.ResJO> {

    public GetFriendsListTask(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, UserAppServerUrl.GET_FRIENDS_LIST, params, true, ResJO.class, callback);
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO response) throws Throwable {
        // The uid is taken from the request's QueryParams, so the save targets the user who asked.
        String userId = request.getQueryParams().userId;
        List<ContentValues> friends = new ArrayList<>();
        // Both result and its friends list are checked. When either is null, the list stays empty
        // and saveFriendList is still called with zero rows. For example, a reply with 3 friends
        // gives 3 rows and a logged count of 3.
        if (response.result != null && response.result.friends != null) {
            for (ResJO.Friend friend : response.result.friends) {
                friends.add(friend.toContentValues());
            }
        }
        boolean saved = AppHelper.getInstance().getUserInfoData().saveFriendList(userId, friends);
        // Failure surfaces as a RuntimeException, so the log line and the return below are
        // skipped.
        if (!saved) {
            throw new RuntimeException(":保存好友列表失败");
        }
        Log.i("GetFriendsListTask", "uid=" + userId + ", " + friends.size() + ":保存成功");
        return response;
    }

    @Override
    public boolean throwProcessError() {
        // Like GetFocusCirclesTask, this task answers false to throwProcessError.
        return false;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * page and size are ints, so unset values are 0.
         */
        @QueryParam(key = "page")
        public int page;
        @QueryParam(key = "size")
        public int size;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public ArrayList<Friend> friends;
        }

        /**
         * Friend is nested in ResJO, not in Result, although only Result.friends holds instances
         * of it.
         */
        public static class Friend {
            public String uid;
            public String path;
            public String kartor;
            public String mobile;
            public String nickname;
            public String remark;
            public String signature;
            /**
             * sex, validate and lv are ints, so a value the reply leaves out is stored as 0.
             */
            public int sex;
            public int validate;
            public String vip;
            public int lv;

            /**
             * 转换成UserInfo表的ContentValues数据（好友）
             */
            public ContentValues toContentValues() {
                // Every row is marked with UserInfo.FRIEND_YES regardless of the reply, because
                // this list only holds friends. The other fields are copied one to one, with vip
                // and lv passed through personalVip and lv rather than put-prefixed builder
                // methods.
                return new UserInfo.ContentValuesBuilder()
                        .putUserId(uid)
                        .putAvatarPath(path)
                        .putKartorNum(kartor)
                        .putMobileNum(mobile)
                        .putNickname(nickname)
                        .putFriendRemark(remark)
                        .putSignature(signature)
                        .putSex(sex)
                        .putIsFriend(UserInfo.FRIEND_YES)
                        .putFriendValidate(validate)
                        .personalVip(vip)
                        .lv(lv)
                        .build();
            }
        }
    }
}
