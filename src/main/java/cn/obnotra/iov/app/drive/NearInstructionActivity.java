/*
 * Lists places of one kind near a car, nearest first, and starts navigation to the tapped one.
 * onCreate reads the kind and the car's position from the intent and sends a single nearby POI
 * search around the car. onPoiSearch receives the results, sorts them by distance from the car,
 * and rebuilds the rows. mResults and mRows are filled in the same order, so a list position
 * indexes both.
 */
package cn.obnotra.iov.app.drive;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.PoiNearbyOption;
import cn.obnotra.iov.app.bmap.model.PoiResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The places of a kind (gas stations, parkings...) near a car, nearest first; a tap navigates
 * there from the user's location.
 */
public class NearInstructionActivity extends BaseActivity implements ISearch.OnPoiSearchListener {

    /**
     * Search radius given to the nearby option.
     */
    private static final int RADIUS = 5000;
    /**
     * Most results asked for; only one search is sent, so the list shows at most this one page.
     */
    private static final int PAGE_CAPACITY = 30;

    private KartorSearch mSearch;
    private KartorMapLatLng mCarLocation;
    private final List<PoiResult> mResults = new ArrayList<>();
    private final List<String> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView listView = new ListView(this);
        setContentView(listView);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mRows);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The route starts at the user's last stored location, not at the car. It uses
                // mResults because its order matches the rows.
                KartorMapNavigation.startBaiduNavi(mActivity, SharedPreferencesUtils.getLastLoc(mActivity),
                        mResults.get(position).getLocation());
            }
        });

        NearInstructionEnum instruction = IntentExtra.getNearInstruction(getIntent());
        if (instruction == null) {
            // An intent with no kind searches gas stations.
            instruction = NearInstructionEnum.GAS_STATION;
        }
        mCarLocation = new KartorMapLatLng(IntentExtra.getPositionLat(getIntent()),
                IntentExtra.getPositionLng(getIntent()));
        mSearch = new KartorSearch();
        mSearch.setOnPoiSearchListener(this);
        final PoiNearbyOption option = new PoiNearbyOption();
        option.setKeyword(instruction.getPoiKeywords());
        option.setLocation(mCarLocation);
        option.setRadius(RADIUS);
        option.setPageCapacity(PAGE_CAPACITY);
        mSearch.requestNearbyPoi(option);
    }

    @Override
    public void onPoiSearch(List<PoiResult> results) {
        // Both lists are emptied before the refill, so a null result leaves the list empty instead
        // of showing stale places.
        mResults.clear();
        mRows.clear();
        if (results != null) {
            mResults.addAll(results);
            // The distance is worked out again at every comparison; getDistance results are in
            // metres, as the division by 1000 below shows.
            java.util.Collections.sort(mResults, new java.util.Comparator<PoiResult>() {
                @Override
                public int compare(PoiResult lhs, PoiResult rhs) {
                    return Double.compare(KartorMapUtils.getDistance(mCarLocation, lhs.getLocation()),
                            KartorMapUtils.getDistance(mCarLocation, rhs.getLocation()));
                }
            });
            for (PoiResult result : mResults) {
                // A place 2345 m away gives a middle part of "2.3km"; Locale.US keeps the decimal
                // point a dot, and a missing address leaves the second line empty.
                mRows.add(String.format(Locale.US, "%s  %.1fkm\n%s", result.getName(),
                        KartorMapUtils.getDistance(mCarLocation, result.getLocation()) / 1000,
                        result.getAddress() == null ? "" : result.getAddress()));
            }
        }
        // The adapter is notified even when there are no results, so the emptied list is redrawn.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // mSearch is released when the activity goes away.
        if (mSearch != null) {
            mSearch.destroy();
        }
        super.onDestroy();
    }
}
