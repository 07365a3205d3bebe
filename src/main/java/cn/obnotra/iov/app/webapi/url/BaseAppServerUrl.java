/*
 * Holds the base host of every backend service as a public, non-final static string, and builds a
 * few service roots by appending a fixed path to one of them. Subclasses read these fields in
 * their own initUrl methods to build endpoint addresses, so the hosts have to be assigned before
 * those methods run. The getters concatenate on every call, so they always reflect a host's
 * current value rather than a snapshot.
 */
package cn.obnotra.iov.app.webapi.url;

/**
 * 环境地址
 */
public class BaseAppServerUrl {
    /**
     * Every host field is public, static and non-final, so any code may overwrite it at run time.
     * Nothing here checks the value, and because every appended path begins with a slash, a host
     * ending in a slash would produce a doubled one.
     */
    public static String hostApplicationOpenServer = ""; //1.开放服务器

    public static String hostAppServer = ""; //2.ICCID过车+法航+对码

    public static String hostLogin = "";//3.登录

    public static String hostUser = ""; //4.用户操作

    public static String hostTopic = ""; //5.数据打包服务器(图文、关注、Topic)

    public static String hostAuthList = ""; //6.App打包服务器(查询可用授权、授权申请、授权上限)

    public static String hostMessage = ""; //7.消息线原服务器
    public static String hostMessageH5 = "";

    public static String hostChat = ""; //8.(消息线)聊天服务器

    public static String hostConfig = ""; //9.(公共参数)推送服务器
    public static String hostConfigH5 = "";

    public static String hostGasStation = ""; //10.加油站

    public static String hostFriend = ""; //11.车友圈的好友关系数据

    public static String hostCarFriend = ""; //车友圈

    public static String hostGroupInfo = ""; //群组信息

    public static String hostPark = ""; //车位

    public static String hostCarTrack = ""; //12.车辆轨迹服务器

    public static String hostCarInfo = ""; //13.ServerOneV10

    public static String hostBigevent = ""; //14.ServerOneV10

    public static String hostSps = ""; //15.配置信息

    public static String hostGroupManage = ""; //16.群组管理

    public static String hostSsoH5 = "";

    public static String hostSpsH5 = ""; //18.SPS_WAP(H5)

    public static String hostSelection = "";

    public static String hostResource = ""; //19.资源平台地址

    public static String hostAppView = ""; //20.资源平台地址(Wap版)

    public static String hostCustomize = ""; //21.定制逻辑服务器

    public static String hostDiscover = ""; //22.发现接口

    public static String hostInsurance = ""; //23.车险服务平台

    public static String hostInsuranceH5 = ""; //24.车险服务平台(Wap版)

    public static String hostBehaviorStat = ""; //25.App端上报车主使用习惯

    public static String hostPopMessage = ""; //26.活动弹出提示页请求

    public static String hostActivity = ""; //27.活动服务器地址

    public static String hostCarCheck = ""; //28.测车

    public static String hostCarCheckH5 = ""; //29.测车H5

    public static String hostCarAnalyze = ""; //30.车辆分析

    public static String hostUserH5 = ""; //31.用户

    public static String hostShop = "";//32.商城

    public static String hostTicket = ""; //33.获取车票相关信息

    public static String hostAd = ""; //34.广告

    public static String hostCarReport = ""; //35.检车报告

    public static String hostCarReportH5 = "";

    public static String hostShare = ""; //36.获取APP信息

    public static String hostCustomizeH5 = "";

    public static String hostViolation = "";//38.检车报告车辆违章

    public static String hostKplay = ""; //39.k-play服务
    public static String hostKplayH5 = "";

    public static String hostSpsHelper = ""; //40.获取帮助词

    public static String hostCarBoxBuy = ""; //41.盒子购买

    public static String hostKeapCardhis = ""; //42.历史消息

    public static String hostAppPointTask = ""; //43.积分任务

    public static String hostFileUpLoad = ""; //44.上传文件到oss

    public static String hostTeam = ""; // 45.车友圈的小队逻辑

    public static String hostAppHoney = ""; // 46.车友圈的用户的分享的积分逻辑

    public static String hostAppHoneyH5 = "";

    public static String hostShopNew = ""; //47.新商城

    public static String hostKartorStats = ""; // 卡托日志上传服务的host

    /**
     * Concatenates at call time: with hostAppServer set to H the result is H/appserver.
     * UserAppServerUrl.initUrl builds its service-category address on top of this result.
     */
    public static String getAppServerUrl() {
        return hostAppServer + "/appserver";
    }

    /**
     * Unlike the neighbouring getters, this returns the host unchanged with no path appended.
     */
    public static String getResourceHost() {
        return hostResource;
    }

    public static String getAppViewUrl() {
        return hostAppView + "/appview";
    }

    public static String getKartorStatsUrl() {
        return hostKartorStats + "/appstatistics";
    }

    public static String getCarReportUrl() {
        return hostCarReport + "/carreport-web/report";
    }

    /**
     * 发现模块的url
     */
    public static String getDiscoverUrl() {
        // UserAppServerUrl.initUrl uses this getter, so the dynamic-feed address it builds carries
        // the /appdiscover segment between the host and the endpoint path.
        return hostDiscover + "/appdiscover";
    }
}
