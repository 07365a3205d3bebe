/*
 * Lets the user pick a navigation destination by typing a keyword, tapping a suggestion, opening a
 * history row, speaking, or picking on a map. Text edits drive the flow: afterTextChanged asks
 * KartorSearch for suggestions, onSuggestionSearch deduplicates them and turns them into JSON, and
 * showDropDown lists them in a popup whose taps onTouch recognizes. The searchType field is the
 * shared switch. A tapped suggestion sets it to a POI type, so the next text change opens the
 * result screen through toShowSearchLocation instead of asking for more suggestions, and then it
 * goes back to suggestion mode. Results come back under request code 2069 and refill the input.
 */
package cn.obnotra.iov.app.navi.inputdest;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.location.LocationClient;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.SuggestionOption;
import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.drive.NavVoiceFragment;
import cn.obnotra.iov.app.drive.listener.OnSwitchFragmentListener;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.navi.KeyAdapter;
import cn.obnotra.iov.app.navi.PoiResultEntity;
import cn.obnotra.iov.app.navi.confirmdest.ClearSearchEntity;
import cn.obnotra.iov.app.navi.searchhistory.NavSearchHistoryController;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;

import java.util.ArrayList;
import java.util.List;

public class InputDestActivity extends BaseActivity implements View.OnTouchListener, TextWatcher, ISearch.OnSuggestionSearchListener, OnSwitchFragmentListener, RecyclerItemClickListener {

    /**
     * Puts the car id, search city, keyword and POI type into the intent through IntentExtra;
     * initData reads the same four values back through IntentExtra.
     */
    public static Intent newIntent(Context context, PageInfo pageInfo, String carId, String keyWord, String searchCity, int pio_type) {
        Intent intent = new Intent(context, InputDestActivity.class);

        IntentExtra.setCarId(intent, carId);
        IntentExtra.setCityName(intent, searchCity);
        IntentExtra.setSearchContent(intent, keyWord);
        IntentExtra.setType(intent, pio_type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData comes first because it builds keyAdapter, the BlockDialog and the Handler, and
        // reads the intent extras that initListener later uses to prefill the input.
        initData(savedInstanceState);
        initView();
        // initMap creates mKartorSearch before initListener attaches the text watcher, because a
        // prefilled keyword fires afterTextChanged at once and that path calls
        // mKartorSearch.requestSuggestion.
        initMap();
        initListener();
    }
    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1290003"};
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The client is created once and reused; onStop cancels location and each onStart starts
        // it again.
        if (null == mLocationClient) {
            mLocationClient = new LocationClient(getApplicationContext(), false, true);
        }
        mLocationClient.startLocation();
        // History is reloaded on every start so the list matches the stored history each time the
        // page becomes visible; this needs mListAdapter, which initRecycler creates in onCreate.
        addHistoryData();
    }

    /**
     * Intent extra key read from result data in onActivityResult for request code 2069.
     */
    public static final String keyWords = "key_words";
    private static final int SEARCH_TYPE_SUGGEATION = 1;// 搜索联想，在用户输入关键字时，自动获取的关键字
    private static final int SEARCH_TYPE_POI_NEARBY = 2;// 搜索附近
    private static final int SEARCH_TYPE_POI_INCITY = 3;// 搜索附近之外的
    @BindView(R.id.content_layout)
    ViewGroup mContentLayout;
    @BindView(R.id.content_list)
    RecyclerView mContentRecycler;

    private KartorMapManager mMapManager;
    @BindView(R.id.recording_btn)
    View mVoiceBtn;
    @BindView(R.id.edit_clear_btn)
    ImageButton editClearBtn;
    @BindView(R.id.search_btn)
    TextView mSearchBtn;
    @BindView(R.id.search_back)
    TextView mBack;
    private KartorSearch mKartorSearch;
    @BindView(R.id.search_progress)
    ProgressBar searchProgress;

    private PopupWindow mDropDown;
    @BindView(R.id.search_input)
    EditText mSearchEdt;
    private ListView mListView;
    private WithImageButton mFooterTextView;

    private LocationClient mLocationClient;

    private int mPoiType;// 搜索类型
    private String mSearchKey;// 搜索内容
    private String mSearchCity;// 搜索城市
    private String mCid;
    private boolean mIsVoiceNav;// 语音导航

    private ArrayList<PoiResultEntity> mPoiList = new ArrayList<>();// 附近兴趣点列表
    /**
     * Only SEARCH_TYPE_SUGGEATION leads to a suggestion request in afterTextChanged; the other
     * values are set by a suggestion tap and used up by the very next text change, which resets to
     * suggestion mode.
     */
    private int searchType = SEARCH_TYPE_SUGGEATION;// 搜索的类型

    private NavVoiceFragment mNavVoiceFragment;
    private KeyAdapter keyAdapter;
    private InputDestListAdapter mListAdapter = null;

    private Handler mHandle;
    /**
     * Set true in initData and false in onDestroy; dismissAllLocation clears mPoiList only while
     * it is true.
     */
    private boolean canUpdate;
    private PoiResultEntity myLocation;// 我的位置
    //历史记录及清空历史的条目
    private List<Object> mList = new ArrayList<Object>();

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Clearing the restored text fires afterTextChanged with an empty string, which hides the
        // progress bar and clear button and closes the drop-down instead of starting a suggestion
        // search for old text.
        mSearchEdt.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapManager != null) {
            mMapManager.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMapManager != null) {
            mMapManager.onStop();
        }
        if (mLocationClient != null) {
            mLocationClient.cancelLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Turned off before teardown so dismissAllLocation no longer clears mPoiList from this
        // point on.
        canUpdate = false;
        if (mHandle != null) {
            // Removing the runnable keeps it from touching the dialog and views after the activity
            // is gone.
            mHandle.removeCallbacks(runnableDismiss);
        }
        if (null != mKartorSearch) {
            mKartorSearch.destroy();
        }
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
        // The popup is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        dismissDropDown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only closes the popup; the event still goes on to the default handling, so back also
            // leaves the page.
            dismissDropDown();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        setContentView(R.layout.activity_navi_input_dest);
        // Binding must follow setContentView so ButterKnife can find the views; every @BindView
        // field is null before this call.
        ButterKnife.bind(this);
        setPageInfoStatic();

        initRecycler();
        initSearchLayout();
    }

    private void initRecycler() {
        // mList is handed to the adapter, and addHistoryData and clearSearchHistory change mList
        // in place and then call notifyDataSetChanged instead of creating a new adapter.
        mListAdapter = new InputDestListAdapter(mActivity, mList, this);
        mContentRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mContentRecycler.setAdapter(mListAdapter);

    }

    private void addHistoryData() {
        List<NaviAddrInfo> historyData = NavSearchHistoryController.getSearchHistoryList(mActivity);
        mList.clear();
        // A null or empty history still gets one ClearSearchEntity(true) row; otherwise the
        // entries come first and ClearSearchEntity(false) goes last, so three history items give
        // four rows.
        if (null == historyData || historyData.isEmpty()) {
            //获取数据为空，及标示为空
            mList.add(new ClearSearchEntity(true));
        } else {
            mList.addAll(historyData);
            mList.add(new ClearSearchEntity(false));
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化搜索栏View
     */
    private void initSearchLayout() {
        ViewUtils.visible(mSearchBtn, mVoiceBtn, mBack);

        mSearchEdt.requestFocus();

    }

    /**
     * 初始化搜索
     */
    private void initMap() {
        mKartorSearch = new KartorSearch();
        // Suggestion results for this activity are delivered to onSuggestionSearch.
        mKartorSearch.setOnSuggestionSearchListener(this);

    }

    private void initListener() {
        // The watcher is attached before the prefill so that setText below starts a suggestion
        // search for the passed keyword.
        mSearchEdt.addTextChangedListener(this);
        //预填传入的搜索内容
        if (MyTextUtils.isNotEmpty(mSearchKey)) {
            // afterTextChanged sets mSearchCity to null in suggestion mode, so the value is saved
            // before setText and put back after it.
            String searchCity = mSearchCity;
            mSearchEdt.setText(mSearchKey);
            // The prefill is not a typed keyword, so the city from the intent is kept.
            mSearchCity = searchCity;
            // Puts the cursor at the end; for a four-character keyword the selection is 4.
            mSearchEdt.setSelection(mSearchKey.length());
            ViewUtils.visible(editClearBtn);
        }
        mSearchEdt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                StatisticsUtils.onEvent(mActivity, "main_navigation_search");
                // Only an empty input shows history: each stored address and city becomes a
                // SuggestionResult in JSON, the same form keyAdapter gets from live suggestions,
                // and the clear-record footer is shown.
                if ("".equals(mSearchEdt.getText().toString())) {
                    List<NaviAddrInfo> ll = NavSearchHistoryController.getSearchHistoryList(mActivity);
                    ArrayList<String> js_data = new ArrayList<String>();
                    // A null history leaves js_data empty, so showDropDown hides the list view.
                    if (ll != null) {
                        for (int i = 0; i < ll.size(); i++) {
                            SuggestionResult tmp = new SuggestionResult();
                            tmp.setKey(ll.get(i).address);
                            tmp.setCity(ll.get(i).cityName);
                            js_data.add(MyJsonUtils.beanToJson(tmp));
                        }
                    }
                    showDropDown(js_data, true);
                }
            }

        });
        mContentRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing the history list hides the keyboard and the popup; returning false lets
                // the RecyclerView still handle the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismissSoftInput();
                    dismissDropDown();
                }
                return false;
            }
        });
    }

    private void initData(Bundle savedInstanceState) {
        keyAdapter = new KeyAdapter(mActivity);
        mBlockDialog = new BlockDialog(mActivity);
        mBlockDialog.setCancelable(false);
        canUpdate = true;
        // A no-argument Handler uses the current thread's looper, which here is the main thread
        // because onCreate runs there; onDestroy removes runnableDismiss from it.
        mHandle = new Handler();
        Intent intent = getIntent();
        mSearchKey = IntentExtra.getSearchContent(intent);
        mCid = IntentExtra.getCarId(intent);
        mSearchCity = IntentExtra.getCityName(intent);
        mPoiType = IntentExtra.getType(intent);

    }

    /**
     * 隐藏软键盘
     */
    private void dismissSoftInput() {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 提示框
     */
    private void showDropDown(ArrayList<String> jsonData, boolean isShowTip) {
        // The footer and the popup are built once and reused; later calls only refresh footer
        // placement, height, list visibility and data.
        if (null == mFooterTextView) {
            mFooterTextView = new WithImageButton(mActivity);
            mFooterTextView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(mActivity, 44)));
            mFooterTextView.setGravity(Gravity.CENTER);
            mFooterTextView.setButtonText(getString(R.string.chat_search_clear_record));
            mFooterTextView.setButtonTextColor(getResources().getColor(R.color.btn_black_text_color_selector));
            mFooterTextView.showTopDivider(false);
            mFooterTextView.setBackgroundColor(getResources().getColor(R.color.white));
            mFooterTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDropDown();
                    // Closes the popup and clears the stored navigation record for the current
                    // user through SharedPreferencesUtils.
                    SharedPreferencesUtils.clearNavHistoryRecord(mActivity, getUserId_2());
                }
            });
        }
        if (mDropDown == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.poi_search_drop_down, null);


            mDropDown = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                    ViewUtils.dip2px(mActivity, 213));
            // ColorDrawable(0) gives the popup a transparent background.
            mDropDown.setBackgroundDrawable(new ColorDrawable(0));
            mDropDown.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            // INPUT_METHOD_NEEDED keeps the soft keyboard usable while the popup is open, so the
            // user can keep typing.
            mDropDown.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mDropDown.setOutsideTouchable(false);
            mListView = (ListView) view.findViewById(R.id.suggestion_list);
            mListView.setAdapter(keyAdapter);
            // onTouch on this activity turns taps on list rows into selections.
            mListView.setOnTouchListener(this);
        }
        try {
            // The footer is removed every time and added back only when isShowTip is true, so
            // history gets the clear-record footer and live suggestions do not; any exception from
            // removing a footer that is not attached is ignored.
            mListView.removeFooterView(mFooterTextView);
        } catch (Exception e) {
        }
        if (isShowTip) {
            mListView.addFooterView(mFooterTextView);
        }
        // Fewer than three rows wrap their content, and three or more cap the popup at 213 dp; for
        // example, two rows wrap and ten rows scroll inside 213 dp.
        if (jsonData.size() < 3) {
            mDropDown.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            mDropDown.setHeight(ViewUtils.dip2px(mActivity, 213));
        }
        // An empty list hides the list view, as happens after a failed suggestion request.
        mListView.setVisibility(jsonData.isEmpty() ? View.GONE : View.VISIBLE);
        // keyAdapter receives the current input text along with the rows.
        keyAdapter.setData(mSearchEdt.getText().toString(), jsonData);
        // Showing the popup is skipped once the activity is destroyed.
        if (!isDestroyedCompat()) {
            mDropDown.showAsDropDown(findViewById(R.id.search_linear), 0, 0);
        }
    }

    private void dismissDropDown() {
        if (mDropDown != null && mDropDown.isShowing()) {
            mDropDown.dismiss();
        }
    }

    private Runnable runnableDismiss = new Runnable() {

        @Override
        public void run() {
            // Acts only while the blocking dialog is showing: it goes back to suggestion mode,
            // restores the clear button, clears mPoiList and shows a no-result toast.
            if (mBlockDialog.isShowing()) {
                searchType = SEARCH_TYPE_SUGGEATION;
                mBlockDialog.dismiss();
                searchProgress.setVisibility(View.GONE);
                editClearBtn.setVisibility(View.VISIBLE);
                dismissAllLocation();
                ToastUtils.show(mActivity, getString(R.string.no_search_recult));
            }
        }
    };

    /**
     * 清空搜索结果
     */
    private void dismissAllLocation() {
        if (canUpdate) {
            mPoiList.clear();
        }
    }

    /**
     * 输入清空时重置搜索状态
     */
    private void searchInputClear() {
        // Runs whenever the input becomes empty, including after a search is launched and after
        // state is restored.
        editClearBtn.setVisibility(View.GONE);
        searchProgress.setVisibility(View.GONE);
        dismissDropDown();
        dismissAllLocation();

    }

    /**
     * 搜索提示请求失败
     */
    private void searchSuggeationFaild() {
        // Called when requestSuggestion returns false; an empty row list with no footer opens the
        // popup with the list view hidden.
        editClearBtn.setVisibility(View.VISIBLE);
        searchProgress.setVisibility(View.GONE);
        showDropDown(new ArrayList<String>(), false);
    }

    /**
     * 搜索提示请求成功
     */
    private void searchSuggeationSucceed(ArrayList<String> jsonData) {
        // A result that arrives after the user cleared the input is dropped, so an empty field
        // does not show old suggestions.
        if (!mSearchEdt.getText().toString().equals("")) {
            editClearBtn.setVisibility(View.VISIBLE);
            searchProgress.setVisibility(View.GONE);
            showDropDown(jsonData, false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text resets the UI; any other text is routed by searchType.
        if (s.toString().equals("")) {
            searchInputClear();
        } else {
            // While mIsVoiceNav is set, one non-empty change is ignored and the flag is cleared.
            if (mIsVoiceNav) {
                mIsVoiceNav = false;
                return;
            }
            switch (searchType) {
                case SEARCH_TYPE_SUGGEATION:
                    // A typed keyword drops any city chosen earlier, so toShowSearchLocation sends
                    // a null city unless a suggestion tap sets one again.
                    mSearchCity = null;
                    editClearBtn.setVisibility(View.GONE);
                    searchProgress.setVisibility(View.VISIBLE);
                    dismissDropDown();
                    // Suggestions are limited to the city of the saved location; with no saved
                    // location, or a null city in it, an empty city is sent.
                    GeoCodingAddressDO data = SharedPreferencesUtils.getLocationData(mActivity);
                    if (data != null) {
                        SuggestionOption sopt = new SuggestionOption();
                        sopt.setCity(data.addressCity != null ? data.addressCity : "");
                        sopt.setKeyword(s.toString());
                        // A false return from requestSuggestion goes straight to the failure path;
                        // otherwise results come through onSuggestionSearch.
                        if (!mKartorSearch.requestSuggestion(sopt)) {
                            searchSuggeationFaild();
                        }

                    } else {
                        SuggestionOption sopt = new SuggestionOption();
                        sopt.setCity("");
                        sopt.setKeyword(s.toString());
                        if (!mKartorSearch.requestSuggestion(sopt)) {
                            searchSuggeationFaild();
                        }
                    }
                    break;
                case SEARCH_TYPE_POI_NEARBY:
                case SEARCH_TYPE_POI_INCITY:
                default:
                    // Reached after a suggestion tap set a POI type: the mode goes back to
                    // suggestion before the launch, so later edits ask for suggestions again.
                    searchType = SEARCH_TYPE_SUGGEATION;
                    toShowSearchLocation();
                    break;
            }
        }
    }

    /**
     * Tap tracking for the suggestion list: the press point and time, and the row under the press.
     */
    private float lastX, lastY;// 记录按下的位置
    private long lastTime;// 记录点击事件的开始时间
    /**
     * Row index under the press, or -1 once the finger has moved past the touch slop.
     */
    private int position;

    //防止滑动
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                lastTime = System.currentTimeMillis();
                // pointToPosition returns -1 when the press is not over a row.
                position = ((ListView) v).pointToPosition((int) lastX, (int) lastY);
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = event.getX();
                float curY = event.getY();
                final int touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Movement is measured from the previous event, not the press point, because lastX
                // and lastY are updated below; any single step past the slop cancels the tap.
                if (Math.abs(curX - lastX) > touchSlop || Math.abs(curY - lastY) > touchSlop) {
                    // 如果手指移动太多，那么就不是点击事件，而是滑动事件
                    position = -1;
                }
                lastX = curX;
                lastY = curY;
                break;
            case MotionEvent.ACTION_UP:
                curX = event.getX();
                curY = event.getY();
                final int touchSlop2 = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (Math.abs(curX - lastX) > touchSlop2 || Math.abs(curY - lastY) > touchSlop2) {
                    position = -1;
                }
                // A tap needs a valid row below keyAdapter.getCount(), which leaves out the footer
                // row, and less than 200 ms from press to release: a release at 150 ms counts, one
                // at 250 ms does not.
                if (position != -1 && position < keyAdapter.getCount()
                        && System.currentTimeMillis() - lastTime < 200) {
                    // 这是处理点击提示条目的事件
                    isInputChange = true;
                    searchType = SEARCH_TYPE_POI_NEARBY;
                    StatisticsUtils.onEvent(mActivity, "main_navigation_recommend");
                    // The city is set before the text because setText runs afterTextChanged, which
                    // in POI mode launches the search with mSearchCity.
                    if (keyAdapter.getItem(position) != null) {
                        mSearchCity = keyAdapter.getItem(position).getCity();
                        mSearchEdt.setText(keyAdapter.getItem(position).getKey());
                    }
                    // Returning true stops the ListView from handling this release itself.
                    return true;
                }
        }
        return false;
    }

    @OnClick(R.id.edit_clear_btn)
    void onClickClearBtn() {
        // Clearing the text runs searchInputClear through afterTextChanged.
        mSearchEdt.setText("");
    }

    @OnClick(R.id.search_btn)
    void onClickSearchBtn() {
        // Launches with the current text and leaves searchType unchanged.
        toShowSearchLocation();
    }

    /**
     * 输入提示搜索回调
     */
    @Override
    public void onSuggestionSearch(List<SuggestionResult> response) {
        // Duplicates by key are dropped, keeping the first one and the response order, so keys A,
        // B, A give A, B; each result is checked against every kept one. A null response gives an
        // empty list, which still reaches searchSuggeationSucceed.
        ArrayList<SuggestionResult> suggestionList = new ArrayList<SuggestionResult>();
        if (response != null) {
            for (SuggestionResult res : response) {
                boolean hasFound = false;
                for (SuggestionResult temp : suggestionList) {
                    if (temp.getKey().equals(res.getKey())) {
                        hasFound = true;
                    }
                }
                if (!hasFound) {
                    suggestionList.add(res);
                }
            }
        }
        ArrayList<String> js_data = new ArrayList<String>();
        for (SuggestionResult tmp : suggestionList) {
            // Rows are passed on as JSON strings, the same form the history drop-down uses.
            js_data.add(MyJsonUtils.beanToJson(tmp));
        }
        searchSuggeationSucceed(js_data);
    }

    /**
     * Set true when a suggestion row is tapped in onTouch.
     */
    private boolean isInputChange;// 是否点选了提示条目

    @Override
    public void switchToMapFragment() {

    }

    @Override
    public void switchToVoiceFragment() {
        // The fragment is created on first use and kept; nothing is committed once the activity is
        // finishing.
        if (null == mNavVoiceFragment) {
            mNavVoiceFragment = NavVoiceFragment.newInstance("");
        }
        if (isFinishing()) {
            return;
        }
        mNavVoiceFragment.setToInputLocPage(true).setJumpData(mCid, 1, -1);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Added into fragemnt_content the first time and only shown after that, so the same
        // instance is reused after hideVoiceFragment.
        if (!mNavVoiceFragment.isAdded()) {
            transaction.add(R.id.fragemnt_content, mNavVoiceFragment);
        } else {
            transaction.show(mNavVoiceFragment);
        }
        transaction.commit();
    }

    @Override
    public void showMapMask() {

    }

    @Override
    public void hideVoiceFragment() {

        if (null == mNavVoiceFragment) {
            mNavVoiceFragment = NavVoiceFragment.newInstance("");
        }
        if (isFinishing()) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.hide(mNavVoiceFragment);
        transaction.commit();
    }

    @Override
    public void switchToNearFragment(String cid) {

    }

    @Override
    public void switchToKPlayFragment() {

    }

    @OnClick(R.id.recording_btn)
    void toVoiceFragment() { // 语音搜索
        // The popup and keyboard are put away around the switch so they do not cover the voice
        // fragment.
        dismissDropDown();
        switchToVoiceFragment();
        ViewUtils.hideSoftInput(mActivity);
    }

    @OnClick(R.id.add_linear)
    void toMapChooseLocation() {// 地图选点
        ActivityNav.car().startNaviMapChooseLoc(mActivity, 2, -1,
                mCid, ((BaseActivity) mActivity).getPageInfo());
    }

    @OnClick(R.id.search_back)
    void back() {
        finish();
    }

    @OnClick(R.id.collect_linear)
    void toFavoriteLocation() {
        ActivityNav.car().startNaviMostUsed(mActivity, mCid, ((BaseActivity) mActivity).getPageInfo());
    }

    private void toShowSearchLocation() {
        dismissDropDown();
        dismissSoftInput();
        String edtContent = mSearchEdt.getText().toString();
        // Mode 2 is passed only when mPoiType is 2; every other type gives -1.
        int poiMode = mPoiType == 2
                ? 2
                : -1;
        // Blank input launches nothing. Otherwise the result screen opens under request code 2069
        // with the type, mode, car id, text and chosen city, and the input is emptied, which
        // resets the UI through afterTextChanged.
        if (MyTextUtils.isNotBlank(edtContent)) {
            ActivityNav.car().startNaviInputLocForResult(mActivity, mPoiType, poiMode,
                    mCid, edtContent, mSearchCity, null,
                    2069,
                    ((BaseActivity) mActivity).getPageInfo());
            mSearchEdt.setText("");
        }
    }

    @Override
    public void onRecyclerItemClick(int position) {
        // Out-of-range positions are ignored. The ClearSearchEntity row clears history, and an
        // address row starts navigation from the last saved location to its coordinates.
        if (null != mList && mList.size() > position) {
            Object object = mList.get(position);
            if (object instanceof ClearSearchEntity) {
                clearSearchHistory();
            } else if (object instanceof NaviAddrInfo) {
                NaviAddrInfo data = (NaviAddrInfo) object;
                KartorMapLatLng currentLoc = SharedPreferencesUtils.getLastLoc(mActivity);
                KartorMapLatLng dist = new KartorMapLatLng(data.lat, data.lng);
                KartorMapNavigation.startBaiduNavi(mActivity, currentLoc, dist);
            }
        }
    }

    private void clearSearchHistory() {
        // Stored history and the shown list are cleared together, leaving the same single
        // ClearSearchEntity(true) row that an empty history gives.
        NavSearchHistoryController.clearHistoryList(mActivity);
        mList.clear();
        mList.add(new ClearSearchEntity(true));
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of the 2069 search from toShowSearchLocation are handled. An OK result with
        // a non-empty key_words value refills the input, and because searchType is back in
        // suggestion mode, this asks for new suggestions.
        if (2069 == requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                String key = data.getStringExtra(keyWords);
                if (MyTextUtils.isNotEmpty(key)) {
                    mSearchEdt.setText(key);
                    // Puts the cursor at the end of the returned keyword.
                    mSearchEdt.setSelection(key.length());
                }
            }
        }
    }
}
