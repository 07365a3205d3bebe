/*
 * Holds one user's profile as a user_info row. TableContent reflection reads and writes every
 * @Column field, private ones included, so the annotations alone decide what is stored. Most
 * profile fields are read through getters and some through public fields, while the nested
 * ContentValuesBuilder assembles partial values keyed by the same column names, for writing only
 * some columns. As a GroupMemberContent the user is identified by its user id.
 */
package cn.obnotra.iov.app.data.content;

import android.content.ContentValues;

import cn.obnotra.iov.app.data.content.util.annotation.Column;
import cn.obnotra.iov.app.data.content.util.annotation.Table;

/**
 * One row of user_info: the logged-in user or another user (friend, group member) as last known.
 */
@Table(tableName = "user_info", idColumnName = "_id")
public final class UserInfo extends TableContent implements GroupMemberContent {

    /**
     * Values stored in is_friend by setIsFriend or putIsFriend; a row never given one keeps the
     * default 0, which is neither.
     */
    public static final int FRIEND_YES = 1;
    public static final int FRIEND_NO = 2;

    @Column(name = "user_id")
    private String userId = "";

    @Column(name = "avatar_path")
    private String avatarPath = "";

    @Column(name = "kartor_num")
    private String kartorNum = "";

    @Column(name = "mobile_num")
    private String mobileNum = "";

    @Column(name = "nickname")
    private String nickname = "";

    @Column(name = "friend_remark")
    private String friendRemark = "";

    @Column(name = "signature")
    private String signature = "";

    @Column(name = "sex")
    private int sex = 0;

    @Column(name = "birthday")
    private String birthday = "";

    @Column(name = "email")
    private String email = "";

    @Column(name = "qrcode")
    private String qrcode = "";

    @Column(name = "province_code")
    public String provinceCode = "";

    @Column(name = "city_code")
    public String cityCode = "";

    @Column(name = "permission_privacy_info")
    public String permissionPrivacyInfo = "";

    @Column(name = "is_friend")
    private int isFriend = 0;

    @Column(name = "friend_validate")
    private int friendValidate = 0;

    @Column(name = "background_url")
    public String backgroundUrl = "";

    /**
     * The field name differs from the column: obJectData is stored as object_data, the column the
     * builder's objectData method writes.
     */
    @Column(name = "object_data")
    public String obJectData = "";

    /**
     * Field vip maps to column personal_vip, which the builder writes with personalVip.
     */
    @Column(name = "personal_vip")
    public String vip = "";

    @Column(name = "labels")
    public String labels = "";

    /**
     * mLvNum is stored in column lv as INTEGER, because createTableSql maps int fields to INTEGER
     * and the builder's lv method also puts an int.
     */
    @Column(name = "lv")
    public int mLvNum = 0;

    @Column(name = "driver_id")
    public String driverID = "";

    @Column(name = "car_license_type")
    public String carLicenseType = "";

    @Column(name = "car_license_sn")
    public String carLicenseSn = "";

    @Column(name = "car_license_time")
    public String carLicenseTime = "";

    @Column(name = "car_license_expire_time")
    public String carLicenseExpireTime = "";

    @Column(name = "is_license_valid")
    public String isLicenseValid = "";

    @Column(name = "user_id_card")
    public String userIDCard = "";

    @Column(name = "user_real_name")
    public String userRealName = "";

    /** How new messages are pushed to the user (notification setting). */
    @Column(name = "new_message_push_type")
    public String newMessagePushType = "";

    @Column(name = "is_my_contacts_friend")
    public String isMyContactsFriend = "";

    public String getUserId() {
        return userId;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getKartorNum() {
        return kartorNum;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public String getSignature() {
        return signature;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getQrcode() {
        return qrcode;
    }

    /**
     * Setters change only this object; the stored row stays as it was until this object's values
     * are written back.
     */
    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * Only FRIEND_YES counts; the default 0 and FRIEND_NO both read as not a friend.
     */
    public boolean isFriend() {
        return isFriend == FRIEND_YES;
    }

    /** Whether a friend request to this user must be validated by the user. */
    public boolean needFriendValidate() {
        // Only the value 1 means validation is needed; the default 0 or any other value means it
        // is not.
        return friendValidate == 1;
    }

    /**
     * Group-member identity is the user id, the same value getUserId returns.
     */
    @Override
    public String getMemberId() {
        return userId;
    }

    /**
     * Column values of user_info, for the columns given.
     */
    public static final class ContentValuesBuilder {
        /**
         * Holds only the columns put, so an update with these values leaves the other columns as
         * they were, and putting one column twice keeps the last value. It has no setter for
         * email, the driver and licence columns or the push-type column.
         */
        private final ContentValues mValues = new ContentValues();

        /**
         * Each put returns this builder so calls chain, e.g. new
         * ContentValuesBuilder().putNickname(n).putSex(1).build() gives two columns.
         */
        public ContentValuesBuilder putUserId(String value) {
            mValues.put("user_id", value);
            return this;
        }

        public ContentValuesBuilder putAvatarPath(String value) {
            mValues.put("avatar_path", value);
            return this;
        }

        public ContentValuesBuilder putKartorNum(String value) {
            mValues.put("kartor_num", value);
            return this;
        }

        public ContentValuesBuilder putQrcode(String value) {
            mValues.put("qrcode", value);
            return this;
        }

        public ContentValuesBuilder putMobileNum(String value) {
            mValues.put("mobile_num", value);
            return this;
        }

        public ContentValuesBuilder putNickname(String value) {
            mValues.put("nickname", value);
            return this;
        }

        public ContentValuesBuilder putFriendRemark(String value) {
            mValues.put("friend_remark", value);
            return this;
        }

        public ContentValuesBuilder putSignature(String value) {
            mValues.put("signature", value);
            return this;
        }

        public ContentValuesBuilder putSex(int value) {
            mValues.put("sex", value);
            return this;
        }

        public ContentValuesBuilder putBirthday(String value) {
            mValues.put("birthday", value);
            return this;
        }

        /**
         * The setters from here on lack the put prefix but work the same way.
         */
        public ContentValuesBuilder provinceCode(String value) {
            mValues.put("province_code", value);
            return this;
        }

        public ContentValuesBuilder cityCode(String value) {
            mValues.put("city_code", value);
            return this;
        }

        public ContentValuesBuilder permissionPrivacyInfo(String value) {
            mValues.put("permission_privacy_info", value);
            return this;
        }

        public ContentValuesBuilder putIsFriend(int value) {
            mValues.put("is_friend", value);
            return this;
        }

        public ContentValuesBuilder putFriendValidate(int value) {
            mValues.put("friend_validate", value);
            return this;
        }

        public ContentValuesBuilder backgroundUrl(String value) {
            mValues.put("background_url", value);
            return this;
        }

        public ContentValuesBuilder objectData(String value) {
            mValues.put("object_data", value);
            return this;
        }

        public ContentValuesBuilder personalVip(String value) {
            mValues.put("personal_vip", value);
            return this;
        }

        public ContentValuesBuilder labels(String value) {
            mValues.put("labels", value);
            return this;
        }

        public ContentValuesBuilder lv(int value) {
            mValues.put("lv", value);
            return this;
        }

        /**
         * Returns the builder's own ContentValues, not a copy, so later put calls on the builder
         * also change values already returned.
         */
        public ContentValues build() {
            return mValues;
        }
    }
}
