package cn.obnotra.iov.app.webapi.bean;

/**
 * One picture cell of an album screen: type 1 a picture, 2 the add button.
 */
public class UserImagesInfo {
    public String id;
    public String album_url;
    public boolean is_head;
    public int type;
    public boolean isGroup;

    public UserImagesInfo() {
    }

    public UserImagesInfo(boolean isGroup) {
        this.isGroup = isGroup;
    }
}
