/*
 * Applies the current user's notification preferences either to a Notification's defaults or to a
 * direct ringtone and vibration. Nothing is cached: each switch check reloads the user's
 * KartorNotification through SharedPreferencesUtils. Quiet hours apply only when their switch is
 * on and the current hour falls inside the stored window. Every instance method reads the static
 * context set by getInstance, so getInstance must be called first.
 */
package cn.obnotra.iov.app.util;

import android.app.Notification;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import cn.obnotra.iov.app.notification.KartorNotification;
import cn.obnotra.iov.app.sys.AppHelper;

public class KartorNotificationManager {
    private KartorNotificationManager() {
    }

    private static Context mContext;
    private static volatile KartorNotificationManager instance;

    /**
     * Every call replaces the shared context, even when the instance already exists, so later
     * calls on any reference use the latest caller's context.
     */
    public static synchronized KartorNotificationManager getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            instance = new KartorNotificationManager();
        }
        return instance;
    }

    private boolean hasNoDisturbSwitch() {
        return obtainNotification().parserSwitch(4);
    }

    private boolean hasSoundSwitch() {
        return obtainNotification().parserSwitch(1);
    }

    private boolean hasVibrateSwitch() {
        return obtainNotification().parserSwitch(2);
    }


    /**
     * Divides the stored time1 and time2 by 60, dropping leftover minutes, and compares the
     * results with the current hour. When start exceeds end, the window wraps past midnight: 1320
     * and 420 give 22 and 7, so hours 23 and 3 are inside and hour 10 is outside. Equal start and
     * end hours count as the whole day.
     */
    private boolean hasDisturbTime() {
        int thisHour = TimeUtils.getDateHH(System.currentTimeMillis());

        KartorNotification ton = SharedPreferencesUtils.getNotificationSetting(mContext, AppHelper.getInstance().getUserId());
        int fromH = ton.time1 / 60;
        int toH = ton.time2 / 60;

        if (fromH > toH) {
            if (thisHour >= fromH || thisHour < toH) {
                return true;
            } else {
                return false;
            }
        } else if (fromH < toH) {
            if (thisHour >= fromH && thisHour < toH) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    private KartorNotification obtainNotification() {
        String userId = AppHelper.getInstance().getUserId();
        return SharedPreferencesUtils.getNotificationSetting(mContext, userId);
    }

    /**
     * 统一通知偏好设置
     */
    private void handlerInAppNotification(Notification notification) {
        if (hasSoundSwitch()) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        if (hasVibrateSwitch()) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }

        // This must run after the two OR steps: inside active quiet hours it resets defaults to 0,
        // overriding sound and vibration.
        if (hasNoDisturbSwitch() && hasDisturbTime()) {
            notification.defaults = 0;
        }
    }

    /**
     * 推送通知不在乎免打扰设置
     */
    public void handlerOutAppNotification(Notification notification, boolean isCurrentForegroundScreen) {
        //出APP，一律设置为方式推送
        notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

        //如果用户正停留在该页面，则无声
        if (isCurrentForegroundScreen) {
            notification.defaults = 0;
        }
    }


    public void sendNotification() {
        // Active quiet hours suppress both the sound and the vibration; otherwise each one plays
        // only if its own switch is on.
        boolean dis = hasNoDisturbSwitch() && hasDisturbTime();

        if (dis) {
            return;
        }

        if (hasSoundSwitch()) {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(mContext, notification);
            r.play();
        }

        if (hasVibrateSwitch()) {
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            // The vibration lasts 200 ms.
            vibrator.vibrate(200L);
        }
    }

}
