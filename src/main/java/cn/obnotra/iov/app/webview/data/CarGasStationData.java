package cn.obnotra.iov.app.webview.data;

import java.io.Serializable;

/**
 * Data of a link to the gas stations near a car.
 */
public class CarGasStationData implements Serializable {

    public String cid;
    public double lat;
    public double lng;
}
