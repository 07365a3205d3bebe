// Stand-in for the Baidu map SDK's child layout params (com.baidu.mapapi.map): a child view placed
// either at a map coordinate (mapMode, moving with the map) or at a screen point (absoluteMode),
// its bottom centre on that place, shifted by the offsets.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public final class MapViewLayoutParams extends FrameLayout.LayoutParams {

    public enum ELayoutMode {
        mapMode, absoluteMode
    }

    public final ELayoutMode layoutMode;
    public final LatLng position;
    public final Point point;
    public final int xOffset;
    public final int yOffset;

    MapViewLayoutParams(int width, int height, ELayoutMode mode, LatLng position, Point point, int xOffset, int yOffset) {
        super(width, height);
        this.layoutMode = mode;
        this.position = position;
        this.point = point;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public static final class Builder {
        private ELayoutMode layoutMode = ELayoutMode.absoluteMode;
        private LatLng position;
        private Point point;
        private int xOffset;
        private int yOffset;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder layoutMode(ELayoutMode mode) {
            layoutMode = mode;
            return this;
        }

        public Builder position(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder point(Point point) {
            this.point = point;
            return this;
        }

        public Builder xOffset(int xOffset) {
            this.xOffset = xOffset;
            return this;
        }

        public Builder yOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public MapViewLayoutParams build() {
            return new MapViewLayoutParams(width, height, layoutMode, position, point, xOffset, yOffset);
        }
    }
}
