// Stand-in for the Baidu map SDK's circle options (com.baidu.mapapi.map).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class CircleOptions extends OverlayOptions {

    private LatLng mCenter;
    private int mRadius;
    private int mFillColor;
    private Stroke mStroke;

    public CircleOptions center(LatLng center) {
        mCenter = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        mRadius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        mStroke = stroke;
        return this;
    }

    public CircleOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public CircleOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * The circle made here is only kept by the map, never drawn as in the SDK.
     */
    @Override
    Overlay createOverlay() {
        Circle circle = new Circle();
        circle.center = mCenter;
        circle.radius = mRadius;
        circle.fillColor = mFillColor;
        circle.stroke = mStroke;
        return fill(circle);
    }
}
