package cn.obnotra.iov.app.bmap.model;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

/**
 * A marker of the map: where it is, what it shows (a drawable resource, a drawable or a view),
 * its type and extras for the screen that placed it, and whether its info window is up.
 * KartorMapManager keeps the map overlay drawn for it.
 */
public class KartorMapMarker {

    private String type;
    private KartorMapLatLng latLng;
    private int markerSrcId;
    private Drawable markerDrawable;
    private View markerView;
    private String title;
    private String add;
    private Bundle extraInfo;
    private float anchorX = 0.5f;
    private float anchorY = 1.0f;
    private int zIndex;
    private int position;
    private boolean hasInfoWindowShowed;

    /** The overlay drawn on the map for this marker; set by KartorMapManager. */
    private Object overlay;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public KartorMapLatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(KartorMapLatLng latLng) {
        this.latLng = latLng;
    }

    public int getMarkerSrcId() {
        return markerSrcId;
    }

    public void setMarkerSrcId(int markerSrcId) {
        this.markerSrcId = markerSrcId;
    }

    public Drawable getMarkerDrawable() {
        return markerDrawable;
    }

    public void setMarkerDrawable(Drawable markerDrawable) {
        this.markerDrawable = markerDrawable;
    }

    public View getMarkerView() {
        return markerView;
    }

    public void setMarkerView(View markerView) {
        this.markerView = markerView;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The address shown under the title. */
    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public void setAnchorY(float anchorY) {
        this.anchorY = anchorY;
    }

    /** Point of the icon placed on the coordinate, as shares of its width and height. */
    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    /** Index of the marker in the list of the screen that placed it. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isHasInfoWindowShowed() {
        return hasInfoWindowShowed;
    }

    public void setHasInfoWindowShowed(boolean hasInfoWindowShowed) {
        this.hasInfoWindowShowed = hasInfoWindowShowed;
    }

    public Object getOverlay() {
        return overlay;
    }

    public void setOverlay(Object overlay) {
        this.overlay = overlay;
    }
}
