/*
 * Carries one notification type string, set once when the event is created.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 某类型的通知消息被修改
 */
public class NotifyMsgChangeEvent {

    private String type;

    public NotifyMsgChangeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
