// Stand-in for the Baidu map SDK's map object (com.baidu.mapapi.map). It draws no tiles: it keeps
// the map state, the overlays and the settings it is given, reports state changes, clicks and
// touches to its listeners, and places points on the screen with a plain equirectangular
// projection around the centre (360 degrees over 256 * 2^zoom pixels). An info window is its view
// added to the map view at its coordinate.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    static final float DEFAULT_ZOOM = 12f;
    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        /** The start of a change with its reason; by default handed on to the one-argument form. */
        default void onMapStatusChangeStart(MapStatus status, int reason) {
            onMapStatusChangeStart(status);
        }

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    /** The reason of a change the app asked for (not a gesture). */
    static final int REASON_API = 3;
    static final int REASON_GESTURE = 1;

    private final MapView mMapView;
    private final List<Overlay> mOverlays = new ArrayList<Overlay>();
    private final UiSettings mUiSettings = new UiSettings();
    private MapStatus mStatus = new MapStatus.Builder().build();
    private float mMinZoom = MIN_ZOOM;
    private float mMaxZoom = MAX_ZOOM;
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mTrafficEnabled;
    private boolean mMyLocationEnabled;
    private MyLocationData mMyLocationData;
    private boolean mLoaded;
    private OnMapStatusChangeListener mStatusListener;
    private OnMapLoadedCallback mLoadedCallback;
    private OnMapClickListener mClickListener;
    private OnMapTouchListener mTouchListener;
    private OnMarkerClickListener mMarkerClickListener;
    private InfoWindow mInfoWindow;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    static double degreesPerPixel(float zoom) {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    float clampZoom(float zoom) {
        return Math.max(mMinZoom, Math.min(mMaxZoom, zoom));
    }

    /** The largest zoom at which the box fits the map view. */
    float zoomToFit(LatLngBounds bounds) {
        return zoomToFit(bounds, mMapView.getWidth(), mMapView.getHeight());
    }

    /** The largest zoom at which the box fits the given size in pixels. */
    float zoomToFit(LatLngBounds bounds, int viewWidth, int viewHeight) {
        int width = Math.max(viewWidth, 1);
        int height = Math.max(viewHeight, 1);
        double spanLng = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-9);
        double spanLat = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-9);
        double zoomX = Math.log(360.0 * width / (256.0 * spanLng)) / Math.log(2);
        double zoomY = Math.log(360.0 * height / (256.0 * spanLat)) / Math.log(2);
        return clampZoom((float) Math.floor(Math.min(zoomX, zoomY)));
    }

    /** The screen point where the centre is drawn: the status' targetScreen, else the middle of the view. */
    private Point centreScreen() {
        if (mStatus.targetScreenGiven) {
            return mStatus.targetScreen;
        }
        return new Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
    }

    /** The screen point of a coordinate in the map view. */
    Point toScreen(LatLng point) {
        double degrees = degreesPerPixel(mStatus.zoom);
        Point centre = centreScreen();
        int x = (int) Math.round(centre.x + (point.longitude - mStatus.target.longitude) / degrees);
        int y = (int) Math.round(centre.y - (point.latitude - mStatus.target.latitude) / degrees);
        return new Point(x, y);
    }

    /** The coordinate under a screen point of the map view. */
    LatLng fromScreen(float x, float y) {
        double degrees = degreesPerPixel(mStatus.zoom);
        Point centre = centreScreen();
        return new LatLng(mStatus.target.latitude - (y - centre.y) * degrees,
                mStatus.target.longitude + (x - centre.x) * degrees);
    }

    /** The map state, its targetScreen filled with the point where the centre is drawn. */
    public MapStatus getMapStatus() {
        return mStatus.withViewCentre(centreScreen());
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /** Shows the window's view on the map view at its coordinate, in place of the one shown before. */
    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        mInfoWindow = infoWindow;
        mMapView.addView(infoWindow.view, new MapViewLayoutParams.Builder()
                .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
                .position(infoWindow.position)
                .yOffset(infoWindow.yOffset)
                .build());
    }

    public void hideInfoWindow() {
        if (mInfoWindow != null) {
            mMapView.removeView(mInfoWindow.view);
            mInfoWindow = null;
        }
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update.apply(this, mStatus), REASON_API);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    void changeStatus(MapStatus next, int reason) {
        if (mStatusListener != null) {
            mStatusListener.onMapStatusChangeStart(getMapStatus(), reason);
        }
        mStatus = next;
        if (mStatusListener != null) {
            mStatusListener.onMapStatusChange(getMapStatus());
            mStatusListener.onMapStatusChangeFinish(getMapStatus());
        }
        mMapView.requestLayout();
    }

    /** Hands the callback a picture of the map view (its child views; no map is drawn). */
    public void snapshot(SnapshotReadyCallback callback) {
        snapshotScope(new Rect(0, 0, mMapView.getWidth(), mMapView.getHeight()), callback);
    }

    /**
     * Hands the callback a picture of the given part of the map view, on the main thread (also
     * for a map view that no window holds).
     */
    public void snapshotScope(final Rect rect, final SnapshotReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int width = Math.max(rect.width(), 1);
                int height = Math.max(rect.height(), 1);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.translate(-rect.left, -rect.top);
                mMapView.draw(canvas);
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    public float getMaxZoomLevel() {
        return mMaxZoom;
    }

    public float getMinZoomLevel() {
        return mMinZoom;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        mMaxZoom = max;
        mMinZoom = min;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        mOverlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<Overlay>();
        for (OverlayOptions option : options) {
            added.add(addOverlay(option));
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
    }

    /** The overlays now on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return new ArrayList<Overlay>(mOverlays);
    }

    /** Removes every overlay. */
    public void clear() {
        for (Overlay overlay : mOverlays) {
            overlay.map = null;
        }
        mOverlays.clear();
    }

    public int getMapType() {
        return mMapType;
    }

    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public boolean isTrafficEnabled() {
        return mTrafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public MyLocationData getLocationData() {
        return mMyLocationData;
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusListener = listener;
    }

    /** The callback hears once that the map is ready (at once when it already is). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mLoadedCallback = callback;
        if (mLoaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    void onLaidOut() {
        if (!mLoaded) {
            mLoaded = true;
            if (mLoadedCallback != null) {
                mLoadedCallback.onMapLoaded();
            }
        }
    }

    void onTouch(MotionEvent event) {
        if (mTouchListener != null) {
            mTouchListener.onTouch(event);
        }
    }

    /** A tap: the top-most visible marker within the touch radius gets it, else the map. */
    void onTap(float x, float y, float radiusPx) {
        for (int i = mOverlays.size() - 1; i >= 0; i--) {
            Overlay overlay = mOverlays.get(i);
            if (overlay instanceof Marker && overlay.visible && ((Marker) overlay).position != null) {
                Point p = toScreen(((Marker) overlay).position);
                float dx = p.x - x;
                float dy = p.y - radiusPx - y;
                if (dx * dx + dy * dy <= radiusPx * radiusPx * 2 && mMarkerClickListener != null) {
                    mMarkerClickListener.onMarkerClick((Marker) overlay);
                    return;
                }
            }
        }
        if (mClickListener != null) {
            mClickListener.onMapClick(fromScreen(x, y));
        }
    }

    /** A drag by the given pixels moves the centre the other way. */
    void onDrag(float dx, float dy) {
        if (!mUiSettings.scrollGesturesEnabled) {
            return;
        }
        double degrees = degreesPerPixel(mStatus.zoom);
        LatLng target = new LatLng(mStatus.target.latitude + dy * degrees, mStatus.target.longitude - dx * degrees);
        changeStatus(new MapStatus.Builder(mStatus).target(target).build(), REASON_GESTURE);
    }
}
