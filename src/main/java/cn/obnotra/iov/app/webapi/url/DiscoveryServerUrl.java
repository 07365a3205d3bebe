/*
 * Keeps endpoint strings for the discovery section: life-circle activities, topics and comments,
 * circle join and relation requests, K-play media, and search. initUrl builds each one on either
 * the discover base (hostDiscover + "/appdiscover") or the main app server base. The two are not
 * interchangeable, so a new entry must use the base its service lives on. Values are null before
 * initUrl and keep the hosts set when it ran.
 */
package cn.obnotra.iov.app.webapi.url;

public class DiscoveryServerUrl extends BaseAppServerUrl {

	/**
	 * Resolves to hostDiscover + "/appdiscover/life/index/list".
	 */
	public static String GET_LIFE_LIST; // 获取生活圈列表

	public static String APPLY_ACTIVITY; // 报名生活圈活动
	public static String CANCEL_APPLY_ACTIVITY; // 取消报名生活圈活动
	public static String ACTIVITY_INTRO; // 生活圈活动介绍
	public static String GET_ACTIVITY_APPLY_INFO; // 获取活动报名信息
    /**
     * Several list and detail paths end in "490": this one, TOPICS_LIST, TOPICS_DETAIL,
     * COMMENT_LIST and LATEST_NEWS.
     */
    public static String GET_ACTIVITY_LIST; // 获取活动列表
    public static String SEARCH_ACTIVITY; // 活动搜索
    public static String GET_ACTIVITY_DETAIL; // 获取活动详情
    /**
     * Each toggle pair shares one path and differs only in its last segment:
     * "/activity/praise/add" to like, "/activity/praise/del" to undo; collect follows the same
     * pattern.
     */
    public static String ZAN_ACTIVITY; // 点赞生活圈活动
    public static String CANCEL_ZAN_ACTIVITY; // 取消点赞生活圈活动
    public static String COLLECT_ACTIVITY; // 收藏生活圈活动
    public static String CANCEL_COLLECT_ACTIVITY; // 取消收藏生活圈活动
    public static String TOGETHER_ACTIVITY; // 组团参加活动
    public static String GET_FRIEND_ACTIVITY; // 获取活动好友列表
    public static String ACTIVITY_APPLY_QUALIFICATION; // 生活圈活动报名资格
	/**
	 * Uses the app server, "/find_group_activities", not the discover base.
	 */
	public static String GET_GROUP_ACTIVITY; // 获取团队活动

    public static String TOPICS_LIST; // 获取话题列表
    public static String GET_ACTIVITY_TAGS; // 获取活动搜索标签
    public static String TOPICS_DETAIL; // 获取话题详情
    /**
     * Topic likes and collections use the same pattern as activities, ending in "/add" or "/del"
     * under "/topic/subject".
     */
    public static String TOPICS_ZAN; // 话题赞接口
    public static String TOPICS_ZAN_CANCEL; // 取消话题赞接口
    public static String TOPICS_COLLECT; // 话题收藏接口
    public static String TOPICS_COLLECT_CANCEL; //取消话题收藏接口
    public static String TOPICS_DELETE; // 删除话题
    public static String COMMENT_LIST; // 获取话题评论
    public static String TOPICS_COMMENT_DELETE; // 删除话题评论
    public static String PUBLISH_COMMENTS; // 评论话题
    public static String LABLE_RECOMMEND; // 推荐标签
    public static String PUBLISH_TOPIC; // 发布话题数据
    public static String MY_COMMENT_TOPIC; //我评论的话题
    public static String LATEST_NEWS; //最新动态
    public static String DISCOVERY_REPORT; //举报接口
    public static String VIEW_STATICSTICS; //访问计数接口
    public static String DISCOVERY_QUOTE; // 请求引用
    /**
     * A journey endpoint kept here but built on the app server: hostAppServer +
     * "/appserver/journey_points_v45".
     */
    public static String JOURNEY_POINTS_V45; // 获取轨迹点
    public static String SHARE_REQ;//分享通知服务器
    public static String FIND_TIP;//发现红点提示
    /**
     * The five circle request entries all use flat app server paths such as "/refuse_join_group".
     */
    public static String REFUSE_JOIN_GROUP; //拒绝加入圈子申请
    public static String AGREE_JOIN_GROUP; //同意加入圈子申请
    public static String REFUSE_RELATE_GROUP; //拒绝关联圈子
    public static String AGREE_RELATE_GROUP;//同意关联圈子
    public static String AGREE_INVITE_GROUP;//同意圈子邀请
    /**
     * K-play entries all use the app server; the play count goes to "/kplay_play_statistics".
     */
    public static String KPLAY_LIST;
    public static String KPLAY_PLAY_ZAN;
    public static String KPLAY_PLAY_COUNTS;
    public static String KPLAY_FAVORITE_LIST; // K-play收藏列表
    public static String KPLAY_FAVORITE_EDIT; // K-play收藏/取消收藏

    //新车友
    public static String CAR_FRIEND_ACTIVITY;//车友活动列表
    public static String LIFE_SEARCH; //搜索
    public static String GET_SELECTED_BANNER_LABEL; // 精选banner和标签

    /**
     * With hostDiscover "D", TOPICS_LIST becomes "D/appdiscover/life/subject/list490".
     */
    public static void initUrl() {
        GET_LIFE_LIST = getDiscoverUrl() + "/life/index/list";
        APPLY_ACTIVITY = getDiscoverUrl() + "/activity/apply/add";
        CANCEL_APPLY_ACTIVITY = getDiscoverUrl() + "/activity/apply/del";
        ACTIVITY_INTRO = getDiscoverUrl() + "/activity/introduce/get";
        GET_ACTIVITY_APPLY_INFO = getDiscoverUrl() + "/activity/apply/info/list";
        GET_ACTIVITY_LIST = getDiscoverUrl() + "/life/activity/list490";
        SEARCH_ACTIVITY = getDiscoverUrl() + "/activity/activity/search";
        GET_ACTIVITY_DETAIL = getDiscoverUrl() + "/activity/detail/get";
        ZAN_ACTIVITY = getDiscoverUrl() + "/activity/praise/add";
        CANCEL_ZAN_ACTIVITY = getDiscoverUrl() + "/activity/praise/del";
        COLLECT_ACTIVITY = getDiscoverUrl() + "/activity/user/collect/add";
        CANCEL_COLLECT_ACTIVITY = getDiscoverUrl() + "/activity/user/collect/del";
        TOGETHER_ACTIVITY = getDiscoverUrl() + "/activity/user/together/add";
        GET_FRIEND_ACTIVITY = getDiscoverUrl() + "/activity/friend/activity/list";
        ACTIVITY_APPLY_QUALIFICATION = getDiscoverUrl() + "/activity/apply/qualification/list";
		GET_GROUP_ACTIVITY = getAppServerUrl() + "/find_group_activities";
        TOPICS_LIST = getDiscoverUrl() + "/life/subject/list490";
        GET_ACTIVITY_TAGS = getDiscoverUrl() + "/activity/tags/list";
        TOPICS_DETAIL = getDiscoverUrl() + "/life/subject/detail490";
        TOPICS_ZAN = getDiscoverUrl() + "/topic/subject/praise/add";
        TOPICS_ZAN_CANCEL = getDiscoverUrl() + "/topic/subject/praise/del";
        TOPICS_COLLECT = getDiscoverUrl() + "/topic/subject/collect/add";
        TOPICS_COLLECT_CANCEL = getDiscoverUrl() + "/topic/subject/collect/del";
        TOPICS_DELETE = getDiscoverUrl() + "/topic/subject/del";
        COMMENT_LIST = getDiscoverUrl() + "/life/comment/list490";
        TOPICS_COMMENT_DELETE = getDiscoverUrl() + "/topic/comment/del";
        PUBLISH_COMMENTS = getDiscoverUrl() + "/topic/comment/add";
        LABLE_RECOMMEND = getDiscoverUrl() + "/topic/lable/recommend/list";
        PUBLISH_TOPIC = getDiscoverUrl() + "/topic/subject/publish";
        MY_COMMENT_TOPIC = getDiscoverUrl() + "/topic/owner/comment/list";
        LATEST_NEWS = getDiscoverUrl() + "/user/dynamic/list490";
        DISCOVERY_REPORT = getDiscoverUrl() + "/topic/report/add";
        VIEW_STATICSTICS = getDiscoverUrl() + "/topic/object/calculate";
        // A flat path on the discover base, giving hostDiscover + "/appdiscover/quote_req".
        DISCOVERY_QUOTE = getDiscoverUrl() + "/quote_req";
        JOURNEY_POINTS_V45 = getAppServerUrl() + "/journey_points_v45";
        SHARE_REQ = getDiscoverUrl() + "/share/common/share";
        FIND_TIP = getDiscoverUrl() + "/life/index/reddot";
        REFUSE_JOIN_GROUP = getAppServerUrl() + "/refuse_join_group";
        AGREE_JOIN_GROUP = getAppServerUrl() + "/agree_join_group";
        REFUSE_RELATE_GROUP = getAppServerUrl() + "/refuse_relate_group";
        AGREE_RELATE_GROUP = getAppServerUrl() + "/agree_relate_group";
        AGREE_INVITE_GROUP = getAppServerUrl() + "/agree_invite_group";
        KPLAY_LIST = getAppServerUrl() + "/kplay_list";
        KPLAY_PLAY_ZAN = getAppServerUrl() + "/kplay_play_zan";
        KPLAY_PLAY_COUNTS = getAppServerUrl() + "/kplay_play_statistics";
        KPLAY_FAVORITE_LIST = getAppServerUrl() + "/kplay_favorite_list";
        KPLAY_FAVORITE_EDIT = getAppServerUrl() + "/kplay_favorite_edit";
        CAR_FRIEND_ACTIVITY = getAppServerUrl() + "/carfriend/index/list";
        LIFE_SEARCH = getDiscoverUrl() + "/life/search";
        // Banner and labels share one call at hostDiscover + "/appdiscover/life/selected/banner".
        GET_SELECTED_BANNER_LABEL = getDiscoverUrl() + "/life/selected/banner";
    }
}
