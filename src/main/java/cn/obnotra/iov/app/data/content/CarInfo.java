/*
 * Holds one stored car. @Table and @Column map each public field to a column of car_info, and the
 * constants give the codes that the status columns hold. Helper methods turn those codes into
 * booleans and build display names. The nested comparators sort car lists by add time or register
 * time, and the segmentor groups cars by device binding. getMemberId exposes carId as the member
 * id required by GroupMemberContent.
 */
package cn.obnotra.iov.app.data.content;

import android.text.TextUtils;

import cn.obnotra.iov.app.data.content.util.annotation.Column;
import cn.obnotra.iov.app.data.content.util.annotation.Table;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.cstonline.kartor3.R;

import java.util.Comparator;

@Table(tableName = "car_info", idColumnName = "_id")
public final class CarInfo extends TableContent implements GroupMemberContent {


    /**
     * Bind-status codes are stored as strings, and isCarDeviceBound compares them with equals.
     */
    public static final String CAR_DEVICE_BIND_STATUS_YES = "1";
    public static final String CAR_DEVICE_BIND_STATUS_NO = "2";

    public static final String CAR_DEVICE_ONLINE_STATUS_YES = "1";
    public static final String CAR_DEVICE_ONLINE_STATUS_NO = "0";

    /**
     * isCarDeviceTypeEnterprise treats both "2" and "100" as enterprise.
     */
    public static final String CAR_DEVICE_TYPE_PERSONAL = "1";
    public static final String CAR_DEVICE_TYPE_ENTERPRISE = "2";
    public static final String CAR_DEVICE_TYPE_365 = "100";

    /**
     * 对应0-4
     */
    public static final int CAR_VERIFY_STATUS_NO = 0 ;
    public static final int CAR_VERIFY_STATUS_ING = 1 ;
    public static final int CAR_VERIFY_STATUS_ALREADY = 2 ;
    public static final int CAR_CERTIFY_STATUS_FAILURE = 3 ;
    public static final int CAR_CERTIFY_STATUS_REPEAT = 4 ;

    /**
     * 对应0-1
     */
    public static final int CAR_INSURANCE_FILL_NO = 0 ;
    public static final int CAR_INSURANCE_FILL_YES = 1 ;

    /**
     * 对应0-1
     */
    public static final int CAR_MAINTAIN_FILL_NO = 0 ;
    public static final int CAR_MAINTAIN_FILL_YES = 1 ;

    @Column(name = "car_id")
    public String carId = "";

    @Column(name = "owner_id")
    public String ownerId = "";

    @Column(name = "plate_num")
    public String plateNum = "";

    @Column(name = "engine_num")
    public String engineNum = "";

    @Column(name = "vin")
    public String vin = "";

    @Column(name = "vfn")
    public String vfn = "";

    @Column(name = "nickname")
    public String nickname = "";

    @Column(name = "owner_nickname")
    public String ownerNickname = "";

    @Column(name = "avatar_path")
    public String avatarPath = "";

    @Column(name = "register_time")
    public String registerTime = "";

    @Column(name = "car_displacement")
    public String displacement;

    @Column(name = "insurer_name")
    public String insurerName = "";

    @Column(name = "first_insurance_time")
    public String firstInsuranceTime = "";

    @Column(name = "gas_no")
    public String gasNo = "";

    @Column(name = "model_string")
    public String modelString = "";

    @Column(name = "model_id")
    public String modelId = "";

    /**
     * 车主线上是否绑定已激活的设备，对应1,2
     * 1表示true，
     * 2表示false
     */
    @Column(name = "car_device_bind_status")
    public String carDeviceBindStatus = "";

    /**
     * 绑定的线上设备编号
     */
    @Column(name = "car_device_code")
    public String carDeviceCode = "";

    /**
     * 设备终端类型，对应1,2,100
     * 1个人
     * 2企业
     * 100 kartor365设备（判断时按企业处理）
     */
    @Column(name = "car_device_type")
    public String carDeviceType = "";

    /**
     * 违章省份名称
     */
    @Column(name = "break_rule_province_name")
    public String breakRuleProvinceName = "";

    /**
     * 违章城市名称
     */
    @Column(name = "break_rule_city_name")
    public String breakRuleCityName = "";

    /**
     * 服务商ID
     */
    @Column(name = "service_org_id")
    public String serviceOrgId = "";

    /**
     * SOS报警号码
     */
    @Column(name = "sos_tel_num")
    public String sosTelNum = "";

    /**
     * 车外观图地址
     */
    @Column(name = "appearance_image_url")
    public String appearanceImageUrl = "";

    /**
     * 车辆绑定的设备在线状态，对应1,0
     * 1：在线
     * 0：离线
     */
    @Column(name = "car_device_online_status")
    public String carDeviceOnlineStatus = "";

    @Column(name = "type_id")
    public String typeId = "";

    @Column(name = "car_type_name")
    public String typename = "";

    @Column(name = "car_model_name")
    public String modelname = "";

    @Column(name = "car_add_time")
    public long addtime = 0 ;

    @Column(name = "car_brand_path")
    public String carBrandPath = "";

    /**
     * car_verify_status 车辆认证状态
     * 0：未认证车辆
     * 1：待认证车辆
     * 2：已认证车辆
     * 3：认证失败车辆
     * 4：重复车辆
     */
    @Column(name = "car_verify_status")
    public int carVerifyStatus = CarInfo.CAR_VERIFY_STATUS_NO;

    /**
     * car_insurance_fill 保险填写状态
     * 0：未填写
     * 1：已填写
     */
    @Column(name = "car_insurance_fill")
    public int carInsuranceFill = CarInfo.CAR_INSURANCE_FILL_NO;

    /**
     * car_maintain_fill 保养填写状态
     * 0：未填写
     * 1：已填写
     */
    @Column(name = "car_maintain_fill")
    public int carMaintainFill = CarInfo.CAR_MAINTAIN_FILL_NO;

    @Column(name = "car_group_id")
    public String groupId = "";


    /**
     * Static form of the instance check, for a raw type code; null or "1" gives false, and "2" or
     * "100" gives true.
     */
    public static boolean isCarDeviceTypeEnterprise(String carDeviceType) {
        return CAR_DEVICE_TYPE_ENTERPRISE.equals(carDeviceType) ||
                CAR_DEVICE_TYPE_365.equals(carDeviceType);
    }

    public boolean isMyCar(String userId) {
        // A blank userId always gives false, even if ownerId is also blank.
        return MyTextUtils.isNotBlank(userId) && userId.equals(ownerId);
    }

    public boolean isCarDeviceBound() {
        // An explicit "1" means bound and "2" means unbound. For any other value, such as "", the
        // result depends on carDeviceCode: status "" with code "A1" gives true, while status "2"
        // with code "A1" gives false.
        return CAR_DEVICE_BIND_STATUS_YES.equals(carDeviceBindStatus)
                || (!CAR_DEVICE_BIND_STATUS_NO.equals(carDeviceBindStatus)
                    && MyTextUtils.isNotBlank(carDeviceCode));
    }

    public boolean isCarDeviceOnline() {
        // Uses the same rule with "1" and "0": an unknown status counts as online whenever a
        // device code is present.
        return CAR_DEVICE_ONLINE_STATUS_YES.equals(carDeviceOnlineStatus)
                || (!CAR_DEVICE_ONLINE_STATUS_NO.equals(carDeviceOnlineStatus)
                    && MyTextUtils.isNotBlank(carDeviceCode));
    }

    public boolean isCarDeviceTypeEnterprise() {
        return CAR_DEVICE_TYPE_ENTERPRISE.equals(carDeviceType) ||
                CAR_DEVICE_TYPE_365.equals(carDeviceType);
    }

    public String getDisplayName() {
        String orgName;
        // Prefers nickname, then plateNum, then a localized placeholder from AppHelper's context.
        if (MyTextUtils.isNotEmpty(nickname)) {
            orgName = nickname;
        } else {
            orgName = plateNum;
        }
        if (MyTextUtils.isNotEmpty(orgName)) {
            return orgName;
        } else {
            return AppHelper.getInstance().getContext().getResources()
                    .getString(R.string.user_car_no_display_name_string);
        }
    }

    public String getDisplayNameWithBracket(){
        if(TextUtils.isEmpty(nickname) && TextUtils.isEmpty(plateNum)){
            return AppHelper.getInstance().getContext().getResources()
                    .getString(R.string.user_car_no_display_name_string);
        }
        else if(!TextUtils.isEmpty(nickname) && TextUtils.isEmpty(plateNum)){
            return nickname;
        }
        else if(TextUtils.isEmpty(nickname) && !TextUtils.isEmpty (plateNum)){
            return plateNum;
        }
        else {
            // Both present, so "Blue" with "A123" gives "Blue(A123)"; with only one present, that
            // one is returned without brackets.
            return nickname + "(" + plateNum + ")" ;
        }

    }

    @Override
    public String getMemberId() {
        return carId;
    }

    public int getCarVerifyStatus(){
        return carVerifyStatus;
    }

    public static final class CarAddTimeComparator implements Comparator<CarInfo> {

        @Override
        public int compare(CarInfo lhs, CarInfo rhs) {
            try {
                // Boxing to Long and comparing with < and > unboxes again, giving ascending add
                // time: 100 before 200.
                final Long lhsAddTime = lhs.addtime;
                final Long rhsAddTime = rhs.addtime;

                return lhsAddTime < rhsAddTime ? -1 : (lhsAddTime > rhsAddTime)? 1 : 0;

            } catch (Exception e) {
                // A null car raises an exception on field access, and the catch turns it into
                // "equal".
                return 0;
            }
        }
    }

    public static final class CarRegisterTimeComparator implements Comparator<CarInfo> {

        @Override
        public int compare(CarInfo lhs, CarInfo rhs) {
            try {
                // registerTime must parse as a decimal long. A car with "" or non-numeric text
                // sorts after every car with a valid time, and such cars are treated as equal.
                final Long lhsRegisterTime = parseRegisterTime(lhs.registerTime);
                final Long rhsRegisterTime = parseRegisterTime(rhs.registerTime);
                if (lhsRegisterTime == null || rhsRegisterTime == null) {
                    return lhsRegisterTime == null ? (rhsRegisterTime == null ? 0 : 1) : -1;
                }

                // Descending: "200" against "100" returns -1, so the later register time comes
                // first.
                return lhsRegisterTime > rhsRegisterTime ? -1 : (lhsRegisterTime < rhsRegisterTime)? 1 : 0;

            } catch (Exception e) {
                // A null car makes field access throw, and the catch reports the pair as equal.
                return 0;
            }
        }

        private static Long parseRegisterTime(String registerTime) {
            try {
                // Long.valueOf throws NumberFormatException for empty, signed-overflow or
                // non-numeric text, and each of these maps to null.
                return Long.valueOf(registerTime);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    public static final class CarBandSegmentor implements ListSortUtils.Segmentor<CarInfo, Boolean> {

        @Override
        public Boolean[] getSegmentKeyValues() {
            // Declares the segment keys as true then false, meaning bound cars and unbound cars.
            return new Boolean[]{true, false};
        }

        @Override
        public Boolean getSegmentKeyValue(CarInfo element) {
            // The key comes from isCarDeviceBound, so a car with an unknown bind status but a
            // device code goes in the true segment.
            return element.isCarDeviceBound();
        }
    }

}
