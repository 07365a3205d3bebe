/*
 * Carries the contact sync outcome as an int status code, fixed at construction.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 通讯录同步结果
 */
public class SyncContactEvent {

    private int status;

    public SyncContactEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
