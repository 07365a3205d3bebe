/*
 * Coordinate systems, each carrying the name string that goes into cache keys and stored records.
 */
package com.cqsijian.android.util.location;

/**
 * 坐标系
 */
public enum CoordinateType {
    /**
     * 百度经纬度
     */
    BD09_LL("bd09ll"),
    /**
     * 百度经纬度，逆地理编码到街道
     */
    BD09_LL_STREET("bd09ll_street"),
    /**
     * 国测局经纬度
     */
    GCJ02_LL("gcj02");

    private final String mName;

    CoordinateType(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
