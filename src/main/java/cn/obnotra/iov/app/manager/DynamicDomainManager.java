/*
 * Keeps the app's per-feature service base URLs, TCP channel endpoints and SSO cookie domains in
 * static state, taking a server config where one is given and falling back to built-in defaults.
 * configDynamicDomain fills DYNAMICDOMAIN_URL, and getDynamicDomainConfig then tries those
 * endpoints in order until one succeeds. A successful response goes through setUpConfigFromServer
 * or setUpConfigEnvChange into setUpConfig, which saves it as JSON in SharedPreferences and
 * applies it only when forceuse is "1" or the call is an environment change. Applying it
 * (refreshDynamicDomain) sets every host field, rebuilds the URL classes, resets and restarts both
 * TCP channels, and replaces the allowed SSO cookie domains, in that order.
 */
package cn.obnotra.iov.app.manager;

import android.content.Context;

import cn.obnotra.iov.app.config.CmdChannelConfigs;
import cn.obnotra.iov.app.config.Configs;
import cn.obnotra.iov.app.config.EnvConfig;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.DynamicDomainGetTask;
import cn.obnotra.iov.app.webapi.task.DynamicDomainGetTask.DynamicDomainConfigData;
import cn.obnotra.iov.app.webapi.tcpchannel.CmdChannelManager;
import cn.obnotra.iov.app.webapi.tcpchannel.MessengerChannelManager;
import cn.obnotra.iov.app.webapi.url.AppCrawlerUrl;
import cn.obnotra.iov.app.webapi.url.ApplicationOpenServerUrl;
import cn.obnotra.iov.app.webapi.url.BaseAppServerUrl;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.app.webapi.url.DiscoveryServerUrl;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.app.webapi.url.KartorServiceServerUrl;
import cn.obnotra.iov.app.webapi.url.PopupAppServerUrl;
import cn.obnotra.iov.app.webapi.url.PublicAppServerUrl;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so the class holds no per-instance state and all callers share one set
 * of hosts and endpoints.
 */
public class DynamicDomainManager {
    public static final String TAG = "DynamicDomainManager";
    /**
     * Holds the full config-item endpoint URLs in the order getDynamicDomainConfig tries them.
     * configDynamicDomain rebuilds it, and it stays empty until that method has run at least once.
     */
    public static final List<String> DYNAMICDOMAIN_URL = new ArrayList<>();
    /**
     * HTTP host keys, matched against http_hosts keys from the server. refreshDynamicDomain only
     * walks the keys of allDomainAddress, so a key without a default there is never applied, even
     * when the server sends it.
     */
    public static final String KEY_LOGIN = "login";
    public static final String KEY_USER = "user";
    public static final String KEY_USER_H5 = "user_h5";
    public static final String KEY_CAR_INFO = "car_info";
    public static final String KEY_CAR_CHECK = "car_check";
    public static final String KEY_CAR_CHECK_H5 = "car_check_h5";
    public static final String KEY_CAR_ANALYZE = "car_analyze";
    public static final String KEY_VIOLATION = "violation";
    public static final String KEY_FRIEND = "friend";
    public static final String KEY_GROUP_INFO = "group_info";
    public static final String KEY_GROUP_MANAGE = "group_manage";
    public static final String KEY_CHAT = "chat";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_MESSAGE_H5 = "message_h5";
    public static final String KEY_POP_MESSAGE = "pop_message";
    public static final String KEY_CAR_TRACK = "car_track";
    public static final String KEY_BIG_EVENT = "bigevent";
    public static final String KEY_SPS = "sps";
    public static final String KEY_SPS_H5 = "sps_h5";
    public static final String KEY_SPS_HELPER = "sps_helper";
    public static final String KEY_INSURANCE = "insurance";
    public static final String KEY_INSURANCE_H5 = "insurance_h5";
    public static final String KEY_PARK = "park";
    public static final String KEY_TEAM = "team";
    public static final String KEY_BEHAVIOR_STAT = "behavior_stat";
    public static final String KEY_CAR_REPORT = "car_report";
    public static final String KEY_CAR_REPORT_H5 = "car_report_h5";
    public static final String KEY_TOPIC = "topic";
    public static final String KEY_ACTIVITY = "activity";
    public static final String KEY_SELECTION = "selection";
    public static final String KEY_SHARE = "share";
    public static final String KEY_GAS_STATION = "gas_station";
    public static final String KEY_KPLAY = "kplay";
    public static final String KEY_KPLAY_H5 = "kplay_h5";
    public static final String KEY_CONFIG = "config";
    public static final String KEY_CONFIG_H5 = "config_h5";
    public static final String KEY_CUSTOMIZE = "customize";
    public static final String KEY_CUSTOMIZE_H5 = "customize_h5";
    public static final String KEY_SSO_H5 = "sso_h5";
    public static final String KEY_AD = "ad";
    public static final String KEY_APPSERVER = "appserver";
    public static final String KEY_DISCOVER = "discover";
    public static final String KEY_CAR_FRIEND = "carfriend";
    public static final String KEY_KEAP_CARDHIS = "keap_cardhis";
    public static final String KEY_FILE_UP_LOAD = "fileupload";
    public static final String KEY_APPVIEW = "appview";
    public static final String KEY_RES_AUTH = "res_auth";
    public static final String KEY_SHOP = "shop";
    public static final String KEY_SHOP_NEW = "shop_new";
    public static final String KEY_CAR_BOX_BUY = "car_box_buy";
    public static final String KEY_APPSTORE = "appstore";
    public static final String KEY_TICKET = "ticket";
    public static final String KEY_RESOUCE = "resource";
    public static final String KEY_APPPOINTTASK = "apppointtask";
    public static final String KEY_APP_HONEY = "apphoney";
    public static final String KEY_APP_HONEY_H5 = "apphoney_h5";

    // tcp Key
    public static final String KEY_CMD = "cmd";
    public static final String KEY_TCP_MESSENGER = "messenger";

    //默认域名：key-host
    private static Map<String, String> allDomainAddress = new HashMap<>();

    static {
        // Default base URL for each HTTP key. Several keys share the same base, and a server
        // http_hosts entry can override any one key without affecting the keys that share it.
        allDomainAddress.put(KEY_LOGIN, "http://applogin.carnet.example/applogin");
        allDomainAddress.put(KEY_USER, "http://appuser.carnet.example/appuser");
        allDomainAddress.put(KEY_USER_H5, "http://appview.carnet.example:6002/appview");
        allDomainAddress.put(KEY_CAR_INFO, "http://api.carnet.example:6002/appserver");
        allDomainAddress.put(KEY_CAR_CHECK, "http://cardetect.carnet.example/cardetect");
        allDomainAddress.put(KEY_CAR_CHECK_H5, "http://appview.carnet.example:6002/appview");
        allDomainAddress.put(KEY_CAR_ANALYZE, "http://api.carnet.example:6002/appserver");
        allDomainAddress.put(KEY_VIOLATION, "http://api.carnet.example:6002/appserver");
        allDomainAddress.put(KEY_FRIEND, "http://appfriend.carnet.example/appfriend");
        allDomainAddress.put(KEY_GROUP_INFO, "http://appgroup.carnet.example/appgroup");
        allDomainAddress.put(KEY_GROUP_MANAGE, "http://appgroup.carnet.example/appgroup");
        allDomainAddress.put(KEY_CHAT, "http://appserverchat.carnet.example/appserver-chat");
        allDomainAddress.put(KEY_MESSAGE, "http://appmessage.carnet.example/appmessage");
        allDomainAddress.put(KEY_MESSAGE_H5, "http://appview.carnet.example:6002/appview");
        allDomainAddress.put(KEY_POP_MESSAGE, "http://api.carnet.example:6002/appserver");
        allDomainAddress.put(KEY_CAR_TRACK, "http://cartrackserver.carnet.example/cartrackserver");
        allDomainAddress.put(KEY_BIG_EVENT, "http://api.carnet.example:6002/appserver");
        allDomainAddress.put(KEY_SPS, "http://api.carnet.example:6002/appserver");
        allDomainAddress.put(KEY_SPS_H5, "http://appview.carnet.example:6002/appview");
        allDomainAddress.put(KEY_SPS_HELPER, "http://api.carnet.example:6002/appserver");
        allDomainAddress.put(KEY_INSURANCE, "http://api.carnet.example:6002/appserver");
        allDomainAddress.put(KEY_INSURANCE_H5, "http://appview.carnet.example:6002/appview");
        allDomainAddress.put(KEY_PARK, "http://appcarport.carnet.example:6002/appcarport");
        allDomainAddress.put(KEY_TEAM, "http://teamserver.carnet.example/teamserver");
        allDomainAddress.put(KEY_BEHAVIOR_STAT, "http://stat.carnet.example:6004/appstatistics");
        allDomainAddress.put(KEY_CAR_REPORT, "http://carreport.carnet.example/carreport-web");
        allDomainAddress.put(KEY_CAR_REPORT_H5, "http://carreport.carnet.example/carreport-web");
        allDomainAddress.put(KEY_TOPIC, "http://discover.carnet.example/appdiscover");
        allDomainAddress.put(KEY_ACTIVITY, "http://discover.carnet.example/appdiscover");
        allDomainAddress.put(KEY_SELECTION, "http://discover.carnet.example/appdiscover");
        allDomainAddress.put(KEY_SHARE, "http://discover.carnet.example/appdiscover");
        allDomainAddress.put(KEY_GAS_STATION, "http://api.carnet.example:6002/appserver");
        allDomainAddress.put(KEY_KPLAY, "http://api.carnet.example:6002/appserver");
        allDomainAddress.put(KEY_KPLAY_H5, "http://appview.carnet.example:6002/appview");
        allDomainAddress.put(KEY_CONFIG, "http://api.carnet.example:6002/appserver");
        allDomainAddress.put(KEY_CONFIG_H5, "http://appview.carnet.example:6002/appview");
        allDomainAddress.put(KEY_CUSTOMIZE, "http://api.carnet.example:6002/appserver");
        allDomainAddress.put(KEY_CUSTOMIZE_H5, "http://appview.carnet.example:6002/appview");
        allDomainAddress.put(KEY_SSO_H5, "http://sign.carnet.example:6002/signature");
        allDomainAddress.put(KEY_APPSERVER, "http://api.carnet.example:6002/appserver");
        allDomainAddress.put(KEY_AD, "http://api.carnet.example:6002/appserver");
        allDomainAddress.put(KEY_DISCOVER, "http://discover.carnet.example/appdiscover");
        allDomainAddress.put(KEY_CAR_FRIEND, "http://api.carnet.example:6002/appserver");
        allDomainAddress.put(KEY_FILE_UP_LOAD, "http://file.carnet.example/cst-fileserver");
        allDomainAddress.put(KEY_KEAP_CARDHIS, "http://cardhis.keap.carnet.example/keap_cardhis");
        allDomainAddress.put(KEY_APPVIEW, "http://appview.carnet.example:6002/appview");
        allDomainAddress.put(KEY_RES_AUTH, "https://open.carnet.example/res");
        allDomainAddress.put(KEY_SHOP, "http://sjshop.carnet.example");
        allDomainAddress.put(KEY_SHOP_NEW, "https://mall.carnet.example");
        allDomainAddress.put(KEY_CAR_BOX_BUY, "http://appview.carnet.example:6002/appview");
        allDomainAddress.put(KEY_APPSTORE, "http://appstore.carnet.example/appstore");
        allDomainAddress.put(KEY_TICKET, "http://weizhang.carnet.example:6002/ticket");
        allDomainAddress.put(KEY_RESOUCE, "http://file.carnet.example/resource");
        allDomainAddress.put(KEY_APPPOINTTASK, "http://pointtask.carnet.example/apppointtask");
        allDomainAddress.put(KEY_APP_HONEY, "https://honey.carnet.example/honey-server/honey");
        allDomainAddress.put(KEY_APP_HONEY_H5, "https://honey.carnet.example");
    }


    /***
     * 更新端口号地址
     * @param context
     */
    public static void refreshDynamicDomain(Context context, DynamicDomainConfigData result) {
        // Stays null when result is null, and every later step then falls back to its defaults.
        DynamicDomainGetTask.DynamicDomainConfigData.Config configData = null;

        if (result != null) {
            configData = result.config;
            // The config id and hash are stored only when a result is present; a null result
            // leaves the previously stored pair untouched.
            SharedPreferencesUtils.setConfigIdAndHash(context, result.configid, result.confighash);
        }


        //动态域名
        if (configData != null && configData.sc_hosts != null && configData.sc_hosts.size() > 0) {
            // Removes entries from a copy while looping over the original list, so the loop does
            // not change the list it iterates. For example, ["a", "", "b"] becomes ["a", "b"].
            // remove(Object) drops one matching element per pass, so each empty occurrence is
            // removed once.
            List<String> dynamicDomain = new ArrayList<>(configData.sc_hosts);
            for (String url : configData.sc_hosts) {
                if (MyTextUtils.isEmpty(url)) {
                    dynamicDomain.remove(url);
                }
            }
            // The server hosts are placed ahead of the environment defaults, so
            // getDynamicDomainConfig tries them first.
            configDynamicDomain(dynamicDomain);
        } else {
            // With no usable server hosts, the endpoint list is built from the environment
            // defaults alone.
            configDynamicDomain(null);
        }


        //Http端口号配置
        Map<String, String> serverHosts = new HashMap<>();

        //域名读取优先级： 服务器有（且不为空） > 默认

        if (configData != null && configData.http_hosts != null) {
            // Builds a key-to-host overlay from the server entries. When a key appears twice, the
            // later entry wins through HashMap.put.
            for (int i = 0; i < configData.http_hosts.size(); i++) {
                DynamicDomainGetTask.DynamicDomainConfigData.Config.HttpKeyHost host = configData.http_hosts.get(i);
                // Skips entries with a null or empty key or host, so such an entry falls back to
                // the default instead of blanking the host.
                if (host.key != null && host.key.length() > 0 && host.host != null && host.host.length() > 0) {
                    serverHosts.put(host.key, host.host);
                }
            }
        }
        //host
        for (String key : allDomainAddress.keySet()) {
            // The server value wins when present; otherwise the built-in default is used. For
            // example, a server sending only {"chat": X} sets hostChat to X and leaves every other
            // host at its default.
            String value = serverHosts.containsKey(key) ? serverHosts.get(key) : allDomainAddress.get(key);
            setUrlKeyHost(key, value);

        }


        // Runs after every host field has been assigned, so any URL the URL classes build in
        // initUrl uses the hosts just set, not the previous ones.
        initUrl();


        //Tcp 配置
        useDefaultCmdSettings();
        // The defaults were restored just above. A config with no tcp entry for a channel
        // therefore reverts that channel to its default endpoint instead of keeping an earlier
        // server value.
        if (configData != null) {
            if (configData.tcp_hosts != null && configData.tcp_hosts.size() > 0) {
                for (int i = 0; i < configData.tcp_hosts.size(); i++) {
                    DynamicDomainGetTask.DynamicDomainConfigData.Config.TcpKeyHostPort host = configData.tcp_hosts.get(i);
                    String key = host.key;
                    String ip = host.host;
                    // Entries with a missing key or host are skipped. The port is copied as given,
                    // and keys other than cmd and messenger fall through the switch with no
                    // effect.
                    if (key != null && key.length() != 0 && ip != null && ip.length() != 0) {
                        int port;
                        port = host.port;
                        switch (key) {
                            case DynamicDomainManager.KEY_CMD:
                                CmdChannelConfigs.cmdHost = ip;
                                CmdChannelConfigs.cmdPort = port;
                                break;
                            case DynamicDomainManager.KEY_TCP_MESSENGER:
                                CmdChannelConfigs.messengerHost = host.host;
                                CmdChannelConfigs.messengerPort = host.port;
                                break;
                        }
                    }
                }
            }
        }
        // Both channels restart on every refresh, including when configData is null or nothing
        // changed, so the current CmdChannelConfigs values take effect.
        CmdChannelManager.getInstance(context).restart(); // 更改配置后重连
        MessengerChannelManager.getInstance(context).restart(); // 更改配置后重连


        //Tcp和Webview的 SSOSession允许domain
        useDefaultSSOAllowDomains();
        // The default domain array set just above is replaced as a whole only when the server list
        // is non-empty. The new array has the list's size, and a null entry leaves its slot null.
        if (configData != null && configData.sso_cookie_domains != null && configData.sso_cookie_domains.size() > 0) {
            Configs.SSO_COOKIE_ALLOWED_DOMAINS = new String[configData.sso_cookie_domains.size()];
            for (int i = 0, size = configData.sso_cookie_domains.size(); i < size; i++) {
                String domain = configData.sso_cookie_domains.get(i);
                if (domain != null && domain.length() >= 0) {
                    Configs.SSO_COOKIE_ALLOWED_DOMAINS[i] = domain;
                }
            }
        }


    }


    /**
     * Copies one base URL into the matching static host field of BaseAppServerUrl. An unknown key
     * only logs an error and changes nothing. The value is assigned as given, whether it came from
     * the server or the defaults.
     */
    private static void setUrlKeyHost(String key, String value) {
        switch (key) {
            case KEY_LOGIN:
                BaseAppServerUrl.hostLogin = value;
                break;
            case KEY_USER:
                BaseAppServerUrl.hostUser = value;
                break;
            case KEY_USER_H5:
                BaseAppServerUrl.hostUserH5 = value;
                break;
            case KEY_CAR_INFO:
                BaseAppServerUrl.hostCarInfo = value;
                break;
            case KEY_CAR_CHECK:
                BaseAppServerUrl.hostCarCheck = value;
                break;
            case KEY_CAR_CHECK_H5:
                BaseAppServerUrl.hostCarCheckH5 = value;
                break;
            case KEY_CAR_ANALYZE:
                BaseAppServerUrl.hostCarAnalyze = value;
                break;
            case KEY_VIOLATION:
                BaseAppServerUrl.hostViolation = value;
                break;
            case KEY_FRIEND:
                BaseAppServerUrl.hostFriend = value;
                break;
            case KEY_GROUP_INFO:
                BaseAppServerUrl.hostGroupInfo = value;
                break;
            case KEY_GROUP_MANAGE:
                BaseAppServerUrl.hostGroupManage = value;
                break;
            case KEY_CHAT:
                BaseAppServerUrl.hostChat = value;
                break;
            case KEY_MESSAGE:
                BaseAppServerUrl.hostMessage = value;
                break;
            case KEY_MESSAGE_H5:
                BaseAppServerUrl.hostMessageH5 = value;
                break;
            case KEY_POP_MESSAGE:
                BaseAppServerUrl.hostPopMessage = value;
                break;
            case KEY_CAR_TRACK:
                BaseAppServerUrl.hostCarTrack = value;
                break;
            case KEY_BIG_EVENT:
                BaseAppServerUrl.hostBigevent = value;
                break;
            case KEY_SPS:
                BaseAppServerUrl.hostSps = value;
                break;
            case KEY_SPS_H5:
                BaseAppServerUrl.hostSpsH5 = value;
                break;
            case KEY_SPS_HELPER:
                BaseAppServerUrl.hostSpsHelper = value;
                break;
            case KEY_INSURANCE:
                BaseAppServerUrl.hostInsurance = value;
                break;
            case KEY_INSURANCE_H5:
                BaseAppServerUrl.hostInsuranceH5 = value;
                break;
            case KEY_PARK:
                BaseAppServerUrl.hostPark = value;
                break;
            case KEY_TEAM:
                BaseAppServerUrl.hostTeam = value;
                break;
            case KEY_BEHAVIOR_STAT:
                BaseAppServerUrl.hostBehaviorStat = value;
                BaseAppServerUrl.hostKartorStats = value; // 统计上报（KARTOR_STATS_UPLOAD_LOG）同在统计服务的域名
                break;
            case KEY_CAR_REPORT:
                BaseAppServerUrl.hostCarReport = value;
                break;
            case KEY_CAR_REPORT_H5:
                BaseAppServerUrl.hostCarReportH5 = value;
                break;
            case KEY_TOPIC:
                BaseAppServerUrl.hostTopic = value;
                break;
            case KEY_ACTIVITY:
                BaseAppServerUrl.hostActivity = value;
                break;
            case KEY_SELECTION:
                BaseAppServerUrl.hostSelection = value;
                break;
            case KEY_SHARE:
                BaseAppServerUrl.hostShare = value;
                break;
            case KEY_GAS_STATION:
                BaseAppServerUrl.hostGasStation = value;
                break;
            case KEY_KPLAY:
                BaseAppServerUrl.hostKplay = value;
                break;
            case KEY_KPLAY_H5:
                BaseAppServerUrl.hostKplayH5 = value;
                break;
            case KEY_CONFIG:
                BaseAppServerUrl.hostConfig = value;
                break;
            case KEY_CONFIG_H5:
                BaseAppServerUrl.hostConfigH5 = value;
                break;
            case KEY_CUSTOMIZE:
                BaseAppServerUrl.hostCustomize = value;
                break;
            case KEY_CUSTOMIZE_H5:
                BaseAppServerUrl.hostCustomizeH5 = value;
                break;
            case KEY_SSO_H5:
                BaseAppServerUrl.hostSsoH5 = value;
                break;
            case KEY_APPSERVER:
                BaseAppServerUrl.hostAppServer = value;
                break;
            case KEY_AD:
                BaseAppServerUrl.hostAd = value;
                break;
            case KEY_DISCOVER:
                BaseAppServerUrl.hostDiscover = value;
                break;
            case KEY_CAR_FRIEND:
                BaseAppServerUrl.hostCarFriend = value;
                break;
            case KEY_FILE_UP_LOAD:
                BaseAppServerUrl.hostFileUpLoad = value;
                break;
            case KEY_KEAP_CARDHIS:
                BaseAppServerUrl.hostKeapCardhis = value;
                break;
            case KEY_APPVIEW:
                BaseAppServerUrl.hostAppView = value;
                break;
            case KEY_RES_AUTH:
                BaseAppServerUrl.hostAuthList = value;
                break;
            case KEY_SHOP:
                BaseAppServerUrl.hostShop = value;
                break;
            case KEY_SHOP_NEW:
                BaseAppServerUrl.hostShopNew = value;
                break;
            case KEY_CAR_BOX_BUY:
                BaseAppServerUrl.hostCarBoxBuy = value;
                break;
            case KEY_APPSTORE:
                // The appstore key sets hostApplicationOpenServer.
                // ApplicationOpenServerUrl.initUrl is the last step of initUrl.
                BaseAppServerUrl.hostApplicationOpenServer = value;
                break;
            case KEY_TICKET:
                BaseAppServerUrl.hostTicket = value;
                break;
            case KEY_RESOUCE:
                BaseAppServerUrl.hostResource = value;
                break;
            case KEY_APPPOINTTASK:
                BaseAppServerUrl.hostAppPointTask = value;
                break;
            case KEY_APP_HONEY:
                BaseAppServerUrl.hostAppHoney = value;
                break;
            case KEY_APP_HONEY_H5:
                BaseAppServerUrl.hostAppHoneyH5 = value;
                break;
            // Reached for a key present in allDomainAddress but missing from this switch. Such a
            // key's host is never applied, and the only sign of it is the log line.
            default:
                Log.e(TAG, "#####key:" + key + " is not exist in app doc");
        }
    }


    /**
     * Called only by refreshDynamicDomain, after all host fields are set. It calls each URL
     * class's initUrl in this fixed order.
     */
    private static void initUrl() {
        AppCrawlerUrl.initUrl();
        CarAppServerUrl.initUrl();
        ChatAppServerUrl.initUrl();
        CommonDataServerUrl.initUrl();
        DiscoveryServerUrl.initUrl();
        GroupAppServerUrl.initUrl();
        KartorServiceServerUrl.initUrl();
        PopupAppServerUrl.initUrl();
        PublicAppServerUrl.initUrl();
        UserAppServerUrl.initUrl();
        WebViewUrl.initUrl();
        ApplicationOpenServerUrl.initUrl();
    }


    /**
     * Built-in command and messenger endpoints. refreshDynamicDomain applies them before reading
     * tcp_hosts, so they hold whenever the server omits an entry.
     */
    private static void useDefaultCmdSettings() {
        CmdChannelConfigs.cmdHost = "cmdserver.carnet.example";
        CmdChannelConfigs.cmdPort = 6003;
        CmdChannelConfigs.messengerHost = "messenger.carnet.example";
        CmdChannelConfigs.messengerPort = 7003;
    }


    /**
     * Built-in cookie domains. refreshDynamicDomain sets them before reading sso_cookie_domains
     * and keeps them when the server list is null or empty.
     */
    private static void useDefaultSSOAllowDomains() {
        Configs.SSO_COOKIE_ALLOWED_DOMAINS = new String[]{".carnet.example", ".carnet.com.example"};
    }

    public static void configDynamicDomain(List<String> url) {
        List<String> urlDomainTem = new ArrayList<>();
        if (url != null && url.size() > 0) urlDomainTem.addAll(url);
        urlDomainTem.addAll(EnvConfig.getDefaultDynamicDomain());
        DYNAMICDOMAIN_URL.clear();
        for (int i = 0; i < urlDomainTem.size(); i++) {
            DYNAMICDOMAIN_URL.add(urlDomainTem.get(i) + "/servercenterms-web/service/configitem/get");
        }
    }


    /**
     * Tries DYNAMICDOMAIN_URL[currentIndex], moving on to the next index after each failure or
     * error, and stops at the first success. Callers start at 0. Once the index passes the end, it
     * returns without applying anything and without telling anyone. An empty list returns at once.
     */
    public static void getDynamicDomainConfig(final Context context, final int currentIndex, final boolean isForceUse) {
        if (currentIndex >= DYNAMICDOMAIN_URL.size()) {
            return;
        }
        final String url = DYNAMICDOMAIN_URL.get(currentIndex);
        CommonDataWebService.getInstance().getDynamicDomainConfig(context, url, new MyAppServerTaskCallback<DynamicDomainGetTask.QueryParams, Void, DynamicDomainGetTask.ResJO>() {
            @Override
            public void onSuccess(DynamicDomainGetTask.QueryParams requestParams, Void progress, DynamicDomainGetTask.ResJO responseJO) {
                // isForceUse chooses the environment-change path, which always applies the result.
                // The other path applies it only when the server sets forceuse to "1".
                if (isForceUse) {
                    //强制更新环境
                    setUpConfigEnvChange(context, responseJO.result);
                } else {
                    setUpConfigFromServer(context, responseJO.result);
                }
            }

            @Override
            public void onFailure(DynamicDomainGetTask.QueryParams requestParams, Void progress, DynamicDomainGetTask.ResJO responseJO) {
                // Failure and error take the same step: the next endpoint in the list, with the
                // same context and mode.
                getDynamicDomainConfig(context, currentIndex + 1, isForceUse);
            }

            @Override
            public void onError(Throwable error) {
                getDynamicDomainConfig(context, currentIndex + 1, isForceUse);
            }
        });
    }


    /**
     * Reads back the JSON that save stored. Returns null when nothing is stored. Gson also returns
     * null for the empty string that save writes when a config is missing.
     */
    public static DynamicDomainGetTask.DynamicDomainConfigData getLocalConfigData(Context context) {
        String configData = SharedPreferencesUtils.getDynamicDomainConfig(context);

        if (configData == null) {
            Log.v(TAG, ":本地没有配置");
            return null;
        }
        DynamicDomainConfigData dynamicDomainConfigData = (new Gson()).fromJson(configData, DynamicDomainConfigData.class);
        Log.v(TAG, ":本地有配置");
        return dynamicDomainConfigData;

    }

    /**
     * Writes an empty string when jo or its config is null, which overwrites any previously saved
     * config. Otherwise the whole response object is serialized, not only config.
     */
    private static void save(Context context, DynamicDomainConfigData jo) {
        String configData = "";
        if (jo != null && jo.config != null) {
            configData = (new Gson()).toJson(jo);
        }
        SharedPreferencesUtils.saveDynamicDomainConifg(context, configData);
    }


    /**
     * 服务控制下读取的动态域名，保存配置；服务器forceuse不为1时，不更新域名和端口号
     *
     * @param context
     * @param jo
     */
    public static void setUpConfigFromServer(Context context, DynamicDomainConfigData jo) {
        // A null response returns before anything is saved, so the stored config and the current
        // hosts stay as they were.
        if (jo == null) {
            //服务控制出错
            return;
        }

        // A response without a config is also dropped before saving, unlike setUpConfigEnvChange.
        if (jo.config == null) return;

        setUpConfig(context, jo, false);
    }

    /**
     * 更改环境，这个最高优先级，保存配置并总是用它更新域名和端口号。
     *
     * @param context
     * @param jo
     */
    public static void setUpConfigEnvChange(Context context, DynamicDomainConfigData jo) {
        // Has no null checks. setUpConfig(null, true) saves an empty string and then calls
        // refreshDynamicDomain(null), which resets every host, TCP endpoint and cookie domain to
        // the defaults.
        setUpConfig(context, jo, true);
    }

    /**
     * Saving always comes before applying, so the stored config matches the latest response even
     * when it is not applied.
     */
    private static void setUpConfig(Context context, DynamicDomainConfigData jo, boolean isEnvChange) {
        save(context, jo);
        // forceuse must be exactly the string "1". Any other value, or a null jo, leaves the live
        // hosts unchanged unless isEnvChange is true.
        boolean isForceuse = jo != null && "1".equals(jo.forceuse);
        if (isForceuse || isEnvChange) {
            refreshDynamicDomain(context, jo);
        }

    }


}
