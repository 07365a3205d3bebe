/*
 * On each alarm tick or keepAlive, makes sure the messenger channel is kept and asks the message
 * controller to pull messages not yet received for the current user. It keeps no state of its own,
 * so a reschedule differs from a run only in re-arming the alarm.
 */
package com.cqsijian.android.carter.service;

import android.content.Context;

import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.MessengerChannelFacade;

/**
 * 保证能收到新的聊天消息：本服务每 2 分钟从服务器取一次还没收到的新消息（聊天和通知消息），
 * 消息通道（MessengerChannel）没有连上时重新连接。actionReschedule 开始定时检查，keepAlive 立即检查一次，actionCancel 停止定时检查。
 */
public class PullNewChatMsgService extends RepeatingWatchService {

    private static final long INTERVAL = 2 * 60 * 1000L;

    public static void actionReschedule(Context context) {
        start(context, PullNewChatMsgService.class, ACTION_RESCHEDULE);
    }

    public static void actionCancel(Context context) {
        start(context, PullNewChatMsgService.class, ACTION_CANCEL);
    }

    public static void keepAlive(Context context) {
        start(context, PullNewChatMsgService.class, ACTION_RUN);
    }

    @Override
    long getInterval() {
        return INTERVAL;
    }

    @Override
    void doWork() {
        // The channel is kept first, then messages are pulled; both run on the main thread inside
        // the base onStartCommand.
        MessengerChannelFacade.keepService(this);
        AppHelper appHelper = AppHelper.getInstance();
        appHelper.getMessageController().pullNewMessages(appHelper.getUserId());
    }
}
