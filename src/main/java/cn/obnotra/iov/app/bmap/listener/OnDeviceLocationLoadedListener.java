package cn.obnotra.iov.app.bmap.listener;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;

/**
 * Told the location of the device when a fix arrives.
 */
public interface OnDeviceLocationLoadedListener {
    void onDeviceLocationLoaded(KartorMapLatLng location);
}
