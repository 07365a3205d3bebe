/*
 * Opens the discovery screens (events, groups, topics, quoted content and reports) from one shared
 * instance that holds no state, so the methods are independent and can be called in any order.
 * Each method pairs one target screen with its extras and hands the intent to the caller's Context
 * or Activity. Most extras go through the IntentExtra helpers, and a few use keys defined or
 * spelled out here. Methods that take a request code, or use a fixed one, start the screen for a
 * result, so the outcome reaches the caller's onActivityResult under that code. Some overloads
 * only forward to a fuller variant with a default value.
 */
package cn.obnotra.iov.app.sys.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.car.BreakRuleEntity;
import cn.obnotra.iov.app.car.track.QuotePreviewTrackActivity;
import cn.obnotra.iov.app.discovery.activity.ActivitiesActivity;
import cn.obnotra.iov.app.discovery.activity.ActivityDetailsActivity;
import cn.obnotra.iov.app.discovery.activity.ActivityIntroActivity;
import cn.obnotra.iov.app.discovery.activity.DiscoverySearchResultActivity;
import cn.obnotra.iov.app.discovery.activity.SearchResultActivity;
import cn.obnotra.iov.app.discovery.group.AddGroupCarActivity;
import cn.obnotra.iov.app.discovery.group.AdminGroupActivity;
import cn.obnotra.iov.app.discovery.carloopers.search.SearchKartorActivity;
import cn.obnotra.iov.app.discovery.group.GroupActivity;
import cn.obnotra.iov.app.discovery.group.GroupAlterAddressResultActivity;
import cn.obnotra.iov.app.discovery.group.GroupAlterAddressSearchActivity;
import cn.obnotra.iov.app.discovery.group.GroupCarMsgSettingActivity;
import cn.obnotra.iov.app.discovery.group.GroupCarsActivity;
import cn.obnotra.iov.app.discovery.group.GroupCreateActivity;
import cn.obnotra.iov.app.discovery.group.GroupCreateSuccessActivity;
import cn.obnotra.iov.app.discovery.group.GroupDescActivity;
import cn.obnotra.iov.app.discovery.group.GroupDetailActivity;
import cn.obnotra.iov.app.discovery.group.GroupDetailsActivity;
import cn.obnotra.iov.app.discovery.group.GroupEditorActivity;
import cn.obnotra.iov.app.discovery.group.GroupInvitedMemberActivity;
import cn.obnotra.iov.app.discovery.group.GroupMemberManagerActivity;
import cn.obnotra.iov.app.discovery.group.GroupSiftingActivity;
import cn.obnotra.iov.app.discovery.group.GroupTagActivity;
import cn.obnotra.iov.app.discovery.group.JoinGroupActivity;
import cn.obnotra.iov.app.discovery.group.Label;
import cn.obnotra.iov.app.discovery.group.MyGroupsActivity;
import cn.obnotra.iov.app.discovery.group.PublicInformActivity;
import cn.obnotra.iov.app.discovery.topic.PublishTopicActivity;
import cn.obnotra.iov.app.discovery.topic.QuoteCarConditionWebViewActivity;
import cn.obnotra.iov.app.discovery.topic.QuotePkDetailWebViewActivity;
import cn.obnotra.iov.app.discovery.topic.TopicDetailActivity;
import cn.obnotra.iov.app.discovery.topic.TopicListActivity;
import cn.obnotra.iov.app.discovery.topic.TopicListForTagActivity;
import cn.obnotra.iov.app.discovery.topic.TopicSearchActivity;
import cn.obnotra.iov.app.discovery.topic.TopicSearchResultActivity;
import cn.obnotra.iov.app.discovery.topic.quote.QuotePreviewBreakRuleActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.user.CommonItemUserEditActivity;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.webview.data.BaseDetailData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Eager, stateless singleton for the discovery screens (activities, groups, topics). Each method
 * builds an explicit Intent with the extras the target screen reads and starts it.
 */
public class ActivityNavDiscovery {

    // Keys read by the activity screens and the activity search result screen.
    private static final String INTENT_KEY_ACTIVITY_ID = "intent_key_activity_id";
    /**
     * Written with an int by startActivityDetails and startActivityIntro, while the id key above
     * is written with a long, so a reader must use getLongExtra for the id and getIntExtra for the
     * type; a mismatched getter returns its default instead.
     */
    private static final String INTENT_KEY_ACTIVITY_TYPE = "intent_key_activity_type";
    /**
     * The city and keywords keys are written only by startSearchResultActivity, both as Strings,
     * so SearchResultActivity must read these exact key strings.
     */
    private static final String INTENT_KEY_CITY = "intent_key_city";
    private static final String INTENT_KEY_KEYWORDS = "intent_key_keywords";

    /**
     * Created during class initialisation, so getInstance never returns null and needs no locking.
     */
    private static ActivityNavDiscovery ourInstance = new ActivityNavDiscovery();

    /**
     * Returns the same object on every call, so callers may keep the reference.
     */
    public static ActivityNavDiscovery getInstance() {
        return ourInstance;
    }

    /**
     * Private, so the eagerly created instance is the only one.
     */
    private ActivityNavDiscovery() {
    }

    //修改群名称，结果回到调用页
    public void starCommonUserItemEditActivity(Activity activity, String groupId, int requestCode,
                                               String content, boolean isNeedSync, PageInfo info) {
        // The request code goes both into the extras and into startActivityForResult, so the edit
        // screen can see it and the result returns to activity's onActivityResult under the same
        // number; under Android rules a negative code starts the screen with no result.
        Intent intent = new Intent(activity, CommonItemUserEditActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setRequestCode(intent, requestCode);
        IntentExtra.setContent(intent, content);
        IntentExtra.setIsNeedSync(intent, isNeedSync);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivityForResult(intent, requestCode);
    }

    //活动详情
    public void startActivityDetails(Context context, long activityId, int activityType, PageInfo info) {
        // No FLAG_ACTIVITY_NEW_TASK is added here or in the other Context methods, so context
        // should be an Activity; starting from the application context without that flag can be
        // rejected by Android.
        Intent intent = new Intent(context, ActivityDetailsActivity.class);
        intent.putExtra(INTENT_KEY_ACTIVITY_ID, activityId);
        intent.putExtra(INTENT_KEY_ACTIVITY_TYPE, activityType);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //活动详情，带网页传来的详情数据（页面按其定位）
    public void startActivityDetails(Context context, long activityId, int activityType, PageInfo info,
                                     BaseDetailData detailData) {
        // Uses the same screen and keys as the overload above and adds the detail data, so the
        // screen receives the id, the type and the data together.
        Intent intent = new Intent(context, ActivityDetailsActivity.class);
        intent.putExtra(INTENT_KEY_ACTIVITY_ID, activityId);
        intent.putExtra(INTENT_KEY_ACTIVITY_TYPE, activityType);
        IntentExtra.setBaseDetailData(intent, detailData);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //活动介绍
    public void startActivityIntro(Context context, long activityId, int activityType, PageInfo info) {
        // Uses the same id and type keys as the details screen, so one id and type pair can open
        // either screen.
        Intent intent = new Intent(context, ActivityIntroActivity.class);
        intent.putExtra(INTENT_KEY_ACTIVITY_ID, activityId);
        intent.putExtra(INTENT_KEY_ACTIVITY_TYPE, activityType);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //群管理
    public void startAdminGroup(Activity activity, PageInfo info, GetGroupDetailTask.GroupInfo groupInfo) {
        // The whole group info object is handed over rather than only a group id.
        Intent intent = new Intent(activity, AdminGroupActivity.class);
        IntentExtra.setGroupInfo(intent, groupInfo);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }

    //创建群
    public void startCreateGroupActivity(Activity activity, PageInfo info, int pageFrom) {
        // pageFrom is passed through unchanged beside the page info, and the screen is started
        // without a result, so nothing comes back to activity.
        Intent intent = new Intent(activity, GroupCreateActivity.class);
        IntentExtra.setPageFrom(intent, pageFrom);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }

    //创建群成功，页面读取"groupInfo"
    public void startCreateGroupSuccessActivity(Activity activity, GetGroupDetailTask.GroupInfo groupInfo) {
        // Writes the group info under the literal key "groupInfo" instead of through an
        // IntentExtra helper, and sets no page info; putExtra accepts it only because GroupInfo is
        // Serializable or Parcelable, so that type must stay one of them.
        Intent intent = new Intent(activity, GroupCreateSuccessActivity.class);
        intent.putExtra("groupInfo", groupInfo);
        activity.startActivity(intent);
    }

    //举报话题、评论或活动，informType区分举报对象
    public void startDiscoveryInformActivity(Context context, String informType, String discoveryId, PageInfo info) {
        // The three report methods open the same report screen with informType and differ only in
        // which id they add: a discovery id here, and a group id or a user id in the two methods
        // below.
        Intent intent = new Intent(context, PublicInformActivity.class);
        IntentExtra.setInformType(intent, informType);
        IntentExtra.setDiscoveryId(intent, discoveryId);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //举报群
    public void startGroupsInformActivity(Context context, String informType, String groupId, PageInfo info) {
        // The group id goes through the same setGroupId helper the group screens use.
        Intent intent = new Intent(context, PublicInformActivity.class);
        IntentExtra.setInformType(intent, informType);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //举报用户
    public void startUserInformActivity(Context context, String informType, String userId, PageInfo info) {
        // The user id is the only extra that sets this method apart from the two report methods
        // above.
        Intent intent = new Intent(context, PublicInformActivity.class);
        IntentExtra.setInformType(intent, informType);
        IntentExtra.setUserId(intent, userId);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //发现搜索结果
    public void startDiscoveryResultActivity(Context context, String searchContent, String searchTag, PageInfo info) {
        // Writes the same search content and search tag extras as startTopicSearchResult, but
        // targets the discovery result screen.
        Intent intent = new Intent(context, DiscoverySearchResultActivity.class);
        IntentExtra.setSearchContent(intent, searchContent);
        IntentExtra.setSearchTag(intent, searchTag);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //群首页
    public void startGroupActivity(Context context, PageInfo info) {
        // Only page info is set, so the group list gets no tag; startGroupsSearchTagActivity
        // builds the same intent.
        Intent intent = new Intent(context, GroupActivity.class);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //群添加车辆
    public void startGroupAddCar(Activity activity, PageInfo info, String groupId) {
        // The group id and page info are the only extras, and no result is requested.
        Intent intent = new Intent(activity, AddGroupCarActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }

    //群车辆
    public void startGroupCarsActivity(Activity activity, String groupId, PageInfo info) {
        // Started without a result, so changes made on the cars screen are not reported back to
        // activity.
        Intent intent = new Intent(activity, GroupCarsActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }

    //群详情
    public void startGroupDetailActivity(Context context, String groupId, PageInfo info) {
        // Plain group detail; the overload below differs only by adding the ad event jump type.
        Intent intent = new Intent(context, GroupDetailActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    /**
     * jumpType is stored as the ad event jump type extra.
     */
    public void startGroupDetailActivity(Context context, String groupId, PageInfo info, int jumpType) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setAdEventJumpType(intent, jumpType);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TOP: the group detail already in the task is brought back and every screen above it
     * is finished.
     */
    public void startGroupDetailActivityForClear(Activity activity, String groupId) {
        // CLEAR_TOP is set without SINGLE_TOP, so under the standard launch mode the existing
        // detail instance is finished and recreated with this intent; if no detail screen is in
        // the task, a new one starts on top. Unlike startGroupDetailActivity, no page info is
        // sent.
        Intent intent = new Intent(activity, GroupDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentExtra.setGroupId(intent, groupId);
        activity.startActivity(intent);
    }

    //编辑群资料
    public void startGroupEditActivity(Activity activity, GetGroupDetailTask.GroupInfo groupInfo, PageInfo info) {
        Intent intent = new Intent(activity, GroupEditorActivity.class);
        IntentExtra.setGroupInfo(intent, groupInfo);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }

    //修改群地址，结果在请求码2040下返回
    public void startGroupEditAddressActivity(Activity activity, String groupId, PageInfo info) {
        // The fixed code 2040 must match the caller's onActivityResult check; it differs from the
        // 2039 and 2042 used below, so results from the tag screen and the address result screen
        // are not taken for this one.
        Intent intent = new Intent(activity, GroupAlterAddressSearchActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivityForResult(intent, 2040);
    }

    //修改群标签，结果在请求码2039下返回
    public void startGroupEditTagActivity(Activity activity, String groupId, List<Label> labels, PageInfo info) {
        // The current labels go with the group id so the tag screen starts from them, and its
        // result comes back under 2039.
        Intent intent = new Intent(activity, GroupTagActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupLabels(intent, labels);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivityForResult(intent, 2039);
    }

    //进群看看
    public void startGroupLookLookActivity(Context context, String groupId, PageInfo info) {
        // Opens GroupDetailsActivity, which is not the GroupDetailActivity used by
        // startGroupDetailActivity, though both receive only a group id and page info.
        Intent intent = new Intent(context, GroupDetailsActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    /**
     * The operation code travels as the group type extra, which the member manager parses back
     * to a number.
     */
    public void startGroupMemberManagerActivity(Activity activity, String groupId, int operation, int role, PageInfo info) {
        // Forwards with null group info, so the member manager gets only the id, the operation,
        // the role and the page info.
        startGroupMemberManagerActivity(activity, groupId, operation, role, info, null);
    }

    /**
     * Full variant: the operation is sent as a String, so an operation of 2 arrives as "2", while
     * the role stays an int; groupInfo is null when called through the shorter overload.
     */
    public void startGroupMemberManagerActivity(Activity activity, String groupId, int operation, int role,
                                                PageInfo info, GetGroupDetailTask.GroupInfo groupInfo) {
        Intent intent = new Intent(activity, GroupMemberManagerActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupType(intent, String.valueOf(operation));
        IntentExtra.setGroupRole(intent, role);
        IntentExtra.setGroupInfo(intent, groupInfo);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }

    //群车辆消息设置
    public void startGroupSetCarMsg(Activity activity, PageInfo info, String groupId) {
        // Only the group id and page info are sent, and no result is requested.
        Intent intent = new Intent(activity, GroupCarMsgSettingActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }

    //按标签筛选群，结果在requestCode下返回
    public void startGroupSiftingTagActivity(Activity activity, PageInfo info, int requestCode, String searchTag) {
        // The caller picks the request code, and searchTag presets the tag on the sifting screen;
        // the chosen tag comes back under that code.
        Intent intent = new Intent(activity, GroupSiftingActivity.class);
        IntentExtra.setSearchTag(intent, searchTag);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivityForResult(intent, requestCode);
    }

    //按标签搜索群：群列表页（其右上角进入标签筛选）
    public void startGroupsSearchTagActivity(Context context, PageInfo info) {
        // Builds exactly the intent of startGroupActivity, with page info as the only extra.
        Intent intent = new Intent(context, GroupActivity.class);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    /**
     * 按标签的群列表. searchType is what the caller names the search by ("0" for a tag); the group
     * list screen reads only the tag.
     */
    public void startGroupsSearchActivity(Context context, String searchTag, PageInfo info, String searchType) {
        // Same screen as startGroupActivity, plus the search tag extra; searchType is not written
        // into the intent.
        Intent intent = new Intent(context, GroupActivity.class);
        IntentExtra.setSearchTag(intent, searchTag);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    /**
     * 修改群地址：关键字搜索结果页，选中的地址在请求码2042下返回（GroupAlterAddressSearchActivity处理）
     */
    public void startGroupEditAddressResultActivity(Activity activity, String groupId, String key, String city,
                                                    KartorMapLatLng location, PageInfo info) {
        // The keyword goes under the generic content extra and the city under the city name extra,
        // next to the map location and the group id; 2042 is a fixed code that the calling screen
        // must check for.
        Intent intent = new Intent(activity, GroupAlterAddressResultActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setContent(intent, key);
        IntentExtra.setCityName(intent, city);
        IntentExtra.setLocation(intent, location);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivityForResult(intent, 2042);
    }

    /**
     * 车友标签列表. No screen lists car lovers by label; the car lover search screen is opened
     * with the label's title as the search text (type is the label type the caller names).
     */
    public void startCarlooperListActivity(Context context, String type, String title, PageInfo info) {
        // The intent comes from the search screen's own newIntent factory, which receives only the
        // title and the page info, so the extra keys are defined there and not here.
        context.startActivity(SearchKartorActivity.newIntent(context, title, info));
    }

    //引用违章预览
    public void startQuoteBreakRulePreview(Context context, String carId, ArrayList<BreakRuleEntity> list,
                                           PageInfo info) {
        // The break rule entries to preview go with the car id and page info; the list is given as
        // an ArrayList.
        Intent intent = new Intent(context, QuotePreviewBreakRuleActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPreviewQuoteData(intent, list);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //邀请成员，页面读取"groupInfo"
    public void startInvitedMemberActivity(Activity activity, String typeName, GetGroupDetailTask.GroupInfo groupInfo,
                                           PageInfo info) {
        // Uses the same literal "groupInfo" key as startCreateGroupSuccessActivity, next to
        // typeName and page info written through the helpers.
        Intent intent = new Intent(activity, GroupInvitedMemberActivity.class);
        IntentExtra.setTypeName(intent, typeName);
        intent.putExtra("groupInfo", groupInfo);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }

    //申请加入群
    public void startJoinGroup(Activity activity, String groupId, PageInfo info) {
        // The group id and page info are sent without a result request, so the outcome of the join
        // request does not come back to activity.
        Intent intent = new Intent(activity, JoinGroupActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }

    //我的群
    public void startMyGroupsActivity(Activity activity, PageInfo info) {
        // Page info is the only extra.
        Intent intent = new Intent(activity, MyGroupsActivity.class);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }

    /**
     * content is the preset tag text; typeForImage tells how the picture is picked.
     */
    public void startPublishTopic(Activity activity, String content, int typeForImage, PageInfo info) {
        // The preset content goes under the generic content extra, and typeForImage is passed
        // through as an int.
        Intent intent = new Intent(activity, PublishTopicActivity.class);
        IntentExtra.setContent(intent, content);
        IntentExtra.setTypeForImage(intent, typeForImage);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }

    //引用车况，结果回到调用页
    public void startQuoteCarCondition(Activity activity, String carId, int requestCode) {
        // No page info is sent; the quoted condition returns to activity under the caller's
        // requestCode.
        Intent intent = new Intent(activity, QuoteCarConditionWebViewActivity.class);
        IntentExtra.setCarId(intent, carId);
        activity.startActivityForResult(intent, requestCode);
    }

    //引用轨迹预览
    public void startQuotePreview(Context context, String shareId) {
        // Forwards with isMerge set to false.
        startQuotePreview(context, shareId, false);
    }

    public void startQuotePreview(Context context, String shareId, boolean isMerge) {
        // No page info is sent; the share id and the merge flag are the only extras.
        Intent intent = new Intent(context, QuotePreviewTrackActivity.class);
        IntentExtra.setShareId(intent, shareId);
        IntentExtra.setIsMergeList(intent, isMerge);
        context.startActivity(intent);
    }

    //PK详情
    public void startQuotePkDetail(Context context, String pkbatch, String championCid, String carId,
                                   String winner, String url, String pkId) {
        // The six Strings go as separate extras, with url under the web view url extra; no page
        // info is sent.
        Intent intent = new Intent(context, QuotePkDetailWebViewActivity.class);
        IntentExtra.setPkbatch(intent, pkbatch);
        IntentExtra.setChampionCid(intent, championCid);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setWinner(intent, winner);
        IntentExtra.setWebViewUrl(intent, url);
        IntentExtra.setPkId(intent, pkId);
        context.startActivity(intent);
    }

    //活动搜索结果
    public void startSearchResultActivity(Context context, String city, String keywords, PageInfo info) {
        // Uses keys defined in this class instead of IntentExtra helpers, so the names must stay
        // in step with what SearchResultActivity reads.
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(INTENT_KEY_CITY, city);
        intent.putExtra(INTENT_KEY_KEYWORDS, keywords);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //话题详情
    public void startTopicDetail(Context context, boolean isFromMyCollected, boolean isShowSoftInput,
                                 String topicId, PageInfo info) {
        // Both booleans are sent as separate extras next to the topic id.
        Intent intent = new Intent(context, TopicDetailActivity.class);
        IntentExtra.setIsFromMyCollected(intent, isFromMyCollected);
        IntentExtra.setIsShowSoftInput(intent, isShowSoftInput);
        IntentExtra.setTopicId(intent, topicId);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    /**
     * jumpType is stored as the ad event jump type extra.
     */
    public void startTopicDetail(Context context, boolean isFromMyCollected, boolean isShowSoftInput,
                                 String topicId, PageInfo info, int jumpType) {
        // Same extras as the overload above, plus the ad event jump type.
        Intent intent = new Intent(context, TopicDetailActivity.class);
        IntentExtra.setIsFromMyCollected(intent, isFromMyCollected);
        IntentExtra.setIsShowSoftInput(intent, isShowSoftInput);
        IntentExtra.setTopicId(intent, topicId);
        IntentExtra.setAdEventJumpType(intent, jumpType);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //带详情数据的话题详情
    public void startTopicDetailWithData(Context context, BaseDetailData data, PageInfo info) {
        // Only the data and page info are sent; unlike the two overloads above, no topic id extra
        // is written.
        Intent intent = new Intent(context, TopicDetailActivity.class);
        IntentExtra.setBaseDetailData(intent, data);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //话题列表，map为查询条件
    public void startTopicList(Context context, String title, HashMap map, PageInfo info) {
        // The raw HashMap of query conditions goes through setSearchCondition, with the title as a
        // separate extra.
        Intent intent = new Intent(context, TopicListActivity.class);
        IntentExtra.setTitle(intent, title);
        IntentExtra.setSearchCondition(intent, map);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //标签下的话题列表
    public void startTopicListForTag(Activity activity, String content, PageInfo info) {
        // The content is the tag text that the list is opened for, sent under the generic content
        // extra.
        Intent intent = new Intent(activity, TopicListForTagActivity.class);
        IntentExtra.setContent(intent, content);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }

    //话题搜索
    public void startTopicSearch(Activity activity, PageInfo info) {
        // Page info is the only extra.
        Intent intent = new Intent(activity, TopicSearchActivity.class);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }

    //话题搜索结果
    public void startTopicSearchResult(Activity activity, String searchContent, String searchTag, PageInfo info) {
        // Writes the same search content and search tag extras as startDiscoveryResultActivity,
        // but targets the topic result screen.
        Intent intent = new Intent(activity, TopicSearchResultActivity.class);
        IntentExtra.setSearchContent(intent, searchContent);
        IntentExtra.setSearchTag(intent, searchTag);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }

    //修改群简介，结果回到调用页
    public void startUpdateGroupDesc(Activity activity, String groupId, String content, boolean isNeedSync,
                                     PageInfo info, int requestCode) {
        // Follows the pattern of starCommonUserItemEditActivity: the request code is both written
        // as an extra and used for startActivityForResult, so the new description returns under
        // it.
        Intent intent = new Intent(activity, GroupDescActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setContent(intent, content);
        IntentExtra.setIsNeedSync(intent, isNeedSync);
        IntentExtra.setRequestCode(intent, requestCode);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 用户或群的活动列表。No screen in the tree reads the list type; the activity list screen is
     * opened with the type and group id set.
     */
    public void startUserActivity(Activity activity, int type, String groupId, PageInfo info) {
        // Starts from the intent built by ActivitiesActivity.newIntent and adds to it; the int
        // under the literal "type" key must be read back with getIntExtra, and page info is
        // written again here through IntentExtra.
        Intent intent = ActivitiesActivity.newIntent(activity, info);
        intent.putExtra("type", type);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }
}
