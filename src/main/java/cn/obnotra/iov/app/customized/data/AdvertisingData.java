package cn.obnotra.iov.app.customized.data;

import java.io.Serializable;

/**
 * The launch advertisement the server configures: the page shown (url, stored locally before it
 * is shown), how long it is shown in seconds (dur), and the advertiser's link (ad_url).
 */
public class AdvertisingData implements Serializable {
    public String url;
    public int dur;
    public String ad_url;
}
