/*
 * Builds the wallet, order, favourite, category and mall page addresses of the service section by
 * joining hosts inherited from BaseAppServerUrl with fixed page paths. The fields stay null until
 * initUrl runs, and they are plain snapshots, so a host changed afterwards only takes effect once
 * initUrl is called again. Callers therefore need to set the hosts first and rerun initUrl
 * whenever a host changes.
 */
package cn.obnotra.iov.app.webapi.url;

/**
 * k宝服务url地址
 */

public class KartorServiceServerUrl extends BaseAppServerUrl {

    //**************************************************我的->k宝服务***************************************************

    //服务首页
    public static String SERVICE_INDEX;

    //全部订单
    public static String MY_ORDERS;

    //积分流水
    public static String MY_POINTS;

    //我的wallet
    public static String MY_WALLET;

    //我的收藏
    public static String MY_FAVOR_SERVICE;

    //我收藏的商家
    public static String MY_FAVOR_MERCHANT;

    //公共信息
    public static String COMMON_INFO;

    //授权管理
    public static String SERVICE_AUTHORIZATION;

    //编辑常用地址
    public static String COMMON_ADDRESS;

    //救援服务
    public static String RESCUE_SERVICE;

    //年检年审
    public static String SERVICE_ANNUAL;

    //保养维修
    public static String SERVICE_MAINTAIN;

    // 上牌上驾
    public static String SERVICE_DRIVER_LICENSE;

    //获取奖章
    public static String MEDAL_RECEIVE;

    //查看等级信息
    public static String GRADE_INTRO;

    // 历史消息
    public static String HISTORY_MSG;

    // 积分任务
    public static String SCORE_TASK;

    // k蜜
    public static String HONEY;

    // 商城首页
    public static String MALL_INDEX;

    // 商城代付款列表
    public static String MALL_ORDERS;

    // 积分订单（VIP）
    public static String VIP_ORDERS;

    // 全部订单
    public static String ALL_ORDERS;

    // 根据当前的host地址生成各url
    public static void initUrl() {
        // Entries that differ only in their query string, such as the collection and category
        // pages, share one script path and are told apart by the parameter alone.
        SERVICE_INDEX = hostShop + "/wap/index.php";
        MY_ORDERS = hostShop + "/wap/order.php";
        MY_POINTS = hostShop + "/wap/points.php";
        MY_WALLET = hostShop + "/wap/wallet.php";
        MY_FAVOR_SERVICE = hostShop + "/wap/collection.php?type=1";
        MY_FAVOR_MERCHANT = hostShop + "/wap/collection.php?type=2";
        COMMON_INFO = hostShop + "/wap/common_message.php";
        SERVICE_AUTHORIZATION = hostShop + "/wap/authorization_manage.php";
        RESCUE_SERVICE = hostShop + "/wap/category.php?category_id=1";
        SERVICE_ANNUAL = hostShop + "/wap/category.php?category_id=3";
        SERVICE_MAINTAIN = hostShop + "/wap/category.php?category_id=5";
        SERVICE_DRIVER_LICENSE = hostShop + "/wap/category.php?category_id=9";
        MEDAL_RECEIVE = hostShop + "/wap/receive_award.php";
        GRADE_INTRO = hostShop + "/wap/growth/level.php";
        // The history and score-task pages come from their own hosts rather than hostShop, so
        // those hosts must also be set before this method runs.
        HISTORY_MSG = hostKeapCardhis + "/web/historymessage/list";
        SCORE_TASK = hostAppPointTask + "/pointtask/score";
        // HONEY takes the H5 host itself with no path added, so it equals whatever hostAppHoneyH5
        // holds at this moment.
        HONEY = hostAppHoneyH5;
        // The address list, mall and order-list pages use hostShopNew, while MY_ORDERS above
        // points to a page on hostShop.
        COMMON_ADDRESS = hostShopNew + "/address/address_list.html";
        MALL_INDEX = hostShopNew + "/index/index.html";
        MALL_ORDERS = hostShopNew + "/order/order_list.html?type=1";
        VIP_ORDERS = hostShopNew + "/order/order_list.html?type=2";
        ALL_ORDERS = hostShopNew + "/order/order_list.html?type=3";

    }


}
