package cn.obnotra.iov.app.applicationopen;

import android.content.Context;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.MyTextUtils;

import java.util.List;

/**
 * Helpers for the apps added to a car.
 */
public class CarAppUtils {

    /**
     * Opens the app's page for the car in a web view. An app without an address is not opened.
     */
    public static void openCarApp(Context context, CarAppInfo appInfo, String carId) {
        if (context == null || appInfo == null || MyTextUtils.isBlank(appInfo.app_url)) {
            return;
        }
        ActivityNav.common().startCommonWebView(context, appInfo.app_url, carId,
                context instanceof BaseActivity ? ((BaseActivity) context).getPageInfo() : null);
    }

    /**
     * Whether the app is among the apps kept for the logged-in user's car.
     */
    public static boolean isCarAppAdded(String carId, String appId) {
        if (MyTextUtils.isBlank(carId) || MyTextUtils.isBlank(appId)) {
            return false;
        }
        AppHelper appHelper = AppHelper.getInstance();
        List<CarAppInfo> list = appHelper.getCarData().getMyCarAppList(appHelper.getUserId(), carId);
        if (list == null) {
            return false;
        }
        for (CarAppInfo info : list) {
            if (info != null && appId.equals(info.app_id)) {
                return true;
            }
        }
        return false;
    }
}
