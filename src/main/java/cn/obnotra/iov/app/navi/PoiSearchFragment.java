/*
 * Shows a single point-of-interest result as a card. newInstance packs the list position and the
 * POI into the arguments, onCreate reads them back, and onViewCreated binds the views and fills
 * them. A POI of type 1 shows only its name and nearby address with no distance or navigate
 * button. Any other type shows a numbered name, a distance in meters or kilometers, an optional
 * address and a navigate button. Tapping navigate posts a SuggestionResult built from the POI to
 * the global event bus.
 */
package cn.obnotra.iov.app.navi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import java.math.BigDecimal;

public class PoiSearchFragment extends BaseFragment {
    @BindView(R.id.key)
    TextView keyTxv;
    @BindView(R.id.distance)
    TextView distanceTxv;
    @BindView(R.id.address)
    TextView addressTxv;
    @BindView(R.id.address_icon)
    ImageView addressIv;
    @BindView(R.id.navigation)
    TextView navigationTxv;

    /**
     * Zero-based index in the result list; it is shown 1-based, so position 0 appears as 1.
     */
    private int position;
    private PoiResultEntity poi;

    /**
     * Arguments are the only way position and poi arrive; a fragment made without this factory has
     * no arguments for onCreate to read.
     */
    public static PoiSearchFragment newInstance(int position, PoiResultEntity poi) {
        PoiSearchFragment poiSearchFragment = new PoiSearchFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putParcelable("poi", poi);
        poiSearchFragment.setArguments(bundle);

        return poiSearchFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        position = getArguments().getInt("position");
        poi = getArguments().getParcelable("poi");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_poi_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound before initView runs, because initView writes straight into the bound
        // fields.
        ButterKnife.bind(this, view);

        initView();
    }

    private void initView() {
        ViewUtils.visible(addressIv);

        // For type 1 the distance is blanked and the navigate button removed; the address icon
        // stays visible from the line above.
        if (poi.getType() == 1) {
            keyTxv.setText(poi.getName() + "");
            distanceTxv.setText("");
            addressTxv.setText(mResources.getString(R.string.nav_poi_address_near, poi.getAddress()));
            ViewUtils.gone(navigationTxv);
        } else {
            keyTxv.setText(mResources.getString(R.string.nav_poi_address_name, position + 1, poi.getName()));

            // Distances are in meters; anything under 100 shows a fixed "within 100" text instead
            // of a number.
            if (poi.getDistance() < 100) {
                distanceTxv.setText(mResources.getString(R.string.nav_poi_address_in_100));
            } else {
                // Converts meters to kilometers by moving the decimal point three places, then
                // rounds half-up to one decimal: 1234 becomes 1.234 then 1.2, 1250 becomes 1.3,
                // and 450 becomes 0.5.
                BigDecimal b = BigDecimal.valueOf((double) poi.getDistance()).movePointLeft(3);
                distanceTxv.setText(b.setScale(1, BigDecimal.ROUND_HALF_UP) + mActivity.getString(
                        R.string.common_text_data_km));
            }

            // A blank address hides the address icon as well, so no icon appears without text.
            if (MyTextUtils.isBlank(poi.getAddress())) {
                addressTxv.setText("");
                ViewUtils.gone(addressIv);
            } else {
                addressTxv.setText(mResources.getString(R.string.nav_poi_address_near, poi.getAddress()));
            }
            ViewUtils.visible(navigationTxv);
        }
    }

    @OnClick(R.id.navigation)
    void onNavigationClick() {
        StatisticsUtils.onEvent(mActivity, "main_navigation_start");
        // Only the city, the name and the latitude/longitude pair are copied; event-bus
        // subscribers receive this object as the chosen destination.
        SuggestionResult suggestionResult = new SuggestionResult();
        suggestionResult.setCity(poi.getCity());
        suggestionResult.setKey(poi.getName());
        suggestionResult.setLocation(new KartorMapLatLng(poi.getLatitude(), poi.getLongitude()));
        EventBusManager.global().post(suggestionResult);
    }
}
