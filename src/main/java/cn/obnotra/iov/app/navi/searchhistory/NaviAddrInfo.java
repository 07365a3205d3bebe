package cn.obnotra.iov.app.navi.searchhistory;

import java.io.Serializable;

/**
 * A place of the navigation: a home, company, common or recommended address of a car, or an
 * entry of the search history. address is the name of the place, sub_address its street address.
 */
public class NaviAddrInfo implements Serializable {

    /** Server id of a stored address; -1 for a place that is not stored. */
    public long id;
    public String address;
    public String sub_address;
    public double lat;
    public double lng;
    public String cityName;
    public String cityCode;
    public int type;

    public NaviAddrInfo() {
    }

    public NaviAddrInfo(long id, String address, double lat, double lng, String subAddress,
            String cityName, String cityCode, int type) {
        this.id = id;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.sub_address = subAddress;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.type = type;
    }

    /** The same place: same name and the same coordinate. */
    public boolean isSamePlace(NaviAddrInfo other) {
        return other != null
                && (address == null ? other.address == null : address.equals(other.address))
                && Math.abs(lat - other.lat) < 1e-6 && Math.abs(lng - other.lng) < 1e-6;
    }
}
