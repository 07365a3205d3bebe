package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link that pays with the Alipay app: the URL-encoded order.
 */
public class AliAppPayData implements Serializable {

    public String pay_data;
}
