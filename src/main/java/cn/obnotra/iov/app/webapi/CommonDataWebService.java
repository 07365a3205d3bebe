/*
 * Sends the app server's shared-data requests: custom posts, Kartor emotion, action, report and
 * holiday data, the app token, ads, hot cities, address lookup by coordinates, file upload,
 * break-rule queries, app start-up data, the dynamic-domain config, voice-scene config and mission
 * rewards. Each request method builds the task's query params, in most cases with the user and
 * session from the base WebService, and adds call values or a body. It then hands the task to the
 * shared VolleyRequestManager with a cache flag and, as third argument, either null or the task
 * itself. A few calls fix the cache flag or give no callback. init must create the singleton
 * before getInstance is used.
 */
package cn.obnotra.iov.app.webapi;

import com.cqsijian.android.util.location.CoordinateType;

import android.content.Context;

import java.util.Map;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetMissionRewardTask;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.app.webapi.callback.ConfigAdvertisingTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetAppInitDataCallback;
import cn.obnotra.iov.app.webapi.callback.UploadFileTaskCallback;
import cn.obnotra.iov.app.webapi.task.BaiduGeocoderAddressV2Task;
import cn.obnotra.iov.app.webapi.task.ConfigAdvertisingTask;
import cn.obnotra.iov.app.webapi.task.DynamicDomainGetTask;
import cn.obnotra.iov.app.webapi.task.GetAppInitDataTask;
import cn.obnotra.iov.app.webapi.task.GetCurrentTaskInfoTask;
import cn.obnotra.iov.app.webapi.task.GetHotCityTask;
import cn.obnotra.iov.app.webapi.task.GetJuheBreakRulesTask;
import cn.obnotra.iov.app.webapi.task.GetKartorCarActionDataTask;
import cn.obnotra.iov.app.webapi.task.GetKartorEmotionDataTask;
import cn.obnotra.iov.app.webapi.task.GetKartorReportConfigDataTask;
import cn.obnotra.iov.app.webapi.task.GetKartorReportHolidayDataTask;
import cn.obnotra.iov.app.webapi.task.GetMsgAdvertisingTask;
import cn.obnotra.iov.app.webapi.task.GetServerSoundTask;
import cn.obnotra.iov.app.webapi.task.GetSpeechRecognitionSceneConfigTask;
import cn.obnotra.iov.app.webapi.task.PostCustomizedTask;
import cn.obnotra.iov.app.webapi.task.UpdateAppTokenTask;
import cn.obnotra.iov.app.webapi.task.UploadFileTask;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

/**
 * Single shared facade for these app-server calls. Each method fills the task's query params with
 * the current user and session (and the body where there is one) and sends the task; results
 * arrive only through the callback.
 */
public final class CommonDataWebService extends WebService {

    /**
     * Set by init and read by getInstance. Every init call replaces it.
     */
    private static CommonDataWebService sInstance;

    /**
     * The caller's string is the whole request body, which is why the callback's body type is
     * String. The task is passed to execute twice, also as the third argument, as in the Kartor
     * and current-task calls. Most other calls here pass null in that place.
     */
    public void postCustomizedData(boolean shouldCache, String requestBody, AppServerTaskCallback<PostCustomizedTask.QueryParams, String, PostCustomizedTask.ResJO> callback) {
        PostCustomizedTask.QueryParams queryParams = new PostCustomizedTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        PostCustomizedTask task = new PostCustomizedTask(queryParams, requestBody, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, task);
    }

    /**
     * The query params are built without setting user or session. The task gets the stored context
     * instead and doubles as the third argument of execute.
     */
    public void getKartorEmotionData(boolean shouldCache, AppServerTaskCallback<GetKartorEmotionDataTask.QueryParams, Void, GetKartorEmotionDataTask.ResJO> callback) {
        GetKartorEmotionDataTask.QueryParams queryParams = new GetKartorEmotionDataTask.QueryParams();
        GetKartorEmotionDataTask task = new GetKartorEmotionDataTask(getContext(), queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, task);
    }

    /**
     * Always asks for caching, because no flag is taken from the caller.
     */
    public void getServerSound(AppServerTaskCallback<GetServerSoundTask.QueryParams, Void, GetServerSoundTask.ResJO> callback) {
        GetServerSoundTask.QueryParams queryParams = new GetServerSoundTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetServerSoundTask task = new GetServerSoundTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Follows getKartorEmotionData: no user or session is put in the query here, the task receives
     * the context, and it is passed again as execute's third argument.
     */
    public void getKartorCarActionData(boolean shouldCache, AppServerTaskCallback<GetKartorCarActionDataTask.QueryParams, Void, GetKartorCarActionDataTask.ResJO> callback) {
        GetKartorCarActionDataTask.QueryParams queryParams = new GetKartorCarActionDataTask.QueryParams();
        GetKartorCarActionDataTask task = new GetKartorCarActionDataTask(getContext(), queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, task);
    }

    /**
     * Unlike the two Kartor calls above, this one sets user and session before the task is given
     * the context. It also hands the task in as execute's third argument.
     */
    public void getKartorReportConfigData(boolean shouldCache, AppServerTaskCallback<GetKartorReportConfigDataTask.QueryParams, Void, GetKartorReportConfigDataTask.ResJO> callback) {
        GetKartorReportConfigDataTask.QueryParams queryParams = new GetKartorReportConfigDataTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetKartorReportConfigDataTask task = new GetKartorReportConfigDataTask(getContext(), queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, task);
    }

    /**
     * Same shape as getKartorReportConfigData, with its own task and result type.
     */
    public void getKartorReportHolidayData(boolean shouldCache, AppServerTaskCallback<GetKartorReportHolidayDataTask.QueryParams, Void, GetKartorReportHolidayDataTask.ResJO> callback) {
        GetKartorReportHolidayDataTask.QueryParams queryParams = new GetKartorReportHolidayDataTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetKartorReportHolidayDataTask task = new GetKartorReportHolidayDataTask(getContext(), queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, task);
    }

    /**
     * Sends the app token and the push tokens of this install; nothing is reported back.
     */
    public void updateAppToken(boolean shouldCache) {
        UpdateAppTokenTask.QueryParams queryParams = new UpdateAppTokenTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        UpdateAppTokenTask.BodyJO bodyJO = new UpdateAppTokenTask.BodyJO();
        // Token and push info are read from shared preferences when this method runs. A value
        // saved after the call goes out only with the next call.
        bodyJO.token = SharedPreferencesUtils.getAppToken(getContext());
        // os is fixed at 2 for every call.
        bodyJO.os = 2;
        bodyJO.push = SharedPreferencesUtils.getPushInfo(getContext());
        UpdateAppTokenTask task = new UpdateAppTokenTask(queryParams, bodyJO, null);
        // shouldCache still comes from the caller even though the task was built with a null
        // callback.
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The body is sent as a freshly built BodyJO with nothing set on it. The callback is its own
     * ConfigAdvertisingTaskCallback type rather than the generic app-server callback.
     */
    public void postConfigAD(boolean shouldCache, ConfigAdvertisingTaskCallback callback) {
        ConfigAdvertisingTask.QueryParams queryParams = new ConfigAdvertisingTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        ConfigAdvertisingTask.BodyJO bodyJO = new ConfigAdvertisingTask.BodyJO();
        ConfigAdvertisingTask task = new ConfigAdvertisingTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The task is also handed to execute as the third argument.
     */
    public void getCurrentTaskInfo(boolean shouldCache, AppServerTaskCallback<GetCurrentTaskInfoTask.QueryParams, Void, GetCurrentTaskInfoTask.ResJO> callback) {
        GetCurrentTaskInfoTask.QueryParams queryParams = new GetCurrentTaskInfoTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetCurrentTaskInfoTask task = new GetCurrentTaskInfoTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, task);
    }

    /**
     * Only user and session go into the query; the call takes no other input.
     */
    public void getHotCity(boolean shouldCache, AppServerTaskCallback<GetHotCityTask.QueryParams, Void, GetHotCityTask.ResJO> callback) {
        GetHotCityTask.QueryParams queryParams = new GetHotCityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetHotCityTask task = new GetHotCityTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * coorType is turned into its name for the query, so a null coorType throws
     * NullPointerException before the task is built. lng and lat are passed as given, with no
     * range check.
     */
    public void getBaiduGeocoderAddressV2(boolean shouldCache, double lng, double lat, CoordinateType coorType, AppServerTaskCallback<BaiduGeocoderAddressV2Task.QueryParams, Void, BaiduGeocoderAddressV2Task.ResJO> callback) {
        BaiduGeocoderAddressV2Task.QueryParams queryParams = new BaiduGeocoderAddressV2Task.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.lng = lng;
        queryParams.lat = lat;
        queryParams.coordType = coorType.getName();
        BaiduGeocoderAddressV2Task task = new BaiduGeocoderAddressV2Task(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Only the path string and file type are stored in the query params. The file itself is not
     * opened or checked in this method.
     */
    public void uploadFile(boolean shouldCache, UploadFileTask.FileType type, String path, UploadFileTaskCallback callback) {
        UploadFileTask.QueryParams queryParams = new UploadFileTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.type = type;
        queryParams.path = path;
        UploadFileTask task = new UploadFileTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Uses the caller's bean as the query params and writes searchtype into it, so the caller's
     * object is changed by this call. No user or session is set here.
     */
    public void getJuheBreakRules(boolean shouldCache, String searchtype, GetJuheBreakRulesTask.BreakRulesQueryBean queryBean, AppServerTaskCallback<GetJuheBreakRulesTask.BreakRulesQueryBean, Void, GetJuheBreakRulesTask.ResJO> callback) {
        queryBean.searchtype = searchtype;
        GetJuheBreakRulesTask task = new GetJuheBreakRulesTask(queryBean, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Takes its own GetAppInitDataCallback type. Only user and session go into the query.
     */
    public void getAppInitData(boolean shouldCache, GetAppInitDataCallback callback) {
        GetAppInitDataTask.QueryParams queryParams = new GetAppInitDataTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetAppInitDataTask task = new GetAppInitDataTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * fromType, adSubtype and carId are copied into the query as given.
     */
    public void getMsgAD(boolean shouldCache, int fromType, int adSubtype, String carId, AppServerTaskCallback<GetMsgAdvertisingTask.QueryParams, Void, GetMsgAdvertisingTask.ResJO> callback) {
        GetMsgAdvertisingTask.QueryParams queryParams = new GetMsgAdvertisingTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.fromType = fromType;
        queryParams.adSubtype = adSubtype;
        queryParams.carId = carId;
        GetMsgAdvertisingTask task = new GetMsgAdvertisingTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Asks the config server at url for the dynamic-domain config. No login is needed.
     */
    public void getDynamicDomainConfig(Context context, String url, AppServerTaskCallback<DynamicDomainGetTask.QueryParams, Void, DynamicDomainGetTask.ResJO> callback) {
        // Uses the context passed in rather than the stored one, and sets no user or session.
        // appId is the app's package name. configId and configHash come from shared preferences,
        // so the server receives whatever was saved last.
        DynamicDomainGetTask.QueryParams queryParams = new DynamicDomainGetTask.QueryParams();
        queryParams.appId = context.getPackageName();
        queryParams.configId = SharedPreferencesUtils.getConfigId(context);
        queryParams.configHash = SharedPreferencesUtils.getConfigHash(context);
        DynamicDomainGetTask task = new DynamicDomainGetTask(url, queryParams, callback);
        // Caching is always off for this call.
        VolleyRequestManager.getInstance().execute(false, task, null);
    }

    /**
     * Refreshes the voice scenes of the car chat; the task stores them.
     */
    public void getSpeechRecognitionSceneConfig() {
        GetSpeechRecognitionSceneConfigTask.QueryParams queryParams = new GetSpeechRecognitionSceneConfigTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        // No callback is given. The task is passed as execute's third argument and caching is
        // forced on.
        GetSpeechRecognitionSceneConfigTask task = new GetSpeechRecognitionSceneConfigTask(getContext(), queryParams, null);
        VolleyRequestManager.getInstance().execute(true, task, task);
    }

    /**
     * Used from Kotlin (KartorHoneyStatistics), which hands in no callback of its own.
     */
    public interface KotlinListener {
    }

    /**
     * taskId goes into the query, while the params map is handed to the task as is. No callback is
     * given and caching is off.
     */
    public void getMissionReward(int taskId, Map<String, String> params, KotlinListener listener) {
        GetMissionRewardTask.QueryParams queryParams = new GetMissionRewardTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.taskId = taskId;
        GetMissionRewardTask task = new GetMissionRewardTask(queryParams, params, null);
        VolleyRequestManager.getInstance().execute(false, task, null);
    }

    /**
     * Throws a RuntimeException, whose message says init must be called first, when init has not
     * run.
     */
    public static CommonDataWebService getInstance() {
        if (sInstance == null) {
            throw new RuntimeException(":必须先调用init方法");
        }
        return sInstance;
    }

    /**
     * Stores the application context so that no Activity is kept by the singleton. Calling init
     * again replaces the instance.
     */
    public static void init(Context context) {
        sInstance = new CommonDataWebService(context.getApplicationContext());
    }

    /**
     * Private so that instances come only from init.
     */
    private CommonDataWebService(Context context) {
        super(context);
    }
}
