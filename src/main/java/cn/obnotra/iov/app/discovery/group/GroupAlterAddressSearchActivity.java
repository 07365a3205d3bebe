/*
 * Lets the user type a place name, shows address suggestions with the typed text highlighted, and
 * opens the address result screen for either the typed text or a picked suggestion. Each text
 * change writes the text into the shared SearchOption and, unless the change came from picking a
 * row, asks KartorSearch for suggestions. onSuggestionSearch turns those results into
 * AddressResult rows for the adapter. A row click or the search button fills mOption before
 * goResult passes it on. The field is enabled on resume and disabled with the keyboard hidden on
 * pause.
 */
package cn.obnotra.iov.app.discovery.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.PoiResult;
import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.discovery.group.bean.AddressResult;
import cn.obnotra.iov.app.discovery.group.bean.SearchOption;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.ui.ViewHolder;
import cn.obnotra.iov.app.util.CommonAdapter;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class GroupAlterAddressSearchActivity extends BaseActivity implements TextWatcher,
                                                                            AdapterView.OnItemClickListener,
                                                                            ISearch.OnPoiSearchListener,
                                                                            ISearch.OnSuggestionSearchListener,
                                                                            View.OnTouchListener {

    @BindView(R.id.list_group_position)
    public ListView     mListView;
    @BindView(R.id.search_input)
    public EditText     mEditText;
    @BindView(R.id.search_btn)
    public TextView     mSearchButton;
    @BindView(R.id.search_back)
    public TextView     mBack;

    /**
     * The four type names are compile-time constants (final fields with literal values), which is
     * what lets searchKey use them as switch case labels.
     */
    private final String                           SEARCH_TYPE_SUGGEST = "SEARCH_TYPE_SUGGEST";
    private final String                           SEARCH_TYPE_BOUND   = "POI_TYPE_BOUND";
    private final String                           SEARCH_TYPE_CITY    = "POI_TYPE_CITY";
    private final String                           SEARCH_TYPE_NEAR    = "POI_TYPE_NEAR";
    private CommonAdapter<AddressResult>           mAdapter;
    List<AddressResult>                            mResultList         = new ArrayList<>();
    // 启动地图搜索操作类
    private KartorSearch                           mKartorSearch;
    /**
     * City handed in through the intent; goSearch restores it into mOption each time, so a city
     * copied from a clicked suggestion does not carry over.
     */
    private String                                 mCity;
    /**
     * Shared search state: key, city and location are read by searchKey, the adapter's
     * highlighting and goResult, and rewritten by onTextChanged, goSearch and onItemClick.
     */
    private SearchOption                           mOption;
    // 选择用PoiSearch或者SuggestionSearch搜索
    private String                                 mSearchType         = SEARCH_TYPE_NEAR;
    private String                                 mGroupId;
    /**
     * An AddressResult instance used here only as the comparator when sorting POI rows.
     */
    private AddressResult                          comparator          = new AddressResult();
    /**
     * Set by onItemClick so that the onTextChanged fired by its own setText skips the suggestion
     * request; onTextChanged then resets it.
     */
    private boolean                                isItemClick         = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_alter_address_result);
        // Views must be bound before init, which uses mEditText and mListView.
        ButterKnife.bind(mActivity);
        // Made visible explicitly, so this screen shows them whatever the layout's default is.
        ViewUtils.visible(mSearchButton);
        ViewUtils.visible(mBack);
        init();
        // Listeners are registered so that both POI and suggestion results come back to this
        // activity.
        mKartorSearch = new KartorSearch();
        mKartorSearch.setOnPoiSearchListener(this);
        mKartorSearch.setOnSuggestionSearchListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the field each time the screen returns, undoing setEditClose from onPause.
        setEditOpen();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        setEditClose();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mKartorSearch != null) {
            // The null check covers the case where the search client was never created.
            mKartorSearch.destroy();
        }
    }

    void init() {
        // Group id and starting city come from the launching intent; the last stored location
        // seeds the search option.
        mGroupId = IntentExtra.getGroupId(getIntent());
        mCity = IntentExtra.getContent(getIntent());
        mOption = new SearchOption();
        mOption.city = mCity;
        mOption.location = SharedPreferencesUtils.getLastLoc(mActivity);
        mEditText.requestFocus();
        mEditText.addTextChangedListener(this);
        // Passing null as the initial data leaves rows to be added later by onSuggestionSearch.
        mAdapter = new CommonAdapter<AddressResult>(mActivity,
                                                    R.layout.item_group_address_suggest,
                                                    null) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = ViewHolder.get(view, R.id.text_name);
                // Highlights the current key inside each name with the match color, e.g. key
                // "park" within "City park"; when highlightString returns null, the plain name is
                // shown.
                CharSequence s = ViewUtils.highlightString(mOption.key,
                                                           getItem(position).name,
                                                           getResources().getColor(R.color
                                                                                           .search_keywords_match_result));
                tv.setText(s != null ? s : getItem(position).name);
                return view;
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnTouchListener(this);
    }

    /**
     * 设置文本框可用
     */
    private void setEditOpen() {
        String text = mEditText.getText().toString();
        mEditText.setEnabled(true);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // Moves the cursor to the end of any text kept from before the pause.
        mEditText.setSelection(text.length());
        ViewUtils.openSoftInput(mActivity, mEditText);
        // Asks the window to show the keyboard as well, alongside the explicit openSoftInput call.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * 设置文本框不可用
     */
    private void setEditClose() {
        // While paused, the field cannot take focus or input and the keyboard is hidden;
        // setEditOpen reverses each of these steps.
        mEditText.setFocusable(false);
        mEditText.setEnabled(false);
        mEditText.setFocusableInTouchMode(false);
        ViewUtils.hideSoftInput(mActivity);
    }

    /**
     * 进入显示结果界面
     */
    private void goResult() {
        // Hands the group id and the key, city and location from mOption to the result screen.
        ActivityNavDiscovery.getInstance()
                            .startGroupEditAddressResultActivity(mActivity,
                                                                 mGroupId,
                                                                 mOption.key,
                                                                 mOption.city,
                                                                 mOption.location,
                                                                 mPageInfo);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // The key is stored for every change, even an empty one, so the adapter's highlighting
        // follows the field; searchKey itself returns early on a blank key.
        mOption.key = sequence.toString();
        if (!isItemClick) {
            // Only suggestion searches are issued while typing.
            searchKey(SEARCH_TYPE_SUGGEST);
        }
        else {
            isItemClick = false;
        }
    }

    @OnClick(R.id.search_btn)
    public void goSearch() {
        // Proceeds only when MyTextUtils.isNotBlank accepts the field text.
        if (MyTextUtils.isNotBlank(mEditText.getText().toString())) {
            // Location and city are reset to the stored location and the intent city, replacing
            // any values copied from an earlier clicked suggestion.
            mOption.location = SharedPreferencesUtils.getLastLoc(mActivity);
            mOption.city = mCity;
            mOption.key = mEditText.getText().toString();
            goResult();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Raised before setText below, so the resulting onTextChanged does not start another
        // suggestion search.
        isItemClick = true;
        if (parent.getItemAtPosition(position) != null) {
            AddressResult result = (AddressResult) parent.getItemAtPosition(position);
            // The chosen row's location, city and name replace those in the search option, so the
            // result screen works from the picked place.
            mOption.location = result.getLocation();
            mOption.city = result.cityName;
            mOption.key = result.name;
            mEditText.setText(result.name);
            goResult();
        }
    }

    private void searchKey(String type) {
        // Fixed corner points of the rectangle, used only by the bound search.
        KartorMapLatLng southwest = new KartorMapLatLng(18.800518, 84.336911);
        KartorMapLatLng northeast = new KartorMapLatLng(49.126572, 127.852268);
        // A blank key never reaches the search client.
        if (MyTextUtils.isBlank(mOption.key)) {
            return;
        }
        switch (type) {
            case SEARCH_TYPE_NEAR:
                // Each request returns whether a search started; if none started, the matching
                // callback is called with null, so the same handler runs as for an empty answer.
                if (!mOption.isLatLngEmpty()) {
                    boolean searching = mKartorSearch.requestNearbyPoi(mKartorSearch
                                                                               .getPoiNearbyOption(mOption.key,
                                                                                                   mOption.location));
                    if (!searching) {
                        onPoiSearch(null);
                    }
                }
                break;
            case SEARCH_TYPE_CITY:
                // City search runs when a location is known, and otherwise when a city is known;
                // both paths send the key and the city.
                if (!mOption.isLatLngEmpty()) {
                    boolean searching = mKartorSearch.requestInCityPoi(mKartorSearch
                                                                               .getPoiCityOption(mOption.key,
                                                                                                 mOption.city));
                    if (!searching) {
                        onPoiSearch(null);
                    }
                }
                else if (!mOption.isCityEmpty()) {
                    boolean searching = mKartorSearch.requestInCityPoi(mKartorSearch
                                                                               .getPoiCityOption(mOption.key,
                                                                                                 mOption.city));
                    if (!searching) {
                        onPoiSearch(null);
                    }
                }
                break;
            case SEARCH_TYPE_BOUND:
                if (!mOption.isLatLngEmpty()) {
                    boolean searching = mKartorSearch.requestBoundByPoi(mKartorSearch
                                                                                .getPoiBoundOption(mOption.key,
                                                                                                   southwest,
                                                                                                   northeast));
                    if (!searching) {
                        onPoiSearch(null);
                    }
                }
                break;
            case SEARCH_TYPE_SUGGEST:
                // Suggestions prefer the city; only without one does the request use the location
                // instead, and with neither nothing is sent.
                if (!mOption.isCityEmpty()) {
                    boolean searching = mKartorSearch
                            .requestSuggestion(mKartorSearch
                                                       .getSuggestionOption(mOption.key,
                                                                            mOption.city,
                                                                            null));
                    if (!searching) {
                        onSuggestionSearch(null);
                    }
                }
                else if (!mOption.isLatLngEmpty()) {
                    boolean searching = mKartorSearch
                            .requestSuggestion(mKartorSearch
                                                       .getSuggestionOption(mOption.key,
                                                                            null,
                                                                            mOption.location));
                    if (!searching) {
                        onSuggestionSearch(null);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPoiSearch(List<PoiResult> poiResults) {

        // Builds and sorts AddressResult rows from the POI list; a null list, as passed when no
        // request started, is ignored.
        if (poiResults != null) {
            List<AddressResult> list = new ArrayList<>();
            if (poiResults != null) {
                for (PoiResult result : poiResults) {
                    AddressResult resultBean = new AddressResult(mActivity);
                    resultBean.name = result.getName();
                    resultBean.address = result.getAddress();
                    resultBean.cityName = result.getCity();
                    // Unlike suggestions, POI locations are read without a null check.
                    resultBean.lat = result.getLocation().lat;
                    resultBean.lng = result.getLocation().lng;
                    list.add(resultBean);
                }
                ListSortUtils.sort(list, comparator);
            }
        }
    }

    @Override
    public void onSuggestionSearch(List<SuggestionResult> suggestionInfos) {
        List<AddressResult> list = new ArrayList<>();
        if (suggestionInfos != null) {
            for (SuggestionResult result : suggestionInfos) {
                AddressResult resultBean = new AddressResult(mActivity);
                // A suggestion's key becomes the row name; suggestion rows carry no address.
                resultBean.name = result.getKey();
                resultBean.cityName = result.getCity();
                // Suggestions without a location keep the lat and lng that a new AddressResult
                // starts with.
                if (result.getLocation() != null) {
                    resultBean.lat = result.getLocation().lat;
                    resultBean.lng = result.getLocation().lng;
                }
                list.add(resultBean);
            }
            // Rows reach the adapter only for a non-null list, so a request that never started
            // leaves the shown rows as they were.
            mAdapter.addAll(list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2042 with RESULT_OK is handled: the returned address is copied into
        // this activity's own launch intent, which is sent back as its result before finishing.
        if (requestCode == 2042) {
            if (resultCode == RESULT_OK) {
                String address = IntentExtra.getAddress(data);
                IntentExtra.setAddress(getIntent(), address);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any touch on the list hides the keyboard; returning false leaves the event for scrolling
        // and item clicks.
        ViewUtils.hideSoftInput(mActivity);

        return false;
    }

    @OnClick(R.id.search_back)
    void back() {
        finish();
    }
}
