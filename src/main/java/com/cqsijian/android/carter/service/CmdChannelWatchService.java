/*
 * Keeps the command channel alive on the two-minute alarm loop of RepeatingWatchService. Each
 * alarm tick or keepAlive restarts the channel only when it reports disconnected, a reschedule
 * restarts it unconditionally, and a cancel stops it.
 */
package com.cqsijian.android.carter.service;

import android.content.Context;

import cn.obnotra.iov.app.webapi.tcpchannel.CmdChannelManager;

/**
 * 守护指令通道：每 2 分钟检查一次，断开时重新连接。actionReschedule 重新连接并开始定时检查，
 * keepAlive 立即检查一次，actionCancel 停止定时检查并断开通道。
 */
public class CmdChannelWatchService extends RepeatingWatchService {

    private static final long INTERVAL = 2 * 60 * 1000L;

    /**
     * Records what kind of start command is being handled; only doWork reads it.
     */
    private boolean mRestart;

    public static void actionReschedule(Context context) {
        start(context, CmdChannelWatchService.class, ACTION_RESCHEDULE);
    }

    public static void actionCancel(Context context) {
        start(context, CmdChannelWatchService.class, ACTION_CANCEL);
    }

    public static void keepAlive(Context context) {
        start(context, CmdChannelWatchService.class, ACTION_RUN);
    }

    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
        // Set before calling super, because the base class runs doWork synchronously inside
        // onStartCommand; a null intent counts as a plain check, not a forced restart.
        mRestart = intent != null && ACTION_RESCHEDULE.equals(intent.getAction());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    long getInterval() {
        return INTERVAL;
    }

    @Override
    void doWork() {
        CmdChannelManager channel = CmdChannelManager.getInstance(this);
        if (mRestart || channel.getStatus() == CmdChannelManager.STATUS_DISCONNECTED) {
            channel.restart();
        }
    }

    @Override
    void onCancel() {
        CmdChannelManager.getInstance(this).stop();
    }
}
