package cn.obnotra.iov.app.home.card.data.base;

import cn.obnotra.iov.app.data.content.GroupChat;

/**
 * A card for one group chat. {@link #update()} reads the chat's current state from the cards data
 * before the getters are used.
 */
public abstract class GroupChatCard extends Card {

    public abstract void update();

    public abstract String getGroupId();

    public abstract GroupChat getGroupChat();

    public abstract String getName();

    public abstract String getAvatarPath();

    public abstract String getTimeString();

    public abstract CharSequence getContent();

    /**
     * Whether new messages of the chat are reminded.
     */
    public abstract boolean isMessageRemindOn();
}
