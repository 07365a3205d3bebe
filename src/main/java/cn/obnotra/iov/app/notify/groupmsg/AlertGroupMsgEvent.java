package cn.obnotra.iov.app.notify.groupmsg;

/**
 * A tap on a group notification row: agree, refuse, open the detail, or a long press.
 */
public class AlertGroupMsgEvent {
    public static final int TYPE_AGREE = 0;
    public static final int TYPE_REFUSE = 1;
    public static final int TYPE_DETAIL = 2;
    public static final int TYPE_LONG_CLICK = 3;

    public final int position;
    public final int actType;

    public AlertGroupMsgEvent(int position, int actType) {
        this.position = position;
        this.actType = actType;
    }
}
