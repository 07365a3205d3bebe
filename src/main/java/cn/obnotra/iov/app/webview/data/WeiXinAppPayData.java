package cn.obnotra.iov.app.webview.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Data of a link that pays with the WeChat app: the order as WeChat pay asks for it.
 */
public class WeiXinAppPayData implements Serializable {

    public PayData pay_data;

    public static class PayData implements Serializable {
        public String appid;
        public String partnerid;
        public String prepayid;
        @SerializedName("package")
        public String packageValue;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
