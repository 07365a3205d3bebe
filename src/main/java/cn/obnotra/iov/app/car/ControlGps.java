package cn.obnotra.iov.app.car;

import java.util.ArrayList;

/**
 * Keeps which cars a screen wants their position updated fast for while it shows them: started
 * with the car ids when the map screen comes up, stopped when it leaves (the cars go back to the
 * slow update).
 */
public class ControlGps {

    private final ArrayList<String> mCarIds = new ArrayList<>();
    private boolean mStarted;

    public void stratControlGps(ArrayList<String> carIds) {
        mCarIds.clear();
        if (carIds != null) {
            mCarIds.addAll(carIds);
        }
        mStarted = true;
    }

    /**
     * The cars changed while started (e.g. team members joined or left).
     */
    public void updateCarIdList(ArrayList<String> carIds) {
        mCarIds.clear();
        if (carIds != null) {
            mCarIds.addAll(carIds);
        }
    }

    public void stopControlGps() {
        mCarIds.clear();
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }
}
