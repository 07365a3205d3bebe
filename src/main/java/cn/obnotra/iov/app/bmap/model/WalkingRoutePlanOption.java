package cn.obnotra.iov.app.bmap.model;

/**
 * A walking route to plan.
 */
public class WalkingRoutePlanOption extends RoutePlanOption {
}
