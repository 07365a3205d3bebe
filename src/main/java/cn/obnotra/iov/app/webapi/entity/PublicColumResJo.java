package cn.obnotra.iov.app.webapi.entity;

/**
 * The public account that published a topic or comment.
 */
public class PublicColumResJo {
    public String id;
    public String name;
    public String pic;
}
