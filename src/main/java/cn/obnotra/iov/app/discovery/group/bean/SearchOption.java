package cn.obnotra.iov.app.discovery.group.bean;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.util.MyTextUtils;

/**
 * What an address search runs with: the key word, the place to search around and the city.
 */
public class SearchOption {
    public String key;
    public KartorMapLatLng location;
    public String city;

    public boolean isLatLngEmpty() {
        return location == null || (location.lat == 0 && location.lng == 0);
    }

    public boolean isCityEmpty() {
        return MyTextUtils.isBlank(city);
    }
}
