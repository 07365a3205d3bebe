package cn.obnotra.iov.app.applicationopen.model;

import java.util.List;

/**
 * Told when a picture of an app detail is tapped, with all the pictures and the tapped index.
 */
public interface PhotoCallBack {
    void onPhotoItemClick(List<String> pics, int position);
}
