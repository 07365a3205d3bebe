/*
 * Lets the user pick a city and returns its name to the caller as the "city" extra with RESULT_OK.
 * onCreate builds one flat list of rows in getCities and shows it in a ListView with a letter bar.
 * The rows are the stored location and the car cities passed in the intent, then the database
 * cities grouped under letter rows. Typing in the search box schedules SearchRunnable after a 300
 * ms pause. It matches the database cities and swaps the ListView for a RecyclerView of matching
 * names, and tapping a list row or a search result sets the result and finishes.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.appserverlib.http.util.TextUtils;
import cn.obnotra.iov.app.bean.CityBean;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.discovery.activity.adapter.ChooseCityAdapter;
import cn.obnotra.iov.app.discovery.activity.adapter.SearchCityResultAdapter;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.DividerItemDecoration;
import cn.obnotra.iov.app.widget.QuickAlphabeticBar;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseCityActivity extends BaseActivity
{
    /**
     * Extra key under which newIntent stores the car city names that onCreate reads back into
     * mCarCities.
     */
    private static final String INTENT_KEY_CAR_CITY = "intent_key_car_city";

    @InjectView(R.id.et_search)
    EditText mSearchEt;
    @InjectView(R.id.edit_clear_btn)
    ImageButton mClearBtn;

    @InjectView(R.id.quick_alphabetic_bar)
    QuickAlphabeticBar mAlphabeticBar;
    @InjectView(R.id.quick_alphabetic_tv)
    TextView mAlphabeticTv;
    @InjectView(R.id.city_list)
    ListView mListView;

    @InjectView(R.id.search_city_list)
    RecyclerView mRecyclerView;

    /**
     * Rows backing the ListView: first any location and car rows (py "$"), then database cities
     * with a letter row before each new initial; title and letter rows carry city_code "0" so
     * onItemClick ignores them.
     */
    private List<CityBean> mCities = new ArrayList<>();
    /**
     * Full city list from CityData; getCities fills it and SearchRunnable searches it, so search
     * finds only database cities, not the location or car rows.
     */
    private List<CityBean> mFilterCities = null;

    /**
     * Created with the activity on the main thread, so SearchRunnable runs there and may touch
     * views; the single mSearchRunnable instance is what lets removeCallbacks cancel a pending
     * search.
     */
    private Handler mHandler = new Handler();
    private SearchRunnable mSearchRunnable = new SearchRunnable();

    /**
     * Names shown by the search adapter; SearchRunnable clears and refills this same list and then
     * notifies the adapter, so the field must not be reassigned.
     */
    private List<String> mSearchCities = new ArrayList<>();
    private SearchCityResultAdapter mSearchCityResultAdapter = null;

    private ArrayList<String> mCarCities = null;
    /**
     * carCitys may be null, which getCities treats like an empty list; the PageInfo travels under
     * the "pageInfo" key.
     */
    public static Intent newIntent(Context context, ArrayList<String> carCitys, PageInfo from) {
        Intent intent = new Intent(context, ChooseCityActivity.class);
        intent.putStringArrayListExtra(INTENT_KEY_CAR_CITY, carCitys);
        intent.putExtra("pageInfo", from);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Read before getCities runs, because the car rows are built from this list.
        mCarCities = getIntent().getStringArrayListExtra(INTENT_KEY_CAR_CITY);
        setContentView(R.layout.activity_choose_city);
        ButterKnife.bind(mActivity);
        setLeftTitle();
        setHeaderTitle(getString(R.string.choose_city));

        mSearchEt.addTextChangedListener(mSearchWatcher);


        getCities();
        // Hiding the keyboard on any touch and returning false leaves scrolling and item clicks to
        // the list.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewUtils.hideSoftInput(mActivity);
                return false;
            }
        });
        mListView.setAdapter(new ChooseCityAdapter(getApplicationContext(), mAlphabeticBar, mCities));
        mAlphabeticBar.setWidget(mListView, mAlphabeticTv);
        ViewUtils.visible(mAlphabeticBar);


        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewUtils.hideSoftInput(mActivity);
                return false;
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mSearchCityResultAdapter = new SearchCityResultAdapter(mActivity, mSearchCities, new
                OnSearchResultItemClickListener());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity));
        mRecyclerView.setAdapter(mSearchCityResultAdapter);
    }

    private void getCities()
    {
        // Cleared first so a repeated call does not duplicate rows.
        mCities.clear();
        GeoCodingAddressDO loc = SharedPreferencesUtils.getLocationData(mActivity);
        if(loc!=null)
        {
            CityData.Address address = CityData.getInstance(getApplicationContext()).getAddress(loc);
            // Location rows are added only when the stored location resolves to a non-blank city;
            // one trailing "市" is stripped, e.g. "重庆市" becomes "重庆".
            if(!TextUtils.isBlank(address.city))
            {
                CityBean locCity = new CityBean();
                locCity.city_name =
                        address.city.endsWith("市")?address.city.substring(0,address.city.lastIndexOf("市")):address.city;
                // MAX_VALUE marks the location city and MAX_VALUE-1 a car city; both are positive
                // so onItemClick accepts them, while title rows use "0".
                locCity.city_code = String.valueOf(Integer.MAX_VALUE);
                locCity.py="$";
                CityBean title = new CityBean();
                title.city_name = "我的位置";
                title.city_code = "0";
                title.py="$";
                mCities.add(title);
                mCities.add(locCity);
            }
        }
        if(mCarCities!=null && !mCarCities.isEmpty())
        {
            CityBean title = new CityBean();
            title.city_name = "我的车辆位置";
            title.city_code = "0";
            title.py="$";
            // mCities is non-empty here only if the location rows were added, so index 1 is the
            // location city.
            if(!mCities.isEmpty())
            {
                // The suffix is put back to compare with the raw car names, e.g. location "重庆" and
                // cars ["重庆市","成都市"] drop "重庆市" and leave one car row "成都"; the removal also
                // changes the list read from the intent.
                String locationCity = mCities.get(1).city_name.concat("市");
                if(mCarCities.contains(locationCity))
                {
                    mCarCities.remove(locationCity);
                }
                // The car title is added only if a car city remains after that removal.
                if(mCarCities.size()>0)
                {
                    mCities.add(title);
                }
                for(String city : mCarCities)
                {
                    CityBean c = new CityBean();
                    c.city_name = city.endsWith("市")?city.substring(0,city.lastIndexOf("市")):city;
                    c.city_code = String.valueOf(Integer.MAX_VALUE-1);//car city
                    c.py="$";
                    mCities.add(c);
                }
            }else{
                // Without location rows there is nothing to de-duplicate, so every car city is
                // listed.
                mCities.add(title);
                for(String city : mCarCities)
                {
                    CityBean c = new CityBean();
                    c.city_name = city.endsWith("市")?city.substring(0,city.lastIndexOf("市")):city;
                    c.city_code = String.valueOf(Integer.MAX_VALUE-1);//car city
                    c.py="$";
                    mCities.add(c);
                }
            }
        }
        CityData db = CityData.getInstance(mActivity);
        mFilterCities = db.getCities();
        if(mFilterCities!=null&&!mFilterCities.isEmpty())
        {
            int headSize =mCities.size();
            HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
            for(int i=0;i<mFilterCities.size(); i++)
            {
                CityBean c = mFilterCities.get(i);
                // py must be non-empty; its upper-cased first character groups the cities, and a
                // letter row is inserted only before the first city with a new letter, so groups
                // come out contiguous only if the database returns cities ordered by py.
                String letter = c.py.substring(0, 1).toUpperCase();
                if(!alphaIndexer.containsKey(letter))
                {
                    CityBean letterBean = new CityBean();
                    letterBean.city_name = letter;
                    letterBean.city_code = "0";
                    letterBean.py = letter;
                    mCities.add(letterBean);
                    alphaIndexer.put(letter, headSize+i);
                    Log.d(tag,"索引  letter="+letter+"; index="+(headSize+i));
                }
                mCities.add(c);
            }
        }
    }

    @OnClick(R.id.edit_clear_btn)
    void clearKeywords()
    {
        // Setting empty text also fires mSearchWatcher, which hides the clear button; the list is
        // restored here as well.
        mSearchEt.setText("");
        ViewUtils.visible(mListView, mAlphabeticBar);
        ViewUtils.gone(mRecyclerView);
    }


    private TextWatcher mSearchWatcher = new TextWatcher()
    {
        // Text after the previous change, so the empty branch acts only when text was just
        // removed, not on the first change or an empty-to-empty change.
        private String beforeStr = null;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Each change cancels the pending search and reschedules it, so a search runs only
            // once typing pauses for 300 ms.
            if(s.length()>0){
                ViewUtils.visible(mClearBtn);
                mHandler.removeCallbacks(mSearchRunnable);
                mHandler.postDelayed(mSearchRunnable, 300);
            }else if(beforeStr!=null && !beforeStr.equals(s.toString())){
                ViewUtils.visible(mListView,mAlphabeticBar);
                ViewUtils.gone(mRecyclerView,mClearBtn);
            }
            beforeStr = s.toString();
        }
    };

    class SearchRunnable implements Runnable{
        @Override
        public void run()
        {
            // Reads the box when it runs rather than the text that scheduled it; input of only
            // spaces leaves the current view unchanged.
            String keywords = mSearchEt.getText().toString().trim();
            Log.d(tag,"[SearchRunnable] keywords:"+keywords);
            if(!TextUtils.isBlank(keywords) && mFilterCities !=null &&
                    !mFilterCities.isEmpty()){
                mSearchCities.clear();
                long start = System.currentTimeMillis();
                for(CityBean c : mFilterCities){
                    // A city matches when its code, name or py contains the keywords as a
                    // case-sensitive substring; only the name is kept for display and for the
                    // result.
                    if(c.city_code.contains(keywords) || c.city_name.contains(keywords) ||
                            c.py.contains(keywords)){
                        mSearchCities.add(c.city_name);
                    }
                }
                Log.d(tag, "[SearchRunnable] time="+(System.currentTimeMillis()-start)+"; size="
                        +mSearchCities.size()+"; search result:"+mSearchCities);
                // With no match the full list is shown again instead of an empty result view.
                if(mSearchCities.isEmpty()){
                    ViewUtils.visible(mListView,mAlphabeticBar);
                    ViewUtils.gone(mRecyclerView);
                }else{
                    ViewUtils.visible(mRecyclerView);
                    ViewUtils.gone(mListView,mAlphabeticBar);
                    mSearchCityResultAdapter.notifyDataSetChanged();
                }
            }
        }
    }



    @OnItemClick(R.id.city_list)
    void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        CityBean c = mCities.get(position);
        // Title and letter rows have city_code "0" and are skipped; every city_code must parse as
        // an integer here.
        if(Integer.valueOf(c.city_code) >0)
        {
            setResult(Activity.RESULT_OK,new Intent().putExtra("city",c.city_name));
            finish();
        }
    }

    class OnSearchResultItemClickListener implements RecyclerItemClickListener{

        @Override
        public void onRecyclerItemClick(int position)
        {
            // Returns the name at the tapped position of mSearchCities, the same list the adapter
            // shows.
            setResult(Activity.RESULT_OK, new Intent().putExtra("city", mSearchCities.get
                    (position)));
            finish();
        }
    }

    @Override
    public void finish()
    {
        super.finish();
        // Runs on any call to finish, so both selection paths hide the keyboard.
        ViewUtils.hideSoftInput(mActivity);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops a search still pending so it does not run against the views of a destroyed
        // activity.
        if (mHandler!=null && mSearchRunnable!=null){
            mHandler.removeCallbacks(mSearchRunnable);
        }
    }
}
