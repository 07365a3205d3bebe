/*
 * Routes the app's car, track, condition-check and navigation screens through one eagerly created
 * singleton. Each method builds an explicit Intent for one target screen, attaches extras mostly
 * through IntentExtra setters (a few use raw string keys), then calls startActivity, or
 * startActivityForResult when a request code must come back to the caller. Some methods branch
 * before launching: LiBao users are sent to LiBao screens, several navigation launchers do nothing
 * when their guard value is blank, and two track-list entries make an asynchronous
 * gesture-password query first. That query, a one-time SharedPreferences flag and the status the
 * server returns decide between a privacy declaration, the track list and a lock-pattern
 * comparison. The class keeps no state of its own, so calls can come from any screen in any order.
 */
package cn.obnotra.iov.app.sys.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.applicationopen.CarAppDetailActivity;
import cn.obnotra.iov.app.applicationopen.CarAppListActivity;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.obnotra.iov.app.car.AddCarModelActivity;
import cn.obnotra.iov.app.car.AddNewCarActivity;
import cn.obnotra.iov.app.car.BindCarDeviceActivity;
import cn.obnotra.iov.app.car.BindCarDeviceGuideActivity;
import cn.obnotra.iov.app.car.BreakRuleEntity;
import cn.obnotra.iov.app.car.BreakRuleListActivity;
import cn.obnotra.iov.app.car.BreakRuleMapActivity;
import cn.obnotra.iov.app.car.BreakRuleOthersListActivity;
import cn.obnotra.iov.app.car.BreakRulesCustomQueryActivity;
import cn.obnotra.iov.app.car.BreakRulesCustomQueryChooseCityActivity;
import cn.obnotra.iov.app.car.CarCircleManageActivity;
import cn.obnotra.iov.app.car.CarEntity;
import cn.obnotra.iov.app.car.CarInfoTipsActivity;
import cn.obnotra.iov.app.car.CarShapeActivity;
import cn.obnotra.iov.app.car.CompleteCarInfoSettingActivity;
import cn.obnotra.iov.app.car.EditCarActivity;
import cn.obnotra.iov.app.car.EditCarAnnualInfoActivity;
import cn.obnotra.iov.app.car.EditCarBaseInfoActivity;
import cn.obnotra.iov.app.car.EditCarInsuranceInfoActivity;
import cn.obnotra.iov.app.car.EditCarMaintainInfoActivity;
import cn.obnotra.iov.app.car.InsuranceCompanyActivity;
import cn.obnotra.iov.app.car.OtherCarHomeActivity;
import cn.obnotra.iov.app.car.UnBindCarDeviceActivity;
import cn.obnotra.iov.app.car.UserCarHomeActivity;
import cn.obnotra.iov.app.car.condition.CarBreakdownActivity;
import cn.obnotra.iov.app.car.condition.CarConditionBreakRulesLicenseActivity;
import cn.obnotra.iov.app.car.condition.CarConditionBreakRulesNoticeActivity;
import cn.obnotra.iov.app.car.condition.CarConditionCrashIllegalOpenDoorActivity;
import cn.obnotra.iov.app.car.condition.CarConditionDealNeverOnline;
import cn.obnotra.iov.app.car.condition.CarConditionDealSecurityActivity;
import cn.obnotra.iov.app.car.condition.CarConditionDetailSnapshotActivity;
import cn.obnotra.iov.app.car.condition.CarConditionDriveBehaviorActivity;
import cn.obnotra.iov.app.car.condition.CarConditionFaultActivity;
import cn.obnotra.iov.app.car.condition.CarConditionFaultWebviewActivity;
import cn.obnotra.iov.app.car.condition.CarConditionIllegalFireTowActivity;
import cn.obnotra.iov.app.car.condition.CarConditionResidualOilActivity;
import cn.obnotra.iov.app.car.condition.CarConditionResultNormalActivity;
import cn.obnotra.iov.app.car.condition.CarConditionScoreModel;
import cn.obnotra.iov.app.car.condition.CarConditionSecurityActivity;
import cn.obnotra.iov.app.car.condition.CarConditionSecurityNormalActivity;
import cn.obnotra.iov.app.car.condition.CarConditionSnapshotActivity;
import cn.obnotra.iov.app.car.condition.CarDetectionActivity;
import cn.obnotra.iov.app.car.condition.CarDetectionBreakRuleActivity;
import cn.obnotra.iov.app.car.condition.CarDetectionResultActivity;
import cn.obnotra.iov.app.car.condition.CarSecurityStateActivity;
import cn.obnotra.iov.app.car.condition.CommonDetectionActivity;
import cn.obnotra.iov.app.car.condition.DetailInCarConditionActivity;
import cn.obnotra.iov.app.car.condition.DetectNormalMaintainActivity;
import cn.obnotra.iov.app.car.condition.faultRevert.CarConditionCrashActivity;
import cn.obnotra.iov.app.car.dynamic.CarDynamicMapActivity;
import cn.obnotra.iov.app.car.dynamic.RoutePlanActivity;
import cn.obnotra.iov.app.car.events.CarEventMapActivity;
import cn.obnotra.iov.app.car.events.CommonItemEditForResultActivity;
import cn.obnotra.iov.app.car.events.EventsCompleteInfoActivity;
import cn.obnotra.iov.app.car.events.MedalListActivity;
import cn.obnotra.iov.app.car.events.MedalSpecificActivity;
import cn.obnotra.iov.app.car.events.MemorabiliaActivity;
import cn.obnotra.iov.app.car.events.ModifyAnnualInfoActivity;
import cn.obnotra.iov.app.car.events.ModifyInsureInfoActivity;
import cn.obnotra.iov.app.car.events.ModifyMaintainInfoActivity;
import cn.obnotra.iov.app.car.libao.LiBaoBindCarDeviceActivity;
import cn.obnotra.iov.app.car.libao.LibaoAddNewCarActivity;
import cn.obnotra.iov.app.car.libao.LibaoUnBindCarDeviceActivity;
import cn.obnotra.iov.app.car.track.DeleteTrackActivity;
import cn.obnotra.iov.app.car.track.EditTrackNameActivity;
import cn.obnotra.iov.app.car.track.LockPatternActivity;
import cn.obnotra.iov.app.car.track.SearchResultActivity;
import cn.obnotra.iov.app.car.track.SearchTrackActivity;
import cn.obnotra.iov.app.car.track.SelectMergeTrackSearchResultActivity;
import cn.obnotra.iov.app.car.track.SelectTrackActivity;
import cn.obnotra.iov.app.car.track.TrackActionViewActivity;
import cn.obnotra.iov.app.car.track.TrackDetailActivity;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.car.track.TrackPrivateDeclareActivity;
import cn.obnotra.iov.app.car.track.TrackRealTimeActivity;
import cn.obnotra.iov.app.car.track.data.TrackInfo;
import cn.obnotra.iov.app.car.typechoose.CarTypeChooseActivity;
import cn.obnotra.iov.app.car.typechoose.FastMatchCarModelActivity;
import cn.obnotra.iov.app.chat.CarMsgSettingActivity;
import cn.obnotra.iov.app.chat.CircleChooseCarActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.discovery.topic.TopicSelectCarActivity;
import cn.obnotra.iov.app.drive.CarJoinGroupActivity;
import cn.obnotra.iov.app.drive.KplayActivity;
import cn.obnotra.iov.app.drive.NearInstructionActivity;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.home.team.SelectCircleForTeamActivity;
import cn.obnotra.iov.app.insure.InsuranceActivity;
import cn.obnotra.iov.app.insure.InsureInfoPerfectActivity;
import cn.obnotra.iov.app.mainmenu.RescueSelectCarActivity;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.navi.NavigationActivity;
import cn.obnotra.iov.app.navi.addrdetail.AddrDetailActivity;
import cn.obnotra.iov.app.navi.confirmdest.NavigationDestListActivity;
import cn.obnotra.iov.app.navi.inputdest.InputDestActivity;
import cn.obnotra.iov.app.navi.inputloc.InputLocActivity;
import cn.obnotra.iov.app.navi.mapchooseloc.MapChooseLocActivity;
import cn.obnotra.iov.app.navi.mostusedaddr.MostUsedAddrListActivity;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.navi.setaddr.SetAddrActivity;
import cn.obnotra.iov.app.report.DriveReportWebViewActivity;
import cn.obnotra.iov.app.report.ReportActivity;
import cn.obnotra.iov.app.report.ReportSnapshotActivity;
import cn.obnotra.iov.app.setting.CompleteInsuranceInfoActivity;
import cn.obnotra.iov.app.setting.CompleteMileageInfoActivity;
import cn.obnotra.iov.app.setting.CompletePlateInfoActivity;
import cn.obnotra.iov.app.setting.GesturePasswordActivity;
import cn.obnotra.iov.app.setting.InvisibilitySelectTimeActivity;
import cn.obnotra.iov.app.setting.SelectCarActivity;
import cn.obnotra.iov.app.share.ShareSelectTimeActivity;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.bean.MergeTrackData;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.entity.DriveAction;
import cn.obnotra.iov.app.webapi.task.GetCarConditionDetailTask;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;
import cn.obnotra.iov.app.webapi.task.GetCarMessageConfigTask;
import cn.obnotra.iov.app.webapi.task.GetCarSecurityTask;
import cn.obnotra.iov.app.webapi.task.QueryBelongTask;
import cn.obnotra.iov.app.webapi.task.QueryGesturePassTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no field except its own instance. Each method therefore depends only on its arguments, on
 * AppHelper and on preferences, and two calls never share data through this object.
 */
public class ActivityNavCar {

    /**
     * Built when the class loads, so getInstance never returns null and needs no locking or lazy
     * check.
     */
    private static ActivityNavCar ourInstance = new ActivityNavCar();

    /**
     * Private, so getInstance is the only way in. No method reads instance state, so one shared
     * object serves every caller.
     */
    private ActivityNavCar() {
    }

    /**
     * Returns the one instance created when the class loaded; every launcher in this class is
     * reached through it.
     */
    public static ActivityNavCar getInstance() {
        return ourInstance;
    }

    /**
     * Opens the lock-pattern screen in compare mode. It passes the car id, the start type, page
     * info, the status the gesture-password query returned (as the lock pattern status) and the
     * trace start time. Both branches fill identical extras and differ only in how the screen is
     * started. The trace-time startTrackListActivity calls this whenever the server status is not
     * 1.
     */
    public void startComparePattern(Context context, int lockPatternStatus, String carId,
            long traceStartTime, TrackListActivity.StartType type, PageInfo mPageInfo) {
        // For QUOTATION the result must come back to the caller, so context has to be an Activity;
        // any other Context makes this cast throw ClassCastException. The result comes back under
        // request code 2035. The direct and query-based track list launches use the same code in
        // their QUOTATION branches, so the caller's onActivityResult sees one code whichever
        // screen actually opened.
        if (type == TrackListActivity.StartType.QUOTATION) {
            Intent intent = new Intent(LockPatternActivity.ACTION_COMPARE_PATTERN, null, context,
                    LockPatternActivity.class);
            IntentExtra.setCarId(intent, carId);
            IntentExtra.setTrackListStartType(intent, type);
            IntentExtra.setPageInfo(intent, mPageInfo);
            IntentExtra.setLockPatternStatus(intent, lockPatternStatus);
            IntentExtra.setTraceStartTime(intent, traceStartTime);
            ((Activity) context).startActivityForResult(intent, 2035);
        } else {
            // Every other start type needs no result, so a plain startActivity works from any
            // Context, including one that is not an Activity.
            Intent intent = new Intent(LockPatternActivity.ACTION_COMPARE_PATTERN, null, context,
                    LockPatternActivity.class);
            IntentExtra.setCarId(intent, carId);
            IntentExtra.setTrackListStartType(intent, type);
            IntentExtra.setPageInfo(intent, mPageInfo);
            IntentExtra.setLockPatternStatus(intent, lockPatternStatus);
            IntentExtra.setTraceStartTime(intent, traceStartTime);
            context.startActivity(intent);
        }

    }

    /**
     * Group variant of the compare launch. It sends group id and group type instead of a trace
     * start time and always starts without result, whatever the start type, so no Activity cast is
     * needed. The group-based startTrackListActivity calls it for every server status other than
     * 1.
     */
    public void startComparePattern(Context context, int lockPatternStatus, String carId,
            String groupId, String groupType, TrackListActivity.StartType type, PageInfo mPageInfo) {
        Intent intent = new Intent(LockPatternActivity.ACTION_COMPARE_PATTERN, null, context,
                LockPatternActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupType(intent, groupType);
        IntentExtra.setTrackListStartType(intent, type);
        IntentExtra.setPageInfo(intent, mPageInfo);
        IntentExtra.setLockPatternStatus(intent, lockPatternStatus);
        context.startActivity(intent);
    }

    //跳转到选择车圈页面
    public void startSelectCircleForTeam(Context context, String carId, PageInfo pageInfo) {
        // Sends only the car id and page info and starts without result, so the choice made on the
        // circle screen is not returned here.
        Intent intent = new Intent(context, SelectCircleForTeamActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //跳转到个人车界面
    public void startCircleChooseCar(Activity activity, String groupId, int requestCode,
            PageInfo pageInfo) {
        // Started for result, so whatever the chooser returns arrives in activity.onActivityResult
        // under the caller's requestCode. Only the group id and page info are sent; no car id goes
        // with the intent.
        Intent intent = new Intent(activity, CircleChooseCarActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    //跳转到车辆信息页面
    public void startCarInform(Context context, String carId, PageInfo pageInfo) {
        // Shortest of the ReportActivity launchers. It sets no view status, report type, event
        // time or quote flag, so those extras are absent from the intent, and nothing comes back
        // to the caller.
        Intent intent = new Intent(context, ReportActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //跳转到车友圈勋章列表页面
    public void startMedalListActivity(Activity activity, String carId, int requestCode,
            PageInfo pageInfo) {
        // For-result launch of the medal list. The caller's requestCode identifies the reply in
        // onActivityResult, and the car id selects whose medals are listed.
        Intent intent = new Intent(activity, MedalListActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    //跳转到车友圈勋章详解页面
    public void startMedalSpecificActivity(Context context, String carId, PageInfo tempObject) {
        // The page info arrives under the name tempObject but is attached in the same way as the
        // page info in every other launcher.
        Intent intent = new Intent(context, MedalSpecificActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, tempObject);
        context.startActivity(intent);
    }

    //跳转到车辆信息页面
    public void startCarInformForResult(Activity activity, String carId, int viewStatus,
            int carReportType, int requestCode, PageInfo pageInfo) {
        // The only ReportActivity launcher that turns the quote-button flag on, and it always does
        // so. It also forwards viewStatus and carReportType unchanged, and the outcome returns
        // under requestCode.
        Intent intent = new Intent(activity, ReportActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setViewStatus(intent, viewStatus);
        IntentExtra.setCarReportType(intent, carReportType);
        IntentExtra.setIsShowQuoteBtn(intent, true);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    //跳转到车辆信息页面
    public void startCarInform(Context context, String carId, long eventTime, int viewStatus,
            PageInfo pageInfo) {
        // Event-time variant of the report launch. The timestamp and view status go with the
        // intent, but no report type and no quote flag, and no result is expected.
        Intent intent = new Intent(context, ReportActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setEventTime(intent, eventTime);
        IntentExtra.setViewStatus(intent, viewStatus);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //跳转到行车报告快照界面
    public void startDriveReportSnapshot(Context context,
            MessageBody.ReceivedCntDriveReport.YesterdayReport reportDay,
            MessageBody.ReceivedCntDriveReport.LastmonthReport reportMonth, String groupType,
            String carId, PageInfo pageInfo) {
        // Passes the yesterday and last-month report payloads taken from a received message body,
        // together with group type, car id and page info, to the snapshot screen.
        Intent intent = new Intent(context, ReportSnapshotActivity.class);
        IntentExtra.setReportDay(intent, reportDay);
        IntentExtra.setReportMonth(intent, reportMonth);
        IntentExtra.setGroupType(intent, groupType);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //跳转到足迹列表页面
    public void startTrackListActivity(Context context, String cId, String extra, long time, TrackListActivity.StartType startType, PageInfo mPageInfo){
        // Nothing opens until the server answers. A blocking dialog is shown first, and onSuccess,
        // onFailure and onError each dismiss it. Decision path: a null result gives a failure
        // toast; status 1 with the one-time flag unset opens the privacy declaration; status 1
        // with the flag set opens the track list; any other status opens the lock-pattern
        // comparison through startComparePattern.
        BlockDialog mBlockDialog = new BlockDialog(context);
        mBlockDialog.show();
        // The request is asynchronous, so this method returns before any screen starts. A caller
        // must not assume the track list or the declaration is already open when the call returns.
        CarWebService.getInstance().queryGesturePassword(true, new MyAppServerGetTaskCallback
                <QueryGesturePassTask.QueryParams, QueryGesturePassTask.ResJO>() {
            @Override
            public void onSuccess(QueryGesturePassTask.QueryParams params, Void resBody,
                    QueryGesturePassTask.ResJO resJO) {
                // Dismissed before any branching, so the dialog is gone whether a screen opens or
                // a toast is shown.
                mBlockDialog.dismiss();
                // A missing result body counts as failure even though onSuccess ran. The whole
                // response object is handed to the failure toast, as in onFailure.
                if(resJO.result != null){
                    final Intent intent = new Intent();
                    // Status 1 is the only value that avoids the pattern comparison. Any other
                    // value, for example 0 or 2, is forwarded unchanged as the lock pattern status
                    // of the compare screen.
                    if(1 == resJO.result.status){
                        // The preference flag makes the declaration screen a one-time step. The
                        // first qualifying call reads false, writes true and opens
                        // TrackPrivateDeclareActivity; every later call reads true and goes
                        // straight to TrackListActivity. The group-based overload uses the same
                        // key, so whichever of the two runs first uses up the declaration.
                        if(!SharedPreferencesUtils.getBoolean(context, "KEY_IS_SHOW_TRACK_PASSWORD_ACTIVITY", false)) {
                            // Written before the screen starts, so the declaration is not shown
                            // again even if the user leaves it with back or the launch fails
                            // afterwards.
                            SharedPreferencesUtils.putBoolean(context, "KEY_IS_SHOW_TRACK_PASSWORD_ACTIVITY", true);
                            // Same QUOTATION rule as startComparePattern: context must be an
                            // Activity, and the declaration screen reports back under request code
                            // 2035.
                            if(startType == TrackListActivity.StartType.QUOTATION){
                                intent.setClass(context, TrackPrivateDeclareActivity.class);
                                IntentExtra.setCarId(intent, cId);
                                IntentExtra.setTrackListStartType(intent, startType);
                                IntentExtra.setTraceStartTime(intent, time);
                                IntentExtra.setPageInfo(intent, mPageInfo);
                                ((Activity)context).startActivityForResult(intent, 2035);
                            }else{
                                // Non-quotation start types get the same four extras and a plain
                                // startActivity, so any Context works here.
                                intent.setClass(context, TrackPrivateDeclareActivity.class);
                                IntentExtra.setCarId(intent, cId);
                                IntentExtra.setTrackListStartType(intent, startType);
                                IntentExtra.setTraceStartTime(intent, time);
                                IntentExtra.setPageInfo(intent, mPageInfo);
                                context.startActivity(intent);
                            }
                        }else {
                            // Flag already set: the extras and the QUOTATION handling match the
                            // declaration path above, and only the target class changes to
                            // TrackListActivity.
                            if(startType == TrackListActivity.StartType.QUOTATION){
                                intent.setClass(context, TrackListActivity.class);
                                IntentExtra.setCarId(intent, cId);
                                IntentExtra.setTrackListStartType(intent, startType);
                                IntentExtra.setTraceStartTime(intent, time);
                                IntentExtra.setPageInfo(intent, mPageInfo);
                                ((Activity)context).startActivityForResult(intent, 2035);
                            }else{
                                intent.setClass(context, TrackListActivity.class);
                                IntentExtra.setCarId(intent, cId);
                                IntentExtra.setTrackListStartType(intent, startType);
                                IntentExtra.setTraceStartTime(intent, time);
                                IntentExtra.setPageInfo(intent, mPageInfo);
                                context.startActivity(intent);
                            }
                        }
                    }else {
                        // Uses the trace-time overload of startComparePattern, so the trace start
                        // time reaches the lock-pattern screen, and QUOTATION still starts for
                        // result there with code 2035.
                        startComparePattern(context, resJO.result.status, cId, time, startType, mPageInfo);
                    }
                }else{
                    ToastUtils.showFailure(context, resJO);
                }
            }

            // The server answered with a failure. Its message is shown and the dialog is removed;
            // no screen opens and the preference flag stays untouched.
            @Override
            public void onFailure(QueryGesturePassTask.QueryParams params, Void resBody,
                    QueryGesturePassTask.ResJO resJO) {
                ToastUtils.showFailure(context, resJO);
                mBlockDialog.dismiss();
            }

            // Any thrown error is logged with its message under the queryGesturePassword tag and
            // shown as a generic error toast, then the dialog is dismissed.
            @Override
            public void onError(Throwable e) {
                Log.e("queryGesturePassword", "ERROR :" + e.getMessage());
                ToastUtils.showError(context);
                mBlockDialog.dismiss();
            }

            // Returns false when context is a BaseActivity that reports itself destroyed, and
            // otherwise defers to the base callback's default. The callbacks above all use that
            // same context to show toasts and to start screens.
            @Override
            public boolean acceptResp() {
                if (context instanceof BaseActivity) {
                    return !((BaseActivity) context).isDestroyedCompat();
                }
                return super.acceptResp();
            }
        });
    }

    /**
     * Group-aware detail launch. Besides the trace window and trace id it sends group id, group
     * type and the caller's merge-list flag, but no share flag and no drive action.
     */
    public void startTackDetail(Context context, String carId, long traceStartTime,
            long traceEndTime, String groupId, String groupType, String traceId,
            TrackListActivity.StartType startType, boolean isMergeList, PageInfo pageInfo) {
        Intent intent = new Intent(context, TrackDetailActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setTraceStartTime(intent, traceStartTime);
        IntentExtra.setTraceEndTime(intent, traceEndTime);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupType(intent, groupType);
        IntentExtra.setTraceId(intent, traceId);
        IntentExtra.setTrackListStartType(intent, startType);
        IntentExtra.setIsMergeList(intent, isMergeList);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * Share-aware overload. It sends no group extras but stores the caller's isShareType. The
     * trace window is two longs, start first and end second.
     */
    public void startTackDetail(Context context, String carId, long traceStartTime,
            long traceEndTime, String traceId, TrackListActivity.StartType startType,
            boolean isMergeList, boolean isShareType, PageInfo pageInfo) {
        Intent intent = new Intent(context, TrackDetailActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setTraceStartTime(intent, traceStartTime);
        IntentExtra.setTraceEndTime(intent, traceEndTime);
        IntentExtra.setTraceId(intent, traceId);
        IntentExtra.setTrackListStartType(intent, startType);
        IntentExtra.setIsMergeList(intent, isMergeList);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setIsShareType(intent, isShareType);
        context.startActivity(intent);
    }

    /**
     * Merged-track overload. isMergeList is forced to true, and the whole TrackInfo plus the list
     * of MergeTrackData go along instead of a single trace id. The result returns under the
     * caller's requestCode.
     */
    public void startTackDetailForResult(Activity activity, String carId, long traceStartTime,
            long traceEndTime, TrackInfo traceDomain,
            ArrayList<MergeTrackData> trackIdList, TrackListActivity.StartType startType, int requestCode,
            PageInfo pageInfo) {
        Intent intent = new Intent(activity, TrackDetailActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setTraceStartTime(intent, traceStartTime);
        IntentExtra.setTraceEndTime(intent, traceEndTime);
        IntentExtra.setTraceDomain(intent, traceDomain);
        IntentExtra.setTrackIdList(intent, trackIdList);
        IntentExtra.setTrackListStartType(intent, startType);
        IntentExtra.setIsMergeList(intent, true);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Single-trace for-result overload. The caller decides isMergeList, only the trace id
     * identifies the track, and the outcome returns under requestCode.
     */
    public void startTackDetailForResult(Activity activity, String carId, long traceStartTime,
            long traceEndTime, String traceId, TrackListActivity.StartType startType, boolean isMergeList,
            int requestCode, PageInfo pageInfo) {
        Intent intent = new Intent(activity, TrackDetailActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setTraceStartTime(intent, traceStartTime);
        IntentExtra.setTraceEndTime(intent, traceEndTime);
        IntentExtra.setTraceId(intent, traceId);
        IntentExtra.setTrackListStartType(intent, startType);
        IntentExtra.setIsMergeList(intent, isMergeList);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Drive-action overload. It attaches a DriveAction next to the group extras and never sets the
     * merge-list flag, so that extra is missing from this intent.
     */
    public void startTackDetail(Context context, String carId, long traceStartTime,
            long traceEndTime, String groupId, String groupType, String traceId,
            TrackListActivity.StartType startType, DriveAction driveAction, PageInfo pageInfo) {
        Intent intent = new Intent(context, TrackDetailActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setTraceStartTime(intent, traceStartTime);
        IntentExtra.setTraceEndTime(intent, traceEndTime);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupType(intent, groupType);
        IntentExtra.setTraceId(intent, traceId);
        IntentExtra.setTrackListStartType(intent, startType);
        IntentExtra.setDriveAction(intent, driveAction);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //车圈成员管理页面
    public void startCarCircleManage(Context context, String carId, PageInfo pageInfo) {
        // Sends only car id and page info; member management is then done entirely on the opened
        // screen, with no result returned here.
        Intent intent = new Intent(context, CarCircleManageActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //原生足迹页面
    public void startTrackListActivity(Context context, String carId, long traceStartTime, TrackListActivity.StartType type, PageInfo pageInfo) {
        // Opens the track list directly, with no gesture-password query and no declaration step.
        // The QUOTATION rule still holds: context must be an Activity, and the result comes back
        // under request code 2035.
        Intent intent = new Intent();
        if(type == TrackListActivity.StartType.QUOTATION){
            intent.setClass(context, TrackListActivity.class);
            IntentExtra.setCarId(intent, carId);
            IntentExtra.setTrackListStartType(intent, type);
            IntentExtra.setTraceStartTime(intent, traceStartTime);
            IntentExtra.setPageInfo(intent, pageInfo);
            ((Activity)context).startActivityForResult(intent, 2035);
        }else{
            intent.setClass(context, TrackListActivity.class);
            IntentExtra.setCarId(intent, carId);
            IntentExtra.setTrackListStartType(intent, type);
            IntentExtra.setTraceStartTime(intent, traceStartTime);
            IntentExtra.setPageInfo(intent, pageInfo);
            context.startActivity(intent);
        }

    }

    /**
     * Group variant of the direct launch. It sends group id and type but no trace start time, and
     * always starts without result, so any Context works.
     */
    public void startTrackListActivity(Context context, String carId, String groupId, String groupType, TrackListActivity.StartType startType, PageInfo pageInfo ){
        Intent intent = new Intent();
        intent.setClass(context, TrackListActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupType(intent, groupType);
        IntentExtra.setTrackListStartType(intent, startType);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //跳转到足迹列表页面
    public void startTrackListActivity(Context context, String cId, String extra, String groupId, String groupType, TrackListActivity.StartType startType, PageInfo mPageInfo){
        // Same gesture-password flow as the trace-time overload, but with group id and group type
        // instead of a trace time. Every branch here starts without result, so any Context works.
        // It shares the one-time declaration preference key with that overload.
        BlockDialog mBlockDialog = new BlockDialog(context);
        mBlockDialog.show();
        CarWebService.getInstance().queryGesturePassword(true, new MyAppServerGetTaskCallback
                <QueryGesturePassTask.QueryParams, QueryGesturePassTask.ResJO>() {
            @Override
            public void onSuccess(QueryGesturePassTask.QueryParams params, Void resBody,
                    QueryGesturePassTask.ResJO resJO) {
                mBlockDialog.dismiss();
                if(resJO.result != null){
                    final Intent intent = new Intent();
                    if(1 == resJO.result.status){
                        // Same one-time check as the trace-time overload: the first call with
                        // status 1 records the flag and opens the declaration, and later calls
                        // open the list.
                        if(!SharedPreferencesUtils.getBoolean(context, "KEY_IS_SHOW_TRACK_PASSWORD_ACTIVITY", false)) {
                            SharedPreferencesUtils.putBoolean(context, "KEY_IS_SHOW_TRACK_PASSWORD_ACTIVITY", true);
                            intent.setClass(context, TrackPrivateDeclareActivity.class);
                            IntentExtra.setCarId(intent, cId);
                            IntentExtra.setGroupId(intent, groupId);
                            IntentExtra.setGroupType(intent, groupType);
                            IntentExtra.setTrackListStartType(intent, startType);
                            IntentExtra.setPageInfo(intent, mPageInfo);
                            context.startActivity(intent);
                        }else {
                            intent.setClass(context, TrackListActivity.class);
                            IntentExtra.setCarId(intent, cId);
                            IntentExtra.setGroupId(intent, groupId);
                            IntentExtra.setGroupType(intent, groupType);
                            IntentExtra.setTrackListStartType(intent, startType);
                            IntentExtra.setPageInfo(intent, mPageInfo);
                            context.startActivity(intent);
                        }
                    }else {
                        // Delegates to the group overload of startComparePattern, which also never
                        // starts for result.
                        startComparePattern(context, resJO.result.status, cId, groupId, groupType, startType, mPageInfo);
                    }
                }else{
                    ToastUtils.showFailure(context, resJO);
                }
            }

            @Override
            public void onFailure(QueryGesturePassTask.QueryParams params, Void resBody,
                    QueryGesturePassTask.ResJO resJO) {
                ToastUtils.showFailure(context, resJO);
                mBlockDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // Any error ends the flow with a generic error toast and no screen; the dialog is
                // then dismissed.
                ToastUtils.showError(context);
                mBlockDialog.dismiss();
            }

            @Override
            public boolean acceptResp() {
                // Same destroyed-host check as the trace-time overload, guarding the toasts and
                // launches that use context.
                if (context instanceof BaseActivity) {
                    return !((BaseActivity) context).isDestroyedCompat();
                }
                return super.acceptResp();
            }
        });
    }

    //跳转到驾驶动态内的车友圈个人驾驶报告页面
    public void startDriveReportWebViewNoShare(Context context, String webViewUrl, String userId, String carId, long reportTime, int driveReportType, PageInfo pageInfo){
        // Differs from startDriveReportWebView only in the fixed report type: 3 here and 2 there.
        // reportTime is stored through the share-time extra, not under a report-time name.
        Intent intent = new Intent(context, DriveReportWebViewActivity.class);
        IntentExtra.setWebViewUrl(intent, webViewUrl);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setUserId(intent, userId);
        IntentExtra.setShareTime(intent, reportTime);
        IntentExtra.setDriveReportType(intent, driveReportType);
        IntentExtra.setCarReportType(intent, 3);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //跳转到驾驶报告的web界面
    public void startDriveReportWebView(Context context, String webViewUrl, String userId, String carId, long reportTime, int driveReportType, PageInfo pageInfo){
        // The fixed report type 2 is the only thing that separates this launch from
        // startDriveReportWebViewNoShare. The URL, user id, car id, time and drive report type are
        // handled identically.
        Intent intent = new Intent(context, DriveReportWebViewActivity.class);
        IntentExtra.setWebViewUrl(intent, webViewUrl);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setUserId(intent, userId);
        IntentExtra.setShareTime(intent, reportTime);
        IntentExtra.setDriveReportType(intent, driveReportType);
        IntentExtra.setCarReportType(intent, 2);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * For-result overload with no web URL, user id or report time. The caller supplies viewStatus
     * and carReportType, and the outcome returns under requestCode.
     */
    public void startDriveReportWebView(Activity activity, String carId, int viewStatus, int carReportType, int requestCode, PageInfo pageInfo) {
        Intent intent = new Intent(activity, DriveReportWebViewActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setViewStatus(intent, viewStatus);
        IntentExtra.setCarReportType(intent, carReportType);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    //跳转到手势密码界面
    public void startGesturePwdActivity(Context context, int lockPatternStatus, PageInfo pageInfo){
        // With FLAG_ACTIVITY_CLEAR_TOP, Android finishes every activity above an existing
        // GesturePasswordActivity in the task. Repeated calls therefore do not keep stacking
        // screens on top of it.
        Intent intent = new Intent(context, GesturePasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentExtra.setLockPatternStatus(intent, lockPatternStatus);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //跳转到选择车辆界面
    public void startSelectCarActivity(Context context, PageInfo pageInfo){
        // Sends only page info and starts without result, so the selection is not returned to the
        // caller.
        Intent intent = new Intent(context, SelectCarActivity.class);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //跳转到添加车辆信息界面
    public void startAddCar(Context context, PageInfo pageInfo){
        // Plain entry: not from registration, so the private helper picks view status 3. No car
        // entity and no server result are sent.
        startAddCar(context, false, false, null, pageInfo, null);
    }

    //跳转到添加车辆信息界面
    public void startAddCar(Context context, PageInfo pageInfo, QueryBelongTask.QueryBelongResJo.Result serverResult){
        // Same as the plain entry, but forwards the server result of a belong query to the add-car
        // screen.
        startAddCar(context, false, false, null, pageInfo, serverResult);
    }

    //因为注册而进行添加车辆的情况
    public void startAddCarByRegist(Context context, boolean isCheckTboxStatus, CarEntity carEntity, PageInfo pageInfo, QueryBelongTask.QueryBelongResJo.Result serverResult){
        // Registration entry. isCheckTboxStatus sets the view status in the helper, true giving 1
        // and false giving 2, and the car entity and server result pass through.
        startAddCar(context, true, isCheckTboxStatus, carEntity, pageInfo, serverResult);
    }

    //因为注册而进行添加车辆的情况
    public void startAddCarByRegist(Context context, boolean isCheckTboxStatus, CarEntity carEntity, PageInfo pageInfo){
        // Registration entry without a server result, so the helper receives null for it.
        startAddCar(context, true, isCheckTboxStatus, carEntity, pageInfo, null);
    }

    /**
     * LiBao users are sent to the LiBao add-car screen, which starts without result, so
     * requestCode is not used on that path. Everyone else gets AddNewCarActivity with view status
     * 3, the same value a non-registration startAddCar chooses.
     */
    public void startAddCarForResult(Activity activity, int requestCode, PageInfo pageInfo) {
        if(AppHelper.getInstance().isLiBaoAppUser()){//如果是里宝的，跳转到里宝
            startLibaoAddCar(activity, pageInfo);
            return;
        }
        Intent intent = new Intent(activity, AddNewCarActivity.class);
        IntentExtra.setViewStatus(intent, 3);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shared body of the four startAddCar entries. The LiBao check runs first, so for LiBao users
     * the registration flags, car entity and server result are dropped, and only page info reaches
     * the LiBao screen.
     */
    private void startAddCar(Context context, boolean isFromRegist, boolean isCheckTboxStatus, CarEntity carEntity, PageInfo pageInfo, QueryBelongTask.QueryBelongResJo.Result serverResult){
        if(AppHelper.getInstance().isLiBaoAppUser()){//如果是里宝的，跳转到里宝
            startLibaoAddCar(context, pageInfo);
            return;
        }
        Intent intent = new Intent(context, AddNewCarActivity.class);
        // The default is 3, and only registration calls change it. Example: isFromRegist true with
        // isCheckTboxStatus true gives 1, and with false gives 2; isFromRegist false gives 3
        // whatever isCheckTboxStatus says.
        int viewStatus = 3;
        if (isFromRegist) {
            viewStatus = isCheckTboxStatus ? 1 : 2;
        }
        IntentExtra.setViewStatus(intent, viewStatus);
        // The plain entries pass null for carEntity, and two of the four pass null for
        // serverResult; both reach IntentExtra as given.
        IntentExtra.setCarinfo(intent, carEntity);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setServerResult(intent, serverResult);
        context.startActivity(intent);
    }

    //跳转到添加车辆信息界面
    public void startCarTypeSelectForResult(Activity activity, int viewStatus, int pageFrom, CarEntity carEntity, PageInfo pageInfo, int requestCode){
        // Opens AddCarModelActivity for result. viewStatus, pageFrom and the car entity pass
        // through unchanged, and the outcome returns under requestCode.
        Intent intent = new Intent(activity, AddCarModelActivity.class);
        IntentExtra.setViewStatus(intent, viewStatus);
        IntentExtra.setPageFrom(intent, pageFrom);
        IntentExtra.setCarinfo(intent, carEntity);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    //跳转到添加车辆信息界面
    public void startLibaoAddCar(Context context, PageInfo pageInfo){
        // Target of every LiBao redirect in the add-car and device-guide paths. It carries only
        // page info, so no car data reaches that screen.
        Intent intent = new Intent(context, LibaoAddNewCarActivity.class);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //里宝解除绑定设备
    public void startLibaoUnbindCarDevice(Context context, PageInfo pageInfo){
        // Carries only page info. The unbind redirects call it after dropping the car id and
        // device id they were given.
        Intent intent = new Intent(context, LibaoUnBindCarDeviceActivity.class);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //里宝绑定设备
    public void startLiBaoBindCarDevice(Context context, String carId, String din, PageInfo pageInfo){
        // The device number arrives as din and is stored under the device-id extra.
        // startBindCarDevice's LiBao branch calls this.
        Intent intent = new Intent(context, LiBaoBindCarDeviceActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setDeviceId(intent, din);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * For-result variant. requestCode is both stored as an extra and used as the launch request
     * code, and the server result goes along. startBindCarDeviceForResult's LiBao branch calls
     * this.
     */
    public void startLiBaoBindCarDevice(Activity activity, String carId, String din, int requestCode, PageInfo pageInfo, QueryBelongTask.QueryBelongResJo.Result serverResult){
        Intent intent = new Intent(activity, LiBaoBindCarDeviceActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setDeviceId(intent, din);
        IntentExtra.setRequestCode(intent, requestCode);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setServerResult(intent, serverResult);
        activity.startActivityForResult(intent, requestCode);
    }

    //编辑车辆界面跳转
    public void startEditCar(Activity activity, final String carId, final String requestMsg, PageInfo pageInfo,  int requestCode) {
        // For-result edit launch. requestMsg is passed through unchanged, and the outcome returns
        // under requestCode.
        Intent intent = new Intent(activity, EditCarActivity.class);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setRequestMsg(intent, requestMsg);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Context variant with the same three extras, started without result.
     */
    public void startEditCar(Context context, final String carId, final String requestMsg, PageInfo pageInfo) {
        Intent intent = new Intent(context, EditCarActivity.class);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setRequestMsg(intent, requestMsg);
        context.startActivity(intent);
    }

    //跳转到绑定设备
    public void startBindCarDevice(Context context, CarEntity carEntity, PageInfo pageInfo, QueryBelongTask.QueryBelongResJo.Result serverResult) {
        // LiBao users get the LiBao bind screen, with car id and din read from carEntity.
        // carEntity must be non-null on that path or getCarId throws NullPointerException, and the
        // server result is not sent there.
        if(AppHelper.getInstance().isLiBaoAppUser()){//如果是里宝的，跳转到里宝
            startLiBaoBindCarDevice(context, carEntity.getCarId(), carEntity.getDin(), pageInfo);
            return;
        }
        Intent intent = new Intent(context, BindCarDeviceActivity.class);
        IntentExtra.setCarinfo(intent, carEntity);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setServerResult(intent, serverResult);
        context.startActivity(intent);
    }

    /**
     * The LiBao branch keeps requestCode and the server result but drops isShowQuoteBtn. On the
     * normal path requestCode is stored as an extra as well as used for the result.
     */
    public void startBindCarDeviceForResult(Activity activity, int requestCode, boolean isShowQuoteBtn, CarEntity carEntity, PageInfo pageInfo, QueryBelongTask.QueryBelongResJo.Result serverResult){
        if(AppHelper.getInstance().isLiBaoAppUser()){//如果是里宝的，跳转到里宝
            startLiBaoBindCarDevice(activity, carEntity.getCarId(), carEntity.getDin(), requestCode, pageInfo, serverResult);
            return;
        }
        Intent intent = new Intent(activity, BindCarDeviceActivity.class);
        IntentExtra.setCarinfo(intent, carEntity);
        IntentExtra.setRequestCode(intent, requestCode);
        IntentExtra.setIsShowQuoteBtn(intent, isShowQuoteBtn);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setServerResult(intent, serverResult);
        activity.startActivityForResult(intent, requestCode);
    }

    //跳转到解绑设备
    public void startUnBindCarDevice(Context context, String carId, String deviceId, PageInfo pageInfo) {
        // LiBao users reach the LiBao unbind screen, which receives neither carId nor deviceId.
        if(AppHelper.getInstance().isLiBaoAppUser()){//如果是里宝的，跳转到里宝
            startLibaoUnbindCarDevice(context, pageInfo);
            return;
        }
        Intent intent = new Intent(context, UnBindCarDeviceActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setDeviceId(intent, deviceId);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * For-result unbind. A LiBao user gets the LiBao unbind screen started without result, so this
     * requestCode never comes back in that case.
     */
    public void startUnBindCarDevice(Activity activity, String carId, String deviceId, int requestCode, PageInfo pageInfo) {
        if(AppHelper.getInstance().isLiBaoAppUser()){//如果是里宝的，跳转到里宝
            startLibaoUnbindCarDevice(activity, pageInfo);
            return;
        }
        Intent intent = new Intent(activity, UnBindCarDeviceActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setDeviceId(intent, deviceId);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    //跳转到车辆信息界面
    public void startCarInfo(Context context, String userId, String carId, String groupId, String plateNumberM, String ownerUserId, String plateNumberFromServer, String requestMsg, PageInfo pageInfo){
        // Prefers the locally held plate number and falls back to the server copy when the local
        // one is empty. Example: an empty plateNumberM and a server value of any length pick the
        // server value. plate is used only on the other-owner path.
        String plate = MyTextUtils.isEmpty(plateNumberM) ? plateNumberFromServer : plateNumberM;
        // Ownership decides the screen. The current user's own car opens the personal car home
        // with requestMsg; anyone else's opens the other-car home with group id and plate. userId
        // must be non-null because equals is called on it, and a null ownerUserId just counts as
        // not the owner.
        if(userId.equals(ownerUserId)){
            startUserCarHome(context, carId, requestMsg, pageInfo);
        }else{
            startOtherCarHome(context, carId, groupId, plate, pageInfo);
        }
    }

    //个人车主页
    public void startUserCarHome(Context context, String carId, String requestMsg, PageInfo pageInfo){
        // Personal car home. It also serves as startCarInfo's owner branch, which sends no group
        // id or plate.
        Intent intent = new Intent(context, UserCarHomeActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setRequestMsg(intent, requestMsg);
        context.startActivity(intent);
    }

    //非个人车主页
    private void startOtherCarHome(Context context, String carId, String groupId, String carPlateNumber, PageInfo pageInfo) {
        // Reached only through startCarInfo, which has already chosen between the local and the
        // server plate.
        Intent intent = new Intent(context, OtherCarHomeActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setCarPlate(intent, carPlateNumber);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //一键检测
    public void startCarCondition(Context context, String carId, PageInfo pageInfo){
        // Sends only car id and page info; the detection itself runs on the opened screen.
        Intent intent = new Intent(context, CarDetectionActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //一键检测结果
    public void startCarConditionResult(Context context, String carId, GetCarConditionTask.CommonItem detectionResultItem, String detectionParentType, PageInfo pageInfo){
        // Carries one CommonItem from a condition query plus the parent detection type as given,
        // with car id and page info.
        Intent intent = new Intent(context, CarDetectionResultActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setDetectionResultItem(intent, detectionResultItem);
        IntentExtra.setDetectionParentType(intent, detectionParentType);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //一键检测快照
    public void startCarConditionSnapShot(Context context, CarConditionScoreModel carConditionCheck, GetCarConditionDetailTask.ResJO.Result conditionDetail, long snapshotTime, PageInfo pageInfo){
        // Combines the score model, the detail result and the snapshot time for the snapshot
        // screen. No car id is sent.
        Intent intent = new Intent(context, CarConditionSnapshotActivity.class);
        IntentExtra.setConditionCheck(intent, carConditionCheck);
        IntentExtra.setConditionDetail(intent, conditionDetail);
        IntentExtra.setSnapshotTime(intent, snapshotTime);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //安防状态
    public void startCarSecurity(Context context, GetCarSecurityTask.ResJO.Result carSecurityStatus, PageInfo pageInfo){
        // Passes the security status result from a security query straight to the screen, with
        // page info only.
        Intent intent = new Intent(context, CarConditionSecurityActivity.class);
        IntentExtra.setCarSecurity(intent, carSecurityStatus);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //一键检测详情快照
    public void startCarConditionDetailSnapshot(Context context, GetCarConditionDetailTask.ResJO.Result conditionResult, String title, PageInfo pageInfo){
        // Sends the detail result with a caller-chosen title; no car id is attached.
        Intent intent = new Intent(context, CarConditionDetailSnapshotActivity.class);
        IntentExtra.setConditionDetail(intent, conditionResult);
        IntentExtra.setTitle(intent, title);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //车辆车型选择页面
    public void startTypeChoose(Activity activity, int requestCode, PageInfo pageInfo){
        // Opens the car type chooser for result, with page info only; no filter is set.
        Intent intent = new Intent(activity, CarTypeChooseActivity.class);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    //车辆类型选择页面(过滤)
    public void startFilterCarBrandOrType(Activity activity, int requestCode, PageInfo pageInfo, int filterTypeOrBrand) {
        // Same screen as startTypeChoose. The only difference is the filterTypeOrBrand extra,
        // passed as given.
        Intent intent = new Intent(activity, CarTypeChooseActivity.class);
        IntentExtra.setPageInfo(intent, pageInfo);

        IntentExtra.setFilterCarBrandOrType(intent, filterTypeOrBrand);
        activity.startActivityForResult(intent, requestCode);
    }

    //车辆外形选择页面
    public void startCarShapeChoose(Activity mActivity, final String imageUrl, int requestCode, PageInfo pageInfo) {
        // The current shape image URL goes along, and the choice returns under requestCode.
        Intent intent = new Intent(mActivity, CarShapeActivity.class);
        IntentExtra.setCarShapeUrl(intent, imageUrl);
        IntentExtra.setPageInfo(intent, pageInfo);
        mActivity.startActivityForResult(intent, requestCode);
    }

    //车辆页面违章地图跳转
    public void startCarBreakRuleMap(Context context, BreakRuleEntity breakRule, String carId, String navigationStartLocation,
            PageInfo pageInfo){
        // The entity goes under the raw key breakRuleBean rather than an IntentExtra setter, so
        // that string is the contract with the map screen. The navigation start location is stored
        // through setSpan.
        Intent intent = new Intent(context, BreakRuleMapActivity.class);
        intent.putExtra("breakRuleBean", breakRule);
        IntentExtra.setSpan(intent, navigationStartLocation);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //跳转到违章查询
    public void startCarBreakRulesCustomQuery(Context context, PageInfo pageInfo){
        Intent intent = new Intent(context, BreakRulesCustomQueryActivity.class);
        // The raw INTENT_TYPE key carries -1 for this entry; any change must match what the query
        // screen reads under the same key.
        intent.putExtra("INTENT_TYPE", -1);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //跳转到车辆履历页面
    public void startMemorabiliaActivity(Context context, String carId, PageInfo mPageInfo, long eventTime) {
        // The event time goes along so the history screen receives a time value with the car id.
        Intent intent = new Intent(context, MemorabiliaActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setEventTime(intent, eventTime);
        IntentExtra.setPageInfo(intent, mPageInfo);
        context.startActivity(intent);
    }

    //跳转到保险公司选择界面(车辆履历)
    public void starInsuranceCompanyActivityForResult(Activity activity, String insuranceCompany, int requestCode, PageInfo mPageInfo) {
        // Started for result, so the caller's onActivityResult receives the outcome under
        // requestCode.
        Intent intent = new Intent(activity, InsuranceCompanyActivity.class);
        IntentExtra.setCarId(intent, insuranceCompany);
        IntentExtra.setPageInfo(intent, mPageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    //一车一设置跳转
    public void starSetCarMsgConfig(Context context, GetCarMessageConfigTask.ResJO.Result.Group.Switch carMsgSwitch,
            String groupId, String groupType, PageInfo mPageInfo) {
        Intent intent = new Intent(context, CarMsgSettingActivity.class);
        IntentExtra.setCarId(intent, groupId);
        IntentExtra.setGroupId(intent, groupType);
        IntentExtra.setCarMsgSwitch(intent, carMsgSwitch);
        IntentExtra.setPageInfo(intent, mPageInfo);
        context.startActivity(intent);
    }

    //跳转驾驶证图片示例
    public void starCarInfoTipsActivity(Context context, CarInfoTipsActivity.DrivingLicenseType drivingLicenseType, PageInfo mPageInfo) {
        // Sends the DrivingLicenseType enum value with page info; no car id is attached.
        Intent intent = new Intent(context, CarInfoTipsActivity.class);
        IntentExtra.setDrivingLicenseType(intent, drivingLicenseType);
        IntentExtra.setPageInfo(intent, mPageInfo);
        context.startActivity(intent);
    }

    //违章查询选择城市页面(自定义查询违章)
    public void startBreakRulesCustomQueryChooseCity(Activity activity, int requestCode, PageInfo pageInfo, String title) {
        // The two choose-city launchers open the same screen with the caller's title. They differ
        // only in the RequestType mark: BREAK_RULES_CUSTOM_QUERY here and BREAK_RULES_QUERY_CITY
        // in startBreakRulesChooseCity.
        Intent intent = new Intent(activity, BreakRulesCustomQueryChooseCityActivity.class);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setTitle(intent, title);
        IntentExtra.setRequestMark(intent, BreakRulesCustomQueryChooseCityActivity.RequestType.BREAK_RULES_CUSTOM_QUERY);
        activity.startActivityForResult(intent, requestCode);
    }
    //违章查询选择城市页面
    public void startBreakRulesChooseCity(Activity activity, int requestCode, PageInfo pageInfo, String title) {
        // Regular-query counterpart of the custom choose-city launch; the picked city returns
        // under requestCode.
        Intent intent = new Intent(activity, BreakRulesCustomQueryChooseCityActivity.class);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setTitle(intent, title);
        IntentExtra.setRequestMark(intent, BreakRulesCustomQueryChooseCityActivity.RequestType.BREAK_RULES_QUERY_CITY);
        activity.startActivityForResult(intent, requestCode);
    }

    //完善保险信息界面(车友圈)
    public void starCompleteInsuranceInfoActivity(Context context, String carId, PageInfo pageInfo) {
        // Car id and page info only, started without result.
        Intent intent = new Intent(context, CompleteInsuranceInfoActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //完善里程数信息界面
    public void starCompleteMileageInfoActivity(Context context, String carId, PageInfo pageInfo) {
        // Car id and page info only, started without result, like the insurance completion launch
        // above.
        Intent intent = new Intent(context, CompleteMileageInfoActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //车辆动态
    public void startCarDynamicActivity(Context context, String carId, PageInfo pageInfo) {
        // Looks up the group id in the app's car data for the current user and this car. If none
        // is found, the group-not-exist toast is shown and no screen opens.
        String groupId = AppHelper.getInstance().getCarData().getGroupId(AppHelper.getInstance().getUserId(), carId);
        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.show(context, context.getString(R.string.group_not_exist));
            return;
        }
        Intent intent = new Intent(context, CarDynamicMapActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //车辆动态页面(首页跳转进来调用)
    public void startCarDynamicForResult(Activity activity, String carId, PageInfo pageInfo, int requestCode) {
        // Same lookup and early return as startCarDynamicActivity. Only a found group leads to the
        // for-result launch, so on failure nothing is started and no result for requestCode will
        // arrive.
        String groupId = AppHelper.getInstance().getCarData().getGroupId(AppHelper.getInstance().getUserId(), carId);
        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.show(activity, activity.getString(R.string.group_not_exist));
            return;
        }
        Intent intent = new Intent(activity, CarDynamicMapActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    //车联网平台
    public void starAllAppListActivity(Context context, String carId, PageInfo pageInfo) {
        // Opens the app list for a car; car id and page info only.
        Intent intent = new Intent(context, CarAppListActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //车联网平台详情
    public void starCarAppDetailActivity(Context context, String carId, String appId, boolean isHasCarId, PageInfo pageInfo) {
        // isHasCarId is sent next to carId, so the detail screen gets an explicit flag along with
        // the id value.
        Intent intent = new Intent(context, CarAppDetailActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setAppId(intent, appId);
        IntentExtra.setIsHasCarId(intent, isHasCarId);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //行车报告和足迹共享
    public void startTeamShareByTime(Context context, String carId, String groupId, boolean isFromCarCard, ShareUtils.ShareType type, int extenalShareType, PageInfo pageInfo) {
        // Forwards ShareUtils.ShareType, the numeric external share type and isFromCarCard
        // unchanged to the time-selection screen, with car id and group id.
        Intent intent = new Intent(context, ShareSelectTimeActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setIsFromCarCard(intent, isFromCarCard);
        IntentExtra.setShareType(intent, type);
        IntentExtra.setExtenalShareType(intent, extenalShareType);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //驾驶事件地图页面跳转
    public void startCarEventMapActivity(Context context, String eventId, int eventStatus, String carId,
            long eventTime, String carAddress, double positionLat, double positionLng, String eventCnt,
            CarEventMapActivity.EventType type, PageInfo pageInfo) {
        // carAddress is sent under the event-content extra and eventCnt under its own extra.
        // Latitude and longitude travel as separate doubles, and the EventType enum goes along.
        Intent intent = new Intent(context, CarEventMapActivity.class);
        IntentExtra.setEventId(intent, eventId);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setEventTime(intent, eventTime);
        IntentExtra.setEventStatus(intent, eventStatus);
        IntentExtra.setEventContent(intent, carAddress);
        IntentExtra.setPositionLat(intent, positionLat);
        IntentExtra.setPositionLng(intent, positionLng);
        IntentExtra.setEventCnt(intent, eventCnt);
        IntentExtra.setEventType(intent, type);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //自定义的单行输入框
    public void starCommonItemEditForResultActivity(Activity activity, int requestCode, String content, PageInfo pageInfo) {
        // requestCode is stored as an extra and also used as the launch code, so the edit screen
        // receives the same number the reply will carry.
        Intent intent = new Intent(activity, CommonItemEditForResultActivity.class);
        IntentExtra.setRequestCode(intent, requestCode);
        IntentExtra.setContent(intent, content);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the content-only overload, but the hint travels under the title extra.
     */
    public void starCommonItemEditForResultActivity(Activity activity, int requestCode, String hint, String content, PageInfo pageInfo) {
        Intent intent = new Intent(activity, CommonItemEditForResultActivity.class);
        IntentExtra.setRequestCode(intent, requestCode);
        IntentExtra.setContent(intent, content);
        IntentExtra.setTitle(intent, hint);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    //编辑汽车信息继承的详情界面
    public void startEvetInsureEditActivity(Context context, String carId, PageInfo pageInfo) {
        // Delegates with isScoreTask false.
        startEvetInsureEditActivity(context, carId, pageInfo, false);
    }

    /**
     * Opens EditCarInsuranceInfoActivity, the same screen startCarInsuranceActivity opens for
     * result. Here no result is expected, and the isScoreTask flag is added.
     */
    public void startEvetInsureEditActivity(Context context, String carId, PageInfo pageInfo, boolean isScoreTask) {
        Intent intent = new Intent(context, EditCarInsuranceInfoActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setIsScoreTask(intent, isScoreTask);
        context.startActivity(intent);
    }

    //隐身时间选择界面
    public void starInvisibilitySelectTimeActivity(Context context, String carId, PageInfo pageInfo) {
        // Car id and page info only, started without result.
        Intent intent = new Intent(context, InvisibilitySelectTimeActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //保险界面跳转
    public void startInsurePage(Context context, String webViewUrl, PageInfo pageInfo) {
        // Changes the caller's PageInfo in place: its title becomes the back string before it is
        // attached, so the caller's object keeps that title afterwards. A null pageInfo skips this
        // and is attached as null.
        if (pageInfo != null) {
            pageInfo.setTitle(context.getString(R.string.back));
        }
        Intent intent = new Intent(context, InsuranceActivity.class);
        IntentExtra.setWebViewUrl(intent, webViewUrl);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //选择车辆界面(救援申请跳转)
    public void startRescueSelectCarActivity(Context context, PageInfo pageInfo) {
        // Page info only; the car choice is not returned to the caller.
        Intent intent = new Intent(context, RescueSelectCarActivity.class);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }
    //完善保险信息界面
    public void startInsuranceInfoPerfect(Context context, String carId, PageInfo pageInfo) {
        // Car id and page info only.
        Intent intent = new Intent(context, InsureInfoPerfectActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //驾驶动作详情实时界面
    public void startActionRealTime(Context context, String carId, long traceStartTime, long traceEndTime, DriveAction driveAction, PageInfo pageInfo) {
        // Same extras as startActionView. Only the target differs: TrackRealTimeActivity here and
        // TrackActionViewActivity there.
        Intent intent = new Intent(context, TrackRealTimeActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setTraceStartTime(intent, traceStartTime);
        IntentExtra.setTraceEndTime(intent, traceEndTime);
        IntentExtra.setDriveAction(intent, driveAction);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }
    //驾驶动作详情实时界面
    public void startActionView(Context context, String carId, long traceStartTime, long traceEndTime, DriveAction driveAction, PageInfo pageInfo) {
        // Counterpart of startActionRealTime with identical car id, trace window and DriveAction
        // extras.
        Intent intent = new Intent(context, TrackActionViewActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setTraceStartTime(intent, traceStartTime);
        IntentExtra.setTraceEndTime(intent, traceEndTime);
        IntentExtra.setDriveAction(intent, driveAction);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //总导航页面跳转
    public void starNavigation(Context context, PageInfo pageInfo, String carId) {
        // NavigationActivity builds its own intent from page info and car id; this method only
        // starts it.
        context.startActivity(NavigationActivity.newIntent(context, pageInfo, carId));
    }

    //废弃
    @Deprecated
    public void startCommonDetection(Context context, String carId, String type, String detectionTitle,
            String detectionDes, GetCarConditionTask.NowAndLimitData data, PageInfo pageInfo) {
        Intent intent = new Intent(context, CommonDetectionActivity.class);
        IntentExtra.setDetectionType(intent, type);
        IntentExtra.setNowAndLimitData(intent, data);
        IntentExtra.setDetectionTitle(intent, detectionTitle);
        IntentExtra.setDetectionDes(intent, detectionDes);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * 车辆状态首页-次包车辆状态详情页
     * @param context
     * @param carId
     * @param pageInfo
     */
    public void startDetailInCarCondition(Context context, String carId, PageInfo pageInfo) {
        // Car id and page info only, started without result.
        Intent intent = new Intent(context, DetailInCarConditionActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * 安防状态详情页-车辆防盗和车辆启动
     * @param context
     * @param type
     * @param detectionTitle
     * @param detectionDes
     * @param pageInfo
     */
    public void startNoticeIllegalFireTowActivity(Context context, String type, String detectionTitle,
            String detectionDes, String carId, GetCarConditionTask.NoticeIllegalFireTowData data, PageInfo pageInfo) {
        // Three launchers open CarSecurityStateActivity with car id, type, title, description and
        // page info. They differ only in the payload: NoticeIllegalFireTowData here,
        // NoticeCrashIllegalOpenDoorData in startCrashIllegalOpenDoorActivity and NoticeSecurity
        // in startNoticeSecurity.
        Intent intent = new Intent(context, CarSecurityStateActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setDetectionType(intent, type);
        IntentExtra.setDetectionTitle(intent, detectionTitle);
        IntentExtra.setDetectionDes(intent, detectionDes);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setNoticeIllegalFireTowData(intent, data);
        context.startActivity(intent);
    }

    /**
     * 安防状态详情页-碰撞和非法开门
     * @param context
     * @param type
     * @param detectionTitle
     * @param detectionDes
     * @param pageInfo
     */
    public void startCrashIllegalOpenDoorActivity(Context context, String carId, String type,
            String detectionTitle, String detectionDes, GetCarConditionTask.NoticeCrashIllegalOpenDoorData data,
            PageInfo pageInfo) {
        // Second of the CarSecurityStateActivity launchers; it carries the crash and open-door
        // notice payload.
        Intent intent = new Intent(context, CarSecurityStateActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setDetectionType(intent, type);
        IntentExtra.setDetectionTitle(intent, detectionTitle);
        IntentExtra.setDetectionDes(intent, detectionDes);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setNoticeCrashIllegalOpenDoorData(intent, data);
        context.startActivity(intent);
    }

    /**
     * 安防状态 车辆防盗和车辆启动
     * @param context
     * @param carId
     * @param type
     * @param detectionTitle
     * @param detectionDes
     * @param data
     * @param pageInfo
     */
    public void startNoticeSecurity(Context context, String carId, String type, String detectionTitle,
            String detectionDes, GetCarConditionTask.NoticeSecurity data,PageInfo pageInfo) {
        // Third of the CarSecurityStateActivity launchers; it carries the NoticeSecurity payload.
        Intent intent = new Intent(context, CarSecurityStateActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setDetectionType(intent, type);
        IntentExtra.setDetectionTitle(intent, detectionTitle);
        IntentExtra.setDetectionDes(intent, detectionDes);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setNoticeSecurity(intent, data);
        context.startActivity(intent);
    }

    /**
     * 车辆故障
     * @param context
     * @param type
     * @param detectionTitle
     * @param detectionDes
     * @param fault
     * @param pageInfo
     */
    public void startCondotionFault(Context context, String carId, String type, String detectionTitle,
            String detectionDes, GetCarConditionTask.DealAndNoticeFault fault, PageInfo pageInfo) {
        // Structured fault screen that takes a DealAndNoticeFault object. startCondotionFaultV2
        // instead opens a web-view screen with the fault as a string.
        Intent intent = new Intent(context, CarConditionFaultActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setDetectionType(intent, type);
        IntentExtra.setDetectionTitle(intent, detectionTitle);
        IntentExtra.setDetectionDes(intent, detectionDes);
        IntentExtra.setCarConditionFault(intent, fault);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * 车辆故障
     * @param context
     * @param type
     * @param detectionTitle
     * @param fault
     * @param pageInfo
     */
    public void startCondotionFaultV2(Context context, String carId, String type, String detectionTitle,
            String detectionDes, String fault, PageInfo pageInfo) {
        // Like startInsurePage, sets the caller's PageInfo title to the back string in place when
        // it is non-null.
        if (pageInfo != null) {
            pageInfo.setTitle(context.getString(R.string.back));
        }
        Intent intent = new Intent(context, CarConditionFaultWebviewActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setDetectionType(intent, type);
        IntentExtra.setDetectionTitle(intent, detectionTitle);
        IntentExtra.setDetectionDes(intent, detectionDes);
        // The string fault goes under the V435 fault extra, which is separate from the structured
        // fault extra used by startCondotionFault.
        IntentExtra.setCarConditionFaultV435(intent, fault);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * 诊断处理 从未连接过
     * @param context
     * @param type
     * @param detectionTitle
     * @param detectionDes
     * @param pageInfo
     */
    public void startCondotionDealNeverOnline(Context context, String type, String detectionTitle,
            String detectionDes, PageInfo pageInfo) {
        // No car id is sent to this screen. The same in-place back-title change to the caller's
        // PageInfo applies.
        if (pageInfo != null) {
            pageInfo.setTitle(context.getString(R.string.back));
        }
        Intent intent = new Intent(context, CarConditionDealNeverOnline.class);
        IntentExtra.setDetectionType(intent, type);
        IntentExtra.setDetectionTitle(intent, detectionTitle);
        IntentExtra.setDetectionDes(intent, detectionDes);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * 诊断处理 警告
     * @param context
     * @param type
     * @param detectionTitle
     * @param detectionDes
     * @param pageInfo
     * @param data
     */
    public void startConditionBreakrules(Context context, String type, String detectionTitle,
            String detectionDes, String carId, GetCarConditionTask.LicenseAndInspectionData data,
            PageInfo pageInfo) {
        // Structured variant: the caller's LicenseAndInspectionData is sent as given, alongside
        // the separate description string.
        Intent intent = new Intent(context, CarConditionBreakRulesLicenseActivity.class);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setDetectionType(intent, type);
        IntentExtra.setDetectionTitle(intent, detectionTitle);
        IntentExtra.setDetectionDes(intent, detectionDes);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setCarConditionBreakrules(intent, data);
        context.startActivity(intent);
    }

    public void startConditionBreakrules(Context context, String type, String detectionTitle,
            String des, String carId, PageInfo pageInfo) {
        // Convenience variant. It builds a LicenseAndInspectionData holding only des, so the
        // screen gets the same text twice: once as the detection description and once inside the
        // data object.
        GetCarConditionTask.LicenseAndInspectionData data = new GetCarConditionTask.LicenseAndInspectionData();
        data.des = des;
        Intent intent = new Intent(context, CarConditionBreakRulesLicenseActivity.class);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setDetectionType(intent, type);
        IntentExtra.setDetectionTitle(intent, detectionTitle);
        IntentExtra.setDetectionDes(intent, des);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setCarConditionBreakrules(intent, data);
        context.startActivity(intent);
    }

    /**
     * 诊断处理 非法启动、非法熄火、非法开门
     * @param context
     * @param type
     * @param detectionTitle
     * @param detectionDes
     * @param data
     * @param pageInfo
     */
    public void startConditionDealIllegalFireTowActivity(Context context, String carId, String type,
            String detectionTitle, String detectionDes, GetCarConditionTask.IllegalFireTowCrashOpenDoorData data,
            PageInfo pageInfo) {
        // Opens the illegal fire/tow screen with the shared IllegalFireTowCrashOpenDoorData
        // payload, car id, title and description.
        Intent intent = new Intent(context, CarConditionIllegalFireTowActivity.class);
        IntentExtra.setDetectionType(intent, type);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setDetectionTitle(intent, detectionTitle);
        IntentExtra.setDetectionDes(intent, detectionDes);
        IntentExtra.setIllegalFireTowCrashOpenDoorData(intent, data);
        context.startActivity(intent);
    }

    /**
     * 安防状态 非法开门详情页
     * @param context
     * @param carId
     * @param type
     * @param detectionTitle
     * @param detectionDes
     * @param data
     * @param pageInfo
     */
    public void startConditionOpenDoorActivity(Context context, String carId, String type,
            String detectionTitle, String detectionDes, GetCarConditionTask.IllegalFireTowCrashOpenDoorData data,
            PageInfo pageInfo) {
        // Shares CarConditionCrashIllegalOpenDoorActivity with startNoticeCrashActivity. This path
        // sends the full IllegalFireTowCrashOpenDoorData with title and description; that one
        // sends a single notice item without them.
        Intent intent = new Intent(context, CarConditionCrashIllegalOpenDoorActivity.class);
        IntentExtra.setDetectionType(intent, type);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setDetectionTitle(intent, detectionTitle);
        IntentExtra.setDetectionDes(intent, detectionDes);
        IntentExtra.setIllegalFireTowCrashOpenDoorData(intent, data);
        context.startActivity(intent);
    }

    /**
     * 诊断处理 碰撞
     * @param context
     * @param carId
     * @param type
     * @param detectionTitle
     * @param detectionDes
     * @param data
     * @param pageInfo
     */
    public void startConditionCrashActivity(Context context, String carId, String type, int adFromType,
            String detectionTitle, String detectionDes, GetCarConditionTask.IllegalFireTowCrashOpenDoorData data,
            PageInfo pageInfo) {
        // Three overloads open CarConditionCrashActivity and differ in adFromType: taken from the
        // caller here, fixed to 8 in the notice-item overload and fixed to 6 in the share-id
        // overload.
        Intent intent = new Intent(context, CarConditionCrashActivity.class);
        IntentExtra.setDetectionType(intent, type);
        IntentExtra.setAdFromType(intent, adFromType);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setDetectionTitle(intent, detectionTitle);
        IntentExtra.setDetectionDes(intent, detectionDes);
        IntentExtra.setIllegalFireTowCrashOpenDoorData(intent, data);
        context.startActivity(intent);
    }

    /**
     * 安防状态 碰撞详情页面
     * @param context
     * @param type
     * @param detectionTitle
     * @param detectionDes
     * @param carId
     * @param item
     * @param pageInfo
     */
    public void startConditionCrashActivity(Context context, String type,
            String detectionTitle, String detectionDes, String carId, GetCarConditionTask.NoticeCrashIllegalOpenDoorData.Item item, PageInfo pageInfo) {
        // pageInfo must be non-null here, or setStatus throws NullPointerException. Its status is
        // set to WARN in place, so the caller's object keeps that status after the call.
        pageInfo.setStatus(PageInfo.ColorStatus.WARN);
        Intent intent = new Intent(context, CarConditionCrashActivity.class);
        IntentExtra.setDetectionType(intent, type);
        // Fixed adFromType of 8 for this entry. The single notice item replaces the
        // IllegalFireTowCrashOpenDoorData used by the first overload.
        IntentExtra.setAdFromType(intent, 8);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setDetectionTitle(intent, detectionTitle);
        IntentExtra.setDetectionDes(intent, detectionDes);
        IntentExtra.setNoticeCrashIllegalOpenDoorItemData(intent, item);
        context.startActivity(intent);
    }

    /**
     * 碰撞详情页
     * @param context
     * @param type
     * @param carId
     * @param shareId
     * @param isShowBtn
     * @param pageInfo
     */
    public void startConditionCrashActivity(Context context, String type, String carId, String shareId, boolean isShowBtn, PageInfo pageInfo) {
        Intent intent = new Intent(context, CarConditionCrashActivity.class);
        // This entry is marked by a fixed adFromType of 6, crash type 1 and the share id. No
        // title, description or data payload is sent, and isShowBtn comes from the caller.
        IntentExtra.setAdFromType(intent, 6);
        IntentExtra.setDetectionType(intent, type);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setShareId(intent, shareId);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setIsShowBtn(intent, isShowBtn);
        IntentExtra.setCrashType(intent, 1);
        context.startActivity(intent);
    }

    /**
     * 诊断处理 安防状态
     * @param context
     * @param carId
     * @param type
     * @param detectionTitle
     * @param detectionDes
     * @param data
     * @param pageInfo
     */
    public void startDealSecurityDataActivity(Context context, String carId, String type,
            String detectionTitle, String detectionDes, GetCarConditionTask.DealSecurityData data,
            PageInfo pageInfo) {
        // Opens the security-handling screen with the DealSecurityData payload plus the usual
        // type, title, description and car id.
        Intent intent = new Intent(context, CarConditionDealSecurityActivity.class);
        IntentExtra.setDetectionType(intent, type);
        IntentExtra.setDetectionTitle(intent, detectionTitle);
        IntentExtra.setDetectionDes(intent, detectionDes);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setDealSecurityData(intent, data);
        context.startActivity(intent);
    }

    /**
     * 诊断处理 碰撞
     * @param context
     * @param type
     * @param carId
     * @param pageInfo
     */
    public void startNoticeCrashActivity(Context context, String type, String carId, GetCarConditionTask.NoticeCrashIllegalOpenDoorData.Item item,
            PageInfo pageInfo) {
        // Sends no title or description; the single notice item is the only payload.
        Intent intent = new Intent(context, CarConditionCrashIllegalOpenDoorActivity.class);
        IntentExtra.setDetectionType(intent, type);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setNoticeCrashIllegalOpenDoorItemData(intent, item);
        context.startActivity(intent);
    }

    /**
     * 诊断处理 安全及文明驾驶
     * @param context
     * @param carId
     * @param type
     * @param detectionTitle
     * @param detectionDes
     * @param data
     * @param pageInfo
     */
    public void startNoticeSafeAndCareDrivingActivity(Context context, String carId, String type,
            String detectionTitle, String detectionDes, GetCarConditionTask.NoticeSafeAndCareDrivingData data,
            PageInfo pageInfo) {
        // Opens the driving-behaviour screen with the NoticeSafeAndCareDrivingData payload and the
        // usual detection extras.
        Intent intent = new Intent(context, CarConditionDriveBehaviorActivity.class);
        IntentExtra.setDetectionType(intent, type);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setDetectionTitle(intent, detectionTitle);
        IntentExtra.setDetectionDes(intent, detectionDes);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setNoticeSafeAndCareDrivingData(intent, data);
        context.startActivity(intent);
    }

    /**
     * 车辆故障 故障类型详情
     * @param context
     * @param title
     * @param des
     * @param obdData
     * @param pageInfo
     */
    public void startCarBreakdown(Context context, String title, String des, GetCarConditionTask.NoticeObd obdData,
            PageInfo pageInfo) {
        // Sends no car id and no detection type; only the OBD notice data, title, description and
        // page info.
        Intent intent = new Intent(context, CarBreakdownActivity.class);
        IntentExtra.setNoticeObd(intent, obdData);
        IntentExtra.setDetectionTitle(intent, title);
        IntentExtra.setDetectionDes(intent, des);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * 诊断处理 违章未处理
     * @param context
     * @param type
     * @param detectionTitle
     * @param detectionDes
     * @param data
     * @param pageInfo
     */
    public void startBreakRulesNotice(Context context, String type, String detectionTitle,
            String detectionDes, GetCarConditionTask.NoticeViolationUntreatedData data, String carId,
            PageInfo pageInfo) {
        // Opens the untreated-violation screen with the NoticeViolationUntreatedData payload, the
        // car id and the detection extras.
        Intent intent = new Intent(context, CarConditionBreakRulesNoticeActivity.class);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setDetectionType(intent, type);
        IntentExtra.setDetectionTitle(intent, detectionTitle);
        IntentExtra.setDetectionDes(intent, detectionDes);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setNoticeViolationUntreatedData(intent, data);
        context.startActivity(intent);
    }

    /**
     * 诊断处理 剩余油量页面
     * @param context
     * @param carId
     * @param type
     * @param detectionTitle
     * @param detectionDes
     * @param pageInfo
     */
    public void startConditionResidualOil(Context context, String carId, String type, String detectionTitle,
        String detectionDes, PageInfo pageInfo) {
        // Delegates with isShowBtn true.
        startConditionResidualOil(context, carId, type, detectionTitle, detectionDes, true, pageInfo);
    }


    public void startResidualOilForBeijing(Context context) {
        // Fixed-value entry: empty car id, the literal type web_beijing_oil, the oil title from
        // resources, an empty description, isShowBtn true and a newly built PageInfo instead of
        // one from a caller.
        startConditionResidualOil(context, "", "web_beijing_oil",
            context.getString(R.string.car_map_info_oil), "", true, new PageInfo());
    }

    /**
     * 诊断处理 剩余油量页面
     * @param context
     * @param carId
     * @param type
     * @param detectionTitle
     * @param detectionDes
     * @param isShowBtn
     * @param info
     */
    public void startConditionResidualOil(Context context, String carId, String type,
            String detectionTitle, String detectionDes, boolean isShowBtn, PageInfo info) {
        // Every residual-oil launch ends here. carId may be empty, as it is from
        // startResidualOilForBeijing.
        Intent intent = new Intent(context, CarConditionResidualOilActivity.class);
        IntentExtra.setDetectionType(intent, type);
        IntentExtra.setDetectionTitle(intent, detectionTitle);
        IntentExtra.setDetectionDes(intent, detectionDes);
        IntentExtra.setIsShowBtn(intent, isShowBtn);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    /**
     * 车辆状态正常页面
     * @param context
     * @param pageType
     * @param pageInfo
     * @param carNormal
     */
    public void startDetectionCarNormal(Context context, String pageType, PageInfo pageInfo, GetCarConditionTask.CarNormal carNormal) {
        // The page type goes under the detection parent type extra, together with the CarNormal
        // data.
        Intent intent = new Intent(context, CarConditionSecurityNormalActivity.class);
        IntentExtra.setDetectionParentType(intent, pageType);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setNormalCarsafe(intent, carNormal);
        context.startActivity(intent);
    }

    /**
     * 诊断处理 通用正常页面
     * @param context
     * @param type
     * @param detectionTitle
     * @param detectionDes
     * @param statusType
     * @param pageInfo
     * @param commonData
     */
    public void startDetectionCommonNormal(Context context, String type, String detectionTitle,
            String detectionDes, String statusType, GetCarConditionTask.CommonData.OBDData commonData,
            PageInfo pageInfo) {
        // type is stored as the parent type here, whereas the diagnosis launchers store it as the
        // detection type. statusType and the OBD common data pass through unchanged.
        Intent intent = new Intent(context, CarConditionResultNormalActivity.class);
        IntentExtra.setDetectionParentType(intent, type);
        IntentExtra.setDetectionTitle(intent, detectionTitle);
        IntentExtra.setDetectionDes(intent, detectionDes);
        IntentExtra.setStatusType(intent, statusType);
        IntentExtra.setCommonData(intent, commonData);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * 诊断处理 保养和运营正常页面
     * @param context
     * @param type
     * @param pageInfo
     * @param data
     */
    public void startDetectionLicenseNormal(Context context, String type, GetCarConditionTask.LicenseNormal data, PageInfo pageInfo) {
        // Stores type as the parent type and sends the LicenseNormal data; no car id is attached.
        Intent intent = new Intent(context, DetectNormalMaintainActivity.class);
        IntentExtra.setDetectionParentType(intent, type);
        IntentExtra.setLicenseNormal(intent, data);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * 诊断处理 违章正常页面
     * @param context
     * @param carId
     * @param pageInfo
     * @param detectionTitle
     */
    public void startDetectionBreakRuleNormal(Context context, String carId, PageInfo pageInfo, String detectionTitle) {
        // Opens the break-rule result screen with car id and a caller-chosen title.
        Intent intent = new Intent(context, CarDetectionBreakRuleActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setDetectionTitle(intent, detectionTitle);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * 选择车辆跳转界面
     * @param activity
     * @param carInfoList
     * @param carId
     * @param pageInfo
     */
    public void startTopicSelectCar(Activity activity, List<CarInfo> carInfoList, String carId,
            PageInfo pageInfo) {
        // Takes an Activity but starts without result. The car list and the current car id go
        // along.
        Intent intent = new Intent(activity, TopicSelectCarActivity.class);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setCarinfoList(intent, carInfoList);
        activity.startActivity(intent);
    }

    /**
     * K+界面跳转
     * @param context
     * @param pageInfo
     */
    public void startKplayActivity(Context context, PageInfo pageInfo) {
        Intent intent = new Intent(context, KplayActivity.class);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    public void startCarJoinGroup(Context context, String[] groups, PageInfo pageInfo) {
        // The group id array is passed whole, and an empty array is attached as it is.
        Intent intent = new Intent(context, CarJoinGroupActivity.class);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setGroupIds(intent, groups);
        context.startActivity(intent);
    }

    /**
     * 车辆页面违章服务
     * @param context
     * @param carId
     * @param pageInfo
     */
    public void startCarBreakRule(Context context, String carId, PageInfo pageInfo) {
        // Car id and page info only.
        Intent intent = new Intent(context, BreakRuleListActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    //他人车辆违章列表
    public void startBreakRuleOthersList(Context context, ArrayList<BreakRuleEntity> breakRules, String carPlate,
            String carId, String groupType, PageInfo pageInfo) {
        // The raw string keys paramCarId, breakRules and carPlane carry the car id, the violation
        // list and the plate, and must match the keys the list screen reads. The ArrayList goes
        // through putExtra's Serializable overload, so its elements must be serializable when the
        // intent is marshalled.
        Intent intent = new Intent(context, BreakRuleOthersListActivity.class);
        intent.putExtra("paramCarId", carId);
        intent.putExtra("breakRules", breakRules);
        intent.putExtra("carPlane", carPlate);
        IntentExtra.setGroupType(intent, groupType);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * 总览未完善信息界面(日常使用)
     * @param context
     * @param pageInfo
     * @param carId
     */
    public void startDayReportMaintainInfoActivity(Context context, String carId, int requestCode, PageInfo pageInfo) {
        // requestCode is only stored as an extra, because the screen starts without result.
        // isBackMainRefresh is fixed to true here, while startCompleteMaintainInfoActivity lets
        // the caller choose it.
        Intent intent = new Intent(context, ModifyMaintainInfoActivity.class);
        IntentExtra.setRequestCode(intent, requestCode);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setIsBackMainRefresh(intent, true);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * Same maintain screen, with no request code; the caller decides isBackMainRefresh.
     */
    public void startCompleteMaintainInfoActivity(Context context, String carId, boolean isBackMainRefresh, PageInfo pageInfo) {
        Intent intent = new Intent(context, ModifyMaintainInfoActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setIsBackMainRefresh(intent, isBackMainRefresh);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    @Deprecated
    public void startDayReportInsureInfoActivity(Context context, String carId, int requestCode, PageInfo pageInfo) {
        // Deprecated entry; requestCode again travels only as an extra because the screen starts
        // without result.
        Intent intent = new Intent(context, ModifyInsureInfoActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setRequestCode(intent, requestCode);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    public void starDayReportCompleteInfoActivity(Activity activity, String carId, int requestCode, PageInfo pageInfo) {
        // requestCode is both stored as an extra and used for the result, so the completion screen
        // receives the same code the reply will carry.
        Intent intent = new Intent(activity, EventsCompleteInfoActivity.class);
        IntentExtra.setRequestCode(intent, requestCode);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setCarId(intent, carId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 总览未完善年检信息(日常使用)
     * @param context
     * @param pageInfo
     * @param carId
     */
    public void starDayReportAnnualExaminationActivity(Context context, String carId, int requestCode, PageInfo pageInfo) {
        // Annual counterpart of the maintain entries: isBackMainRefresh is true here and false in
        // startCompleteAnnualInfoActivity. requestCode again travels only as an extra.
        Intent intent = new Intent(context, ModifyAnnualInfoActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setRequestCode(intent, requestCode);
        IntentExtra.setIsBackMainRefresh(intent, true);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    public void startCompleteAnnualInfoActivity(Context context, String carId, PageInfo pageInfo) {
        // Fixed false for isBackMainRefresh, and no request code.
        Intent intent = new Intent(context, ModifyAnnualInfoActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setIsBackMainRefresh(intent, false);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * 车辆信息完善--年检
     * @param activity
     * @param carId
     * @param requestCode
     * @param pageInfo
     */
    public void startAnnualInfoActivity(Activity activity, String carId, int requestCode, PageInfo pageInfo) {
        // The four car-info completion launchers (annual, insurance, base, maintain) share one
        // shape: car id and page info, started for result under the caller's requestCode.
        Intent intent = new Intent(activity, EditCarAnnualInfoActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 车辆信息完善--保险
     * @param activity
     * @param carId
     * @param requestCode
     * @param pageInfo
     */
    public void startCarInsuranceActivity(Activity activity, String carId, int requestCode, PageInfo pageInfo) {
        // Insurance member of the completion launchers; the same screen is opened without result
        // by startEvetInsureEditActivity.
        Intent intent = new Intent(activity, EditCarInsuranceInfoActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 车辆信息完善--基本
     * @param activity
     * @param carId
     * @param requestCode
     * @param pageInfo
     */
    public void startCarBaseActivity(Activity activity, String carId, int requestCode, PageInfo pageInfo) {
        // Base-information member of the completion launchers.
        Intent intent = new Intent(activity, EditCarBaseInfoActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 车辆信息完善--保养
     * @param activity
     * @param carId
     * @param requestCode
     * @param pageInfo
     */
    public void startCarMaintainActivity(Activity activity, String carId, int requestCode, PageInfo pageInfo) {
        // Delegates with isScoreTask false.
        startCarMaintainActivity(activity, carId, requestCode, pageInfo, false);
    }

    public void startCarMaintainActivity(Activity activity, String carId, int requestCode, PageInfo pageInfo, boolean isScoreTask) {
        Intent intent = new Intent(activity, EditCarMaintainInfoActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setIsScoreTask(intent, isScoreTask);
        activity.startActivityForResult(intent, requestCode);
    }

    //车牌补录界面
    public void startCompletePlate(Context context, String carId) {
        Intent intent = new Intent(context, CompletePlateInfoActivity.class);
        IntentExtra.setCarId(intent, carId);
        // Page info is taken from the current screen instead of being passed in, so context must
        // be a BaseActivity; any other Context throws ClassCastException.
        IntentExtra.setPageInfo(intent, ((BaseActivity) context).getPageInfo());
        context.startActivity(intent);
    }

    public void startBindCarDeviceGuide(Context context, int viewStatus, String carId, PageInfo pageInfo) {
        // Only view status 1 is redirected for LiBao users, straight to the LiBao information
        // screen. Any other status still opens the guide for them.
        if(1 == viewStatus && AppHelper.getInstance().isLiBaoAppUser()){//如果是里宝的，跳转到里宝
            startLibaoAddCar(context, pageInfo);//直接跳转到信息录入界面
            return ;
        }
        Intent intent = new Intent(context, BindCarDeviceGuideActivity.class);
        IntentExtra.setViewStatus(intent, viewStatus);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * No LiBao check here, so LiBao users also reach the guide through this path, with the car
     * entity and result code intact.
     */
    public void startBindCarDeviceGuideForResult(Activity activity, int viewStatus, int requestCode, CarEntity carEntity, PageInfo pageInfo) {
        Intent intent = new Intent(activity, BindCarDeviceGuideActivity.class);
        IntentExtra.setViewStatus(intent, viewStatus);
        IntentExtra.setCarinfo(intent, carEntity);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * isShowAllView and viewStatus pass through unchanged, and the outcome returns under
     * requestCode.
     */
    public void startCompleteCarinfoSettingForResult(Activity activity, int viewStatus, boolean isShowAllView, int requestCode, CarEntity carEntity, PageInfo pageInfo) {
        Intent intent = new Intent(activity, CompleteCarInfoSettingActivity.class);
        IntentExtra.setViewStatus(intent, viewStatus);
        IntentExtra.setIsShowAllView(intent, isShowAllView);
        IntentExtra.setCarinfo(intent, carEntity);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only the end of the time window is sent; the selected track returns under requestCode.
     */
    public void startSelectTrackListForResult(Activity activity, String carId, long traceEndTime, int requestCode, PageInfo pageInfo) {
        Intent intent = new Intent(activity, SelectTrackActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        IntentExtra.setTraceEndTime(intent, traceEndTime);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * No page info is attached, and day is stored as the day report time.
     */
    public void startDeleteTrackActivity(Activity activity, String carId, TrackListActivity.StartType type, int trackType, long day, int requestCode) {
        Intent intent = new Intent(activity, DeleteTrackActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setTrackListStartType(intent, type);
        IntentExtra.setTrackType(intent, trackType);
        IntentExtra.setDayReportTime(intent, day);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Uses the fixed request code 2063 whichever screen calls it, so the caller's onActivityResult
     * must check 2063. clickPosition is stored as the list position extra.
     */
    public void startEditTrackNameActivity(Activity activity, String trackId, int trackType, int clickPosition, String trackName) {
        Intent intent = new Intent(activity, EditTrackNameActivity.class);
        IntentExtra.setTrackId(intent, trackId);
        IntentExtra.setTrackType(intent, trackType);
        IntentExtra.setListPosition(intent, clickPosition);
        IntentExtra.setTrackName(intent, trackName);
        activity.startActivityForResult(intent, 2063);
    }

    public void SearchResultActivity(Activity activity, String carId, String groupId, String groupType,
            TrackListActivity.StartType startActivityType, long trackStartTime, long trackEndTime, SuggestionResult suggestionResult) {
        // Named after the screen it opens. It sends the suggestion, the trace window and the group
        // extras, with no page info and no result.
        Intent intent = new Intent(activity, SearchResultActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupType(intent, groupType);
        IntentExtra.setTrackListStartType(intent, startActivityType);
        IntentExtra.setTraceStartTime(intent, trackStartTime);
        IntentExtra.setTraceEndTime(intent, trackEndTime);
        IntentExtra.setSearchSuggestion(intent, suggestionResult);
        activity.startActivity(intent);
    }

    /**
     * 合并行程关键字查询界面
     * @param activity
     * @param pageInfo
     * @param requestCode
     */
    public void startTrackKeySearch(Activity activity, PageInfo pageInfo, int requestCode) {
        // Page info only; the search outcome returns under requestCode.
        Intent intent = new Intent(activity, SearchTrackActivity.class);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 展示搜索结果
     * @param activity
     */
    public void startSelectMergeSearchResultActivityForResult(Activity activity,
            String carId, long dayStartTime, long dayEndTime, int requestCode, PageInfo pageInfo) {
        // dayStartTime and dayEndTime fill the trace start and end extras; the choice returns
        // under requestCode.
        Intent intent = new Intent(activity, SelectMergeTrackSearchResultActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setTraceStartTime(intent, dayStartTime);
        IntentExtra.setTraceEndTime(intent, dayEndTime);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    //导航确认目的地列表页面
    public void startNaviConfirmDest(Activity activity,
            String carId,
            PageInfo pageInfo) {

        // A blank car id makes the call a silent no-op: nothing starts and the caller is not told.
        // The same guard applies to the other car-based navigation launchers below.
        if (MyTextUtils.isNotBlank(carId)) {
            Intent intent = new Intent(activity, NavigationDestListActivity.class);
            IntentExtra.setCarId(intent, carId);
            IntentExtra.setPageInfo(intent, pageInfo);
            activity.startActivity(intent);
        }
    }

    //导航确认目的地列表页面
    public void startNaviConfirmDestClearTop(Activity activity,
            String carId,
            PageInfo pageInfo) {

        if (MyTextUtils.isNotBlank(carId)) {
            Intent intent = new Intent(activity, NavigationDestListActivity.class);
            IntentExtra.setCarId(intent, carId);
            IntentExtra.setPageInfo(intent, pageInfo);
            // setFlags on a fresh intent leaves CLEAR_TOP as the only flag. If a destination-list
            // screen already exists in the task, every screen above it is finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    //导航输入目的地页面
    public void startNaviInputDest(Activity activity,
            String carId,
            String cityName,
            String keyword,
            int inputType,
            PageInfo pageInfo) {

        if (MyTextUtils.isNotBlank(carId)) {
            // The target's newIntent builds the extras; this method only adds the car-id guard.
            activity.startActivity(InputDestActivity.newIntent(activity, pageInfo,
                    carId, cityName, keyword, inputType));
        }
    }

    //导航地图选点页面
    public void startNaviMapChooseLoc(Activity activity,
            int networkTipMode,
            int networkTipSubMode,
            String carId,
            PageInfo pageInfo) {

        if (MyTextUtils.isNotBlank(carId)) {
            // networkTipMode and networkTipSubMode are handed to newIntent in that order, after
            // page info.
            activity.startActivity(MapChooseLocActivity.newIntent(activity, pageInfo,
                    networkTipMode, networkTipSubMode, carId));
        }
    }

    //导航输入地址页面
    public void startNaviInputLoc(Activity activity,
            int networkTipMode,
            int networkTipSubMode,
            String carId,
            String cityName,
            String keyword,
            NearInstructionEnum nearInstruction,
            PageInfo pageInfo) {
        // Delegates with isShowEndTitle false.
        startNaviInputLoc(activity, networkTipMode, networkTipSubMode, carId, cityName, keyword, nearInstruction, false, pageInfo);
    }

    public void startNaviInputLoc(Activity activity,
            int networkTipMode,
            int networkTipSubMode,
            String carId,
            String cityName,
            String keyword,
            NearInstructionEnum nearInstruction,
            boolean isShowEndTitle,
            PageInfo pageInfo) {

        // Guarded differently from the others: the car id is not checked, and the screen opens
        // when a city name is present or a near instruction is given. Example: a blank cityName
        // with a null nearInstruction does nothing, while a blank cityName with any
        // NearInstructionEnum value still opens it.
        if (MyTextUtils.isNotBlank(cityName) || nearInstruction != null) {
            activity.startActivity(
                    InputLocActivity.newIntent(activity, pageInfo,
                            networkTipMode, networkTipSubMode, carId, cityName, keyword,
                            nearInstruction, isShowEndTitle));
        }
    }

    //导航输入地址页面
    public void startNaviInputLocForResult(Activity activity,
            int networkTipMode,
            int networkTipSubMode,
            String carId,
            String cityName,
            String keyword,
            NearInstructionEnum nearInstruction,
            int requestCode,
            PageInfo pageInfo) {

        // Same guard as startNaviInputLoc, with isShowEndTitle fixed to false and the result
        // returned under requestCode. When the guard fails nothing starts and no result will
        // arrive.
        if (MyTextUtils.isNotBlank(cityName) || nearInstruction != null) {
            activity.startActivityForResult(
                    InputLocActivity.newIntent(activity, pageInfo,
                            networkTipMode, networkTipSubMode, carId, cityName, keyword,
                            nearInstruction, false),
                    requestCode);
        }
    }

    //导航常用地址页面
    public void startNaviMostUsed(Activity activity, String carId, PageInfo pageInfo) {
        // Car-id guard as above, then the target's own newIntent.
        if (MyTextUtils.isNotBlank(carId)) {
            activity.startActivity(
                    MostUsedAddrListActivity.newIntent(activity, pageInfo, carId));
        }
    }

    //导航常用地址页面
    public void startNaviMostUsedClearTop(Activity activity, String carId, PageInfo pageInfo) {
        if (MyTextUtils.isNotBlank(carId)) {
            Intent intent = MostUsedAddrListActivity.newIntent(activity, pageInfo, carId);
            // setFlags replaces any flags already on the intent from newIntent, leaving
            // FLAG_ACTIVITY_CLEAR_TOP as the only one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    //导航设置地址页面
    public void startNaviSetAddr(Activity activity,
            String carId,
            int addrType,
            PageInfo pageInfo) {
        if (MyTextUtils.isNotBlank(carId)) {
            // addrType is passed through to SetAddrActivity.newIntent unchanged.
            activity.startActivity(SetAddrActivity.newIntent(activity, pageInfo,
                    carId, addrType));
        }
    }

    //导航地址详情页面
    public void startNaviAddrDetail(Activity activity,
            int networkTipMode,
            int networkTipSubMode,
            NaviAddrInfo addr,
            String carId,
            boolean isMostUsed,
            PageInfo pageInfo) {
        // Guarded on the address rather than on the car id: a null NaviAddrInfo does nothing,
        // while a blank car id is still forwarded.
        if (addr != null) {
            activity.startActivity(AddrDetailActivity.newIntent(activity, pageInfo,
                    networkTipSubMode, networkTipMode, carId, addr, isMostUsed));
        }
    }

    public void startFastMatchCarModelForResult(Activity activity, PageInfo pageInfo, int requestCode) {
        // The target's newIntent builds the intent from page info; the result returns under
        // requestCode.
        activity.startActivityForResult(FastMatchCarModelActivity.newIntent(activity, pageInfo), requestCode);
    }

    public void startRoutePlan(Context activity, KartorMapLatLng latLng, PageInfo pageInfo) {
        // The parameter named activity can be any Context. The location goes as one
        // KartorMapLatLng object.
        Intent intent = new Intent(activity, RoutePlanActivity.class);
        IntentExtra.setLocation(intent, latLng);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivity(intent);
    }

    public void startNearInstructionActivity(Context context, String carId, double lat, double lng,
            NearInstructionEnum nearInstruction) {
        // No page info is attached, unlike most launchers here. The coordinates are stored through
        // the same latitude and longitude setters that startCarEventMapActivity uses.
        Intent intent = new Intent(context, NearInstructionActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPositionLat(intent, lat);
        IntentExtra.setPositionLng(intent, lng);
        IntentExtra.setNearInstruction(intent, nearInstruction);
        context.startActivity(intent);
    }
}
