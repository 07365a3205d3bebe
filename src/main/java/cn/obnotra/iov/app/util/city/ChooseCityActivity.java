/*
 * Presents a city picker with four list headers above a full alphabetical city list: a location
 * entry, car cities passed in the intent, recently chosen cities and hot cities from the server.
 * The full list has a letter divider before each group of cities. Typing in the search box
 * replaces the list with a filtered result list after a 300 ms pause. Picking a city with a
 * positive numeric code adds it to the recent cities, writes its name and code into the launching
 * intent and finishes with RESULT_OK. The headers must exist before getCities fills them, and
 * getCities fills mCities and mFilterCities before onCreate builds the adapters.
 */
package cn.obnotra.iov.app.util.city;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bean.CityBean;
import cn.obnotra.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import cn.obnotra.iov.app.bmap.location.LocationClient;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.discovery.activity.adapter.ChooseCityAdapter;
import cn.obnotra.iov.app.discovery.activity.adapter.SearchCityResultAdapter;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetHotCityTask;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.DividerItemDecoration;
import cn.obnotra.iov.app.widget.QuickAlphabeticBar;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class ChooseCityActivity extends BaseActivity implements CityItemView.OnItemClickListener {
    /**
     * Intent extra key for the car city names, stored as a string array list; each name may end in
     * 市 and is turned into a code through CityData.
     */
    public final static String INTENT_KEY_CAR_CITY = "intent_key_car_city";

    @BindView(R.id.header_layout) CommonHeaderView mCommonHeaderView;
    @BindView(R.id.search_layout) SearchLayout mSearchLayout;
    @BindView(R.id.search_input) EditText mSearchEt;
    @BindView(R.id.edit_clear_btn) ImageButton mClearBtn;
    @BindView(R.id.cancel) TextView mCancel;
    @BindView(R.id.common_search_layout) LinearLayout mInputSearchLayout;
    @BindView(R.id.city_list) ListView mListView;
    @BindView(R.id.quick_alphabetic_bar) QuickAlphabeticBar mAlphabeticBar;
    @BindView(R.id.quick_alphabetic_tv) TextView mAlphabeticTv;
    @BindView(R.id.search_city_list) RecyclerView mRecyclerView;
    @BindView(R.id.main_layout) RelativeLayout mMainLayout;
    private LocationClient mLocationClient;
    private ChooseCityAdapter mCityAdapter;
    /**
     * Rows of the main ListView: the full city list, with a divider entry added before the first
     * city of each initial letter.
     */
    private List<CityBean> mCities = new ArrayList<>();
    /**
     * Full city list from CityData without dividers; searching runs over this list, and a null or
     * empty value turns searching off.
     */
    private List<CityBean> mFilterCities = null;
    /**
     * Header views for location, car, recent and hot cities, added to the ListView in this order.
     */
    private CityItemView mLocHead, mCarHead, mLastHead, mHotHead;
    private Handler mHandler = new Handler();
    /**
     * One runnable is reused so that each keystroke can remove the pending search and post it
     * again.
     */
    private SearchRunnable mSearchRunnable = new SearchRunnable();
    private List<CityBean> mSearchCities = new ArrayList<>();
    private SearchCityResultAdapter mSearchCityResultAdapter = null;
    private ViewTipModule mViewTipModule;
    private ArrayList<String> mCarCities = null;
    private List<CityBean> mLastCities = null;
    private List<CityBean> mHotCities = null;
    /**
     * Current location entry; getCities skips any car city with the same code so the city is not
     * listed twice.
     */
    CityBean loc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before getCities runs, because getCities turns these names into car header entries.
        mCarCities = getIntent().getStringArrayListExtra(INTENT_KEY_CAR_CITY);
        String title = IntentExtra.getTitle(getIntent());
        setContentView(R.layout.activity_city_choose);
        bindHeaderView();
        // Must run before any annotated view is used, including the watcher and search callback
        // added below.
        ButterKnife.bind(mActivity);
        setLeftTitle();
        setHeaderTitle(getString(R.string.choose_city));
        mSearchEt.addTextChangedListener(mSearchWatcher);
        mLocationClient = new LocationClient(mActivity, false, false);
        if (MyTextUtils.isNotBlank(title)){
            setHeaderTitle(title);
        }
        // initView must come before getCities, which adds entries to the header views that
        // initView creates.
        initView();
        getCities();
        // Tapping the search bar switches to search mode: the title and search bar hide, the input
        // row and cancel show, and the keyboard opens on the input.
        mSearchLayout.setSearchCallback(new SearchLayout.SearchCallback() {
            @Override
            public void searchClick() {
                showHeader(false);
                mSearchEt.requestFocus();
                ViewUtils.openSoftInput(mActivity, mSearchEt);
            }
        });
        // Hides the keyboard on touch but returns false, so the list still scrolls and takes item
        // clicks.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewUtils.hideSoftInput(mActivity);
                return false;
            }
        });
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mRecyclerView, false, null);
        // Built after getCities has filled mCities, so the list shows all cities and dividers from
        // the start.
        mCityAdapter = new ChooseCityAdapter(getApplicationContext(), mAlphabeticBar, mCities);
        mListView.setAdapter(mCityAdapter);
        mAlphabeticBar.setWidget(mListView, mAlphabeticTv);
        ViewUtils.visible(mAlphabeticBar);
        // Same as the city list: hide the keyboard without consuming the touch.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewUtils.hideSoftInput(mActivity);
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mSearchCityResultAdapter = new SearchCityResultAdapter(mActivity, mSearchCities, new OnSearchResultItemClickListener());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity,
                1, R.drawable.recycler_view_0_5_px_divider_shape));
        mRecyclerView.setAdapter(mSearchCityResultAdapter);
    }

    @Override
    public String[] getStatsPageInfo() {
        if (getString(R.string.choose_city).equals(IntentExtra.getTitle(getIntent()))) {
            return new String[]{"1920008"};
        }else if (getString(R.string.insurance_city_select).equals(IntentExtra.getTitle(getIntent()))){
            return new String[]{"1930008"};
        }else if (getString(R.string.city_select).equals(IntentExtra.getTitle(getIntent()))){
            return new String[]{"1220004"};
        }
        return super.getStatsPageInfo();
    }

    /**
     * Each header gets its label and this activity as its click listener; because headers stay in
     * insertion order, ListView positions 0 to 3 belong to them.
     */
    private void initView() {
        mLocHead = new CityItemView(mActivity, getString(R.string.setting_mine_place), this);
        mCarHead = new CityItemView(mActivity, getString(R.string.setting_car_place), this);
        mLastHead = new CityItemView(mActivity, getString(R.string.setting_recent_city), this);
        mHotHead = new CityItemView(mActivity, getString(R.string.setting_hot_city), this);
        mListView.addHeaderView(mLocHead);
        mListView.addHeaderView(mCarHead);
        mListView.addHeaderView(mLastHead);
        mListView.addHeaderView(mHotHead);
    }

    private void getCities() {

        // Cleared first, so a repeated call rebuilds the rows instead of appending a second copy.
        mCities.clear();
        GeoCodingAddressDO addr = SharedPreferencesUtils.getLocationData(mActivity);
        // With a stored address the location header shows its city. Without one it shows a
        // placeholder with the location-failure text and an empty code, which
        // onItemClick(CityBean) treats as a request to locate again.
        if (addr != null) {
            CityData.Address address = CityData.getInstance(getApplicationContext()).getAddress(addr);
            if (MyTextUtils.isNotBlank(address.city)) {
                loc = new CityBean();
                // A trailing 市 is dropped before the code lookup, e.g. 重庆市 becomes 重庆, so the name
                // matches CityData's city names.
                loc.city_name = address.city.endsWith("市") ? address.city.substring(0, address.city.lastIndexOf("市")) : address.city;
                loc.city_code = CityData.getInstance(mActivity).getCityCode(loc.city_name);
                loc.py = "$";
                mLocHead.add(loc);
                mLocHead.visibleView();
                mLocHead.visibleSpace();
            }
        } else {
            loc = new CityBean();
            loc.city_name = getString(R.string.common_text_location_fail);
            loc.city_code = "";
            loc.py = "$";
            mLocHead.add(loc);
            mLocHead.visibleView();
            mLocHead.visibleSpace();
        }
        // Car city names are trimmed the same way. Any whose code equals the location code is
        // skipped, so a car in the located city appears only under the location header.
        if (mCarCities != null && !mCarCities.isEmpty()) {
            for (String str : mCarCities) {
                CityBean bean = new CityBean();
                bean.city_name = str.endsWith("市") ? str.substring(0, str.lastIndexOf("市")) : str;
                bean.city_code = CityData.getInstance(mActivity).getCityCode(bean.city_name);
                if (loc != null && bean.city_code.equals(loc.city_code)) {
                    continue;
                }
                bean.py = "$";
                mCarHead.add(bean);
                if (!mCarHead.isShown()) {
                    mCarHead.visibleView();
                }
            }
        }

        // Both load through callbacks and fill their headers whenever data arrives, possibly after
        // the list is already shown.
        obtainLastCities();
        getHotCity();
        
        mFilterCities = CityData.getInstance(mActivity).getCities();
        if (mFilterCities != null && !mFilterCities.isEmpty()) {
            int oldSize = mCities.size();
            // Records which initial letters already have a divider; only its keys decide whether a
            // new divider is added.
            HashMap<String, Integer> seletor = new HashMap<>();
            for (int i = 0; i < mFilterCities.size(); i++) {
                CityBean entry = mFilterCities.get(i);
                // Each entry's py must be non-empty. Its first character, upper-cased, is the
                // group letter, and groups are only contiguous if CityData returns the cities
                // ordered by py.
                String letter = entry.py.substring(0, 1).toUpperCase();
                
                //添加索引栏
                if(!seletor.containsKey(letter)) {
                    // A divider is a CityBean whose name and py are the letter and whose code is
                    // "0"; resultCity rejects code 0, so tapping a divider selects nothing.
                    CityBean tempItem = new CityBean();
                    tempItem.city_name = letter;
                    tempItem.city_code = "0";
                    tempItem.py = letter;
                    mCities.add(tempItem);
                    int index = i + oldSize;
                    seletor.put(letter, index);
                    Log.d(tag, ":索引  letter=" + letter + "; index=" + index);
                }
                
                mCities.add(entry);
            }
        }

    }

    private void obtainLastCities() {
        // The result also becomes mLastCities, which saveLastCity later extends; a null or empty
        // result hides the recent header.
        CityData.getInstance(mActivity).getLastCityList(getUserId_2(), new Action1<List<CityBean>>() {
            @Override
            public void call(List<CityBean> cityBeans) {
                mLastCities = cityBeans;
                if (mLastCities != null && !mLastCities.isEmpty()) {
                    mLastHead.visibleView();
                    mLastHead.setData(mLastCities);
                } else {
                    mLastHead.goneView();
                }
            }
        });
    }
    
    @OnClick(R.id.edit_clear_btn)
    void clearKeywords() {
        // Setting empty text also triggers the watcher, but the watcher restores the list only
        // when the old text differs. The views are therefore switched back here directly.
        mSearchEt.setText("");
        
        ViewUtils.visible(mListView, mAlphabeticBar);
        ViewUtils.gone(mRecyclerView);
    }
    
    /**
     * true shows the title and search bar for browsing; false shows the input row with its cancel
     * button for search mode.
     */
    public void showHeader(boolean isShow){
        if (isShow){
            ViewUtils.visible(mCommonHeaderView,mSearchLayout);
            ViewUtils.gone(mCancel,mInputSearchLayout);
        }else {
            ViewUtils.gone(mCommonHeaderView,mSearchLayout);
            ViewUtils.visible(mCancel,mInputSearchLayout);
        }
    }

    @OnClick(R.id.cancel)
    void onCancel(){
        cancel();
    }

    /**
     * Leaves search mode: hides the keyboard, clears the query and shows the title again.
     */
    public void cancel(){
        ViewUtils.hideSoftInput(mActivity);
        mSearchEt.setText("");
        showHeader(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hidden title bar means search mode is on, so back leaves the search instead of closing
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && !ViewUtils.isVisible(mCommonHeaderView)) {
            cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @OnItemClick(R.id.city_list)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // ListView positions count the header views first; with 4 headers, position 4 maps to
        // mCities index 0, and a header tap gives a negative value that is ignored.
        int subValue =  position - mListView.getHeaderViewsCount();
        if (subValue < 0 || subValue >= mCities.size()){
            return;
        }

        resultCity(mCities.get(subValue));
    }
    
    private void saveLastCity(CityBean loc) {

        // Recent cities are matched by code. A match only gets the new time, otherwise the city is
        // added, and a null list starts with this city alone. The whole list is then saved under
        // the current user id.
        if (mLastCities == null) {
            mLastCities = new ArrayList<>();
            mLastCities.add(loc);
        } else {
            boolean ishave = false;
            loc.time = System.currentTimeMillis();
            for (CityBean bean : mLastCities) {
                if (loc.city_code.equals(bean.city_code)) {
                    bean.time = loc.time;
                    ishave = true;
                }
            }
            if (!ishave) {
                mLastCities.add(loc);
            }
        }
        CityData.getInstance(mActivity).saveLastCityList(getUserId_2(), mLastCities);

    }

    /**
     * Header taps arrive here. The location-failure placeholder, known by its text or an empty
     * code, starts a new location request instead of returning a city.
     */
    @Override
    public void onItemClick(CityBean bean) {
        //定位失败-刷新定位
        if ("定位失败".equals(bean.city_name) || "".equals(bean.city_code)) {
            updateLocation();
        } else {
            resultCity(bean);
        }
    }

    /**
     * 返回选择或者定位的城市
     */
    private void resultCity(CityBean loc) {

        // A null entry or blank code leaves the screen open with nothing returned.
        if (loc == null) {
            return;
        }
        if (!MyTextUtils.isNotBlank(loc.city_code)) {
            return;
        }

        int code = Integer.valueOf(loc.city_code);
        // Only codes above zero are accepted, which excludes the "0" dividers. The city goes back
        // in the intent that started this screen, so other extras the caller set are returned too.
        if (code > 0) {
            //保存最近访问城市
            saveLastCity(loc);

            IntentExtra.setCityName(getIntent(), loc.city_name);
            IntentExtra.setCityCode(getIntent(), loc.city_code);
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden on every way out, including a successful resultCity.
        super.finish();
        ViewUtils.hideSoftInput(mActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending search so SearchRunnable does not run after the screen is destroyed.
        if (mHandler != null && mSearchRunnable != null) {
            mHandler.removeCallbacks(mSearchRunnable);
        }
    }

    public void getHotCity() {
        // Each hot city name comes from CityData by its code, falling back to the server's name
        // when that is blank. A null response or an empty list hides the header, while errors and
        // failures leave it unchanged.
        CommonDataWebService.getInstance().getHotCity(true,new MyAppServerTaskCallback<GetHotCityTask.QueryParams, Void, GetHotCityTask.ResJO>() {
            @Override
            public void onSuccess(GetHotCityTask.QueryParams queryParams, Void body, GetHotCityTask.ResJO hotList) {
                if (hotList != null && hotList.result != null){
                    mHotCities = new ArrayList<>();
                    for (GetHotCityTask.HotCity hotCity : hotList.result){
                        CityBean bean = new CityBean();
                        bean.city_code = hotCity.code;
                        bean.city_name = CityData.getInstance(mActivity).getCityName(hotCity.code);
                        bean.city_name = MyTextUtils.isBlank(bean.city_name) ? hotCity.name : bean.city_name;
                        mHotCities.add(bean);
                    }
                }else {
                    mHotHead.goneView();
                }
                if (mHotCities != null && !mHotCities.isEmpty()){
                    mHotHead.visibleView();
                    mHotHead.setData(mHotCities);
                }else {
                    mHotHead.goneView();
                }
            }
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onFailure(GetHotCityTask.QueryParams queryParams, Void body, GetHotCityTask.ResJO resJO) {

            }
        });
    }

    private void updateLocation() {
        if (mLocationClient == null) {
            return;
        }

        // The blocking dialog stays up until the listener receives a non-null position.
        mBlockDialog = new BlockDialog(mActivity);
        mBlockDialog.show();

        mLocationClient.startLocation();
        mLocationClient.setOnDeviceLocationListener(new OnDeviceLocationLoadedListener() {
            @Override
            public void onDeviceLocationLoaded(KartorMapLatLng latLng) {
                if (latLng != null) {
                    // After a fix it waits 500 ms and then reads the stored address, not the
                    // coordinates. The location header is replaced only if that address has a city
                    // name.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mBlockDialog != null && mBlockDialog.isShowing()) {
                                mBlockDialog.dismiss();
                            }
                            GeoCodingAddressDO geoCodingAddressDO = SharedPreferencesUtils.getLocationData(mActivity);
                            loc = new CityBean();
                            if (geoCodingAddressDO!= null && MyTextUtils.isNotBlank(geoCodingAddressDO.addressCity)){
                                String city = geoCodingAddressDO.addressCity;
                                // Same trimming as in getCities, e.g. 重庆市 becomes 重庆, before
                                // looking up the code.
                                loc.city_name = city.endsWith("市") ? city.substring(0, city.lastIndexOf("市")) : city;
                                loc.city_code = CityData.getInstance(mActivity).getCityCode(loc.city_name);
                                loc.py = "$";
                                mLocHead.clearAndAdd(loc);
                                mLocHead.visibleView();
                            }
                        }
                    }, 500);
                }

            }
        });
    }

    /**
     * Non-empty text shows the clear button and restarts a 300 ms timer. Typing several characters
     * quickly therefore runs one search, 300 ms after the last change.
     */
    private TextWatcher mSearchWatcher = new TextWatcher() {

        // Text after the previous change. It is null until the first change, so an empty first
        // change does not switch any views.
        private String beforeStr = null;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(final Editable s) {

            // removeCallbacks drops any search posted by an earlier keystroke before the new one
            // is posted.
            if (s.length() > 0) {
                ViewUtils.visible(mClearBtn);

                mHandler.removeCallbacks(mSearchRunnable);
                mHandler.postDelayed(mSearchRunnable, 300);
            } else if (beforeStr != null && !beforeStr.equals(s.toString())) {

                ViewUtils.visible(mListView, mAlphabeticBar);
                ViewUtils.gone(mRecyclerView, mClearBtn,mMainLayout);
            }

            beforeStr = s.toString();
        }
    };

    class OnSearchResultItemClickListener implements RecyclerItemClickListener {
        @Override
        public void onRecyclerItemClick(int position) {
            // Positions past the end of the current results are ignored.
            if (position < mSearchCities.size()) {
                CityBean cityBean = mSearchCities.get(position);
                resultCity(cityBean);
            }
        }
    }

    class SearchRunnable implements Runnable {
        @Override
        public void run() {
            // The text is read when the search runs, not when it was posted, so it is always the
            // latest input.
            String keywords = mSearchEt.getText().toString().trim();
            Log.d(tag, "[SearchRunnable] keywords:" + keywords);

            // mSearchCities is rebuilt only on this path; blank keywords leave the previous
            // results in place while the city list is shown.
            if (MyTextUtils.isNotBlank(keywords) && mFilterCities != null && !mFilterCities.isEmpty()) {
                mSearchCities.clear();
                long startTime = System.currentTimeMillis();
                for (CityBean bean : mFilterCities) {
                    // Case-sensitive substring match on code, name or py; e.g. keyword "50"
                    // matches every city whose code contains 50.
                    if (bean.city_code.contains(keywords) || bean.city_name.contains(keywords) || bean.py.contains(keywords)) {
                        mSearchCities.add(bean);
                    }
                }
                long endTime = System.currentTimeMillis();
                Log.d(tag, "[SearchRunnable] time=" + (endTime - startTime) + "; size=" + mSearchCities.size()
                        + "; search result:" + String.valueOf(mSearchCities));
                // No match shows the no-data tip in the main layout and hides both lists.
                // Otherwise the results show, and the adapter receives the keywords before it is
                // refreshed.
                if (mSearchCities.isEmpty()) {
                    ViewUtils.visible(mMainLayout);
                    ViewUtils.gone(mListView, mAlphabeticBar,mRecyclerView);
                    mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry, getResources().getString(R.string.empty_data_suggest1));
                } else {
                    mViewTipModule.showSuccessState();
                    ViewUtils.visible(mRecyclerView,mMainLayout);
                    ViewUtils.gone(mListView, mAlphabeticBar);
                    mSearchCityResultAdapter.setKeyWords(keywords);
                    mSearchCityResultAdapter.notifyDataSetChanged();
                }

            } else {
                // Blank keywords or no city data bring back the alphabetical list and hide the
                // results area.
                ViewUtils.visible(mListView, mAlphabeticBar);
                ViewUtils.gone(mMainLayout);
            }

        }
    }
}
