/*
 * Builds the absolute URLs of service web pages, medal pages and the message-history list as
 * public static strings, each formed by appending a fixed path to a host returned by an inherited
 * getter. The fields stay null until initUrl runs. It must be called before any of them is read,
 * and again whenever the hosts change, because each call overwrites every field with the hosts
 * current at that moment.
 */
package cn.obnotra.iov.app.appserver;

public class KartorServiceServerUrl extends BaseAppServerUrl {

    public static String SERVICE_INDEX;  //跳转至服务的首页
    public static String MY_ORDERS; //跳转至我的订单
    public static String MY_POINTS; //跳转至我的积分
    public static String MY_WALLET; //跳转至我的钱包
    public static String MY_FAVOR_SERVICE; //跳转至我的收藏---服务
    public static String MY_FAVOR_MERCHANT; //跳转至我的收藏---商家
    public static String COMMON_INFO; //跳转至资料大全
    public static String SERVICE_AUTHORIZATION; //跳转至云服务授权管理
    public static String SERVICE_ANNUAL; //跳转至常用服务年审
    public static String SERVICE_MAINTAIN; //跳转至常用服务保养
    public static String SERVICE_DRIVER_LICENSE; //跳转至常用服务驾照
    public static String RESCUE_SERVICE; //跳转至救援服务
    public static String HISTORY_MSG; //查询站内信历史消息列表
    public static String MEDAL_RECEIVE; //领取徽章
    public static String MEDAL_INTRODUCE; //徽章介绍

    @SuppressWarnings("all")
    public static void initUrl() {
        SERVICE_INDEX = getKartorServiceHost() + "/wap/index.php";
        MY_ORDERS = getKartorServiceHost() + "/wap/order.php";
        MY_POINTS = getKartorServiceHost() + "/wap/points.php";
        MY_WALLET = getKartorServiceHost() + "/wap/wallet.php";
        // Both favourite lists share collection.php and differ only in the type query parameter: 1
        // for services and 2 for merchants.
        MY_FAVOR_SERVICE = getKartorServiceHost() + "/wap/collection.php?type=1";
        MY_FAVOR_MERCHANT = getKartorServiceHost() + "/wap/collection.php?type=2";
        COMMON_INFO = getKartorServiceHost() + "/wap/common_infomation.php";
        SERVICE_AUTHORIZATION = getKartorServiceHost() + "/wap/authorization_manage.php";
        // The four common-service pages reuse category.php and differ only in category_id (3, 5, 9
        // and 1), so another category needs only a new id here.
        SERVICE_ANNUAL = getKartorServiceHost() + "/wap/category.php?category_id=3";
        SERVICE_MAINTAIN = getKartorServiceHost() + "/wap/category.php?category_id=5";
        SERVICE_DRIVER_LICENSE = getKartorServiceHost() + "/wap/category.php?category_id=9";
        RESCUE_SERVICE = getKartorServiceHost() + "/wap/category.php?category_id=1";
        HISTORY_MSG = getKeapServiceHost() + "/web/historymessage/list";
        MEDAL_RECEIVE = getKartorServiceHost() + "/wap/receive_award.php";
        MEDAL_INTRODUCE = getCarReportUrl() + "/medal/introduce";
    }



}
