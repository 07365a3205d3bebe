/*
 * Adds no fields; it only narrows the return type of from and to, so chained calls yield a
 * WalkingRoutePlanOption.
 */
package cn.obnotra.iov.app.bmap.model;

/**
 * A walking route to plan.
 */
public class WalkingRoutePlanOption extends RoutePlanOption {

    @Override
    public WalkingRoutePlanOption from(KartorMapLatLng from) {
        super.from(from);
        return this;
    }

    @Override
    public WalkingRoutePlanOption to(KartorMapLatLng to) {
        super.to(to);
        return this;
    }
}
