package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 停止语音消息播放
 */
public class VoicePlayStop {
}
