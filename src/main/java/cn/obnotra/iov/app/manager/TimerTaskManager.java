/*
 * Runs repeated tasks on one shared daemon Timer. getTimer creates the Timer on first use, and
 * schedule adds a task. When the Timer refuses a task, schedule uses resetTimerIfDead to tell a
 * cancelled Timer from a task that cannot be scheduled, and on a dead Timer retries once on a new
 * one. clearTimer cancels one task and purges the queue.
 */
package cn.obnotra.iov.app.manager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 全应用共用一个后台 Timer 的定时任务：schedule 安排，clearTimer 取消。任务在 Timer 线程上运行。
 */
public class TimerTaskManager {

    private static final TimerTaskManager sInstance = new TimerTaskManager();

    private Timer mTimer;

    private TimerTaskManager() {
    }

    public static TimerTaskManager getInstance() {
        return sInstance;
    }

    private synchronized Timer getTimer() {
        if (mTimer == null) {
            // A daemon thread, so the Timer does not keep the process alive.
            mTimer = new Timer("TimerTaskManager", true);
        }
        return mTimer;
    }

    /**
     * delay 毫秒后第一次执行，之后每 period 毫秒执行一次。已经安排过或取消过的任务不能再安排。
     */
    public void schedule(TimerTask task, long delay, long period) {
        if (task == null) {
            return;
        }
        try {
            getTimer().schedule(task, delay, period);
        } catch (IllegalStateException e) {
            if (resetTimerIfDead()) {
                try {
                    getTimer().schedule(task, delay, period);
                    return;
                } catch (IllegalStateException retryError) {
                    cn.obnotra.iov.app.util.Log.w("TimerTaskManager", "task already scheduled or cancelled");
                    return;
                }
            }
            cn.obnotra.iov.app.util.Log.w("TimerTaskManager", "task already scheduled or cancelled");
        }
    }

    private synchronized boolean resetTimerIfDead() {
        if (mTimer == null) {
            return true;
        }
        // An empty task that only tests whether the Timer still accepts tasks.
        TimerTask probe = new TimerTask() {
            @Override
            public void run() {
            }
        };
        try {
            mTimer.schedule(probe, 0);
            probe.cancel();
            return false;
        } catch (IllegalStateException e) {
            // Dropping the dead Timer lets getTimer create a new one for the retry.
            mTimer = null;
            return true;
        }
    }

    public synchronized void clearTimer(TimerTask task) {
        if (task != null) {
            task.cancel();
        }
        if (mTimer != null) {
            // purge removes cancelled tasks from the queue; the Timer itself stays.
            mTimer.purge();
        }
    }
}
