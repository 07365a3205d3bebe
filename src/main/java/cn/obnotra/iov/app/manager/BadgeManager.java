/*
 * Sets the unread count on the launcher icon. setBadgeCount clamps the count and stores it on the
 * notification if one is given. It then finds the app's launch activity and sends the count twice,
 * through a broadcast and through a content provider call. Each is in its own try, so a failure in
 * one does not stop the other.
 */
package cn.obnotra.iov.app.manager;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.obnotra.iov.app.util.Log;

/**
 * 桌面图标上的未读数角标。各桌面的做法不同：发通用的角标广播，华为桌面再写入它的角标接口；
 * 给了通知时（小米桌面按通知显示角标）把数字记在通知的 number 上。不支持角标的桌面上没有效果。
 */
public class BadgeManager {

    private static final String TAG = "BadgeManager";

    public static void setBadgeCount(Context context, Notification notification, int count) {
        if (context == null) {
            return;
        }
        // Negative counts become 0; for example -3 shows as 0.
        int badge = Math.max(0, count);
        if (notification != null) {
            // Set before the launcher lookup, so the notification carries the count even when no
            // launch activity is found.
            notification.number = badge;
        }
        ComponentName launcher = getLauncherComponent(context);
        // Without a launch activity there is no component to name, so no broadcast or call is
        // made.
        if (launcher == null) {
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", badge);
            intent.putExtra("badge_count_package_name", launcher.getPackageName());
            intent.putExtra("badge_count_class_name", launcher.getClassName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Log.w(TAG, "badge broadcast failed: " + e);
        }
        try {
            Bundle extra = new Bundle();
            extra.putString("package", launcher.getPackageName());
            extra.putString("class", launcher.getClassName());
            extra.putInt("badgenumber", badge);
            // This throws where the provider does not exist; the exception is caught and ignored.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
        } catch (Exception e) {
            // 不是华为桌面
        }
    }

    private static ComponentName getLauncherComponent(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // null when the package has no launch activity.
        return launchIntent == null ? null : launchIntent.getComponent();
    }
}
