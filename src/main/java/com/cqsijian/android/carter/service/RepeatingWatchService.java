/*
 * Base for short-lived services that repeat one job on a fixed interval. start sends the subclass
 * one of three actions. onStartCommand either cancels the alarm and calls onCancel, or arms a
 * repeating alarm whose PendingIntent restarts the same subclass with ACTION_RUN and then calls
 * doWork. Each command ends with stopSelf(startId) and START_NOT_STICKY, so nothing keeps the
 * service running between ticks.
 */
package com.cqsijian.android.carter.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * 定时在后台做一件事的服务的共同部分：用 AlarmManager 按间隔启动自己，每次启动执行 doWork。
 * ACTION_RESCHEDULE 重新安排定时并立即执行一次，ACTION_RUN 只执行一次，ACTION_CANCEL 取消定时并调用 onCancel。
 */
abstract class RepeatingWatchService extends Service {

    static final String ACTION_RUN = "com.cqsijian.android.carter.service.action.RUN";
    static final String ACTION_RESCHEDULE = "com.cqsijian.android.carter.service.action.RESCHEDULE";
    static final String ACTION_CANCEL = "com.cqsijian.android.carter.service.action.CANCEL";

    /** 定时间隔（毫秒） */
    abstract long getInterval();

    /** 每次定时到点（或被要求立即执行）时做的事，在主线程调用，耗时的事须自己放到后台 */
    abstract void doWork();

    /** 定时被取消时调用 */
    void onCancel() {
    }

    static void start(Context context, Class<? extends RepeatingWatchService> serviceClass, String action) {
        Intent intent = new Intent(context, serviceClass);
        intent.setAction(action);
        try {
            // startService throws IllegalStateException where background service starts are not
            // allowed; the request is only logged, so the schedule stays as it was.
            context.startService(intent);
        } catch (IllegalStateException e) {
            // 应用在后台时系统不允许启动服务，等下次回到前台再安排
            cn.obnotra.iov.app.util.Log.w("RepeatingWatchService", "cannot start " + serviceClass.getSimpleName());
        }
    }

    private PendingIntent getAlarmIntent() {
        // The same class, action and request code 0 give an equal PendingIntent each time. That
        // lets cancelSchedule remove the alarm that schedule set, and lets a second schedule
        // replace that alarm instead of adding one.
        Intent intent = new Intent(this, getClass());
        intent.setAction(ACTION_RUN);
        return PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void schedule() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Elapsed-realtime wakeup alarms keep counting through sleep and wake the device; with
            // a 2-minute interval the first tick comes about 120,000 ms from now, at an inexact
            // time.
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + getInterval(), getInterval(), getAlarmIntent());
        }
    }

    private void cancelSchedule() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(getAlarmIntent());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? ACTION_RUN : intent.getAction();
        if (ACTION_CANCEL.equals(action)) {
            cancelSchedule();
            onCancel();
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (ACTION_RESCHEDULE.equals(action)) {
            schedule();
        }
        // RESCHEDULE also reaches this line, so it runs the job at once instead of waiting one
        // interval.
        doWork();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
