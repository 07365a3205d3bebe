package cn.obnotra.iov.app.notification;

import java.io.Serializable;

/**
 * The user's notification settings (stored as JSON per user): the switch bits in defaults
 * (Notification.DEFAULT_SOUND 1, DEFAULT_VIBRATE 2, do-not-disturb 4) and the do-not-disturb
 * period from time1 to time2, in minutes of the day.
 */
public class KartorNotification implements Serializable {
    public int defaults;
    public int time1;
    public int time2;

    /** True when every bit of flag is set. */
    public boolean parserSwitch(int flag) {
        return (defaults & flag) == flag;
    }
}
