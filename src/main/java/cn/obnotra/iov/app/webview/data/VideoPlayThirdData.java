package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link that plays a video in its own app (appuri) or in a browser (uri).
 */
public class VideoPlayThirdData implements Serializable {

    public String appuri;
    public String uri;
}
