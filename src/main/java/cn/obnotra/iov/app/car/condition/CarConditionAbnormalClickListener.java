/*
 * Routes a tap on one abnormal car-check item to the screen that handles it. A non-blank url takes
 * priority: the url is opened and the type is ignored. Otherwise the item's type string picks a
 * branch. Each known branch first marks the shared PageInfo as ERROR for deal_ types or WARN for
 * notice_ types, then starts a screen through ActivityNav and passes that PageInfo along. Most
 * branches also parse itemData.data into the matching GetCarConditionTask model. An unknown type
 * falls to the update prompt for unsupported functions.
 */
package cn.obnotra.iov.app.car.condition;

import android.app.Activity;
import android.content.Context;

import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.service.CheckAppUpdateService;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;

/**
 * 爱车检测异常项点击调整跳转逻辑
 */

public class CarConditionAbnormalClickListener {

    /**
     * Preconditions are that itemData is non-null and, when its url is blank, that its type is
     * non-null. For an unknown type the context must also be an Activity, because the default
     * branch casts it.
     */
    public static void onConditionItemClick(Context context, PageInfo pageInfo, String carId,
                                            CarDetectionAbnormalEntity itemData) {
        String title = itemData.title;
        String type = itemData.type;
        String des = itemData.des;
        String url = itemData.url;
        // The url check runs before the switch, so an item that carries both a url and a type
        // always opens the url.
        if (MyTextUtils.isNotBlank(url)) {
            KartorDataUtils.openUrl(context, url, "jump_mode_normal");
            return;
        }
        // Switching on a null String throws NullPointerException, so a blank-url item must carry a
        // type.
        switch (type) {
            // The deal_oil and notice_oil branches open the same screen and differ only in the
            // status colour. The type is passed on so the screen can tell them apart.
            case "deal_oil":
                pageInfo.setStatus(PageInfo.ColorStatus.ERROR);
                ActivityNav.car().startConditionResidualOil(context, carId, type, title, des, pageInfo);
                break;
            case "notice_oil":
                pageInfo.setStatus(PageInfo.ColorStatus.WARN);
                ActivityNav.car().startConditionResidualOil(context, carId, type, title, des, pageInfo);
                break;
            case "notice_maint_complete_info":
                // The maint, inspection and license complete-info branches record a statistics
                // event before navigating. The insurance and violation branches record none.
                StatisticsUtils.onEvent(context, "main_check_miles");
                pageInfo.setStatus(PageInfo.ColorStatus.WARN);
                ActivityNav.car().startCompleteMaintainInfoActivity(context, carId, false, pageInfo);
                break;
            // WARN is set here as for the other notice_ types. The same
            // holds for notice_violation_complete_info.
            case "notice_insurance_complete_info":
                pageInfo.setStatus(PageInfo.ColorStatus.WARN);
                ActivityNav.car().startEvetInsureEditActivity(context, carId, pageInfo);
                break;
            case "notice_inspection_complete_info":
                StatisticsUtils.onEvent(context, "main_check_limited");
                pageInfo.setStatus(PageInfo.ColorStatus.WARN);
                ActivityNav.car().startCompleteAnnualInfoActivity(context, carId, pageInfo);
                break;
            case "notice_obd":
                pageInfo.setStatus(PageInfo.ColorStatus.WARN);
                ActivityNav.car().startCarBreakdown(context, title, des,
                        GetCarConditionTask.NoticeObd.parse(itemData.data), pageInfo);
                break;
            case "notice_obd_v2":
                pageInfo.setStatus(PageInfo.ColorStatus.WARN);
                // The v2 OBD payload is serialized back to JSON and parsed into OBDData. If
                // parsing returns null, no screen opens, but pageInfo has already been set to
                // WARN.
                GetCarConditionTask.CommonData.OBDData obd = GetCarConditionTask.CommonData
                        .OBDData.parse(MyJsonUtils.beanToJson(itemData.data));
                if (obd != null) {
                    ActivityNav.car().startDetectionCommonNormal(context, type, title, des,
                            "abnormal", obd, pageInfo);
                }
                break;
            // These two types fall through to one screen. The type argument keeps them distinct
            // there.
            case "notice_care_driving":
            case "notice_safe_driving":
                pageInfo.setStatus(PageInfo.ColorStatus.WARN);
                ActivityNav.car().startNoticeSafeAndCareDrivingActivity(context, carId, type, title, des,
                        GetCarConditionTask.NoticeSafeAndCareDrivingData.parse(itemData.data), pageInfo);
                break;
            case "notice_violation_complete_info":
                pageInfo.setStatus(PageInfo.ColorStatus.WARN);
                // This branch reaches the car navigator through ActivityNavCar.getInstance()
                // rather than ActivityNav.car().
                ActivityNavCar.getInstance().startCarBreakRule(context, carId, pageInfo);
                break;
            case "notice_license_complete_info":
                StatisticsUtils.onEvent(context, "main_check_license");
                pageInfo.setStatus(PageInfo.ColorStatus.WARN);
                ActivityNav.user().startUpdateDriverLicense(context, pageInfo);
                break;
            // These four expiry types share the NowAndLimitData model and the common detection
            // screen. The notice_ expiry types further down use the same pair with WARN instead of
            // ERROR.
            case "deal_maint_over":
            case "deal_inspection_expire":
            case "deal_insurance_expire":
            case "deal_license_expire":
                pageInfo.setStatus(PageInfo.ColorStatus.ERROR);
                ActivityNav.car().startCommonDetection(context, carId, type, title, des,
                        GetCarConditionTask.NowAndLimitData.parse(itemData.data), pageInfo);
                break;
            // Both violation-related deal types parse LicenseAndInspectionData. Here carId is
            // passed after des, unlike most other calls.
            case "deal_license_clear_violation":
            case "deal_inspection_expire_violation":
                pageInfo.setStatus(PageInfo.ColorStatus.ERROR);
                ActivityNav.car().startConditionBreakrules(context, type, title, des, carId,
                        GetCarConditionTask.LicenseAndInspectionData.parse(itemData.data), pageInfo);
                break;
            case "notice_maint_over":
            case "notice_inspection_expire":
            case "notice_insurance_expire":
                pageInfo.setStatus(PageInfo.ColorStatus.WARN);
                ActivityNav.car().startCommonDetection(context, carId, type, title, des,
                        GetCarConditionTask.NowAndLimitData.parse(itemData.data), pageInfo);
                break;
            // Fire and tow deal items share the IllegalFireTowCrashOpenDoorData model, which the
            // crash and open-door deal branches also use.
            case "deal_illegal_fire":
            case "deal_tow":
                pageInfo.setStatus(PageInfo.ColorStatus.ERROR);
                ActivityNav.car().startConditionDealIllegalFireTowActivity(context, carId, type, title, des,
                        GetCarConditionTask.IllegalFireTowCrashOpenDoorData.parse(itemData.data), pageInfo);
                break;
            case "notice_illegal_fire":
            case "notice_tow":
                pageInfo.setStatus(PageInfo.ColorStatus.WARN);
                ActivityNav.car().startNoticeIllegalFireTowActivity(context, type, title, des,
                        carId, GetCarConditionTask.NoticeIllegalFireTowData.parse(itemData.data), pageInfo);
                break;
            // The crash deal screen takes an extra fixed int before title, which no other branch
            // passes.
            case "deal_crash":
                pageInfo.setStatus(PageInfo.ColorStatus.ERROR);
                ActivityNav.car().startConditionCrashActivity(context, carId, type, 8,
                        title, des, GetCarConditionTask.IllegalFireTowCrashOpenDoorData.parse(itemData.data), pageInfo);
                break;
            case "notice_crash":
            case "notice_illegal_open_door":
                pageInfo.setStatus(PageInfo.ColorStatus.WARN);
                ActivityNav.car().startCrashIllegalOpenDoorActivity(context, carId, type, title, des,
                        GetCarConditionTask.NoticeCrashIllegalOpenDoorData.parse(itemData.data), pageInfo);
                break;
            case "deal_illegal_open_door":
                pageInfo.setStatus(PageInfo.ColorStatus.ERROR);
                ActivityNav.car().startConditionOpenDoorActivity(context, carId, type, title, des,
                        GetCarConditionTask.IllegalFireTowCrashOpenDoorData.parse(itemData.data), pageInfo);
                break;
            // The v1 fault types parse data into DealAndNoticeFault. The v2 fault types below hand
            // the screen the raw JSON string of data instead.
            case "deal_fault":
                pageInfo.setStatus(PageInfo.ColorStatus.ERROR);
                ActivityNav.car().startCondotionFault(context, carId, type, title, des,
                        GetCarConditionTask.DealAndNoticeFault.parse(itemData.data), pageInfo);
                break;
            case "deal_fault_v2":
                pageInfo.setStatus(PageInfo.ColorStatus.ERROR);
                ActivityNav.car().startCondotionFaultV2(context, carId, type, title, des,
                        MyJsonUtils.beanToJson(itemData.data), pageInfo);
                break;
            case "notice_fault":
                pageInfo.setStatus(PageInfo.ColorStatus.WARN);
                ActivityNav.car().startCondotionFault(context, carId, type, title, des,
                        GetCarConditionTask.DealAndNoticeFault.parse(itemData.data), pageInfo);
                break;
            case "notice_fault_v2":
                pageInfo.setStatus(PageInfo.ColorStatus.WARN);
                ActivityNav.car().startCondotionFaultV2(context, carId, type, title, des,
                        MyJsonUtils.beanToJson(itemData.data), pageInfo);
                break;
            case "deal_security":
                pageInfo.setStatus(PageInfo.ColorStatus.ERROR);
                ActivityNav.car().startDealSecurityDataActivity(context, carId, type,
                        title, des, GetCarConditionTask.DealSecurityData.parse(itemData.data), pageInfo);
                break;
            case "notice_security":
                pageInfo.setStatus(PageInfo.ColorStatus.WARN);
                ActivityNav.car().startNoticeSecurity(context, carId, type, title,
                        des, GetCarConditionTask.NoticeSecurity.parse(itemData.data), pageInfo);
                break;
            // The never-online and unbound branches ignore itemData.data entirely.
            case "deal_never_online":
                pageInfo.setStatus(PageInfo.ColorStatus.ERROR);
                ActivityNav.car().startCondotionDealNeverOnline(context, type, title, des, pageInfo);
                break;
            case "notice_unbound":
                pageInfo.setStatus(PageInfo.ColorStatus.WARN);
                ActivityNav.car().startBindCarDeviceGuide(context, 5, carId, pageInfo);
                break;
            // The parsed violation data is passed before carId here.
            case "notice_violation_untreated":
                pageInfo.setStatus(PageInfo.ColorStatus.WARN);
                ActivityNav.car().startBreakRulesNotice(context, type, title, des,
                        GetCarConditionTask.NoticeViolationUntreatedData.parse(itemData.data), carId, pageInfo);
                break;
            default:
                // If context is not an Activity this cast throws ClassCastException.
                CheckAppUpdateService.showCheckUpdateDialogForUnsupportedFunction((Activity) context);
                break;
        }
    }

}
