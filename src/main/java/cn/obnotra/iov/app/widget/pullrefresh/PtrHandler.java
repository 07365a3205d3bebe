package cn.obnotra.iov.app.widget.pullrefresh;

import android.view.View;

/**
 * MyPtrLayout 的下拉刷新回调
 */
public interface PtrHandler {
    /**
     * 能否开始下拉
     */
    boolean checkCanDoRefresh(MyPtrLayout frame, View content, View header);

    /**
     * 回到初始状态
     */
    void onRefreshReSet(MyPtrLayout frame);

    /**
     * 下拉中
     */
    void onRefreshOnMove(MyPtrLayout frame);

    /**
     * 开始刷新
     */
    void onRefreshRequest(MyPtrLayout frame);

    /**
     * 刷新完成
     */
    void onRefreshComplete(MyPtrLayout frame);
}
