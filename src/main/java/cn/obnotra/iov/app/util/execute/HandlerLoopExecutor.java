/*
 * Runs a LoopRunnable repeatedly on the main thread. start posts one run right away. After that, a
 * new run happens only when the task calls next, which posts it after the interval. All scheduling
 * goes through one Handler and one shared task object, so removing that task's callbacks drops any
 * pending run.
 */
package cn.obnotra.iov.app.util.execute;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程上用 Handler 安排的循环执行器。停止后调用 next 不再安排。
 */
public class HandlerLoopExecutor implements LoopExecutor {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LoopRunnable mRunnable;
    private final long mInterval;
    private boolean mRunning;

    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            // Skips a run that was already queued when stop cleared the flag.
            if (mRunning) {
                mRunnable.run(HandlerLoopExecutor.this);
            }
        }
    };

    /**
     * @param interval 两次执行之间的间隔（毫秒）
     */
    public HandlerLoopExecutor(LoopRunnable runnable, long interval) {
        mRunnable = runnable;
        mInterval = interval;
    }

    @Override
    public void start() {
        mHandler.removeCallbacks(mTask);
        mRunning = true;
        mHandler.post(mTask);
    }

    @Override
    public void next() {
        if (!mRunning) {
            return;
        }
        mHandler.removeCallbacks(mTask);
        mHandler.postDelayed(mTask, mInterval);
    }

    @Override
    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTask);
        mRunnable.cancel(this);
    }
}
