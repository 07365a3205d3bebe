/*
 * Polls the server every ten minutes for prompt-tag messages while an account is logged in. doWork
 * only starts the asynchronous queryPointMessage request. Its success callback turns the tag list
 * into a set and hands it to the popup message controller; empty or missing results leave the
 * controller untouched.
 */
package com.cqsijian.android.carter.service;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.webapi.PopupWebService;
import cn.obnotra.iov.app.webapi.task.QueryPointMessageTask;

/**
 * 定时（每 10 分钟）向服务器查询新的提示（红点）消息，把有新消息的标记交给 PopupMessageController。
 * actionReschedule 开始定时查询并立即查一次，keepAlive 立即查一次，actionCancel 停止定时查询。
 */
public class PullNewPopupMsgService extends RepeatingWatchService {

    private static final long INTERVAL = 10 * 60 * 1000L;

    public static void actionReschedule(Context context) {
        start(context, PullNewPopupMsgService.class, ACTION_RESCHEDULE);
    }

    public static void actionCancel(Context context) {
        start(context, PullNewPopupMsgService.class, ACTION_CANCEL);
    }

    public static void keepAlive(Context context) {
        start(context, PullNewPopupMsgService.class, ACTION_RUN);
    }

    @Override
    long getInterval() {
        return INTERVAL;
    }

    @Override
    void doWork() {
        // With nobody logged in the tick is skipped but the alarm stays armed, so polling resumes
        // by itself after a login.
        if (!AppHelper.getInstance().existLoggedInAccount()) {
            return;
        }
        PopupWebService.getInstance().queryPointMessage(false,
                new AppServerTaskCallback<QueryPointMessageTask.QueryParams, Void, QueryPointMessageTask.ResJO>() {
                    @Override
                    public void onSuccess(QueryPointMessageTask.QueryParams queryParams, Void body,
                                          QueryPointMessageTask.ResJO resJO) {
                        if (resJO == null || resJO.result == null || resJO.result.isEmpty()) {
                            return;
                        }
                        // The set drops repeats: a result of [a, b, a] reaches the controller as
                        // {a, b}.
                        Set<String> tags = new HashSet<>(resJO.result);
                        AppHelper.getInstance().getPopupMessageController().receivePopupMessages(tags);
                    }
                });
    }
}
