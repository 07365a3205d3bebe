/*
 * A main-thread Handler drives a Runnable that posts itself again. Start posts it once, each run
 * sends one request and reposts itself 30 s later, and stop clears the flag and removes the
 * pending post. mStarted is checked both before each run and when a reply arrives, so replies to
 * requests still in flight after stop are dropped. Requests that have already been sent are not
 * cancelled.
 */
package cn.obnotra.iov.app.publics.helper;

import android.os.Handler;
import android.os.Looper;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.webapi.task.GetPublicHelperMessageInfoListTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

import java.util.ArrayList;

/**
 * While started, asks the server for the public helper's message summary right away and then
 * every {@link #REFRESH_INTERVAL_MS}; each successful reply is handed to the callback.
 */
public class PublicHelperListRefreshController {

    /**
     * 30 × 1000 = 30000 ms between one run and the next. The request is sent without waiting, so
     * its duration does not shift the timing.
     */
    public static final long REFRESH_INTERVAL_MS = 30 * 1000L;

    public interface Callback {
        void onSuccess(ArrayList<GetPublicHelperMessageInfoListTask.ResJO.ResultItem> resultItemList);
    }

    private final Callback mCallback;
    /**
     * Bound to the main looper, so runs and replies handled here touch mStarted on the main
     * thread, whatever thread built the controller.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;

    private final Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            // A run that still happens after stop does nothing and does not repost, which ends the
            // loop.
            if (!mStarted) {
                return;
            }
            request();
            // Reposting after each run is what keeps the loop going while started.
            mHandler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };

    public PublicHelperListRefreshController(Callback callback) {
        mCallback = callback;
    }

    public void startGetPublicHelperMessageInfo() {
        // Without this guard a second start would post the same Runnable again, and every interval
        // would then send two requests.
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mRefreshRunnable);
    }

    public void stopGetPublicHelperMessageInfo() {
        mStarted = false;
        // removeCallbacks drops every pending post of this Runnable, so no further request goes
        // out.
        mHandler.removeCallbacks(mRefreshRunnable);
    }

    private void request() {
        AppHelper appHelper = AppHelper.getInstance();
        GetPublicHelperMessageInfoListTask.QueryParams params = new GetPublicHelperMessageInfoListTask.QueryParams();
        // The user id and session are read anew for each request, so they follow account changes
        // between runs.
        params.userId = appHelper.getUserId();
        params.sessionId = appHelper.getAccountData().getSessionId();
        GetPublicHelperMessageInfoListTask task = new GetPublicHelperMessageInfoListTask(params,
                new AppServerTaskCallback<GetPublicHelperMessageInfoListTask.QueryParams, Void, GetPublicHelperMessageInfoListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetPublicHelperMessageInfoListTask.QueryParams queryParams, Void body,
                                          GetPublicHelperMessageInfoListTask.ResJO resJO) {
                        // Replies that arrive after stop are ignored, and a null reply hands null
                        // to the callback. Failures are not handled here, so the next run simply
                        // tries again.
                        if (mStarted && mCallback != null) {
                            mCallback.onSuccess(resJO == null ? null : resJO.result);
                        }
                    }
                });
        // No handle to the task is kept, so stop cannot cancel a request that has already been
        // sent.
        VolleyRequestManager.getInstance().execute(false, task, null);
    }
}
