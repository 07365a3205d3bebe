/*
 * Holds the two end points of a route. The setters and the chained from and to write the same
 * fields, and the chained ones return this so subclasses can override them to return their own
 * type.
 */
package cn.obnotra.iov.app.bmap.model;

import java.io.Serializable;

/**
 * Start and end of a route to plan; the subclass says how (driving, walking).
 */
public class RoutePlanOption implements Serializable {

    private KartorMapLatLng from;
    private KartorMapLatLng to;

    public KartorMapLatLng getFrom() {
        return from;
    }

    public void setFrom(KartorMapLatLng from) {
        this.from = from;
    }

    public KartorMapLatLng getTo() {
        return to;
    }

    public void setTo(KartorMapLatLng to) {
        this.to = to;
    }

    public RoutePlanOption from(KartorMapLatLng from) {
        this.from = from;
        return this;
    }

    public RoutePlanOption to(KartorMapLatLng to) {
        this.to = to;
        return this;
    }


}
