/*
 * Wraps one map SDK view for a screen. The static factories find or place the view and build a
 * manager. The manager keeps lists of the markers and lines it has drawn, so a click can be traced
 * back to a marker and everything can be removed later. Device fixes flow from a LocationClient
 * through onDeviceLocation into the SDK's my-location layer and out to the registered listeners.
 * The host must forward its life cycle: onResume restarts locating when it is enabled, onStop
 * pauses, and onDestroy forgets all state and destroys the view.
 */
package cn.obnotra.iov.app.bmap;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import cn.obnotra.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import cn.obnotra.iov.app.bmap.listener.OnMapViewTouchListener;
import cn.obnotra.iov.app.bmap.listener.OnMarkerClickListener;
import cn.obnotra.iov.app.bmap.location.LocationClient;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapLineOptions;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.MapRange;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The map of a screen: keeps the markers, lines and views placed on it, the device location shown
 * on it, and hands drawing and camera moves on to the map SDK view.
 * <p>
 * The map view is the one of the map fragment tagged {@value #MAP_FRAGMENT_TAG} in the screen's
 * fragment manager; without such a fragment the manager makes its own view.
 */
public class KartorMapManager {

    /** Tag of the map fragment of a screen layout. */
    public static final String MAP_FRAGMENT_TAG = "kartor_map";

    /** Largest accuracy circle, as a share of the visible map width. */
    private static final float MAX_ACCURACY_SCREEN_SHARE = 0.25f;
    /** Below this zoom the accuracy of the device location is not drawn. */
    private static final float SHOW_ACCURACY_MIN_ZOOM = 15f;

    /**
     * This is an ARGB colour with the same RGB as the stroke but a lower alpha byte, so the
     * circle's fill is fainter than its outline.
     */
    private static final int ACCURACY_FILL_COLOR = 0x221E90FF;
    private static final int ACCURACY_STROKE_COLOR = 0x661E90FF;

    private final Context mContext;
    private final MapView mMapView;
    private final BaiduMap mBaiduMap;

    /**
     * Holds the markers drawn through this manager. findMarker searches this list to turn an SDK
     * marker click back into a KartorMapMarker.
     */
    private final List<KartorMapMarker> mMarkers = new ArrayList<>();
    /**
     * Holds the polylines drawn by drawLine, so that clearLine can remove them.
     */
    private final List<Polyline> mLines = new ArrayList<>();
    private final List<OnDeviceLocationLoadedListener> mDeviceLocationListeners = new ArrayList<>();

    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapViewTouchListener mOnMapViewTouchListener;
    /**
     * The constructor takes the SDK map's touch listener for itself. A listener set by the caller
     * is therefore kept here and called from that wrapper after the view touch listener.
     */
    private BaiduMap.OnMapTouchListener mOnMapTouchListener;

    /**
     * This is null whenever the manager is not locating. stopLocate discards the client, so the
     * next startLocate builds a new client and listener.
     */
    private LocationClient mLocationClient;
    /**
     * This flag is remembered so that onResume can restart locating after onStop stopped it.
     */
    private boolean mMyLocationEnabled;
    private KartorMapLatLng mCurrLocation;
    private float mCurrAccuracy;
    /**
     * Starts false, so accuracy 0 is sent to the map until showAccuracy is called with a zoom of
     * at least SHOW_ACCURACY_MIN_ZOOM.
     */
    private boolean mShowAccuracy;

    /**
     * Stays at Double.MAX_VALUE until setMaxAccuracy first runs. This class only stores the value
     * and returns it from getMaxAccuracy.
     */
    private double mMaxAccuracy = Double.MAX_VALUE;

    private KartorMapManager(Context context, MapView mapView) {
        mContext = context;
        mMapView = mapView;
        mBaiduMap = mapView.getMap();
        // Returning true consumes the click only for markers kept in mMarkers. Clicks on overlays
        // added straight through getBaiduMap are left to the SDK.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                final KartorMapMarker kartorMarker = findMarker(marker);
                if (kartorMarker != null && mOnMarkerClickListener != null) {
                    mOnMarkerClickListener.onMarkerClick(kartorMarker);
                }
                return kartorMarker != null;
            }
        });
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                if (mOnMapViewTouchListener != null) {
                    mOnMapViewTouchListener.onTouch(event);
                }
                if (mOnMapTouchListener != null) {
                    mOnMapTouchListener.onTouch(event);
                }
            }
        });
    }

    public static KartorMapManager create(Context context, FragmentManager fragmentManager) {
        return create(context, fragmentManager, false);
    }

    /**
     * The map of a screen without a map container of its own: the map fragment tagged
     * {@value #MAP_FRAGMENT_TAG}, else a map view of the manager's own.
     *
     * @param showZoomControls whether the zoom buttons of the map are shown
     */
    public static KartorMapManager create(Context context, FragmentManager fragmentManager, boolean showZoomControls) {
        // If the tagged fragment exists but its view is not itself a MapView, a new view is made.
        // That new view is not added to any layout here, so the caller must place it using
        // getMapView.
        MapView mapView = null;
        if (fragmentManager != null) {
            final Fragment fragment = fragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG);
            if (fragment != null && fragment.getView() instanceof MapView) {
                mapView = (MapView) fragment.getView();
            }
        }
        if (mapView == null) {
            mapView = new MapView(context);
        }
        return newManager(context, mapView, showZoomControls);
    }

    /** The map of a screen, shown in the container view with the id. */
    public static KartorMapManager create(Context context, FragmentManager fragmentManager, int containerId) {
        return create(context, fragmentManager, containerId, false);
    }

    public static KartorMapManager create(Context context, FragmentManager fragmentManager, int containerId,
            boolean showZoomControls) {
        final MapView mapView = placeMapView(context, fragmentManager, containerId);
        return newManager(context, mapView, showZoomControls);
    }

    /** The map of a fragment, shown in the container view with the id in its layout. */
    public static KartorMapManager create(Context context, Fragment fragment, int containerId) {
        return create(context, fragment, containerId, false);
    }

    public static KartorMapManager create(Context context, Fragment fragment, int containerId,
            boolean showZoomControls) {
        // The child fragment manager is used so the holder fragment lives inside the given
        // fragment's layout and follows that fragment's life.
        final MapView mapView = placeMapView(context, fragment.getChildFragmentManager(), containerId);
        return newManager(context, mapView, showZoomControls);
    }

    /**
     * The scale control is always hidden at creation; showScaleControl can turn it back on.
     */
    private static KartorMapManager newManager(Context context, MapView mapView, boolean showZoomControls) {
        mapView.showZoomControls(showZoomControls);
        mapView.showScaleControl(false);
        return new KartorMapManager(context, mapView);
    }

    /**
     * Puts a map holder fragment into the container (reusing the one a former manager of the
     * screen left there) and returns its map view.
     */
    private static MapView placeMapView(Context context, FragmentManager fragmentManager, int containerId) {
        // The container id is part of the tag, so each container keeps its own holder. For
        // container id 7 the tag is "kartor_map_7".
        final String tag = MAP_FRAGMENT_TAG + "_" + containerId;
        Fragment fragment = fragmentManager == null ? null : fragmentManager.findFragmentByTag(tag);
        MapHolderFragment holder;
        if (fragment instanceof MapHolderFragment) {
            holder = (MapHolderFragment) fragment;
            // A holder that the system re-created from saved state has no view yet, so it gets one
            // here.
            if (holder.mMapView == null) {
                holder.mMapView = new MapView(context);
            }
        } else {
            holder = new MapHolderFragment();
            holder.mMapView = new MapView(context);
            if (fragmentManager != null) {
                // commitAllowingStateLoss avoids an exception when the state has already been
                // saved. The transaction runs later, so the view is attached after the manager is
                // already using it. With a null fragment manager the view is never attached.
                fragmentManager.beginTransaction().replace(containerId, holder, tag).commitAllowingStateLoss();
            }
        }
        return holder.mMapView;
    }

    /** Holds the map view of a manager in the container of a screen. */
    public static class MapHolderFragment extends Fragment {

        MapView mMapView;

        @Override
        public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
                android.os.Bundle savedInstanceState) {
            // This covers the case where the system re-created the holder and onCreateView runs
            // before placeMapView has set a view.
            if (mMapView == null) {
                mMapView = new MapView(inflater.getContext());
            }
            // A view can have only one parent. When the fragment's view is re-created, the kept
            // MapView is still attached to the old container and must be detached before it is
            // returned again.
            if (mMapView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) mMapView.getParent()).removeView(mMapView);
            }
            return mMapView;
        }
    }

    public MapView getMapView() {
        return mMapView;
    }

    /**
     * Gives raw access to the SDK map. Overlays added through it are not kept in this manager's
     * lists, so findMarker and the clear methods do not see them.
     */
    public BaiduMap getBaiduMap() {
        return mBaiduMap;
    }

    // ---------------- life cycle ----------------

    public void onResume() {
        mMapView.onResume();
        if (mMyLocationEnabled) {
            startLocate();
        }
    }

    public void onStop() {
        // mMyLocationEnabled stays as it is, so onResume resumes locating.
        mMapView.onPause();
        stopLocate();
    }

    public void onDestroy() {
        // Locating is stopped first so that no fix reaches the lists or the map after they are
        // torn down. The overlays are not removed one by one because the whole view is destroyed.
        stopLocate();
        mDeviceLocationListeners.clear();
        mMarkers.clear();
        mLines.clear();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
    }

    // ---------------- device location ----------------

    /** Shows the device location on the map and starts locating the device. */
    public void setMyLocationEnabled(boolean enabled) {
        // The SDK layer only shows data once a fix arrives. Enabling does not push the last known
        // location again; the next fix does that through updateMyLocationData.
        mMyLocationEnabled = enabled;
        mBaiduMap.setMyLocationEnabled(enabled);
        if (enabled) {
            startLocate();
        } else {
            stopLocate();
        }
    }

    public void startLocate() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(mContext, false, true);
            mLocationClient.setOnDeviceLocationListener(new OnDeviceLocationLoadedListener() {
                @Override
                public void onDeviceLocationLoaded(KartorMapLatLng location) {
                    // The field may already be null if stopLocate cleared it before this fix
                    // arrived, and then accuracy 0 is used.
                    onDeviceLocation(location, mLocationClient == null ? 0 : mLocationClient.getLastAccuracy());
                }
            });
        }
        // Calling this again while locating reuses the same client and only calls startLocation on
        // it again.
        mLocationClient.startLocation();
    }

    public void stopLocate() {
        if (mLocationClient != null) {
            mLocationClient.cancelLocation();
            mLocationClient = null;
        }
    }

    private void onDeviceLocation(KartorMapLatLng location, float accuracy) {
        // Null fixes are ignored, so mCurrLocation keeps the last good location and listeners are
        // not told.
        if (location == null) {
            return;
        }
        mCurrLocation = location;
        mCurrAccuracy = accuracy;
        updateMyLocationData();
        // The loop runs over a copy, so a listener may add a listener during the callback without
        // a ConcurrentModificationException.
        for (OnDeviceLocationLoadedListener listener : new ArrayList<>(mDeviceLocationListeners)) {
            listener.onDeviceLocationLoaded(location);
        }
    }

    private void updateMyLocationData() {
        // When the layer is disabled, the fix is still stored and passed to listeners but not
        // drawn.
        if (mCurrLocation == null || !mMyLocationEnabled) {
            return;
        }
        mBaiduMap.setMyLocationData(new MyLocationData.Builder()
                .latitude(mCurrLocation.lat)
                .longitude(mCurrLocation.lng)
                .direction(mCurrLocation.direction)
                .accuracy(mShowAccuracy ? mCurrAccuracy : 0)
                .build());
    }

    /** Adds a listener that is told each new location of the device. */
    public void addDeviceLocationListener(OnDeviceLocationLoadedListener listener) {
        // Null and duplicate listeners are ignored. The list is emptied only by onDestroy.
        if (listener != null && !mDeviceLocationListeners.contains(listener)) {
            mDeviceLocationListeners.add(listener);
        }
    }

    /** The last location of the device, or null before the first fix. */
    public KartorMapLatLng getCurrLocation() {
        return mCurrLocation;
    }

    /** Draws the accuracy of the device location only when the map is zoomed in enough. */
    public void showAccuracy(float zoom) {
        // For example, zoom 14.5 gives false and zoom 15 gives true. The map data is pushed again
        // only when this value changes, not on every call.
        final boolean show = zoom >= SHOW_ACCURACY_MIN_ZOOM;
        if (show != mShowAccuracy) {
            mShowAccuracy = show;
            updateMyLocationData();
        }
    }

    /** Sets the largest accuracy radius (metres) worth drawing at the current zoom. */
    public void setMaxAccuracy() {
        final MapStatus status = mBaiduMap.getMapStatus();
        if (status == null) {
            return;
        }
        // With no camera target, latitude 0 is used, so cos is 1 and the result is the largest for
        // that zoom.
        final double lat = status.target == null ? 0 : status.target.latitude;
        // This is the Web Mercator ground resolution: 156543.03392 metres per pixel at zoom 0 at
        // the equator, scaled by the cosine of the latitude and halved for each zoom level. At
        // latitude 0 and zoom 15 it gives 156543.03392 / 32768, about 4.777 m per pixel.
        final double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(lat)) / Math.pow(2, status.zoom);
        int width = mMapView.getWidth();
        // Before layout the view width is 0, so the display width stands in for it.
        if (width <= 0) {
            width = mContext.getResources().getDisplayMetrics().widthPixels;
        }
        // For example, 4.777 m per pixel times 1080 px times 0.25 comes to about 1290 metres.
        mMaxAccuracy = metresPerPixel * width * MAX_ACCURACY_SCREEN_SHARE;
    }

    public double getMaxAccuracy() {
        return mMaxAccuracy;
    }

    // ---------------- camera ----------------

    public void setCenter(KartorMapLatLng latLng) {
        if (latLng == null) {
            return;
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(toLatLng(latLng)));
    }

    public void zoomTo(float zoom) {
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
    }

    public void zoomAndCenterTo(float zoom, KartorMapLatLng latLng) {
        if (latLng == null) {
            // A null location falls back to a zoom-only move that keeps the current center.
            zoomTo(zoom);
            return;
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(toLatLng(latLng), zoom));
    }

    public float getZoom() {
        final MapStatus status = mBaiduMap.getMapStatus();
        // Returns 0 when the SDK has no map status yet.
        return status == null ? 0 : status.zoom;
    }

    /** Screen point where the camera target (the map center) is drawn. */
    public Point getTargetScreen() {
        final MapStatus status = mBaiduMap.getMapStatus();
        return status == null ? null : status.targetScreen;
    }

    public void setTargetScreen(Point point) {
        final MapStatus status = mBaiduMap.getMapStatus();
        if (status == null || point == null) {
            return;
        }
        // The builder starts from the current status, so only the target screen point changes. The
        // update is applied at once, without animation.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder(status).targetScreen(point).build()));
    }

    /** Screen point of the coordinate. */
    public Point screenCoorToLatlng(KartorMapLatLng latLng) {
        // Despite the method name, this turns a coordinate into a screen point. latLng must be
        // non-null, because toLatLng reads its fields.
        return mBaiduMap.getProjection().toScreenLocation(toLatLng(latLng));
    }

    /** Coordinate of the screen point. */
    public KartorMapLatLng screenCoorToLatlng(Point point) {
        final LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(point);
        return latLng == null ? null : new KartorMapLatLng(latLng.latitude, latLng.longitude);
    }

    /** Moves the camera so the whole range is in view. */
    public void frameMap(MapRange range) {
        if (range == null) {
            return;
        }
        // toBounds builds the bounds from the northeast and southwest corners of the range only.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(toBounds(range)));
    }

    /** Like frameMap, with the range fitted into the size of the map view. */
    public void frameMapBySize(MapRange range) {
        if (range == null) {
            return;
        }
        int width = mMapView.getWidth();
        int height = mMapView.getHeight();
        // Before layout the view reports a size of 0, so the display size is used instead.
        if (width <= 0 || height <= 0) {
            final DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(toBounds(range), width, height));
    }

    /** Like frameMap, with the range fitted into the screen of the activity. */
    public void frameMapBySize(Activity activity, MapRange range) {
        if (range == null) {
            return;
        }
        // This fits to the activity's display size, not to the map view's actual size.
        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(toBounds(range),
                metrics.widthPixels, metrics.heightPixels));
    }

    // ---------------- map settings and listeners ----------------

    public void showScaleControl(boolean show) {
        mMapView.showScaleControl(show);
    }

    public void setTrafficEnabled(boolean enabled) {
        mBaiduMap.setTrafficEnabled(enabled);
    }

    public void setOnMapStatusChangeListener(BaiduMap.OnMapStatusChangeListener listener) {
        mBaiduMap.setOnMapStatusChangeListener(listener);
    }

    public void setOnMapClickListener(BaiduMap.OnMapClickListener listener) {
        mBaiduMap.setOnMapClickListener(listener);
    }

    public void setOnMapLoadedCallback(BaiduMap.OnMapLoadedCallback callback) {
        mBaiduMap.setOnMapLoadedCallback(callback);
    }

    /**
     * Only the stored field changes here. The SDK listener stays the wrapper set up in the
     * constructor.
     */
    public void setOnMapTouchListener(BaiduMap.OnMapTouchListener listener) {
        mOnMapTouchListener = listener;
    }

    public void setOnMapViewTouchListener(OnMapViewTouchListener listener) {
        mOnMapViewTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    /** Takes a picture of the part of the map in the rectangle. */
    public void captureMap(Rect rect, BaiduMap.SnapshotReadyCallback callback) {
        // The SDK delivers the picture later through the callback, not as a return value.
        mBaiduMap.snapshotScope(rect, callback);
    }

    // ---------------- markers ----------------

    /** Draws the marker and keeps it. */
    public void addOverlayItem(KartorMapMarker marker) {
        // A marker without a location is skipped and is not kept in the list.
        if (marker == null || marker.getLatLng() == null) {
            return;
        }
        // The icon comes from the marker's view first, then its drawable, then its resource id. If
        // none of these is set, the options are left without an icon.
        final BitmapDescriptor icon = getIcon(marker);
        final MarkerOptions options = new MarkerOptions()
                .position(toLatLng(marker.getLatLng()))
                .anchor(marker.getAnchorX(), marker.getAnchorY())
                .zIndex(marker.getZIndex());
        if (icon != null) {
            options.icon(icon);
        }
        if (marker.getExtraInfo() != null) {
            options.extraInfo(marker.getExtraInfo());
        }
        if (marker.getTitle() != null) {
            options.title(marker.getTitle());
        }
        // When a kept marker is added again, its old overlay is removed first, so the map does not
        // keep a stale copy beside the new one.
        if (mMarkers.contains(marker)) {
            removeOverlay(marker);
        }
        marker.setOverlay(mBaiduMap.addOverlay(options));
        // List.contains uses equals, so the list never holds the same marker twice even after
        // repeated adds.
        if (!mMarkers.contains(marker)) {
            mMarkers.add(marker);
        }
    }

    /** Draws every marker of the list. */
    public void addOverlayItem(List<? extends KartorMapMarker> markers) {
        if (markers == null) {
            return;
        }
        // Null elements are skipped by the single-marker add.
        for (KartorMapMarker marker : markers) {
            addOverlayItem(marker);
        }
    }

    /** Draws each of the markers. */
    public void addOverlayItem(KartorMapMarker... markers) {
        if (markers == null) {
            return;
        }
        for (KartorMapMarker marker : markers) {
            addOverlayItem(marker);
        }
    }

    /** Moves the drawn marker to its location and redraws its icon; draws it if it is not yet. */
    public void updateOverlayItem(KartorMapMarker marker) {
        if (marker == null) {
            return;
        }
        final Object overlay = marker.getOverlay();
        // A marker that was never drawn, or whose overlay was cleared, gets a full add instead of
        // an in-place update.
        if (!(overlay instanceof Marker) || !mMarkers.contains(marker)) {
            addOverlayItem(marker);
            return;
        }
        final Marker mapMarker = (Marker) overlay;
        // With a null location the marker keeps its old position, while anchor, z-index and icon
        // are still updated.
        if (marker.getLatLng() != null) {
            mapMarker.setPosition(toLatLng(marker.getLatLng()));
        }
        mapMarker.setAnchor(marker.getAnchorX(), marker.getAnchorY());
        mapMarker.setZIndex(marker.getZIndex());
        final BitmapDescriptor icon = getIcon(marker);
        if (icon != null) {
            mapMarker.setIcon(icon);
        }
    }

    /** Redraws the icon of the marker from its view, drawable or resource. */
    public void updateIconForOverlay(KartorMapMarker marker) {
        // Only drawn markers are touched; a marker without an SDK overlay is ignored.
        if (marker == null || !(marker.getOverlay() instanceof Marker)) {
            return;
        }
        final BitmapDescriptor icon = getIcon(marker);
        if (icon != null) {
            ((Marker) marker.getOverlay()).setIcon(icon);
        }
    }

    public void clearMapMarker(KartorMapMarker marker) {
        if (marker == null) {
            return;
        }
        // This also works for a marker that is not in the list: its overlay is removed and the
        // list is left unchanged.
        removeOverlay(marker);
        mMarkers.remove(marker);
    }

    /** Removes every marker. */
    public void clearMapMarkers() {
        // The loop only removes overlays and does not change the list. The list is emptied once
        // afterwards, which avoids a ConcurrentModificationException.
        for (KartorMapMarker marker : mMarkers) {
            removeOverlay(marker);
        }
        mMarkers.clear();
    }

    /** Removes the markers of the type. */
    public void clearMapMarkers(String type) {
        // An explicit iterator is used so that matching markers can be removed while walking the
        // list.
        final Iterator<KartorMapMarker> iterator = mMarkers.iterator();
        while (iterator.hasNext()) {
            final KartorMapMarker marker = iterator.next();
            // A null type matches exactly the markers whose type is null.
            if (type == null ? marker.getType() == null : type.equals(marker.getType())) {
                removeOverlay(marker);
                iterator.remove();
            }
        }
    }

    private void removeOverlay(KartorMapMarker marker) {
        final Object overlay = marker.getOverlay();
        if (overlay instanceof Overlay) {
            ((Overlay) overlay).remove();
        }
        // The overlay is reset to null so that a later updateOverlayItem adds the marker again
        // instead of moving a removed SDK marker.
        marker.setOverlay(null);
    }

    private KartorMapMarker findMarker(Marker mapMarker) {
        for (KartorMapMarker marker : mMarkers) {
            // Matching is by identity against the overlay stored on each kept marker.
            if (marker.getOverlay() == mapMarker) {
                return marker;
            }
        }
        return null;
    }

    private BitmapDescriptor getIcon(KartorMapMarker marker) {
        if (marker.getMarkerView() != null) {
            return BitmapDescriptorFactory.fromView(marker.getMarkerView());
        }
        if (marker.getMarkerDrawable() != null) {
            return BitmapDescriptorFactory.fromBitmap(drawableToBitmap(marker.getMarkerDrawable()));
        }
        if (marker.getMarkerSrcId() != 0) {
            return BitmapDescriptorFactory.fromResource(marker.getMarkerSrcId());
        }
        return null;
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is reused instead of drawing a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1.
        // Such a drawable is therefore drawn into a 1 by 1 bitmap.
        final int width = Math.max(1, drawable.getIntrinsicWidth());
        final int height = Math.max(1, drawable.getIntrinsicHeight());
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Draws the accuracy circle of a car around its location; radius in metres. */
    public Circle addCarLocOverlay(KartorMapLatLng latLng, int radius) {
        // The circle is not kept in mLines or mMarkers, so the caller must remove the returned
        // Circle itself. latLng must be non-null.
        return (Circle) mBaiduMap.addOverlay(new CircleOptions()
                .center(toLatLng(latLng))
                .radius(radius)
                .fillColor(ACCURACY_FILL_COLOR)
                .stroke(new Stroke(1, ACCURACY_STROKE_COLOR)));
    }

    // ---------------- lines ----------------

    public void drawLine(KartorMapLineOptions lineOptions) {
        // A line needs at least two points. A null or short list draws nothing.
        if (lineOptions == null || lineOptions.getPoints() == null || lineOptions.getPoints().size() < 2) {
            return;
        }
        final List<LatLng> points = new ArrayList<>();
        for (KartorMapLatLng point : lineOptions.getPoints()) {
            // Null points are dropped, so the count is checked again afterwards. For example, [A,
            // null, B] draws A to B, while [A, null] draws nothing.
            if (point != null) {
                points.add(toLatLng(point));
            }
        }
        if (points.size() < 2) {
            return;
        }
        final Overlay overlay = mBaiduMap.addOverlay(new PolylineOptions()
                .points(points)
                .color(lineOptions.getColor())
                .width(lineOptions.getWidth())
                .dottedLine(lineOptions.isDottedLine()));
        // Only a Polyline result is kept, and only kept lines are removed by clearLine.
        if (overlay instanceof Polyline) {
            mLines.add((Polyline) overlay);
        }
    }

    /** Removes every line drawn. */
    public void clearLine() {
        for (Polyline line : mLines) {
            line.remove();
        }
        mLines.clear();
    }

    // ---------------- views on the map ----------------

    /** Places the view on the map at the coordinate, moved up by yOffset pixels. */
    public void addView(View view, double lat, double lng, int yOffset) {
        // The view is first removed if it is already on this map, so adding it again moves it
        // instead of throwing for a view that already has a parent. A view attached to some other
        // parent is not detached here.
        removeView(view);
        // In mapMode the view is anchored to the geographic coordinate and moves with the map,
        // raised by yOffset pixels.
        final MapViewLayoutParams params = new MapViewLayoutParams.Builder()
                .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                .position(new LatLng(lat, lng))
                .yOffset(yOffset)
                .build();
        mMapView.addView(view, params);
    }

    public void removeView(View view) {
        if (view != null && view.getParent() == mMapView) {
            mMapView.removeView(view);
        }
    }

    public void showInfoWindow(View view, KartorMapLatLng latLng, int yOffset) {
        if (view == null || latLng == null) {
            return;
        }
        // The SDK shows the window at the coordinate, raised by yOffset pixels.
        mBaiduMap.showInfoWindow(new InfoWindow(view, toLatLng(latLng), yOffset));
    }

    public void hideInfoWindow() {
        mBaiduMap.hideInfoWindow();
    }

    // ---------------- helpers ----------------

    private static LatLng toLatLng(KartorMapLatLng latLng) {
        // There is no null check, so every caller must pass a non-null coordinate.
        return new LatLng(latLng.lat, latLng.lng);
    }

    private static LatLngBounds toBounds(MapRange range) {
        // The range's northeast and southwest corners must both be non-null.
        return new LatLngBounds.Builder()
                .include(toLatLng(range.northeast))
                .include(toLatLng(range.southwest))
                .build();
    }
}
