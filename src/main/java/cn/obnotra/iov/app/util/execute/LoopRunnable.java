/*
 * One step of a loop that reschedules itself through the executor once it has finished its work.
 */
package cn.obnotra.iov.app.util.execute;

/**
 * 循环执行的一次任务。任务做完（例如请求返回）后调用 executor.next() 安排下一次。
 */
public interface LoopRunnable {
    void run(LoopExecutor executor);

    /** 循环停止时调用，用来取消还没完成的这一次 */
    void cancel(LoopExecutor executor);
}
