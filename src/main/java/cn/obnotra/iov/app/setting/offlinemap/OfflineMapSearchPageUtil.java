/*
 * Drives a search box over the offline cities. The constructor flattens the manager's list into
 * mAllCities, registers itself on the EditText and runs a first search. Each text change trims the
 * key, collects cities whose names contain it, and swaps visibility between the result list with
 * its clear button and the full list. ResultAdapter draws the results as CityPageItemView rows and
 * starts downloads from them.
 */
package cn.obnotra.iov.app.setting.offlinemap;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.obnotra.iov.app.bmap.KartorOfflineMapManager;
import cn.obnotra.iov.app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The search of the offline city list: what is typed is looked up among the cities (provinces'
 * cities included) by name; the matches replace the whole list while there is text, and a tap on
 * one starts its download like in the list.
 */
public class OfflineMapSearchPageUtil implements TextWatcher {

    private final Activity mActivity;
    private final ListView mResultListView;
    private final ImageButton mClearBtn;
    private final ListView mAllCityListView;
    private final List<KartorOfflineMapSearchRecord> mAllCities = new ArrayList<>();
    private final List<KartorOfflineMapSearchRecord> mResults = new ArrayList<>();
    private final ResultAdapter mAdapter = new ResultAdapter();

    public OfflineMapSearchPageUtil(Activity activity, ListView resultListView, EditText editText,
                                    ImageButton clearBtn, ListView allCityListView) {
        mActivity = activity;
        mResultListView = resultListView;
        mClearBtn = clearBtn;
        mAllCityListView = allCityListView;
        // Flattens the list: a province P with cities c1 and c2, plus a city X, gives c1, c2, X.
        // Provinces with cities are therefore never search results, and null records are skipped.
        for (KartorOfflineMapSearchRecord record : KartorOfflineMapManager.getInstance(activity).getOfflineCityList()) {
            if (record == null) {
                continue;
            }
            if (record.childCities != null && !record.childCities.isEmpty()) {
                mAllCities.addAll(record.childCities);
            } else {
                mAllCities.add(record);
            }
        }
        mResultListView.setAdapter(mAdapter);
        editText.addTextChangedListener(this);
        // Runs once at start, so visibility matches any text already in the box; an empty box
        // shows the full list.
        search(editText.getText().toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this callback acts; TextWatcher requires the other two methods.
        search(s.toString().trim());
    }

    private void search(String key) {
        mResults.clear();
        // After trimming, a key of only spaces counts as empty: the results are hidden and the
        // full list returns.
        if (key.isEmpty()) {
            ViewUtils.gone(mResultListView, mClearBtn);
            ViewUtils.visible(mAllCityListView);
        } else {
            for (KartorOfflineMapSearchRecord record : mAllCities) {
                // Case-sensitive substring match, so "an" finds every name containing it anywhere.
                // Cities with a null name never match.
                if (record.cityName != null && record.cityName.contains(key)) {
                    mResults.add(record);
                }
            }
            ViewUtils.visible(mResultListView, mClearBtn);
            ViewUtils.gone(mAllCityListView);
        }
        // Results are cleared at the start of every search, and the refresh runs even with no
        // matches, so old rows never linger.
        mAdapter.notifyDataSetChanged();
    }

    private class ResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mResults.size();
        }

        @Override
        public Object getItem(int position) {
            return mResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final KartorOfflineMapSearchRecord record = mResults.get(position);
            CityPageItemView itemView = convertView instanceof CityPageItemView ? (CityPageItemView) convertView
                    : new CityPageItemView(mActivity);
            // Results are flat, so no row gets the child indent.
            itemView.bind(record, false);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each result is a city without cities of its own, so a tap always goes
                    // straight to startDownload and its checks.
                    CityPageItemView.startDownload(mActivity, record);
                }
            });
            return itemView;
        }
    }
}
