/*
 * Obtains one device position fix from the Baidu location SDK, stores it, optionally uploads it
 * and caches a reverse-geocoded address. startGetDeviceLocation builds and starts the SDK client;
 * the inner listener accepts the first usable fix, stops the client through
 * cancelGetDeviceLocation and hands the fix to saveLocation. saveLocation does the storage, the
 * upload and the geocoding request on a new thread. The client and listener fields are the shared
 * state, and cancel clears both so the next start builds a fresh client.
 */
package cn.obnotra.iov.app.util.location;

import android.content.Context;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.httpclient.json.JsonGetTaskCallback;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.task.BaiduGeocoderAddressV2Task;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.cqsijian.android.util.location.CoordinateType;

public class LocationClient {
    private final Context mContext;
    /**
     * When true, each saved fix is also sent to the user web service.
     */
    private final boolean needUpload;
    private com.baidu.location.LocationClient mDeviceLocationClient;
    private DeviceLocationListenner mDeviceLocationListener;


    public LocationClient(Context context, boolean needUpload) {
        // Keeps only the application context, so this object does not hold on to an Activity
        // passed in by the caller.
        mContext = context.getApplicationContext();
        this.needUpload = needUpload;
    }

    public void startGetDeviceLocation() {
        try {
            // The client and its options are built only when none exists; after cancel the field
            // is null, so a restart gets a new client.
            if (mDeviceLocationClient == null) {
                mDeviceLocationClient = new com.baidu.location.LocationClient(mContext);
                LocationClientOption commonLocationOption = new LocationClientOption();
                commonLocationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);  //设置定位模式
                commonLocationOption.setOpenGps(true);    //定位时是否打开gps
                commonLocationOption.setCoorType("bd09ll"); //设置坐标类型
                commonLocationOption.setScanSpan(10000);//设置发起定位请求的间隔时间为10000ms
                mDeviceLocationClient.setLocOption(commonLocationOption);
            }
            if (mDeviceLocationListener == null) {
                mDeviceLocationListener = new DeviceLocationListenner();
            }
            mDeviceLocationClient.registerLocationListener(mDeviceLocationListener);
            mDeviceLocationClient.start();
        } catch (Exception e) {

        }
    }

    public void cancelGetDeviceLocation() {
        // Has no effect unless both fields are set, for example when called twice or before any
        // start.
        if (mDeviceLocationClient != null && mDeviceLocationListener != null) {
            try {
                mDeviceLocationClient.unRegisterLocationListener(mDeviceLocationListener);
                mDeviceLocationClient.stop();
                // The fields are cleared only after stop returns; if unregister or stop throws,
                // they stay set and the exception is dropped.
                mDeviceLocationListener = null;
                mDeviceLocationClient = null;
            } catch (Exception e) {
            }
        }
    }

    private class DeviceLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            // A latitude or longitude of 1 or less counts as no fix: 0.0,0.0 is ignored, while
            // 29.5,106.5 passes.
            if (location != null && location.getLatitude() > 1 && location.getLongitude() > 1) {
                // Stopping before saving makes each start a one-shot request, so later results
                // from the 10-second scan are not handled and only one fix is saved.
                cancelGetDeviceLocation();
                saveLocation(location);
            }

        }

    }

    private void saveLocation(final BDLocation location) {
        // Storage and both network calls run on a new thread rather than on the thread that
        // delivered the SDK callback.
        Thread getGeoAddressDataTread = new Thread(new Runnable() {
            @Override
            public void run() {
                final double lat = location.getLatitude();
                final double lng = location.getLongitude();
                float direction = location.getDirection();
                SharedPreferencesUtils.saveLastLoc(mContext, lat, lng, direction);//保存最新坐标数据

                Log.e("BDLocation", lat + "," + lng);

                if (needUpload) {
                    // Reads the stored record back so the upload can include its time field, which
                    // is not among the values passed to saveLastLoc; the null callback means the
                    // upload result is not observed.
                    KartorMapLatLng kartorMapLatLng = SharedPreferencesUtils.getLastLoc(mContext);
                    UserWebService.getInstance().updateUserLocation(true, kartorMapLatLng.time,
                            kartorMapLatLng.lat, kartorMapLatLng.lng, kartorMapLatLng.direction, null);
                }
                // The fix was requested as bd09ll, so the geocoder is told BD09_LL; the call takes
                // longitude before latitude.
                final CoordinateType coorType = CoordinateType.BD09_LL;
                CommonDataWebService.getInstance().getBaiduGeocoderAddressV2(false, lng, lat, coorType,
                        new JsonGetTaskCallback<BaiduGeocoderAddressV2Task.QueryParams, BaiduGeocoderAddressV2Task.ResJO>() {
                            @Override
                            public boolean acceptResp() {
                                return true;
                            }

                            @Override
                            public void onSuccess(BaiduGeocoderAddressV2Task.QueryParams params, Void extra, BaiduGeocoderAddressV2Task.ResJO responseBody) {
                                // Only a response with a non-null result is cached; any other
                                // reply leaves earlier address data untouched.
                                if (responseBody != null && responseBody.result != null) {
                                    GeoCodingAddressDO addressData = GeoCodingAddressDO.createGeocodingAddressDO(
                                            lat, lng, coorType.getName(), responseBody.result);
                                    SharedPreferencesUtils.saveLocationData(mContext, addressData);//缓存初始地址数据
                                    // The logged JSON is read back from storage, so it shows what
                                    // was actually saved.
                                    Log.d("BDLocation", "从baidu获取到地址数据" + "  位置:（" + lat + ", " + lng + "）" +
                                            " 信息:" + MyJsonUtils.beanToJson(SharedPreferencesUtils.getLocationData(mContext)));
                                }
                            }

                            @Override
                            public void onFailure(BaiduGeocoderAddressV2Task.QueryParams params, Void extra, BaiduGeocoderAddressV2Task.ResJO responseBody) {
                                // A failure, error or cancellation is only logged; no retry is
                                // made and no cached data changes.
                                Log.d("BDLocation", "从baidu获取到地址数据" + "  位置:（" + lat + ", " + lng + "）" + " 失败！");
                            }

                            @Override
                            public void onError(Throwable error) {
                                Log.e("BDLocation", "从baidu获取到地址数据" + "  位置:（" + lat + ", " + lng + "）" + " 发生错误！", error);
                            }

                            @Override
                            public void onCancelled() {
                                Log.d("BDLocation", "从baidu获取到地址数据" + "  位置:（" + lat + ", " + lng + "）" + " 取消！");
                            }
                        });
            }
        });
        getGeoAddressDataTread.start();
    }
}
