package cn.obnotra.iov.app.webapi.bean;

/**
 * One album picture to save; is_head marks the avatar.
 */
public class UserImageRequest {
    public String id;
    public String album_url;
    public boolean is_head;
}
