// Stand-in for the Baidu search SDK's walking route request (com.baidu.mapapi.search.route).
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {

    PlanNode mFrom;
    PlanNode mTo;

    public WalkingRoutePlanOption from(PlanNode from) {
        mFrom = from;
        return this;
    }

    public WalkingRoutePlanOption to(PlanNode to) {
        mTo = to;
        return this;
    }
}
