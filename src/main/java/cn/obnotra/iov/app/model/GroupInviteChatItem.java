package cn.obnotra.iov.app.model;

/**
 * A recent chat offered when inviting to a group; contactStatus "0" while the contact is not yet
 * a member or invited.
 */
public class GroupInviteChatItem extends GroupChatItem {
    public String contactStatus = "0";
}
