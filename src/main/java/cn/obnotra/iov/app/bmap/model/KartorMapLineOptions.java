/*
 * Collects the settings of one line through chained setters that each return this, starting from
 * the default colour and width; the getters hand back what was set.
 */
package cn.obnotra.iov.app.bmap.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line to draw on the map: its points, colour and width (pixels).
 */
public class KartorMapLineOptions {

    public static final int DEFAULT_COLOR = 0xAA1E90FF;
    public static final int DEFAULT_WIDTH = 10;

    private List<KartorMapLatLng> points = new ArrayList<>();
    private int color = DEFAULT_COLOR;
    private int width = DEFAULT_WIDTH;
    /**
     * False unless dottedLine(true) is called.
     */
    private boolean dottedLine;

    public KartorMapLineOptions points(List<KartorMapLatLng> points) {
        // A null list becomes a new empty list, so getPoints never returns null; a non-null list
        // is kept by reference, so later changes to it show through.
        this.points = points == null ? new ArrayList<KartorMapLatLng>() : points;
        return this;
    }

    public KartorMapLineOptions color(int color) {
        this.color = color;
        return this;
    }

    public KartorMapLineOptions width(int width) {
        this.width = width;
        return this;
    }

    public KartorMapLineOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public List<KartorMapLatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }
}
