/*
 * Builds the key shared by both caches, with Locale.US keeping a dot separator. For example
 * 29.5630461, 106.5516312 with BD09_LL gives 29.56305_106.55163_bd09ll, and a null type leaves the
 * last part empty.
 */
package com.cqsijian.android.geocoding.addressloader.util;

import com.cqsijian.android.util.location.CoordinateType;

import java.util.Locale;

/**
 * 地址缓存的键：坐标保留 5 位小数（约 1 米）加坐标系
 */
public class MemoryCacheUtil {

    public static String generateKey(double lat, double lng, CoordinateType coordinateType) {
        return String.format(Locale.US, "%.5f_%.5f_%s", lat, lng,
                coordinateType == null ? "" : coordinateType.getName());
    }
}
