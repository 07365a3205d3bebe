package com.cqsijian.android.geocoding.addressloader;

import java.io.Serializable;

/**
 * 逆地理编码得到的地址
 */
public class GeoCodingAddressDO implements Serializable {
    public double lat;
    public double lng;
    /**
     * 坐标系（CoordinateType.getName()）
     */
    public String coordinateType;
    public String addressFormatted;
    public String addressProvince;
    public String addressCity;
    public String addressDistrict;
    public String addressStreet;
    public String addressStreetNumber;
}
