/*
 * Shows prompts telling the user that a car or a car device is missing and, from the matching
 * dialog button, opens the add-car or bind-device screen. The toast helpers use the application
 * context from AppHelper, so they need no caller context. The dialog helpers build their UI on the
 * context passed in. Two of them cast that context to BaseActivity for page info, and one also
 * casts it to Activity, so those callers must pass a BaseActivity.
 */
package cn.obnotra.iov.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.CarEntity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

public class CarPromptUtils {


    /**
     * Toast asking the user to bind a car; it can be called without any Activity at hand.
     */
    public static void showUnBind() {
        Context context = AppHelper.getInstance().getContext();
        String str = context.getString(R.string.car_bind_please);
        ToastUtils.show(context, str);
    }

    /**
     * The device-name string fills both placeholders of car_bind_complete_experience before the
     * toast is shown.
     */
    public static void showNoCarDevice() {
        Context context = AppHelper.getInstance().getContext();
        String name = context.getString(R.string.odb_device_name);
        String str = context.getString(R.string.car_bind_complete_experience, name, name);
        ToastUtils.show(context, str);
    }

    /**
     * The message is resolved on the application context, while the title and button labels use
     * the caller's context. That context must be a BaseActivity because the click handler casts it
     * to both Activity and BaseActivity.
     */
    public static void showNoCarDeviceDialog(Context context, final String carId) {
        Context dContext = AppHelper.getInstance().getContext();
        String name = dContext.getString(R.string.odb_device_name);
        String tip = dContext.getString(R.string.car_bind_complete_experience, name, name);
        DialogUtils.showAlertDialogChoose(context, context.getString(R.string.tip),
                tip,
                context.getString(R.string.common_text_cancel),
                context.getString(R.string.car_bind_go),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only BUTTON_NEGATIVE starts the bind guide for a new CarEntity holding
                        // just carId; the two numeric arguments pass through unchanged. The dialog
                        // is dismissed afterwards whichever button was pressed.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {//去绑定--盒子
                            CarEntity carInfo = new CarEntity();
                            carInfo.setCarId(carId);
                            ActivityNav.car().startBindCarDeviceGuideForResult(((Activity) context),
                                    5, 4900, carInfo, ((BaseActivity)context).getPageInfo());
                        }
                        dialog.dismiss();
                    }
                });
    }

    public static void showNoCarDialog(final Context context, String tip) {
        DialogUtils.showAlertDialogChoose(context, context.getString(R.string.tip),
                tip,
                context.getString(R.string.common_text_cancel),
                context.getString(R.string.common_text_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // BUTTON_NEGATIVE opens add-car with the page info of context, so context
                        // must be a BaseActivity.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {//添加车辆
                            ActivityNav.car().startAddCar(context,((BaseActivity)context).getPageInfo());
                        }
                        dialog.dismiss();
                    }
                });
    }

    public static void showNoCarDialog(final Context context) {
        Resources res = context.getResources();
        DialogUtils.showAlertDialogChoose(context, res.getString(R.string.tip),
                res.getString(R.string.dialog_content_no_car),
                context.getResources().getString(R.string.back),
                context.getResources().getString(R.string.add_car),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissal comes before the button check, so the dialog closes on any
                        // button. BUTTON_NEGATIVE then logs three statistics events and opens
                        // add-car with null page info, so this variant needs no BaseActivity.
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            //添加车辆
                            StatisticsUtils.onEvent(context, "friend_add_car");
                            KartorStatsCommonAgent.onEvent(context, "2102");
                            KartorStatsCommonAgent.onEvent(context, "290306");
                            ActivityNav.car().startAddCar(context, null);
                        }
                    }
                });
    }


}
