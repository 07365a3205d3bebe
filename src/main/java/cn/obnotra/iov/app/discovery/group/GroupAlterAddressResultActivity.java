/*
 * Searches map places for a keyword passed in the intent, lists them with the keyword highlighted,
 * and saves a tapped place as the group's address. init copies location, group id, city and
 * keyword into mOption, registers itself for place and suggestion results, and starts a NEAR
 * search. Place results go through handlerResult, which caps, sorts and shows them and moves to
 * the next SearType when nothing was found. Suggestion results are converted and appended
 * directly. A tap calls editGroupInfo, and on success the place name is put on the launching
 * intent and the screen finishes with RESULT_OK.
 */
package cn.obnotra.iov.app.discovery.group;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import cn.obnotra.iov.app.ui.ViewHolder;
import cn.obnotra.iov.app.util.CommonAdapter;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.EditGroupInfoTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupAlterAddressResultActivity extends BaseActivity implements AdapterView.OnItemClickListener, ISearch.OnPoiSearchListener, ISearch.OnSuggestionSearchListener {
        @BindView(R.id.search_input)
        public TextView mEditText;
        @BindView(R.id.list_group_position)
        public ListView mListView;
        /**
         * Collects place results from the fallback searches. It is capped at MIN_SIZE and decides
         * whether the next search type is tried.
         */
        List<AddressResult> mResultList = new ArrayList<>();
        private KartorSearch mKartorSearch;
        private KartorMapLatLng mLocation;
        /**
         * Keyword, city and location shared by every search step. The adapter also reads key to
         * highlight matches.
         */
        private SearchOption mOption = new SearchOption();
        private CommonAdapter<AddressResult> mAdapter;
        private String mCity;
        private String mKey;
        private String mGroupId;
        /**
         * Search type last run; searchKey updates it, so nextSearType always advances from the
         * step that just ran.
         */
        private SearType mSearType = SearType.NEAR;
        private int resultSize = 0;
        /**
         * Despite the name, this acts as an upper cap. Once 50 results are held, further place
         * results are ignored.
         */
        private final int MIN_SIZE = 50;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_group_alter_address_result2);
                bindHeaderView();
                ButterKnife.bind(mActivity);
                setLeftTitle();
                setPageInfoStatic();
                init();

        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
        }


        void init() {
                mLocation = IntentExtra.getLocation(getIntent());
                mGroupId = IntentExtra.getGroupId(getIntent());
                mCity = IntentExtra.getCityName(getIntent());
                mKey = IntentExtra.getContent(getIntent());
                mOption.location = mLocation;
                mEditText.setText(mKey);
                mOption.city = mCity;
                mOption.key = mKey;
                mKartorSearch = new KartorSearch();
                mKartorSearch.setOnPoiSearchListener(this);
                mKartorSearch.setOnSuggestionSearchListener(this);
                //适配器传值（本地化显示地址）
                mAdapter = new CommonAdapter<AddressResult>(mActivity, R.layout.item_group_address_result, null) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                                View itemView = super.getView(position, convertView, parent);
                                TextView text;
                                text = (TextView) ViewHolder.get(itemView, R.id.text_name);
                                TextView addressLine = (TextView) ViewHolder.get(itemView, R.id.text_address);
                                TextView addressDistance = (TextView) ViewHolder.get(itemView, R.id.text_address_distance);
                                CharSequence highlightName = ViewUtils.highlightString(mOption.key, getItem(
                                        position).name, getResources().getColor(R.color.search_keywords_match_result));
                                text.setText(highlightName == null ? getItem(position).name : highlightName);
                                highlightName = ViewUtils.highlightString(mOption.key, getItem(position).
                                        address, getResources().getColor(R.color.search_keywords_match_result));
                                addressLine.setText(highlightName == null ? getItem(position).address : highlightName);
                                // A blank distance is set explicitly to "" because a recycled row
                                // would otherwise keep the previous item's distance.
                                if (MyTextUtils.isBlank(getItem(position).distance)) {
                                        addressDistance.setText("");
                                } else {
                                        addressDistance.setText(getItem(position).distance);
                                }
                                return itemView;
                        }
                };
                mListView.setAdapter(mAdapter);
                mListView.setOnItemClickListener(this);
                // The first step is NEAR. Later steps run only through handlerResult when this one
                // yields nothing.
                searchKey(mSearType);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item is ignored, so no request is sent for it.
                if (parent.getAdapter().getItem(position) != null) {
                        saveAddress((AddressResult) parent.getAdapter().getItem(position));
                }
        }

        private void successRequest(AddressResult result) {
                // The name is written into the launching intent itself, which is then returned as
                // the result data.
                IntentExtra.setAddress(this.getIntent(), result.name);
                setResult(RESULT_OK, this.getIntent());
                finish();
        }

        //取消显示地址
        @OnClick(R.id.text_delete_address)
        public void clickEdit() {
                finish();
        }

        //保存地址
        private void saveAddress(final AddressResult result) {
                // The request body is built from the chosen place and mGroupId. Only success
                // closes the screen; failure or error shows a toast and leaves the list open for
                // another choice.
                GroupWebService.getInstance().editGroupInfo(result.getBody(mGroupId), new
                        MyAppServerTaskCallback<EditGroupInfoTask.QueryParams, Map<String, Object>, EditGroupInfoTask.ResJO>() {
                                @Override
                                public boolean acceptResp() {
                                        if (mActivity instanceof BaseActivity) {
                                                return !((BaseActivity) mActivity).isDestroyedCompat();
                                        }
                                        return true;
                                }

                                @Override
                                public void onSuccess(EditGroupInfoTask.QueryParams params, Map<String, Object> bean, EditGroupInfoTask.ResJO resultJO) {
                                        ToastUtils.show(mActivity, resultJO.getMsg());
                                        successRequest(result);
                                }

                                @Override
                                public void onFailure(EditGroupInfoTask.QueryParams params, Map<String, Object> bean, EditGroupInfoTask.ResJO resultJO) {
                                        ToastUtils.showFailure(mActivity, resultJO);
                                }

                                @Override
                                public void onError(Throwable e) {
                                        e.printStackTrace();
                                        ToastUtils.showError(mActivity);
                                }
                        });
        }


        //搜素出来的地理位置
        private void searchKey(SearType searType) {
                // Corners of the fixed rectangle used only by BOUND.
                KartorMapLatLng mSouthwest = new KartorMapLatLng(18.800518, 84.336911);
                KartorMapLatLng mNortheast = new KartorMapLatLng(49.126572, 127.852268);
                boolean searchResult;
                // A blank keyword stops all searching. A null type ends the fallback chain, which
                // is what nextSearType returns after BOUND.
                if (MyTextUtils.isBlank(mOption.key)) {
                        return;
                }
                if (searType == null)
                        return;
                mSearType = searType;
                switch (searType) {
                        // 输入关键字后，返回当前位置附近的POI（points of interest）兴趣点
                        case NEAR:
                                // NEAR and BOUND need a location; without one nothing is requested
                                // and no callback runs. When a request cannot start,
                                // onPoiSearch(null) is called, and handlerResult ignores null, so
                                // the chain stops there too.
                                if (!mOption.isLatLngEmpty()) {
                                        searchResult = mKartorSearch.requestNearbyPoi(mKartorSearch.getPoiNearbyOption(mOption.key, mOption.location));
                                        if (!searchResult)
                                                onPoiSearch(null);
                                }
                                break;
                        //在西南角与东北角限定的矩形范围内检索
                        case BOUND:
                                if (!mOption.isLatLngEmpty()) {
                                        searchResult = mKartorSearch.requestBoundByPoi(mKartorSearch.getPoiBoundOption(mOption.key, mSouthwest, mNortheast));
                                        if (!searchResult) {
                                                onPoiSearch(null);
                                        }
                                }
                                break;
                        //城市内检索
                        case CITY:
                                // CITY passes the known city name and runs even without a location.
                                searchResult = mKartorSearch.requestInCityPoi(mKartorSearch.getPoiCityOption(mOption.key, mOption.city));
                                if (!searchResult) {
                                        onPoiSearch(null);
                                }
                                break;
                        //模糊查询接口
                        case SUGGEST:
                                // SUGGEST prefers the city and uses the location only when the
                                // city is empty. With neither, nothing is requested.
                                if (!mOption.isCityEmpty()) {
                                        searchResult = mKartorSearch.requestSuggestion(mKartorSearch.getSuggestionOption(mOption.key, mOption.city, null));
                                        if (!searchResult)
                                                onSuggestionSearch(null);
                                } else if (!mOption.isLatLngEmpty()) {
                                        searchResult = mKartorSearch.requestSuggestion(mKartorSearch.getSuggestionOption(mOption.key, null, mOption.location));
                                        if (!searchResult)
                                                onSuggestionSearch(null);
                                }
                                break;
                        default:
                                break;
                }
        }

        /**
         * The type numbers set the fallback order that nextSearType walks.
         */
        public enum SearType {
                SUGGEST(0),
                NEAR(1),
                CITY(2),
                BOUND(3);

                int type;

                SearType(int type) {
                        this.type = type;
                }

                /**
                 * Returns the value numbered one higher: SUGGEST(0) gives NEAR, NEAR(1) gives
                 * CITY, CITY(2) gives BOUND, and BOUND(3) gives null. Starting at NEAR, the chain
                 * is NEAR, CITY, BOUND.
                 */
                public SearType nextSearType() {
                        return getSearType(type);
                }

                /**
                 * Looks up type + 1 rather than type, so getSearType(1) returns CITY. The receiver
                 * is not used.
                 */
                public SearType getSearType(int type) {
                        for (SearType searType : SearType.values()) {
                                if (searType.type == type + 1) {
                                        return searType;
                                }
                        }
                        return null;
                }
        }

        // 不是模糊查询情况下的返回地点（BOUND、CITY、NEAR）
        @Override
        public void onPoiSearch(List<PoiResult> resultList) {
                handlerResult(resultList);
        }

        //模糊查询接口
        @Override
        public void onSuggestionSearch(List<SuggestionResult> resultList) {
                // Suggestions go straight to the adapter, not into mResultList, so they are
                // neither sorted nor counted toward MIN_SIZE. A null list adds nothing.
                List<AddressResult> addressResults = new ArrayList<>();
                if (resultList != null) {
                        for (SuggestionResult result : resultList) {
                                addressResults.add(getAddressResult(result));
                        }
                        mAdapter.addAll(addressResults);
                }
        }

        // 将联想结果转换为地址数据
        private AddressResult getAddressResult(SuggestionResult result) {
                AddressResult mData;
                mData = new AddressResult(mActivity);
                mData.name = result.getKey();
                mData.cityName = result.getCity();
                // With no location, lat and lng keep whatever AddressResult's constructor set.
                if (result.getLocation() != null) {
                        mData.lat = result.getLocation().lat;
                        mData.lng = result.getLocation().lng;
                }
                return mData;
        }

        // 不是模糊查询情况下将结果排序后显示，无结果时换下一种检索方式
        private void handlerResult(List<PoiResult> resultList) {
                // A null list adds nothing and does not advance the chain.
                if (resultList != null) {
                        if (isFull()) {
                                return;
                        }
                        // resultSize is refreshed before each add, and adding stops at the cap.
                        // For example, with 48 held and a page of 10 results, 2 are added and the
                        // list stops at 50.
                        for (PoiResult point : resultList) {
                                AddressResult data = new AddressResult(point, mActivity);
                                resultSize = mResultList.size();
                                if (isFull()) {
                                        break;
                                }
                                mResultList.add(data);
                        }
                        ListSortUtils.sort(mResultList, new AddressResult());
                        // The whole accumulated list, after sorting, is passed to the adapter each
                        // time.
                        mAdapter.addAll(mResultList);
                        if (!isFull()) {
                                // The next type is tried only when no results at all have been
                                // collected. For example, NEAR returning [] leads to CITY, CITY
                                // returning [] leads to BOUND, and BOUND returning [] passes null
                                // to searchKey, which returns.
                                if (mResultList.size() <= 0)
                                        searchKey(mSearType.nextSearType());
                        }
                }
        }

        /**
         * Also refreshes resultSize as a side effect, so the field matches the list after every
         * check.
         */
        private boolean isFull() {
                resultSize = mResultList.size();
                return resultSize >= MIN_SIZE;
        }
}
