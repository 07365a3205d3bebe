/*
 * A location bar view that shows the city for activity listings and lets the user change it. On
 * construction it inflates its layout, binds its views and settles the city. A saved activity city
 * wins; otherwise the located city is saved. If both exist and differ, a dialog may offer to
 * switch and then post CityChangeEvent on the global event bus. It also fetches car locations,
 * reverse-geocodes each one into mCarCities, and passes that list to the city selection screen
 * when the bar is tapped; the host pushes the chosen city back through updateChoosedCity.
 */
package cn.obnotra.iov.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bean.CityBean;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeOption;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.discovery.activity.ActivitiesActivity;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.CarsLocationTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;

import java.util.ArrayList;

public class CityAddrChooseBar extends RelativeLayout {
    /**
     * Log tag for the reverse geocoding debug output.
     */
    private static final String tag = "CityAddrChooseBar";

    @BindView(R.id.tv_location)
    TextView mCityTv;
    @BindView(R.id.city_addr_layout)
    RelativeLayout mContentLayout;

    /**
     * City shown when there is neither a saved activity city nor a usable located city; initCity
     * or updateChoosedCity replace it.
     */
    private String mActivityCity = "重庆";
    /**
     * Distinct city names found by reverse-geocoding car positions. It is filled asynchronously,
     * so it may still be empty or partial when the bar is tapped.
     */
    private ArrayList<String> mCarCities = new ArrayList<>();
    /**
     * City list loaded from CityData near the end of initCity.
     */
    private ArrayList<CityBean> mAllCities = null;

    /**
     * The constructor context; location() casts it to Activity and to BaseActivity, so the bar
     * must be hosted by a BaseActivity.
     */
    final Context mActivity;

    public CityAddrChooseBar(Context context) {
        this(context, null);
    }

    public CityAddrChooseBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityAddrChooseBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.city_addr_bar_layout, this);
        // Binding must come before initCity, which writes to mCityTv directly and from the dialog
        // callback.
        ButterKnife.bind(this);
        mActivity = context;

        initCity();
    }

    private void initCity() {
        // Reads both the last saved activity city and the cached geocoded location; either may be
        // blank or null.
        String activityCity = SharedPreferencesUtils.getLastActivityCity(mActivity);
        GeoCodingAddressDO geoCodingAddressDO = SharedPreferencesUtils.getLocationData(mActivity);
        if (MyTextUtils.isBlank(activityCity)) {
            if (geoCodingAddressDO != null && MyTextUtils.isNotBlank(geoCodingAddressDO.addressCity)) {
                // A trailing 市 is dropped so the located name matches the stored form; a name
                // without it is kept whole.
                mActivityCity = geoCodingAddressDO.addressCity.endsWith("市") ? geoCodingAddressDO.addressCity.substring(
                        0, geoCodingAddressDO.addressCity.lastIndexOf("市")) : geoCodingAddressDO.addressCity;
                // Saving here means later launches find a saved city and take the else branch
                // instead.
                SharedPreferencesUtils.saveLastActivityCity(mActivity, mActivityCity);
            }
        } else {
            mActivityCity = activityCity;

            if (geoCodingAddressDO != null && MyTextUtils.isNotBlank(geoCodingAddressDO.addressCity)) {

                String locCity = geoCodingAddressDO.addressCity.endsWith("市") ? geoCodingAddressDO.addressCity
                        .substring(0, geoCodingAddressDO.addressCity.lastIndexOf("市"))
                        : geoCodingAddressDO.addressCity;

                // Preference that gates the switch prompt; saveCityChangeDialog writes it when a
                // switch is accepted.
                boolean isShowCityDialog = SharedPreferencesUtils.showCityChangeDialog(mActivity);

                // The prompt appears only when the located city differs from the saved one; equal
                // names keep the saved city silently.
                if (!locCity.equals(activityCity) && isShowCityDialog) {
                    DialogUtils.showAlertDialogChoose(mActivity, mActivity.getString(R.string.tip),
                            mActivity.getString(R.string.city_choose_dialog_content, activityCity, locCity),
                            mActivity.getString(R.string.common_text_cancel),
                            mActivity.getString(R.string.common_text_confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Only BUTTON_NEGATIVE applies the switch: the located city is
                                    // shown and saved as the activity city, the dialog preference
                                    // is recorded, and listeners hear of it through
                                    // CityChangeEvent. Any other button just dismisses.
                                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        mActivityCity = locCity;
                                        mCityTv.setText(mActivityCity);
                                        SharedPreferencesUtils.saveLastActivityCity(mActivity, mActivityCity);
                                        SharedPreferencesUtils.saveCityChangeDialog(mActivity);
                                        EventBusManager.global().post(new CityChangeEvent());
                                    }
                                }
                            });
                }
            }
        }

        // The car location request runs independently of the city choice; its results only feed
        // mCarCities.
        CarWebService.getInstance()
                .getCarsLocation(true,
                        new MyAppServerGetTaskCallback<CarsLocationTask.QueryParams, CarsLocationTask.ResJO>() {

                            @Override
                            public void onSuccess(CarsLocationTask.QueryParams requestParams,
                                                  Void captchaCode, CarsLocationTask.ResJO resJo) {
                                if (resJo != null && resJo.isSuccess() && resJo.result != null
                                        && resJo.result.items != null && !resJo.result.items.isEmpty()) {
                                    for (CarsLocationTask.ResJO.ResultItem item : resJo.result.items) {
                                        // Skips positions where both coordinates are zero or
                                        // negative; a point counts if either one is positive.
                                        if (item.lat > 0 || item.lng > 0) {
                                            KartorMapLatLng mapLatLng = new KartorMapLatLng(item.lat, item.lng);
                                            // Converts the WGS84 position to Baidu coordinates
                                            // before reverse geocoding; each qualifying car starts
                                            // its own lookup.
                                            KartorMapLatLng newMapLatLng = KartorMapUtils
                                                    .coordinateFromWgs84ToBaidu(mapLatLng);
                                            getCarLcoation(newMapLatLng);
                                        }
                                    }

                                }
                            }

                            @Override
                            public void onFailure(CarsLocationTask.QueryParams requestParams,
                                                  Void captchaCode, CarsLocationTask.ResJO resJo) {
                                // The failure and error paths only show a toast, and mCarCities
                                // stays as it was.
                                ToastUtils.showFailure(mActivity, resJo);
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.showError(mActivity);
                            }
                        });

        mAllCities = CityData.getInstance(mActivity).getCities();

        // Shows the city settled above; the dialog callback may change it later.
        mCityTv.setText(mActivityCity);

    }

    /**
     * 根据位置获取城市
     */
    private void getCarLcoation(KartorMapLatLng latLng) {
        // A new search object is used per lookup. It is destroyed when its result arrives, or at
        // once if the request is not accepted.
        KartorSearch mKartorSearch = new KartorSearch();
        mKartorSearch.setOnReverseGeocodeListener(new ISearch.OnReverseGeocodeListener() {
            @Override
            public void onReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result != null) {
                    String city = result.getCity();
                    // Null results are ignored and a city is added only once, so two cars in the
                    // same city give a single entry.
                    if (!mCarCities.contains(city)) {
                        Log.d(tag, "getCarLcoation#onSuccess() city=" + city);
                        mCarCities.add(city);
                    }
                }
                // Destroyed after every callback, including one with a null result.
                mKartorSearch.destroy();
            }
        });
        ReverseGeoCodeOption reverseOption = new ReverseGeoCodeOption();
        reverseOption.setLatLng(latLng);
        if (!mKartorSearch.requestReverseGeocode(reverseOption)) {
            mKartorSearch.destroy();
        }

    }

    /**
     * 选择城市界面
     */
    public static final int REQUEST_CODE_CHOOSE_CITY = 0xFFFF10;

    /**
     * Opens the city selection screen with the car cities and REQUEST_CODE_CHOOSE_CITY as the
     * request code. It records a statistics event only when the host is ActivitiesActivity.
     */
    @OnClick(R.id.city_addr_layout)
    void location() {
        ActivityNavCommon.getInstance().startSelectCityActivity((Activity) mActivity, mCarCities,
                REQUEST_CODE_CHOOSE_CITY, ((BaseActivity) mActivity).getPageInfo());
        if (mActivity instanceof ActivitiesActivity) {
            // 活动列表页点击[城市]
            KartorStatsCommonAgent.onEvent(mActivity, "1500005002");
        }
    }

    /**
     * Ignores empty names and the current city. Unlike the dialog path, it neither saves the city
     * nor posts CityChangeEvent.
     */
    public void updateChoosedCity(String cityName) {
        if (MyTextUtils.isNotEmpty(cityName) && !cityName.equals(mActivityCity)) {
            mCityTv.setText(cityName);
            mActivityCity = cityName;
        }
    }

    /**
     * Empty marker posted on the global event bus when the dialog switch is accepted.
     */
    public static class CityChangeEvent {
    }
}
