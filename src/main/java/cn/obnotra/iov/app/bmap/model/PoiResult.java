package cn.obnotra.iov.app.bmap.model;

/**
 * A point of interest found by a POI search.
 */
public class PoiResult extends PoiInfo {

    private String district;
    private String key;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


}
