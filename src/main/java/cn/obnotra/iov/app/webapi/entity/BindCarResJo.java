package cn.obnotra.iov.app.webapi.entity;

import java.io.Serializable;

/**
 * A car bound to a user, as shown next to a topic or comment.
 */
public class BindCarResJo implements Serializable {
    public String cid;
    public String nick;
    public String carbrand;
    public int bind;
    public int verify_state;
}
