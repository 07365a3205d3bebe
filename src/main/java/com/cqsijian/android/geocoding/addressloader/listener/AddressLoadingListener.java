/*
 * Lifecycle of one address load. AddressLoader calls onLoadingStarted on the caller's thread, then
 * complete, failed or cancelled, posted to the main thread except on memory-cache hits.
 */
package com.cqsijian.android.geocoding.addressloader.listener;

import com.cqsijian.android.geocoding.addressloader.TextAware;
import com.cqsijian.android.geocoding.addressloader.assist.FailReason;
import com.cqsijian.android.util.location.CoordinateType;

/**
 * 地址加载过程的回调
 */
public interface AddressLoadingListener {
    void onLoadingStarted(double lat, double lng, CoordinateType coordinateType, TextAware textAware);

    void onLoadingFailed(double lat, double lng, CoordinateType coordinateType, TextAware textAware, FailReason failReason);

    void onLoadingComplete(double lat, double lng, CoordinateType coordinateType, TextAware textAware, CharSequence address);

    /**
     * Default no-op, so implementers may ignore cancellation.
     */
    default void onLoadingCancelled(double lat, double lng, CoordinateType coordinateType, TextAware textAware) {
    }
}
