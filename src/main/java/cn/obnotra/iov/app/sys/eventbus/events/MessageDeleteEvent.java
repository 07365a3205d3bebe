/*
 * Carries only the group id whose messages were removed, not the ids of the individual messages.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 某个分组的消息被删除
 */
public class MessageDeleteEvent {

    private String groupId;

    public MessageDeleteEvent(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
