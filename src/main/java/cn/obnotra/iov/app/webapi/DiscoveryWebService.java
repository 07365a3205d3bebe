/*
 * Sends the discovery-section requests of the app server: activity lists, search, applying,
 * collecting and likes, topics and comments with their praise and collections, inform requests,
 * quoted car data and track shares. Each request method creates the task's query params and stamps
 * them with the user and session from the base WebService. It then puts the call's own values into
 * the query or into a body object and hands the task to the shared VolleyRequestManager with the
 * caller's cache flag. Arguments are assigned as given, with no checks in this class. init has to
 * create the singleton before getInstance is called.
 */
package cn.obnotra.iov.app.webapi;

import cn.obnotra.iov.app.webapi.task.GetMyCommentTopicTask;
import cn.obnotra.iov.app.webapi.entity.PhotoResJo;
import cn.obnotra.iov.app.kplay.model.Collections;
import cn.obnotra.iov.app.webapi.entity.CommentInfoResJo;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.webapi.task.GetTrackPointsTask;
import cn.obnotra.iov.app.webapi.bean.Lables;
import cn.obnotra.iov.app.discovery.SearchType;

import java.util.ArrayList;
import java.util.HashMap;

import android.content.Context;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.app.webapi.task.ApplyActivityTask;
import cn.obnotra.iov.app.webapi.task.CancelApplyActivityTask;
import cn.obnotra.iov.app.webapi.task.CancelCollectActivityTask;
import cn.obnotra.iov.app.webapi.task.CancelCollectTask;
import cn.obnotra.iov.app.webapi.task.CancelPraiseTask;
import cn.obnotra.iov.app.webapi.task.CancelZanActivityTask;
import cn.obnotra.iov.app.webapi.task.CollectActivityTask;
import cn.obnotra.iov.app.webapi.task.CollectTopicTask;
import cn.obnotra.iov.app.webapi.task.DeleteCommentTask;
import cn.obnotra.iov.app.webapi.task.DeleteTopicTask;
import cn.obnotra.iov.app.webapi.task.GetActivityApplicableTask;
import cn.obnotra.iov.app.webapi.task.GetActivityApplyInfoTask;
import cn.obnotra.iov.app.webapi.task.GetActivityDetailTask;
import cn.obnotra.iov.app.webapi.task.GetActivityIntroTask;
import cn.obnotra.iov.app.webapi.task.GetActivityListTask;
import cn.obnotra.iov.app.webapi.task.GetActivityTags;
import cn.obnotra.iov.app.webapi.task.GetCommentListTask;
import cn.obnotra.iov.app.webapi.task.GetDiscoveryInformTask;
import cn.obnotra.iov.app.webapi.task.GetLableRecommendTask;
import cn.obnotra.iov.app.webapi.task.GetLatestTask;
import cn.obnotra.iov.app.webapi.task.GetLifeListTask;
import cn.obnotra.iov.app.webapi.task.GetTopicDetailTask;
import cn.obnotra.iov.app.webapi.task.GetTopicListTask;
import cn.obnotra.iov.app.webapi.task.GetTopicsListTask;
import cn.obnotra.iov.app.webapi.task.PostGroupMsgDealTask;
import cn.obnotra.iov.app.webapi.task.PraiseTopicTask;
import cn.obnotra.iov.app.webapi.task.PublishCommentsTask;
import cn.obnotra.iov.app.webapi.task.PublishTopicTask;
import cn.obnotra.iov.app.webapi.task.QueryMergeTrackPointsTask;
import cn.obnotra.iov.app.webapi.task.QueryTrackPointsTask;
import cn.obnotra.iov.app.webapi.task.QuoteBreakRuleTask;
import cn.obnotra.iov.app.webapi.task.QuoteCarConditionTask;
import cn.obnotra.iov.app.webapi.task.QuoteCarPositionTask;
import cn.obnotra.iov.app.webapi.task.QuoteHistoryTrackTask;
import cn.obnotra.iov.app.webapi.task.QuoteMergeTrackTask;
import cn.obnotra.iov.app.webapi.task.QuotePkWinnerTask;
import cn.obnotra.iov.app.webapi.task.QuoteStartPkTask;
import cn.obnotra.iov.app.webapi.task.SearchActivityTask;
import cn.obnotra.iov.app.webapi.task.SearchDiscoveryTask;
import cn.obnotra.iov.app.webapi.task.ShareRequestTask;
import cn.obnotra.iov.app.webapi.task.StatisticsViewTask;
import cn.obnotra.iov.app.webapi.task.ZanActivityTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

/**
 * Single shared facade for these app-server calls. Each method fills the task's query params with
 * the current user and session (and the body where there is one) and sends the task; results
 * arrive only through the callback.
 */
public final class DiscoveryWebService extends WebService {

    /**
     * Set by init and read by getInstance. Each init call replaces it with a new instance.
     */
    private static DiscoveryWebService sInstance;

    /**
     * otherUserId and requestParam ride in the query next to the caller's own user id. There is no
     * body, so the callback's body type is Void.
     */
    public void getLatestNews(boolean shouldCache, String otherUserId, String requestParam, AppServerTaskCallback<GetLatestTask.QueryParams, Void, GetLatestTask.ResJO> callback) {
        GetLatestTask.QueryParams queryParams = new GetLatestTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.otherUserId = otherUserId;
        queryParams.requestParam = requestParam;
        GetLatestTask task = new GetLatestTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * This overload fills the filter fields: reqId, keywords, activityRange, type, taskType,
     * limitNum and status. It leaves the paging and location fields of the same query params
     * unset, and the next overload does the reverse. Both send a GetActivityListTask.
     */
    public void getActivityList(boolean shouldCache, String cityCode, int reqId, String keywords, String activityRange, String type, String taskType, int limitNum, String status, AppServerTaskCallback<GetActivityListTask.QueryParams, Void, GetActivityListTask.ResJO> callback) {
        GetActivityListTask.QueryParams queryParams = new GetActivityListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.cityCode = cityCode;
        queryParams.reqId = reqId;
        queryParams.keywords = keywords;
        queryParams.activityRange = activityRange;
        queryParams.type = type;
        queryParams.taskType = taskType;
        queryParams.limitNum = limitNum;
        queryParams.status = status;
        GetActivityListTask task = new GetActivityListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Fills the paging and location fields instead: activityTime, activityTag, activitySort, the
     * coordinates, page, page_size and params. page_size is an Integer rather than an int, so it
     * may be null, and the shorter overload below relies on that.
     */
    public void getActivityList(boolean shouldCache, String cityCode, int activityTime, String activityTag, int activitySort, double lng, double lat, int page, Integer page_size, String params, AppServerTaskCallback<GetActivityListTask.QueryParams, Void, GetActivityListTask.ResJO> callback) {
        GetActivityListTask.QueryParams queryParams = new GetActivityListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.cityCode = cityCode;
        queryParams.activityTime = activityTime;
        queryParams.activityTag = activityTag;
        queryParams.activitySort = activitySort;
        queryParams.lng = lng;
        queryParams.lat = lat;
        queryParams.page = page;
        queryParams.page_size = page_size;
        queryParams.params = params;
        GetActivityListTask task = new GetActivityListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Like the call with a page size, leaving the page size to the server.
     */
    public void getActivityList(boolean shouldCache, String cityCode, int activityTime, String activityTag, int activitySort, double lng, double lat, int page, String params, AppServerTaskCallback<GetActivityListTask.QueryParams, Void, GetActivityListTask.ResJO> callback) {
        // Eleven arguments with null in the page_size place match only the Integer overload above,
        // so this call cannot resolve back to itself or to the filter overload, which takes ten.
        getActivityList(shouldCache, cityCode, activityTime, activityTag, activitySort, lng, lat, page, null, params, callback);
    }

    /**
     * The activity id goes in a JSON body here, whereas collectActivity sends its id in the query.
     * Each call follows its own task's request shape, so the placement is not shared between them.
     */
    public void cancelCollectActivity(boolean shouldCache, long actid, AppServerTaskCallback<CancelCollectActivityTask.QueryParams, CancelCollectActivityTask.BodyJO, AppServerResJO> callback) {
        CancelCollectActivityTask.QueryParams queryParams = new CancelCollectActivityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        CancelCollectActivityTask.BodyJO bodyJO = new CancelCollectActivityTask.BodyJO();
        bodyJO.actid = actid;
        CancelCollectActivityTask task = new CancelCollectActivityTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * type, bizid and the agree flag all travel in the body; the query carries only user and
     * session. The result comes back as the task-specific ResJO.
     */
    public void postAgreeGroupMsg(boolean shouldCache, String type, String bizid, boolean agree, AppServerTaskCallback<PostGroupMsgDealTask.QueryParams, PostGroupMsgDealTask.BodyJO, PostGroupMsgDealTask.ResJO> callback) {
        PostGroupMsgDealTask.QueryParams queryParams = new PostGroupMsgDealTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        PostGroupMsgDealTask.BodyJO bodyJO = new PostGroupMsgDealTask.BodyJO();
        bodyJO.type = type;
        bodyJO.bizid = bizid;
        bodyJO.agree = agree;
        PostGroupMsgDealTask task = new PostGroupMsgDealTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * lat and lng are strings here, unlike the double coordinates of the other calls. arrayType is
     * a SearchType array placed in the body as is. Paging uses currentPage together with
     * page_size.
     */
    public void searchDiscovery(boolean shouldCache, String filter, SearchType[] arrayType, String city, String lat, String lng, int currentPage, int page_size, AppServerTaskCallback<SearchDiscoveryTask.QueryParams, SearchDiscoveryTask.BodyJO, SearchDiscoveryTask.ResJO> callback) {
        SearchDiscoveryTask.QueryParams queryParams = new SearchDiscoveryTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        SearchDiscoveryTask.BodyJO bodyJO = new SearchDiscoveryTask.BodyJO();
        bodyJO.filter = filter;
        bodyJO.arrayType = arrayType;
        bodyJO.city = city;
        bodyJO.lat = lat;
        bodyJO.lng = lng;
        bodyJO.currentPage = currentPage;
        bodyJO.page_size = page_size;
        SearchDiscoveryTask task = new SearchDiscoveryTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Takes no input beyond the cache flag and callback; the query holds only user and session.
     */
    public void getActivityTags(boolean shouldCache, AppServerTaskCallback<GetActivityTags.QueryParams, Void, GetActivityTags.ResJO> callback) {
        GetActivityTags.QueryParams queryParams = new GetActivityTags.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetActivityTags task = new GetActivityTags(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * cityCode and keywords go into the query, and there is no body.
     */
    public void searchActivity(boolean shouldCache, String cityCode, String keywords, AppServerTaskCallback<SearchActivityTask.QueryParams, Void, SearchActivityTask.ResJO> callback) {
        SearchActivityTask.QueryParams queryParams = new SearchActivityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.cityCode = cityCode;
        queryParams.keywords = keywords;
        SearchActivityTask task = new SearchActivityTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * All applicant details go into the body together with the activity id: car id, phone,
     * greeting and coordinates. The result type is the plain AppServerResJO.
     */
    public void applyActivity(boolean shouldCache, long actid, String cid, String phone, String greeting, double lat, double lng, AppServerTaskCallback<ApplyActivityTask.QueryParams, ApplyActivityTask.BodyJO, AppServerResJO> callback) {
        ApplyActivityTask.QueryParams queryParams = new ApplyActivityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        ApplyActivityTask.BodyJO bodyJO = new ApplyActivityTask.BodyJO();
        bodyJO.actid = actid;
        bodyJO.cid = cid;
        bodyJO.phone = phone;
        bodyJO.greeting = greeting;
        bodyJO.lat = lat;
        bodyJO.lng = lng;
        ApplyActivityTask task = new ApplyActivityTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Both the activity id and activityType go into the query. getActivityDetails below builds the
     * same fields for a different task.
     */
    public void getActivityIntro(boolean shouldCache, long activityId, int activityType, AppServerTaskCallback<GetActivityIntroTask.QueryParams, Void, GetActivityIntroTask.ResJO> callback) {
        GetActivityIntroTask.QueryParams queryParams = new GetActivityIntroTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.activityId = activityId;
        queryParams.activityType = activityType;
        GetActivityIntroTask task = new GetActivityIntroTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Only the activity id is added to user and session.
     */
    public void getActivityApplyInfo(boolean shouldCache, long activityId, AppServerTaskCallback<GetActivityApplyInfoTask.QueryParams, Void, GetActivityApplyInfoTask.ResJO> callback) {
        GetActivityApplyInfoTask.QueryParams queryParams = new GetActivityApplyInfoTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.activityId = activityId;
        GetActivityApplyInfoTask task = new GetActivityApplyInfoTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The id goes into the query here. cancelCollectActivity above sends its id in a body through
     * another task, so the two are not mirror images in request shape.
     */
    public void collectActivity(boolean shouldCache, long activityId, AppServerTaskCallback<CollectActivityTask.QueryParams, Void, CollectActivityTask.ResJO> callback) {
        CollectActivityTask.QueryParams queryParams = new CollectActivityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.activityId = activityId;
        CollectActivityTask task = new CollectActivityTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Builds the same activityId query as collectActivity, with its own task.
     */
    public void cancelApplyActivity(boolean shouldCache, long activityId, AppServerTaskCallback<CancelApplyActivityTask.QueryParams, Void, CancelApplyActivityTask.ResJO> callback) {
        CancelApplyActivityTask.QueryParams queryParams = new CancelApplyActivityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.activityId = activityId;
        CancelApplyActivityTask task = new CancelApplyActivityTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Adds only the activity id to the query; the answer arrives in the task's ResJO.
     */
    public void getActivityApplicable(boolean shouldCache, long activityId, AppServerTaskCallback<GetActivityApplicableTask.QueryParams, Void, GetActivityApplicableTask.ResJO> callback) {
        GetActivityApplicableTask.QueryParams queryParams = new GetActivityApplicableTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.activityId = activityId;
        GetActivityApplicableTask task = new GetActivityApplicableTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * objectId and type go into the query unchanged, and there is no body.
     */
    public void statisticsView(boolean shouldCache, String objectId, String type, AppServerTaskCallback<StatisticsViewTask.QueryParams, Void, StatisticsViewTask.ResJO> callback) {
        StatisticsViewTask.QueryParams queryParams = new StatisticsViewTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.objectId = objectId;
        queryParams.type = type;
        StatisticsViewTask task = new StatisticsViewTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Same query fields as getActivityIntro, with a different task and result type.
     */
    public void getActivityDetails(boolean shouldCache, long activityId, int activityType, AppServerTaskCallback<GetActivityDetailTask.QueryParams, Void, GetActivityDetailTask.ResJO> callback) {
        GetActivityDetailTask.QueryParams queryParams = new GetActivityDetailTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.activityId = activityId;
        queryParams.activityType = activityType;
        GetActivityDetailTask task = new GetActivityDetailTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * requestParams goes into the query beside objectId and type.
     */
    public void getCommentsList(boolean shouldCache, String objectId, String type, String requestParams, AppServerTaskCallback<GetCommentListTask.QueryParams, Void, GetCommentListTask.ResJO> callback) {
        GetCommentListTask.QueryParams queryParams = new GetCommentListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.objectId = objectId;
        queryParams.type = type;
        queryParams.requestParams = requestParams;
        GetCommentListTask task = new GetCommentListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Arguments are renamed into the body's keys: objectId to objid, publisherId to publisherid,
     * replyObjectId to replyid and replyUserType to replytype.
     */
    public void publishComments(boolean shouldCache, String type, String objectId, String publisherId, String subtype, String replyObjectId, String replyUserType, CommentInfoResJo info, AppServerTaskCallback<PublishCommentsTask.QueryParams, PublishCommentsTask.BodyJO, PublishCommentsTask.ResJO> callback) {
        PublishCommentsTask.QueryParams queryParams = new PublishCommentsTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        PublishCommentsTask.BodyJO bodyJO = new PublishCommentsTask.BodyJO();
        bodyJO.type = type;
        bodyJO.objid = objectId;
        bodyJO.publisherid = publisherId;
        bodyJO.subtype = subtype;
        bodyJO.replyid = replyObjectId;
        bodyJO.replytype = replyUserType;
        // info is dereferenced for content, emoji and quotes, so a null info throws
        // NullPointerException here before any task is built.
        bodyJO.content = info.content;
        bodyJO.emoji = info.emoji;
        bodyJO.quotes = info.quotes;
        PublishCommentsTask task = new PublishCommentsTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * cancelZanActivity and zanActivity below build the same activityId query with their own
     * tasks.
     */
    public void cancelZanActivity(boolean shouldCache, long activityId, AppServerTaskCallback<CancelZanActivityTask.QueryParams, Void, CancelZanActivityTask.ResJO> callback) {
        CancelZanActivityTask.QueryParams queryParams = new CancelZanActivityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.activityId = activityId;
        CancelZanActivityTask task = new CancelZanActivityTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Mirrors cancelZanActivity with ZanActivityTask.
     */
    public void zanActivity(boolean shouldCache, long activityId, AppServerTaskCallback<ZanActivityTask.QueryParams, Void, ZanActivityTask.ResJO> callback) {
        ZanActivityTask.QueryParams queryParams = new ZanActivityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.activityId = activityId;
        ZanActivityTask task = new ZanActivityTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * This call carries a body, of type Body rather than BodyJO, holding discoveryId, informType,
     * the int informId and informString. The result type is the plain AppServerResJO.
     */
    public void getDiscoveryInform(boolean shouldCache, String discoveryId, String informType, int informId, String informString, AppServerTaskCallback<GetDiscoveryInformTask.QueryParams, GetDiscoveryInformTask.Body, AppServerResJO> callback) {
        GetDiscoveryInformTask.QueryParams queryParams = new GetDiscoveryInformTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetDiscoveryInformTask.Body bodyJO = new GetDiscoveryInformTask.Body();
        bodyJO.discoveryId = discoveryId;
        bodyJO.informType = informType;
        bodyJO.informId = informId;
        bodyJO.informString = informString;
        GetDiscoveryInformTask task = new GetDiscoveryInformTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * commentId goes into the query. The result type is the plain AppServerResJO.
     */
    public void deleteComment(boolean shouldCache, String commentId, AppServerTaskCallback<DeleteCommentTask.QueryParams, Void, AppServerResJO> callback) {
        DeleteCommentTask.QueryParams queryParams = new DeleteCommentTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.commentId = commentId;
        DeleteCommentTask task = new DeleteCommentTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Filter, location and paging fields all ride in the query. page and size are ints, so they
     * cannot be left unset the way page_size can be in getActivityList.
     */
    public void getTopicsList(boolean shouldCache, String tag, double lat, double lng, String keyword, String requestParams, int page, int size, AppServerTaskCallback<GetTopicsListTask.QueryParams, Void, GetTopicsListTask.ResJO> callback) {
        GetTopicsListTask.QueryParams queryParams = new GetTopicsListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.tag = tag;
        queryParams.lat = lat;
        queryParams.lng = lng;
        queryParams.keyword = keyword;
        queryParams.requestParams = requestParams;
        queryParams.page = page;
        queryParams.size = size;
        GetTopicsListTask task = new GetTopicsListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The car id goes into the body as cid, next to the caller's Data object. The other quote
     * calls below use the same cid-and-data body.
     */
    public void getPkWinner(boolean shouldCache, String carId, QuotePkWinnerTask.Data data, AppServerTaskCallback<QuotePkWinnerTask.QueryParams, QuotePkWinnerTask.BodyJO, QuotePkWinnerTask.ResJO> callback) {
        QuotePkWinnerTask.QueryParams queryParams = new QuotePkWinnerTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        QuotePkWinnerTask.BodyJO bodyJO = new QuotePkWinnerTask.BodyJO();
        bodyJO.cid = carId;
        bodyJO.data = data;
        QuotePkWinnerTask task = new QuotePkWinnerTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Only the topic id is added to user and session.
     */
    public void getTopicDetail(boolean shouldCache, String topicId, AppServerTaskCallback<GetTopicDetailTask.QueryParams, Void, GetTopicDetailTask.ResJO> callback) {
        GetTopicDetailTask.QueryParams queryParams = new GetTopicDetailTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.topicId = topicId;
        GetTopicDetailTask task = new GetTopicDetailTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * cancelcollect and collectTopic send the same topicId query through their own tasks, and both
     * return the plain AppServerResJO.
     */
    public void cancelcollect(boolean shouldCache, String topicId, AppServerTaskCallback<CancelCollectTask.QueryParams, Void, AppServerResJO> callback) {
        CancelCollectTask.QueryParams queryParams = new CancelCollectTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.topicId = topicId;
        CancelCollectTask task = new CancelCollectTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Counterpart of cancelcollect with CollectTopicTask.
     */
    public void collectTopic(boolean shouldCache, String topicId, AppServerTaskCallback<CollectTopicTask.QueryParams, Void, AppServerResJO> callback) {
        CollectTopicTask.QueryParams queryParams = new CollectTopicTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.topicId = topicId;
        CollectTopicTask task = new CollectTopicTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Besides the topic id, the query names the publisher by id and by type.
     */
    public void praiseTopic(boolean shouldCache, String topicId, String promulgatorId, String promulgatorType, AppServerTaskCallback<PraiseTopicTask.QueryParams, Void, PraiseTopicTask.ResJO> callback) {
        PraiseTopicTask.QueryParams queryParams = new PraiseTopicTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.topicId = topicId;
        queryParams.promulgatorId = promulgatorId;
        queryParams.promulgatorType = promulgatorType;
        PraiseTopicTask task = new PraiseTopicTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Only the topic id is sent; the result type is the task's own ResJO.
     */
    public void cancelPraise(boolean shouldCache, String topicId, AppServerTaskCallback<CancelPraiseTask.QueryParams, Void, CancelPraiseTask.ResJO> callback) {
        CancelPraiseTask.QueryParams queryParams = new CancelPraiseTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.topicId = topicId;
        CancelPraiseTask task = new CancelPraiseTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * topicList goes into the body as labels and quote as quotes. The lists are placed in the body
     * as the same objects, without a copy made here.
     */
    public void publishTopic(boolean shouldCache, String content, ArrayList<Lables> topicList, double lat, double lng, ArrayList<PhotoResJo> pics, ArrayList<CommentQuoteData> quote, AppServerTaskCallback<PublishTopicTask.QueryParams, PublishTopicTask.BodyJO, PublishTopicTask.ResJO> callback) {
        PublishTopicTask.QueryParams queryParams = new PublishTopicTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        PublishTopicTask.BodyJO bodyJO = new PublishTopicTask.BodyJO();
        bodyJO.content = content;
        bodyJO.labels = topicList;
        bodyJO.lat = lat;
        bodyJO.lng = lng;
        bodyJO.pics = pics;
        bodyJO.quotes = quote;
        PublishTopicTask task = new PublishTopicTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * topicId goes into the query. The result type is the plain AppServerResJO.
     */
    public void deleteTopic(boolean shouldCache, String topicId, AppServerTaskCallback<DeleteTopicTask.QueryParams, Void, AppServerResJO> callback) {
        DeleteTopicTask.QueryParams queryParams = new DeleteTopicTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.topicId = topicId;
        DeleteTopicTask task = new DeleteTopicTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Wraps the car id and a task-specific Data into a body of cid and data.
     */
    public void getQuoteCarCondition(boolean shouldCache, String cid, QuoteCarConditionTask.Data body, AppServerTaskCallback<QuoteCarConditionTask.QueryParams, QuoteCarConditionTask.BodyJO, QuoteCarConditionTask.ResJO> callback) {
        QuoteCarConditionTask.QueryParams queryParams = new QuoteCarConditionTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        QuoteCarConditionTask.BodyJO bodyJO = new QuoteCarConditionTask.BodyJO();
        bodyJO.cid = cid;
        bodyJO.data = body;
        QuoteCarConditionTask task = new QuoteCarConditionTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The first argument is named isNetProxy but lands in the same slot of execute that the other
     * methods fill with shouldCache. condition is a raw HashMap placed in the query as is.
     */
    public void getTopicList(boolean isNetProxy, HashMap condition, String requestParams, AppServerTaskCallback<GetTopicListTask.QueryParams, Void, GetTopicListTask.ResJO> callback) {
        GetTopicListTask.QueryParams queryParams = new GetTopicListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.condition = condition;
        queryParams.requestParams = requestParams;
        GetTopicListTask task = new GetTopicListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(isNetProxy, task, null);
    }

    /**
     * selectedCarId becomes the body's cid, and data is passed through unchanged.
     */
    public void getQuoteStartPk(boolean shouldCache, String selectedCarId, QuoteStartPkTask.Data data, AppServerTaskCallback<QuoteStartPkTask.QueryParams, QuoteStartPkTask.BodyJO, QuoteStartPkTask.ResJO> callback) {
        QuoteStartPkTask.QueryParams queryParams = new QuoteStartPkTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        QuoteStartPkTask.BodyJO bodyJO = new QuoteStartPkTask.BodyJO();
        bodyJO.cid = selectedCarId;
        bodyJO.data = data;
        QuoteStartPkTask task = new QuoteStartPkTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * filter, param and isFirst go into the query as given.
     */
    public void getLifeList(boolean shouldCache, int filter, String param, boolean isFirst, AppServerTaskCallback<GetLifeListTask.QueryParams, Void, GetLifeListTask.ResJO> callback) {
        GetLifeListTask.QueryParams queryParams = new GetLifeListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.filter = filter;
        queryParams.param = param;
        queryParams.isFirst = isFirst;
        GetLifeListTask task = new GetLifeListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * carId becomes the body's cid beside the caller's Data.
     */
    public void getQuoteBreakRule(boolean shouldCache, String carId, QuoteBreakRuleTask.Data data, AppServerTaskCallback<QuoteBreakRuleTask.QueryParams, QuoteBreakRuleTask.BodyJO, QuoteBreakRuleTask.ResJO> callback) {
        QuoteBreakRuleTask.QueryParams queryParams = new QuoteBreakRuleTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        QuoteBreakRuleTask.BodyJO bodyJO = new QuoteBreakRuleTask.BodyJO();
        bodyJO.cid = carId;
        bodyJO.data = data;
        QuoteBreakRuleTask task = new QuoteBreakRuleTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Same cid-and-data body shape as the other quote calls, for QuoteHistoryTrackTask.
     */
    public void getQuoteHistory(boolean shouldCache, String cid, QuoteHistoryTrackTask.Data data, AppServerTaskCallback<QuoteHistoryTrackTask.QueryParams, QuoteHistoryTrackTask.BodyJO, QuoteHistoryTrackTask.ResJO> callback) {
        QuoteHistoryTrackTask.QueryParams queryParams = new QuoteHistoryTrackTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        QuoteHistoryTrackTask.BodyJO bodyJO = new QuoteHistoryTrackTask.BodyJO();
        bodyJO.cid = cid;
        bodyJO.data = data;
        QuoteHistoryTrackTask task = new QuoteHistoryTrackTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * trackData is the data field of the body, and cid is the car id.
     */
    public void getMergeTrack(boolean shouldCache, String cid, QuoteMergeTrackTask.Data trackData, AppServerTaskCallback<QuoteMergeTrackTask.QueryParams, QuoteMergeTrackTask.BodyJO, QuoteMergeTrackTask.ResJO> callback) {
        QuoteMergeTrackTask.QueryParams queryParams = new QuoteMergeTrackTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        QuoteMergeTrackTask.BodyJO bodyJO = new QuoteMergeTrackTask.BodyJO();
        bodyJO.cid = cid;
        bodyJO.data = trackData;
        QuoteMergeTrackTask task = new QuoteMergeTrackTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * shareId goes into the query. getQueryMergeTrackPoints below differs only in its task and
     * result type.
     */
    public void getQueryTrackPoints(boolean shouldCache, String shareId, AppServerTaskCallback<QueryTrackPointsTask.QueryParams, Void, QueryTrackPointsTask.ResJO> callback) {
        QueryTrackPointsTask.QueryParams queryParams = new QueryTrackPointsTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.shareId = shareId;
        QueryTrackPointsTask task = new QueryTrackPointsTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Same shareId query as getQueryTrackPoints, sent through QueryMergeTrackPointsTask.
     */
    public void getQueryMergeTrackPoints(boolean shouldCache, String shareId, AppServerTaskCallback<QueryMergeTrackPointsTask.QueryParams, Void, QueryMergeTrackPointsTask.ResJO> callback) {
        QueryMergeTrackPointsTask.QueryParams queryParams = new QueryMergeTrackPointsTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.shareId = shareId;
        QueryMergeTrackPointsTask task = new QueryMergeTrackPointsTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * playid, both type numbers and the Collections object go into the body unchanged.
     */
    public void shareRequest(boolean shouldCache, String playid, int kplay_type, int kplay_type2, Collections collection, AppServerTaskCallback<ShareRequestTask.QueryParams, ShareRequestTask.BodyJO, ShareRequestTask.ResJO> callback) {
        ShareRequestTask.QueryParams queryParams = new ShareRequestTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        ShareRequestTask.BodyJO bodyJO = new ShareRequestTask.BodyJO();
        bodyJO.playid = playid;
        bodyJO.kplay_type = kplay_type;
        bodyJO.kplay_type2 = kplay_type2;
        bodyJO.collection = collection;
        ShareRequestTask task = new ShareRequestTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * cid and data form the body, as in the other quote calls.
     */
    public void getQuoteCarPosition(boolean shouldCache, String cid, QuoteCarPositionTask.Data data, AppServerTaskCallback<QuoteCarPositionTask.QueryParams, QuoteCarPositionTask.BodyJO, QuoteCarPositionTask.ResJO> callback) {
        QuoteCarPositionTask.QueryParams queryParams = new QuoteCarPositionTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        QuoteCarPositionTask.BodyJO bodyJO = new QuoteCarPositionTask.BodyJO();
        bodyJO.cid = cid;
        bodyJO.data = data;
        QuoteCarPositionTask task = new QuoteCarPositionTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Takes no input beyond the cache flag and callback.
     */
    public void getLableRecommend(boolean shouldCache, AppServerTaskCallback<GetLableRecommendTask.QueryParams, Void, GetLableRecommendTask.ResJO> callback) {
        GetLableRecommendTask.QueryParams queryParams = new GetLableRecommendTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetLableRecommendTask task = new GetLableRecommendTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * A page of the comments the user made on topics; param is the paging token of the last page
     * (null for the first).
     */
    public void getMyCommentTopic(boolean shouldCache, String param, AppServerTaskCallback<GetMyCommentTopicTask.QueryParams, Void, GetMyCommentTopicTask.ResJO> callback) {
        GetMyCommentTopicTask.QueryParams queryParams = new GetMyCommentTopicTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.param = param;
        GetMyCommentTopicTask task = new GetMyCommentTopicTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Throws a RuntimeException, whose message says init must run first, while sInstance is still
     * null.
     */
    public static DiscoveryWebService getInstance() {
        if (sInstance == null) {
            throw new RuntimeException(":必须先调用init方法");
        }
        return sInstance;
    }

    /**
     * Stores the application context, so the singleton keeps no Activity alive. Each call builds a
     * new instance.
     */
    public static void init(Context context) {
        sInstance = new DiscoveryWebService(context.getApplicationContext());
    }

    /**
     * Private so that instances come only from init.
     */
    private DiscoveryWebService(Context context) {
        super(context);
    }
}
