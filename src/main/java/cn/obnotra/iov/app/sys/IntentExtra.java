/*
 * Every screen-to-screen value the app passes in an Intent goes through this class: each constant
 * fixes the extra key string and each static method writes or reads one value under that key. The
 * class keeps no state of its own; every value lives in the Intent passed in. A getter therefore
 * sees only what a setter, or a direct putExtra with the same key, put on that same Intent before
 * it was delivered. Object values travel as Serializable and are cast back on read, so the writer
 * and reader must agree on the class. Primitive reads fall back to a default chosen per method
 * when the key is absent. A few keys are shared by several setter/getter pairs, and those pairs
 * cannot be mixed on one Intent.
 */
package cn.obnotra.iov.app.sys;

import android.content.Intent;

import cn.obnotra.iov.app.bean.CarRegisterBean;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.obnotra.iov.app.car.BreakRuleEntity;
import cn.obnotra.iov.app.car.BreakRulesCustomQueryChooseCityActivity;
import cn.obnotra.iov.app.car.CarEntity;
import cn.obnotra.iov.app.car.CarInfoTipsActivity;
import cn.obnotra.iov.app.car.CarRealTimeDynamicShareActivity;
import cn.obnotra.iov.app.car.condition.CarConditionScoreModel;
import cn.obnotra.iov.app.car.events.CarEventMapActivity;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.car.track.data.TrackInfo;
import cn.obnotra.iov.app.car.typechoose.CarModelBean;
import cn.obnotra.iov.app.chat.util.ChatType;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.CircleCarPermissionTemplate;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.content.MobileContact;
import cn.obnotra.iov.app.discovery.group.Label;
import cn.obnotra.iov.app.discovery.group.bean.AddressResult;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.share.data.BaseSendMessage;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.webapi.bean.CarPermission;
import cn.obnotra.iov.app.webapi.bean.MergeTrackData;
import cn.obnotra.iov.app.webapi.entity.DriveAction;
import cn.obnotra.iov.app.webapi.entity.PassPointResJo;
import cn.obnotra.iov.app.webapi.task.GetCarConditionDetailTask;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;
import cn.obnotra.iov.app.webapi.task.GetCarMessageConfigTask;
import cn.obnotra.iov.app.webapi.task.GetCarSecurityTask;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.webapi.task.GetGroupTeamMemberListTask;
import cn.obnotra.iov.app.webapi.task.GetRankingDetailTask;
import cn.obnotra.iov.app.webapi.task.GetUserRankingTask;
import cn.obnotra.iov.app.webapi.task.QueryBelongTask;
import cn.obnotra.iov.app.webapi.task.QueryCarBreakRuleTask;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.app.webview.ShareWebViewActivity;
import cn.obnotra.iov.app.webview.data.BaseDetailData;
import cn.obnotra.iov.app.webview.data.OfflineH5AppData;
import cn.obnotra.iov.app.webview.weburl.BaseWebUrl;

import com.google.zxing.client.android.data.DecodeResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 封装Intent的各种取值
 */
@SuppressWarnings({"unchecked", "SameParameterValue"})
public class IntentExtra {

    // setCarinfoList casts its List to Serializable under this key and getCarinfoList casts it
    // back, so the list passed in must be a Serializable implementation such as ArrayList.
    private static final String CARINFO_LIST = "carinfo_list";//需要疲劳驾驶车辆

    // Holds a String array; getGroupIds reads it with getStringArrayExtra, which returns null when
    // the key was never set.
    private static final String DRIVE_GROUP_IDS = "drive_group_ids";//勾选过的群id

    // getIsFriend reads this with a default of false, so an Intent without the flag is treated the
    // same as one that explicitly says false.
    private static final String IS_FRIEND = "isFriend";//是否是好友

    private static final String NICKNAME = "nickname";//好友昵称

    private static final String FRIEND_REMARK = "friendRemark";//好友备注

    // The helpers for this key are setCarNo and getCarNo, even though the constant and its value
    // say card; search for both names when tracing it.
    private static final String CARD_NO = "cardNo";

    // Read with a default of false, so only a sender that sets it explicitly to true changes the
    // receiver's behaviour.
    private static final String SHOULD_GO_HOME_AFTER_DEL_FRIEND = "shouldGoHomeAfterDelFriend";

    // Holds a List of GetGroupTeamMemberListTask.ResJO.Member; the setter casts the list to
    // Serializable, so it must be a serializable list implementation.
    private static final String TEAM_MEMBER_LIST = "team_member_list";//群成员

    // Holds a plain String written and read by the team-member header sign pair; it is null on the
    // receiving side when the sender did not set it.
    private static final String TEAM_MEMBER_HEADER_SIGN = "team_member_header_sign";//群成员头像照片标志 

    private static final String CAR_PLATE = "carPlate";

    // Public, so code outside these helpers can use it as the key directly; the value must be a
    // String because getAppId reads it with getStringExtra.
    public static final String APP_ID = "app_id";//车辆数据的应用id

    private static final String GROUP_NAME = "groupName";

    // Both merchant keys hold Strings and are read with getStringExtra, which gives null when
    // absent.
    private static final String MERCHANT_NAME = "merchantName";//微官网商家的名称

    private static final String MERCHANT_ID = "merchantId";// 微官网商家的id

    // The value text is "car_owner", while the helpers are named setCarOwnerTxt and
    // getCarOwnerTxt.
    private static final String CAR_OWNER_TXT = "car_owner";//车主信息

    private static final String CAR_FRAME_NO = "carFrameNo";//车架号

    private static final String CAR_ENGINES_NO = "carEnginesNo";//发动机号

    private static final String CAR_DRIVING_NO = "carDrivingNo";//行驶证档案编号

    private static final String CAR_PLATE_TYPE = "carPlateType";

    // Public key for a String car id; setCarId and getCarId go through it, and getStringExtra
    // returns null when it is missing.
    public static final String CAR_ID = "carId";


    //车辆注册请求失败页面显示内容
    private static final String REQUEST_MSG = "request_msg";

    // This key and the next one hold the name and description that go with the text under
    // REQUEST_MSG; each is a separate String extra.
    private static final String REQUEST_SERVICE_NAME = "request_service_name";
    private static final String REQUEST_SERVICE_DES = "request_service_des";

    // Holds a BaseSendMessage object, which must be Serializable for putExtra(String,
    // Serializable) to accept it.
    private static final String BASE_SEND_MESSAGE = "baseSendMessage";

    // Holds an ActivityJump value, written and read as Serializable.
    private static final String ACTIVITY_JUMP = "activityJump";

    // getIsPicText reads this with a default of true, the opposite of most boolean flags in this
    // class.
    private static final String IS_PIC_TEXT = "is_pic_text";

    // The day and month report keys hold two different nested report types from
    // MessageBody.ReceivedCntDriveReport, one per key.
    private static final String REPORT_DAY = "reportDay";

    private static final String REPORT_MONTH = "reportMonth";

    private static final String IS_FROM_CAR_CARD = "isFromCarCard";

    private static final String ACTIVITY_DESCRIPTION = "activity_description";

    // The value text is upper case, unlike most keys here; the key match is case-sensitive.
    private static final String RESULT_KEY_TEXT = "RESULT_KEY_TEXT";

    // Holds an OfflineH5AppData object read back with a cast in getXPData.
    private static final String WEB_VIEW_XP_DATA = "web_view_xp_data";
    
    // Holds a GetCarConditionTask.CommonItem written by setDetectionResultItem.
    private static final String DETECTION_RESULT_ITEM = "detection_result_item";

    // getMessageStatus reads this with a default of 0.
    private static final String MESSAGE_STATUS = "Message_Status";

    // Holds a String, although its name mentions a type.
    private static final String VALUE_NEW_MESSAGE_PUSH_TYPE = "value_new_message_push_type";

    // Holds a GetCarConditionTask.LicenseNormal object.
    private static final String LICENSE_NORMAL = "license_normal";

    private static final String DETECTION_TYPE = "detectionType";

    private static final String DETECTION_PARENT_TYPE = "detectionParentType";

    private static final String DETECTION_TITLE = "detectionTitle";

    private static final String DETECTION_DES = "detectionDes";

    // The value text is just "mobile"; setMobileNo and getMobileNo use it.
    private static final String MOBILE_NO = "mobile";//联系人的国内手机号
    // Holds a String read back unchanged by getVerify.
    private static final String VERIFY = "verify";

    // Holds the whole NoticeCrashIllegalOpenDoorData; the single item of that type uses the
    // separate key declared next.
    private static final String NOTICE_CRASH_ILLEGAL_OPEN_DOOR_DATA = "noticeCrashIllegalOpenDoorData";//钣金预警

    // Holds one NoticeCrashIllegalOpenDoorData.Item, kept apart from the whole record above so
    // both can ride on the same Intent.
    private static final String NOTICE_CRASH_ILLEGAL_OPEN_DOOR_ITEM_DATA
            = "noticeCrashIllegalOpenDoorItemData";
    // Holds a GetCarConditionTask.NoticeIllegalFireTowData object.
    private static final String NOTICE_ILLEGAL_FIRE_TOW_DATA =
            "noticeIllegalFireTowData";//违章拖车火警查看详情

    // The value text starts with an upper-case letter; it must match exactly on both sides.
    private static final String NOTICE_SAFE_AND_CARE_DRIVING_DATA =
            "NoticeSafeAndCareDrivingData"; //安全与驾驶保养预警的查看详情 attribute key

    // Holds a GetCarConditionTask.DealSecurityData object.
    private static final String DEAL_SECURITY_DATA = "DealSecurityData"; //拖车预警的查看详情 attribute key

    // Holds a GetCarConditionTask.IllegalFireTowCrashOpenDoorData object.
    private static final String DEAL_ILLEGAL_FIRE_TOW_CRASH_OPEN_DOOR_DATA
            = "DealIllegalFireTowCrashOpenDoorData"; //违章处理/钣金预警的查看详情 attribute key

    // Holds a GetCarConditionTask.NowAndLimitData object.
    private static final String NOW_AND_LIMIT_DATA = "nowAndLimitData";//OBD实时状态及预警值

    // Holds a GetCarConditionTask.DealAndNoticeFault object.
    private static final String CAR_CONDITION_FAULT = "carConditionFault";//故障预警及处理状态

    // Unlike the neighbouring condition keys, this one carries a plain String, not a task result
    // object.
    private static final String CAR_CONDITION_DEALANDNOTICE_FAULT_V435 =
            "carConditionDealAndNoticeFaultV435";//车况故障列表

    // Holds a GetCarConditionTask.LicenseAndInspectionData object, though the helpers are named
    // after break rules.
    private static final String CAR_CONDITION_BREAK_RULES = "carConditionBreakRules";//驾驶证及年检状态

    // Holds a GetCarConditionTask.NoticeObd object.
    private static final String NOTICE_OBD = "noticeObd";//OBD预警查看历史记录

    // Holds a GetCarConditionTask.NoticeSecurity object; the value text starts with an upper-case
    // letter.
    private static final String NOTICE_SECURITY = "NoticeSecurity";

    // Holds a GetCarConditionTask.NoticeViolationUntreatedData object.
    private static final String CAR_CONDITION_BREAK_RULES_NOTREAT = "carConditionBreakRulesNoTreat";//违法未处理

    // Public key for a BaseWebUrl object, read back with a cast by getWebUrlObj.
    public static final String URL_OBJ = "url_obj";

    // Shared by two pairs, one holding group Label lists and one holding user Label lists. The
    // casts are unchecked, so a mix-up only shows when an element is used.
    public static final String GROUP_LABELS = "group_labels";

    // Public int key; getPageFrom falls back to -1 when it is absent.
    public static final String PAGE_FROM = "page_from";

    // Holds a raw HashMap; every key and value inside must be Serializable for the Intent to be
    // written into a Parcel.
    private static final String SEARCH_CONDITION = "search_condition";

    // Public boolean key; getIsShowQuoteBtn defaults it to false.
    public static final String IS_SHOW_QUOTE_BTN = "is_show_quote_btn";

    public static final String IS_SHOW_ALL_VIEW = "is_show_all_view";

    private static final String CAR_TYPE_MATCH_BOX = "car_type_match_box";

    // Holds an int that getCarLicenseStatus reads with a default of 0.
    private static final String CAR_LICENSE_VERIFY_STATUS = "car_license_verify_status";

    private static final String IS_HAS_CAR_ID = "is_has_car_id";

    // Holds the String written by setCarInsuranceCompany and read by getCarInsuranceCompany.
    private static final String CAR_INSURANCE_COMPANY = "car_insurance_company";

    // Public int key; getCarReportType defaults it to 0.
    public static final String CAR_REPORT = "car_report";

    public static final String WINNER = "winner";

    public static final String CHAMPION_CID = "champion_cid";

    public static final String PK_ID = "pk_id";

    public static final String PKBATCH = "pkbatch";

    // FEN and TIME are generic key texts, "fen" and "time", used by the break-rule points and time
    // helpers.
    public static final String FEN = "fen";

    public static final String TIME = "time";

    // Holds a KartorMapLatLng, which must be Serializable to be stored this way.
    public static final String LOCATION = "location";

    // City code and city name are kept under two separate String keys.
    public static final String CITY_CODE = "city_code";

    public static final String CITY_NAME = "city_name";

    public static final String TOPIC_TYPE = "topic_type";

    public static final String TOPIC_ID = "topic_id";

    // The check snapshot, detail snapshot and snapshot time are three separate extras, so a
    // receiver may get any subset of them.
    private static final String CAR_CONDITION_CHECK_SNAPSHOT = "carConditionCheckSnapshot";

    private static final String CAR_CONDITION_DETAIL_SNAPSHOT = "carConditionDetailSnapshot";

    private static final String SNAPSHOT_TIME = "snapshotTime";

    // Holds a GetCarSecurityTask.ResJO.Result object.
    private static final String CAR_SECURITY = "carSecurity";

    // Holds a GetCarMessageConfigTask.ResJO.Result.Group.Switch object, though the constant name
    // says config.
    private static final String CAR_MESSAGE_CONFIG = "carMessageConfig";

    private static final String REPORTCONTENT = "reportcontent";

    private static final String CAR_SHAPE_URL = "car_shape_url";

    // Public key; no helper pair reads it.
    public static final String SHOW_SECONDARYMENU = "showSecondarymenu";

    private static final String DAY_REPORT_TIME = "day_report_time";

    // getLaunchType casts whatever is stored here to CarRealTimeDynamicShareActivity.StartType.
    private static final String LAUNCH_TYPE = "launchType"; //引导页启动类型

    // Read with a default of false, so the unlock mode applies unless the sender sets true.
    private static final String LOCK_PATTERN_SETTING_MODE = "settingMode";// 锁屏模式设置：true设置模式；false：解锁模式

    // getLockPatternStatus returns -1 when the sender did not set this.
    private static final String LOCK_PATTERN_STATUS = "gesture_pwd_status";// 该用户锁屏状态，关闭、开启。

    // getLockPatternErrorCount returns 0 when absent, the same value as an explicit zero count.
    private static final String LOCK_PATTERN_ERRORCOUNT = "gesture_error_count";// 锁屏错误次数

    private static final String PUSH_MESSAGE_TYPE = "pushMessageType";

    // The value text is "imageUrls" and holds one String; IMAGE_URL_LIST is a different key that
    // holds a String array.
    private static final String PICTURE_SHOW_URLS = "imageUrls";

    private static final String IS_START_MAP = "is_start_map";

    // Holds an ArrayList of PassPointResJo, which is Serializable as a list; each element must
    // also be Serializable.
    private static final String PASS_POINT_LIST_KEY = "pass_point_list_key";

    // getListPosition defaults to 0, so a missing position reads the same as the first item.
    private static final String LIST_POSITION = "list_position";

    // Defaults to false when read.
    private static final String DISMISS_LOCK_SCREEN = "dismiss_lock_screen";

    // setTrackType stores an int here, but getTrackType reads it through getSerializableExtra and
    // unboxes it.
    private static final String TRACK_TYPE = "track_type";

    // Constant with no helper pair; its value "webViewFrom" differs from WEB_VIEW_URL only in the
    // last word.
    private static final String WEB_VIEW_FROM = "webViewFrom";

    private static final String WEB_VIEW_URL = "webViewUrl";

    // TRACK_ID holds a String and is unrelated to TRACE_ID despite the similar names.
    private static final String TRACK_ID = "track_id";

    // getAdFromType defaults to 0 when absent.
    private static final String AD_FROM_TYPE = "ad_from_type";

    private static final String USER_ID = "userId";

    // Shared by three pairs. setShareType and setWebViewShareType store different enum types here,
    // and setCrashType stores an int, so only one of them may be used per Intent.
    private static final String SHARE_TYPE = "shareType";

    private static final String SHARE_ID = "shareId";

    private static final String SHARE_TIME = "shareTime";

    // Holds the share link as a String.
    private static final String SHARE_URL = "shareUrl";

    // The examination time and insure start time are longs read with a default of 0.
    private static final String EXAMINATION_TIME = "examinationTime";

    private static final String INSURE_START_TIME = "insureStartTime";

    // getMaintainMileage defaults to 0.
    private static final String MAINTAIN_MILEAGE = "maintainMileage";

    // Shared: setEventType stores a CarEventMapActivity.EventType enum while setTypeForImage
    // stores an int, so one Intent can carry only one of them.
    private static final String EVENT_TYPE = "eventType";

    // Event id and event count are both carried as Strings, not numbers.
    private static final String EVENT_ID = "eventId";

    private static final String EVENT_CNT = "eventCnt";

    // getEventStatus returns -1 when absent.
    private static final String EVENT_STATUS = "eventStatus";

    private static final String EVENT_TIME = "eventTime";

    private static final String EVENT_PLACE = "eventPlace";

    // getAdEventJumpType returns -1 when absent, while AD_URL_JUMP_MODE below holds a String.
    private static final String AD_EVENT_JUMP_TYPE = "ad_event_jump_type";

    private static final String AD_URL_JUMP_MODE = "ad_url_jump_mode";

    private static final String EVENT_CONTENT = "eventContent";

    // Holds a CarInfoTipsActivity.DrivingLicenseType enum; the value text is "driving_type".
    private static final String DRIVING_LICENSE_TYPE = "driving_type";

    // Holds a String, while the similarly named key with the _list suffix holds a list.
    private static final String PUBLIC_AUTHORIZATION_DETAIL = "public_authorization_detail";

    // Public String key for the name that setPublicName writes.
    public static final String PUBLIC_NAME = "public_name";

    // Holds a List of QueryCarBreakRuleTask break bodies; the setter casts the list to
    // Serializable.
    private static final String PUBLIC_BREAK_LIST = "public_break_list";

    // Holds a raw ArrayList read back as a plain Serializable, so the receiver must cast the
    // elements itself.
    private static final String PUBLIC_FAULT_CODE = "public_fault_code";

    // Public String key; PUBLIC_IDS below is a different key holding ids as a single String.
    public static final String PUBLIC_ID = "public_id";

    // Holds a raw ArrayList returned to the caller as a plain Serializable, uncast.
    private static final String PUBLIC_AUTHORIZATION_DETAIL_LIST = "public_authorization_detail_list";

    private static final String PUBLIC_SERVICE_ID = "public_service_id";

    private static final String PUBLIC_IDS = "public_ids";

    // getLocationOperate reads this with a default of true, so only an explicit false turns it
    // off.
    private static final String PUBLIC_LOCATION_IS_OPERATE = "public_location_is_operate";

    // Latitude and longitude are separate double extras; each getter returns -1 when its key is
    // absent.
    private static final String LOCATION_LATITUDE = "latitude";

    private static final String LOCATION_LONGITUDE = "longitude";

    // The value text is "locationType", but the helpers are named setPositionType and
    // getPositionType.
    private static final String LOCATION_TYPE = "locationType";

    // Plain "title" key, generic enough that another putExtra with the same text on the same
    // Intent would overwrite it.
    private static final String TITLE = "title";

    // Holds a TrackInfo object despite the key's name.
    private static final String TRACE_DOMAIN = "traceDomain";

    private static final String TRACE_ID = "traceId";

    // The value texts are just "endTime" and "startTime"; these two hold longs with a default of
    // 0.
    private static final String TRACE_END_TIME = "endTime";

    private static final String TRACE_START_TIME = "startTime";

    private static final String SEARCH_CONTENT = "searchContent";

    // The value text is lower case "searchtag".
    private static final String SEARCH_TAG = "searchtag";

    private static final String DISPLAY_NAME = "displayName";

    // Both getIsForResult (default false) and getRequestCode (default 0) return plain values;
    // nothing here ties them together.
    private static final String IS_FOR_RESULT = "isForResult";

    private static final String REQUEST_CODE = "requestCode";

    // The value text is "startType"; TYPE further down uses "start_type", a separate key.
    private static final String TRACK_LIST_START_TYPE = "startType";

    // The mileage values in this group are carried as Strings, not numbers.
    private static final String CAR_TOTAL_MILE = "carTotalMile";

    private static final String CAR_LAST_MILE = "carLastMile";

    // getDriveReportType defaults to 0.
    private static final String DRIVE_REPORT_TYPE = "driveReportType";

    private static final String CAR_INTERVAL_MILE = "carIntervalMile";

    // The value text is "carDeviceID", used by setDeviceId and getDeviceId.
    private static final String CAR_DEVICE_ID = "carDeviceID";

    // Holds a String read by getStartCarLicenseIntroActType.
    private static final String CAR_LICENSE_INTRO_TYPE = "car_license_intro_type"; //判断从哪个页面进入车型选择页面的类型

    // Holds a CircleCarPermissionTemplate; CAR_PERMISSION below holds a CarPermission object.
    private static final String CAR_PERMISSION_MODEL = "carPermissionModel";// 圈子里获取权限模板

    private static final String CAR_PERMISSION = "carPermission";// 圈子里获取权限列表
    private static final String BRAND_ID = "brandId";// 车型的品牌id
    private static final String BRAND_NAME = "brandName";// 车型的品牌name

    // The value text is "carAction" and holds a DriveAction object.
    private static final String CAR_ACTION = "carAction";

    // getUserInfoType returns -1 when absent.
    private static final String USER_INFO_TYPE = "infoType";//个人信息修改对应类型

    // Declared key with no helper pair.
    private static final String PASSWORD = "password";

    private static final String FRIEND_VALIDATION_DESCRIPTION = "friendValidationDescription";//好友验证内容

    private static final String MOBILE_CONTACT = "mobileContact";//手机联系人对象

    // Holds a CarRegisterBean object, cast back on read.
    private static final String CAR_REGISTER_BEAN = "carRegisterBean";//车辆注册页面需要的部分信息

    // The value text is "carBean" and holds a CarEntity read by getCarinfo.
    private static final String EVENT_CARINFO = "carBean";

    // The value text is "discovery".
    private static final String DISCOVERY_ID = "discovery";

    // getMobileBindType returns -1 when absent.
    private static final String BIND_MOBILE_TYPE = "bind_mobile_type";

    // Public int key; getBatchRemoveType defaults to 0.
    public static final String BATCH_REMOVE_TYPE = "batchremovetype";

    private static final String IS_START_POSITION_SHARE = "is_start_position_share";//开启位置共享


    // Holds a String despite the name.
    private static final String INFORM_TYPE = "informType";

    public static final String IS_SHARE_MODE = "isShareMode";

    // Separate from the public IS_SHARE_MODE key; this one is read by getIsShareType with a
    // default of false.
    private static final String IS_SHARE_TYPE = "is_share_type";

    // isOnlyInDriveModePage defaults to true when the sender omits it.
    private static final String ONLY_IN_DRIVE_MODE_PAGE = "only_in_drive_mode_page";//只在车生活页面有效的数据

    // Holds a GetCarConditionTask.CarNormal object.
    private static final String DETECTION_NORMAL_CARSAFE = "detection_normal_carsafe";

    // Holds GetCarConditionTask.CommonData.OBDData; COMMON_QUOTE_DATA below is a different key for
    // CommentQuoteData.
    private static final String COMMON_DATA = "common_data";

    public static final String COMMON_QUOTE_DATA = "common_quote_data";

    // Holds a BreakRulesCustomQueryChooseCityActivity.RequestType enum.
    private static final String REQUEST_MARK = "request_mark";

    public static final String IS_FROM_MY_COLLECTED = "is_from_my_collected";

    // Public key for a List of AddressResult, cast to Serializable by the setter.
    public static final String GROUP_ADDRESS_RESULT = "Group_Address_result";

    private static final String GROUP_REMARK = "group_remark";

    // Holds a GetGroupDetailTask.GroupInfo object.
    private static final String GROUP_INFO = "group_info";

    // Holds a zxing DecodeResult, which must be Serializable to be stored this way.
    private static final String DECODE_RESULT = "DecodeResult";

    private static final String CARLOOPER_LABEL = "carlooper_label";

    private static final String CARLOOPER_TITLE = "carlooper_title";

    // Public key; getBaseDetailData checks the stored type before returning it.
    public static final String BASE_DETAIL_DATA = "basedetaildata";

    public static final String IS_SHOW_SOFT_INPUT = "is_show_soft_input";// 加载Activity时是否弹出键盘

    private static final String ADDRESS = "address";

    private static final String IMAGE_URL_LIST = "image_url_list";

    // Holds a String read by getStatusType.
    private static final String STATUS_TYPE = "status_type";

    // The value text is "rankType", a String key; RANKING_DATA holds a ranking result object.
    private static final String RANK_TYPE = "rankType";

    // Start and end points are KartorMapLatLng objects under two separate keys.
    private static final String NAVI_START_LOC = "navi_start_loc";//导航起点

    private static final String NAVI_END_LOC = "navi_end_loc";//导航终点

    // getNaviSetAddrType returns -1 when absent.
    private static final String NAVI_SET_ADDR_TYPE = "navi_set_addr_type";//导航类型

    private static final String NAVI_ADDR_INFO = "navi_addr_info";//导航点信息

    private static final String NAVI_IS_FAVORITE = "navi_is_favor";//是否已收藏

    // Holds a NearInstructionEnum value.
    private static final String NAVI_NEAR_INSTRUCTION = "navi_near_instruction";//附近转换指令

    private static final String IS_NAVI_RELEVANT = "is_navi_relevant";//消息和导航相关

    private static final String IS_SCORE_TASK = "is_score_task";//消息是评分任务

    // Holds a GetUserRankingTask ranking result; RANKING_DETAIL_DATA below holds the detail result
    // type.
    private static final String RANKING_DATA = "rank_data";

    private static final String RANKING_DETAIL_DATA = "rank_detail_data";

    // Holds a MessageBody.CntCarReceivePkResult object.
    private static final String PK_RESULT = "pkResult";

    // getPorsonChatType defaults to false.
    private static final String PERSON_CHAT_TYPE = "person_chat_type";//是否是单聊

    // Holds a MessageBody.NewsCard object.
    private static final String NEWS_CARD_OBJ = "newsCardObj";

    // Defaults to false when read.
    private static final String IS_FROM_PUBLIC = "is_from_public";

    // Model, type, fuel and image-path values are all separate String extras.
    private static final String MODEL_NAME = "modelName";

    private static final String MODEL_ID = "modelId";

    private static final String TYPE_NAME = "typeName";

    private static final String TYPE_ID = "typeId";

    private static final String FUEL_TYPE = "fuelType";

    private static final String IMAGE_PATH = "imagePath";

    // Holds a CommonWebViewActivity.CommonWebviewHeaderController, which must be Serializable to
    // be stored this way.
    private static final String HEADER_CONTROLLER = "header_controller";

    // getViewStatus defaults to 0.
    private static final String VIEW_STATUS = "view_status";// 标记view显示状态

    // The value text is "brandortype"; getFilterCarBrandOrType returns -1 when absent.
    private static final String FILTER_BRAND_OR_TYPE = "brandortype";// 选车时的类型

    // Public boolean key; getIsMergeList defaults to false.
    public static final String IS_MERGE_LIST = "is_merge_list";//可以合并的日志头

    private static final String TRACK_NAME = "track_name";

    // The value text is "start_type", not "type"; setType and getType use it with a default of -1.
    private static final String TYPE = "start_type";

    // getPositionShareSwitch reads an int with a default of 0, not a boolean.
    private static final String POSITION_SHARE_SWITCH = "position_share_switch";

    // Holds a SuggestionResult object.
    private static final String SEARCH_SUGGESTION = "search_suggestion";

    private static final String CIRCLE_NAME = "circleName";

    private static final String GROUP_ID = "groupId";

    // Both public import-message keys have only setters here; the is-read value is an int and the
    // content is a String.
    public static final String CAR_IMPORT_MESSAGE_ISREAD = "car_import_message_is_read";

    public static final String CAR_IMPORT_MESSAGE_CONTENT = "car_import_message_content";

    // Holds a ChatType value read back with a cast.
    private static final String CHAT_TYPE = "chat_type";

    // The value text is "chatMessage" and holds a Message object.
    private static final String CHAT_MESSAGE = "chatMessage";

    private static final String MESSAGE_ID = "messageId";

    // GROUP_TYPE holds a String and GROUP_ROLE an int that defaults to -1.
    private static final String GROUP_TYPE = "groupType";

    private static final String GROUP_ROLE = "groupRole";

    // The three channel keys are spelled "chnnel" in both the constant and the value text; only
    // the id has a helper pair.
    public static final String CHNNEL_ID = "chnnelId";

    public static final String CHNNEL_NAME = "chnnelname";

    public static final String CHNNEL_PATH = "chnnelpath";

    // Public key with no helper pair here.
    public static final String CAR_JOURNEY_SHAPE_DATA = "car_journey_shape_data";

    // Public boolean key; getIsSelectCircle defaults to false.
    public static final String IS_SELECT_CIRCLE = "is_select_circle";//是否从圈子选择好友列表进入的页面

    // The value text is "groupmsg" and holds a String.
    public static final String GROUP_MSG = "groupmsg";

    // The value text is "display", though the helpers are named setShowType and getShowType and
    // store a String.
    public static final String IS_SHOW = "display";

    // Public String key read by getJumpFunId.
    public static final String JUMP_FUN_ID = "jump_fun_id";

    // Public boolean key; getIsBackMainRefresh defaults to false.
    public static final String IS_BACK_MAIN_URL_REFRESH = "is_back_main_url_refresh";

    // Holds a CarModelBean object.
    private static final String MODEL_DATA = "model_data";

    // Public int key; getExtenalShareType returns -1 when absent.
    public static final String EXTERNAL_SHARE_TYPE = "external_share_type";

    // Holds an ArrayList of CharSequence written and read with the typed CharSequence list calls,
    // not as Serializable.
    public static final String OUT_SHARE_PIC = "out_share_pic";

    // Read with a default of false, so syncing happens only when a sender sets true.
    public static final String IS_NEED_SYNC = "is_need_sync"; //是否需要从服务器同步数据

    // Holds an ArrayList of BreakRuleEntity; the value text is "preview_quote_date".
    private static final String PREVIEW_QUOTE_DATE = "preview_quote_date";

    // Public boolean key used by setIsBreakRule and getIsBreakRule, default false.
    public static final String BREAK_RULE_SEARCH = "break_rule_search";

    // Public String key for setSpan and getSpan.
    public static final String SPAN = "span";

    // Public key for a single BreakRuleEntity; PREVIEW_QUOTE_DATE carries a list of the same type.
    public static final String BREAK_RULE_ENTITY = "break_rule_entity";

    /**
     * 车轨迹分享--行车数据
     */
    public static final String DAY_REPORT_NOTIFY_DATA = "day_report_notify_data";

    // Read as a boolean with a default of false, despite the name.
    private static final String ADD_FRIEND_TYPE_FROM = "add_friend_type_from";

    // Holds a QueryBelongTask.QueryBelongResJo.Result object; the constant name mixes cases.
    private static final String Author_SERVER_RESULT = "author_server_result";

    // Declared key with no helper pair.
    private static final String CAR_TRACK_ID_LIST = "car_track_id_list";

    // Generic "content" key holding a String; any other putExtra("content", ...) on the same
    // Intent replaces it.
    private static final String CONTENT = "content";

    // These two are int values, not extra keys.
    public static final int EDIT_OF_VIEW = 4;

    public static final int GO_BIND_OF_VIEW = 5;

    // Same text as the literal that setForgetPwd and getForgetPwd use directly.
    public static final String FORGET_PWD = "forgetPwd";

    // Public boolean key; getIsShowBtn defaults to true.
    public static final String IS_SHOW_BTN = "is_show_btn";

    // Public key for a PageInfo object.
    public static final String PAGE_INFO = "pageInfo";

    // The value text is "merchanttopicdetaildata".
    public static final String TOPIC_DETAIL_DATA = "merchanttopicdetaildata";

    // Stores the CarEntity under the "carBean" key; CarEntity must be Serializable for this
    // putExtra overload to accept it.
    public static void setCarinfo(Intent intent, CarEntity carinfo) {
        intent.putExtra(EVENT_CARINFO, carinfo);
    }

    // Returns null explicitly when no car entity was set. Any other Serializable stored under
    // "carBean" would make the cast throw ClassCastException.
    public static CarEntity getCarinfo(Intent intent) {
        Serializable serializable = intent.getSerializableExtra(EVENT_CARINFO);
        if (serializable == null) {
            return null;
        }
        return (CarEntity) serializable;
    }

    // The method name spells channel in full, but the key constant is CHNNEL_ID.
    public static void setChannelId(Intent intent, String chnnelId) {
        intent.putExtra(CHNNEL_ID, chnnelId);
    }

    public static String getChannelId(Intent intent) {
        return intent.getStringExtra(CHNNEL_ID);
    }

    // Stores an int; getBatchRemoveType returns 0 for an Intent that never had it.
    public static void setBatchRemoveType(Intent intent, int batchRemoveType) {
        intent.putExtra(BATCH_REMOVE_TYPE, batchRemoveType);
    }

    public static int getBatchRemoveType(Intent intent) {
        return intent.getIntExtra(BATCH_REMOVE_TYPE, 0);
    }

    // A true value here is read back by getIsBreakRule; absence reads as false.
    public static void setIsBreakRule(Intent intent, boolean isBreakRule) {
        intent.putExtra(BREAK_RULE_SEARCH, isBreakRule);
    }

    public static boolean getIsBreakRule(Intent intent) {
        return intent.getBooleanExtra(BREAK_RULE_SEARCH, false);
    }

    // Pairs with getCarId below; the key is public, so other code may read it directly.
    public static void setCarId(Intent intent, String carId) {
        intent.putExtra(CAR_ID, carId);
    }

    // Uses the CharSequence-list overload, so the receiver must read it with
    // getCharSequenceArrayListExtra as getOutSharePicList does.
    public static void setOutSharePicList(Intent intent, ArrayList<CharSequence> list) {
        intent.putCharSequenceArrayListExtra(OUT_SHARE_PIC, list);
    }

    // Returns null when the list was never set.
    public static ArrayList<CharSequence> getOutSharePicList(Intent intent) {
        return intent.getCharSequenceArrayListExtra(OUT_SHARE_PIC);
    }

    // Stored as an int under a public key.
    public static void setCarImportMessageIsRead(Intent intent, int isReadValue) {
        intent.putExtra(CAR_IMPORT_MESSAGE_ISREAD, isReadValue);
    }

    public static void setCarImportMessageContent(Intent intent, String message) {
        intent.putExtra(CAR_IMPORT_MESSAGE_CONTENT, message);
    }

    public static String getCarId(Intent intent) {
        return intent.getStringExtra(CAR_ID);
    }

    // Stores an enum, which travels as Serializable; getTrackListStartType casts it back.
    public static void setTrackListStartType(Intent intent, TrackListActivity.StartType type) {
        intent.putExtra(TRACK_LIST_START_TYPE, type);
    }

    // Returns null when absent, since a cast of null succeeds.
    public static TrackListActivity.StartType getTrackListStartType(Intent intent) {
        return (TrackListActivity.StartType) intent.getSerializableExtra(TRACK_LIST_START_TYPE);
    }

    // The int is boxed to an Integer inside the extras bundle.
    public static void setTrackType(Intent intent, int type) {
        intent.putExtra(TRACK_TYPE, type);
    }

    // Reads the boxed Integer through getSerializableExtra and unboxes it, so the extra must be
    // present; a missing value unboxes from null and throws NullPointerException.
    public static int getTrackType(Intent intent) {
        return (Integer) intent.getSerializableExtra(TRACK_TYPE);
    }

    public static void setTrackId(Intent intent, String trackId) {
        intent.putExtra(TRACK_ID, trackId);
    }

    public static String getTrackId(Intent intent) {
        return intent.getStringExtra(TRACK_ID);
    }

    // Writes a ShareUtils.ShareType under SHARE_TYPE, the same key used by setWebViewShareType and
    // setCrashType.
    public static void setShareType(Intent intent, ShareUtils.ShareType type) {
        intent.putExtra(SHARE_TYPE, type);
    }

    // Casts to ShareUtils.ShareType; if the Intent was filled by setWebViewShareType or
    // setCrashType, the value under SHARE_TYPE is another type and the cast throws
    // ClassCastException.
    public static ShareUtils.ShareType getShareType(Intent intent) {
        return (ShareUtils.ShareType) intent.getSerializableExtra(SHARE_TYPE);
    }

    // Writes a ShareWebViewActivity.ShareType into the shared SHARE_TYPE slot, replacing any value
    // put there by the other two setters.
    public static void setWebViewShareType(Intent intent, ShareWebViewActivity.ShareType type) {
        intent.putExtra(SHARE_TYPE, type);
    }

    // Works only for Intents filled by setWebViewShareType; another type under SHARE_TYPE makes
    // the cast fail.
    public static ShareWebViewActivity.ShareType getWebViewShareType(Intent intent) {
        return (ShareWebViewActivity.ShareType) intent.getSerializableExtra(SHARE_TYPE);
    }

    public static void setShareId(Intent intent, String shareId) {
        intent.putExtra(SHARE_ID, shareId);
    }

    public static String getShareId(Intent intent) {
        return intent.getStringExtra(SHARE_ID);
    }

    // Stores an int in the shared SHARE_TYPE slot, so it replaces any enum a share setter put
    // there.
    public static void setCrashType(Intent intent, int crashType) {
        intent.putExtra(SHARE_TYPE, crashType);
    }

    // Returns -1 when absent. If SHARE_TYPE holds an enum instead, the Bundle finds a non-int
    // value and also returns the default -1 rather than throwing.
    public static int getCrashType(Intent intent) {
        return intent.getIntExtra(SHARE_TYPE, -1);
    }

    // Stores a long; getShareTime returns 0 when absent.
    public static void setShareTime(Intent intent, long shareTime) {
        intent.putExtra(SHARE_TIME, shareTime);
    }

    public static long getShareTime(Intent intent) {
        return intent.getLongExtra(SHARE_TIME, 0);
    }

    public static void setShareUrl(Intent intent, String shareUrl) {
        intent.putExtra(SHARE_URL, shareUrl);
    }

    public static String getShareUrl(Intent intent) {
        return intent.getStringExtra(SHARE_URL);
    }

    // Stores the trace start time under the key text "startTime".
    public static void setTraceStartTime(Intent intent, long time) {
        intent.putExtra(TRACE_START_TIME, time);
    }

    // Returns 0 when the start time was not set.
    public static long getTraceStartTime(Intent intent) {
        return intent.getLongExtra(TRACE_START_TIME, 0);
    }

    public static void setTraceEndTime(Intent intent, long time) {
        intent.putExtra(TRACE_END_TIME, time);
    }

    // Returns 0 when the end time was not set, so an unset end reads as time zero.
    public static long getTraceEndTime(Intent intent) {
        return intent.getLongExtra(TRACE_END_TIME, 0);
    }

    public static void setCarPlate(Intent intent, String carPlate) {
        intent.putExtra(CAR_PLATE, carPlate);
    }

    public static String getCarPlate(Intent intent) {
        return intent.getStringExtra(CAR_PLATE);
    }

    public static void setCarPlateType(Intent intent, int type) {
        intent.putExtra(CAR_PLATE_TYPE, type);
    }

    // Returns 0 when no plate type was sent.
    public static int getCarPlateType(Intent intent) {
        return intent.getIntExtra(CAR_PLATE_TYPE, 0);
    }

    public static void setDisplayName(Intent intent, String displayName) {
        intent.putExtra(DISPLAY_NAME, displayName);
    }

    public static String getDisplayName(Intent intent) {
        return intent.getStringExtra(DISPLAY_NAME);
    }

    // Stores the String under the "carDeviceID" key.
    public static void setDeviceId(Intent intent, String deviceId) {
        intent.putExtra(CAR_DEVICE_ID, deviceId);
    }

    public static String getDeviceId(Intent intent) {
        return intent.getStringExtra(CAR_DEVICE_ID);
    }

    public static void setGroupId(Intent intent, String groupId) {
        intent.putExtra(GROUP_ID, groupId);
    }

    // Returns null when no group id was sent.
    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    public static void setGroupName(Intent intent, String groupName) {
        intent.putExtra(GROUP_NAME, groupName);
    }

    public static String getGroupName(Intent intent) {
        return intent.getStringExtra(GROUP_NAME);
    }

    public static void setGroupType(Intent intent, String groupType) {
        intent.putExtra(GROUP_TYPE, groupType);
    }

    public static String getGroupType(Intent intent) {
        return intent.getStringExtra(GROUP_TYPE);
    }

    // Returns 0 when the day report time is missing.
    public static long getDayReportTime(Intent intent) {
        return intent.getLongExtra(DAY_REPORT_TIME, 0);
    }

    public static void setDayReportTime(Intent intent, long dayReportTime) {
        intent.putExtra(DAY_REPORT_TIME, dayReportTime);
    }

    // Returns -1 when absent, so a receiver can tell a missing role from role 0.
    public static int getGroupRole(Intent intent) {
        return intent.getIntExtra(GROUP_ROLE, -1);
    }

    public static void setGroupRole(Intent intent, int groupRole) {
        intent.putExtra(GROUP_ROLE, groupRole);
    }

    public static String getTraceId(Intent intent) {
        return intent.getStringExtra(TRACE_ID);
    }

    public static void setTraceId(Intent intent, String traceId) {
        intent.putExtra(TRACE_ID, traceId);
    }

    // Casts the Serializable under "traceDomain" to TrackInfo; returns null when absent.
    public static TrackInfo getTraceDomain(Intent intent) {
        return (TrackInfo) intent.getSerializableExtra(TRACE_DOMAIN);
    }

    /**
     * 设置轨迹类。
     */
    public static void setTraceDomain(Intent intent, TrackInfo traceDomain) {
        intent.putExtra(TRACE_DOMAIN, traceDomain);
    }

    public static void setMerchantName(Intent intent, String merchantName) {
        intent.putExtra(MERCHANT_NAME, merchantName);
    }

    public static String getMerchantName(Intent intent) {
        return intent.getStringExtra(MERCHANT_NAME);
    }

    public static void setMerchantId(Intent intent, String merchantId) {
        intent.putExtra(MERCHANT_ID, merchantId);
    }

    public static String getMerchantId(Intent intent) {
        return intent.getStringExtra(MERCHANT_ID);
    }

    // Stores the int under the "requestCode" extra; this does not itself start anything for a
    // result.
    public static void setRequestCode(Intent intent, int requestCode) {
        intent.putExtra(REQUEST_CODE, requestCode);
    }

    // Returns 0 when absent.
    public static int getRequestCode(Intent intent) {
        return intent.getIntExtra(REQUEST_CODE, 0);
    }

    public static void setIsForResult(Intent intent, boolean isForResult) {
        intent.putExtra(IS_FOR_RESULT, isForResult);
    }

    // Returns false when the sender did not set the flag.
    public static boolean getIsForResult(Intent intent) {
        return intent.getBooleanExtra(IS_FOR_RESULT, false);
    }

    // Mileage is carried as text; no parsing happens here.
    public static void setTotalMile(Intent intent, String totalMile) {
        intent.putExtra(CAR_TOTAL_MILE, totalMile);
    }

    public static String getTotalMile(Intent intent) {
        return intent.getStringExtra(CAR_TOTAL_MILE);
    }

    public static void setLastMile(Intent intent, String lastMile) {
        intent.putExtra(CAR_LAST_MILE, lastMile);
    }

    public static String getLastMile(Intent intent) {
        return intent.getStringExtra(CAR_LAST_MILE);
    }

    public static void setIntervalMile(Intent intent, String intervalMile) {
        intent.putExtra(CAR_INTERVAL_MILE, intervalMile);
    }

    public static String getIntervalMile(Intent intent) {
        return intent.getStringExtra(CAR_INTERVAL_MILE);
    }

    public static void setWebViewUrl(Intent intent, String webViewUrl) {
        intent.putExtra(WEB_VIEW_URL, webViewUrl);
    }

    public static String getWebViewUrl(Intent intent) {
        return intent.getStringExtra(WEB_VIEW_URL);
    }

    // Stores an int; getPushMessageType returns 0 when absent.
    public static void setPushMessageType(Intent intent, int type) {
        intent.putExtra(PUSH_MESSAGE_TYPE, type);
    }

    public static int getPushMessageType(Intent intent) {
        return intent.getIntExtra(PUSH_MESSAGE_TYPE, 0);
    }

    public static void setDismissLockScreen(Intent intent, boolean isDismissLockScreen) {
        intent.putExtra(DISMISS_LOCK_SCREEN, isDismissLockScreen);
    }

    // Returns false by default.
    public static boolean getIsDismissLockScreen(Intent intent) {
        return intent.getBooleanExtra(DISMISS_LOCK_SCREEN, false);
    }

    // OfflineH5AppData must be Serializable to be stored with this overload.
    public static void setXPData(Intent intent, OfflineH5AppData data) {
        intent.putExtra(WEB_VIEW_XP_DATA, data);
    }

    // Returns null when no offline H5 app data was sent.
    public static OfflineH5AppData getXPData(Intent intent) {
        return (OfflineH5AppData) intent.getSerializableExtra(WEB_VIEW_XP_DATA);
    }

    // Stored under the key text "mobile"; getMobileNo reads the same key.
    public static void setMobileNo(Intent intent, String mobileNo) {
        intent.putExtra(MOBILE_NO, mobileNo);
    }

    public static void setInformType(Intent intent, String informType) {
        intent.putExtra(INFORM_TYPE, informType);
    }

    public static String getInformType(Intent intent) {
        return intent.getStringExtra(INFORM_TYPE);
    }

    public static void setDiscoveryId(Intent intent, String discoveryId) {
        intent.putExtra(DISCOVERY_ID, discoveryId);
    }

    public static String getDiscoveryId(Intent intent) {
        return intent.getStringExtra(DISCOVERY_ID);
    }

    // Pairs with getReportcontent; both use the lower-case key "reportcontent".
    public static void setReportcontent(Intent intent, String reportcontent) {
        intent.putExtra(REPORTCONTENT, reportcontent);
    }

    public static String getReportcontent(Intent intent) {
        return intent.getStringExtra(REPORTCONTENT);
    }

    public static String getMobileNo(Intent intent) {
        return intent.getStringExtra(MOBILE_NO);
    }

    public static void setVerify(Intent intent, String verify) {
        intent.putExtra(VERIFY, verify);
    }

    public static String getVerify(Intent intent) {
        return intent.getStringExtra(VERIFY);
    }

    // Stores a long; getEventTime returns 0 when absent.
    public static void setEventTime(Intent intent, long time) {
        intent.putExtra(EVENT_TIME, time);
    }

    public static long getEventTime(Intent intent) {
        return intent.getLongExtra(EVENT_TIME, 0);
    }

    public static void setEventContent(Intent intent, String eventContent) {
        intent.putExtra(EVENT_CONTENT, eventContent);
    }

    public static String getEventContent(Intent intent) {
        return intent.getStringExtra(EVENT_CONTENT);
    }

    // Returns -1 when no status was sent.
    public static int getEventStatus(Intent intent) {
        return intent.getIntExtra(EVENT_STATUS, -1);
    }

    public static void setEventStatus(Intent intent, int status) {
        intent.putExtra(EVENT_STATUS, status);
    }

    public static void setEventId(Intent intent, String eventId) {
        intent.putExtra(EVENT_ID, eventId);
    }

    public static String getEventId(Intent intent) {
        return intent.getStringExtra(EVENT_ID);
    }

    // The count is carried as a String.
    public static void setEventCnt(Intent intent, String eventCnt) {
        intent.putExtra(EVENT_CNT, eventCnt);
    }

    public static String getEventCnt(Intent intent) {
        return intent.getStringExtra(EVENT_CNT);
    }

    // Writes the enum under EVENT_TYPE, the same key setTypeForImage uses for an int.
    public static void setEventType(Intent intent, CarEventMapActivity.EventType eventType) {
        intent.putExtra(EVENT_TYPE, eventType);
    }

    // Casts to CarEventMapActivity.EventType; an Integer written by setTypeForImage under the same
    // key would make this cast throw ClassCastException.
    public static CarEventMapActivity.EventType getEventType(Intent intent) {
        return (CarEventMapActivity.EventType) intent.getSerializableExtra(EVENT_TYPE);
    }

    public static void setMaintainMileage(Intent intent, int mileage) {
        intent.putExtra(MAINTAIN_MILEAGE, mileage);
    }

    // Returns 0 when absent.
    public static int getMaintainMileage(Intent intent) {
        return intent.getIntExtra(MAINTAIN_MILEAGE, 0);
    }

    // Returns 0 when the insurance start time is missing.
    public static long getInsureStartTime(Intent intent) {
        return intent.getLongExtra(INSURE_START_TIME, 0);
    }

    public static void setInsureStartTime(Intent intent, long time) {
        intent.putExtra(INSURE_START_TIME, time);
    }

    // Returns 0 when absent.
    public static long getExaminationTime(Intent intent) {
        return intent.getLongExtra(EXAMINATION_TIME, 0);
    }

    public static void setExaminationTime(Intent intent, long time) {
        intent.putExtra(EXAMINATION_TIME, time);
    }

    // Stores the enum under the key text "driving_type"; getDrivingLicenseType casts it back.
    public static void setDrivingLicenseType(Intent intent, CarInfoTipsActivity.DrivingLicenseType
            type) {
        intent.putExtra(DRIVING_LICENSE_TYPE, type);
    }

    // Returns null when absent.
    public static String getPublicId(Intent intent) {
        return intent.getStringExtra(PUBLIC_ID);
    }

    public static void setPublicId(Intent intent, String id) {
        intent.putExtra(PUBLIC_ID, id);
    }

    public static String getPublicName(Intent intent) {
        return intent.getStringExtra(PUBLIC_NAME);
    }

    public static void setPublicName(Intent intent, String name) {
        intent.putExtra(PUBLIC_NAME, name);
    }

    // Stores several public ids as one String; any splitting is left to the reader.
    public static void setPublicIds(Intent intent, String ids) {
        intent.putExtra(PUBLIC_IDS, ids);
    }

    public static String getPublicIds(Intent intent) {
        return intent.getStringExtra(PUBLIC_IDS);
    }

    public static String getPublicServiceId(Intent intent) {
        return intent.getStringExtra(PUBLIC_SERVICE_ID);
    }

    public static void setPublicServiceId(Intent intent, String id) {
        intent.putExtra(PUBLIC_SERVICE_ID, id);
    }

    // Casts the Serializable under "driving_type"; returns null when absent.
    public static CarInfoTipsActivity.DrivingLicenseType getDrivingLicenseType(Intent intent) {
        return (CarInfoTipsActivity.DrivingLicenseType) intent.getSerializableExtra
                (DRIVING_LICENSE_TYPE);
    }

    public static void setTitle(Intent intent, String title) {
        intent.putExtra(TITLE, title);
    }

    public static String getTitle(Intent intent) {
        return intent.getStringExtra(TITLE);
    }

    // Stores the flag under PUBLIC_LOCATION_IS_OPERATE.
    public static void setLocationOperate(Intent intent, boolean
            isLocationOperate) {
        intent.putExtra(PUBLIC_LOCATION_IS_OPERATE, isLocationOperate);
    }

    // Defaults to true, so a sender that omits the flag gets the same result as one that sets it
    // to true.
    public static boolean getLocationOperate(Intent intent) {
        return intent.getBooleanExtra(PUBLIC_LOCATION_IS_OPERATE, true);
    }

    // Stores the int under the key text "locationType".
    public static void setPositionType(Intent intent, int type) {
        intent.putExtra(LOCATION_TYPE, type);
    }

    // Returns -1 when absent.
    public static int getPositionType(Intent intent) {
        return intent.getIntExtra(LOCATION_TYPE, -1);
    }

    // Stores a double under the key text "latitude".
    public static void setPositionLat(Intent intent, double lat) {
        intent.putExtra(LOCATION_LATITUDE, lat);
    }

    // Returns -1 when absent; since -1.0 is also a valid latitude, an explicit -1 and a missing
    // value read the same.
    public static double getPositionLat(Intent intent) {
        return intent.getDoubleExtra(LOCATION_LATITUDE, -1);
    }

    public static void setPositionLng(Intent intent, double lng) {
        intent.putExtra(LOCATION_LONGITUDE, lng);
    }

    // Returns -1 when absent, with the same overlap as latitude: -1.0 is a valid longitude.
    public static double getPositionLng(Intent intent) {
        return intent.getDoubleExtra(LOCATION_LONGITUDE, -1);
    }

    // Casts the List to Serializable, so the caller must pass a serializable list such as
    // ArrayList, or the cast throws ClassCastException at once.
    public static void setPublicBreak(Intent intent, List<QueryCarBreakRuleTask.ResJO.Result
            .BreakBody> body) {
        intent.putExtra(PUBLIC_BREAK_LIST, (Serializable) body);
    }

    // Unchecked cast; returns null when absent, and a list of another element type only fails when
    // an element is used.
    public static List<QueryCarBreakRuleTask.ResJO.Result.BreakBody> getPublicBreak(Intent intent) {
        return (List<QueryCarBreakRuleTask.ResJO.Result.BreakBody>) intent.getSerializableExtra
                (PUBLIC_BREAK_LIST);
    }

    // Takes a raw ArrayList. Each element must be Serializable for the Intent to be written into a
    // Parcel when it is delivered.
    public static void setPublicAuthorizationDetailList(Intent intent, ArrayList bodyListJo) {
        intent.putExtra(PUBLIC_AUTHORIZATION_DETAIL_LIST, bodyListJo);
    }

    // Returns the value uncast, so the caller decides which list type to cast it to.
    public static Serializable getPublicAuthorizationDetailList(Intent intent) {
        return intent.getSerializableExtra(PUBLIC_AUTHORIZATION_DETAIL_LIST);
    }

    // Raw ArrayList; the same element rule as the authorization detail list applies.
    public static void setPublicFaultCodeList(Intent intent, ArrayList entityclass) {
        intent.putExtra(PUBLIC_FAULT_CODE, entityclass);
    }

    // Returned as plain Serializable, null when absent.
    public static Serializable getPublicFaultCodeList(Intent intent) {
        return intent.getSerializableExtra(PUBLIC_FAULT_CODE);
    }

    public static void setIsStartMap(Intent intent, boolean isStartMap) {
        intent.putExtra(IS_START_MAP, isStartMap);
    }

    // Returns false when the flag was not set.
    public static boolean getIsStartMap(Intent intent) {
        return intent.getBooleanExtra(IS_START_MAP, false);
    }

    public static void setSearchContent(Intent intent, String searchContent) {
        intent.putExtra(SEARCH_CONTENT, searchContent);
    }

    public static String getSearchContent(Intent intent) {
        return intent.getStringExtra(SEARCH_CONTENT);
    }

    // Stores a String under the key text "display", despite the method name.
    public static void setShowType(Intent intent, String isShow) {
        intent.putExtra(IS_SHOW, isShow);
    }

    public static String getShowType(Intent intent) {
        return intent.getStringExtra(IS_SHOW);
    }

    public static void setSearchTag(Intent intent, String searchTag) {
        intent.putExtra(SEARCH_TAG, searchTag);
    }

    public static String getSearchTag(Intent intent) {
        return intent.getStringExtra(SEARCH_TAG);
    }

    // Stores an int; getDriveReportType returns 0 when absent.
    public static void setDriveReportType(Intent intent, int type) {
        intent.putExtra(DRIVE_REPORT_TYPE, type);
    }

    public static int getDriveReportType(Intent intent) {
        return intent.getIntExtra(DRIVE_REPORT_TYPE, 0);
    }

    // Stores the boolean; getIsFriend returns false when it is missing.
    public static void setIsFriend(Intent intent, boolean isFriend) {
        intent.putExtra(IS_FRIEND, isFriend);
    }

    public static boolean getIsFriend(Intent intent) {
        return intent.getBooleanExtra(IS_FRIEND, false);
    }

    public static void setIsFromPublic(Intent intent, boolean isFromPublic) {
        intent.putExtra(IS_FROM_PUBLIC, isFromPublic);
    }

    public static boolean getIsFromPublic(Intent intent) {
        return intent.getBooleanExtra(IS_FROM_PUBLIC, false);
    }

    // Stored as a boolean that the receiver reads with a default of false.
    public static void setShouldGoHomeAfterDelFriend(Intent intent, boolean shouldGoHome) {
        intent.putExtra(SHOULD_GO_HOME_AFTER_DEL_FRIEND, shouldGoHome);
    }

    public static boolean getShouldGoHomeAfterDelFriend(Intent intent) {
        return intent.getBooleanExtra(SHOULD_GO_HOME_AFTER_DEL_FRIEND, false);
    }

    // IS_SELECT_CIRCLE is public, so this flag may also be read by key directly.
    public static void setIsSelectCircle(Intent intent, boolean isSelect) {
        intent.putExtra(IS_SELECT_CIRCLE, isSelect);
    }

    public static boolean getIsSelectCircle(Intent intent) {
        return intent.getBooleanExtra(IS_SELECT_CIRCLE, false);
    }

    public static void setMessageId(Intent intent, String messageId) {
        intent.putExtra(MESSAGE_ID, messageId);
    }

    public static String getMessageId(Intent intent) {
        return intent.getStringExtra(MESSAGE_ID);
    }

    // Named put rather than set, but it works like every other setter here; ChatType travels as
    // Serializable.
    public static void putChatType(Intent intent, ChatType type) {
        intent.putExtra(CHAT_TYPE, type);
    }

    // Returns null when absent; any non-ChatType value under "chat_type" throws
    // ClassCastException.
    public static ChatType getChatType(Intent intent) {
        return (ChatType) intent.getSerializableExtra(CHAT_TYPE);
    }

    public static String getRankType(Intent intent) {
        return intent.getStringExtra(RANK_TYPE);
    }

    public static void setRankType(Intent intent, String rankType) {
        intent.putExtra(RANK_TYPE, rankType);
    }

    // Returns null when no user id was sent.
    public static String getUserId(Intent intent) {
        return intent.getStringExtra(USER_ID);
    }

    public static void setUserId(Intent intent, String userId) {
        intent.putExtra(USER_ID, userId);
    }

    public static void setFriendRemark(Intent intent, String friendRemark) {
        intent.putExtra(FRIEND_REMARK, friendRemark);
    }

    public static String getFriendRemark(Intent intent) {
        return intent.getStringExtra(FRIEND_REMARK);
    }

    // Casts the ranking object under "rank_data"; returns null when absent.
    public static GetUserRankingTask.ResJO.RankingResult getRankResult(Intent intent) {
        return (GetUserRankingTask.ResJO.RankingResult) intent.getSerializableExtra(RANKING_DATA);
    }

    // RankingResult must be Serializable for this overload.
    public static void setRankResult(Intent intent, GetUserRankingTask.ResJO.RankingResult rankingResult) {
        intent.putExtra(RANKING_DATA, rankingResult);
    }

    // Writes the detail result under its own key, so it can sit next to a summary from
    // setRankResult.
    public static void setRankDetailResult(Intent intent, GetRankingDetailTask.ResJO
            .RankingDetailResult rankingResult) {
        intent.putExtra(RANKING_DETAIL_DATA, rankingResult);
    }

    // Returns null when no detail result was sent.
    public static GetRankingDetailTask.ResJO.RankingDetailResult getRankDetailResult(Intent
                                                                                             intent) {
        return (GetRankingDetailTask.ResJO.RankingDetailResult) intent.getSerializableExtra
                (RANKING_DETAIL_DATA);
    }

    // The result object must be Serializable.
    public static void setPkResult(Intent intent, MessageBody.CntCarReceivePkResult pkResult) {
        intent.putExtra(PK_RESULT, pkResult);
    }

    public static MessageBody.CntCarReceivePkResult getPkResult(Intent intent) {
        return (MessageBody.CntCarReceivePkResult) intent.getSerializableExtra(PK_RESULT);
    }

    // Reads the literal "forgetPwd", the same text as FORGET_PWD; renaming one without the other
    // splits the key. Defaults to false.
    public static boolean getForgetPwd(Intent intent) {
        return intent.getBooleanExtra("forgetPwd", false);
    }

    // Writes the literal "forgetPwd", matching getForgetPwd above.
    public static void setForgetPwd(Intent intent, boolean isForget) {
        intent.putExtra("forgetPwd", isForget);
    }

    // Returns false by default.
    public static boolean getIsMergeList(Intent intent) {
        return intent.getBooleanExtra(IS_MERGE_LIST, false);
    }

    public static void setIsMergeList(Intent intent, boolean isMergeList) {
        intent.putExtra(IS_MERGE_LIST, isMergeList);
    }

    // Writes under CARD_NO, whose value is "cardNo".
    public static void setCarNo(Intent intent, String cardNo) {
        intent.putExtra(CARD_NO, cardNo);
    }

    public static String getCarNo(Intent intent) {
        return intent.getStringExtra(CARD_NO);
    }

    public static void setMobileBindType(Intent intent, int bindType) {
        intent.putExtra(BIND_MOBILE_TYPE, bindType);
    }

    // Returns -1 when absent.
    public static int getMobileBindType(Intent intent) {
        return intent.getIntExtra(BIND_MOBILE_TYPE, -1);
    }

    // MobileContact must be Serializable to be stored this way.
    public static void setMobileContact(Intent intent, MobileContact mobileContact) {
        intent.putExtra(MOBILE_CONTACT, mobileContact);
    }

    // Returns null when no contact was sent.
    public static MobileContact getMobileContact(Intent intent) {
        return (MobileContact) intent.getSerializableExtra(MOBILE_CONTACT);
    }

    // CarRegisterBean must be Serializable.
    public static void setCarRegisterBean(Intent intent, CarRegisterBean carRegisterBean) {
        intent.putExtra(CAR_REGISTER_BEAN, carRegisterBean);
    }

    // Returns null when absent.
    public static CarRegisterBean getCarRegisterBean(Intent intent) {
        return (CarRegisterBean) intent.getSerializableExtra(CAR_REGISTER_BEAN);
    }

    public static void setFriendValidationDescription(Intent intent,
                                                      String friendValidationDescription) {
        intent.putExtra(FRIEND_VALIDATION_DESCRIPTION, friendValidationDescription);
    }

    public static String getFriendValidationDescription(Intent intent) {
        return intent.getStringExtra(FRIEND_VALIDATION_DESCRIPTION);
    }

    public static void setUserInfoType(Intent intent, int userInfoType) {
        intent.putExtra(USER_INFO_TYPE, userInfoType);
    }

    // Returns -1 when absent.
    public static int getUserInfoType(Intent intent) {
        return intent.getIntExtra(USER_INFO_TYPE, -1);
    }

    // Stores the DriveAction under the key text "carAction".
    public static void setDriveAction(Intent intent, DriveAction driveAction) {
        intent.putExtra(CAR_ACTION, driveAction);
    }

    // Returns null when absent.
    public static DriveAction getDriveAction(Intent intent) {
        return (DriveAction) intent.getSerializableExtra(CAR_ACTION);
    }

    // The circle permission list object and the permission template travel under separate keys.
    public static void setCarPermission(Intent intent, CarPermission carPermission) {
        intent.putExtra(CAR_PERMISSION, carPermission);
    }

    public static CarPermission getCarPermission(Intent intent) {
        return (CarPermission) intent.getSerializableExtra(CAR_PERMISSION);
    }

    // CircleCarPermissionTemplate must be Serializable.
    public static void setCarPermissionModel(Intent intent, CircleCarPermissionTemplate carPermissionModel) {
        intent.putExtra(CAR_PERMISSION_MODEL, carPermissionModel);
    }

    public static CircleCarPermissionTemplate getCarPermissionModel(Intent intent) {
        return (CircleCarPermissionTemplate) intent.getSerializableExtra(CAR_PERMISSION_MODEL);
    }

    // Stores a GetCarSecurityTask result object.
    public static void setCarSecurity(Intent intent, GetCarSecurityTask.ResJO.Result carSecurity) {
        intent.putExtra(CAR_SECURITY, carSecurity);
    }

    public static GetCarSecurityTask.ResJO.Result getCarSecurity(Intent intent) {
        return (GetCarSecurityTask.ResJO.Result) intent.getSerializableExtra(CAR_SECURITY);
    }

    // Stores the switch object under CAR_MESSAGE_CONFIG.
    public static void setCarMsgSwitch(Intent intent, GetCarMessageConfigTask.ResJO.Result.Group.Switch
            carMessageConfig) {
        intent.putExtra(CAR_MESSAGE_CONFIG, carMessageConfig);
    }

    // Returns null when absent.
    public static GetCarMessageConfigTask.ResJO.Result.Group.Switch getCarMsgSwitch(Intent intent) {
        return (GetCarMessageConfigTask.ResJO.Result.Group.Switch) intent.getSerializableExtra
                (CAR_MESSAGE_CONFIG);
    }

    // Stores the score model under the check-snapshot key.
    public static void setConditionCheck(Intent intent, CarConditionScoreModel carConditionModel) {
        intent.putExtra(CAR_CONDITION_CHECK_SNAPSHOT, carConditionModel);
    }

    public static CarConditionScoreModel getConditionCheck(Intent intent) {
        return (CarConditionScoreModel) intent.getSerializableExtra(CAR_CONDITION_CHECK_SNAPSHOT);
    }

    // Stores the condition detail under a key separate from the check snapshot.
    public static void setConditionDetail(Intent intent, GetCarConditionDetailTask.ResJO.Result carConditionDetail) {
        intent.putExtra(CAR_CONDITION_DETAIL_SNAPSHOT, carConditionDetail);
    }

    public static GetCarConditionDetailTask.ResJO.Result getConditionDetail(Intent intent) {
        return (GetCarConditionDetailTask.ResJO.Result) intent.getSerializableExtra(CAR_CONDITION_DETAIL_SNAPSHOT);
    }

    // Stores a long; getSnapshotTime returns 0 when absent.
    public static void setSnapshotTime(Intent intent, long snapshotTime) {
        intent.putExtra(SNAPSHOT_TIME, snapshotTime);
    }

    public static long getSnapshotTime(Intent intent) {
        return intent.getLongExtra(SNAPSHOT_TIME, 0);
    }

    public static void setCarShapeUrl(Intent intent, String carShapeUrl) {
        intent.putExtra(CAR_SHAPE_URL, carShapeUrl);
    }

    public static String getCarShapeUrl(Intent intent) {
        return intent.getStringExtra(CAR_SHAPE_URL);
    }

    // True selects the setting mode described on the key; omitting it reads as false.
    public static void setLockPatternSettingMode(Intent intent, boolean settingMode) {
        intent.putExtra(LOCK_PATTERN_SETTING_MODE, settingMode);
    }

    public static boolean getLockPatternSettingMode(Intent intent) {
        return intent.getBooleanExtra(LOCK_PATTERN_SETTING_MODE, false);
    }

    public static void setLockPatternStatus(Intent intent, int status) {
        intent.putExtra(LOCK_PATTERN_STATUS, status);
    }

    // Returns -1 when the status was not sent.
    public static int getLockPatternStatus(Intent intent) {
        return intent.getIntExtra(LOCK_PATTERN_STATUS, -1);
    }

    public static void setLockPatternErrorCount(Intent intent, int errorCount) {
        intent.putExtra(LOCK_PATTERN_ERRORCOUNT, errorCount);
    }

    // Returns 0 when absent.
    public static int getLockPatternErrorCount(Intent intent) {
        return intent.getIntExtra(LOCK_PATTERN_ERRORCOUNT, 0);
    }

    // Holds all URLs as one String under "imageUrls"; it does not split them.
    public static void setPictureShowUrls(Intent intent, String urls) {
        intent.putExtra(PICTURE_SHOW_URLS, urls);
    }

    public static String getPictureShowUrls(Intent intent) {
        return intent.getStringExtra(PICTURE_SHOW_URLS);
    }

    public static void setCircleName(Intent intent, String name) {
        intent.putExtra(CIRCLE_NAME, name);
    }

    public static String getCircleName(Intent intent) {
        return intent.getStringExtra(CIRCLE_NAME);
    }

    public static void setAddress(Intent intent, String address) {
        intent.putExtra(ADDRESS, address);
    }

    public static String getAddress(Intent intent) {
        return intent.getStringExtra(ADDRESS);
    }

    // Stores a String array under IMAGE_URL_LIST, separate from the single-String "imageUrls" key.
    public static void setImageUrlList(Intent intent, String[] urlList) {
        intent.putExtra(IMAGE_URL_LIST, urlList);
    }

    // Returns null when absent.
    public static String[] getImageUrlList(Intent intent) {
        return intent.getStringArrayExtra(IMAGE_URL_LIST);
    }

    public static void setPublicAuthorizationDetail(Intent intent, String detail) {
        intent.putExtra(PUBLIC_AUTHORIZATION_DETAIL, detail);
    }

    public static String getPublicAuthorizationDetail(Intent intent) {
        return intent.getStringExtra(PUBLIC_AUTHORIZATION_DETAIL);
    }

    // Writes under the generic "content" key.
    public static void setContent(Intent intent, String content) {
        intent.putExtra(CONTENT, content);
    }

    public static String getContent(Intent intent) {
        return intent.getStringExtra(CONTENT);
    }

    // Stores the message text; the service name and description go under their own keys.
    public static void setRequestMsg(Intent intent, String requestMsg) {
        intent.putExtra(REQUEST_MSG, requestMsg);
    }

    public static String getRequestMsg(Intent intent) {
        return intent.getStringExtra(REQUEST_MSG);
    }

    public static void setRequestServiceName(Intent intent, String serviceName) {
        intent.putExtra(REQUEST_SERVICE_NAME, serviceName);
    }

    public static String getRequestServiceName(Intent intent) {
        return intent.getStringExtra(REQUEST_SERVICE_NAME);
    }

    public static void setRequestServiceDes(Intent intent, String serviceDes) {
        intent.putExtra(REQUEST_SERVICE_DES, serviceDes);
    }

    public static String getRequestServiceDes(Intent intent) {
        return intent.getStringExtra(REQUEST_SERVICE_DES);
    }

    // BaseSendMessage must be Serializable.
    public static void setBaseSendMessage(Intent intent, BaseSendMessage baseSendMessage) {
        intent.putExtra(BASE_SEND_MESSAGE, baseSendMessage);
    }

    // Returns null when absent.
    public static BaseSendMessage getBaseSendMessage(Intent intent) {
        return (BaseSendMessage) intent.getSerializableExtra(BASE_SEND_MESSAGE);
    }

    public static void setIsPicText(Intent intent, boolean isPicText) {
        intent.putExtra(IS_PIC_TEXT, isPicText);
    }

    // Defaults to true, unlike most flags here, so only an explicit false turns the picture-text
    // mode off.
    public static boolean getIsPicText(Intent intent) {
        return intent.getBooleanExtra(IS_PIC_TEXT, true);
    }

    // ActivityJump must be Serializable for this overload.
    public static void setActivityJump(Intent intent, ActivityJump activityJump) {
        intent.putExtra(ACTIVITY_JUMP, activityJump);
    }

    // Returns null when no jump object was sent.
    public static ActivityJump getActivityJump(Intent intent) {
        return (ActivityJump) intent.getSerializableExtra(ACTIVITY_JUMP);
    }

    // Stores a Message under the key text "chatMessage".
    public static void setChatMessage(Intent intent, Message chatMessage) {
        intent.putExtra(CHAT_MESSAGE, chatMessage);
    }

    public static Message getChatMessage(Intent intent) {
        return (Message) intent.getSerializableExtra(CHAT_MESSAGE);
    }

    // Stores yesterday's report object under REPORT_DAY.
    public static void setReportDay(Intent intent, MessageBody.ReceivedCntDriveReport
            .YesterdayReport yesterdayReport) {
        intent.putExtra(REPORT_DAY, yesterdayReport);
    }

    // Returns null when absent.
    public static MessageBody.ReceivedCntDriveReport.YesterdayReport getReportDay(Intent intent) {
        return (MessageBody.ReceivedCntDriveReport.YesterdayReport) intent.getSerializableExtra
                (REPORT_DAY);
    }

    // Stores last month's report object under REPORT_MONTH, so a day and a month report can travel
    // together.
    public static void setReportMonth(Intent intent, MessageBody.ReceivedCntDriveReport
            .LastmonthReport lastmonthReport) {
        intent.putExtra(REPORT_MONTH, lastmonthReport);
    }

    public static MessageBody.ReceivedCntDriveReport.LastmonthReport getReportMonth(Intent intent) {
        return (MessageBody.ReceivedCntDriveReport.LastmonthReport) intent.getSerializableExtra
                (REPORT_MONTH);
    }

    public static void setActivityDescription(Intent intent, String activityDescription) {
        intent.putExtra(ACTIVITY_DESCRIPTION, activityDescription);
    }

    public static String getActivityDescription(Intent intent) {
        return intent.getStringExtra(ACTIVITY_DESCRIPTION);
    }

    // Stores the flag; getIsFromCarCard returns false when it is missing.
    public static void setIsFromCarCard(Intent intent, boolean isFromCarCard) {
        intent.putExtra(IS_FROM_CAR_CARD, isFromCarCard);
    }

    public static boolean getIsFromCarCard(Intent intent) {
        return intent.getBooleanExtra(IS_FROM_CAR_CARD, false);
    }

    // Stores the text under the upper-case key "RESULT_KEY_TEXT".
    public static void setKeyText(Intent intent, String keyText) {
        intent.putExtra(RESULT_KEY_TEXT, keyText);
    }

    public static String getKeyText(Intent intent) {
        return intent.getStringExtra(RESULT_KEY_TEXT);
    }

    // NewsCard must be Serializable.
    public static void setNewsCardObj(Intent intent, MessageBody.NewsCard newsCard) {
        intent.putExtra(NEWS_CARD_OBJ, newsCard);
    }

    public static MessageBody.NewsCard getNewsCardObj(Intent intent) {
        return (MessageBody.NewsCard) intent.getSerializableExtra(NEWS_CARD_OBJ);
    }

    // Model id and model name are stored separately; neither setter touches the other.
    public static void setModelId(Intent intent, String modelId) {
        intent.putExtra(MODEL_ID, modelId);
    }

    public static String getModelId(Intent intent) {
        return intent.getStringExtra(MODEL_ID);
    }

    public static void setModelName(Intent intent, String modelName) {
        intent.putExtra(MODEL_NAME, modelName);
    }

    public static String getModelName(Intent intent) {
        return intent.getStringExtra(MODEL_NAME);
    }

    public static void setFuelType(Intent intent, String type) {
        intent.putExtra(FUEL_TYPE, type);
    }

    public static String getFuelType(Intent intent) {
        return intent.getStringExtra(FUEL_TYPE);
    }

    // Type id and type name are separate extras, read back independently.
    public static void setTypeId(Intent intent, String typeId) {
        intent.putExtra(TYPE_ID, typeId);
    }

    public static String getTypeId(Intent intent) {
        return intent.getStringExtra(TYPE_ID);
    }

    public static void setTypeName(Intent intent, String typeName) {
        intent.putExtra(TYPE_NAME, typeName);
    }

    public static String getTypeName(Intent intent) {
        return intent.getStringExtra(TYPE_NAME);
    }

    public static void setImagePath(Intent intent, String imagePath) {
        intent.putExtra(IMAGE_PATH, imagePath);
    }

    public static String getImagePath(Intent intent) {
        return intent.getStringExtra(IMAGE_PATH);
    }

    // PageInfo must be Serializable; the key is public.
    public static void setPageInfo(Intent intent, PageInfo pageInfo) {
        intent.putExtra(PAGE_INFO, pageInfo);
    }

    public static PageInfo getPageInfo(Intent intent) {
        return (PageInfo) intent.getSerializableExtra(PAGE_INFO);
    }

    // Stores the detail object under the public BASE_DETAIL_DATA key.
    public static void setBaseDetailData(Intent intent, BaseDetailData baseDetailData) {
        intent.putExtra(BASE_DETAIL_DATA, baseDetailData);
    }

    // Unlike most getters here, this one checks the type before casting, so both a missing extra
    // and an object of another class return null instead of throwing.
    public static BaseDetailData getBaseDetailData(Intent intent) {
        Serializable serializableExtra = intent.getSerializableExtra(BASE_DETAIL_DATA);
        if (serializableExtra == null) {
            return null;
        } else if (serializableExtra instanceof BaseDetailData) {
            return (BaseDetailData) serializableExtra;
        } else {
            return null;
        }
    }

    // The header controller must be Serializable to be stored this way.
    public static void setHeaderController(Intent intent, CommonWebViewActivity
            .CommonWebviewHeaderController headerController) {
        intent.putExtra(HEADER_CONTROLLER, headerController);
    }

    // Returns null when absent.
    public static CommonWebViewActivity.CommonWebviewHeaderController getHeaderController(Intent
                                                                                                  intent) {
        return (CommonWebViewActivity.CommonWebviewHeaderController) intent.getSerializableExtra
                (HEADER_CONTROLLER);
    }

    // Stores an int; getViewStatus returns 0 when absent.
    public static void setViewStatus(Intent intent, int viewStatus) {
        intent.putExtra(VIEW_STATUS, viewStatus);
    }

    public static int getViewStatus(Intent intent) {
        return intent.getIntExtra(VIEW_STATUS, 0);
    }

    public static void setCarInsuranceCompany(Intent intent, String carInsuranceCompany) {
        intent.putExtra(CAR_INSURANCE_COMPANY, carInsuranceCompany);
    }

    public static String getCarInsuranceCompany(Intent intent) {
        return intent.getStringExtra(CAR_INSURANCE_COMPANY);
    }

    // Stores the RequestType enum under "request_mark".
    public static void setRequestMark(Intent intent, BreakRulesCustomQueryChooseCityActivity
            .RequestType requestMark) {
        intent.putExtra(REQUEST_MARK, requestMark);
    }

    // Returns null when absent.
    public static BreakRulesCustomQueryChooseCityActivity.RequestType getRequestMark(Intent intent) {
        return (BreakRulesCustomQueryChooseCityActivity.RequestType) intent.getSerializableExtra
                (REQUEST_MARK);
    }

    public static void setCarOwnerTxt(Intent intent, String carOwnerTxt) {
        intent.putExtra(CAR_OWNER_TXT, carOwnerTxt);
    }

    public static String getCarOwnerTxt(Intent intent) {
        return intent.getStringExtra(CAR_OWNER_TXT);
    }

    // The frame, engine and driving numbers are three separate String extras.
    public static void setCarFrameNo(Intent intent, String carFrameNo) {
        intent.putExtra(CAR_FRAME_NO, carFrameNo);
    }

    public static String getCarFrameNo(Intent intent) {
        return intent.getStringExtra(CAR_FRAME_NO);
    }

    public static void setCarEnginesNo(Intent intent, String carEnginesNo) {
        intent.putExtra(CAR_ENGINES_NO, carEnginesNo);
    }

    public static String getCarEnginesNo(Intent intent) {
        return intent.getStringExtra(CAR_ENGINES_NO);
    }

    public static void setCarDrivingNo(Intent intent, String carDrivingNo) {
        intent.putExtra(CAR_DRIVING_NO, carDrivingNo);
    }

    public static String getCarDrivingNo(Intent intent) {
        return intent.getStringExtra(CAR_DRIVING_NO);
    }

    // Stores a String, not an int, under the push-type key.
    public static void setValueNewMessagePushType(Intent intent, String valueNewMessagePushType) {
        intent.putExtra(VALUE_NEW_MESSAGE_PUSH_TYPE, valueNewMessagePushType);
    }

    public static String getValueNewMessagePushType(Intent intent) {
        return intent.getStringExtra(VALUE_NEW_MESSAGE_PUSH_TYPE);
    }

    // Type, parent type, title and description are separate String extras that the sender sets one
    // by one.
    public static void setDetectionType(Intent intent, String detectionType) {
        intent.putExtra(DETECTION_TYPE, detectionType);
    }

    public static String getDetectionType(Intent intent) {
        return intent.getStringExtra(DETECTION_TYPE);
    }

    public static void setDetectionParentType(Intent intent, String detectionParentType) {
        intent.putExtra(DETECTION_PARENT_TYPE, detectionParentType);
    }

    public static String getDetectionParentType(Intent intent) {
        return intent.getStringExtra(DETECTION_PARENT_TYPE);
    }

    public static void setDetectionTitle(Intent intent, String detectionTitle) {
        intent.putExtra(DETECTION_TITLE, detectionTitle);
    }

    public static String getDetectionTitle(Intent intent) {
        return intent.getStringExtra(DETECTION_TITLE);
    }

    public static void setDetectionDes(Intent intent, String detectionDes) {
        intent.putExtra(DETECTION_DES, detectionDes);
    }

    public static String getDetectionDes(Intent intent) {
        return intent.getStringExtra(DETECTION_DES);
    }

    // <editor-fold desc="车况详情查看">
    public static void setNowAndLimitData(Intent intent,
                                          GetCarConditionTask.NowAndLimitData nowAndLimitData) {
        intent.putExtra(NOW_AND_LIMIT_DATA, nowAndLimitData);
    }

    public static GetCarConditionTask.NowAndLimitData getNowAndLimitData(Intent intent) {
        return (GetCarConditionTask.NowAndLimitData) intent.getSerializableExtra(NOW_AND_LIMIT_DATA);
    }

    // Stores the fault object under CAR_CONDITION_FAULT; the V435 variant below uses another key
    // and a String.
    public static void setCarConditionFault(Intent intent, GetCarConditionTask.DealAndNoticeFault dealAndNoticeFault) {
        intent.putExtra(CAR_CONDITION_FAULT, dealAndNoticeFault);
    }

    public static GetCarConditionTask.DealAndNoticeFault getCarConditionFault(Intent intent) {
        return (GetCarConditionTask.DealAndNoticeFault) intent.getSerializableExtra(CAR_CONDITION_FAULT);
    }

    // Stores a String form under its own key, so it can sit next to the object stored by
    // setCarConditionFault.
    public static void setCarConditionFaultV435(Intent intent, String fault) {
        intent.putExtra(CAR_CONDITION_DEALANDNOTICE_FAULT_V435, fault);
    }

    public static String getCarConditionFaultV435(Intent intent) {
        return intent.getStringExtra(CAR_CONDITION_DEALANDNOTICE_FAULT_V435);
    }

    // Stores licence and inspection data under the break-rules key.
    public static void setCarConditionBreakrules(Intent intent, GetCarConditionTask.LicenseAndInspectionData breakRules) {
        intent.putExtra(CAR_CONDITION_BREAK_RULES, breakRules);
    }

    public static GetCarConditionTask.LicenseAndInspectionData getCarConditionBreakrules(Intent intent) {
        return (GetCarConditionTask.LicenseAndInspectionData) intent.getSerializableExtra(CAR_CONDITION_BREAK_RULES);
    }

    // Stores the illegal/fire/tow notice object.
    public static void setNoticeIllegalFireTowData(Intent intent, GetCarConditionTask.NoticeIllegalFireTowData noticeIllegalFireTowData) {
        intent.putExtra(NOTICE_ILLEGAL_FIRE_TOW_DATA, noticeIllegalFireTowData);
    }

    public static GetCarConditionTask.NoticeIllegalFireTowData getNoticeIllegalFireTowData(Intent intent) {
        return (GetCarConditionTask.NoticeIllegalFireTowData) intent.getSerializableExtra(NOTICE_ILLEGAL_FIRE_TOW_DATA);
    }

    // Stores the whole crash/door notice; a single item uses
    // setNoticeCrashIllegalOpenDoorItemData.
    public static void setNoticeCrashIllegalOpenDoorData(Intent intent, GetCarConditionTask.NoticeCrashIllegalOpenDoorData noticeCrashIllegalOpenDoorData) {
        intent.putExtra(NOTICE_CRASH_ILLEGAL_OPEN_DOOR_DATA, noticeCrashIllegalOpenDoorData);
    }

    public static GetCarConditionTask.NoticeCrashIllegalOpenDoorData getNoticeCrashIllegalOpenDoorData(Intent intent) {
        return (GetCarConditionTask.NoticeCrashIllegalOpenDoorData) intent.getSerializableExtra(NOTICE_CRASH_ILLEGAL_OPEN_DOOR_DATA);
    }

    // Stores one item of the crash/door notice under its own key.
    public static void setNoticeCrashIllegalOpenDoorItemData(Intent intent, GetCarConditionTask.NoticeCrashIllegalOpenDoorData.Item data) {
        intent.putExtra(NOTICE_CRASH_ILLEGAL_OPEN_DOOR_ITEM_DATA, data);
    }

    public static GetCarConditionTask.NoticeCrashIllegalOpenDoorData.Item getNoticeCrashIllegalOpenDoorItemData(Intent intent) {
        return (GetCarConditionTask.NoticeCrashIllegalOpenDoorData.Item) intent.getSerializableExtra(NOTICE_CRASH_ILLEGAL_OPEN_DOOR_ITEM_DATA);
    }

    // Stores the security notice under the key text "NoticeSecurity".
    public static void setNoticeSecurity(Intent intent, GetCarConditionTask.NoticeSecurity noticeSecurity) {

        intent.putExtra(NOTICE_SECURITY, noticeSecurity);
    }

    public static GetCarConditionTask.NoticeSecurity getNoticeSecurity(Intent intent) {
        return (GetCarConditionTask.NoticeSecurity) intent.getSerializableExtra(NOTICE_SECURITY);
    }

    // Stores the handling-detail object under DEAL_ILLEGAL_FIRE_TOW_CRASH_OPEN_DOOR_DATA.
    public static void setIllegalFireTowCrashOpenDoorData(Intent intent, GetCarConditionTask.IllegalFireTowCrashOpenDoorData illegalFireTowCrashOpenDoorData) {
        intent.putExtra(DEAL_ILLEGAL_FIRE_TOW_CRASH_OPEN_DOOR_DATA, illegalFireTowCrashOpenDoorData);
    }

    public static GetCarConditionTask.IllegalFireTowCrashOpenDoorData getIllegalFireTowCrashOpenDoorData(Intent intent) {
        return (GetCarConditionTask.IllegalFireTowCrashOpenDoorData) intent.getSerializableExtra(DEAL_ILLEGAL_FIRE_TOW_CRASH_OPEN_DOOR_DATA);
    }

    // Stores the security handling detail.
    public static void setDealSecurityData(Intent intent, GetCarConditionTask.DealSecurityData dealSecurityData) {
        intent.putExtra(DEAL_SECURITY_DATA, dealSecurityData);
    }

    public static GetCarConditionTask.DealSecurityData getDealSecurityData(Intent intent) {
        return (GetCarConditionTask.DealSecurityData) intent.getSerializableExtra(DEAL_SECURITY_DATA);
    }

    // Stores the safe-and-care driving notice.
    public static void setNoticeSafeAndCareDrivingData(Intent intent, GetCarConditionTask.NoticeSafeAndCareDrivingData noticeSafeAndCareDrivingData) {
        intent.putExtra(NOTICE_SAFE_AND_CARE_DRIVING_DATA, noticeSafeAndCareDrivingData);
    }

    public static GetCarConditionTask.NoticeSafeAndCareDrivingData getNoticeSafeAndCareDrivingData(Intent intent) {
        return (GetCarConditionTask.NoticeSafeAndCareDrivingData) intent.getSerializableExtra(NOTICE_SAFE_AND_CARE_DRIVING_DATA);
    }

    // Stores the OBD notice object.
    public static void setNoticeObd(Intent intent, GetCarConditionTask.NoticeObd noticeObd) {
        intent.putExtra(NOTICE_OBD, noticeObd);
    }

    public static GetCarConditionTask.NoticeObd getNoticeObd(Intent intent) {
        return (GetCarConditionTask.NoticeObd) intent.getSerializableExtra(NOTICE_OBD);
    }

    // Stores the untreated-violation notice under CAR_CONDITION_BREAK_RULES_NOTREAT.
    public static void setNoticeViolationUntreatedData(Intent intent, GetCarConditionTask.NoticeViolationUntreatedData noticeViolationUntreatedData) {
        intent.putExtra(CAR_CONDITION_BREAK_RULES_NOTREAT, noticeViolationUntreatedData);
    }


    // Returns null when absent.
    public static GetCarConditionTask.NoticeViolationUntreatedData getNoticeViolationUntreatedData(Intent intent) {
        return (GetCarConditionTask.NoticeViolationUntreatedData) intent.getSerializableExtra(CAR_CONDITION_BREAK_RULES_NOTREAT);
    }

    // Returns null when no normal car-safe data was sent.
    public static GetCarConditionTask.CarNormal getNormalCarsafe(Intent intent) {
        return (GetCarConditionTask.CarNormal) intent.getSerializableExtra(DETECTION_NORMAL_CARSAFE);
    }

    public static void setNormalCarsafe(Intent intent, GetCarConditionTask.CarNormal carNormal) {
        intent.putExtra(DETECTION_NORMAL_CARSAFE, carNormal);
    }

    public static void setGroupMsg(Intent intent, String groupMsg) {
        intent.putExtra(GROUP_MSG, groupMsg);
    }

    public static String getGroupMsg(Intent intent) {
        return intent.getStringExtra(GROUP_MSG);
    }

    // DecodeResult must be Serializable for this overload.
    public static void setDecodeResult(Intent intent, DecodeResult result) {
        intent.putExtra(DECODE_RESULT, result);
    }

    // Returns null when absent.
    public static DecodeResult getDecodeResult(Intent intent) {
        return (DecodeResult) intent.getSerializableExtra(DECODE_RESULT);
    }

    // Stores a CommonItem under DETECTION_RESULT_ITEM.
    public static void setDetectionResultItem(Intent intent, GetCarConditionTask.CommonItem item) {
        intent.putExtra(DETECTION_RESULT_ITEM, item);
    }

    public static GetCarConditionTask.CommonItem getDetectionResultItem(Intent intent) {
        return (GetCarConditionTask.CommonItem) intent.getSerializableExtra(DETECTION_RESULT_ITEM);
    }

    // Returns 0 when absent.
    public static int getMessageStatus(Intent intent) {
        return intent.getIntExtra(MESSAGE_STATUS, 0);
    }

    public static void setMessageStatus(Intent intent, int messageStatus) {
        intent.putExtra(MESSAGE_STATUS, messageStatus);
    }

    // Reads the OBD data under "common_data", not the quote key with a similar name.
    public static GetCarConditionTask.CommonData.OBDData getCommonData(Intent intent) {
        return (GetCarConditionTask.CommonData.OBDData) intent.getSerializableExtra(COMMON_DATA);
    }

    public static void setCommonData(Intent intent, GetCarConditionTask.CommonData.OBDData data) {
        intent.putExtra(COMMON_DATA, data);
    }

    // Returns null when absent.
    public static GetCarConditionTask.LicenseNormal getLicenseNormal(Intent intent) {
        return (GetCarConditionTask.LicenseNormal) intent.getSerializableExtra(LICENSE_NORMAL);
    }

    public static void setLicenseNormal(Intent intent, GetCarConditionTask.LicenseNormal licenseNormal) {
        intent.putExtra(LICENSE_NORMAL, licenseNormal);
    }

    // </editor-fold>

    public static String getStatusType(Intent intent) {
        return intent.getStringExtra(STATUS_TYPE);
    }

    public static void setStatusType(Intent intent, String type) {
        intent.putExtra(STATUS_TYPE, type);
    }

    // Returns null when absent; the key URL_OBJ is public.
    public static BaseWebUrl getWebUrlObj(Intent intent) {
        return (BaseWebUrl) intent.getSerializableExtra(URL_OBJ);
    }

    public static void setWebUrlObj(Intent intent, BaseWebUrl webUrlObj) {
        intent.putExtra(URL_OBJ, webUrlObj);
    }

    // Returns false when absent.
    public static boolean getIsNeedSync(Intent intent) {
        return intent.getBooleanExtra(IS_NEED_SYNC, false);
    }

    public static void setIsNeedSync(Intent intent, boolean isSync) {
        intent.putExtra(IS_NEED_SYNC, isSync);
    }

    // Returns 0 when absent.
    public static int getCarReportType(Intent intent) {
        return intent.getIntExtra(CAR_REPORT, 0);
    }

    public static void setCarReportType(Intent intent, int type) {
        intent.putExtra(CAR_REPORT, type);
    }

    // Unchecked cast to List of CarInfo; returns null when absent.
    public static List<CarInfo> getCarinfoList(Intent intent) {
        return (List<CarInfo>) intent.getSerializableExtra(CARINFO_LIST);
    }

    // Casts the list to Serializable, so a non-serializable List implementation throws
    // ClassCastException here.
    public static void setCarinfoList(Intent intent, List<CarInfo> carinfoList) {
        intent.putExtra(CARINFO_LIST, (Serializable) carinfoList);
    }

    // Unchecked cast; a list with other element types fails only when an element is used.
    public static List<GetGroupTeamMemberListTask.ResJO.Member> getTeamMemberList(Intent intent) {
        return (List<GetGroupTeamMemberListTask.ResJO.Member>) intent.getSerializableExtra
                (TEAM_MEMBER_LIST);
    }

    // Casts to Serializable, so the list must be a serializable implementation.
    public static void setTeamMemberList(Intent intent, List<GetGroupTeamMemberListTask.ResJO
            .Member> teamMemberList) {
        intent.putExtra(TEAM_MEMBER_LIST, (Serializable) teamMemberList);
    }

    // Returns null when absent.
    public static List<AddressResult> getAddressResultList(Intent intent) {
        return (List<AddressResult>) intent.getSerializableExtra(GROUP_ADDRESS_RESULT);
    }

    // Casts the list to Serializable under the public GROUP_ADDRESS_RESULT key.
    public static void setAddressResultList(Intent intent, List<AddressResult> addressResultList) {
        intent.putExtra(GROUP_ADDRESS_RESULT, (Serializable) addressResultList);
    }

    public static void setNickname(Intent intent, String nickname) {
        intent.putExtra(NICKNAME, nickname);
    }

    public static String getNickname(Intent intent) {
        return intent.getStringExtra(NICKNAME);
    }

    // Topic id and topic type are separate public String keys.
    public static void setTopicId(Intent intent, String topicId) {
        intent.putExtra(TOPIC_ID, topicId);
    }

    public static String getTopicId(Intent intent) {
        return intent.getStringExtra(TOPIC_ID);
    }

    public static void setTopicType(Intent intent, String topicType) {
        intent.putExtra(TOPIC_TYPE, topicType);
    }

    public static String getTopicType(Intent intent) {
        return intent.getStringExtra(TOPIC_TYPE);
    }

    // BreakRuleEntity must be Serializable.
    public static void setBreakRuleEntity(Intent intent, BreakRuleEntity entity) {
        intent.putExtra(BREAK_RULE_ENTITY, entity);
    }

    // Returns null when absent.
    public static BreakRuleEntity getBreakRuleEntity(Intent intent) {
        return (BreakRuleEntity) intent.getSerializableExtra(BREAK_RULE_ENTITY);
    }

    public static void setCityName(Intent intent, String cityName) {
        intent.putExtra(CITY_NAME, cityName);
    }

    public static String getCityName(Intent intent) {
        return intent.getStringExtra(CITY_NAME);
    }


    public static void setCityCode(Intent intent, String cityCode) {
        intent.putExtra(CITY_CODE, cityCode);
    }

    public static String getCityCode(Intent intent) {
        return intent.getStringExtra(CITY_CODE);
    }


    // Writes the point under LOCATION, which is separate from the navigation start and end keys.
    public static void setLocation(Intent intent, KartorMapLatLng location) {
        intent.putExtra(LOCATION, location);
    }

    public static KartorMapLatLng getLocation(Intent intent) {
        return (KartorMapLatLng) intent.getSerializableExtra(LOCATION);
    }

    // Reads the shared GROUP_LABELS key with an unchecked cast; a list written by setUserLabels
    // would pass the cast and fail only when an element is used as a group Label.
    public static List<Label> getGroupLabels(Intent intent) {
        return (List<Label>) intent.getSerializableExtra(GROUP_LABELS);
    }

    // Writes group Labels under GROUP_LABELS, replacing any user Labels on the same Intent.
    public static void setGroupLabels(Intent intent, List<Label> groupLabels) {
        intent.putExtra(GROUP_LABELS, (Serializable) groupLabels);
    }

    // Writes user Labels under the same GROUP_LABELS key, so one Intent holds either group or user
    // labels, never both.
    public static void setUserLabels(Intent intent, List<cn.obnotra.iov.app.user.Label> groupLabels) {
        intent.putExtra(GROUP_LABELS, (Serializable) groupLabels);
    }

    // Unchecked cast of the shared GROUP_LABELS value to user Labels.
    public static List<cn.obnotra.iov.app.user.Label> getUserLabels(Intent intent) {
        return (List<cn.obnotra.iov.app.user.Label>) intent.getSerializableExtra(GROUP_LABELS);
    }

    // Stores the time as a String under the generic "time" key.
    public static void setBreakRuleTime(Intent intent, String breakRuleTime) {
        intent.putExtra(TIME, breakRuleTime);
    }

    public static String getBreakRuleTime(Intent intent) {
        return intent.getStringExtra(TIME);
    }

    // Stores the points as a String under the key text "fen".
    public static void setBreakRuleFen(Intent intent, String breakRuleFen) {
        intent.putExtra(FEN, breakRuleFen);
    }

    public static String getBreakRuleFen(Intent intent) {
        return intent.getStringExtra(FEN);
    }

    // The pk batch, pk id, champion id and winner are four separate public String keys.
    public static void setPkbatch(Intent intent, String pkbatch) {
        intent.putExtra(PKBATCH, pkbatch);
    }

    public static String getPkbatch(Intent intent) {
        return intent.getStringExtra(PKBATCH);
    }

    public static void setPkId(Intent intent, String pkId) {
        intent.putExtra(PK_ID, pkId);
    }

    public static String getPkId(Intent intent) {
        return intent.getStringExtra(PK_ID);
    }

    public static void setChampionCid(Intent intent, String championCid) {
        intent.putExtra(CHAMPION_CID, championCid);
    }

    public static String getChampionCid(Intent intent) {
        return intent.getStringExtra(CHAMPION_CID);
    }

    public static void setWinner(Intent intent, String winner) {
        intent.putExtra(WINNER, winner);
    }

    public static String getWinner(Intent intent) {
        return intent.getStringExtra(WINNER);
    }

    // Writes an int under EVENT_TYPE, the key setEventType uses for an enum, replacing it.
    public static void setTypeForImage(Intent intent, int type) {
        intent.putExtra(EVENT_TYPE, type);
    }

    // Returns 0 when absent. If EVENT_TYPE holds the enum from setEventType, the Bundle finds a
    // non-int value and also returns the default 0.
    public static int getTypeForImage(Intent intent) {
        return intent.getIntExtra(EVENT_TYPE, 0);
    }

    // Returns false when absent.
    public static boolean getIsShowSoftInput(Intent intent) {
        return intent.getBooleanExtra(IS_SHOW_SOFT_INPUT, false);
    }

    public static void setIsShowSoftInput(Intent intent, boolean isShowSoftInput) {
        intent.putExtra(IS_SHOW_SOFT_INPUT, isShowSoftInput);
    }

    public static boolean getIsFromMyCollected(Intent intent) {
        return intent.getBooleanExtra(IS_FROM_MY_COLLECTED, false);
    }

    public static void setIsFromMyCollected(Intent intent, boolean isFromMyCollected) {
        intent.putExtra(IS_FROM_MY_COLLECTED, isFromMyCollected);
    }


    // Unchecked cast to ArrayList of BreakRuleEntity; returns null when absent.
    public static ArrayList<BreakRuleEntity> getPreviewQuoteData(Intent intent) {
        return (ArrayList<BreakRuleEntity>) intent.getSerializableExtra(PREVIEW_QUOTE_DATE);
    }

    // ArrayList is already Serializable, so no cast is needed; each element must be Serializable
    // too.
    public static void setPreviewQuoteData(Intent intent, ArrayList<BreakRuleEntity>
            previewQuoteData) {
        intent.putExtra(PREVIEW_QUOTE_DATE, previewQuoteData);
    }

    // Returns -1 when absent.
    public static int getExtenalShareType(Intent intent) {
        return intent.getIntExtra(EXTERNAL_SHARE_TYPE, -1);
    }

    public static void setExtenalShareType(Intent intent, int shareType) {
        intent.putExtra(EXTERNAL_SHARE_TYPE, shareType);
    }

    public static void setIsStartPositionShare(Intent intent, boolean isStartPositionShare) {
        intent.putExtra(IS_START_POSITION_SHARE, isStartPositionShare);
    }

    public static boolean getIsStartPositionShare(Intent intent) {
        return intent.getBooleanExtra(IS_START_POSITION_SHARE, false);
    }

    // Stores the single-chat flag under PERSON_CHAT_TYPE.
    public static void setPorsonChatType(Intent intent, boolean porsonChatType) {
        intent.putExtra(PERSON_CHAT_TYPE, porsonChatType);
    }

    public static boolean getPorsonChatType(Intent intent) {
        return intent.getBooleanExtra(PERSON_CHAT_TYPE, false);
    }

    // Stores the quote under COMMON_QUOTE_DATA, not COMMON_DATA.
    public static void setCommonQuoteData(Intent intent, CommentQuoteData commentQuoteData) {
        intent.putExtra(COMMON_QUOTE_DATA, commentQuoteData);
    }

    public static CommentQuoteData getCommonQuoteData(Intent intent) {
        return (CommentQuoteData) intent.getSerializableExtra(COMMON_QUOTE_DATA);
    }

    public static void setIsShowBtn(Intent intent, boolean isShowBtn) {
        intent.putExtra(IS_SHOW_BTN, isShowBtn);
    }

    // Defaults to true, so the button flag reads as on unless it is set to false.
    public static boolean getIsShowBtn(Intent intent) {
        return intent.getBooleanExtra(IS_SHOW_BTN, true);
    }

    // Stores the refresh flag; absence reads as false.
    public static void setIsBackMainRefresh(Intent intent, boolean isRefresh) {
        intent.putExtra(IS_BACK_MAIN_URL_REFRESH, isRefresh);
    }

    public static boolean getIsBackMainRefresh(Intent intent) {
        return intent.getBooleanExtra(IS_BACK_MAIN_URL_REFRESH, false);
    }

    public static void setSpan(Intent intent, String span) {
        intent.putExtra(SPAN, span);
    }

    public static String getSpan(Intent intent) {
        return intent.getStringExtra(SPAN);
    }

    // Stores the checked group ids as a String array under DRIVE_GROUP_IDS.
    public static void setGroupIds(Intent intent, String[] checkedIds) {
        intent.putExtra(DRIVE_GROUP_IDS, checkedIds);
    }

    // Returns null when absent.
    public static String[] getGroupIds(Intent intent) {
        return intent.getStringArrayExtra(DRIVE_GROUP_IDS);
    }

    // Brand id and brand name are separate String extras.
    public static void setFilterCarBrandId(Intent intent, String brandId) {
        intent.putExtra(BRAND_ID, brandId);
    }

    public static String getFilterCarBrandId(Intent intent) {
        return intent.getStringExtra(BRAND_ID);
    }

    public static void setFilterCarBrandName(Intent intent, String brandName) {
        intent.putExtra(BRAND_NAME, brandName);
    }

    public static String getFilterCarBrandName(Intent intent) {
        return intent.getStringExtra(BRAND_NAME);
    }

    public static void setFilterCarBrandOrType(Intent intent, int type) {
        intent.putExtra(FILTER_BRAND_OR_TYPE, type);
    }

    // Returns -1 when absent.
    public static int getFilterCarBrandOrType(Intent intent) {
        return intent.getIntExtra(FILTER_BRAND_OR_TYPE, -1);
    }

    public static void setCarlooperLabelType(Intent intent, String type) {
        intent.putExtra(CARLOOPER_LABEL, type);
    }

    public static String getCarlooperLabelType(Intent intent) {
        return intent.getStringExtra(CARLOOPER_LABEL);
    }

    public static void setCarlooperLabelTitle(Intent intent, String title) {
        intent.putExtra(CARLOOPER_TITLE, title);
    }

    public static String getCarlooperLabelTitle(Intent intent) {
        return intent.getStringExtra(CARLOOPER_TITLE);
    }

    // Takes a raw HashMap; every key and value inside must be Serializable for the Intent to be
    // written into a Parcel.
    public static void setSearchCondition(Intent intent, HashMap map) {
        intent.putExtra(SEARCH_CONDITION, map);
    }

    // Raw cast of the stored map; returns null when absent.
    public static HashMap getSearchCondition(Intent intent) {
        return (HashMap) intent.getSerializableExtra(SEARCH_CONDITION);
    }

    public static boolean getIsShowQuoteBtn(Intent intent) {
        return intent.getBooleanExtra(IS_SHOW_QUOTE_BTN, false);
    }

    public static void setIsShowQuoteBtn(Intent intent, boolean isShow) {
        intent.putExtra(IS_SHOW_QUOTE_BTN, isShow);
    }

    public static void setPageFrom(Intent intent, int pageFrom) {
        intent.putExtra(PAGE_FROM, pageFrom);
    }

    // Returns -1 when absent.
    public static int getPageFrom(Intent intent) {
        return intent.getIntExtra(PAGE_FROM, -1);
    }

    public static void setIsShowAllView(Intent intent, boolean isShow) {
        intent.putExtra(IS_SHOW_ALL_VIEW, isShow);
    }

    // Returns false when absent.
    public static boolean getIsShowAllView(Intent intent) {
        return intent.getBooleanExtra(IS_SHOW_ALL_VIEW, false);
    }

    public static void setGroupRemark(Intent intent, String remark) {
        intent.putExtra(GROUP_REMARK, remark);
    }

    public static String getGroupRemark(Intent intent) {
        return intent.getStringExtra(GROUP_REMARK);
    }

    // GroupInfo must be Serializable.
    public static void setGroupInfo(Intent intent, GetGroupDetailTask.GroupInfo info) {
        intent.putExtra(GROUP_INFO, info);
    }

    // Returns null when absent.
    public static GetGroupDetailTask.GroupInfo getGroupInfo(Intent intent) {
        return (GetGroupDetailTask.GroupInfo) intent.getSerializableExtra(GROUP_INFO);
    }

    public static ArrayList<MergeTrackData> getTrackIdList(Intent intent) {
        return (ArrayList<MergeTrackData>) intent.getSerializableExtra(CAR_INSURANCE_COMPANY);
    }

    public static void setTrackIdList(Intent intent, ArrayList<MergeTrackData> trackIdList) {
        intent.putExtra(CAR_INSURANCE_COMPANY, trackIdList);
    }

    // Returns null when absent; any value of another type under "launchType" makes the cast throw
    // ClassCastException.
    public static CarRealTimeDynamicShareActivity.StartType getLaunchType(Intent intent) {
        return (CarRealTimeDynamicShareActivity.StartType) intent.getSerializableExtra(LAUNCH_TYPE);
    }

    // Unchecked cast; returns null when absent.
    public static ArrayList<PassPointResJo> getPassPoints(Intent intent) {
        return (ArrayList<PassPointResJo>) intent.getSerializableExtra(PASS_POINT_LIST_KEY);
    }

    // Stores the ArrayList directly, since ArrayList is Serializable.
    public static void setPassPoints(Intent intent, ArrayList<PassPointResJo> passPoints) {
        intent.putExtra(PASS_POINT_LIST_KEY, passPoints);
    }

    public static void setListPosition(Intent intent, int position) {
        intent.putExtra(LIST_POSITION, position);
    }

    // Returns 0 when absent, the same as an explicit first position.
    public static int getListPosition(Intent intent) {
        return intent.getIntExtra(LIST_POSITION, 0);
    }

    public static void setAdFromType(Intent intent, int type) {
        intent.putExtra(AD_FROM_TYPE, type);
    }

    // Returns 0 when absent.
    public static int getAdFromType(Intent intent) {
        return intent.getIntExtra(AD_FROM_TYPE, 0);
    }

    public static void setTrackName(Intent intent, String trackName) {
        intent.putExtra(TRACK_NAME, trackName);
    }

    public static String getTrackName(Intent intent) {
        return intent.getStringExtra(TRACK_NAME);
    }

    // Writes under the key text "start_type", which differs from TRACK_LIST_START_TYPE's
    // "startType".
    public static void setType(Intent intent, int type) {
        intent.putExtra(TYPE, type);
    }

    // Returns -1 when absent.
    public static int getType(Intent intent) {
        return intent.getIntExtra(TYPE, -1);
    }

    // Stores the switch as an int, not a boolean.
    public static void setPositionShareSwitch(Intent intent, int mSwitch) {
        intent.putExtra(POSITION_SHARE_SWITCH, mSwitch);
    }

    // Returns 0 when absent.
    public static int getPositionShareSwitch(Intent intent) {
        return intent.getIntExtra(POSITION_SHARE_SWITCH, 0);
    }

    // SuggestionResult must be Serializable.
    public static void setSearchSuggestion(Intent intent, SuggestionResult result) {
        intent.putExtra(SEARCH_SUGGESTION, result);
    }

    public static SuggestionResult getSearchSuggestion(Intent intent) {
        return (SuggestionResult) intent.getSerializableExtra(SEARCH_SUGGESTION);
    }

    public static void setAdEventJumpType(Intent intent, int type) {
        intent.putExtra(AD_EVENT_JUMP_TYPE, type);
    }

    // Returns -1 when absent.
    public static int getAdEventJumpType(Intent intent) {
        return intent.getIntExtra(AD_EVENT_JUMP_TYPE, -1);
    }

    public static void setTeamMemberHeaderSign(Intent intent, String teamMemberHeaderSign){
        intent.putExtra(TEAM_MEMBER_HEADER_SIGN, teamMemberHeaderSign);
    }

    public static String getTeamMemberHeaderSign(Intent intent){
        return intent.getStringExtra(TEAM_MEMBER_HEADER_SIGN);
    }

    // Writes under the public APP_ID key.
    public static void setAppId(Intent intent, String id) {
        intent.putExtra(APP_ID, id);
    }

    public static String getAppId(Intent intent) {
        return intent.getStringExtra(APP_ID);
    }

    public static void setAddFriendFromType(Intent intent, boolean b) {
        intent.putExtra(ADD_FRIEND_TYPE_FROM, b);
    }

    // Returns false when absent, even though the name speaks of a type.
    public static boolean getAddFriendFromType(Intent intent) {
        return intent.getBooleanExtra(ADD_FRIEND_TYPE_FROM, false);
    }

    public static void setIsShareType(Intent intent, boolean isShareType) {
        intent.putExtra(IS_SHARE_TYPE, isShareType);
    }

    // Returns false when absent.
    public static boolean getIsShareType(Intent intent) {
        return intent.getBooleanExtra(IS_SHARE_TYPE, false);
    }

    public static void setAdUrlJumpMode(Intent intent, String mode) {
        intent.putExtra(AD_URL_JUMP_MODE, mode);
    }

    public static String getAdUrlJumpMode(Intent intent) {
        return intent.getStringExtra(AD_URL_JUMP_MODE);
    }

    // Start and end points are separate keys, so a receiver may get one without the other.
    public static void setStartLocation(Intent intent, KartorMapLatLng point) {
        intent.putExtra(NAVI_START_LOC, point);
    }

    // Returns null when no start point was sent.
    public static KartorMapLatLng getStartLocation(Intent intent) {
        return (KartorMapLatLng) intent.getSerializableExtra(NAVI_START_LOC);
    }

    public static void setEndLocation(Intent intent, KartorMapLatLng point) {
        intent.putExtra(NAVI_END_LOC, point);
    }

    // Returns null when no end point was sent.
    public static KartorMapLatLng getEndLocation(Intent intent) {
        return (KartorMapLatLng) intent.getSerializableExtra(NAVI_END_LOC);
    }

    public static void setNaviSetAddrType(Intent intent, int type) {
        intent.putExtra(NAVI_SET_ADDR_TYPE, type);
    }

    // Returns -1 when absent.
    public static int getNaviSetAddrType(Intent intent) {
        return intent.getIntExtra(NAVI_SET_ADDR_TYPE, -1);
    }

    // NaviAddrInfo must be Serializable.
    public static void setNaviAddrInfo(Intent intent, NaviAddrInfo naviAddrInfo) {
        intent.putExtra(NAVI_ADDR_INFO, naviAddrInfo);
    }

    public static NaviAddrInfo getNaviAddrInfo(Intent intent) {
        return (NaviAddrInfo) intent.getSerializableExtra(NAVI_ADDR_INFO);
    }

    public static void setNaviIsFavorite(Intent intent, boolean isFavorite) {
        intent.putExtra(NAVI_IS_FAVORITE, isFavorite);
    }

    // Returns false when absent.
    public static boolean getNaviIsFavorite(Intent intent) {
        return intent.getBooleanExtra(NAVI_IS_FAVORITE, false);
    }

    // Stores the NearInstructionEnum value as Serializable.
    public static void setNearInstruction(Intent intent, NearInstructionEnum nearInstruction) {
        intent.putExtra(NAVI_NEAR_INSTRUCTION, nearInstruction);
    }

    // Returns null when absent.
    public static NearInstructionEnum getNearInstruction(Intent intent) {
        return (NearInstructionEnum) intent.getSerializableExtra(NAVI_NEAR_INSTRUCTION);
    }

    public static void setIsNaviRelevant(Intent intent, boolean isNaviRelevant) {
        intent.putExtra(IS_NAVI_RELEVANT, isNaviRelevant);
    }

    // Returns false when absent.
    public static boolean getIsNaviRelevant(Intent intent) {
        return intent.getBooleanExtra(IS_NAVI_RELEVANT, false);
    }

    public static void setIsScoreTask(Intent intent, boolean isScoreTask) {
        intent.putExtra(IS_SCORE_TASK, isScoreTask);
    }

    // Returns false when absent.
    public static boolean getIsScoreTask(Intent intent) {
        return intent.getBooleanExtra(IS_SCORE_TASK, false);
    }

    public static void setIsHasCarId(Intent intent, boolean hasCarId) {
        intent.putExtra(IS_HAS_CAR_ID, hasCarId);
    }

    // Defaults to true, so only an explicit false marks the Intent as having no car id.
    public static boolean getIsHasCarId(Intent intent) {
        return intent.getBooleanExtra(IS_HAS_CAR_ID, true);
    }

    public static void setStartCarLicenseIntroActType(Intent intent, String carLicenseIntroType) {
        intent.putExtra(CAR_LICENSE_INTRO_TYPE, carLicenseIntroType);
    }

    public static String getStartCarLicenseIntroActType(Intent intent) {
        return intent.getStringExtra(CAR_LICENSE_INTRO_TYPE);
    }

    public static void setIsOnlyInDriveModePage(Intent intent, boolean onlyInDriveModePage) {
        intent.putExtra(ONLY_IN_DRIVE_MODE_PAGE, onlyInDriveModePage);
    }

    // Defaults to true when the sender omits the flag; note the is- prefix instead of get-.
    public static boolean isOnlyInDriveModePage(Intent intent) {
        return intent.getBooleanExtra(ONLY_IN_DRIVE_MODE_PAGE, true);
    }

    public static void setCarLicenseStatus(Intent intent, int carStatus) {
        intent.putExtra(CAR_LICENSE_VERIFY_STATUS, carStatus);
    }

    // Returns 0 when absent.
    public static int getCarLicenseStatus(Intent intent) {
        return intent.getIntExtra(CAR_LICENSE_VERIFY_STATUS, 0);
    }

    // Stores the query result under the key text "author_server_result".
    public static void setServerResult(Intent intent, QueryBelongTask.QueryBelongResJo.Result result) {
        intent.putExtra(Author_SERVER_RESULT, result);
    }

    // Returns null when absent.
    public static QueryBelongTask.QueryBelongResJo.Result getServerResult(Intent intent) {
        return (QueryBelongTask.QueryBelongResJo.Result) intent.getSerializableExtra
                (Author_SERVER_RESULT);
    }

    public static void setCarTypeAndBoxIsMatch(Intent intent, boolean isMatch) {
        intent.putExtra(CAR_TYPE_MATCH_BOX, isMatch);
    }

    // Returns false when absent; the getter uses an is- prefix.
    public static boolean isCarTypeAndBoxMatch(Intent intent) {
        return intent.getBooleanExtra(CAR_TYPE_MATCH_BOX, false);
    }

    public static void setJumpFunId(Intent intent, String funId) {
        intent.putExtra(JUMP_FUN_ID, funId);
    }

    // Returns null when absent.
    public static String getJumpFunId(Intent intent) {
        return intent.getStringExtra(JUMP_FUN_ID);
    }

    // Stores the CarModelBean under MODEL_DATA.
    public static void setCarModelBean(Intent intent, CarModelBean model) {
        intent.putExtra(MODEL_DATA, model);
    }

    // Returns null when absent.
    public static CarModelBean getCarModelBean(Intent intent) {
        return (CarModelBean) intent.getSerializableExtra(MODEL_DATA);
    }

}
