package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to one abnormal item of a car check.
 */
public class CarDetectSubpageData implements Serializable {

    public String cid;
    public String category;
    public Item item;

    /** The abnormal item of the check. */
    public static class Item implements Serializable {
        public String des;
        public String type;
        public String data;
        public String url;
    }
}
