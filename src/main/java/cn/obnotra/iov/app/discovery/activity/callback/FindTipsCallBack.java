/*
 * Handles the reply of FindTipTask. On success it stores the new topic count (subnum) and activity
 * count (actnum) for the user. Then, unless the stored show-tip status is SHOW_TIP_STATUS_PUBLISH,
 * it broadcasts them as main, topic, activity and city tip events. Failure and error replies do
 * nothing, leaving the stored counts unchanged.
 */
package cn.obnotra.iov.app.discovery.activity.callback;

import android.content.Context;

import cn.obnotra.iov.app.KartorApplication;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.ActivityFindTipEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CityFindTipEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MainFindTipEvent;
import cn.obnotra.iov.app.sys.eventbus.events.TopicFindTipEvent;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.FindTipTask;

public class FindTipsCallBack extends
        MyAppServerGetTaskCallback<FindTipTask.QueryParams, FindTipTask.ResJO>
{

    private Context mContext;
    private String userId;
    /**
     * Values of the status kept in SharedPreferences; only PUBLISH is tested here, where it
     * suppresses the events.
     */
    public static final int SHOW_TIP_STATUS_STOP = 0;
    public static final int SHOW_TIP_STATUS_CITY = 1;
    public static final int SHOW_TIP_STATUS_PUBLISH = 2;

    public FindTipsCallBack()
    {
        super();
        // Context and user id are captured once, so counts are saved under the user who was
        // current when this callback was built.
        mContext = KartorApplication.getInstance();
        userId = AppHelper.getInstance().getUserId();
    }

    @Override
    public void onSuccess(FindTipTask.QueryParams requestParams, Void urlQueryParams,
                          FindTipTask.ResJO response)
    {
        // A null result means nothing is saved or posted.
        if (response.result != null)
        {
            SharedPreferencesUtils.saveTopicNewMsgNumber(mContext,
                    userId, response.result.subnum);
            SharedPreferencesUtils.saveActivityNewMsgNumber(mContext,
                    userId, response.result.actnum);
            // The counts are already saved at this point, so they are stored even when the status
            // is PUBLISH.
            int status = SharedPreferencesUtils.getIsShowFindTipStatus(mContext, userId);
            if (status != SHOW_TIP_STATUS_PUBLISH)
            {
                EventBusManager.global().post(
                        new MainFindTipEvent(response.result.subnum, response.result.actnum));
                EventBusManager.global()
                        .post(new TopicFindTipEvent(response.result.subnum));
                EventBusManager.global()
                        .post(new ActivityFindTipEvent(response.result.actnum));

                // The city event carries only the topic count and, unlike the other three, is
                // posted sticky.
                EventBusManager.global()
                        .postSticky(new CityFindTipEvent(response.result.subnum));
            }
        }
    }

    @Override
    public void onFailure(FindTipTask.QueryParams requestParams, Void urlQueryParams,
                          FindTipTask.ResJO response)
    {

    }

    @Override
    public void onError(Throwable ex)
    {
    }
}
