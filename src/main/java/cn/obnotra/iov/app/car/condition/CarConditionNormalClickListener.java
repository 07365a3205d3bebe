/*
 * Sends a tap on a normal check item to the matching ActivityNav car screen, picked by its pType,
 * after marking the page info NORMAL. Each group of types has its data JSON parsed into a
 * different GetCarConditionTask class. A type not listed goes to the common screen with OBD data.
 */
package cn.obnotra.iov.app.car.condition;

import android.app.Activity;

import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.webapi.task.GetCarConditionTask;

/**
 * 爱车检测正常项点击跳转逻辑: opens the normal page of a check item by its item type.
 */
public class CarConditionNormalClickListener {

    public static void onConditionItemClick(Activity activity, PageInfo pageInfo, String carId,
                                            CarDetectionNormalEntity itemData) {
        String pType = itemData.pType;
        // With no type, nothing opens and the page info stays unchanged.
        if (pType == null) {
            return;
        }
        // This sets the caller's PageInfo before any branch runs, so every target screen gets
        // NORMAL.
        pageInfo.setStatus(PageInfo.ColorStatus.NORMAL);
        switch (pType) {
            case "violation":
                ActivityNav.car().startDetectionBreakRuleNormal(activity, carId, pageInfo, itemData.title);
                break;
            case "security":
            case "safedriving":
            case "caredriving":
                // These three types share the CarNormal data shape; null data is passed on as
                // null.
                ActivityNav.car().startDetectionCarNormal(activity, pType, pageInfo,
                        itemData.data == null ? null : MyJsonUtils.jsonToBean(itemData.data, GetCarConditionTask.CarNormal.class));
                break;
            case "maint":
            case "license":
            case "inspection":
            case "insurance":
                ActivityNav.car().startDetectionLicenseNormal(activity, pType,
                        itemData.data == null ? null : MyJsonUtils.jsonToBean(itemData.data, GetCarConditionTask.LicenseNormal.class),
                        pageInfo);
                break;
            default:
                // The default case passes pType both as the type and as the fifth argument, with
                // null as the fourth.
                ActivityNav.car().startDetectionCommonNormal(activity, pType, itemData.title, null, pType,
                        itemData.data == null ? null : MyJsonUtils.jsonToBean(itemData.data, GetCarConditionTask.CommonData.OBDData.class),
                        pageInfo);
                break;
        }
    }
}
