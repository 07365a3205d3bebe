/*
 * Carries the new connection status as an int code, set once at construction.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 命令通道连接状态变化
 */
public class CmdChannelStatusChangeEvent {

    private int status;

    public CmdChannelStatusChangeEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
