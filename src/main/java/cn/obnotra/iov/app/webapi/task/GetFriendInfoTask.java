/*
 * Requests another user's profile and maps the reply onto a UserInfo row. As overrides of
 * AppServerTask, getUrl supplies the address, needChecksum returns true, and processQueryParams
 * turns QueryParams into the query map. Result mirrors the reply's fields, and toContentValues
 * converts them into ContentValues through UserInfo's builder.
 */
package cn.obnotra.iov.app.webapi.task;

import android.content.ContentValues;

import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTask;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.appserver.util.QueryParamBuilder;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.user.Label;
import cn.obnotra.iov.app.webapi.bean.UserCarData;
import cn.obnotra.iov.app.webapi.bean.UserImage;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;

import java.util.ArrayList;
import java.util.Map;

public class GetFriendInfoTask extends AppServerTask<GetFriendInfoTask.QueryParams, GetFriendInfoTask.ResJO> {

    @Override
    public String getUrl() {
        return UserAppServerUrl.GET_OTHER_USER_INFO;
    }

    @Override
    public boolean needChecksum() {
        return true;
    }

    @Override
    public Map<String, String> processQueryParams(QueryParams params) {
        // The token data is built from userId and sessionId, followed by a timestamp and then the
        // friend's id under the key "mid".
        return QueryParamBuilder.create().putTokenData(params.userId, params.sessionId)
                .putTimestamp()
                .put("mid", params.friendId)
                .build();
    }

    public static final class QueryParams {
        public String userId;
        public String sessionId;
        public String friendId;
    }

    public static final class ResJO extends AppServerResJO {

        public Result result;

        public static final class Result {
            public String uid;//用户ID
            public String path;//头像图片路径
            public String kartor;//Kartor账号
            public String mobile;//手机号
            public String nickname;//昵称
            public String remark;//备注
            public String signature;//个性签名
            public int sex;//性别
            public String birthday;//生日
            public String province;//省编码
            public String city;//市编码
            public int friend;//是否是好友
            public int privacy;//隐私设置
            public int defriend; //是否被拉入黑名单
            public int validate; //隐私设置 好友验证
            public String background_url;
            /**
             * Each car entry is a UserCarData, each album entry is a UserImage, and interests are
             * Label objects.
             */
            public ArrayList<UserCarData> cars;
            public ArrayList<UserImage> albums;
            public String vip;
            public ArrayList<Label> interests;
            public int lv;

            /**
             * 转换成UserInfo表的ContentValues数据
             */
            public ContentValues toContentValues() {

                // Scalar fields are copied straight across and privacy is stored as its decimal
                // text. The albums and interests lists are serialised to JSON strings with
                // MyJsonUtils.
                return new UserInfo.ContentValuesBuilder()
                        .putUserId(uid)
                        .putAvatarPath(path)
                        .putKartorNum(kartor)
                        .putMobileNum(mobile)
                        .putNickname(nickname)
                        .putFriendRemark(remark)
                        .putSignature(signature)
                        .putSex(sex)
                        .putBirthday(birthday)
                        .provinceCode(province)
                        .cityCode(city)
                        .permissionPrivacyInfo(String.valueOf(privacy))
                        .putIsFriend(friend)
                        .putFriendValidate(validate)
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
