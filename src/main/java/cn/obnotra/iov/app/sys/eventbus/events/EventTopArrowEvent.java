/*
 * Carries the list position whose arrow was tapped, fixed at construction and read through
 * getPosition().
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 收藏活动列表中点击某一位置的箭头
 */
public class EventTopArrowEvent {

    private int position;

    public EventTopArrowEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
