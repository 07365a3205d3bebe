/*
 * Carries the id of the first message to play. EventBus delivers by class, so subscribers tell
 * start and restart apart by type.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 语音消息播放：从 messageId 指定的消息开始
 */
public class VoicePlayStart {

    private String messageId;

    public VoicePlayStart(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
