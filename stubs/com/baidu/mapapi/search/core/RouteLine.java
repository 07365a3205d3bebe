// Stand-in for the Baidu search SDK's route line (com.baidu.mapapi.search.core).
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {

    /**
     * Nothing here ever sets these fields, so every getter gives null or 0, unlike the SDK, where
     * a route search fills them.
     */
    private List<T> mSteps;
    private int mDistance;
    private int mDuration;
    private RouteNode mStarting;
    private RouteNode mTerminal;

    public List<T> getAllStep() {
        return mSteps;
    }

    public int getDistance() {
        return mDistance;
    }

    public int getDuration() {
        return mDuration;
    }

    public RouteNode getStarting() {
        return mStarting;
    }

    public RouteNode getTerminal() {
        return mTerminal;
    }
}
