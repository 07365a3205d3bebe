package cn.obnotra.iov.app.bmap.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.obnotra.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.UserWebService;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;

/**
 * Locates the device with the location SDK (BD09LL coordinates). Each usable fix is saved as the
 * last location, uploaded when asked, and handed to the listener on the main thread.
 * Without continuous locating the client stops after the first usable fix.
 */
public class LocationClient {

    private static final int SCAN_SPAN_MS = 5000;

    private final Context mContext;
    private final boolean mNeedUpload;
    private final boolean mContinuous;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private com.baidu.location.LocationClient mClient;
    private BDLocationListener mListener;
    private OnDeviceLocationLoadedListener mOnDeviceLocationListener;
    private float mLastAccuracy;

    /**
     * @param needUpload whether each fix is sent to the server as the user's location
     * @param continuous whether locating goes on after the first fix until cancelled
     */
    public LocationClient(Context context, boolean needUpload, boolean continuous) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mNeedUpload = needUpload;
        mContinuous = continuous;
    }

    public void setOnDeviceLocationListener(OnDeviceLocationLoadedListener listener) {
        mOnDeviceLocationListener = listener;
    }

    /** Accuracy radius (metres) of the last fix. */
    public float getLastAccuracy() {
        return mLastAccuracy;
    }

    public void startLocation() {
        try {
            if (mClient == null) {
                mClient = new com.baidu.location.LocationClient(mContext);
                final LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setOpenGps(true);
                option.setCoorType("bd09ll");
                option.setScanSpan(SCAN_SPAN_MS);
                mClient.setLocOption(option);
            }
            if (mListener == null) {
                mListener = new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        onLocation(location);
                    }
                };
                mClient.registerLocationListener(mListener);
            }
            mClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelLocation() {
        if (mClient != null) {
            try {
                if (mListener != null) {
                    mClient.unRegisterLocationListener(mListener);
                }
                mClient.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mListener = null;
        mClient = null;
    }

    private void onLocation(BDLocation location) {
        // Fixes at or near 0,0 are not real fixes.
        if (location == null || location.getLatitude() <= 1 || location.getLongitude() <= 1) {
            return;
        }
        if (!mContinuous) {
            cancelLocation();
        }
        final double lat = location.getLatitude();
        final double lng = location.getLongitude();
        final float direction = location.getDirection();
        mLastAccuracy = location.getRadius();
        SharedPreferencesUtils.saveLastLoc(mContext, lat, lng, direction);
        final KartorMapLatLng latLng = new KartorMapLatLng(lat, lng, direction, System.currentTimeMillis());
        if (mNeedUpload) {
            UserWebService.getInstance().updateUserLocation(true, latLng.time, lat, lng, direction, null);
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnDeviceLocationListener != null) {
                    mOnDeviceLocationListener.onDeviceLocationLoaded(latLng);
                }
            }
        });
    }
}
