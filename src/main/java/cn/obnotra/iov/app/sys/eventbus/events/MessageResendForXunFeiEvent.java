/*
 * Carries the recognised text together with the id of the message to resend. Both are fixed at
 * construction and read through getters.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 重新发送语音（讯飞）识别出的文字消息
 */
public class MessageResendForXunFeiEvent {

    private String msg;
    private String msgId;

    public MessageResendForXunFeiEvent(String msg, String msgId) {
        this.msg = msg;
        this.msgId = msgId;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgId() {
        return msgId;
    }
}
