package cn.obnotra.iov.app.home.parking;

import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.webapi.bean.ParkingInfo;

/**
 * A car park on the parking map, and whether it is the chosen one.
 */
public class ParkingMarker extends KartorMapMarker {

    private ParkingInfo mParkingInfo;
    private boolean mSelected;

    public ParkingInfo getParkingInfo() {
        return mParkingInfo;
    }

    public void setParkingInfo(ParkingInfo parkingInfo) {
        mParkingInfo = parkingInfo;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
