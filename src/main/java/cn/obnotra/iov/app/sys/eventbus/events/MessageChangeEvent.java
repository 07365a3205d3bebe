/*
 * Carries the changed Message object itself. It is stored by reference at construction and
 * returned as is by getMessage().
 */
package cn.obnotra.iov.app.sys.eventbus.events;

import cn.obnotra.iov.app.data.content.Message;

/**
 * 一条消息的内容或状态发生变化
 */
public class MessageChangeEvent {

    private Message message;

    public MessageChangeEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
