/*
 * Builds a profile update in two forms at once. Each BodyJOBuilder setter writes one value into a
 * map under its JSON key. It writes the same value into a user_info column set, either through
 * UserInfo.ContentValuesBuilder or, for columns that builder has no method for, through a plain
 * ContentValues. getBodyJO returns the request body and getContentValues the merged columns. The
 * task itself only names the address and turns the checksum on.
 */
package cn.obnotra.iov.app.webapi.task;

import android.content.ContentValues;

import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTask;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.user.Label;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POST to UPDATE_USER_INFO with only the profile fields that change. The query params carry the
 * same change as user_info column values, which the callback stores once the server accepted it.
 */
public class UpdateMyInfoDynamicFieldTask extends AppServerTask<UpdateMyInfoDynamicFieldTask.QueryParams, AppServerResJO> {

    @Override
    public String getUrl() {
        return UserAppServerUrl.UPDATE_USER_INFO;
    }

    @Override
    public boolean needChecksum() {
        // true here, while the other AppServerTask subclasses in this package leave needChecksum
        // as it is.
        return true;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        public ContentValues contentValues;
    }

    /**
     * Collects the changed fields, for the request body and for the local user_info row.
     */
    public static class BodyJOBuilder {
        /**
         * Keyed by the server's JSON names, which often differ from the column names; for example,
         * realname here maps to user_real_name in the row.
         */
        private final Map<String, Object> mBodyJO = new HashMap<>();
        private final UserInfo.ContentValuesBuilder mValues = new UserInfo.ContentValuesBuilder();
        /**
         * user_info columns the ContentValuesBuilder has no method for.
         */
        private final ContentValues mOtherValues = new ContentValues();

        public static BodyJOBuilder create() {
            return new BodyJOBuilder();
        }

        public BodyJOBuilder nickname(String nickname) {
            mBodyJO.put("nickname", nickname);
            mValues.putNickname(nickname);
            return this;
        }

        public BodyJOBuilder avatar(String path) {
            // The server key is path, while the column is set through putAvatarPath.
            mBodyJO.put("path", path);
            mValues.putAvatarPath(path);
            return this;
        }

        public BodyJOBuilder backgroundUrl(String url) {
            mBodyJO.put("background_url", url);
            mValues.backgroundUrl(url);
            return this;
        }

        public BodyJOBuilder sex(int sex) {
            // Boxed to an Integer in the map, so sex goes out as a JSON number, not as text.
            mBodyJO.put("sex", sex);
            mValues.putSex(sex);
            return this;
        }

        public BodyJOBuilder birthday(String birthday) {
            mBodyJO.put("birthday", birthday);
            mValues.putBirthday(birthday);
            return this;
        }

        public BodyJOBuilder province(String province) {
            mBodyJO.put("province", province);
            mValues.provinceCode(province);
            return this;
        }

        public BodyJOBuilder city(String city) {
            mBodyJO.put("city", city);
            mValues.cityCode(city);
            return this;
        }

        public BodyJOBuilder signature(String signature) {
            mBodyJO.put("signature", signature);
            mValues.putSignature(signature);
            return this;
        }

        public BodyJOBuilder interestTag(List<Label> labels) {
            // The body holds the Label list itself and is serialized as a JSON array of objects,
            // while the column stores the same list as one JSON string from MyJsonUtils.
            mBodyJO.put("interests", labels);
            mValues.labels(MyJsonUtils.beanToJson(labels));
            return this;
        }

        public BodyJOBuilder email(String email) {
            mBodyJO.put("email", email);
            // ContentValues.put replaces an earlier value for the same key, and so does the
            // HashMap body, so calling a setter twice keeps the last value.
            mOtherValues.put("email", email);
            return this;
        }

        public BodyJOBuilder realName(String realName) {
            mBodyJO.put("realname", realName);
            mOtherValues.put("user_real_name", realName);
            return this;
        }

        public BodyJOBuilder userIDCard(String idCard) {
            mBodyJO.put("idcard", idCard);
            mOtherValues.put("user_id_card", idCard);
            return this;
        }

        public BodyJOBuilder isLicenseValid(String valid) {
            mBodyJO.put("license_valid", valid);
            mOtherValues.put("is_license_valid", valid);
            return this;
        }

        public BodyJOBuilder licenseType(String type) {
            mBodyJO.put("license_type", type);
            mOtherValues.put("car_license_type", type);
            return this;
        }

        public BodyJOBuilder licenseExpireTime(String time) {
            mBodyJO.put("license_expire_time", time);
            mOtherValues.put("car_license_expire_time", time);
            return this;
        }

        public BodyJOBuilder licenseTime(String time) {
            mBodyJO.put("license_time", time);
            mOtherValues.put("car_license_time", time);
            return this;
        }

        public BodyJOBuilder licenseNumber(String number) {
            mBodyJO.put("license_number", number);
            // license_number in the body maps to the driver_id column, not to a column named after
            // the licence.
            mOtherValues.put("driver_id", number);
            return this;
        }

        public BodyJOBuilder licenseSn(String sn) {
            mBodyJO.put("license_sn", sn);
            mOtherValues.put("car_license_sn", sn);
            return this;
        }

        public Map<String, Object> getBodyJO() {
            // Returns the live map, so later setter calls still change a body that was already
            // fetched.
            return mBodyJO;
        }

        public ContentValues getContentValues() {
            ContentValues values = mValues.build();
            // putAll copies mOtherValues over the built values, so a key present in both ends with
            // the mOtherValues entry. After nickname("n") and licenseSn("X1"), the result holds
            // the builder's nickname column plus car_license_sn = X1.
            values.putAll(mOtherValues);
            return values;
        }
    }
}
