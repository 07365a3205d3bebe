/*
 * Turns links into in-app navigation. openUrl and processKtrarUrl look for a ktrar_data query
 * parameter that holds a JSON object with a type string and an optional data value. jumpNative
 * switches on that type, maps data onto a small bean through MyJsonUtils, and then starts a native
 * screen, a dialog, a payment request or a server lookup. Links without that parameter open in the
 * common WebView only when their scheme is http or https. Whenever a link cannot be handled,
 * including when jumpNative throws, the link is wrapped in the default Kartor data page, unless
 * the jump mode is JUMP_MODE_OUTTER_OPEN, in which case nothing opens. The class keeps no mutable
 * state, and several branches cast the Context to Activity or BaseActivity.
 */
package cn.obnotra.iov.app.webview.data;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.obnotra.iov.app.AuthActivity;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.BreakRuleEntity;
import cn.obnotra.iov.app.car.condition.CarConditionAbnormalClickListener;
import cn.obnotra.iov.app.car.condition.CarDetectionAbnormalEntity;
import cn.obnotra.iov.app.car.condition.CarDetectionEntity;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.data.content.PublicInfo;
import cn.obnotra.iov.app.data.database.DbHelperGroupChat;
import cn.obnotra.iov.app.discovery.activity.ActivitiesActivity;
import cn.obnotra.iov.app.discovery.activity.callback.JoinGroupCallBack;
import cn.obnotra.iov.app.discovery.group.bean.Member;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.home.team.util.GroupRelativeLSUtil;
import cn.obnotra.iov.app.home.team.util.TeamUtils;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.publics.PublicUtils;
import cn.obnotra.iov.app.report.DayReportNotifySkip;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.sys.navi.ActivityNavChat;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.sys.navi.ActivityNavKPlay;
import cn.obnotra.iov.app.ui.AsyncProcessListener;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.SelectItemsJumpKartorUrlDialog;
import cn.obnotra.iov.app.ui.popupwindow.callback.PopupWindowable;
import cn.obnotra.iov.app.util.AppUtils;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ScoreTaskDialogUtil;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ali.ALiSDKUtils;
import cn.obnotra.iov.app.util.weixin.WeiXinSDKUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;
import cn.obnotra.iov.app.webapi.task.GetGroupMemberTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.cstonline.kartor3.R;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonIOException;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

public class KartorDataUtils {
    /**
     * Log tag used when a popup_window payload carries an empty list.
     */
    public static final String TAG = "KartorDataUtils";
    /**
     * Matched in jumpNative only when the context is an AuthActivity. The JSON data is then sent
     * back to that activity's return URL as the result.
     */
    private static final String SDK_AUTH_DATATYPE = "open_sdk_h5_callback";

    //WeiXin 支付 type
    private static final String KARTOR_TYPE_PAY_WEIXIN_APP = "pay_weixin_app";
    /**
     * These three values are passed as the activity-type argument to startActivityIntro and
     * startActivityDetails. The offline, online and custom intro/detail types each select one of
     * them.
     */
    public static final int ACTIVITY_TYPE_OFFLINE = 1;  //线下活动类型
    public static final int ACTIVITY_TYPE_CUSTOM = 2;  //自发自定义活动
    public static final int ACTIVITY_TYPE_ONLINE = 3;  //网络活动
    /**
     * A jump mode is passed along with each link. JUMP_MODE_OUTTER_OPEN makes every fallback
     * silently do nothing. For car_collision_share, NORMAL and QUOTE_PREVIEW choose the true or
     * false flag, and any other mode opens nothing.
     */
    public static final String JUMP_MODE_NORMAL = "jump_mode_normal";//打开方式：正常跳转
    public static final String JUMP_MODE_OUTTER_OPEN = "jump_mode_outter_open";//打开方式：用浏览器打开
    public static final String JUMP_MODE_QUOTE_PREVIEW = "jump_mode_quote_preview";//打开方式：引用预览
    /**
     * From here on, the strings are the values of the type field in the ktrar_data JSON.
     * jumpNative compares them exactly and case-sensitively in its switch.
     */
    private static final String KARTOR_TYPE_OPEN_HTTP_URL = "open_http_url";//跳转到指定url类型
    public static final String KARTOR_TYPE_JUMP_MAIN = "jump_main";//跳转到主页类型
    private static final String KARTOR_TYPE_USER_DETAIL = "user_detail";//跳转某个用户信息页
    private static final String KARTOR_TYPE_USER_TOPIC_DETAIL = "user_topic_detail";//跳转用户话题详情页
    private static final String KARTOR_TYPE_OFFLINE_ACTIVITY_DETAIL = "offline_activity_detail";//跳转线下活动详情页
    private static final String KARTOR_TYPE_OFFLINE_ACTIVITY_INTRO = "offline_activity_intro";//跳转线下活动介绍页
    private static final String KARTOR_TYPE_ONLINE_ACTIVITY_DETAIL = "online_activity_detail";//跳转网络活动详情页
    private static final String KARTOR_TYPE_ONLINE_ACTIVITY_INTRO = "online_activity_intro";//跳转网络活动介绍页
    private static final String KARTOR_TYPE_CUSTOM_ACTIVITY_DETAIL = "custom_activity_detail";//跳转自发活动详情页
    private static final String KARTOR_TYPE_CUSTOM_ACTIVITY_INTRO = "custom_activity_intro";//跳转自发活动介绍页
    private static final String KARTOR_TYPE_ACTIVITY_LIST = "activity_homepage";//活动主页
    public static final String KARTOR_TYPE_OPEN_THIRD_APP = "open_third_app";
    public static final String KARTOR_TYPE_PAY_ALIPAY_APP = "pay_alipay_app";
    public static final String KARTOR_TYPE_PLAY_VIDEO = "playvideo";
    /**
     * cars_special_message carries a cids list and asks the user to pick a car first.
     * car_special_message carries a single cid and opens that car's message page directly.
     */
    public static final String CARS_SPECIAL_MESSAGE = "cars_special_message";
    public static final String CAR_SPECIAL_MESSAGE = "car_special_message";
    /**
     * loc_share_join first checks group membership over the network. car_loc_share joins the
     * location share straight away without that check.
     */
    private static final String JOIN_POSITION_SHARE = "loc_share_join";
    private static final String CAR_LOC_SHARE = "car_loc_share";
    public static final String APPPOINT_NOTIFY = "apppoint_notify";
    private static final String MSG_PUBLIC_CHAT = "msg_public_chat";
    private static final String MSG_ACTIVITY_LIST = "msg_activity_list";
    private static final String MSG_GROUP_LIST = "msg_group_list";
    private static final String MSG_GROUP_CHAT = "msg_group_chat";
    private static final String MSG_CAR_CHAT = "msg_car_chat";
    private static final String MSG_FRIEND_CHAT = "msg_friend_chat";
    /**
     * Asks DayReportNotifySkip for an ad URL using the type, subtype and cid from data. When a
     * non-empty URL comes back, it is fed back through openUrl.
     */
    private static final String GO_AD_URLL = "go_ad_url";
    private static final String MSG_NEWFRIEND_LIST = "msg_newfriend_list";
    private static final String MSG_DYNAMIC_LIST = "msg_dynamic_list";
    private static final String MSG_SERVER_LIST = "msg_server_list";
    /**
     * Still handled in jumpNative. It behaves like go_ad_url, but with fixed type 6 and subtype 1
     * instead of values read from data.
     */
    @Deprecated
    private static final String CAR_CHAT_INSURANCE_URL = "car_chat_insurance_url";
    /**
     * The data for this type carries a single violation. Its date is scaled by 1000 before being
     * stored as a string on a BreakRuleEntity.
     */
    private static final String CAR_BREAKRULE_DETAIL = "car_breakrule_detail";
    /**
     * Unlike most types, the data here is a JSON array of jump entries rather than an object.
     */
    private static final String POPUP_WINDOW = "popup_window";

    /**
     * Detection subpage, report and tow types all need a non-empty cid in data. Without one, they
     * open nothing.
     */
    private static final String CAR_DETECT_SUBPAGE = "car_detect_subpage";
    private static final String CAR_REPORT_DAY_DETAILS = "car_report_day_details";
    private static final String CAR_REPORT_MONTH_DETAILS = "car_report_month_details";
    private static final String CAR_REPORT_YEAR_DETAILS = "car_report_year_details";
    private static final String KARTOR_REPORT_YEAR_CUSTOM = "car_report_year_custom_details";
    private static final String CAR_TOW_DETAIL = "car_tow_detail";
    private static final String CAR_CRASH_UNDO = "car_crash_undo";
    private static final String CAR_PERFECT_PLATE = "car_perfect_plate";
    private static final String TRAVELCARD_CERTIFICATION = "travelcard_certification";

    /**
     * Opens the car condition screen when data has a non-empty id.
     */
    private static final String CAR_DETECT = "car_detect";
    private static final String INSURANCE_EDIT_INFO = "insurance_edit_info"; //完善保险信息
    private static final String CAR_DETECT_FAULT = "car_detect_fault"; // 车辆故障
    private static final String CREATE_LOCATION_SHARE = "create_location_share";    // 创建位置共享

    /**
     * The maintain, annual and licence types share the CarIdData bean. For the licence type, the
     * cid is checked but not passed on.
     */
    private static final String COMPLETE_MAINTAIN_INFO = "complete_maintain_info";// 完善保养信息
    private static final String COMPLETE_ANNUAL_INFO = "complete_annual_info";// 完善年检信息
    private static final String COMPLETE_LICENCE_INFO = "complete_licence_info";// 完善驾照信息
    private static final String CAR_ANNUAL_BREAK_LIST = "car_annual_break_list";// 车辆年检违章列表
    private static final String CAR_LICENCE_CLEAR_BREAK_LIST = "car_licence_clear_break_list";// 驾照清分违章列表

    /**
     * The KPlay types open music screens. The collection types need a non-empty id in data.
     */
    private static final String KPLAY_COLLECTION = "kplay_collection";//进入音乐合集页
    private static final String KPLAY_DRIVE_LIST = "kplay_drive_list";//驾驶模式列表
    private static final String CARLOOPER_LABEL = "carfriend_list";//车友标签列表
    private static final String KPLAY_DRIVE_MAIN = "kplay_drive_main";//驾驶模式内容
    private static final String KARTOR_TYPE_ACTIVITY_LIST_BY_TAG = "activity_list_by_tag";//活动列表
    private static final String KARTOR_TYPE_OFFLINE_H5_APP = "offline_h5_app";//h5打开内部活动
    private static final String KARTOR_TYPE_MERCHANT_TOPIC_DETAIL = "merchant_topic_detail";//商家话题详情

    /**
     * Takes no data and opens the score task page in the common WebView.
     */
    private static final String APPPOINTTASK_SCORE = "apppointtask_score";//app的积分任务

    /**
     * Its behaviour depends on the jump mode, not only on data.
     */
    private static final String KARTOR_TYPE_CAR_CRASH_SHARE = "car_collision_share";//车辆碰撞分享

    /**
     * The group types take an id or a tag from data. group_homepage ignores data.
     */
    private static final String KARTOR_TYPE_ENTER_GROUP = "enter_group";
    private static final String KARTOR_TYPE_GROUP_DETAIL = "group_detail";
    private static final String KARTOR_TYPE_GROUP_HOMEPAGE = "group_homepage";
    private static final String KARTOR_TYPE_GROUP_LIST_BY_TAG = "group_list_by_tag";

    /**
     * Most car_* types read the car id from the id field of an AppOpenData bean.
     */
    private static final String KARTOR_TYPE_CAR_NAVIGATION = "car_navigation";
    private static final String KARTOR_TYPE_CAR_HISTORICAL_TRACK = "car_historical_track";
    private static final String KARTOR_TYPE_CAR_MERGE_TRACK = "car_merge_track";
    private static final String KARTOR_TYPE_CAR_PK_RESULT = "car_pk_result";
    public static final String KARTOR_TYPE_CAR_SHARE_LOCATION = "car_share_location";// 分享实时位置
    public static final String KARTOR_TYPE_CAR_RANK = "car_rank";
    public static final String KARTOR_TYPE_CAR_DYNAMIC = "car_state";
    public static final String KARTOR_TYPE_CAR_REPORT = "car_report";
    private static final String KARTOR_TYPE_CAR_VIOLATION = "car_violation";
    public static final String KARTOR_TYPE_CAR_GUIDE_WAY = "car_guide";
    /**
     * Opens a map at the lat and lng given in data.
     */
    private static final String KARTOR_TYPE_CAR_LOC = "car_loc";
    private static final String KARTOR_TYPE_CAR_VIOLATION_DATA = "car_violation_data"; // 显示车辆违章， 但不能发起违章的 webViewKartor 协议
    public static final String KARTOR_TYPE_OPEN_H5_WITH_CAR = "open_h5_with_car";// 支持设置 cid 的 H5 页面, 传入URL 和 CID

    /**
     * The channel list and normal main types take no data.
     */
    private static final String KPLAY_CHANNEL_LIST = "kplay_channel_list";
    private static final String KPLAY_COLLECTION_LIST = "kplay_collection_list";//进入音乐收藏列表页
    private static final String USER_GAS_STATION = "user_gas_station";//加油站跳转
    private static final String KARTOR_CAR_GAS_STATION = "car_gas_station";//附近加油站列表页
    private static final String KARTOR_CAR_PARKING = "car_parking";//附近停车场列表页
    /**
     * public_detail opens the account page by id. public_chat first fetches the account details
     * behind a blocking dialog.
     */
    private static final String KARTOR_TYPE_PUBLIC_DETAIL = "public_detail";//官方号主页
    private static final String KARTOR_TYPE_PUBLIC_CHAT = "public_chat";//官方号商聊

    /**
     * Reads appid from data and opens the in-app detail page for it.
     */
    public static final String KARTOR_TYPE_OPEN_APP_DETAIL_FROM_H5 = "open_app_detail_from_h5";  //打开应用内详情页

    /**
     * topic_list_by_tag takes a tag. topic_search_list takes a title plus a condition object.
     */
    private static final String KARTOR_TYPE_TOPIC_LIST_BY_TAG = "topic_list_by_tag";// 帖子列表
    private static final String TOPIC_SEARCH_LIST = "topic_search_list";// 按条件查询的帖子列表

    private static final String KPLAY_NORMAL_MAIN = "kplay_normal_main";

    public static boolean isKtrarUrl(String url) {
        boolean isKartorUrl = false;
        try {
            Uri uri = Uri.parse(url);
            String data = uri.getQueryParameter("ktrar_data");
            if (data != null && !data.isEmpty()) {
                isKartorUrl = true;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return isKartorUrl;
    }

    /**
     * Tries three routes in order: a ktrar link, a plain http or https link, then the fallback.
     * The ktrarDataOpenMode argument must be non-null because equals is called on it in the
     * fallback.
     */
    public static void openUrl(Context context, String url, String ktrarDataOpenMode) {
        boolean processed = false;
        // A null or empty url skips both checks and goes straight to the fallback.
        if (url != null && !url.equals("")) {
            // processKtrarUrl applies its own fallback, so the link counts as processed here even
            // if it fails inside.
            if (isKtrarUrl(url)) {
                processKtrarUrl(context, ktrarDataOpenMode, url);
                processed = true;
            } else {
                Uri uri;
                try {
                    uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    if ("http".equals(scheme) || "https".equals(scheme)) {
                        jumpWebViewWithUrl(context, url);
                        processed = true;
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        // In outer-open mode an unhandled link is dropped. Otherwise the raw url is wrapped in the
        // default data page.
        if (!processed) {
            if (ktrarDataOpenMode.equals(KartorDataUtils.JUMP_MODE_OUTTER_OPEN)) {
                return;
            }
            jumpWebViewWithParam(context, url);
        }
    }

    /**
     * Parses ktrar_data as JSON and hands the type and the data text to jumpNative. Any exception
     * is caught, leaving processed false: missing or invalid JSON, a missing type, an unsupported
     * type, a failed field parse, or a cast failure inside jumpNative. The whole link then goes to
     * the same fallback as openUrl.
     */
    public static void processKtrarUrl(Context mContext, String ktrarUrlJumpMode, String ktrarUrl) {
        boolean processed = false;
        try {
            Uri uri = Uri.parse(ktrarUrl);
            String ktrarDataJsonStr = uri.getQueryParameter("ktrar_data");
            if (ktrarDataJsonStr != null && !ktrarDataJsonStr.isEmpty()) {
                JSONObject dataJsonObject = new JSONObject(ktrarDataJsonStr);
                // getString throws when type is absent, and that throw ends in the fallback. A
                // non-string value is coerced, so 5 becomes "5" and then hits the switch default.
                String type = dataJsonObject.getString("type");

                // An object value becomes its JSON text, a string value is kept as is, and an
                // absent key yields "". Example: {"type":"car_loc","data":{"lat":1}} gives data
                // {"lat":1}.
                String data = dataJsonObject.has("data") ? dataJsonObject.get("data").toString() : "";
                if (type != null && !type.isEmpty()) {
                    // processed is set only after jumpNative returns normally. A throw from any
                    // branch therefore still reaches the fallback below.
                    jumpNative(mContext, ktrarUrlJumpMode, ktrarUrl, type, data);
                    processed = true;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (!processed) {
            if (ktrarUrlJumpMode.equals(KartorDataUtils.JUMP_MODE_OUTTER_OPEN)) {
                return;
            }
            // The full ktrar link, not only its data part, is wrapped in the default page.
            jumpWebViewWithParam(mContext, ktrarUrl);
        }
    }

    //用默认的 Kartor 数据页打开
    private static void jumpWebViewWithParam(Context context, String url) {
        // The original link goes to WebViewUrl.getKartorDataDefaultUrl, and the URL it returns is
        // opened in the common WebView with a null third argument.
        String kartorUrl = WebViewUrl.getKartorDataDefaultUrl(url);
        ActivityNav.common().startCommonWebView(context, kartorUrl, null);
    }

    //用 WebView 打开指定链接
    private static void jumpWebViewWithUrl(Context context, String url) {
        ActivityNav.common().startCommonWebView(context, url, null);
    }

    //跳转到原生页面
    private static void jumpNative(Context mContext, String ktrarUrlJumpMode, String ktrarUrl, String type,
                                   String data)
            throws Exception {
        // Scratch holder reused by a few cases before they cast it to their own bean type.
        Object dataEntity;
        // Falls back to an empty PageInfo when the context is not a BaseActivity. Most branches
        // forward pageInfo to the screen they start.
        PageInfo pageInfo = new PageInfo();
        if (mContext instanceof BaseActivity) {
            pageInfo = ((BaseActivity) mContext).getPageInfo();
        }
        // The switch compares exact strings. Branches that read bean fields without a null check
        // rely on processKtrarUrl catching the resulting exception, which sends the link to the
        // fallback.
        switch (type) {
            case KARTOR_TYPE_USER_DETAIL:
                UserDetailData userDetailData = MyJsonUtils.jsonToBean(data, UserDetailData.class);
                // The user's own id opens their own info page with their stored user id. Any other
                // id opens that user's home page.
                if (AppHelper.getInstance().isMyself(userDetailData.id)) {
                    ActivityNav.user().startMyInfo(mContext, pageInfo, AppHelper.getInstance().getUserId());
                } else {
                    ActivityNav.user()
                            .startFriendHomeNotFromPublic(mContext, userDetailData.id, "", pageInfo, 101);
                }
                break;
            case KARTOR_TYPE_CAR_HISTORICAL_TRACK:
                dataEntity = MyJsonUtils.jsonToBean(data, CarHistoricalTrackData.class);
                CarHistoricalTrackData carHistoricalTrackData = (CarHistoricalTrackData) dataEntity;
                // The historical track is shown as a quote preview identified only by shareid.
                ActivityNavDiscovery.getInstance().startQuotePreview(mContext, carHistoricalTrackData.shareid);
                break;

            case KARTOR_TYPE_CAR_MERGE_TRACK:
                dataEntity = MyJsonUtils.jsonToBean(data, CarMergeTrackData.class);
                CarMergeTrackData carMergeTrackData = (CarMergeTrackData) dataEntity;
                // Only the value 1 means merged. Example: ismerge 0, 2 or a missing field all give
                // false.
                boolean isMerge = (carMergeTrackData.ismerge == 1);
                ActivityNavDiscovery.getInstance().startQuotePreview(mContext, carMergeTrackData.shareid, isMerge);
                break;

            case KARTOR_TYPE_CAR_LOC:
                dataEntity = MyJsonUtils.jsonToBean(data, CarLocData.class);
                CarLocData carLocData = (CarLocData) dataEntity;
                // The map title comes from the car_position string resource, and the centre is the
                // lat and lng from data.
                ActivityNav.chat().startMapLocation(mContext, mContext.getString(R.string.car_position), carLocData.lat,
                        carLocData.lng,
                        17, pageInfo);
                break;
            case KARTOR_TYPE_CAR_VIOLATION_DATA:
                dataEntity = MyJsonUtils.jsonToBean(data, CarViolationData.class);
                CarViolationData carViolationData = (CarViolationData) dataEntity;
                // Copies each violation item in order into BreakRuleEntity objects for the preview
                // list. A null lists field throws and ends in the fallback.
                ArrayList<BreakRuleEntity> list = new ArrayList<>();
                ArrayList<CarViolationData.ListData> listData = carViolationData.lists;
                for (int i = 0; i < listData.size(); i++) {
                    BreakRuleEntity breakRuleEntity = new BreakRuleEntity();
                    // Multiplication binds tighter than string concatenation, so the parsed time
                    // is scaled first and then turned into text. Example: a parsed value of
                    // 1500000000 gives "1500000000000".
                    breakRuleEntity.setDate(
                            TimeUtils.stringToTime(listData.get(i).date, "yyyy-MM-dd HH:mm:ss") * 1000L +
                                    "");
                    breakRuleEntity.setAddress(listData.get(i).area);
                    breakRuleEntity.setContent(listData.get(i).act);
                    breakRuleEntity.setScore(listData.get(i).fen);
                    breakRuleEntity.setMoney(listData.get(i).money);
                    // handled must be a decimal integer string. Otherwise parseInt throws, the
                    // whole case aborts, and the fallback page opens.
                    breakRuleEntity.setType(Integer.parseInt(listData.get(i).handled));
                    list.add(breakRuleEntity);
                }
                ActivityNav.discovery()
                        .startQuoteBreakRulePreview(mContext, carViolationData.cid, list, pageInfo);
                break;

            case KARTOR_TYPE_CAR_PK_RESULT:
                dataEntity = MyJsonUtils.jsonToBean(data, CarPkResultData.class);
                CarPkResultData carPkResultData = (CarPkResultData) dataEntity;

                // Both cars' cids come from the nested champion and defier objects, so either
                // object being absent throws.
                ActivityNavDiscovery.getInstance()
                        .startQuotePkDetail(mContext, carPkResultData.pkbatch, carPkResultData.champion.cid,
                                carPkResultData.defier.cid, carPkResultData.winner, carPkResultData.url,
                                carPkResultData.pkid);
                break;

            case KARTOR_TYPE_GROUP_HOMEPAGE:
                ActivityNavDiscovery.getInstance().startGroupActivity(mContext, pageInfo);
                break;
            case KARTOR_TYPE_GROUP_DETAIL:
                // The group id from data opens the detail page, and enter_group reuses the same
                // bean for the look-around page.
                GroupDetailData groupDetailData = MyJsonUtils.jsonToBean(data, GroupDetailData.class);
                ActivityNavDiscovery.getInstance().startGroupDetailActivity(mContext, groupDetailData.id, pageInfo, 101);
                break;
            case KARTOR_TYPE_ENTER_GROUP:
                GroupDetailData enterGroupData = MyJsonUtils.jsonToBean(data, GroupDetailData.class);
                ActivityNavDiscovery.getInstance().startGroupLookLookActivity(mContext, enterGroupData.id, pageInfo);
                break;
            case KARTOR_TYPE_GROUP_LIST_BY_TAG:
                GroupListByTagData groupListByTagData = MyJsonUtils
                        .jsonToBean(data, GroupListByTagData.class);
                // The tag from data is used as the search term for the group search screen.
                ActivityNavDiscovery.getInstance()
                        .startGroupsSearchActivity(mContext, groupListByTagData.tag, pageInfo, "0");
                break;
            case KARTOR_TYPE_PUBLIC_DETAIL:
                PublicDetailData publicDetailData = MyJsonUtils
                        .jsonToBean(data, PublicDetailData.class);
                ActivityNav.publicAccount().startPublicDetailActivity(mContext, publicDetailData.id, "", pageInfo);
                break;
            case KARTOR_TYPE_PUBLIC_CHAT:
                // Only public_id is read. The block dialog is shown when the detail fetch starts
                // and dismissed when it ends, driven by the listener callbacks.
                PublicChatData publicChatData = MyJsonUtils.jsonToBean(data, PublicChatData.class);
                final BlockDialog publicChatBlockDialog = new BlockDialog(mContext);
                PublicUtils.getPublicDetail(mContext, publicChatData.public_id, new AsyncProcessListener() {
                    @Override
                    public void onProcessStart() {
                        publicChatBlockDialog.show();
                    }

                    @Override
                    public void onProcessEnd() {
                        publicChatBlockDialog.dismiss();
                    }
                }, null);
                break;
            case KARTOR_TYPE_ONLINE_ACTIVITY_INTRO:
                // Activity ids arrive as strings and must parse as longs. A non-numeric id throws
                // and sends the link to the fallback.
                long onlineIntroId = Long.parseLong(MyJsonUtils
                        .jsonToBean(data, OnlineActivityIntroData.class).id);
                ActivityNavDiscovery.getInstance()
                        .startActivityIntro(mContext, onlineIntroId, ACTIVITY_TYPE_ONLINE, pageInfo);
                break;
            case KARTOR_TYPE_ONLINE_ACTIVITY_DETAIL:
                OnlineActivityDetailData onlineActivityDetailData = MyJsonUtils
                        .jsonToBean(data, OnlineActivityDetailData.class);
                long onlineDetailId = Long.parseLong(onlineActivityDetailData.id);
                // Detail types also pass the whole bean, while intro types pass only the id.
                ActivityNavDiscovery.getInstance()
                        .startActivityDetails(mContext, onlineDetailId, ACTIVITY_TYPE_ONLINE, pageInfo,
                                onlineActivityDetailData);
                break;
            case KARTOR_TYPE_ACTIVITY_LIST_BY_TAG:
                ActivityListByTagData activityListByTagData = MyJsonUtils
                        .jsonToBean(data, ActivityListByTagData.class);
                // Only the tag is set; the first search argument is null.
                ActivityNavDiscovery.getInstance()
                        .startSearchResultActivity(mContext, null, activityListByTagData.tag, pageInfo);
                break;
            case KARTOR_TYPE_OFFLINE_ACTIVITY_INTRO:
                long offlineIntroId = Long.parseLong(MyJsonUtils
                        .jsonToBean(data, OfflineActivityIntroData.class).id);
                ActivityNavDiscovery.getInstance()
                        .startActivityIntro(mContext, offlineIntroId, ACTIVITY_TYPE_OFFLINE, pageInfo);
                break;
            case KARTOR_TYPE_OFFLINE_ACTIVITY_DETAIL:
                OfflineActivityDetailData offlineActivityDetailData = MyJsonUtils
                        .jsonToBean(data, OfflineActivityDetailData.class);
                long offlineDetailId = Long.parseLong(offlineActivityDetailData.id);
                ActivityNavDiscovery.getInstance()
                        .startActivityDetails(mContext, offlineDetailId, ACTIVITY_TYPE_OFFLINE, pageInfo,
                                offlineActivityDetailData);
                break;
            case KARTOR_TYPE_CUSTOM_ACTIVITY_INTRO:
                long customIntroId = Long.parseLong(MyJsonUtils
                        .jsonToBean(data, CustomActivityIntroData.class).id);
                ActivityNavDiscovery.getInstance()
                        .startActivityIntro(mContext, customIntroId, ACTIVITY_TYPE_CUSTOM, pageInfo);
                break;
            case KARTOR_TYPE_CUSTOM_ACTIVITY_DETAIL:
                CustomActivityDetailData customActivityDetailData = MyJsonUtils
                        .jsonToBean(data, CustomActivityDetailData.class);
                long customDetailId = Long.parseLong(customActivityDetailData.id);
                ActivityNavDiscovery.getInstance()
                        .startActivityDetails(mContext, customDetailId, ACTIVITY_TYPE_CUSTOM, pageInfo,
                                customActivityDetailData);
                break;
            case KARTOR_TYPE_USER_TOPIC_DETAIL:
                UserTopicDetailData userTopicDetailData = MyJsonUtils
                        .jsonToBean(data, UserTopicDetailData.class);
                ActivityNavDiscovery.getInstance().startTopicDetailWithData(mContext, userTopicDetailData, pageInfo);
                break;
            case KARTOR_TYPE_MERCHANT_TOPIC_DETAIL:
                MerchantTopicDetailData merchantTopicDetailData = MyJsonUtils
                        .jsonToBean(data, MerchantTopicDetailData.class);
                ActivityNavDiscovery.getInstance()
                        .startTopicDetailWithData(mContext, merchantTopicDetailData, pageInfo);
                break;

            case KARTOR_TYPE_TOPIC_LIST_BY_TAG:
                TopicListByTagData topicListByTagData = MyJsonUtils
                        .jsonToBean(data, TopicListByTagData.class);
                ActivityNavDiscovery.getInstance().startTopicList(mContext, topicListByTagData.tag, null, pageInfo);
                break;
            case KARTOR_TYPE_OPEN_HTTP_URL:
                OpenHttpData openHttpData = MyJsonUtils.jsonToBean(data, OpenHttpData.class);
                // Only the exact value "outer" opens an external chooser. Any other target,
                // including a missing one, loads the url in the in-app WebView.
                if ("outer".equals(openHttpData.target)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openHttpData.url));
                    mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.setting_please_choose)));
                } else {
                    ActivityNav.common().startCommonWebView(mContext, openHttpData.url, null);
                }
                break;
            case KARTOR_TYPE_OFFLINE_H5_APP:
                OfflineH5AppData offlineH5AppData = MyJsonUtils.jsonToBean(data, OfflineH5AppData.class);
                // The whole bean is handed to startXPWebView, which decides how the H5 app is
                // shown.
                ActivityNavCommon.getInstance().startXPWebView(mContext, offlineH5AppData, pageInfo);
                break;
            case KARTOR_TYPE_PAY_WEIXIN_APP:
                WeiXinAppPayData weixinAppData = MyJsonUtils
                        .jsonToBean(data, WeiXinAppPayData.class);
                // A null bean or null pay_data throws. processKtrarUrl catches it, so the link
                // falls back to the default page unless the mode is outer-open.
                if (weixinAppData != null && weixinAppData.pay_data != null) {
                    WeiXinSDKUtils.requestAppPay(mContext, weixinAppData);
                } else {
                    throw new Exception(":微信App支付数据错误");
                }
                break;
            case KARTOR_TYPE_CAR_CRASH_SHARE:
                CarCollisionShareData carCollisionShareData = MyJsonUtils
                        .jsonToBean(data, CarCollisionShareData.class);
                // An empty mode, or a mode other than the two matched below, opens nothing.
                // Because no exception is thrown, no fallback follows either.
                if (carCollisionShareData != null && MyTextUtils.isNotEmpty(ktrarUrlJumpMode)) {
                    switch (ktrarUrlJumpMode) {
                        // Normal mode passes true and quote preview passes false. The type string
                        // itself is also forwarded.
                        case JUMP_MODE_NORMAL:
                            ActivityNav.car()
                                    .startConditionCrashActivity(mContext, type, carCollisionShareData.cid,
                                            carCollisionShareData.share_id, true, pageInfo);
                            break;
                        case JUMP_MODE_QUOTE_PREVIEW:
                            ActivityNav.car()
                                    .startConditionCrashActivity(mContext, type, carCollisionShareData.cid,
                                            carCollisionShareData.share_id, false, pageInfo);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case JOIN_POSITION_SHARE:
                // A blocking dialog covers the membership lookup, and every callback path
                // dismisses it: success, failure and error.
                final BlockDialog joinBlockDialog = new BlockDialog(mContext);
                final JoinPositionShareData joinPositionShareData = MyJsonUtils
                        .jsonToBean(data, JoinPositionShareData.class);
                // An empty or missing gid skips the lookup and opens nothing.
                if (joinPositionShareData != null && MyTextUtils.isNotEmpty(joinPositionShareData.gid)) {
                    joinBlockDialog.show();
                    GroupWebService.getInstance().getGroupMember(joinPositionShareData.gid,
                            new MyAppServerGetTaskCallback<GetGroupMemberTask.QueryParams, GetGroupMemberTask.ResJO>() {
                                @Override
                                public void onSuccess(GetGroupMemberTask.QueryParams params, Void v,
                                                      GetGroupMemberTask.ResJO jo) {
                                    joinBlockDialog.dismiss();
                                    // A response without result items only closes the dialog.
                                    if (jo.result != null && jo.result.items != null) {
                                        List<Member> items = jo.result.items;
                                        boolean isMember = false;
                                        // Scans all members without stopping early. Any one uid
                                        // equal to the current user id marks the user as a member.
                                        for (int i = 0; i < items.size(); i++) {
                                            if (AppHelper.getInstance().getUserId().equals(items.get(i).uid)) {
                                                isMember = true;
                                            }
                                        }
                                        if (isMember) {
                                            // Members join the group's location share directly,
                                            // which requires the context to be an Activity.
                                            new GroupRelativeLSUtil((Activity) mContext)
                                                    .createOrJoinLS((Activity) mContext, joinPositionShareData.gid,
                                                            GroupRelativeLSUtil.ActionType.JOIN);
                                        } else {
                                            // 非群成员时先提示加入群
                                            DialogUtils.showAlertDialogChoose(mContext,
                                                    mContext.getString(R.string.group_first_join_group),
                                                    mContext.getString(R.string.group_first_join_group_tip),
                                                    mContext.getString(R.string.activity_dialog_next),
                                                    mContext.getString(R.string.activity_dialog_enter_group_now),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Only the negative button result starts joinGroup.
                                                            // Either button closes the dialog.
                                                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                                                GroupWebService.getInstance()
                                                                        .joinGroup(joinPositionShareData.gid,
                                                                                new JoinGroupCallBack((Activity) mContext,
                                                                                        joinPositionShareData.gid));
                                                            }
                                                            dialog.dismiss();
                                                        }
                                                    });
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(GetGroupMemberTask.QueryParams params, Void v,
                                                      GetGroupMemberTask.ResJO jo) {
                                    joinBlockDialog.dismiss();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    joinBlockDialog.dismiss();
                                }

                                @Override
                                public boolean acceptResp() {
                                    if (mContext instanceof BaseActivity) {
                                        return !((BaseActivity) mContext).isDestroyedCompat();
                                    }
                                    return true;
                                }
                            });
                }
                break;
            case KPLAY_COLLECTION:
                KplayCollectionData kplayCollectionData = MyJsonUtils
                        .jsonToBean(data, KplayCollectionData.class);
                if (kplayCollectionData != null && MyTextUtils.isNotEmpty(kplayCollectionData.id)) {
                    ActivityNavKPlay.getInstance().startMusicform(mContext, kplayCollectionData.id, pageInfo);
                }
                break;
            case KPLAY_DRIVE_LIST:
                ActivityNavCar.getInstance().startKplayActivity(mContext, null);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case CARLOOPER_LABEL:
                // Parsed with JSONObject rather than a bean. Errors are only logged here and do
                // not reach the fallback.
                try {
                    JSONObject carlooperJson = new JSONObject(data);
                    String carlooperType = carlooperJson.getString("type");
                    String carlooperTitle = carlooperJson.getString("title");
                    ActivityNavDiscovery.getInstance()
                            .startCarlooperListActivity(mContext, carlooperType, carlooperTitle, pageInfo);
                } catch (Exception e) {
                    Log.e("katorDataUtils", ":跳转车友标签列表失败！", e);
                }
                break;
            case CAR_DETECT:
                AppOpenData carDetectData = MyJsonUtils.jsonToBean(data, AppOpenData.class);
                // With a non-empty id the car condition screen opens; otherwise nothing happens.
                if (carDetectData != null && MyTextUtils.isNotEmpty(carDetectData.id)) {
                    ActivityNav.car().startCarCondition(mContext, carDetectData.id, pageInfo);
                }
                break;
            case KPLAY_NORMAL_MAIN:
                ActivityNav.kPlay().startKplayChannelform(mContext);
                break;
            case KPLAY_DRIVE_MAIN:
                KplayDriveMainData kplayDriveMainData = MyJsonUtils
                        .jsonToBean(data, KplayDriveMainData.class);
                // With a cid the car dynamic screen opens; otherwise the drive-model score task
                // dialog appears on the Activity.
                if (kplayDriveMainData != null && MyTextUtils.isNotEmpty(kplayDriveMainData.cid)) {
                    ActivityNavCar.getInstance().startCarDynamicActivity(mContext, kplayDriveMainData.cid, pageInfo);
                } else {
                    ScoreTaskDialogUtil.driveModel((Activity) mContext);
                }
                break;
            case CAR_CRASH_UNDO:
                CarCrashUndoData carCrashUndoData = MyJsonUtils
                        .jsonToBean(data, CarCrashUndoData.class);
                if (carCrashUndoData != null && MyTextUtils.isNotEmpty(carCrashUndoData.cid)) {
                    String crashTitle = mContext.getString(R.string.CarConditionCrashActivity_title);
                    // Only the crash time is copied into the condition data. The title comes from
                    // resources, and type plus the fixed value 6 are passed through.
                    GetCarConditionTask.IllegalFireTowCrashOpenDoorData crashData =
                            new GetCarConditionTask.IllegalFireTowCrashOpenDoorData();
                    crashData.time = carCrashUndoData.time;
                    ActivityNav.car()
                            .startConditionCrashActivity(mContext, carCrashUndoData.cid, type, 6, crashTitle, null,
                                    crashData, pageInfo);
                }
                break;
            case CAR_BREAKRULE_DETAIL:
                CarBreakRuleDetailData carBreakRuleDetailData = MyJsonUtils
                        .jsonToBean(data, CarBreakRuleDetailData.class);
                if (carBreakRuleDetailData != null && MyTextUtils.isNotEmpty(carBreakRuleDetailData.cid)) {
                    BreakRuleEntity breakRuleDetailEntity = new BreakRuleEntity();
                    breakRuleDetailEntity.setMoney(carBreakRuleDetailData.money);
                    breakRuleDetailEntity.setScore(carBreakRuleDetailData.fen);
                    breakRuleDetailEntity.setAddress(carBreakRuleDetailData.area);
                    breakRuleDetailEntity.setContent(carBreakRuleDetailData.act);
                    // date is scaled by 1000 and stored as a decimal string. Example: 1600000000
                    // gives "1600000000000".
                    breakRuleDetailEntity.setDate(String.valueOf(carBreakRuleDetailData.date * 1000L));
                    ActivityNavCar.getInstance()
                            .startCarBreakRuleMap(mContext, breakRuleDetailEntity, carBreakRuleDetailData.cid, "1",
                                    pageInfo);
                }
                break;
            case CAR_TOW_DETAIL:
                CarTowDetailData carTowDetailData = MyJsonUtils
                        .jsonToBean(data, CarTowDetailData.class);
                if (carTowDetailData != null && MyTextUtils.isNotEmpty(carTowDetailData.cid)) {
                    // Time and position are copied into the condition data, which opens under the
                    // fixed action name deal_tow.
                    GetCarConditionTask.IllegalFireTowCrashOpenDoorData towData =
                            new GetCarConditionTask.IllegalFireTowCrashOpenDoorData();
                    towData.time = carTowDetailData.time;
                    towData.lat = carTowDetailData.lat;
                    towData.lng = carTowDetailData.lng;
                    String towTitle = mContext.getString(R.string.common_text_title_car_tow);
                    ActivityNavCar.getInstance()
                            .startConditionDealIllegalFireTowActivity(mContext, carTowDetailData.cid, "deal_tow",
                                    towTitle, null, towData, pageInfo);
                }
                break;
            case KARTOR_TYPE_ACTIVITY_LIST:
                // Builds the activities list intent directly and starts it with the current
                // context.
                mContext.startActivity(ActivitiesActivity.newIntent(mContext, pageInfo));
                break;
            case USER_GAS_STATION:
                ActivityNavCar.getInstance().startResidualOilForBeijing(mContext);
                break;
            case CAR_PERFECT_PLATE:
                PlateData plateData = MyJsonUtils.jsonToBean(data, PlateData.class);
                // A null bean still opens the plate screen, with an empty cid.
                String plateCid = plateData != null ? plateData.cid : "";
                ActivityNavCar.getInstance().startCompletePlate(mContext, plateCid);
                break;
            case TOPIC_SEARCH_LIST:
                try {
                    // get throws JSONException when title or condition is missing. Only
                    // JsonIOException is caught here, so that JSONException propagates and ends in
                    // the fallback.
                    JSONObject topicSearchJson = new JSONObject(data);
                    if (topicSearchJson != null) {
                        String topicSearchTitle = topicSearchJson.get("title").toString();
                        TopicSearchCondition condition = MyJsonUtils
                                .jsonToBean(topicSearchJson.get("condition").toString(), TopicSearchCondition.class);
                        // The topic list opens only when the condition has a non-empty type. label
                        // is added to the query map only when present.
                        if (condition != null && MyTextUtils.isNotEmpty(condition.type)) {
                            HashMap map = new HashMap();
                            map.put("type", condition.type);
                            if (condition.label != null) {
                                map.put("label", condition.label);
                            }
                            ActivityNav.discovery().startTopicList(mContext, topicSearchTitle, map, null);
                        }
                    }
                } catch (JsonIOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            case CREATE_LOCATION_SHARE:
                CreateLocationShareData createLocationShareData = MyJsonUtils
                        .jsonToBean(data, CreateLocationShareData.class);
                if (createLocationShareData != null && MyTextUtils.isNotEmpty(createLocationShareData.cid)) {
                    TeamUtils.showTeamSharePlat(mContext, createLocationShareData.cid, false, pageInfo);
                }
                break;
            case KPLAY_COLLECTION_LIST:
                KplayCollectionListData kplayCollectionListData = MyJsonUtils
                        .jsonToBean(data, KplayCollectionListData.class);
                if (kplayCollectionListData != null && MyTextUtils.isNotEmpty(kplayCollectionListData.id)) {
                    ActivityNavKPlay.getInstance().startCollectform(mContext, kplayCollectionListData.id, pageInfo);
                }
                break;
            case KPLAY_CHANNEL_LIST:
                ActivityNavKPlay.getInstance().startKplayChannelform(mContext);
                break;
            case SDK_AUTH_DATATYPE:
                // Other contexts ignore this type without any fallback.
                if (mContext instanceof AuthActivity) {
                    AuthActivity activity = (AuthActivity) mContext;
                    String url = activity.getReturnUrl();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url + "resultcode=" + 0 + "&result=" + Uri.encode(data.toString())));
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        Log.e("sdk", e.getMessage());
                    }
                    // Finishes the auth screen whether or not the return intent could be started.
                    activity.finish();
                }
                break;
            case CAR_DETECT_SUBPAGE:
                CarDetectSubpageData carDetectSubpageData = MyJsonUtils
                        .jsonToBean(data, CarDetectSubpageData.class);
                // Needs both a cid and an item object. The entity copies the item fields, and its
                // title is looked up from the category.
                if (carDetectSubpageData != null && MyTextUtils.isNotEmpty(carDetectSubpageData.cid)
                        && carDetectSubpageData.item != null) {
                    CarDetectionAbnormalEntity abnormalEntity = new CarDetectionAbnormalEntity();
                    abnormalEntity.des = carDetectSubpageData.item.des;
                    abnormalEntity.type = carDetectSubpageData.item.type;
                    abnormalEntity.data = carDetectSubpageData.item.data;
                    abnormalEntity.pType = carDetectSubpageData.category;
                    abnormalEntity.title = CarDetectionEntity.getTitle(carDetectSubpageData.category);
                    abnormalEntity.url = carDetectSubpageData.item.url;
                    CarConditionAbnormalClickListener
                            .onConditionItemClick(mContext, new PageInfo(), carDetectSubpageData.cid, abnormalEntity);
                }
                break;
            case MSG_CAR_CHAT:
                MsgCarChatData msgCarChatData = MyJsonUtils.jsonToBean(data, MsgCarChatData.class);
                if (msgCarChatData != null && MyTextUtils.isNotEmpty(msgCarChatData.cid)) {
                    // The chat opens only if a local chat record for this user and gid exists and
                    // has content. Otherwise nothing happens.
                    GroupChat carGroupChat = DbHelperGroupChat
                            .getGroupChat(AppHelper.getInstance().getUserId(), msgCarChatData.gid);
                    if (carGroupChat != null && !carGroupChat.isEmptyContent()) {
                        ActivityNavChat.getInstance()
                                .startCarChat(mContext, msgCarChatData.gid, msgCarChatData.cid, pageInfo);
                    }
                }
                break;
            case CAR_REPORT_DAY_DETAILS:
                CarReportDayDetailData carReportDayDetailData = MyJsonUtils
                        .jsonToBean(data, CarReportDayDetailData.class);
                if (carReportDayDetailData != null && MyTextUtils.isNotEmpty(carReportDayDetailData.cid)) {
                    // time is scaled by 1000 before being passed. Without a cid, the car report
                    // score task dialog is shown instead.
                    ActivityNav.car()
                            .startCarInform(mContext, carReportDayDetailData.cid, carReportDayDetailData.time * 1000L,
                                    1, pageInfo);
                } else {
                    ScoreTaskDialogUtil.carReport((Activity) mContext);
                }
                break;
            case CAR_REPORT_MONTH_DETAILS:
                CarReportMonthDetailData carReportMonthDetailData = MyJsonUtils
                        .jsonToBean(data, CarReportMonthDetailData.class);
                if (carReportMonthDetailData != null && MyTextUtils.isNotEmpty(carReportMonthDetailData.cid)) {
                    // The month, year and custom year reports share one WebView launcher. They
                    // differ only in the numeric kind argument: 2, 3 or 6.
                    ActivityNav.car()
                            .startDriveReportWebView(mContext, carReportMonthDetailData.url,
                                    AppHelper.getInstance().getUserId(), carReportMonthDetailData.cid,
                                    carReportMonthDetailData.time, 2, pageInfo);
                }
                break;
            case CAR_REPORT_YEAR_DETAILS:
                CarReportYearDetailData carReportYearDetailData = MyJsonUtils
                        .jsonToBean(data, CarReportYearDetailData.class);
                if (carReportYearDetailData != null && MyTextUtils.isNotEmpty(carReportYearDetailData.cid)) {
                    ActivityNav.car()
                            .startDriveReportWebView(mContext, carReportYearDetailData.url,
                                    AppHelper.getInstance().getUserId(), carReportYearDetailData.cid,
                                    carReportYearDetailData.time, 3, pageInfo);
                }
                break;
            // The message-list types take no data and open their list screens directly.
            case MSG_ACTIVITY_LIST:
                ActivityNav.chat().startEventNotify(mContext, pageInfo);
                break;
            case MSG_DYNAMIC_LIST:
                ActivityNav.chat().startDynamicNotify(mContext, pageInfo);
                break;
            case MSG_NEWFRIEND_LIST:
                ActivityNav.user().startFriendRequest(mContext, pageInfo);
                break;
            case MSG_GROUP_LIST:
                ActivityNav.chat().startGroupMsgList(mContext, pageInfo);
                break;
            case MSG_SERVER_LIST:
                ActivityNav.chat().startServiceNotify(mContext, pageInfo);
                break;
            case APPPOINT_NOTIFY:
                ActivityNav.chat().startScoreNotify(mContext, pageInfo);
                break;
            case MSG_FRIEND_CHAT:
                MsgFriendChatData msgFriendChatData = MyJsonUtils
                        .jsonToBean(data, MsgFriendChatData.class);
                if (msgFriendChatData != null && MyTextUtils.isNotEmpty(msgFriendChatData.gid)) {
                    // Same local-record check as the car chat, read through DbHelperGroupChat.
                    GroupChat friendGroupChat = DbHelperGroupChat
                            .getGroupChat(AppHelper.getInstance().getUserId(), msgFriendChatData.gid);
                    if (friendGroupChat != null && !friendGroupChat.isEmptyContent()) {
                        ActivityNavChat.getInstance().startManChat(mContext, msgFriendChatData.gid, "1", pageInfo);
                    }
                }
                break;
            case MSG_PUBLIC_CHAT:
                MsgPublicChatData msgPublicChatData = MyJsonUtils
                        .jsonToBean(data, MsgPublicChatData.class);
                if (msgPublicChatData != null && MyTextUtils.isNotEmpty(msgPublicChatData.gid)) {
                    AppHelper publicAppHelper = AppHelper.getInstance();
                    GroupChat publicGroupChat = publicAppHelper.groupChatData()
                            .getGroupChat(publicAppHelper.getUserId(), msgPublicChatData.gid);
                    if (publicGroupChat != null && !publicGroupChat.isEmptyContent()) {
                        // The public account is found through the chat's pairMemberId. The chat
                        // opens only when both records exist and have content.
                        PublicInfo publicInfo = publicAppHelper.getPublicData()
                                .getPublicInfo(publicAppHelper.getUserId(), publicGroupChat.pairMemberId);
                        if (publicInfo != null && !publicInfo.isEmptyContent()) {
                            ActivityNav.publicAccount()
                                    .startPublicChatActivity(mContext, publicInfo.merchantId, msgPublicChatData.gid,
                                            publicInfo.publicName, pageInfo);
                        }
                    }
                }
                break;
            case MSG_GROUP_CHAT:
                MsgGroupChatData msgGroupChatData = MyJsonUtils
                        .jsonToBean(data, MsgGroupChatData.class);
                if (msgGroupChatData != null && MyTextUtils.isNotEmpty(msgGroupChatData.gid)) {
                    AppHelper groupAppHelper = AppHelper.getInstance();
                    // Read through AppHelper's group chat store. The circle chat opens with the
                    // fixed value "6".
                    GroupChat circleGroupChat = groupAppHelper.groupChatData()
                            .getGroupChat(groupAppHelper.getUserId(), msgGroupChatData.gid);
                    if (circleGroupChat != null && !circleGroupChat.isEmptyContent()) {
                        ActivityNavChat.getInstance().startCircleChat(mContext, msgGroupChatData.gid, "6", pageInfo);
                    }
                }
                break;
            case CAR_LOC_SHARE:
                CarLocShareData carLocShareData = MyJsonUtils.jsonToBean(data, CarLocShareData.class);
                if (carLocShareData != null && MyTextUtils.isNotEmpty(carLocShareData.gid)) {
                    // Joins the location share without checking group membership first. The
                    // context must be an Activity.
                    Activity locShareActivity = (Activity) mContext;
                    new GroupRelativeLSUtil(locShareActivity)
                            .createOrJoinLS(locShareActivity, carLocShareData.gid, GroupRelativeLSUtil.ActionType.JOIN);
                }
                break;
            case INSURANCE_EDIT_INFO:
                InsuranceEditInfoData insuranceEditInfoData = MyJsonUtils
                        .jsonToBean(data, InsuranceEditInfoData.class);
                if (insuranceEditInfoData != null && MyTextUtils.isNotEmpty(insuranceEditInfoData.cid)) {
                    ActivityNavCar.getInstance().startEvetInsureEditActivity(mContext, insuranceEditInfoData.cid, pageInfo);
                } else {
                    // Without a cid the insurance score task dialog is used, which needs a
                    // BaseActivity.
                    ScoreTaskDialogUtil.completeInsuranceInfo((BaseActivity) mContext);
                }
                break;
            case POPUP_WINDOW:
                List<SelectItemsJumpKartorUrlDialog.KartorDataJumpData> jumpDataList =
                        SelectItemsJumpKartorUrlDialog.KartorDataJumpData.jsonArrayToList(new JSONArray(data));
                // Zero entries only log. Exactly one entry is followed at once through
                // processKtrarUrl in normal mode. Two or more show a popup only when the context
                // implements PopupWindowable.
                if (jumpDataList.size() == 0) {
                    Log.v(TAG, ":弹框但是没有数据，但是数据是0");
                } else if (jumpDataList.size() == 1) {
                    // 只有一个链接时直接跳转
                    processKtrarUrl(mContext, JUMP_MODE_NORMAL, jumpDataList.get(0).url);
                } else if (mContext instanceof PopupWindowable) {
                    ((PopupWindowable) mContext).showPopupWindow(jumpDataList);
                }
                break;
            case CAR_DETECT_FAULT:
                CarDetectFaultData carDetectFaultData = MyJsonUtils
                        .jsonToBean(data, CarDetectFaultData.class);
                if (carDetectFaultData != null && MyTextUtils.isNotEmpty(carDetectFaultData.cid)) {
                    GetCarConditionTask.CommonItem faultItem = new GetCarConditionTask.CommonItem();
                    // Without a fault object nothing opens.
                    if (carDetectFaultData.fault != null) {
                        faultItem.deals = carDetectFaultData.fault.deals;
                        faultItem.notices = carDetectFaultData.fault.notices;
                        // && binds tighter than ||, so the result screen opens when at least one
                        // of deals or notices is non-empty.
                        if (faultItem.deals != null && faultItem.deals.size() != 0
                                || faultItem.notices != null && faultItem.notices.size() != 0) {
                            ActivityNav.car()
                                    .startCarConditionResult(mContext, carDetectFaultData.cid, faultItem, "fault", null);
                        }
                    }
                }
                break;
            case CAR_CHAT_INSURANCE_URL:
                InsuranceEditInfoData chatInsuranceData = MyJsonUtils
                        .jsonToBean(data, InsuranceEditInfoData.class);
                if (chatInsuranceData != null && MyTextUtils.isNotEmpty(chatInsuranceData.cid)) {
                    // The ad URL arrives later through the callback. An empty URL is ignored, and
                    // any other URL goes back through openUrl in normal mode.
                    DayReportNotifySkip.getAdUrl(mContext, 6, 1, chatInsuranceData.cid,
                            new DayReportNotifySkip.GetAdUrlCallBack() {
                                @Override
                                public void onSuccess(String adUrl) {
                                    if (MyTextUtils.isEmpty(adUrl)) {
                                        return;
                                    }
                                    KartorDataUtils.openUrl(mContext, adUrl, JUMP_MODE_NORMAL);
                                }
                            });
                }
                break;
            case GO_AD_URLL:
                GetAdUrlData getAdUrlData = MyJsonUtils.jsonToBean(data, GetAdUrlData.class);
                if (getAdUrlData != null && MyTextUtils.isNotEmpty(getAdUrlData.cid)) {
                    // Type and subtype come from data instead of the fixed values used by
                    // car_chat_insurance_url.
                    DayReportNotifySkip.getAdUrl(mContext, getAdUrlData.type, getAdUrlData.subtype, getAdUrlData.cid,
                            new DayReportNotifySkip.GetAdUrlCallBack() {
                                @Override
                                public void onSuccess(String adUrl) {
                                    if (MyTextUtils.isEmpty(adUrl)) {
                                        return;
                                    }
                                    KartorDataUtils.openUrl(mContext, adUrl, JUMP_MODE_NORMAL);
                                }
                            });
                }
                break;
            case COMPLETE_MAINTAIN_INFO:
                CarIdData maintainCarIdData = MyJsonUtils.jsonToBean(data, CarIdData.class);
                if (maintainCarIdData != null && MyTextUtils.isNotEmpty(maintainCarIdData.cid)) {
                    ActivityNav.car().startCompleteMaintainInfoActivity(mContext, maintainCarIdData.cid, true, null);
                } else {
                    // Without a cid the maintain-info score task dialog is shown, which needs a
                    // BaseActivity.
                    ScoreTaskDialogUtil.completeMaintainInfo((BaseActivity) mContext);
                }
                break;
            case COMPLETE_ANNUAL_INFO:
                CarIdData annualCarIdData = MyJsonUtils.jsonToBean(data, CarIdData.class);
                if (annualCarIdData != null && MyTextUtils.isNotEmpty(annualCarIdData.cid)) {
                    ActivityNav.car().startCompleteAnnualInfoActivity(mContext, annualCarIdData.cid, null);
                }
                break;
            case COMPLETE_LICENCE_INFO:
                CarIdData licenceCarIdData = MyJsonUtils.jsonToBean(data, CarIdData.class);
                if (licenceCarIdData != null && MyTextUtils.isNotEmpty(licenceCarIdData.cid)) {
                    // The cid guards the call, but the licence screen is opened without it.
                    ActivityNav.user().startUpdateDriverLicense(mContext, null);
                }
                break;
            case CAR_ANNUAL_BREAK_LIST:
                BreakListData annualBreakListData = MyJsonUtils.jsonToBean(data, BreakListData.class);
                // The break-rule list title is looked up by the fixed key inspection, and the
                // licence variant below uses license.
                String annualTitle = CarDetectionEntity.getTitle("inspection");
                ActivityNav.car()
                        .startConditionBreakrules(mContext, type, annualTitle, annualBreakListData.desc,
                                annualBreakListData.cid, pageInfo);
                break;
            case CAR_LICENCE_CLEAR_BREAK_LIST:
                BreakListData licenceBreakListData = MyJsonUtils.jsonToBean(data, BreakListData.class);
                String licenceTitle = CarDetectionEntity.getTitle("license");
                ActivityNav.car()
                        .startConditionBreakrules(mContext, type, licenceTitle, licenceBreakListData.desc,
                                licenceBreakListData.cid, pageInfo);
                break;
            case KARTOR_TYPE_CAR_DYNAMIC:
                AppOpenData carStateData = MyJsonUtils.jsonToBean(data, AppOpenData.class);
                // These AppOpenData cases read id with no null check, so an absent bean throws and
                // ends in the fallback.
                ActivityNav.car().startCarDynamicActivity(mContext, carStateData.id, pageInfo);
                break;
            case KARTOR_TYPE_CAR_REPORT:
                AppOpenData carReportData = MyJsonUtils.jsonToBean(data, AppOpenData.class);
                ActivityNav.car().startCarInform(mContext, carReportData.id, pageInfo);
                break;
            case KARTOR_TYPE_CAR_VIOLATION:
                AppOpenData carViolationOpenData = MyJsonUtils.jsonToBean(data, AppOpenData.class);
                ActivityNav.car().startCarBreakRule(mContext, carViolationOpenData.id, pageInfo);
                break;
            case KARTOR_TYPE_CAR_SHARE_LOCATION:
                TeamUtils.showTeamSharePlat(mContext, MyJsonUtils.jsonToBean(data, AppOpenData.class).id,
                        false, pageInfo);
                break;
            case KARTOR_TYPE_CAR_NAVIGATION:
                AppOpenData carOpenData = MyJsonUtils.jsonToBean(data, AppOpenData.class);
                // A missing id shows the network-error toast and returns. That counts as handled,
                // so no fallback page opens.
                if (carOpenData == null || TextUtils.isEmpty(carOpenData.id)) {
                    ToastUtils.show(mContext, mContext.getString(R.string.common_text_net_exception));
                    return;
                } else {
                    ActivityNav.car().starNavigation(mContext, pageInfo, carOpenData.id);
                }
                break;
            case KARTOR_TYPE_CAR_GUIDE_WAY:
                // The value stored as userCarID comes from getUserId. It keys the per-user
                // preference and is passed to the track list.
                final String userCarID = AppHelper.getInstance().getUserId();
                AppOpenData carOpenData_ = MyJsonUtils.jsonToBean(data, AppOpenData.class);
                if (carOpenData_ == null || TextUtils.isEmpty(carOpenData_.id)) {
                    ToastUtils.show(mContext, mContext.getString(R.string.common_text_net_exception));
                    return;
                }
                final AppOpenData finalCarOpenData = carOpenData_;
                // The prompt appears only the first time for each user. The flag is saved before
                // the dialog shows, so cancelling still prevents later prompts.
                if (!SharedPreferencesUtils.getShowWaySetting(mContext, userCarID)) {
                    SharedPreferencesUtils.setShowWaySetting(mContext, userCarID, true);
                    DialogUtils.showAlertDialogChoose(mContext, mContext.getString(R.string.tip),
                            mContext.getString(R.string.setting_select_a_trace),
                            mContext.getString(R.string.common_text_title_choose),
                            mContext.getString(R.string.common_text_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // The positive button opens the track list in
                                            // directing-way mode from the current time in seconds.
                                            // Any other button just closes the dialog.
                                            ActivityNav.car().startTrackListActivity(mContext, finalCarOpenData.id,
                                                    userCarID, System.currentTimeMillis() / 1000,
                                                    TrackListActivity.StartType.DIRECTING_WAY,
                                                    ((BaseActivity) mContext).getPageInfo());
                                            break;
                                        default:
                                            break;
                                    }
                                    dialog.dismiss();
                                }
                            });
                } else {
                    // After the first time, the track list opens directly. Both paths cast the
                    // context to BaseActivity to read its page info.
                    ActivityNav.car().startTrackListActivity(mContext, finalCarOpenData.id, userCarID,
                            System.currentTimeMillis() / 1000,
                            TrackListActivity.StartType.DIRECTING_WAY, ((BaseActivity) mContext).getPageInfo());
                }
                break;
            case KARTOR_TYPE_CAR_RANK:
                AppOpenData carRankData = MyJsonUtils.jsonToBean(data, AppOpenData.class);
                ActivityNav.chat().startRanking(mContext, carRankData.id, pageInfo);
                break;
            case KARTOR_TYPE_PAY_ALIPAY_APP:
                AliAppPayData aliAppPayData = MyJsonUtils.jsonToBean(data, AliAppPayData.class);
                if (aliAppPayData != null && !MyTextUtils.isEmpty(aliAppPayData.pay_data)) {
                    // pay_data is URL-decoded as UTF-8 before it reaches the payment SDK. Example:
                    // "a%3Db+c" becomes "a=b c". The call needs an Activity context.
                    String aliPayInfo = URLDecoder.decode(aliAppPayData.pay_data, "UTF-8");
                    ALiSDKUtils.requestAppPay((Activity) mContext, aliPayInfo);
                } else {
                    // Empty payment data shows a toast. This is treated as handled, so no fallback
                    // page opens.
                    ToastUtils.show(mContext, mContext.getString(R.string.common_text_net_exception));
                }
                break;
            case KARTOR_TYPE_PLAY_VIDEO:
                break;
            case KARTOR_TYPE_OPEN_THIRD_APP:
                VideoPlayThirdData videoPlayThirdData = MyJsonUtils
                        .jsonToBean(data, VideoPlayThirdData.class);
                // The appuri is launched only when AppUtils reports a matching activity. Otherwise
                // uri opens in the outside browser, and when neither is usable a toast is shown.
                if (videoPlayThirdData == null) {
                    ToastUtils.show(mContext, mContext.getString(R.string.setting_location_get_fail));
                } else if (MyTextUtils.isNotBlank(videoPlayThirdData.appuri)
                        && AppUtils.isIntentExisting(mContext, videoPlayThirdData.appuri)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoPlayThirdData.appuri));
                    // NEW_TASK lets the intent start even when the context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else if (MyTextUtils.isNotBlank(videoPlayThirdData.uri)) {
                    // 未安装第三方应用时用外部浏览器打开
                    ActivityNav.common().startOutBrowser(mContext, videoPlayThirdData.uri);
                } else {
                    ToastUtils.show(mContext, mContext.getString(R.string.setting_location_get_fail));
                }
                break;
            case APPPOINTTASK_SCORE:
                ActivityNav.common().startCommonWebView(mContext, WebViewUrl.getScoreTaskUrl(), null);
                break;
            case KARTOR_TYPE_OPEN_H5_WITH_CAR:
                AppOpenHttpData appOpenHttpData = MyJsonUtils.jsonToBean(data, AppOpenHttpData.class);
                // Unlike open_http_url, the cid is passed to the WebView along with the url.
                ActivityNav.common().startCommonWebView(mContext, appOpenHttpData.url, appOpenHttpData.cid, null);
                break;
            case KARTOR_TYPE_OPEN_APP_DETAIL_FROM_H5:
                OpenAppDetailFromH5Data openAppDetailFromH5Data = MyJsonUtils
                        .jsonToBean(data, OpenAppDetailFromH5Data.class);
                // Only appid is taken from data; the other launcher arguments are null or false.
                ActivityNav.car()
                        .starCarAppDetailActivity(mContext, null, openAppDetailFromH5Data.appid, false, null);
                break;
            case KARTOR_REPORT_YEAR_CUSTOM:
                CarReportYearDetailData carReportYearCustomData = MyJsonUtils
                        .jsonToBean(data, CarReportYearDetailData.class);
                if (carReportYearCustomData != null && MyTextUtils.isNotEmpty(carReportYearCustomData.cid)) {
                    ActivityNav.car()
                            .startDriveReportWebView(mContext, carReportYearCustomData.url,
                                    AppHelper.getInstance().getUserId(), carReportYearCustomData.cid,
                                    carReportYearCustomData.time, 6, pageInfo);
                }
                break;
            case KARTOR_CAR_PARKING:
                CarParkingData carParkingData = MyJsonUtils.jsonToBean(data, CarParkingData.class);
                // The parking and gas station types open the same nearby-list screen at the given
                // position. They differ only in the enum value passed.
                if (carParkingData != null && MyTextUtils.isNotEmpty(carParkingData.cid)) {
                    ActivityNavCar.getInstance()
                            .startNearInstructionActivity(mContext, carParkingData.cid, carParkingData.lat,
                                    carParkingData.lng, NearInstructionEnum.PARKING_PLACE);
                }
                break;
            case KARTOR_CAR_GAS_STATION:
                CarGasStationData carGasStationData = MyJsonUtils
                        .jsonToBean(data, CarGasStationData.class);
                if (carGasStationData != null && MyTextUtils.isNotEmpty(carGasStationData.cid)) {
                    ActivityNavCar.getInstance()
                            .startNearInstructionActivity(mContext, carGasStationData.cid, carGasStationData.lat,
                                    carGasStationData.lng, NearInstructionEnum.GAS_STATION);
                }
                break;
            case CAR_SPECIAL_MESSAGE:
                CarSpecialMsgData carSpecialMsgData = MyJsonUtils
                        .jsonToBean(data, CarSpecialMsgData.class);
                // A single cid opens that car's special message page, which needs an Activity
                // context.
                if (carSpecialMsgData != null && MyTextUtils.isNotEmpty(carSpecialMsgData.cid)) {
                    ActivityNav.chat()
                            .startCarImportMessageActivityFromNotify((Activity) mContext, carSpecialMsgData.cid,
                                    AppHelper.getInstance().getUserId(), null);
                }
                break;
            case CARS_SPECIAL_MESSAGE:
                CarSpecialMsgData carsSpecialMsgData = MyJsonUtils
                        .jsonToBean(data, CarSpecialMsgData.class);
                if (carsSpecialMsgData != null && carsSpecialMsgData.cids != null) {
                    // 多辆车时先选择车辆
                    DialogUtils.showCarChooseDialog(mContext, carsSpecialMsgData.cids, new Action1<String>() {
                        @Override
                        public void call(String cid) {
                            ActivityNav.chat()
                                    .startCarImportMessageActivityFromNotify((Activity) mContext, cid,
                                            AppHelper.getInstance().getUserId(), null);
                        }
                    });
                }
                break;
            case KARTOR_TYPE_JUMP_MAIN:
                MainActivityData dataMain = MyJsonUtils.jsonToBean(data, MainActivityData.class);
                // Returns to the home screen using the launcher's clear-top and single-task flags,
                // with the id from data.
                if (dataMain != null && MyTextUtils.isNotEmpty(dataMain.id)) {
                    ActivityNav.home().startHomeFlagIsClearTopAndSingleTask(mContext, dataMain.id);
                }
                break;
            default:
                // Unknown types throw so that processKtrarUrl can fall back to the default data
                // page.
                throw new Exception(" 不支持的类型");
        }
    }
}
