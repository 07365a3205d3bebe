package cn.obnotra.iov.app.car;

import android.app.Activity;

import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.home.team.data.CarState;
import cn.obnotra.iov.app.util.image.carappearance.CarAppearanceImageLoader;

/**
 * Works out the state a car on the dynamic map is in from the latest status reply: no signal
 * when the device is off line, parked when the engine is off, no GPS when the fix is invalid,
 * normal otherwise. The map screens style the car and its speed panel by it.
 */
public class MapCarStateController {

    private static final String NO = "0";

    private Activity mActivity;
    private CarAppearanceImageLoader.LoadContext mLoadContext;
    private String mCarId;
    private KartorMapManager mMapManager;
    private boolean mIsShowAppearance;
    private CarState mStateType = CarState.NORMAL;
    private StateBean mStateBean;
    private boolean mPaused;

    public MapCarStateController(Activity activity, CarAppearanceImageLoader.LoadContext loadContext,
                                 String carId, KartorMapManager mapManager) {
        this(activity, loadContext, carId, mapManager, true);
    }

    public MapCarStateController(Activity activity, CarAppearanceImageLoader.LoadContext loadContext,
                                 String carId, KartorMapManager mapManager, boolean isShowAppearance) {
        mActivity = activity;
        mLoadContext = loadContext;
        mCarId = carId;
        mMapManager = mapManager;
        mIsShowAppearance = isShowAppearance;
    }

    public void updateCarStateInfo(StateBean stateBean) {
        mStateBean = stateBean;
        mPaused = false;
        if (stateBean == null) {
            return;
        }
        if (NO.equals(stateBean.gprs)) {
            mStateType = CarState.NO_SIGNAL;
        } else if (NO.equals(stateBean.acc)) {
            mStateType = CarState.NO_FIRE;
        } else if (NO.equals(stateBean.gpsvalid)) {
            mStateType = CarState.NO_GPS;
        } else {
            mStateType = CarState.NORMAL;
        }
    }

    public CarState getStateType() {
        return mStateType;
    }

    public void setCurrentStateType(CarState stateType) {
        mStateType = stateType;
    }

    /**
     * No reply for too long: the car is shown as without signal.
     */
    public void setNoSignalCarView() {
        mStateType = CarState.NO_SIGNAL;
    }

    public void pause() {
        mPaused = true;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public String getCarId() {
        return mCarId;
    }

    /**
     * The status fields the state is worked out from, as the server sends them ("0"/"1" flags,
     * durations in seconds).
     */
    public static class StateBean {
        public String acc;
        public String gprs;
        public String nogprsduration;
        public String gpsvalid;
        public String invalidduration;
    }
}
