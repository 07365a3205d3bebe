package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the intro page of a self-made activity.
 */
public class CustomActivityIntroData implements Serializable {

    public String id;
}
