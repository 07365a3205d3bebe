/*
 * Holds one vehicle's data as Gson maps it from JSON, with @SerializedName renaming keys such as
 * kid or tplate onto fields, and adds a few derived views of that data. getCarEntity builds a
 * sparse entity that carries only the one or two values named by a numeric edit code. getFullRatio
 * counts the filled fields of one category and turns that count into a percentage string.
 * getLimitItem turns the cannotmodify list into per-field editability flags and hint messages.
 * Those flags start true and the messages null, so the getisModify and getUnModify accessors
 * reflect the restrictions only after getLimitItem has run on the parsed object.
 */
package cn.obnotra.iov.app.car;

import cn.obnotra.iov.app.util.MyTextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * CannotModify also implements Serializable, which Java serialization needs for the elements of
 * mCannotmodify to be written along with the entity; clone() exposes Cloneable publicly.
 */
public class CarEntity extends CarBasicEntity implements Serializable, Cloneable {

    /**
     * 已绑定
     */
    public static final int IS_BIND = 1;
    /**
     * 未绑定
     */
    public static final int IS_UN_BIND = 2;

    // 车辆信息认证

    /**
     * 未认证
     */
    public static final int CAR_LICENSE_NOT_CERTIFY = 0;

    /**
     * 认证中
     */
    public static final int CAR_LICENSE_CERTIFY_ING = 1;

    /**
     * 已认证
     */
    public static final int CAR_LICENSE_ALREADY_CERTIFY = 2;

    /**
     * 认证失败
     */
    public static final int CAR_LICENSE_CERTIFY_FAILURE = 3;

    /**
     * 重复认证
     */
    public static final int CAR_LICENSE_CERTIFY_REPEAT = 4;

    // 各类信息完整度的总项数
    public static final int CAR_LICENSE_TOTAL_TERM_NUM = 6;
    public static final int CAR_INSURANCE_TOTAL_TERM_NUM = 3;
    public static final int CAR_MAINTAIN_TOTAL_TERM_NUM = 4;
    public static final int CAR_ANNUAL_TOTAL_TERM_NUM = 5;

    /**
     * isNeedEngineNo, isNeedVin and isNeedVfn compare only against IS_NEED, so IS_UN_NEED, null or
     * any other text all read as not needed.
     */
    public static final String IS_NEED = "1"; // 需要补齐的项目
    public static final String IS_UN_NEED = "2"; // 不需要补齐的项目

    public static final String CAN_NOT_BDELETE = "1"; // 不能删除的项目
    public static final String CAN_DELETE = "0"; // 可以删除的项目

    public static final int HAS_SCORE_RIGHTS = 1; // 有权限
    public static final int HAS_NO_SCORE_RIGHTS = 0; // 无权限
    /**
     * 车型id
     */
    @SerializedName("kid")
    private String modelId;

    /**
     * 车辆信息认证状态
     */
    private int isAuth;

    /**
     * has_score_rights, verify_state, auth_score and score_desc are exposed through
     * getHasScoreRights, getVerifyState, getAuthScore and getScoreDesc, which return the raw
     * values without mapping them to the constants above.
     */
    @SerializedName("has_score_rights")
    private int has_score_rights;

    @SerializedName("verify_state")
    private int verify_state;

    @SerializedName("auth_score")
    private String auth_score;

    @SerializedName("score_desc")
    private String score_desc;

    @SerializedName("car_license_url")
    private String car_license_url;

    @SerializedName("overallright")
    private int overallright; // 0 普通车 1 vip

    /**
     * 服务端下发的车型id标记
     */
    @SerializedName("kid_from_server")
    private int kidFromServer;

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    /**
     * Mileage values are kept as the strings received; getFullRatio type 4 only checks them for
     * emptiness and never parses them, so any non-empty text counts as filled.
     */
    @SerializedName("mile")
    private String totalMile; // 里程
    @SerializedName("mlast")
    private String maintainMile; // 保养里程
    @SerializedName("mmile")
    private String mmile; // 保养间隔里程数

    /**
     * Filled from notmodifymile: a value of 1 locks mileage editing, IsNotModifyMile then returns
     * true, and tipModifyMile holds the text to show.
     */
    @SerializedName("notmodifymile")
    private int isModifyMile; // 里程是否不可修改
    @SerializedName("tipmodifymile")
    private String tipModifyMile; // 里程不可修改的提示

    @SerializedName("wifi_set")
    private int wifiSet;
    @SerializedName("repairdec")
    private String repairdec; // 维修厂名称
    @SerializedName("lastmiletime")
    private String lastmiletime; // 上一次保养时间
    /**
     * 上一次更新里程的时间
     */
    @SerializedName("mileupdatetime")
    private String mileupdatetime;
    /**
     * bxcity, bxexpiretime and bxlasttime, together with insurance below, are the four values
     * getFullRatio counts for type 3.
     */
    @SerializedName("bxcity")
    private String bxcity; // 城市名称
    @SerializedName("bxcitycode")
    private String bxcitycode; // 城市code
    @SerializedName("bxlasttime")
    private String bxlasttime; // 上一次投保时间
    @SerializedName("bxexpiretime")
    private String bxexpiretime; // 保险到期时间

    @SerializedName("gasno")
    private String gasno;// 燃气卡

    @SerializedName("insurance")
    private String insurance; // 保险公司

    /**
     * Separate from insurance: getCarEntity sets insure for code 2027 and insurance for code 2011,
     * and only insurance is counted by getFullRatio.
     */
    @SerializedName("insure")
    private String insure;

    /**
     * 自定义车型名称
     */
    @SerializedName("model")
    private String model;

    @SerializedName("brandtype")
    private String brandtype;

    /**
     * DIN码
     */
    @SerializedName("din")
    private String din;
    /**
     * DSN码
     */
    private String dsn;

    /**
     * 绑定状态
     */
    @SerializedName("bind")
    private int bind;

    /**
     * 地区 省
     */
    @SerializedName("province")
    private String province;

    /**
     * 地区 市
     */
    @SerializedName("city")
    private String city;

    /**
     * 车辆注册日期
     */
    @SerializedName("register")
    private String register;

    /**
     * 是否用户自定义车型图片 0 否 1 是
     */
    @SerializedName("userdefined")
    private int userdefined;

    /**
     * 车型图片
     */
    @SerializedName("icon")
    private String icon;

    @SerializedName("picture_path")
    private String picturePath;

    /**
     * 车身类型
     */
    @SerializedName("typeid")
    private String typeid;

    /**
     * 排量
     */
    @SerializedName("displacement")
    private String displacement;

    /**
     * 年款
     */
    @SerializedName("year")
    private String year;

    /**
     * 违章地代码
     */
    @SerializedName("wzcode")
    private String wzcode;

    /**
     * 违章城市名称
     */
    @SerializedName("wzname")
    private String wzname;

    /**
     * 模板版本
     */
    @SerializedName("tplate")
    private Integer temp;

    /**
     * 是否需要车架号
     */
    @SerializedName("needvin")
    private String needvin;

    /**
     * 是否需要发动机号
     */
    @SerializedName("needengine")
    private String needengine;

    @SerializedName("needvfn")
    private String needvfn; // 是否需要车辆识别代码

    /**
     * 自定义车辆简介
     */
    @SerializedName("outline")
    private String outline;

    @SerializedName("gid")
    private String gid;// cmsid

    /**
     * Filled only from the cannotmodify key and turned into the isModify flags and unModify
     * messages by getLimitItem; getCannotmodify exposes the list itself.
     */
    @SerializedName("cannotmodify")
    private ArrayList<CannotModify> mCannotmodify;

    @SerializedName("cannotdeletecar")
    private String cannotdeletecar;

    /**
     * 车牌是否可编辑
     */
    private boolean isModifyPlate = true;
    /**
     * 车辆识别代码是否可编辑
     */
    private boolean isModifyVin = true;

    /**
     * 发动机号是否可编辑
     */
    private boolean isModifyEngine = true;

    /**
     * 车辆注册日期是否可编辑
     */
    private boolean isModifyregister = true;

    /**
     * 车辆vfn是否可编辑
     */
    private boolean isModifyVfn = true;

    /**
     * 车辆主人是否可编辑
     */
    private boolean isModifyOwner = true;

    /**
     * 总公里数是否可编辑
     */
    private boolean isModifyTotalmile = true;

    /**
     * 车辆头像是否可编辑
     */
    private boolean isModifyCarAvatar = true;

    /**
     * 车辆名称是否可编辑
     */
    private boolean isModifyCarName = true;

    /**
     * 车辆简介是否可编辑
     */
    private boolean isModifyOutline = true;

    /**
     * 车型名称是否可编辑
     */
    private boolean isModifyCarTypeName = true;

    /**
     * 燃气号是否可编辑
     */
    private boolean isModifyGasNo = true;

    /**
     * 保险到期时间是否可编辑
     */
    private boolean isModifyInsureExpireTime = true;


    /**
     * 保险公司是否可编辑
     */
    private boolean isModifyInsureCompany = true;

    /**
     * 保险城市是否可编辑
     */
    private boolean isModifyInsureCity = true;

    /**
     * 车辆保险上次投保时间是否可编辑
     */
    private boolean isModifyInsureTime = true;
    /**
     * 上次保养里程是否可编辑
     */
    private boolean isModifyRecentMile = true;
    /**
     * 保养间隔里程是否可编辑
     */
    private boolean isModifyIntervalMile = true;

    /**
     * 上次保养里程时间是否可编辑
     */
    private boolean isModifyRecentMileTime = true;

    /**
     * 车辆年检上次提醒时间是否可编辑
     */
    private boolean isModifyLastAnnualTime = true;

    /**
     * 车辆年检到期时间是否可编辑
     */
    private boolean isModifyAnnualExTime = true;

    /**
     * 车牌不可编辑的提醒文字
     */
    private String unModifyPlateMsg;
    /**
     * 车辆识别代码不可编辑的提醒文字
     */
    private String unModifyVinMsg;

    /**
     * 发动机号不可编辑的提醒文字
     */
    private String unModifyEngineMsg;

    /**
     * 车辆注册日期不可编辑的提醒文字
     */
    private String unModifyregisterMsg;

    /**
     * 车辆vfn不可编辑的提醒文字
     */
    private String unModifyVfnMsg;

    /**
     * 车辆主人不可编辑的提醒文字
     */
    private String unModifyOwnerMsg;

    /**
     * 车辆总里程不可编辑的提醒文字
     */
    private String unModifyTotalmileMsg;

    /**
     * 车辆头像不可编辑的提醒文字
     */
    private String unModifyCarAvatarMsg;

    /**
     * 车辆名称不可编辑的提醒文字
     */
    private String unModifyCarNameMsg;

    /**
     * 车辆简介不可编辑的提醒文字
     */
    private String unModifyOutlineMsg;

    /**
     * Hint for a locked gas card number, set together with isModifyGasNo when a cannotmodify entry
     * names gasno.
     */
    private String unModifyGasNoMsg;

    /**
     * 车辆车型名称不可编辑的提醒文字
     */
    private String unModifyCarTypeNameMsg;

    /**
     * 车辆保险到期时间不可编辑的提醒文字
     */
    private String unModifyInsureExpireTimeMsg;

    /**
     * 车辆保险公司不可编辑的提醒文字
     */
    private String unModifyInsureCompanyMsg;

    /**
     * 车辆保险城市不可编辑的提醒文字
     */
    private String unModifyInsureCityMsg;

    /**
     * 车辆保险上次投保时间不可编辑的提醒文字
     */
    private String unModifyInsureTimeMsg;

    /**
     * 上次保养里程不可编辑的提醒文字
     */
    private String unModifyRecentMileMsg;

    /**
     * 保养间隔里程不可编辑的提醒文字
     */
    private String unModifyIntervalMileMsg;

    /**
     * 上次保养时间不可编辑的提醒文字
     */
    private String unModifyRecentMilTimeMsg;

    /**
     * 年检上次提醒时间不可编辑的提醒文字
     */
    private String unModifyAnnualLastTimeMsg;

    /**
     * 年检到期时间不可编辑的提醒文字
     */
    private String unModifyAnnualExTimeMsg;

    /**
     * One restriction entry: getLimitItem matches field against keys such as plate or vin and
     * copies message into the hint for that field. As a non-static inner class, each instance
     * holds a reference to an enclosing CarEntity.
     */
    public class CannotModify implements Serializable {
        @SerializedName("field")
        public String field;
        @SerializedName("message")
        public String message;
    }

    /**
     * Only 1 counts as enabled; 0, which is the value when wifi_set is absent, and any other
     * number mean disabled.
     */
    public boolean wifiSetEnabled() {
        return wifiSet == 1;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public int getKidFromServer() {
        return kidFromServer;
    }

    public void setKidFromServer(int kidFromServer) {
        this.kidFromServer = kidFromServer;
    }

    /**
     * Builds a new entity that carries only the value(s) for one edit code and leaves every other
     * field at its default. Codes 2001 and 1006 read params[0] and params[1], and the rest read
     * only params[0]; a shorter array throws ArrayIndexOutOfBoundsException. An unknown code
     * returns an entity with nothing set. Values pass through String.valueOf, so a null argument
     * becomes the text "null" rather than null.
     */
    public static CarEntity getCarEntity(int type, Object... params) {
        CarEntity carEntity = new CarEntity();
        switch (type) {
            case 2001:
                carEntity.setPlate(String.valueOf(params[0]));
                // The second argument is turned into text and then parsed, so an Integer or a
                // numeric String both work; anything else, for example "v2", throws
                // NumberFormatException.
                carEntity.setTemp(Integer.parseInt(String.valueOf(params[1])));

                break;
            case 2002:
                carEntity.setCarFrameNo(String.valueOf(params[0]));
                break;
            case 2003:
                carEntity.setNickName(String.valueOf(params[0]));
                break;
            case 2004:
                carEntity.setEngine(String.valueOf(params[0]));
                break;
            case 2005:
                carEntity.setDrivingFileNum(String.valueOf(params[0]));
                break;
            case 2050:
                carEntity.setOwner(String.valueOf(params[0]));
                break;
            case 1005:
                carEntity.setOutline(String.valueOf(params[0]));
                break;
            case 1004:
                carEntity.setModelId(String.valueOf(params[0])); // 用户通过编辑车辆模块,传入车型id
                break;
            case 1006:
                // Name and code come in this order, name first in params[0] and code in params[1];
                // swapping them stores each value in the other field.
                carEntity.setWzname(String.valueOf(params[0]));
                carEntity.setWzcode(String.valueOf(params[1]));
                break;
            case 2011:
                carEntity.setInsurance(String.valueOf(params[0]));
                break;
            case 2026:
                carEntity.setRegister(String.valueOf(params[0]));
                break;
            case 2027:
                carEntity.setInsure(String.valueOf(params[0]));
                break;
            case 2028:
                carEntity.setGasno(String.valueOf(params[0]));
                break;
            case 2029:
                carEntity.setIcon(String.valueOf(params[0]));
                break;
        }
        return carEntity;
    }

    // 获取车辆信息完整度
    public static String getFullRatio(CarEntity entity, int type, int most) {
        // Counts the non-empty fields of one category. Type 6 checks six fields, types 3 and 4
        // check four each, and type 5 checks three; any other type leaves full at 0 and returns
        // "0". entity must not be null.
        int full = 0;
        if (6 == type) {
            if (MyTextUtils.isNotEmpty(entity.getPlate()))
                full += 1;
            // register is read straight from the field here; getRegister returns the same value,
            // so type 5 and type 6 both count it.
            if (MyTextUtils.isNotEmpty(entity.register))
                full += 1;
            if (MyTextUtils.isNotEmpty(entity.getOwner()))
                full += 1;
            if (MyTextUtils.isNotEmpty(entity.getCarFrameNo()))
                full += 1;
            if (MyTextUtils.isNotEmpty(entity.getEngine()))
                full += 1;
            if (MyTextUtils.isNotEmpty(entity.getDrivingFileNum()))
                full += 1;
        } else if (3 == type) {
            if (MyTextUtils.isNotEmpty(entity.getInsurance()))
                full += 1;
            if (MyTextUtils.isNotEmpty(entity.getBxExpireTime()))
                full += 1;
            if (MyTextUtils.isNotEmpty(entity.getBxCity()))
                full += 1;
            if (MyTextUtils.isNotEmpty(entity.getBxLastTime()))
                full += 1;
        } else if (4 == type) {
            if (MyTextUtils.isNotEmpty(entity.getTotalMile()))
                full += 1;
            if (MyTextUtils.isNotEmpty(entity.getMaintainMile()))
                full += 1;
            if (MyTextUtils.isNotEmpty(entity.getLastMileTime()))
                full += 1;
            if (MyTextUtils.isNotEmpty(entity.getMmile()))
                full += 1;
        } else if (5 == type) {
            if (MyTextUtils.isNotEmpty(entity.getRegister()))
                full += 1;
            if (MyTextUtils.isNotEmpty(entity.getNsExpireTime()))
                full += 1;
            if (MyTextUtils.isNotEmpty(entity.getNsLastTime()))
                full += 1;
        }
        // Integer-to-float division, so most must not be 0: n/0 gives Infinity and 0/0 gives NaN,
        // and the BigDecimal constructor below rejects both with NumberFormatException, even when
        // nothing is filled.
        float f1 = (float) full / most;
        // The float is widened to double before Double.toString, so the text holds the float's
        // binary value (for 4 of 6 about 0.66666669 rather than 0.6666667); the two-decimal
        // rounding below hides that difference.
        BigDecimal b1 = 0.0 == f1 ? new BigDecimal("0.0") : new BigDecimal(Double.toString(f1));
        BigDecimal b2 = new BigDecimal("1");
        // Dividing by 1 with scale 2 and ROUND_HALF_UP only rounds to two decimals: 4 of 6 gives
        // 0.67, 1 of 3 gives 0.33, and 6 of 6 gives 1.00.
        double percent = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // An empty category returns a bare "0" with no percent sign, unlike every other result, so
        // callers that parse the text must handle both forms.
        if (full == 0) {
            return String.valueOf(0);
        } else {
            // Scaling by 100 and casting to int truncates: 0.67 becomes 67 and the result is
            // "67%", while a fully filled category gives "100%".
            percent *= 100;
            return String.valueOf((int) percent) + "%";
        }

    }

    // 以下是get is 方法

    public boolean getisModifyCarAvatar() {
        // Stays true, its initial value, until getLimitItem sees a path entry;
        // getUnModifyCarAvatarMsg returns null until then. No setter exists for this flag.
        return isModifyCarAvatar;
    }

    public String getUnModifyCarAvatarMsg() {
        return unModifyCarAvatarMsg;
    }

    public boolean getisModifyCarName() {
        return isModifyCarName;
    }

    public String getUnModifyCarNameMsg() {
        return unModifyCarNameMsg;
    }

    public boolean getisModifyOutline() {
        return isModifyOutline;
    }

    public String getUnModifyOutlineMsg() {
        return unModifyOutlineMsg;
    }

    public boolean getisModifyInsureCompany() {
        return isModifyInsureCompany;
    }

    public String getUnModifyInsureCompanyMsg() {
        return unModifyInsureCompanyMsg;
    }

    public boolean getisModifyInsureCity() {
        return isModifyInsureCity;
    }

    public String getUnModifyInsureCityMsg() {
        return unModifyInsureCityMsg;
    }

    public boolean getisModifyInsureTime() {
        return isModifyInsureTime;
    }

    public String getUnModifyInsureTimeMsg() {
        return unModifyInsureTimeMsg;
    }

    /**
     * Only a nsexpiretime entry in getLimitItem sets this false; the class has no setter for it,
     * so it cannot be reset to true on the same object.
     */
    public boolean getisModifyAnnualExTime() {
        return isModifyAnnualExTime;
    }

    public String getUnModifyAnnualExTimeMsg() {
        return unModifyAnnualExTimeMsg;
    }

    public boolean getisModifyLastAnnualTime() {
        return isModifyLastAnnualTime;
    }

    public String getUnModifyAnnualLastTimeMsg() {
        return unModifyAnnualLastTimeMsg;
    }

    /**
     * In getLimitItem the mlast key sets this recent-mileage flag and mmile sets the interval flag
     * below; these match the JSON keys of maintainMile and mmile.
     */
    public boolean getisModifyRecentMile() {
        return isModifyRecentMile;
    }

    public String getUnModifyRecentMileMsg() {
        return unModifyRecentMileMsg;
    }

    public boolean getisModifyIntervalMile() {
        return isModifyIntervalMile;
    }

    public String getUnModifyIntervalMileMsg() {
        return unModifyIntervalMileMsg;
    }

    public boolean getisModifyRecentMileTime() {
        return isModifyRecentMileTime;
    }

    public String getUnModifyRecentMilTimeMsg() {
        return unModifyRecentMilTimeMsg;
    }

    // 以下是get 和set 方法

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getInsure() {
        return insure;
    }

    public void setInsure(String insure) {
        this.insure = insure;
    }

    public String getGasno() {
        return gasno;
    }

    public void setGasno(String gasno) {
        this.gasno = gasno;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getTypeId() {
        return typeid;
    }

    public void setTypeId(String typeid) {
        this.typeid = typeid;
    }

    public String getDin() {
        return din;
    }

    public void setDin(String din) {
        this.din = din;
    }

    public String getDsn() {
        return dsn;
    }

    public void setDsn(String dsn) {
        this.dsn = dsn;
    }

    public int getBind() {
        return bind;
    }

    public int getVerifyState() {
        return verify_state;
    }

    public int getHasScoreRights() {
        return has_score_rights;
    }

    public String getAuthScore() {
        return auth_score;
    }

    public String getScoreDesc() {
        return score_desc;
    }

    public String getCarLicenseUrl() {
        return car_license_url;
    }

    public void setCarLicenseUrl(String car_license_url) {
        this.car_license_url = car_license_url;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Only IS_BIND counts as bound; IS_UN_BIND and the default 0 both return false.
     */
    public boolean isBind() {
        return bind == IS_BIND;
    }

    public void setBind(int bind) {
        this.bind = bind;
    }

    /**
     * Boxed, so this returns null when tplate was absent and unboxing it into an int would throw
     * NullPointerException; getCarEntity code 2001 sets it through Integer.parseInt.
     */
    public Integer getTemp() {
        return temp;
    }

    public void setTemp(Integer temp) {
        this.temp = temp;
    }

    public String getTotalMile() {
        return totalMile;
    }

    public void setTotalMile(String mile) {
        this.totalMile = mile;
    }

    public String getMaintainMile() {
        return maintainMile;
    }

    public void setMaintainMile(String mile) {
        this.maintainMile = mile;
    }

    public String getMmile() {
        return mmile;
    }

    public void setMmile(String mmile) {
        this.mmile = mmile;
    }

    public boolean IsNotModifyMile() {
        return isModifyMile == 1;
    }

    public String getTipModifyMile() {
        return tipModifyMile;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public int getUserdefined() {
        return userdefined;
    }

    public void setUserdefined(int userdefined) {
        this.userdefined = userdefined;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBrandtype() {
        return brandtype;
    }

    public void setBrandtype(String brandtype) {
        this.brandtype = brandtype;
    }

    public String getWzcode() {
        return wzcode;
    }

    public void setWzcode(String wzcode) {
        this.wzcode = wzcode;
    }

    public String getWzname() {
        return wzname;
    }

    public void setWzname(String wzname) {
        this.wzname = wzname;
    }

    public String getNeedvin() {
        return needvin;
    }

    public void setNeedvin(String needvin) {
        this.needvin = needvin;
    }

    public String getNeedengine() {
        return needengine;
    }

    public void setNeedengine(String needengine) {
        this.needengine = needengine;
    }

    public String getNeedvfn() {
        return needvfn;
    }

    public void setNeedvfn(String needvfn) {
        this.needvfn = needvfn;
    }

    // 新增车是否需要补齐的判定
    public boolean isNeedEngineNo() {
        return IS_NEED.equals(getNeedengine());
    }

    public boolean isNeedVin() {
        return IS_NEED.equals(getNeedvin());
    }

    public boolean isNeedVfn() {
        return IS_NEED.equals(getNeedvfn());
    }

    public int getOverallright() {
        return overallright;
    }

    public void setOverallright(int overallright) {
        this.overallright = overallright;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    @Override
    public Object clone() {
        // Stays null only if super.clone() throws CloneNotSupportedException, which is printed and
        // swallowed, so callers get null instead of an exception and must check for it.
        CarEntity o = null;
        try {
            // The copy comes from super.clone(), so unless the parent class copies them, the
            // mCannotmodify list and other object fields are shared with the original.
            o = (CarEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }


    public String getRepairDec() {
        return repairdec;
    }

    public void setRepairDec(String repairdec) {
        this.repairdec = repairdec;
    }

    /**
     * Returns lastmiletime, the last maintenance time that getFullRatio counts for type 4;
     * getLastUpdateMileTime instead returns mileupdatetime.
     */
    public String getLastMileTime() {
        return lastmiletime;
    }

    public void setLastMileTime(String lastmiletime) {
        this.lastmiletime = lastmiletime;
    }

    public String getLastUpdateMileTime() {
        return mileupdatetime;
    }

    public void setLastUpdateMileTime(String mileupdatetime) {
        this.mileupdatetime = mileupdatetime;
    }

    public String getBxCity() {
        return bxcity;
    }

    public void setBxCity(String bxcity) {
        this.bxcity = bxcity;
    }

    public String getBxCityCode() {
        return bxcitycode;
    }

    /**
     * Writes bxcitycode, the value returned by getBxCityCode; the setter's name differs from the
     * getter's.
     */
    public void setBxcode(String bxcitycode) {
        this.bxcitycode = bxcitycode;
    }


    public String getBxLastTime() {
        return bxlasttime;
    }

    public void setBxLastTime(String bxlasttime) {
        this.bxlasttime = bxlasttime;
    }

    public String getBxExpireTime() {
        return bxexpiretime;
    }

    public void setBxExpireTime(String bxexpiretime) {
        this.bxexpiretime = bxexpiretime;
    }

    /**
     * getFullRatio type 5 counts getNsExpireTime and getNsLastTime together with getRegister.
     */
    public String getNsExpireTime() {
        return nsexpiretime;
    }

    public void setNsLastTime(String nslasttime) {
        this.nslasttime = nslasttime;
    }

    public String getNsLastTime() {
        return nslasttime;
    }

    public void setNsExpireTime(String nsexpiretime) {
        this.nsexpiretime = nsexpiretime;
    }

    /**
     * Declared after the accessors that use them; the position of a field in the class changes
     * neither access nor Gson's name-based mapping.
     */
    @SerializedName("nslasttime")
    private String nslasttime; // 年检上次提醒时间

    @SerializedName("nsexpiretime")
    private String nsexpiretime; // 年检到期时间

    /**
     * Plate, VIN, engine, register date, VFN, owner and total mileage flags also have setters, so
     * callers can override what getLimitItem set; a later getLimitItem call sets the listed ones
     * false again.
     */
    public boolean getisModifyPlate() {
        return isModifyPlate;
    }

    public void setisModifyPlate(boolean isModifyPlate) {
        this.isModifyPlate = isModifyPlate;
    }

    public boolean getisModifyVin() {
        return isModifyVin;
    }

    /**
     * Despite its name this writes isModifyVin, the flag returned by getisModifyVin.
     */
    public void setisModifyDin(boolean isModifyVin) {
        this.isModifyVin = isModifyVin;
    }

    public boolean getisModifyEngine() {
        return isModifyEngine;
    }

    public void setisModifyEngine(boolean isModifyEngine) {
        this.isModifyEngine = isModifyEngine;
    }

    public boolean getisModifyregister() {
        return isModifyregister;
    }

    public void setisModifyregister(boolean isModifyregister) {
        this.isModifyregister = isModifyregister;
    }


    public boolean getisModifyVfn() {
        return isModifyVfn;
    }

    public void setisModifyVfn(boolean isModifyVfn) {
        this.isModifyVfn = isModifyVfn;
    }

    public boolean getisModifyOwner() {
        return isModifyOwner;
    }

    public void setisModifyOwner(boolean isModifyOwner) {
        this.isModifyOwner = isModifyOwner;
    }

    /**
     * No case in getLimitItem touches this flag, so only setisModifyTotalmile changes it, and
     * unModifyTotalmileMsg stays null throughout.
     */
    public boolean getisModifyTotalmile() {
        return isModifyTotalmile;
    }

    public boolean getisModifyCarTypeName() {
        return isModifyCarTypeName;
    }


    public void setisModifyTotalmile(boolean isModifyTotalmile) {
        this.isModifyTotalmile = isModifyTotalmile;
    }

    /**
     * Cleared by a bxexpiretime entry in getLimitItem, which also fills the message returned by
     * getUnModifyInsureExpireTimeMsg.
     */
    public boolean getisModifyInsureExTime() {
        return isModifyInsureExpireTime;
    }

    public String getUnModifyInsureExpireTimeMsg() {
        return unModifyInsureExpireTimeMsg;
    }

    public boolean getisModifyGasNo() {
        return isModifyGasNo;
    }

    public String getUnModifyGasNoMsg() {
        return unModifyGasNoMsg;
    }

    public String getUnModifyPlateMsg() {
        return unModifyPlateMsg;
    }

    public String getUnModifyVinMsg() {
        return unModifyVinMsg;
    }

    public String getUnModifyEngineMsg() {
        return unModifyEngineMsg;
    }

    public String getUnModifyregisterMsg() {
        return unModifyregisterMsg;
    }

    public String getUnModifyVfnMsg() {
        return unModifyVfnMsg;
    }

    public String getUnModifyOwnerMsg() {
        return unModifyOwnerMsg;
    }

    public String getUnModifyTotalmileMsg() {
        return unModifyTotalmileMsg;
    }


    public String getUnModifyCarTypeNameMsg() {
        return unModifyCarTypeNameMsg;
    }

    /**
     * Returns the stored list itself, null when the JSON had no cannotmodify key; changes made to
     * it affect the next getLimitItem call.
     */
    public ArrayList<CannotModify> getCannotmodify() {
        return mCannotmodify;
    }

    /**
     * Raw value of cannotdeletecar, returned without being compared to CAN_NOT_BDELETE or
     * CAN_DELETE.
     */
    public String getcannotdeletecar() {
        return cannotdeletecar;
    }

    // 解析cannotmodify
    public void getLimitItem() {
        // Applies the restrictions onto the editability flags, so call it after parsing and before
        // reading any getisModify or getUnModify value. A null or empty list leaves every flag
        // true. Flags only move from true to false, so a repeated call changes nothing unless the
        // list changed. If two entries name the same field, the later entry's message wins.
        if (getCannotmodify() != null && getCannotmodify().size() != 0) {
            for (CannotModify item : getCannotmodify()) {
                // An entry with an empty field is skipped; later entries in the list are still
                // applied.
                if (MyTextUtils.isEmpty(item.field)) {
                    continue;
                } else {
                    // Matching uses String.equals and is case-sensitive; an unknown or differently
                    // spelled key matches no case and has no effect. Several keys equal the JSON
                    // names of the values they lock, such as register, bxexpiretime, mlast and
                    // gasno.
                    switch (item.field) {
                        case "plate":
                            isModifyPlate = false;
                            unModifyPlateMsg = item.message;
                            break;
                        case "vin":
                            isModifyVin = false;
                            unModifyVinMsg = item.message;
                            break;
                        case "engine":
                            isModifyEngine = false;
                            unModifyEngineMsg = item.message;
                            break;
                        case "register":
                            isModifyregister = false;
                            unModifyregisterMsg = item.message;
                            break;
                        case "vfn":
                            isModifyVfn = false;
                            unModifyVfnMsg = item.message;
                            break;
                        case "owner":
                            isModifyOwner = false;
                            unModifyOwnerMsg = item.message;
                            break;
                        // The path key clears the avatar flag isModifyCarAvatar and sets its hint.
                        case "path":
                            isModifyCarAvatar = false;
                            unModifyCarAvatarMsg = item.message;
                            break;
                        case "nickname":
                            isModifyCarName = false;
                            unModifyCarNameMsg = item.message;
                            break;
                        case "outline":
                            isModifyOutline = false;
                            unModifyOutlineMsg = item.message;
                            break;
                        // The model key locks the car type name, read back through
                        // getisModifyCarTypeName and getUnModifyCarTypeNameMsg.
                        case "model":
                            isModifyCarTypeName = false;
                            unModifyCarTypeNameMsg = item.message;
                            break;
                        case "insurance":
                            isModifyInsureCompany = false;
                            unModifyInsureCompanyMsg = item.message;
                            break;
                        case "bxcity":
                            isModifyInsureCity = false;
                            unModifyInsureCityMsg = item.message;
                            break;
                        case "bxexpiretime":
                            isModifyInsureExpireTime = false;
                            unModifyInsureExpireTimeMsg = item.message;
                            break;
                        case "bxlasttime":
                            isModifyInsureTime = false;
                            unModifyInsureTimeMsg = item.message;
                            break;
                        case "nsexpiretime":
                            isModifyAnnualExTime = false;
                            unModifyAnnualExTimeMsg = item.message;
                            break;
                        case "nslasttime":
                            isModifyLastAnnualTime = false;
                            unModifyAnnualLastTimeMsg = item.message;
                            break;
                        // mmile locks the interval mileage and mlast the recent maintenance
                        // mileage; swapping these cases would lock the wrong input.
                        case "mmile":
                            isModifyIntervalMile = false;
                            unModifyIntervalMileMsg = item.message;
                            break;
                        case "mlast":
                            isModifyRecentMile = false;
                            unModifyRecentMileMsg = item.message;
                            break;
                        case "lastmiletime":
                            isModifyRecentMileTime = false;
                            unModifyRecentMilTimeMsg = item.message;
                            break;
                        case "gasno":
                            isModifyGasNo = false;
                            unModifyGasNoMsg = item.message;
                            break;
                    }
                }
            }
        }
    }


}
