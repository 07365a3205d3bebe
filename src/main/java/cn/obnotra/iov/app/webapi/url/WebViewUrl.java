/*
 * Builds the full addresses of the app's web pages and a few server endpoints. initUrl joins host
 * prefixes inherited from the base class with fixed paths into static fields, which all start
 * null, so it must run before any getter. Most getters put token data from AppHelper's user id and
 * session id, then a timestamp and page-specific keys, into a QueryParamBuilder map. They pass
 * that map through AppServerUtils.processQueryParamsWithChecksum and hand the result to
 * HttpClientUtils.getUrlWithQueryString with the base address. A few getters skip the token and
 * processing steps, getAboutClauseUrl fills a placeholder template instead, and getLatLngHeader
 * returns headers rather than a URL.
 */
package cn.obnotra.iov.app.webapi.url;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.obnotra.iov.app.KartorApplication;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerUtils;
import cn.obnotra.iov.app.httpclient.appserver.util.QueryParamBuilder;
import cn.obnotra.iov.app.httpclient.util.HttpClientUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class WebViewUrl extends BaseAppServerUrl {

    ///////////////////////////////////////////////
    // H5 页面
    ///////////////////////////////////////////////
    public static String OFFICIAL_WEBSITE;
    /**
     * Every field here stays null until initUrl assigns it. Public ones are also read directly by
     * callers, while private ones reach callers only through the getters below, which append query
     * parameters.
     */
    public static String BUY_CAR_DEVICE;
    public static String TWO_CODE;
    public static String IMPORT_CAR_MESSAGE_H5;
    private static String BIND_DEVICE_INTRODUCE_PAGE_URL;
    private static String FAULT_DETAIL;
    private static String CARD_DETAIL;
    private static String MERCHANT_HOME;
    private static String NEWS_ACTIVITY_LIST;
    public static String ASK_RESCUE;
    private static String INSURE_HOME;
    public static String INSURE_DECLARATION;
    public static String VIOLATION_FAQ;

    /**
     * Returned unchanged by getSdkAuthList, with no query parameters added.
     */
    public static String SDK_AUTH_LIST;

    // 设备离线后的页面
    private static String DEVICE_NOTONLINE;
    /**
     * Used by getKartorDataDefaultUrl, which appends only a single url parameter.
     */
    public static String KAROTR_DATA_DEFAULT_URL;

    private static String CAR_REPORT_MONTH;
    private static String CAR_REPORT_YEAR;


    // 关于条款
    private static String COPY_RIGHT;
    public static String COPY_RIGHT_KPLAY;

    //info tab h5 page
    private static String TOPIC_MORE;

    //业务合作h5页面
    public static String SHAILIN_BUSINESS_COOPERATION;

    public static String CAR_WIFI_SET_ON_OFF;
    public static String CAR_LICENSE_CERTIFY;

    //自定义单菜单url
    private static String CUSTOM_SINGLE_MENU_WEB_URL;

    /**
     * Each value, except OFFICIAL_WEBSITE, is concatenated from a host field at the moment this
     * runs. If a host value changes later, this must be called again or the fields keep the old
     * prefix.
     */
    public static void initUrl() {
        OFFICIAL_WEBSITE = "http://www.kartor.cn";
        //! 车盒购买
        BUY_CAR_DEVICE = hostCarBoxBuy + "/car/box/buy";
        //! 二维码页面
        TWO_CODE = hostUserH5 + "/two_code";

        IMPORT_CAR_MESSAGE_H5 = hostChat + "/message_important";

        FAULT_DETAIL = hostCarCheckH5 + "/fault_detail";

        CARD_DETAIL = hostMessageH5 + "/card_detail_v41";

        MERCHANT_HOME = hostSpsH5 + "/merchant_home";

        NEWS_ACTIVITY_LIST = hostSpsH5 + "/news_activity_list";

        ASK_RESCUE = hostSpsH5 + "/ask_rescue";

        INSURE_HOME = hostInsuranceH5 + "/get_compare_price";

        INSURE_DECLARATION = hostInsuranceH5 + "/insurance_declaration";

        VIOLATION_FAQ = hostAppView + "/violation_faq";

        //! 轨迹月报
        CAR_REPORT_MONTH = hostCarReportH5 + "/report/month/get";
        //! 轨迹年报
        CAR_REPORT_YEAR = hostCarReportH5 + "/report/year/get";

        //! 关于条款
        COPY_RIGHT_KPLAY = hostKplayH5 + "/copy_right_kplay"; // 影音版
        // Holds the literal placeholders @appid and @ver, which getAboutClauseUrl replaces by
        // plain text substitution rather than by query encoding.
        COPY_RIGHT = hostConfigH5 + "/copy_right?appid=@appid&ver=@ver";

        //! 设备离线后的页面
        DEVICE_NOTONLINE = hostConfigH5 + "/device_notonline";

        //! 绑定设备使用介绍页面
        BIND_DEVICE_INTRODUCE_PAGE_URL = hostConfigH5 + "/introduce_page";

        KAROTR_DATA_DEFAULT_URL = hostConfigH5 + "/quote_fault";
        // Base for getMenuSingleUrl, which appends function id and optional location keys.
        CUSTOM_SINGLE_MENU_WEB_URL = hostSsoH5 + "/get_cas_url";

        TOPIC_MORE = hostDiscover + "/life/subject/labellist";

        SDK_AUTH_LIST = hostAuthList + "/auth/userauthlist";

        SHAILIN_BUSINESS_COOPERATION = hostAppView + "/shailin_h5";

        CAR_WIFI_SET_ON_OFF = hostAppView + "/wifi/setting/get";

        CAR_LICENSE_CERTIFY = hostAppView + "/license/h5";
    }

    //获取车牌证号的认证地址
    public static String getCarLicenseCertifyH5(String carNum){
        // Every call to appHelper.getAccountData() in this class assumes account data is present.
        // A null return would throw NullPointerException before any URL is built.
        AppHelper appHelper = AppHelper.getInstance();
        Map<String, String> queryParams = QueryParamBuilder.create()
                .putTokenData(appHelper.getUserId(), appHelper.getAccountData().getSessionId())
                .putTimestamp()
                .put("cid", carNum)
                .build();
        // The map returned here replaces the built one and is what gets encoded, so every
        // parameter must be put before this call.
        queryParams = AppServerUtils.processQueryParamsWithChecksum(queryParams);
        return HttpClientUtils.getUrlWithQueryString(true, CAR_LICENSE_CERTIFY, new RequestParams(queryParams));

    }

    public static String getSdkAuthList() {
        return SDK_AUTH_LIST;
    }

    public static String getCarMessageSettingH5(String uid, String carNum, String descriptionJson) {
        AppHelper appHelper = AppHelper.getInstance();
        Map<String, String> queryParams = QueryParamBuilder.create()
                .putTokenData(appHelper.getUserId(), appHelper.getAccountData().getSessionId())
                .putTimestamp()
                .put("cid", carNum)
                .put("gid", descriptionJson)
                .build();
        queryParams = AppServerUtils.processQueryParamsWithChecksum(queryParams);
        // The base address comes from GroupAppServerUrl rather than from initUrl here. The cid and
        // gid keys carry the car number and the description JSON text.
        return HttpClientUtils.getUrlWithQueryString(true, GroupAppServerUrl.CAR_MESSAGE_SET_ON_OFF,
                new RequestParams(queryParams));
    }

    public static String getCarWifiSettingH5(String uid, String carNum) {
        AppHelper appHelper = AppHelper.getInstance();
        Map<String, String> queryParams = QueryParamBuilder.create()
                .putTokenData(appHelper.getUserId(), appHelper.getAccountData().getSessionId())
                .putTimestamp()
                .put("cid", carNum)
                .build();
        queryParams = AppServerUtils.processQueryParamsWithChecksum(queryParams);
        // Same token, timestamp and processing sequence as the licence page, with cid as the only
        // page key.
        return HttpClientUtils.getUrlWithQueryString(true, CAR_WIFI_SET_ON_OFF, new RequestParams(queryParams));
    }

    public static String getImportCarMessageH5(String uid,String cid){
        AppHelper appHelper = AppHelper.getInstance();
        Map<String, String> queryParams = QueryParamBuilder.create()
                .putTokenData(appHelper.getUserId(), appHelper.getAccountData().getSessionId())
                .putTimestamp()
                .put("carid",uid)
                .build();
        queryParams = AppServerUtils.processQueryParamsWithChecksum(queryParams);
        return HttpClientUtils.getUrlWithQueryString(true, IMPORT_CAR_MESSAGE_H5, new RequestParams(queryParams));
    }

    /**
     * Values are formatted with String.valueOf(double), so lat 29.5 and lng 106.0 become the
     * header values "29.5" and "106.0". No token or timestamp is added.
     */
    public static Map<String,String> getLatLngHeader(double lat,double lng){
        Map<String,String> headers = new HashMap<String,String>();
        headers.put("lat",String.valueOf(lat));
        headers.put("lng",String.valueOf(lng));
        return headers;
    }

    /**
     * Sends only uid, cardid and cardfrom. An int value is accepted by put, so cardFrom 2 goes out
     * as the cardfrom key, and there is no token, timestamp or processing step.
     */
    public static String getNewCardUrl(String cardId,int cardFrom){
        AppHelper appHelper  = AppHelper.getInstance();
        Map<String,String>queryParams = QueryParamBuilder.create()
                .put("uid",appHelper.getUserId())
                .put("cardid",cardId)
                .put("cardfrom",cardFrom)
                .build();
        // If the builder yields null or an empty map, the bare CARD_DETAIL address is returned
        // instead of one with a query string.
        if(queryParams != null && queryParams.size() >=1){
            return HttpClientUtils.getUrlWithQueryString(true, CARD_DETAIL,
                    new RequestParams(queryParams));
        }else {
            return CARD_DETAIL;
        }
    }

    /**
     * The long start value is put directly alongside uid and cid. The map goes to
     * getUrlWithQueryString without token data or processQueryParamsWithChecksum.
     */
    public static String getCarReportMonth(String cid,long start){
        AppHelper appHelper  = AppHelper.getInstance();
        Map<String,String>queryParams = QueryParamBuilder.create()
                .put("uid",appHelper.getUserId())
                .put("cid",cid)
                .put("start",start)
                .build();

        return HttpClientUtils.getUrlWithQueryString(true, CAR_REPORT_MONTH,
                new RequestParams(queryParams));
    }

    /**
     * Mirrors getCarReportMonth key for key; only the base address differs.
     */
    public static String getCarReportYear(String cid,long start){
        AppHelper appHelper  = AppHelper.getInstance();
        Map<String,String>queryParams = QueryParamBuilder.create()
                .put("uid",appHelper.getUserId())
                .put("cid",cid)
                .put("start",start)
                .build();
        return HttpClientUtils.getUrlWithQueryString(true, CAR_REPORT_YEAR,
                new RequestParams(queryParams));
    }

    public static String getInsureUrl(String uid){
        AppHelper appHelper = AppHelper.getInstance();
        Map<String, String> queryParams = QueryParamBuilder.create()
                .putTokenData(appHelper.getUserId(), appHelper.getAccountData().getSessionId())
                .putTimestamp()
                .put("cid", uid)
                .build();
        // The processed map, with cid set from the argument, is appended to INSURE_HOME.
        queryParams = AppServerUtils.processQueryParamsWithChecksum(queryParams);
        return HttpClientUtils.getUrlWithQueryString(true, INSURE_HOME,
                new RequestParams(queryParams));

    }

    /**
     * The base address is PublicAppServerUrl.REQ_SERVER_URL. The severid argument is sent under
     * the key serviceid, alongside servicetype and merchantid.
     */
    public static String getRequestServerUrl(String severid,String merchantid,String servicetype) {
        Map<String, String> queryParams = QueryParamBuilder.create()
                .putTokenData(AppHelper.getInstance().getUserId(),
                        AppHelper.getInstance().getAccountData().getSessionId())
                .putTimestamp()
                .put("serviceid", severid)
                .put("servicetype", servicetype)
                .put("merchantid", merchantid)
                .build();
        queryParams = AppServerUtils.processQueryParamsWithChecksum(queryParams);
        return HttpClientUtils.getUrlWithQueryString(true, PublicAppServerUrl.REQ_SERVER_URL,
                new RequestParams(queryParams));
    }

    /**
     * The styleNum and titleNum arguments go out under the keys type and form.
     */
    public static String getNewsActivityListUrl(String merchantid,String styleNum,String titleNum){
        AppHelper appHelper = AppHelper.getInstance();
        Map<String, String> queryParams = QueryParamBuilder.create()
                .putTokenData(appHelper.getUserId(), appHelper.getAccountData().getSessionId())
                .putTimestamp()
                .put("merchantid",merchantid)
                .put("type",styleNum)
                .put("form",titleNum)
                .build();
        queryParams = AppServerUtils.processQueryParamsWithChecksum(queryParams);
        return HttpClientUtils.getUrlWithQueryString(true, NEWS_ACTIVITY_LIST,
                new RequestParams(queryParams));
    }

    /**
     * The titleName argument is sent under the key type, next to merchantid.
     */
    public static String getMerchantHomeUrl(String merchant_id,String titleName){
        AppHelper appHelper = AppHelper.getInstance();
        Map<String, String> queryParams = QueryParamBuilder.create()
                .putTokenData(appHelper.getUserId(), appHelper.getAccountData().getSessionId())
                .putTimestamp()
                .put("merchantid",merchant_id)
                .put("type", titleName)
                .build();
        queryParams = AppServerUtils.processQueryParamsWithChecksum(queryParams);
        return HttpClientUtils.getUrlWithQueryString(true, MERCHANT_HOME,
                new RequestParams(queryParams));
    }

    /**
     * Carries only token data and timestamp, so the page gets nothing beyond the current user and
     * session.
     */
    public static String getBindDeviceIntroducePageUrl() {
        AppHelper appHelper = AppHelper.getInstance();
        Map<String, String> queryParams = QueryParamBuilder.create()
                .putTokenData(appHelper.getUserId(), appHelper.getAccountData().getSessionId())
                .putTimestamp()
                .build();
        queryParams = AppServerUtils.processQueryParamsWithChecksum(queryParams);
        return HttpClientUtils.getUrlWithQueryString(true, BIND_DEVICE_INTRODUCE_PAGE_URL, new RequestParams(queryParams));
    }

    /**
     * Latitude and longitude are put as doubles next to the city and app names.
     */
    public static String getServicePlazaUrl(final String city,final String appname,
                                            final double lat,final double lon,Context context){
        AppHelper appHelper = AppHelper.getInstance();
        Map<String, String> queryParams = QueryParamBuilder.create()
                .putTokenData(appHelper.getUserId(), appHelper.getAccountData().getSessionId())
                .putTimestamp()
                .put("cityname",city)
                .put("appname",appname)
                .put("latitude",lat)
                .put("longitude",lon)
                .build();
        queryParams = AppServerUtils.processQueryParamsWithChecksum(queryParams);
        // The address is concatenated from hostCustomizeH5 on every call rather than stored by
        // initUrl, so it always reflects the current host value.
        return HttpClientUtils.getUrlWithQueryString(true, hostCustomizeH5 + "/service_piazza_dz", new RequestParams(queryParams));
    }

    public static String getMenuSingleUrl(String functionId){
        KartorApplication application = KartorApplication.getInstance();
        AppHelper appHelper = AppHelper.getInstance();

        QueryParamBuilder builder = QueryParamBuilder.create()
                .putTokenData(appHelper.getUserId(), appHelper.getAccountData().getSessionId())
                .putTimestamp();
        builder.put("functionid",functionId);

        // Location comes from saved preferences read through the application context. When none is
        // saved, the three kar_ keys are left out and the page gets only the token, timestamp and
        // function id.
        GeoCodingAddressDO addressDO = SharedPreferencesUtils.getLocationData(application);
        if(addressDO != null){
            builder.put("kar_lng", addressDO.lng);
            builder.put("kar_lat",addressDO.lat);
            builder.put("kar_city",addressDO.addressCity);
        }

        builder.build();
        // The map that is processed and encoded is the one produced by this call to build.
        Map<String, String> queryParams = AppServerUtils.processQueryParamsWithChecksum(builder.build());
        return HttpClientUtils.getUrlWithQueryString(true, CUSTOM_SINGLE_MENU_WEB_URL, new RequestParams(queryParams));
    }

    /**
     * The path argument is appended directly to hostCustomize with no separator added. For
     * example, "/menu" gives hostCustomize followed by "/menu", so the caller supplies any leading
     * slash.
     */
    public static String getMenuCommonUrl(String url){
        AppHelper appHelper = AppHelper.getInstance();
        Map<String, String> queryParams = QueryParamBuilder.create()
                .putTokenData(appHelper.getUserId(), appHelper.getAccountData().getSessionId())
                .putTimestamp()
                .build();
        queryParams = AppServerUtils.processQueryParamsWithChecksum(queryParams);
        return HttpClientUtils.getUrlWithQueryString(true, hostCustomize + url, new RequestParams(queryParams));
    }

    /**
     * The fault code goes out as the data key next to cid. Location keys are added only when saved
     * location data exists for the given context.
     */
    public static String getCarDetectFaultUrl(Context context,String carId,String code){
        AppHelper appHelper = AppHelper.getInstance();

        QueryParamBuilder builder = QueryParamBuilder.create()
                .putTokenData(appHelper.getUserId(), appHelper.getAccountData().getSessionId())
                .putTimestamp();
         builder.put("cid", carId);
        builder.put("data",code);

        GeoCodingAddressDO addressDO = SharedPreferencesUtils.getLocationData(context);
        if(addressDO != null){
            builder.put("kar_lng", addressDO.lng);
            builder.put("kar_lat",addressDO.lat);
            builder.put("kar_city",addressDO.addressCity);
        }

        // This uses the two-argument overload of processQueryParamsWithChecksum, passing code
        // again besides the already built map.
        Map<String, String> queryParams = AppServerUtils.processQueryParamsWithChecksum(builder.build(),code);
        return HttpClientUtils.getUrlWithQueryString(true, FAULT_DETAIL, new RequestParams(queryParams));
    }

    /**
     * Like the other parameterless page getters, it sends only token data and timestamp.
     */
    public static String getDeviceNotOnlinePageUrl() {
        AppHelper appHelper = AppHelper.getInstance();
        Map<String, String> queryParams = QueryParamBuilder.create()
                .putTokenData(appHelper.getUserId(), appHelper.getAccountData().getSessionId())
                .putTimestamp()
                .build();
        queryParams = AppServerUtils.processQueryParamsWithChecksum(queryParams);
        return HttpClientUtils.getUrlWithQueryString(true, DEVICE_NOTONLINE, new RequestParams(queryParams));
    }

    public static String getAboutClauseUrl(Context context) {
        // Stays 0 if the package lookup throws NameNotFoundException, so the page is still built,
        // with ver=0.
        int version = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager
                    .GET_CONFIGURATIONS);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // With versionCode 12, the template ending copy_right?appid=@appid&ver=@ver gets the
        // package name in place of @appid and 12 in place of @ver. COPY_RIGHT must already be set
        // by initUrl, or replace throws NullPointerException.
        return COPY_RIGHT.replace("@appid", context.getPackageName()).replace("@ver",
                String.valueOf(version));
    }

    public static String getKartorDataDefaultUrl(String tipInfo) {
        Map<String, String> queryParams = new HashMap<>();
        // String concatenation turns a null tipInfo into the text "null" instead of leaving the
        // value absent.
        queryParams.put("url", "" + tipInfo);
        return HttpClientUtils.getUrlWithQueryString(true, KAROTR_DATA_DEFAULT_URL, new RequestParams(queryParams));
    }

    //!历史消息 推送和聊天历史消息
    public static String getHistoryMsg(String timestamp) {
        // The single argument is sent under the key merchantId. There is no token, timestamp or
        // processing step before the base address from KartorServiceServerUrl is used.
        Map<String, String> queryParams = QueryParamBuilder.create()
                .put("merchantId", timestamp)
                .build();
        return HttpClientUtils.getUrlWithQueryString(true, KartorServiceServerUrl.HISTORY_MSG, new RequestParams(queryParams));

    }


    public static String getTwoCodeUrl() {
        AppHelper appHelper = AppHelper.getInstance();
        Map<String, String> queryParams = QueryParamBuilder.create()
                .putTokenData(appHelper.getUserId(), appHelper.getAccountData().getSessionId())
                .putTimestamp()
                .build();
        queryParams = AppServerUtils.processQueryParamsWithChecksum(queryParams);
        // TWO_CODE must have been set by initUrl, or a null base address reaches
        // getUrlWithQueryString.
        return HttpClientUtils.getUrlWithQueryString(true, TWO_CODE, new RequestParams(queryParams));
    }

    //! 太阳章领取
    public static String getMedalReceive(String cid) {
        // Sends cid alone to KartorServiceServerUrl.MEDAL_RECEIVE, without token data or
        // processing.
        Map<String, String> queryParams = QueryParamBuilder.create()
                .put("cid", cid)
                .build();
        return HttpClientUtils.getUrlWithQueryString(true, KartorServiceServerUrl.MEDAL_RECEIVE, new RequestParams(queryParams));
    }

    public static String getTopicMoreUrl() {
        AppHelper appHelper = AppHelper.getInstance();
        Map<String, String> queryParams = QueryParamBuilder.create()
                .putTokenData(appHelper.getUserId(), appHelper.getAccountData().getSessionId())
                .putTimestamp()
                .build();
        queryParams = AppServerUtils.processQueryParamsWithChecksum(queryParams);
        // The topic list page gets token data and timestamp only, processed in the same order as
        // the other page getters.
        return HttpClientUtils.getUrlWithQueryString(true, TOPIC_MORE, new RequestParams(queryParams));
    }

    //! 积分
    public static String getScoreTaskUrl() {
        AppHelper appHelper = AppHelper.getInstance();
        Map<String, String> queryParams = QueryParamBuilder.create()
                .putTokenData(appHelper.getUserId(), appHelper.getAccountData().getSessionId())
                .putTimestamp()
                .build();
        queryParams = AppServerUtils.processQueryParamsWithChecksum(queryParams);
        // The base address comes from KartorServiceServerUrl, but the query goes through the same
        // token, timestamp and processing steps as the pages set up in initUrl.
        return HttpClientUtils.getUrlWithQueryString(true, KartorServiceServerUrl.SCORE_TASK, new RequestParams(queryParams));
    }
}
