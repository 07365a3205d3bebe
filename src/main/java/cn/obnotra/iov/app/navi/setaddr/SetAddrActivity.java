/*
 * Lets the user pick an address for a navigation setting in four ways: by text search, from saved
 * search history, from the current location, or by handing off to a map picker or voice input.
 * Typing in the search field sends a suggestion request through KartorSearch. Results arrive in
 * onSuggestionSearch, are de-duplicated, turned into JSON strings and shown in a PopupWindow list
 * backed by KeyAdapter. Picking a history row or the current location saves it through
 * NaviUtils.addNaviAddr, and the completion listener then closes the screen. The search field
 * state and searchType together decide whether a text change asks for suggestions or opens the POI
 * search page, whose result returns in onActivityResult.
 */
package cn.obnotra.iov.app.navi.setaddr;

import android.app.FragmentManager;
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
import cn.obnotra.iov.app.bmap.location.LocationClient;
import cn.obnotra.iov.app.bmap.model.SuggestionOption;
import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.drive.NavVoiceFragment;
import cn.obnotra.iov.app.drive.listener.OnSwitchFragmentListener;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.navi.KeyAdapter;
import cn.obnotra.iov.app.navi.NaviUtils;
import cn.obnotra.iov.app.navi.PoiResultEntity;
import cn.obnotra.iov.app.navi.confirmdest.ClearSearchEntity;
import cn.obnotra.iov.app.navi.inputdest.InputDestListAdapter;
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

/**
 * Serves as its own text watcher, suggestion listener, drop-down touch listener and history-row
 * click listener. Only the voice callbacks of OnSwitchFragmentListener do anything here.
 */
public class SetAddrActivity extends BaseActivity implements View.OnTouchListener, TextWatcher, ISearch.OnSuggestionSearchListener, OnSwitchFragmentListener, RecyclerItemClickListener {

    @BindView(R.id.search_progress)
    ProgressBar searchProgress;
    @BindView(R.id.edit_clear_btn)
    ImageButton editClearBtn;
    @BindView(R.id.search_back)
    TextView mBack;
    @BindView(R.id.search_btn)
    TextView mSearchBtn;
    @BindView(R.id.recording_btn)
    View mVoiceBtn;
    @BindView(R.id.search_input)
    EditText mSearchEdt;
    @BindView(R.id.content_list)
    RecyclerView mContentRecycler;
    @BindView(R.id.content_layout)
    ViewGroup mContentLayout;

    /**
     * Backs the drop-down ListView. It holds the current rows as JSON strings plus the typed text,
     * and getItem gives back an object with getKey and getCity.
     */
    private KeyAdapter keyAdapter;
    /**
     * Built lazily on the first showDropDown call and reused after that, together with mListView
     * and the footer.
     */
    private PopupWindow mDropDown;
    private KartorSearch mKartorSearch;
    private KartorMapManager mMapManager;
    /**
     * True from initData until onDestroy. dismissAllLocation clears mPoiList only while this is
     * true.
     */
    private boolean canUpdate;
    private Handler mHandle;
    private ArrayList<PoiResultEntity> mPoiList = new ArrayList<>();
    private String mSearchKey;
    /**
     * City of the suggestion last tapped, passed on to the search page. It is reset to null
     * whenever a new suggestion request starts from typing.
     */
    private String mSearchCity;
    private boolean isInputChange;

    /**
     * Decides what afterTextChanged does with non-empty text: request suggestions, or open the POI
     * search page once and then fall back to suggestions.
     */
    private int searchType = SEARCH_TYPE_SUGGEATION;
    private static final int SEARCH_TYPE_SUGGEATION = 1;
    private static final int SEARCH_TYPE_POI_NEARBY = 2;

    /**
     * The four fields below track one touch on the drop-down. position is the row under the finger
     * at ACTION_DOWN, or -1 once the finger moves farther than the touch slop.
     */
    private float lastX;
    private float lastY;
    private long lastTime;
    private int position;
    private ListView mListView;
    private WithImageButton mFooterTextView;
    private LocationClient mLocationClient;
    private NavVoiceFragment mNavVoiceFragment;
    /**
     * When true, the next non-empty text change neither searches nor opens anything, and the flag
     * is cleared.
     */
    private boolean mIsVoiceNav;

    /**
     * Car id and address type read from the launch intent. Both are forwarded to the voice
     * fragment, the map chooser, the search page and NaviUtils.addNaviAddr.
     */
    private String mCid;
    private int mSetType;

    private List<NaviAddrInfo> mHistoryDataList = null;
    private InputDestListAdapter mListAdapter = null;
    /**
     * Rows of the history RecyclerView: the saved entries followed by exactly one
     * ClearSearchEntity, which is the only row when there is no history.
     */
    private List<Object> mList = new ArrayList<>();

    /**
     * The car id and set type go in through the IntentExtra helpers so that initData can read them
     * back with the matching getters.
     */
    public static Intent newIntent(Context context, PageInfo pageInfo, String cid, int setType) {
        Intent intent = new Intent(context, SetAddrActivity.class);
        intent.putExtra("pageInfo", pageInfo);
        IntentExtra.setCarId(intent, cid);
        IntentExtra.setNaviSetAddrType(intent, setType);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initMap has to run before initListener registers the text watcher, because
        // afterTextChanged calls mKartorSearch.requestSuggestion.
        initData(savedInstanceState);
        initView();
        initMap();
        initListener();
    }

    @Override
    public String[] getStatsPageInfo() {
        // Returns a fixed one-element id array for statistics reporting.
        return new String[]{"1290008"};
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The client is created once and reused: onStop cancels it and each onStart starts it
        // again.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(getApplicationContext(), false, true);
        }
        mLocationClient.startLocation();
    }

    private void initView() {
        setContentView(R.layout.activity_navi_set_addr);
        // Binding must follow setContentView so that the @BindView fields and @OnClick methods can
        // find their views.
        ButterKnife.bind(this);

        setPageInfoStatic();

        initRecycler();
        initSearchLayout();
    }

    /**
     * Builds mList from stored history. With two entries h1 and h2 the list is [h1, h2,
     * ClearSearchEntity(false)]; with none it is [ClearSearchEntity(true)], so the clear row is
     * always last and the list is never empty.
     */
    private void initRecycler() {
        mHistoryDataList = NavSearchHistoryController.getSearchHistoryList(mActivity);
        mList.clear();
        if (mHistoryDataList == null || mHistoryDataList.isEmpty()) {
            mList.add(new ClearSearchEntity(true));
        } else {
            mList.addAll(mHistoryDataList);
            mList.add(new ClearSearchEntity(false));
        }

        mListAdapter = new InputDestListAdapter(mActivity, mList, this);
        mContentRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mContentRecycler.setAdapter(mListAdapter);
    }

    private void initSearchLayout() {
        ViewUtils.visible(mSearchBtn, mVoiceBtn, mBack);
        mSearchEdt.requestFocus();
    }

    private void initMap() {
        mKartorSearch = new KartorSearch();
        mKartorSearch.setOnSuggestionSearchListener(this);
    }

    private void initListener() {
        mSearchEdt.addTextChangedListener(this);

        // Tapping the field shows history in the drop-down, but only while the field is empty.
        mSearchEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(mActivity, "main_navigation_search");
                if (!"".equals(mSearchEdt.getText().toString()))
                    return;
                // Each history entry becomes a SuggestionResult, with address as key and cityName
                // as city, serialized to JSON. This is the same form onSuggestionSearch produces,
                // so KeyAdapter handles both alike, and passing true adds the clear-history
                // footer.
                List<NaviAddrInfo> searchHistoryList = NavSearchHistoryController.getSearchHistoryList(mActivity);
                ArrayList<String> array = new ArrayList<>();
                if (searchHistoryList != null) {
                    for (int i = 0; i < searchHistoryList.size(); i++) {
                        SuggestionResult result = new SuggestionResult();
                        result.setKey(searchHistoryList.get(i).address);
                        result.setCity(searchHistoryList.get(i).cityName);
                        array.add(MyJsonUtils.beanToJson(result));
                    }
                }
                showDropDown(array, true);
            }
        });

        // A press on the history list hides the keyboard and the drop-down. Returning false leaves
        // scrolling and item clicks to the RecyclerView.
        mContentRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismissSoftInput();
                    dismissDropDown();
                }
                return false;
            }
        });
    }

    /**
     * Reads the launch extras and creates the adapter and a non-cancelable block dialog, which
     * runnableDismiss checks later.
     */
    private void initData(final Bundle savedInstanceState) {
        keyAdapter = new KeyAdapter(mActivity);
        mBlockDialog = new BlockDialog(mActivity);
        mBlockDialog.setCancelable(false);
        canUpdate = true;
        mHandle = new Handler();
        mSearchKey = IntentExtra.getSearchContent(getIntent());
        mCid = IntentExtra.getCarId(getIntent());
        mSetType = IntentExtra.getNaviSetAddrType(getIntent());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after the views have restored their state. Setting empty text fires
        // afterTextChanged with "", which runs searchInputClear, so a restored query starts no
        // suggestion request.
        mSearchEdt.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mLocationClient != null) {
            mLocationClient.cancelLocation();
        }

        if (mMapManager != null) {
            mMapManager.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared first so that nothing run during teardown clears mPoiList. Removing
        // runnableDismiss stops a pending run from touching the dialog and views after destroy.
        canUpdate = false;
        if (mHandle != null) {
            mHandle.removeCallbacks(runnableDismiss);
        }

        if (mKartorSearch != null) {
            mKartorSearch.destroy();
        }

        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
        // Dismisses the popup before super.onDestroy so that its window is not left attached to a
        // destroyed activity.
        dismissDropDown();
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * If the block dialog is still showing, ends the wait: it resets to suggestion mode, swaps the
     * progress bar for the clear button, empties mPoiList and shows a no-result toast.
     */
    private Runnable runnableDismiss = new Runnable() {

        @Override
        public void run() {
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
     * Back closes the drop-down and still falls through to super, so the same press also does the
     * default back handling.
     */
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dismissDropDown();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void dismissSoftInput() {
        // The window token comes from the focused view, so the keyboard is hidden only when some
        // view has focus.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Shows list, which holds JSON rows, under the search bar. iShistory adds the clear-history
     * footer, whose click closes the popup and clears the stored history record for the current
     * user.
     */
    private void showDropDown(ArrayList<String> list, boolean iShistory) {
        if (mFooterTextView == null) {
            mFooterTextView = new WithImageButton(mActivity);
            mFooterTextView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(mActivity, 44)));
            mFooterTextView.setGravity(Gravity.CENTER);
            mFooterTextView.setButtonText(getString(R.string.clear_search_history));
            mFooterTextView.setButtonTextColor(getResources().getColor(R.color.btn_black_text_color_selector));
            mFooterTextView.showTopDivider(false);
            mFooterTextView.setBackgroundColor(getResources().getColor(R.color.white));
            mFooterTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dismissDropDown();
                    SharedPreferencesUtils.clearNavHistoryRecord(mActivity, getUserId_2());
                }
            });
        }
        if (mDropDown == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.poi_search_drop_down, null);
            mDropDown = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(mActivity, 213));
            mDropDown.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mDropDown.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            mDropDown.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mDropDown.setOutsideTouchable(false);
            mListView = (ListView) view.findViewById(R.id.suggestion_list);
            mListView.setAdapter(keyAdapter);
            mListView.setOnTouchListener(this);
        }
        try {
            // Removing the footer before it may be re-added keeps repeated calls from stacking two
            // footers. Any exception from the removal is ignored.
            mListView.removeFooterView(mFooterTextView);
        } catch (Exception e) {
        }
        if (iShistory) {
            mListView.addFooterView(mFooterTextView);
        }
        // With fewer than three rows the popup wraps its content; otherwise it is fixed at 213dp
        // and the list scrolls. For example, 2 rows wrap and 5 rows get 213dp.
        if (list.size() < 3) {
            mDropDown.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            mDropDown.setHeight(ViewUtils.dip2px(mActivity, 213));
        }

        // An empty list hides the ListView, footer included, so a failed search shows the popup
        // with no rows.
        mListView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);

        keyAdapter.setData(mSearchEdt.getText().toString(), list);
        // The suggestion callback can arrive after the activity is destroyed, so the popup is not
        // shown in that case.
        if (!isDestroyedCompat()) {
            mDropDown.showAsDropDown(findViewById(R.id.search_linear), 0, 0);
        }
    }

    private void dismissDropDown() {
        if (mDropDown != null && mDropDown.isShowing()) {
            mDropDown.dismiss();
        }
    }

    private void dismissAllLocation() {
        if (canUpdate) {
            mPoiList.clear();
        }
    }

    private void searchInputClear() {
        editClearBtn.setVisibility(View.GONE);
        searchProgress.setVisibility(View.GONE);
        dismissDropDown();
        dismissAllLocation();
    }

    /**
     * A failed request shows an empty popup without the footer and brings back the clear button.
     */
    private void searchSuggeationFaild() {
        editClearBtn.setVisibility(View.VISIBLE);
        searchProgress.setVisibility(View.GONE);
        showDropDown(new ArrayList<String>(), false);
    }

    private void searchSuggeationSucceed(ArrayList<String> list) {
        String keyString = mSearchEdt.getText().toString();
        // Results are ignored if the field was emptied in the meantime, so late suggestions do not
        // reopen the popup after a clear.
        if (!keyString.equals("")) {
            editClearBtn.setVisibility(View.VISIBLE);
            searchProgress.setVisibility(View.GONE);
            showDropDown(list, false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        String keyString = s.toString();

        // Empty text resets the search UI. Otherwise, unless the one-shot voice flag is set,
        // suggestion mode requests suggestions and nearby mode opens the search page.
        if (keyString.equals("")) {
            searchInputClear();
        } else {
            if (mIsVoiceNav) {
                mIsVoiceNav = false;
            } else {
                if (searchType == SEARCH_TYPE_SUGGEATION) {
                    // Reset so that a typed query is not tied to the city of a suggestion tapped
                    // earlier.
                    mSearchCity = null;
                    editClearBtn.setVisibility(View.GONE);
                    searchProgress.setVisibility(View.VISIBLE);
                    dismissDropDown();
                    // The city comes from the cached location. A missing location or a null city
                    // sends an empty city string.
                    GeoCodingAddressDO mLocationData = SharedPreferencesUtils.getLocationData(mActivity);
                    if (mLocationData != null) {
                        SuggestionOption sOption = new SuggestionOption();
                        sOption.setCity(mLocationData.addressCity != null ? mLocationData.addressCity : "");
                        sOption.setKeyword(s.toString());
                        // A false return means the request was not sent. Otherwise the results
                        // arrive later in onSuggestionSearch.
                        if (!mKartorSearch.requestSuggestion(sOption)) {
                            searchSuggeationFaild();
                        }
                    } else {
                        SuggestionOption sOption = new SuggestionOption();
                        sOption.setCity("");
                        sOption.setKeyword(s.toString());
                        if (!mKartorSearch.requestSuggestion(sOption)) {
                            searchSuggeationFaild();
                        }
                    }
                } else {
                    // Nearby mode lasts for one change only: it goes back to suggestions before
                    // the search page opens, so the next edit asks for suggestions again.
                    searchType = SEARCH_TYPE_SUGGEATION;
                    toShowSearchLocation();
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Detects a quick tap on a drop-down row by hand. For example, down on row 2 at (100,50)
        // and up at (104,52), inside a slop of 8 px and after 150 ms, counts as a tap; the same
        // gesture taking 300 ms does not.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                lastTime = System.currentTimeMillis();
                // pointToPosition gives -1 when no row is under the point, which later blocks the
                // tap.
                position = ((ListView) v).pointToPosition((int) lastX, (int) lastY);
                return false;

            case MotionEvent.ACTION_UP:
                float newX = event.getX();
                float newY = event.getY();
                float judge = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (Math.abs(newX - lastX) > judge || Math.abs(newY - lastY) > judge) {
                    position = -1;
                }
                // The footer sits at index getCount(), so this bound keeps a tap on the footer
                // from being read as a suggestion.
                if (position != -1 && position < keyAdapter.getCount()) {
                    long millis = System.currentTimeMillis() - lastTime;
                    // Presses of 200 ms or longer are not treated as taps.
                    if (millis < 200) {
                        isInputChange = true;
                        // Switching to nearby mode first makes the setText below open the POI
                        // search instead of requesting suggestions again. The mode returns to
                        // suggestions once that search page is opened.
                        searchType = SEARCH_TYPE_POI_NEARBY;
                        StatisticsUtils.onEvent(mActivity, "main_navigation_recommend");
                        if (keyAdapter.getItem(position) != null) {
                            mSearchCity = keyAdapter.getItem(position).getCity();
                            mSearchEdt.setText(keyAdapter.getItem(position).getKey());
                        }
                        // Returning true consumes the release so that the ListView does not handle
                        // it as well.
                        return true;
                    }
                }
                return false;

            case MotionEvent.ACTION_MOVE:
                newX = event.getX();
                newY = event.getY();
                judge = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (Math.abs(newX - lastX) > judge || Math.abs(newY - lastY) > judge) {
                    position = -1;
                }
                // The reference point moves with every move event, so each slop check compares
                // against the previous event rather than the down point.
                lastX = newX;
                lastY = newY;
                return false;
        }
        return false;
    }

    // ----------------------------------监听事件-----------------------------------//
    @OnClick(R.id.edit_clear_btn)
    void onClickClearBtn() {
        // Clearing fires afterTextChanged with "", which runs searchInputClear.
        mSearchEdt.setText("");
    }

    @OnClick(R.id.search_btn)
    void onClickSearchBtn() {
        // Opens the search page with the current text whatever searchType is.
        toShowSearchLocation();
    }

    /**
     * De-duplicates by key and keeps the first match. For example, [A(city X), B, A(city Y)]
     * becomes [A(city X), B]. A null list yields no rows, which still reaches
     * searchSuggeationSucceed.
     */
    public void onSuggestionSearch(List<SuggestionResult> list) {
        ArrayList<SuggestionResult> poiDatas = new ArrayList<>();
        if (list != null) {
            for (SuggestionResult p : list) {
                boolean have = false;
                for (SuggestionResult suggestionResult : poiDatas) {
                    if (suggestionResult.getKey().equals(p.getKey())) {
                        have = true;
                    }
                }
                if (!have) {
                    poiDatas.add(p);
                }
            }
        }
        ArrayList<String> poiJsonDatas = new ArrayList<>();
        for (SuggestionResult p : poiDatas) {
            String beanToJson = MyJsonUtils.beanToJson(p);
            poiJsonDatas.add(beanToJson);
        }
        searchSuggeationSucceed(poiJsonDatas);
    }

    @Override
    public void switchToNearFragment(String name) {

    }

    @Override
    public void showMapMask() {

    }

    @Override
    public void switchToMapFragment() {

    }

    @Override
    public void switchToKPlayFragment() {

    }

    @Override
    public void switchToVoiceFragment() {
        // The fragment is created once and reused. The first show adds it to the container and
        // later calls only show it.
        if (mNavVoiceFragment == null) {
            mNavVoiceFragment = NavVoiceFragment.newInstance("");
        }
        // No transaction is committed while the activity is finishing.
        if (isFinishing()) {
            return;
        }

        mNavVoiceFragment.setToInputLocPage(true).setJumpData(mCid, 2, mSetType);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();// 获得Fragment事务的实例
        if (!mNavVoiceFragment.isAdded()) {
            transaction.add(R.id.fragemnt_content, mNavVoiceFragment);
        } else {
            transaction.show(mNavVoiceFragment);
        }
        transaction.commit();
    }

    @Override
    public void hideVoiceFragment() {
        // Creates the fragment if needed so that hide always has an instance to act on.
        if (mNavVoiceFragment == null) {
            mNavVoiceFragment = NavVoiceFragment.newInstance("");
        }
        if (SetAddrActivity.this.isFinishing()) {
            return;
        }

        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();// 获得Fragment事务的实例
        transaction.hide(mNavVoiceFragment);
        transaction.commit();
    }

    @OnClick(R.id.recording_btn)
    void toVoiceFragment() {
        // Closes the drop-down and hides the keyboard around showing the voice fragment, so
        // neither covers it.
        dismissDropDown();
        switchToVoiceFragment();
        ViewUtils.hideSoftInput(mActivity);
    }

    @OnClick(R.id.me_set_near_place_btn)
    void toMapChooseLocation() {
        // This screen finishes before the map chooser starts, so it is not returned to.
        finish();
        ActivityNav.car().startNaviMapChooseLoc(mActivity, 1, mSetType, mCid, ((BaseActivity) mActivity).getPageInfo());
    }

    @OnClick(R.id.use_my_loc_btn)
    void useMyLoc() {
        // Saves the cached current location, using its formatted address as both name and address
        // and looking up the city code by city name. Nothing happens when no location is cached.
        GeoCodingAddressDO locationData = SharedPreferencesUtils.getLocationData(mActivity);
        if (locationData != null) {
            String addressCityCodeId = CityData.getInstance(mActivity).getCityCode(locationData.addressCity);
            NaviAddrInfo naviAddrInfo = new NaviAddrInfo(0L, locationData.addressFormatted, locationData.lat, locationData.lng, locationData.addressFormatted
                    , locationData.addressCity, addressCityCodeId, 2);
            NaviUtils.addNaviAddr(mActivity, mSetType, 0, mCid, naviAddrInfo, mCompletedListener);
        }
    }

    /**
     * Blank text opens nothing. Otherwise the page starts with request code 2069, whose result
     * onActivityResult handles.
     */
    private void toShowSearchLocation() {
        dismissSoftInput();
        dismissDropDown();
        String keyWords = mSearchEdt.getText().toString();

        if (MyTextUtils.isNotBlank(keyWords)) {
            ActivityNav.car().startNaviInputLocForResult(mActivity, 2, mSetType, mCid, keyWords, mSearchCity, null, 2069, ((BaseActivity) mActivity).getPageInfo());
        }
    }

    @Override
    public void onRecyclerItemClick(int pos) {
        // Positions outside mList are ignored.
        if (mList != null && mList.size() > pos) {
            Object t = mList.get(pos);
            if (t instanceof ClearSearchEntity) {
                clearSearchHistory();
            } else if (t instanceof NaviAddrInfo) {
                NaviUtils.addNaviAddr(mActivity, mSetType, 0, mCid, (NaviAddrInfo) t, mCompletedListener);
            }
        }
    }

    /**
     * Empties stored history and resets the rows to the single empty-state clear row, matching
     * initRecycler with no history.
     */
    private void clearSearchHistory() {
        NavSearchHistoryController.clearHistoryList(mActivity);
        mList.clear();
        mList.add(new ClearSearchEntity(true));
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * On success shows a toast and closes the screen. Failure does nothing, so the user stays on
     * this screen.
     */
    private NaviUtils.OnOperateCompletedListener mCompletedListener = new NaviUtils.OnOperateCompletedListener() {
        @Override
        public void onCompleted() {
            ToastUtils.show(mActivity, mActivity.getString(R.string.favorite_success));
            finish();
        }

        @Override
        public void onFailed() {

        }
    };

    @OnClick(R.id.search_back)
    void back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-empty keyword goes back into the field in suggestion mode, which starts a new
        // suggestion request. An empty one closes this screen.
        if (requestCode == 2069 && resultCode == RESULT_OK && data != null) {
            final String keyWord = data.getStringExtra("key_words");
            if (MyTextUtils.isNotEmpty(keyWord)) {
                searchType = SEARCH_TYPE_SUGGEATION;
                mSearchEdt.setText(keyWord);
            } else {
                finish();
            }
        }
    }
}
