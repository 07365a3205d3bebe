package cn.obnotra.iov.app.notify.servemsg;

/**
 * A tap (act type 2) or long press (3) on a service notification row.
 */
public class ServerNotifyEvent {
    public static final int TYPE_CLICK = 2;
    public static final int TYPE_LONG_CLICK = 3;

    public final int position;
    public final int actType;

    public ServerNotifyEvent(int position, int actType) {
        this.position = position;
        this.actType = actType;
    }
}
