package cn.obnotra.iov.app.data.content;

/**
 * A stored row that can be the other member of a group chat (user, car, 4S shop, public account).
 */
public interface GroupMemberContent {
    String getMemberId();
}
