package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the page of a user.
 */
public class UserDetailData implements Serializable {

    public String id;
}
