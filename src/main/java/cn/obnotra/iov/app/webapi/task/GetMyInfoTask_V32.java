/*
 * Requests the logged-in user's profile from UserAppServerUrl.GET_USER_INFO_V32. In process,
 * Result.toContentValues builds a row that goes to saveMyInfo on the user info data held by
 * AppHelper, keyed by the uid from the request's own query. A failed save ends process with a
 * RuntimeException. A reply without result skips the save and goes on unchanged. The row is built
 * through UserInfo.ContentValuesBuilder, which turns the album and interest lists into JSON text.
 */
package cn.obnotra.iov.app.webapi.task;

import android.content.ContentValues;

import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.user.Label;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.webapi.bean.UserImage;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

import java.util.ArrayList;

/**
 * GET of the logged-in user's own profile. As post-processor the task stores the profile in the
 * local user_info row of the user before the callback gets the reply.
 */
public class GetMyInfoTask_V32 extends AppServerRequest<GetMyInfoTask_V32.QueryParams, Void, GetMyInfoTask_V32.ResJO>
        implements ResponsePostProcessor<GetMyInfoTask_V32.QueryParams, Void, GetMyInfoTask_V32.ResJO> {

    public GetMyInfoTask_V32(QueryParams params, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, UserAppServerUrl.GET_USER_INFO_V32, params, true, ResJO.class, callback);
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO response) throws Throwable {
        // Without result there is nothing to store, so the reply passes through and no log line is
        // written.
        if (response.result != null) {
            // The owner id comes from the query, not from the reply, so the row belongs to
            // whichever uid was sent.
            String userId = request.getQueryParams().userId;
            // saveMyInfo gets the uid twice: as its own argument and inside the row built by
            // toContentValues.
            boolean saved = AppHelper.getInstance().getUserInfoData().saveMyInfo(userId, response.result.toContentValues(userId));
            // Only a false return counts as failure; the message is Chinese text saying the
            // profile could not be saved.
            if (!saved) {
                throw new RuntimeException(":保存我的信息失败");
            }
            // Reached only after a successful save.
            Log.i("GetMyInfoTask_V32", "uid=" + userId + ":保存成功");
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
        /**
         * Null when the reply omits it, which makes process skip the save.
         */
        public Result result;

        public static class Result {
            public String path;
            public String kartor;
            /**
             * The user's own QR code (UserInfo.qrcode, shown by the "my QR code" rows).
             */
            public String qrcode;
            public String mobile;
            public String nickname;
            public String signature;
            public int sex;
            public String birthday;
            public String province;
            public String city;
            /**
             * An int here, stored as text by toContentValues.
             */
            public int privacy;
            public String background_url;
            /**
             * Kept as a list here and stored as JSON text.
             */
            public ArrayList<UserImage> albums;
            public String vip;
            public ArrayList<Label> interests;
            public int lv;
            /**
             * 1: a login password is set.
             */
            public int loginpsw;
            /**
             * 1: a payment password is set.
             */
            public int paypsw;

            /**
             * 转换成UserInfo表的ContentValues数据
             */
            public ContentValues toContentValues(String userId) {
                // No column names appear here; each value goes through a named setter of
                // UserInfo.ContentValuesBuilder. Privacy is turned into text with String.valueOf,
                // so 2 becomes "2". Albums and interests are written as JSON text by
                // MyJsonUtils.beanToJson rather than as lists.
                return new UserInfo.ContentValuesBuilder()
                        .putUserId(userId)
                        .putAvatarPath(path)
                        .putKartorNum(kartor)
                        .putQrcode(qrcode)
                        .putMobileNum(mobile)
                        .putNickname(nickname)
                        .putSignature(signature)
                        .putSex(sex)
                        .putBirthday(birthday)
                        .provinceCode(province)
                        .cityCode(city)
                        .permissionPrivacyInfo(String.valueOf(privacy))
                        .backgroundUrl(background_url)
                        .objectData(MyJsonUtils.beanToJson(albums))
                        .personalVip(vip)
                        .labels(MyJsonUtils.beanToJson(interests))
                        .lv(lv)
                        .build();
            }
        }
    }
}
