package cn.obnotra.iov.app.car.events;

/**
 * A medal of the medal wall: its type id, picture, description, how it is won and how often the
 * car won it.
 */
public class Medal {
    public int mtype;
    public String path;
    public String detail;
    public String comment;
    public int num;
}
