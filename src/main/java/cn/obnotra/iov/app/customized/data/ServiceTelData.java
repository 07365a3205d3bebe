/*
 * Holds only the nested Item, a name and a telephone number; the customized config keeps a list of
 * these Items.
 */
package cn.obnotra.iov.app.customized.data;

import java.io.Serializable;

/**
 * The customized service telephone numbers.
 */
public class ServiceTelData implements Serializable {
    public static class Item implements Serializable {
        public String name;
        public String tel;
    }
}
