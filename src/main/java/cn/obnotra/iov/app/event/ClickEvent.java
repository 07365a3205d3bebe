package cn.obnotra.iov.app.event;

import android.content.Context;

import cn.obnotra.iov.app.data.content.Message;

/**
 * One action of the chat message long-click menu: its title (a string resource) and what it does
 * with the message.
 */
public abstract class ClickEvent {

    /** String resource of the menu entry. */
    public abstract int getTitle();

    public abstract void click(Context context, Message msg);
}
