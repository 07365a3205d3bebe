package cn.obnotra.iov.app.discovery.handpicked;

/**
 * A row of a discovery list; viewType says how it is drawn (a plain BaseEntity is a header row).
 */
public class BaseEntity {
    public int viewType;
}
