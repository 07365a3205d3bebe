package cn.obnotra.iov.app.model;

import cn.obnotra.iov.app.util.ListSortUtils;

import java.util.Comparator;

/**
 * A recent chat as the share and invite screens list it: the chat's group id and type, the name
 * and avatar shown, the other member's id and the time of the last update.
 */
public class GroupChatItem {
    public String groupId;
    public String groupType;
    public String name;
    public String avatarPath;
    public String memberId;
    public long lastUpdateTime;

    /** Newest chats first. */
    public static class LastUpdateTimeDescComparator implements Comparator<GroupChatItem> {
        @Override
        public int compare(GroupChatItem lhs, GroupChatItem rhs) {
            return Long.compare(rhs.lastUpdateTime, lhs.lastUpdateTime);
        }
    }

    /** Chats with persons ("1") first, then group chats ("6"), then the others. */
    public static class GroupTypeSegmentor implements ListSortUtils.Segmentor<GroupChatItem, String> {
        @Override
        public String[] getSegmentKeyValues() {
            return new String[]{"1", "6"};
        }

        @Override
        public String getSegmentKeyValue(GroupChatItem element) {
            return element.groupType;
        }
    }
}
