/*
 * Serializable record of one reverse-geocoding result, built by createGeocodingAddressDO and saved
 * per cache key by AddressLoader. That factory fills only the coordinates, the coordinate type
 * name, the formatted address and the city; province, district, street and street number stay
 * null.
 */
package com.cqsijian.android.geocoding.addressloader;

import java.io.Serializable;

import cn.obnotra.iov.app.webapi.task.BaiduGeocoderAddressV2Task;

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

    /**
     * 由地理编码服务的结果生成：格式化地址取 items 里第一个非空的条目，城市取 addressComponent.city。
     */
    public static GeoCodingAddressDO createGeocodingAddressDO(double lat, double lng, String coordinateType,
                                                             BaiduGeocoderAddressV2Task.ResJO.Result result) {
        GeoCodingAddressDO address = new GeoCodingAddressDO();
        address.lat = lat;
        address.lng = lng;
        address.coordinateType = coordinateType;
        if (result != null) {
            if (result.items != null) {
                // Takes the first item that is neither null nor whitespace: [null, "  ", "1 Main
                // Rd"] gives "1 Main Rd". If no item qualifies, addressFormatted stays null.
                for (String item : result.items) {
                    if (item != null && item.trim().length() > 0) {
                        address.addressFormatted = item;
                        break;
                    }
                }
            }
            if (result.addressComponent != null) {
                address.addressCity = result.addressComponent.city;
            }
        }
        return address;
    }
}
