package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the location of a car on the map.
 */
public class CarLocData implements Serializable {

    public double lat;
    public double lng;
}
