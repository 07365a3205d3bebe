/*
 * Lets the user pick a city and returns it as the activity result. getCities builds one flat row
 * list for the ListView: an optional current-location header and city, an optional car-city header
 * and cities, then every CityData city with a letter row before the first city of each initial.
 * Rows whose city_code is "0" are headers and ignore taps. Typing schedules SearchRunnable 300 ms
 * after the last change; it filters the CityData list into mSearchCities and swaps the ListView
 * for the RecyclerView. A list tap returns the name string under "city", a search tap the CityBean
 * itself.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bean.CityBean;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.discovery.activity.adapter.ChooseCityAdapter;
import cn.obnotra.iov.app.discovery.activity.adapter.SearchCityResultAdapter;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.DividerItemDecoration;
import cn.obnotra.iov.app.widget.QuickAlphabeticBar;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseCCityActivity extends BaseActivity {

    /**
     * Extra key for the car city names written by newIntent and read back in onCreate.
     */
    private static final String INTENT_KEY_CAR_CITY = "intent_key_car_city";

    @BindView(R.id.city_list)
    ListView mListView;
    @BindView(R.id.search_city_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.quick_alphabetic_bar)
    QuickAlphabeticBar mAlphabeticBar;
    @BindView(R.id.quick_alphabetic_tv)
    TextView mAlphabeticTv;
    @BindView(R.id.et_search)
    EditText mSearchEt;
    @BindView(R.id.edit_clear_btn)
    ImageButton mClearBtn;

    /**
     * Rows shown by the ListView, headers included; header and letter rows carry city_code "0",
     * location and car entries Integer.MAX_VALUE and MAX_VALUE - 1.
     */
    private List<CityBean> mCities = new ArrayList<>();
    /**
     * Full city list from CityData and the only source SearchRunnable searches, so location and
     * car entries never appear in search results.
     */
    private List<CityBean> mFilterCities = null;
    /**
     * One handler and one runnable instance, so removeCallbacks in the watcher and in onDestroy
     * cancel exactly the pending search.
     */
    private Handler mHandler = new Handler();
    private SearchRunnable mSearchRunnable = new SearchRunnable();
    /**
     * Same list instance the search adapter is built with; it is cleared and refilled in place,
     * then the adapter is notified.
     */
    private List<CityBean> mSearchCities = new ArrayList<>();
    private SearchCityResultAdapter mSearchCityResultAdapter = null;

    /**
     * Car city names from the intent, possibly null; getCities may remove the location city from
     * this list.
     */
    private ArrayList<String> mCarCities = null;

    /**
     * mCitys may be null or empty, in which case no car section is built.
     */
    public static Intent newIntent(Context context, ArrayList<String> mCitys, PageInfo pageInfo) {
        Intent intent = new Intent(context, ChooseCCityActivity.class);
        intent.putStringArrayListExtra(INTENT_KEY_CAR_CITY, mCitys);
        intent.putExtra("pageInfo", pageInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before getCities, which uses it to build the car section.
        mCarCities = getIntent().getStringArrayListExtra(INTENT_KEY_CAR_CITY);
        setContentView(R.layout.activity_choose_city);
        bindHeaderView();
        // Binding happens after setContentView and before any view field is used below.
        ButterKnife.bind(mActivity);
        setLeftTitle();
        mSearchEt.addTextChangedListener(mSearchWatcher);

        // Fills mCities before the adapter that displays it is created.
        getCities();

        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ViewUtils.hideSoftInput(mActivity);
                // Returning false leaves the touch unconsumed, so scrolling and item taps still
                // work; the listener only hides the keyboard.
                return false;
            }
        });
        mListView.setAdapter(new ChooseCityAdapter(getApplicationContext(), mAlphabeticBar, mCities));

        mAlphabeticBar.setWidget(mListView, mAlphabeticTv);
        ViewUtils.visible(mAlphabeticBar);

        //搜索结果列表相关
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ViewUtils.hideSoftInput(mActivity);
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Clicks on search results go to OnSearchResultItemClickListener, which reads the same
        // mSearchCities.
        mSearchCityResultAdapter = new SearchCityResultAdapter(mActivity, mSearchCities, new OnSearchResultItemClickListener());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity));
        mRecyclerView.setAdapter(mSearchCityResultAdapter);
    }

    private void getCities() {
        // Cleared first so the list is rebuilt rather than appended to.
        mCities.clear();

        //加上当前位置城市
        GeoCodingAddressDO addressDO = SharedPreferencesUtils.getLocationData(mActivity);
        if (addressDO != null) {
            CityData.Address address = CityData.getInstance(getApplicationContext()).getAddress(addressDO);
            // Location rows are added only when a non-blank city name resolves from the stored
            // location.
            if (MyTextUtils.isNotBlank(address.city)) {
                CityBean cityBean = new CityBean();
                // A trailing 市 is dropped for display, e.g. 重庆市 becomes 重庆; names without it stay
                // as they are.
                cityBean.city_name = address.city.endsWith("市") ? address.city.substring(0, address.city.lastIndexOf("市")) : address.city;
                // A positive code makes the row selectable in onItemClick; the header below uses
                // "0" so taps on it are ignored.
                cityBean.city_code = String.valueOf(Integer.MAX_VALUE);
                cityBean.py = "$";
                CityBean cityHeader = new CityBean();
                cityHeader.city_name = getString(R.string.setting_mine_place);
                cityHeader.city_code = "0";
                cityHeader.py = "$";
                // Header goes first, so the location city sits at index 1.
                mCities.add(cityHeader);
                mCities.add(cityBean);
            }
        }

        //车所在城市
        if (mCarCities != null && !mCarCities.isEmpty()) {
            CityBean mCarTag = new CityBean();
            mCarTag.city_name = getString(R.string.setting_mine_car_place);
            mCarTag.city_code = "0";
            mCarTag.py = "$";
            // mCities is non-empty here only when the location pair was added, so index 1 is the
            // location city.
            if (!mCities.isEmpty()) {
                // The stripped location name gets 市 back to match the car list's format; e.g.
                // location 成都 removes 成都市 from the car cities so it is not listed twice.
                String beforeCar = mCities.get(1).city_name.concat("市");
                if (mCarCities.contains(beforeCar)) {
                    mCarCities.remove(beforeCar);
                }
                // The header is added only when some car city survives the removal, so no empty
                // section is shown.
                if (mCarCities.size() > 0) {
                    mCities.add(mCarTag);
                }
                for (String carCity : mCarCities) {
                    CityBean carCityBean = new CityBean();
                    String cityName = carCity.endsWith("市") ? carCity.substring(0, carCity.lastIndexOf("市")) : carCity;
                    carCityBean.city_name = cityName;
                    // MAX_VALUE - 1 keeps car entries positive, hence selectable, and distinct
                    // from the location entry's code.
                    carCityBean.city_code = String.valueOf(Integer.MAX_VALUE - 1);
                    carCityBean.py = "$";
                    mCities.add(carCityBean);
                }
            } else {
                mCities.add(mCarTag);
                for (String carCity : mCarCities) {
                    CityBean carCityBean = new CityBean();
                    String cityName = carCity.endsWith("市") ? carCity.substring(0, carCity.lastIndexOf("市")) : carCity;
                    carCityBean.city_name = cityName;
                    carCityBean.city_code = String.valueOf(Integer.MAX_VALUE - 1);
                    carCityBean.py = "$";
                    mCities.add(carCityBean);
                }
            }
        }

        mFilterCities = CityData.getInstance(mActivity).getCities();
        // With no CityData cities the list keeps only the location and car rows, and searching
        // finds nothing.
        if (mFilterCities == null || mFilterCities.isEmpty()) {
            return;
        }
        int cityListInitSize = mCities.size();
        // Decides when to insert a letter row: one goes just before the first city whose py starts
        // with that letter, upper-cased, so py "beijing" and "baoding" share one "B" row. The
        // stored index is only logged.
        HashMap<String, Integer> alphabetMap = new HashMap<>();
        for (int i = 0; i < mFilterCities.size(); i++) {
            CityBean cityBean = mFilterCities.get(i);
            String alphabet = cityBean.py.substring(0, 1).toUpperCase();
            if (!alphabetMap.containsKey(alphabet)) {
                CityBean alphabetNode = new CityBean();
                alphabetNode.city_name = alphabet;
                // Code "0" keeps the letter row from being returned on tap.
                alphabetNode.city_code = "0";
                alphabetNode.py = alphabet;
                mCities.add(alphabetNode);
                int index = (i + cityListInitSize);
                alphabetMap.put(alphabet, index);
                Log.d(tag, ":索引  letter=" + alphabet + "; index=" + index);
            }
            mCities.add(cityBean);
        }
    }

    @OnClick(R.id.edit_clear_btn)
    void clearKeywords() {
        // Empty text also fires the watcher; the visibility calls below restore the full list even
        // when the watcher's changed-text check does not.
        mSearchEt.setText("");
        ViewUtils.visible(mListView, mAlphabeticBar);
        ViewUtils.gone(mRecyclerView);
    }

    @OnItemClick(R.id.city_list)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes mCities directly, so rows must match what the adapter shows; only a
        // positive code finishes, so header and letter rows do nothing.
        CityBean cityBean = mCities.get(position);
        if (Integer.valueOf(cityBean.city_code) > 0) {
            // Returns the displayed name, without trailing 市, as a String.
            setResult(Activity.RESULT_OK, new Intent().putExtra("city", cityBean.city_name));
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        ViewUtils.hideSoftInput(mActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null && mSearchRunnable != null) {
            // Drops a search still waiting out its 300 ms delay so it cannot touch views after
            // destroy.
            mHandler.removeCallbacks(mSearchRunnable);
        }
    }

    /**
     * Reads the search box when it runs, not when it was posted, so only the latest text is
     * searched.
     */
    class SearchRunnable implements Runnable {

        @Override
        public void run() {
            String keywords = mSearchEt.getText().toString().trim();

            Log.d(tag, "[SearchRunnable] keywords:" + keywords);

            // Blank input or no city data leaves views and results untouched; this is also what
            // happens when a search posted before the box was emptied finally runs.
            if (MyTextUtils.isNotBlank(keywords) && mFilterCities != null && !mFilterCities.isEmpty()) {
                mSearchCities.clear();

                long beginTime = System.currentTimeMillis();
                for (CityBean cityBean : mFilterCities) {
                    // Case-sensitive substring match on code, name or py; e.g. "bei" matches a py
                    // containing "bei" but not "Bei".
                    if (cityBean.city_code.contains(keywords) || cityBean.city_name.contains(keywords) || cityBean.py.contains(keywords)) {
                        mSearchCities.add(cityBean);
                    }
                }
                long endTime = System.currentTimeMillis();
                Log.d(tag, "[SearchRunnable] time=" + (endTime - beginTime) + "; size=" + mSearchCities.size() + "; search result:" + String.valueOf(mSearchCities));

                // No match falls back to the full list instead of an empty result view.
                if (mSearchCities.isEmpty()) {
                    ViewUtils.visible(mListView, mAlphabeticBar);
                    ViewUtils.gone(mRecyclerView);
                } else {
                    ViewUtils.visible(mRecyclerView);
                    ViewUtils.gone(mListView, mAlphabeticBar);
                    mSearchCityResultAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    class OnSearchResultItemClickListener implements RecyclerItemClickListener {

        @Override
        public void onRecyclerItemClick(int position) {
            // Unlike a list tap, this returns the whole CityBean under "city", so callers must
            // handle both value types.
            setResult(Activity.RESULT_OK, new Intent().putExtra("city", (Serializable) mSearchCities.get(position)));
            finish();
        }
    }

    private TextWatcher mSearchWatcher = new TextWatcher() {

        // Text after the previous change; null until the first change.
        private String beforeStr = null;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                ViewUtils.visible(mClearBtn);
                // Cancel-then-post debounces typing: only the last change within 300 ms runs a
                // search.
                mHandler.removeCallbacks(mSearchRunnable);
                mHandler.postDelayed(mSearchRunnable, 300);
            } else {
                // Only text just emptied from something else brings back the full list and hides
                // the clear button; the pending search is not cancelled but does nothing on blank
                // text.
                if (beforeStr != null && !beforeStr.equals(editable.toString())) {
                    ViewUtils.visible(mListView, mAlphabeticBar);
                    ViewUtils.gone(mRecyclerView, mClearBtn);
                }
            }
            beforeStr = editable.toString();
        }
    };

}
