package cn.obnotra.iov.app.webapi.bean;

/**
 * One album picture of a user.
 */
public class UserImage {
    public String id;
    public String album_url;
}
