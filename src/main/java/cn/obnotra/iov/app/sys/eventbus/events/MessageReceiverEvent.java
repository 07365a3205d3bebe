/*
 * Marks the map as received messages. All behaviour, including getGroupIds, comes from the base
 * class.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

import java.util.Map;

/**
 * 消息id到分组id的对应，getGroupIds 为涉及的分组
 */
public class MessageReceiverEvent extends MessageGroupsEvent {

    public MessageReceiverEvent(Map<String, String> msgIdToGroupId) {
        super(msgIdToGroupId);
    }
}
