/*
 * Base of the events that map message ids to group ids. Subclasses pass the map through unchanged.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 消息id到分组id的对应，getGroupIds 为涉及的分组（收到的消息见 MessageReceiverEvent，发出的见 MessageSendEvent；
 * 没有订阅者订阅本类）
 */
public abstract class MessageGroupsEvent {

    private Map<String, String> msgIdToGroupId;

    protected MessageGroupsEvent(Map<String, String> msgIdToGroupId) {
        this.msgIdToGroupId = msgIdToGroupId;
    }

    public Map<String, String> getMsgIdToGroupId() {
        return msgIdToGroupId;
    }

    /**
     * Builds a fresh set on each call, so duplicate groups collapse: {m1→g1, m2→g1} gives {g1}. A
     * null map returns null, not an empty set.
     */
    public Set<String> getGroupIds() {
        if (msgIdToGroupId == null) {
            return null;
        }
        return new HashSet<>(msgIdToGroupId.values());
    }
}
