/*
 * Sends the car-related app-server requests: the car list, details and status, car edits, device
 * binding, tracks and merged tracks, reports, violations, messages, navigation addresses and
 * groups. Nearly every method reads the current user id and session id at call time, puts the
 * other arguments into query params or a body, and queues the task on the shared Volley request
 * manager. updateAndRequestTip is the only method that chains two requests, and getCarJourney the
 * only one that returns a handle. init must run once before getInstance is used.
 */
package cn.obnotra.iov.app.webapi;

import cn.obnotra.iov.app.webapi.task.GetCarBrandListTask;
import cn.obnotra.iov.app.webapi.task.GetCarSeriesListTask;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.webapi.task.AddNaviAddrTask;
import cn.obnotra.iov.app.webapi.task.DelNaviAddrTask;
import cn.obnotra.iov.app.sys.data.CarNearPromptForSmall;
import cn.obnotra.iov.app.car.CarEntity;
import cn.obnotra.iov.app.webapi.bean.MergeTrackData;
import cn.obnotra.iov.app.webapi.task.UpdateDayReportNotifyTask;
import cn.obnotra.iov.app.webapi.task.GetCarConditionDetailTask;
import cn.obnotra.iov.app.webapi.task.GetCarEventDetailTask;
import cn.obnotra.iov.app.webapi.task.GetCarEventTask;

import java.util.ArrayList;

import android.content.Context;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.app.webapi.callback.DeviceBindTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UpdateCarInfoCallBack;
import cn.obnotra.iov.app.webapi.task.AddCarTask;
import cn.obnotra.iov.app.webapi.task.CarCrashWrongReportTask;
import cn.obnotra.iov.app.webapi.task.CarInvisibilityTask;
import cn.obnotra.iov.app.webapi.task.CarNewReportTipTask;
import cn.obnotra.iov.app.webapi.task.CarReportShareTask;
import cn.obnotra.iov.app.webapi.task.GetCarReportTask;
import cn.obnotra.iov.app.webapi.task.GetCarReportTodayTask;
import cn.obnotra.iov.app.webapi.task.CarsLocationTask;
import cn.obnotra.iov.app.webapi.task.CollectTrackTask;
import cn.obnotra.iov.app.webapi.task.DeleteCarTask;
import cn.obnotra.iov.app.webapi.task.DeleteTrackTask;
import cn.obnotra.iov.app.webapi.task.DeviceBindTask;
import cn.obnotra.iov.app.webapi.task.DeviceUnBindTask;
import cn.obnotra.iov.app.webapi.task.EditTrackNameTask;
import cn.obnotra.iov.app.webapi.task.ExitAllGroupsTask;
import cn.obnotra.iov.app.webapi.task.GetAllCarStatusTask;
import cn.obnotra.iov.app.webapi.task.GetCarCircleListTask;
import cn.obnotra.iov.app.webapi.task.GetCarCitiesTask;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;
import cn.obnotra.iov.app.webapi.task.GetCarDynamicTask;
import cn.obnotra.iov.app.webapi.task.GetCarFaultPlayBackBaseTask;
import cn.obnotra.iov.app.webapi.task.GetCarFaultPlayBackForIdTask;
import cn.obnotra.iov.app.webapi.task.GetCarFaultPlayBackTask;
import cn.obnotra.iov.app.webapi.task.GetCarFaultPlaySharedIdTask;
import cn.obnotra.iov.app.webapi.task.GetCarJourneyTask;
import cn.obnotra.iov.app.webapi.task.GetCarMessageConfigTask;
import cn.obnotra.iov.app.webapi.task.GetCarModelByPlateTask;
import cn.obnotra.iov.app.webapi.task.GetCarModelListTask;
import cn.obnotra.iov.app.webapi.task.GetCarShapeTask;
import cn.obnotra.iov.app.webapi.task.GetCarTypeFindTask;
import cn.obnotra.iov.app.webapi.task.GetCollectTrackListTask;
import cn.obnotra.iov.app.webapi.task.GetDriverActionTask;
import cn.obnotra.iov.app.webapi.task.GetGasStationTask;
import cn.obnotra.iov.app.webapi.task.GetInsuranceCompanyTask;
import cn.obnotra.iov.app.webapi.task.GetMergeTrackDriveActionTask;
import cn.obnotra.iov.app.webapi.task.GetMergeTrackListTask;
import cn.obnotra.iov.app.webapi.task.GetMergeTrackPointsTask;
import cn.obnotra.iov.app.webapi.task.GetMergeTrackStatiticsTask;
import cn.obnotra.iov.app.webapi.task.GetMyCarListTask;
import cn.obnotra.iov.app.webapi.task.GetNaviAddrListTask;
import cn.obnotra.iov.app.webapi.task.GetNewDriveActionTask;
import cn.obnotra.iov.app.webapi.task.GetOtherCarDetailTask;
import cn.obnotra.iov.app.webapi.task.GetOtherCarStatusTask;
import cn.obnotra.iov.app.webapi.task.GetSearchTrackResultTask;
import cn.obnotra.iov.app.webapi.task.GetTrackInfoTask;
import cn.obnotra.iov.app.webapi.task.GetTrackListTask;
import cn.obnotra.iov.app.webapi.task.GetTrackPointsTask;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.GetUserCarHomeDetailTask;
import cn.obnotra.iov.app.webapi.task.GetUserCarHomeStatusTask;
import cn.obnotra.iov.app.webapi.task.GetVicinityListTask;
import cn.obnotra.iov.app.webapi.task.ImportCarMessageClearTask;
import cn.obnotra.iov.app.webapi.task.ImportantCarMessageTask;
import cn.obnotra.iov.app.webapi.task.KplayMapStatusTask;
import cn.obnotra.iov.app.webapi.task.MedalWallShareTask;
import cn.obnotra.iov.app.webapi.task.MergeTrackTask;
import cn.obnotra.iov.app.webapi.task.ModifyGesturePassTask;
import cn.obnotra.iov.app.webapi.task.QueryBelongTask;
import cn.obnotra.iov.app.webapi.task.QueryCarBreakRuleCitiesTask;
import cn.obnotra.iov.app.webapi.task.QueryCarBreakRuleTask;
import cn.obnotra.iov.app.webapi.task.QueryGesturePassTask;
import cn.obnotra.iov.app.webapi.task.QueryIsSuitTask;
import cn.obnotra.iov.app.webapi.task.SetCarMessageConfigTask;
import cn.obnotra.iov.app.webapi.task.SetTotalRightTask;
import cn.obnotra.iov.app.webapi.task.TeamNearPromptShareTask;
import cn.obnotra.iov.app.webapi.task.TeamPositionShareTask;
import cn.obnotra.iov.app.webapi.task.TestDeviceOnlineTask;
import cn.obnotra.iov.app.webapi.task.TransferGroupTask;
import cn.obnotra.iov.app.webapi.task.UpdateCarNewTask;
import cn.obnotra.iov.app.webapi.task.VerifyGesturePassTask;
import cn.obnotra.iov.app.webapi.task.uploadDrivingLicenseTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

/**
 * Single shared facade for these app-server calls. Each method fills the task's query params with
 * the current user and session (and the body where there is one) and sends the task; results
 * arrive only through the callback.
 */
public final class CarWebService extends WebService {

    /**
     * Written only by init and null until then, which is what makes getInstance throw.
     */
    private static CarWebService sInstance;

    /**
     * The only method in this class that passes the task itself as the third execute argument as
     * well as the second; every other method passes null. It also takes the list-specific
     * GetMyCarListTaskCallback rather than a generic AppServerTaskCallback.
     */
    public void getMyCarList(boolean shouldCache, GetMyCarListTaskCallback callback) {
        GetMyCarListTask.QueryParams queryParams = new GetMyCarListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetMyCarListTask task = new GetMyCarListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, task);
    }

    /**
     * cid, type, recommend and the address all go in the body. type and recommend are sent as
     * given with no check of their values, and the NaviAddrInfo is stored by reference, not
     * copied.
     */
    public void addNaviAddr(boolean shouldCache, String cid, int type, int recommend, NaviAddrInfo info, AppServerTaskCallback<AddNaviAddrTask.QueryParams, AddNaviAddrTask.BodyJO, AppServerResJO> callback) {
        AddNaviAddrTask.QueryParams queryParams = new AddNaviAddrTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        AddNaviAddrTask.BodyJO bodyJO = new AddNaviAddrTask.BodyJO();
        bodyJO.cid = cid;
        bodyJO.type = type;
        bodyJO.recommend = recommend;
        bodyJO.addr = info;
        AddNaviAddrTask task = new AddNaviAddrTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The entry is named by its numeric id together with cid and type, all in the body; the query
     * holds only the user and session.
     */
    public void delNaviAddr(boolean shouldCache, String cid, long id, int type, AppServerTaskCallback<DelNaviAddrTask.QueryParams, DelNaviAddrTask.BodyJO, AppServerResJO> callback) {
        DelNaviAddrTask.QueryParams queryParams = new DelNaviAddrTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        DelNaviAddrTask.BodyJO bodyJO = new DelNaviAddrTask.BodyJO();
        bodyJO.cid = cid;
        bodyJO.id = id;
        bodyJO.type = type;
        DelNaviAddrTask task = new DelNaviAddrTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Here the car id goes in the query params rather than a body; the task has no body (Void).
     */
    public void getNaviAddrList(boolean shouldCache, String cid, AppServerTaskCallback<GetNaviAddrListTask.QueryParams, Void, GetNaviAddrListTask.ResJO> callback) {
        GetNaviAddrListTask.QueryParams queryParams = new GetNaviAddrListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.cid = cid;
        GetNaviAddrListTask task = new GetNaviAddrListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Both party objects are placed in the body by reference as self and target; nothing here
     * checks that they differ or are non-null.
     */
    public void getNearPromptShare(boolean shouldCache, CarNearPromptForSmall.Party self, CarNearPromptForSmall.Party target, AppServerTaskCallback<TeamNearPromptShareTask.QueryParams, TeamNearPromptShareTask.BodyJO, TeamNearPromptShareTask.ResJO> callback) {
        TeamNearPromptShareTask.QueryParams queryParams = new TeamNearPromptShareTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        TeamNearPromptShareTask.BodyJO bodyJO = new TeamNearPromptShareTask.BodyJO();
        bodyJO.self = self;
        bodyJO.target = target;
        TeamNearPromptShareTask task = new TeamNearPromptShareTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Takes no shouldCache argument and always passes true. range_distance is stored under the
     * query field distance, and lng and lat are sent unchanged. The callback is the type from the
     * callback package, so the nested GasStationInfoCallBack below, being its subclass, can be
     * passed as well.
     */
    public void getGasStationInformation(double lng, double lat, int range_distance, cn.obnotra.iov.app.webapi.callback.GasStationInfoCallBack callback) {
        GetGasStationTask.QueryParams queryParams = new GetGasStationTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.lng = lng;
        queryParams.lat = lat;
        queryParams.distance = range_distance;
        GetGasStationTask task = new GetGasStationTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * The gas station callback under the name some screens use.
     */
    public abstract static class GasStationInfoCallBack extends cn.obnotra.iov.app.webapi.callback.GasStationInfoCallBack {
    }

    /**
     * Sends only the car id beside the user and session, in the query.
     */
    public void getKplayMapStatus(boolean shouldCache, String carId, AppServerTaskCallback<KplayMapStatusTask.QueryParams, Void, KplayMapStatusTask.ResJO> callback) {
        KplayMapStatusTask.QueryParams queryParams = new KplayMapStatusTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        KplayMapStatusTask task = new KplayMapStatusTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Also serves as the second step of updateAndRequestTip, so changing its parameters or task
     * changes what that chain requests and receives.
     */
    public void getCarReportTipData(boolean shouldCache, String carId, AppServerTaskCallback<CarNewReportTipTask.QueryParams, Void, CarNewReportTipTask.ResJO> callback) {
        CarNewReportTipTask.QueryParams queryParams = new CarNewReportTipTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        CarNewReportTipTask task = new CarNewReportTipTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Takes no car id: the query holds only the user and session.
     */
    public void getCarsLocation(boolean shouldCache, AppServerTaskCallback<CarsLocationTask.QueryParams, Void, CarsLocationTask.ResJO> callback) {
        CarsLocationTask.QueryParams queryParams = new CarsLocationTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        CarsLocationTask task = new CarsLocationTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * modelId is the only value sent beside the user and session; no car id is part of the query.
     * The response type is spelled ResJo here.
     */
    public void queryCarIdAndCarModelIsSuit(boolean shouldCache, String modelId, AppServerTaskCallback<QueryIsSuitTask.QueryParams, Void, QueryIsSuitTask.ResJo> callback) {
        QueryIsSuitTask.QueryParams queryParams = new QueryIsSuitTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.modelId = modelId;
        QueryIsSuitTask task = new QueryIsSuitTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The only method here that returns a value: a new HttpTaskHandle wrapping the task. The task
     * is queued before the handle is built, so the caller gets it for a request already under way.
     * startTime and shareId go into the query unchanged.
     */
    public HttpTaskHandle getCarJourney(boolean shouldCache, String carId, long startTime, String shareId, AppServerTaskCallback<GetCarJourneyTask.QueryParams, Void, GetCarJourneyTask.ResJO> callback) {
        GetCarJourneyTask.QueryParams queryParams = new GetCarJourneyTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        queryParams.startTime = startTime;
        queryParams.shareId = shareId;
        GetCarJourneyTask task = new GetCarJourneyTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
        return new HttpTaskHandle(task);
    }

    /**
     * Takes no car id: the query holds only the user and session.
     */
    public void getShapeData(boolean shouldCache, AppServerTaskCallback<GetCarShapeTask.QueryParams, Void, GetCarShapeTask.ResJO> callback) {
        GetCarShapeTask.QueryParams queryParams = new GetCarShapeTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetCarShapeTask task = new GetCarShapeTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The CarEntity goes straight to the UpdateCarNewTask constructor with no body built here.
     * UpdateCarMaintainInfo, UpdateInsurance, UpdateBreakRule, UpdateInsuranAndAnnualExamination
     * and UpdateCarMileage send the same task the same way, so they differ only in what the caller
     * put in the entity.
     */
    public void updateCar(boolean shouldCache, CarEntity updateCarParams, AppServerTaskCallback<UpdateCarNewTask.QueryParams, UpdateCarNewTask.ReqBodyJO, AppServerResJO> callback) {
        UpdateCarNewTask.QueryParams queryParams = new UpdateCarNewTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        UpdateCarNewTask task = new UpdateCarNewTask(queryParams, updateCarParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * getUserInsuranceAndAnnualExamination, getUserMileageInfo and getUserCarBreakruleInfo build
     * exactly this request, so a change to GetUserCarDetailTask or its params changes all four.
     */
    public void getUserCarDetail(boolean shouldCache, String carId, AppServerTaskCallback<GetUserCarDetailTask.QueryParams, Void, GetUserCarDetailTask.ResJO> callback) {
        GetUserCarDetailTask.QueryParams queryParams = new GetUserCarDetailTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        GetUserCarDetailTask task = new GetUserCarDetailTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * carId, phone and code all go in the body; the code is sent as given, with no format check
     * here.
     */
    public void unBindDevice(boolean shouldCache, String carId, String phone, String code, AppServerTaskCallback<DeviceUnBindTask.QueryParams, DeviceUnBindTask.BodyJO, AppServerResJO> callback) {
        DeviceUnBindTask.QueryParams queryParams = new DeviceUnBindTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        DeviceUnBindTask.BodyJO bodyJO = new DeviceUnBindTask.BodyJO();
        bodyJO.carId = carId;
        bodyJO.phone = phone;
        bodyJO.code = code;
        DeviceUnBindTask task = new DeviceUnBindTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Takes no shouldCache argument and always passes true. The car id is the only body field.
     */
    public void clearCarImportMessage(String carId, AppServerTaskCallback<ImportCarMessageClearTask.QueryParams, ImportCarMessageClearTask.BodyJO, AppServerResJO> callback) {
        ImportCarMessageClearTask.QueryParams queryParams = new ImportCarMessageClearTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        ImportCarMessageClearTask.BodyJO bodyJO = new ImportCarMessageClearTask.BodyJO();
        bodyJO.carId = carId;
        ImportCarMessageClearTask task = new ImportCarMessageClearTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * The car id goes in the query; the task has no body.
     */
    public void getMyCarCircleList(boolean shouldCache, String carId, AppServerTaskCallback<GetCarCircleListTask.QueryParams, Void, GetCarCircleListTask.ResJO> callback) {
        GetCarCircleListTask.QueryParams queryParams = new GetCarCircleListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        GetCarCircleListTask task = new GetCarCircleListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Takes only a car id, sent in the body; no group id is given, so which groups are left is
     * decided by the server.
     */
    public void exitAllGroups(boolean shouldCache, String carId, AppServerTaskCallback<ExitAllGroupsTask.QueryParams, ExitAllGroupsTask.BodyJO, AppServerResJO> callback) {
        ExitAllGroupsTask.QueryParams queryParams = new ExitAllGroupsTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        ExitAllGroupsTask.BodyJO bodyJO = new ExitAllGroupsTask.BodyJO();
        bodyJO.carId = carId;
        ExitAllGroupsTask task = new ExitAllGroupsTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * totalRight is sent unchanged; no range is enforced here.
     */
    public void setTotalRight(boolean shouldCache, String carId, int totalRight, AppServerTaskCallback<SetTotalRightTask.QueryParams, SetTotalRightTask.BodyJO, AppServerResJO> callback) {
        SetTotalRightTask.QueryParams queryParams = new SetTotalRightTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        SetTotalRightTask.BodyJO bodyJO = new SetTotalRightTask.BodyJO();
        bodyJO.carId = carId;
        bodyJO.totalRight = totalRight;
        SetTotalRightTask task = new SetTotalRightTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The whole entity is nested as the car field of a fresh body, unlike updateCar, which hands
     * the entity to its task directly.
     */
    public void addCar(boolean shouldCache, CarEntity car, AppServerTaskCallback<AddCarTask.QueryParams, AddCarTask.BodyJO, AppServerResJO> callback) {
        AddCarTask.QueryParams queryParams = new AddCarTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        AddCarTask.BodyJO bodyJO = new AddCarTask.BodyJO();
        bodyJO.car = car;
        AddCarTask task = new AddCarTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * din, dsn and isAuth go in the body together with carId. The callback is the bind-specific
     * DeviceBindTaskCallback rather than a generic AppServerTaskCallback.
     */
    public void bindDevice(boolean shouldCache, String carId, String din, String dsn, int isAuth, DeviceBindTaskCallback callback) {
        DeviceBindTask.QueryParams queryParams = new DeviceBindTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        DeviceBindTask.BodyJO bodyJO = new DeviceBindTask.BodyJO();
        bodyJO.carId = carId;
        bodyJO.din = din;
        bodyJO.dsn = dsn;
        bodyJO.isAuth = isAuth;
        DeviceBindTask task = new DeviceBindTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Uses the home-screen detail task, which differs from the GetUserCarDetailTask used by
     * getUserCarDetail.
     */
    public void getUserCarHomeDetail(boolean shouldCache, String carId, AppServerTaskCallback<GetUserCarHomeDetailTask.QueryParams, Void, GetUserCarHomeDetailTask.ResJO> callback) {
        GetUserCarHomeDetailTask.QueryParams queryParams = new GetUserCarHomeDetailTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        GetUserCarHomeDetailTask task = new GetUserCarHomeDetailTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Despite its name, it sends GetUserCarHomeStatusTask, the status counterpart of
     * getUserCarHomeDetail.
     */
    public void getUserCarStatus(boolean shouldCache, String carId, AppServerTaskCallback<GetUserCarHomeStatusTask.QueryParams, Void, GetUserCarHomeStatusTask.ResJO> callback) {
        GetUserCarHomeStatusTask.QueryParams queryParams = new GetUserCarHomeStatusTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        GetUserCarHomeStatusTask task = new GetUserCarHomeStatusTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The plate string goes into the query unchanged; no normalisation happens here.
     */
    public void getCarModelByPlate(boolean shouldCache, String plate, AppServerTaskCallback<GetCarModelByPlateTask.QueryParams, Void, GetCarModelByPlateTask.ResJO> callback) {
        GetCarModelByPlateTask.QueryParams queryParams = new GetCarModelByPlateTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.plate = plate;
        GetCarModelByPlateTask task = new GetCarModelByPlateTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The car id is written to the body field cid, not carId.
     */
    public void deleteCar(boolean shouldCache, String carId, AppServerTaskCallback<DeleteCarTask.QueryParams, DeleteCarTask.BodyJO, AppServerResJO> callback) {
        DeleteCarTask.QueryParams queryParams = new DeleteCarTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        DeleteCarTask.BodyJO bodyJO = new DeleteCarTask.BodyJO();
        bodyJO.cid = carId;
        DeleteCarTask task = new DeleteCarTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Looks at another member's car: the group id goes with the car id in the query.
     */
    public void getOtherCarDetail(boolean shouldCache, String carId, String groupId, AppServerTaskCallback<GetOtherCarDetailTask.QueryParams, Void, GetOtherCarDetailTask.ResJO> callback) {
        GetOtherCarDetailTask.QueryParams queryParams = new GetOtherCarDetailTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        queryParams.groupId = groupId;
        GetOtherCarDetailTask task = new GetOtherCarDetailTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Same query as getOtherCarDetail, but sent with the status task.
     */
    public void getOtherCarStatus(boolean shouldCache, String carId, String groupId, AppServerTaskCallback<GetOtherCarStatusTask.QueryParams, Void, GetOtherCarStatusTask.ResJO> callback) {
        GetOtherCarStatusTask.QueryParams queryParams = new GetOtherCarStatusTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        queryParams.groupId = groupId;
        GetOtherCarStatusTask task = new GetOtherCarStatusTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Identical to updateCar apart from the name: same task, same entity handling.
     */
    public void UpdateCarMaintainInfo(boolean shouldCache, CarEntity carEntity, AppServerTaskCallback<UpdateCarNewTask.QueryParams, UpdateCarNewTask.ReqBodyJO, AppServerResJO> callback) {
        UpdateCarNewTask.QueryParams queryParams = new UpdateCarNewTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        UpdateCarNewTask task = new UpdateCarNewTask(queryParams, carEntity, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Builds exactly the getUserCarDetail request; the name does not narrow what the server is
     * asked for.
     */
    public void getUserInsuranceAndAnnualExamination(boolean shouldCache, String carId, AppServerTaskCallback<GetUserCarDetailTask.QueryParams, Void, GetUserCarDetailTask.ResJO> callback) {
        GetUserCarDetailTask.QueryParams queryParams = new GetUserCarDetailTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        GetUserCarDetailTask task = new GetUserCarDetailTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Takes a caller-built ReqBodyJO instead of a CarEntity and hands it to the same
     * UpdateCarNewTask, so the caller controls every field of the body.
     */
    public void UpdateAnnual(boolean shouldCache, UpdateCarNewTask.ReqBodyJO body, AppServerTaskCallback<UpdateCarNewTask.QueryParams, UpdateCarNewTask.ReqBodyJO, AppServerResJO> callback) {
        UpdateCarNewTask.QueryParams queryParams = new UpdateCarNewTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        UpdateCarNewTask task = new UpdateCarNewTask(queryParams, body, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The car id is sent in the body as cid, even though this reads data rather than changing it.
     */
    public void queryCarBelongOrganization(boolean shouldCache, String carId, AppServerTaskCallback<QueryBelongTask.QueryParams, QueryBelongTask.BodyJO, QueryBelongTask.QueryBelongResJo> callback) {
        QueryBelongTask.QueryParams queryParams = new QueryBelongTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        QueryBelongTask.BodyJO bodyJO = new QueryBelongTask.BodyJO();
        bodyJO.cid = carId;
        QueryBelongTask task = new QueryBelongTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Identical to updateCar apart from the name.
     */
    public void UpdateInsurance(boolean shouldCache, CarEntity carEntity, AppServerTaskCallback<UpdateCarNewTask.QueryParams, UpdateCarNewTask.ReqBodyJO, AppServerResJO> callback) {
        UpdateCarNewTask.QueryParams queryParams = new UpdateCarNewTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        UpdateCarNewTask task = new UpdateCarNewTask(queryParams, carEntity, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * page is sent unchanged, so paging starts wherever the caller's numbering starts.
     */
    public void getBreakRuleList(boolean shouldCache, String carId, int page, AppServerTaskCallback<QueryCarBreakRuleTask.QueryParams, Void, QueryCarBreakRuleTask.ResJO> callback) {
        QueryCarBreakRuleTask.QueryParams queryParams = new QueryCarBreakRuleTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        queryParams.page = page;
        QueryCarBreakRuleTask task = new QueryCarBreakRuleTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Passes null query params, so neither the user id nor the session id is sent; this and
     * getCitiesList are the only requests here made without them.
     */
    public void getCitiesBreakRuleList(boolean shouldCache, AppServerTaskCallback<Void, Void, QueryCarBreakRuleCitiesTask.ResJO> callback) {
        QueryCarBreakRuleCitiesTask task = new QueryCarBreakRuleCitiesTask(null, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Also sends no query params, and so no user or session.
     */
    public void getCitiesList(boolean shouldCache, AppServerTaskCallback<Void, Void, GetCarCitiesTask.ResJO> callback) {
        GetCarCitiesTask task = new GetCarCitiesTask(null, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Sends only the user and session; the company list depends on nothing else from the caller.
     */
    public void getInsurance(boolean shouldCache, AppServerTaskCallback<GetInsuranceCompanyTask.QueryParams, Void, GetInsuranceCompanyTask.ResJO> callback) {
        GetInsuranceCompanyTask.QueryParams queryParams = new GetInsuranceCompanyTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetInsuranceCompanyTask task = new GetInsuranceCompanyTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Builds exactly the getUserCarDetail request.
     */
    public void getUserMileageInfo(boolean shouldCache, String carId, AppServerTaskCallback<GetUserCarDetailTask.QueryParams, Void, GetUserCarDetailTask.ResJO> callback) {
        GetUserCarDetailTask.QueryParams queryParams = new GetUserCarDetailTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        GetUserCarDetailTask task = new GetUserCarDetailTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Saves the car edit; once the server accepted it and isRefreshReport is set, fetches the
     * report tips of the car, which the callback gets.
     */
    public void updateAndRequestTip(final boolean shouldCache, final boolean isRefreshReport, final UpdateDayReportNotifyTask.BodyJO bodyJO, final UpdateCarInfoCallBack callback) {
        // First stage: the edit itself, with the caller's bodyJO sent as passed.
        UpdateDayReportNotifyTask.QueryParams queryParams = new UpdateDayReportNotifyTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        // The wrapping callback decides between calling the caller directly and starting the tip
        // request, so the caller's callback sees only one combined result.
        UpdateDayReportNotifyTask task = new UpdateDayReportNotifyTask(queryParams, bodyJO,
                new AppServerTaskCallback<UpdateDayReportNotifyTask.QueryParams, UpdateDayReportNotifyTask.BodyJO, UpdateDayReportNotifyTask.ResJO>() {
                    @Override
                    public void onSuccess(UpdateDayReportNotifyTask.QueryParams q, UpdateDayReportNotifyTask.BodyJO b, final UpdateDayReportNotifyTask.ResJO editResJO) {
                        // Without a refresh the chain ends here with onSuccess(null), so the
                        // caller's onSuccess must accept a null result.
                        if (!isRefreshReport) {
                            callback.onSuccess(null);
                            return;
                        }
                        // bodyJO.cid is read only now, when the edit answer arrives, so the tip
                        // request uses whatever cid the body holds at that moment. shouldCache is
                        // reused for this second request.
                        getCarReportTipData(shouldCache, bodyJO.cid, new AppServerTaskCallback<CarNewReportTipTask.QueryParams, Void, CarNewReportTipTask.ResJO>() {
                            @Override
                            public void onSuccess(CarNewReportTipTask.QueryParams q2, Void v, CarNewReportTipTask.ResJO resJO) {
                                // Only the result field of the tip response is passed on. Example:
                                // edit accepted, refresh set, tip accepted, so the caller gets
                                // onSuccess(tip result).
                                callback.onSuccess(resJO.result);
                            }

                            @Override
                            public void onFailure(CarNewReportTipTask.QueryParams q2, Void v, CarNewReportTipTask.ResJO resJO) {
                                // The edit went through but the tip request was rejected; the
                                // caller gets the tip response here.
                                callback.editSuccessButTipFailure(resJO);
                            }

                            @Override
                            public void onError(Throwable error) {
                                // A transport error leaves no tip response, so the earlier edit
                                // response is passed instead. editSuccessButTipFailure therefore
                                // gets a tip response from onFailure and an edit response from
                                // here.
                                callback.editSuccessButTipFailure(editResJO);
                            }

                            @Override
                            public boolean acceptResp() {
                                // Both stages ask the same caller. A null callback makes this
                                // return false at either stage.
                                return callback != null && callback.acceptResp();
                            }
                        });
                    }

                    @Override
                    public void onFailure(UpdateDayReportNotifyTask.QueryParams q, UpdateDayReportNotifyTask.BodyJO b, UpdateDayReportNotifyTask.ResJO resJO) {
                        // Edit rejected: no tip request is made, and the caller gets the edit
                        // response.
                        callback.onFailure(resJO);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The Throwable is dropped; the caller only learns that an error happened.
                        callback.onError();
                    }

                    @Override
                    public boolean acceptResp() {
                        return callback != null && callback.acceptResp();
                    }
                });
        // Only the edit is queued here; the tip request is queued later, from inside the edit's
        // onSuccess.
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The car id goes in the body; the response type is this task's own ResJO.
     */
    public void getMedalWallShare(boolean shouldCache, String carId, AppServerTaskCallback<MedalWallShareTask.QueryParams, MedalWallShareTask.BodyJO, MedalWallShareTask.ResJO> callback) {
        MedalWallShareTask.QueryParams queryParams = new MedalWallShareTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        MedalWallShareTask.BodyJO bodyJO = new MedalWallShareTask.BodyJO();
        bodyJO.carId = carId;
        MedalWallShareTask task = new MedalWallShareTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Takes no shouldCache argument and always passes true; the car id goes in the query.
     */
    public void getCarDetectionData(String carId, AppServerTaskCallback<GetCarConditionTask.QueryParams, Void, GetCarConditionTask.ResJO> callback) {
        GetCarConditionTask.QueryParams queryParams = new GetCarConditionTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        GetCarConditionTask task = new GetCarConditionTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * One of two overloads of this name: this one finds the playback by time, the next one by
     * shareId. Both deliver GetCarFaultPlayBackBaseTask.ResJO, so one handler type serves both.
     * Java chooses by the type of the second argument, long or String.
     */
    public void getCrashTrackForId(boolean shouldCache, long time, String carId, AppServerTaskCallback<GetCarFaultPlayBackTask.QueryParams, Void, GetCarFaultPlayBackBaseTask.ResJO> callback) {
        GetCarFaultPlayBackTask.QueryParams queryParams = new GetCarFaultPlayBackTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.time = time;
        queryParams.carId = carId;
        GetCarFaultPlayBackTask task = new GetCarFaultPlayBackTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The String overload: the share id replaces the time in the query, and the task is
     * GetCarFaultPlayBackForIdTask.
     */
    public void getCrashTrackForId(boolean shouldCache, String shareId, String carId, AppServerTaskCallback<GetCarFaultPlayBackForIdTask.QueryParams, Void, GetCarFaultPlayBackBaseTask.ResJO> callback) {
        GetCarFaultPlayBackForIdTask.QueryParams queryParams = new GetCarFaultPlayBackForIdTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.shareId = shareId;
        queryParams.carId = carId;
        GetCarFaultPlayBackForIdTask task = new GetCarFaultPlayBackForIdTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * All five values go in the body; code, cartime and crashType are sent unchanged.
     */
    public void requestCarCrashWrongReport(boolean shouldCache, String code, String carId, long cartime, int crashType, String din, AppServerTaskCallback<CarCrashWrongReportTask.QueryParams, CarCrashWrongReportTask.BodyJO, CarCrashWrongReportTask.ResJO> callback) {
        CarCrashWrongReportTask.QueryParams queryParams = new CarCrashWrongReportTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        CarCrashWrongReportTask.BodyJO bodyJO = new CarCrashWrongReportTask.BodyJO();
        bodyJO.code = code;
        bodyJO.carId = carId;
        bodyJO.cartime = cartime;
        bodyJO.crashType = crashType;
        bodyJO.din = din;
        CarCrashWrongReportTask task = new CarCrashWrongReportTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Sends the same time and car as the time overload of getCrashTrackForId, but in the body,
     * with the car id under cid.
     */
    public void getCrashTrackSharedId(boolean shouldCache, long time, String carId, AppServerTaskCallback<GetCarFaultPlaySharedIdTask.QueryParams, GetCarFaultPlaySharedIdTask.BodyJO, GetCarFaultPlaySharedIdTask.ResJO> callback) {
        GetCarFaultPlaySharedIdTask.QueryParams queryParams = new GetCarFaultPlaySharedIdTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetCarFaultPlaySharedIdTask.BodyJO bodyJO = new GetCarFaultPlaySharedIdTask.BodyJO();
        bodyJO.time = time;
        bodyJO.cid = carId;
        GetCarFaultPlaySharedIdTask task = new GetCarFaultPlaySharedIdTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The VIN is sent unchanged in the query; no length or character check is made here.
     */
    public void GetCarTypeFind(boolean shouldCache, String vinCode, AppServerTaskCallback<GetCarTypeFindTask.QueryParams, Void, GetCarTypeFindTask.ResJo> callback) {
        GetCarTypeFindTask.QueryParams queryParams = new GetCarTypeFindTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.vinCode = vinCode;
        GetCarTypeFindTask task = new GetCarTypeFindTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Takes no id: the query holds only the user and session.
     */
    public void getCarBrandList(boolean shouldCache, AppServerTaskCallback<GetCarBrandListTask.QueryParams, Void, GetCarBrandListTask.ResJO> callback) {
        GetCarBrandListTask.QueryParams queryParams = new GetCarBrandListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetCarBrandListTask task = new GetCarBrandListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * brandId goes in the query; the task has no body.
     */
    public void getCarSeriesList(boolean shouldCache, String brandId, AppServerTaskCallback<GetCarSeriesListTask.QueryParams, Void, GetCarSeriesListTask.ResJO> callback) {
        GetCarSeriesListTask.QueryParams queryParams = new GetCarSeriesListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.brandId = brandId;
        GetCarSeriesListTask task = new GetCarSeriesListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The id is sent under the query field typeId.
     */
    public void getCarModelList(boolean shouldCache, String typeId, AppServerTaskCallback<GetCarModelListTask.QueryParams, Void, GetCarModelListTask.ResJO> callback) {
        GetCarModelListTask.QueryParams queryParams = new GetCarModelListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.typeId = typeId;
        GetCarModelListTask task = new GetCarModelListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * traceId and the window edges go into the query unchanged; nothing here checks that
     * startTimeEdit is not after endTimeEdit.
     */
    public void getCarTrackInfo(boolean shouldCache, String traceId, long startTimeEdit, long endTimeEdit, AppServerTaskCallback<GetTrackInfoTask.QueryParams, Void, GetTrackInfoTask.ResJO> callback) {
        GetTrackInfoTask.QueryParams queryParams = new GetTrackInfoTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.traceId = traceId;
        queryParams.startTimeEdit = startTimeEdit;
        queryParams.endTimeEdit = endTimeEdit;
        GetTrackInfoTask task = new GetTrackInfoTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Same query fields as getCarTrackInfo, sent with the merged-track statistics task.
     */
    public void getMergeTrackStatistics(boolean shouldCache, String traceId, long startTimeEdit, long endTimeEdit, AppServerTaskCallback<GetMergeTrackStatiticsTask.QueryParams, Void, GetMergeTrackStatiticsTask.ResJO> callback) {
        GetMergeTrackStatiticsTask.QueryParams queryParams = new GetMergeTrackStatiticsTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.traceId = traceId;
        queryParams.startTimeEdit = startTimeEdit;
        queryParams.endTimeEdit = endTimeEdit;
        GetMergeTrackStatiticsTask task = new GetMergeTrackStatiticsTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The car goes under cid with the time window; no check that startTime is not after endTime.
     */
    public void getNewDriveAction(boolean shouldCache, String cid, long startTime, long endTime, AppServerTaskCallback<GetNewDriveActionTask.QueryParams, Void, GetNewDriveActionTask.ResJO> callback) {
        GetNewDriveActionTask.QueryParams queryParams = new GetNewDriveActionTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.cid = cid;
        queryParams.startTime = startTime;
        queryParams.endTime = endTime;
        GetNewDriveActionTask task = new GetNewDriveActionTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Same query shape as getNewDriveAction, sent with the merged-track task.
     */
    public void getMergeTrackDriveAction(boolean shouldCache, String cid, long startTime, long endTime, AppServerTaskCallback<GetMergeTrackDriveActionTask.QueryParams, Void, GetMergeTrackDriveActionTask.ResJO> callback) {
        GetMergeTrackDriveActionTask.QueryParams queryParams = new GetMergeTrackDriveActionTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.cid = cid;
        queryParams.startTime = startTime;
        queryParams.endTime = endTime;
        GetMergeTrackDriveActionTask task = new GetMergeTrackDriveActionTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Same query shape as getNewDriveAction, sent with the track-points task.
     */
    public void getCarTrackPoints(boolean shouldCache, String cid, long startTime, long endTime, AppServerTaskCallback<GetTrackPointsTask.QueryParams, Void, GetTrackPointsTask.ResJO> callback) {
        GetTrackPointsTask.QueryParams queryParams = new GetTrackPointsTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.cid = cid;
        queryParams.startTime = startTime;
        queryParams.endTime = endTime;
        GetTrackPointsTask task = new GetTrackPointsTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Same query shape again, sent with the merged-track points task.
     */
    public void getMergePoint(boolean shouldCache, String cid, long startTime, long endTime, AppServerTaskCallback<GetMergeTrackPointsTask.QueryParams, Void, GetMergeTrackPointsTask.ResJO> callback) {
        GetMergeTrackPointsTask.QueryParams queryParams = new GetMergeTrackPointsTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.cid = cid;
        queryParams.startTime = startTime;
        queryParams.endTime = endTime;
        GetMergeTrackPointsTask task = new GetMergeTrackPointsTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The list of MergeTrackData is stored in the body by reference with the car id; an empty list
     * is sent as is.
     */
    public void getMergeTrack(boolean shouldCache, ArrayList<MergeTrackData> trackIdList, String cid, AppServerTaskCallback<MergeTrackTask.QueryParams, MergeTrackTask.BodyJO, MergeTrackTask.ResJO> callback) {
        MergeTrackTask.QueryParams queryParams = new MergeTrackTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        MergeTrackTask.BodyJO bodyJO = new MergeTrackTask.BodyJO();
        bodyJO.trackIdList = trackIdList;
        bodyJO.cid = cid;
        MergeTrackTask task = new MergeTrackTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * traceId, cid and type all go in the body; type is sent unchanged.
     */
    public void deleteTrack(boolean shouldCache, String traceId, String cid, int type, AppServerTaskCallback<DeleteTrackTask.QueryParams, DeleteTrackTask.BodyJO, AppServerResJO> callback) {
        DeleteTrackTask.QueryParams queryParams = new DeleteTrackTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        DeleteTrackTask.BodyJO bodyJO = new DeleteTrackTask.BodyJO();
        bodyJO.traceId = traceId;
        bodyJO.cid = cid;
        bodyJO.type = type;
        DeleteTrackTask task = new DeleteTrackTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Everything goes in the query and the task has no body; isMergeCollect is an int sent
     * unchanged.
     */
    public void collectTrack(boolean shouldCache, String cid, String traceId, int isMergeCollect, AppServerTaskCallback<CollectTrackTask.QueryParams, Void, AppServerResJO> callback) {
        CollectTrackTask.QueryParams queryParams = new CollectTrackTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.cid = cid;
        queryParams.traceId = traceId;
        queryParams.isMergeCollect = isMergeCollect;
        CollectTrackTask task = new CollectTrackTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The password string goes into the body as passed; nothing is done to it here.
     */
    public void verifyGesturePassword(boolean shouldCache, String password, AppServerTaskCallback<VerifyGesturePassTask.QueryParams, VerifyGesturePassTask.BodyJO, VerifyGesturePassTask.ResJO> callback) {
        VerifyGesturePassTask.QueryParams queryParams = new VerifyGesturePassTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        VerifyGesturePassTask.BodyJO bodyJO = new VerifyGesturePassTask.BodyJO();
        bodyJO.password = password;
        VerifyGesturePassTask task = new VerifyGesturePassTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Same body shape as verifyGesturePassword, sent with the modify task; the response is the
     * plain AppServerResJO.
     */
    public void modifyGesturePassword(boolean shouldCache, String password, AppServerTaskCallback<ModifyGesturePassTask.QueryParams, ModifyGesturePassTask.BodyJO, AppServerResJO> callback) {
        ModifyGesturePassTask.QueryParams queryParams = new ModifyGesturePassTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        ModifyGesturePassTask.BodyJO bodyJO = new ModifyGesturePassTask.BodyJO();
        bodyJO.password = password;
        ModifyGesturePassTask task = new ModifyGesturePassTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * date, page, size and type are sent unchanged; no bounds are checked here.
     */
    public void getCarTrackList(boolean shouldCache, String carId, long date, int page, int size, int type, AppServerTaskCallback<GetTrackListTask.QueryParams, Void, GetTrackListTask.ResJO> callback) {
        GetTrackListTask.QueryParams queryParams = new GetTrackListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        queryParams.date = date;
        queryParams.page = page;
        queryParams.size = size;
        queryParams.type = type;
        GetTrackListTask task = new GetTrackListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * trackId, trackName and trackType go in the body; an empty name is not rejected here.
     */
    public void editTrackName(boolean shouldCache, String trackId, String trackName, int trackType, AppServerTaskCallback<EditTrackNameTask.QueryParams, EditTrackNameTask.BodyJO, AppServerResJO> callback) {
        EditTrackNameTask.QueryParams queryParams = new EditTrackNameTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        EditTrackNameTask.BodyJO bodyJO = new EditTrackNameTask.BodyJO();
        bodyJO.trackId = trackId;
        bodyJO.trackName = trackName;
        bodyJO.trackType = trackType;
        EditTrackNameTask task = new EditTrackNameTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * cid and param go in the query unchanged.
     */
    public void getMergeTrackList(boolean shouldCache, String cid, String param, AppServerTaskCallback<GetMergeTrackListTask.QueryParams, Void, GetMergeTrackListTask.ResJO> callback) {
        GetMergeTrackListTask.QueryParams queryParams = new GetMergeTrackListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.cid = cid;
        queryParams.param = param;
        GetMergeTrackListTask task = new GetMergeTrackListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Same query shape as getMergeTrackList, sent with the collected-track task.
     */
    public void getCollectTrackList(boolean shouldCache, String cid, String param, AppServerTaskCallback<GetCollectTrackListTask.QueryParams, Void, GetCollectTrackListTask.ResJO> callback) {
        GetCollectTrackListTask.QueryParams queryParams = new GetCollectTrackListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.cid = cid;
        queryParams.param = param;
        GetCollectTrackListTask task = new GetCollectTrackListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * originString, the time window and param all go into the query unchanged.
     */
    public void getSearchResultList(boolean shouldCache, String carId, String originString, long startTime, long endTime, String param, AppServerTaskCallback<GetSearchTrackResultTask.QueryParams, Void, GetSearchTrackResultTask.ResJO> callback) {
        GetSearchTrackResultTask.QueryParams queryParams = new GetSearchTrackResultTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        queryParams.originString = originString;
        queryParams.startTime = startTime;
        queryParams.endTime = endTime;
        queryParams.param = param;
        GetSearchTrackResultTask task = new GetSearchTrackResultTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The car goes under cid with a single start time; there is no end time.
     */
    public void getCarDynamicData(boolean shouldCache, String cid, long startTime, AppServerTaskCallback<GetCarDynamicTask.QueryParams, Void, GetCarDynamicTask.ResJO> callback) {
        GetCarDynamicTask.QueryParams queryParams = new GetCarDynamicTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.cid = cid;
        queryParams.startTime = startTime;
        GetCarDynamicTask task = new GetCarDynamicTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Takes no argument beyond the callback; the query holds only the user and session.
     */
    public void queryGesturePassword(boolean shouldCache, AppServerTaskCallback<QueryGesturePassTask.QueryParams, Void, QueryGesturePassTask.ResJO> callback) {
        QueryGesturePassTask.QueryParams queryParams = new QueryGesturePassTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        QueryGesturePassTask task = new QueryGesturePassTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Builds exactly the getUserCarDetail request.
     */
    public void getUserCarBreakruleInfo(boolean shouldCache, String carId, AppServerTaskCallback<GetUserCarDetailTask.QueryParams, Void, GetUserCarDetailTask.ResJO> callback) {
        GetUserCarDetailTask.QueryParams queryParams = new GetUserCarDetailTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        GetUserCarDetailTask task = new GetUserCarDetailTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Identical to updateCar apart from the name.
     */
    public void UpdateBreakRule(boolean shouldCache, CarEntity carEntity, AppServerTaskCallback<UpdateCarNewTask.QueryParams, UpdateCarNewTask.ReqBodyJO, AppServerResJO> callback) {
        UpdateCarNewTask.QueryParams queryParams = new UpdateCarNewTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        UpdateCarNewTask task = new UpdateCarNewTask(queryParams, carEntity, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Car and group ids go in the query; setCarMsgConfig sends the same pair in a body.
     */
    public void getCarMsgConfig(boolean shouldCache, String carId, String groupId, AppServerTaskCallback<GetCarMessageConfigTask.QueryParams, Void, GetCarMessageConfigTask.ResJO> callback) {
        GetCarMessageConfigTask.QueryParams queryParams = new GetCarMessageConfigTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        queryParams.groupId = groupId;
        GetCarMessageConfigTask task = new GetCarMessageConfigTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The task is built inline with no local reference, so nothing here can keep or cancel it.
     */
    public void getCarEvents(boolean shouldCache, String carId, long eventTime, AppServerTaskCallback<GetCarEventTask.QueryParams, Void, GetCarEventTask.ResJO> callback) {
        GetCarEventTask.QueryParams queryParams = new GetCarEventTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        queryParams.eventTime = eventTime;
        VolleyRequestManager.getInstance().execute(shouldCache, new GetCarEventTask(queryParams, callback), null);
    }

    /**
     * The event id is sent next to the car id, both in the query.
     */
    public void getCarEventDetail(boolean shouldCache, String carId, String eventId, AppServerTaskCallback<GetCarEventDetailTask.QueryParams, Void, GetCarEventDetailTask.ResJO> callback) {
        GetCarEventDetailTask.QueryParams queryParams = new GetCarEventDetailTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        queryParams.eventId = eventId;
        VolleyRequestManager.getInstance().execute(shouldCache, new GetCarEventDetailTask(queryParams, callback), null);
    }

    /**
     * The car id goes in the query; the task is built inline.
     */
    public void getCarConditionDetail(boolean shouldCache, String carId, AppServerTaskCallback<GetCarConditionDetailTask.QueryParams, Void, GetCarConditionDetailTask.ResJO> callback) {
        GetCarConditionDetailTask.QueryParams queryParams = new GetCarConditionDetailTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        VolleyRequestManager.getInstance().execute(shouldCache, new GetCarConditionDetailTask(queryParams, callback), null);
    }

    /**
     * The setting list is stored in the body by reference next to the car and group ids; an empty
     * list is sent as is.
     */
    public void setCarMsgConfig(boolean shouldCache, String carId, String groupId, ArrayList<SetCarMessageConfigTask.BodyJO.Set> setList, AppServerTaskCallback<SetCarMessageConfigTask.QueryParams, SetCarMessageConfigTask.BodyJO, AppServerResJO> callback) {
        SetCarMessageConfigTask.QueryParams queryParams = new SetCarMessageConfigTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        SetCarMessageConfigTask.BodyJO bodyJO = new SetCarMessageConfigTask.BodyJO();
        bodyJO.carId = carId;
        bodyJO.groupId = groupId;
        bodyJO.setList = setList;
        SetCarMessageConfigTask task = new SetCarMessageConfigTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Identical to updateCar apart from the name.
     */
    public void UpdateInsuranAndAnnualExamination(boolean shouldCache, CarEntity carEntity, AppServerTaskCallback<UpdateCarNewTask.QueryParams, UpdateCarNewTask.ReqBodyJO, AppServerResJO> callback) {
        UpdateCarNewTask.QueryParams queryParams = new UpdateCarNewTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        UpdateCarNewTask task = new UpdateCarNewTask(queryParams, carEntity, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Identical to updateCar apart from the name.
     */
    public void UpdateCarMileage(boolean shouldCache, CarEntity carEntity, AppServerTaskCallback<UpdateCarNewTask.QueryParams, UpdateCarNewTask.ReqBodyJO, AppServerResJO> callback) {
        UpdateCarNewTask.QueryParams queryParams = new UpdateCarNewTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        UpdateCarNewTask task = new UpdateCarNewTask(queryParams, carEntity, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The caller builds the whole body; only the user and session are added here.
     */
    public void carInvisibility(boolean shouldCache, CarInvisibilityTask.BodyJO bodyJO, AppServerTaskCallback<CarInvisibilityTask.QueryParams, CarInvisibilityTask.BodyJO, AppServerResJO> callback) {
        CarInvisibilityTask.QueryParams queryParams = new CarInvisibilityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        CarInvisibilityTask task = new CarInvisibilityTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The cid argument is sent under the query field carId, with start and end unchanged.
     */
    public void getCarReport(boolean shouldCache, String cid, long start, long end, AppServerTaskCallback<GetCarReportTask.QueryParams, Void, GetCarReportTask.ResJO> callback) {
        GetCarReportTask.QueryParams queryParams = new GetCarReportTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = cid;
        queryParams.start = start;
        queryParams.end = end;
        GetCarReportTask task = new GetCarReportTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Like getCarReport, cid goes to carId, but there is no time window.
     */
    public void getCarReportToday(boolean shouldCache, String cid, AppServerTaskCallback<GetCarReportTodayTask.QueryParams, Void, GetCarReportTodayTask.ResJO> callback) {
        GetCarReportTodayTask.QueryParams queryParams = new GetCarReportTodayTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = cid;
        GetCarReportTodayTask task = new GetCarReportTodayTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Unlike getCarReport, the values travel in the body, and the car id keeps the field name cid.
     */
    public void getCarReportShare(boolean shouldCache, String cid, long start, int type, AppServerTaskCallback<CarReportShareTask.QueryParams, CarReportShareTask.BodyJO, CarReportShareTask.ResJO> callback) {
        CarReportShareTask.QueryParams queryParams = new CarReportShareTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        CarReportShareTask.BodyJO bodyJO = new CarReportShareTask.BodyJO();
        bodyJO.cid = cid;
        bodyJO.start = start;
        bodyJO.type = type;
        CarReportShareTask task = new CarReportShareTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Takes only the group id, in the body; no car id is sent.
     */
    public void getPositionShare(boolean shouldCache, String groupId, AppServerTaskCallback<TeamPositionShareTask.QueryParams, TeamPositionShareTask.BodyJO, TeamPositionShareTask.ResJO> callback) {
        TeamPositionShareTask.QueryParams queryParams = new TeamPositionShareTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        TeamPositionShareTask.BodyJO bodyJO = new TeamPositionShareTask.BodyJO();
        bodyJO.groupId = groupId;
        TeamPositionShareTask task = new TeamPositionShareTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Takes neither a car id nor shouldCache: it always passes true and sends a fresh, empty
     * BodyJO beside the user and session.
     */
    public void getCarImportantMessage(AppServerTaskCallback<ImportantCarMessageTask.QueryParams, ImportantCarMessageTask.BodyJO, ImportantCarMessageTask.ResJO> callback) {
        ImportantCarMessageTask.QueryParams queryParams = new ImportantCarMessageTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        ImportantCarMessageTask.BodyJO bodyJO = new ImportantCarMessageTask.BodyJO();
        ImportantCarMessageTask task = new ImportantCarMessageTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * senderId is the only value sent beside the user and session.
     */
    public void testDeviceOnline(boolean shouldCache, String senderId, AppServerTaskCallback<TestDeviceOnlineTask.QueryParams, Void, TestDeviceOnlineTask.ResJO> callback) {
        TestDeviceOnlineTask.QueryParams queryParams = new TestDeviceOnlineTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.senderId = senderId;
        TestDeviceOnlineTask task = new TestDeviceOnlineTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * showTime goes into the query next to the car id, unchanged.
     */
    public void getTraceOfDriverAction(boolean shouldCache, String carId, long showTime, AppServerTaskCallback<GetDriverActionTask.QueryParams, Void, GetDriverActionTask.ResJO> callback) {
        GetDriverActionTask.QueryParams queryParams = new GetDriverActionTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.carId = carId;
        queryParams.showTime = showTime;
        GetDriverActionTask task = new GetDriverActionTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The two path strings go into the body fields original and copy as given; this method does
     * not open or check the files.
     */
    public void uploadDrivingLicense(boolean shouldCache, String carId, String originalPath, String copyPath, AppServerTaskCallback<uploadDrivingLicenseTask.QueryParams, uploadDrivingLicenseTask.BodyJO, AppServerResJO> callback) {
        uploadDrivingLicenseTask.QueryParams queryParams = new uploadDrivingLicenseTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        uploadDrivingLicenseTask.BodyJO bodyJO = new uploadDrivingLicenseTask.BodyJO();
        bodyJO.cid = carId;
        bodyJO.original = originalPath;
        bodyJO.copy = copyPath;
        uploadDrivingLicenseTask task = new uploadDrivingLicenseTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Takes no car id: the query holds only the user and session.
     */
    public void queryAllCarsStatus(boolean shouldCache, AppServerTaskCallback<GetAllCarStatusTask.QueryParams, Void, GetAllCarStatusTask.ResJO> callback) {
        GetAllCarStatusTask.QueryParams queryParams = new GetAllCarStatusTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetAllCarStatusTask task = new GetAllCarStatusTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The coordinates go into the query as freshLat and freshLng. The parameter order here is lat
     * then lng, the reverse of getGasStationInformation, so arguments are easy to swap.
     */
    public void getVicinityParking(boolean shouldCache, double freshLat, double freshLng, AppServerTaskCallback<GetVicinityListTask.QueryParams, Void, GetVicinityListTask.ResJO> callback) {
        GetVicinityListTask.QueryParams queryParams = new GetVicinityListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.freshLat = freshLat;
        queryParams.freshLng = freshLng;
        GetVicinityListTask task = new GetVicinityListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The group id and the target uid both go in the body.
     */
    public void transferTeam(boolean shouldCache, String groupId, String uid, AppServerTaskCallback<TransferGroupTask.QueryParams, TransferGroupTask.BodyJO, AppServerResJO> callback) {
        TransferGroupTask.QueryParams queryParams = new TransferGroupTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        TransferGroupTask.BodyJO bodyJO = new TransferGroupTask.BodyJO();
        bodyJO.groupId = groupId;
        bodyJO.uid = uid;
        TransferGroupTask task = new TransferGroupTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Throws a RuntimeException rather than returning null when init has not run.
     */
    public static CarWebService getInstance() {
        if (sInstance == null) {
            throw new RuntimeException(":必须先调用init方法");
        }
        return sInstance;
    }

    /**
     * Keeps the application context, not the one passed in; calling init again replaces the
     * instance for every later getInstance call.
     */
    public static void init(Context context) {
        sInstance = new CarWebService(context.getApplicationContext());
    }

    /**
     * Private, so init is the only way to create an instance.
     */
    private CarWebService(Context context) {
        super(context);
    }
}
