/*
 * Carries the current count of selected tracks, fixed at construction and read through getSize().
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 已选中的轨迹条数
 */
public class SelectPositionSizeEvent {

    private int size;

    public SelectPositionSizeEvent(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
