package cn.obnotra.iov.app.util.execute;

/**
 * 循环执行器：start 立即执行一次，之后每次 next 在间隔后再执行一次，stop 停止并取消进行中的一次。
 */
public interface LoopExecutor {
    void start();

    void next();

    void stop();
}
