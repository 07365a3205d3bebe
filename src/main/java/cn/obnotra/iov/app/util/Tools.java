/*
 * Opens the system dialer with a number filled in and reports through an optional OnCallBack
 * whether the dialer could be started. multiPhoneDail first lets the user pick one number from a
 * dialog, then runs the same dial path. onSuccess only means the dialer screen was launched, not
 * that a call was made.
 */
package cn.obnotra.iov.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import cn.obnotra.iov.app.customized.data.ServiceTelData;

/**
 * 拨打电话：打开系统拨号界面并填好号码。
 */
public class Tools {

    public interface OnCallBack {
        void onSuccess();

        void onFailed();
    }

    public static void dail(Context context, String number) {
        dail(context, number, null);
    }

    /**
     * 打开拨号界面；号码为空或没有拨号应用时回调 onFailed。
     */
    public static void dail(Context context, String number, OnCallBack callBack) {
        // A missing context or a number rejected by MyTextUtils.isBlank fails at once, before any
        // intent is built.
        if (context == null || MyTextUtils.isBlank(number)) {
            if (callBack != null) {
                callBack.onFailed();
            }
            return;
        }
        try {
            // ACTION_DIAL only shows the number in the dialer, so no call permission is needed;
            // the number is trimmed before it is put after "tel:".
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim()));
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if (callBack != null) {
                callBack.onSuccess();
            }
        } catch (Exception e) {
            // Any exception from startActivity, for example when no app handles ACTION_DIAL, is
            // logged and reported as onFailed.
            Log.e("Tools", "dail failed", e);
            if (callBack != null) {
                callBack.onFailed();
            }
        }
    }

    /**
     * 多个号码时先列出号码，选中一个后拨打。
     */
    public static void multiPhoneDail(final Activity activity, final ArrayList<ServiceTelData.Item> items,
                                      final OnCallBack callBack) {
        if (items == null || items.isEmpty()) {
            if (callBack != null) {
                callBack.onFailed();
            }
            return;
        }
        DialogUtils.showMultiPhoneDialog(activity, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // which is used as an index into items, so the dialog has to list the items in the
                // same order.
                dail(activity, items.get(which).tel, callBack);
            }
        });
    }
}
