package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the result of a PK between two cars.
 */
public class CarPkResultData implements Serializable {

    public String pkbatch;
    public String pkid;
    public String winner;
    public String url;
    public PkCar champion;
    public PkCar defier;

    /** A car of the PK. */
    public static class PkCar implements Serializable {
        public String cid;
    }
}
