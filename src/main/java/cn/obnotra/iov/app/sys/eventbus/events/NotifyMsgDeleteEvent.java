/*
 * Names the deleted notification type as a string fixed at construction.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 某类型的通知消息被删除
 */
public class NotifyMsgDeleteEvent {

    private String type;

    public NotifyMsgDeleteEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
