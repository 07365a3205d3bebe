package cn.obnotra.iov.app.user;

/**
 * An interest label of a user.
 */
public class Label {
    public String name;
}
