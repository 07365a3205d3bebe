package cn.obnotra.iov.app.car;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.home.team.data.CarState;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.image.carappearance.CarAppearanceImageLoader;

/**
 * Works out the state a car on the dynamic map is in from the latest status reply: no signal
 * when the device is off line, parked when the engine is off, no GPS when the fix is invalid,
 * normal otherwise. The map screens style the car and its speed panel by it, and the car marker
 * (its appearance picture when shown, else the default car, turned to its heading, with the
 * parked mark while the engine is off or the signal lost) is drawn here.
 */
public class MapCarStateController {

    private static final String NO = "0";
    private static final String CAR_MARKER_TYPE = "car_Point";

    private Activity mActivity;
    private CarAppearanceImageLoader.LoadContext mLoadContext;
    private String mCarId;
    private KartorMapManager mMapManager;
    private boolean mIsShowAppearance;
    private CarState mStateType = CarState.NORMAL;
    private StateBean mStateBean;
    private boolean mPaused;
    private KartorMapMarker mCarMarker;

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

    /**
     * Moves the car marker to the place, turned to the heading (degrees), drawn for the current
     * state.
     */
    public void updateCarState(KartorMapLatLng latLng, float direction) {
        if (latLng == null || mMapManager == null) {
            return;
        }
        Bitmap appearance = mIsShowAppearance
                ? CarAppearanceImageLoader.getInstance().loadImage(mLoadContext, mCarId) : null;
        Drawable icon;
        if (mStateType == CarState.NORMAL || mStateType == CarState.NO_GPS) {
            icon = appearance == null
                    ? ImageUtils.rotateImage(mActivity.getResources(), R.drawable.default_car_icon, direction)
                    : ImageUtils.rotateImage(mActivity, appearance, direction);
        } else {
            icon = appearance == null
                    ? ImageUtils.carOverLay(mActivity, R.drawable.default_car_icon, R.drawable.car_stop_ico, direction)
                    : ImageUtils.carOverLay(mActivity, appearance, R.drawable.car_stop_ico, direction);
        }
        if (mCarMarker == null) {
            mCarMarker = new KartorMapMarker();
            mCarMarker.setAnchorY(0.5f);
            mCarMarker.setType(CAR_MARKER_TYPE);
        }
        mCarMarker.setLatLng(latLng);
        mCarMarker.setMarkerDrawable(icon);
        mMapManager.updateOverlayItem(mCarMarker);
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
