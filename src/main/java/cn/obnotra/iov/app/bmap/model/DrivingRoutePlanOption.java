/*
 * Holds the start and end of a driving route plus an int policy. The overriding from and to set
 * the point through the base class and return this type, so a chained call keeps the driving type.
 */
package cn.obnotra.iov.app.bmap.model;

/**
 * A driving route to plan, with the policy that ranks the routes.
 */
public class DrivingRoutePlanOption extends RoutePlanOption {

    public static final int ROUTE_PLAN_POLICY_TIME_FIRST = 0;
    public static final int ROUTE_PLAN_POLICY_DIS_FIRST = 1;
    public static final int ROUTE_PLAN_POLICY_AVOID_JAM = 2;
    public static final int ROUTE_PLAN_POLICY_FEE_FIRST = 3;

    /**
     * Defaults to time-first; setPolicy stores any int without checking it against the four
     * constants.
     */
    private int policy = ROUTE_PLAN_POLICY_TIME_FIRST;

    public int getPolicy() {
        return policy;
    }

    public void setPolicy(int policy) {
        this.policy = policy;
    }

    @Override
    public DrivingRoutePlanOption from(KartorMapLatLng from) {
        super.from(from);
        return this;
    }

    @Override
    public DrivingRoutePlanOption to(KartorMapLatLng to) {
        super.to(to);
        return this;
    }
}
