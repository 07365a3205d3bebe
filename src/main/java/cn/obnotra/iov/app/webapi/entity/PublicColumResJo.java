package cn.obnotra.iov.app.webapi.entity;

import java.io.Serializable;

/**
 * The public account that published a topic or comment.
 */
public class PublicColumResJo implements Serializable {
    public String id;
    public String name;
    public String pic;
}
