package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the parkings near a car.
 */
public class CarParkingData implements Serializable {

    public String cid;
    public double lat;
    public double lng;
}
