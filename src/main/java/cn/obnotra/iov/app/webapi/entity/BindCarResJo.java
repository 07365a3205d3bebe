package cn.obnotra.iov.app.webapi.entity;

/**
 * A car bound to a user, as shown next to a topic or comment.
 */
public class BindCarResJo {
    public String cid;
    public String nick;
    public String carbrand;
    public int bind;
    public int verify_state;
}
