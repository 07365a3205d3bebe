/*
 * Carries only the message id of the sent, voice-recognised message, fixed at construction.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 语音（讯飞）识别后发送消息的消息id
 */
public class MessageIdForXunFeiEvent {

    private String msgId;

    public MessageIdForXunFeiEvent(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }
}
