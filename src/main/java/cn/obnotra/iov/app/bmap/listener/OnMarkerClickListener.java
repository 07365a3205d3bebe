package cn.obnotra.iov.app.bmap.listener;

import cn.obnotra.iov.app.bmap.model.KartorMapMarker;

/**
 * Told which marker of the map was clicked.
 */
public interface OnMarkerClickListener {
    void onMarkerClick(KartorMapMarker marker);
}
