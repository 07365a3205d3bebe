/*
 * Builds the offline-map city picker: one adapter shows a list of categories (my position, car
 * positions, hot cities, all cities), and a search mode is switched on from the search bar.
 * Callers must call initMyCitylistFragment after onCreateView, because it gets the map manager,
 * wires the search callback and fills categoryList using the bound views. Car cities arrive
 * asynchronously. A web request returns car coordinates, each valid one is converted from WGS84 to
 * Baidu and reverse-geocoded, and each resolved city record reaches a listener that merges it into
 * mCarPositionList. The fragment stays registered on the global event bus while its view exists
 * and redraws the list on element-change events.
 */
package cn.obnotra.iov.app.setting.offlinemap;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.bmap.KartorOfflineMapManager;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeOption;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.ElementChangeEvent;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.CarsLocationTask;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class CityListFragment extends BaseFragment {
    private KartorOfflineMapManager mOfflineMapManager;
    /**
     * Distinct car cities keyed by cityID. The same list object becomes cityCategoryData.records,
     * so later additions show up on the next notifyDataSetChanged.
     */
    private List<KartorOfflineMapSearchRecord> mCarPositionList = new ArrayList<>();
    private ListView mListView;
    @BindView(R.id.search_input)
    EditText mEditText;
    @BindView(R.id.search_layout)
    SearchLayout mSearchLayout;
    @BindView(R.id.common_search_layout)
    LinearLayout mInputSearchLayout;
    @BindView(R.id.edit_clear_btn)
    ImageButton mClearBtn;
    @BindView(R.id.search_result_listview)
    ListView mSearchResultListView;
    /**
     * Wraps categoryList itself, so the list is changed by mutating categoryList and then
     * notifying the adapter.
     */
    private CityPageItemView.BigItemListAdapter adapter;
    private KartorOfflineMapSearchRecord myPosition;
    /**
     * Resulting order: my position (optional), car positions (optional, inserted later), hot
     * cities, all cities.
     */
    List<CityPageItemView.BigItemListAdapter.CategoryData> categoryList = new ArrayList<>();

    /**
     * Created lazily on the first car city. It stays null when no car city resolves.
     */
    private CityPageItemView.BigItemListAdapter.CategoryData cityCategoryData = null;
    /**
     * The my-position category; non-null only when a current offline map was found.
     */
    private CityPageItemView.BigItemListAdapter.CategoryData categoryData = null;

    public interface OnGetCarPositionListener {
        void onCarPositionCome(KartorOfflineMapSearchRecord carPosition);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.city_list_fragment, null);
        // Looked up by hand because it has no @BindView field; it must be set before initData
        // attaches the adapter.
        mListView = (ListView) view.findViewById(R.id.all_city_listview);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check avoids registering the same subscriber twice if this callback runs again.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }
    }

    /**
     * categoryList is never cleared, so a second call appends every category again.
     */
    public void initMyCitylistFragment() {
        mOfflineMapManager = KartorOfflineMapManager.getInstance(mActivity);
        initView();
        initData();
    }

    /**
     * With true, the search bar is hidden, the input row is shown, and the keyboard opens on it.
     * With false, the steps are reversed and the typed text is cleared.
     */
    private void showEdit(boolean show) {
        if (show) {
            ViewUtils.gone(mSearchLayout);
            ViewUtils.visible(mInputSearchLayout);
            mEditText.requestFocus();
            ViewUtils.openSoftInput(mActivity, mEditText);
        } else {
            ViewUtils.visible(mSearchLayout);
            ViewUtils.gone(mInputSearchLayout);
            mEditText.setText("");
            ViewUtils.hideSoftInput(mActivity);
        }
    }

    private void initData() {
        CityPageItemView.BigItemListAdapter.CategoryData hotCityData;
        CityPageItemView.BigItemListAdapter.CategoryData allCityData;
        adapter = new CityPageItemView.BigItemListAdapter(categoryList, mActivity);
        mListView.setAdapter(adapter);

        //添加当前城市categoryData
        myPosition = mOfflineMapManager.getCurrentOfflineMap(mActivity);
        // A null result means no my-position category is added.
        if (myPosition != null) {
            categoryData = new CityPageItemView.BigItemListAdapter.CategoryData();
            categoryData.name = getString(R.string.my_position);
            categoryData.records = new ArrayList<>();
            categoryData.records.add(myPosition);
            categoryList.add(categoryData);
        }

        //添加车辆当前城市坐标cityCategoryData
        getCarPositionList(new OnGetCarPositionListener() {
            @Override
            public void onCarPositionCome(KartorOfflineMapSearchRecord carPosition) {
                if (carPosition == null) {
                    return;
                }

                //判断车辆当前位置城市是否已经列入了categoryList中
                boolean cityIsExit = false;
                int cityCount = mCarPositionList.size();
                // Linear scan for an already listed cityID. For example, two cars in the same city
                // produce only one record.
                for (int i = 0; i < cityCount; i++) {
                    KartorOfflineMapSearchRecord car = mCarPositionList.get(i);
                    if (car.cityID == carPosition.cityID) {
                        cityIsExit = true;
                        break;
                    }
                }

                //如果当前城市未列入categoryList中，则加入cityList
                if (!cityIsExit) {
                    // A car city equal to my position's city is skipped because it is already
                    // listed there. For example, myPosition.cityID 131 and carPosition.cityID 131
                    // add nothing.
                    if (myPosition != null) {//判断当前位置的城市是否和当前城市相同
                        if (myPosition.cityID != carPosition.cityID) {
                            mCarPositionList.add(carPosition);
                        }
                    } else {
                        mCarPositionList.add(carPosition);
                    }
                }

                // The category is inserted only once: at index 1, right after my position, or at
                // index 0 when there is no my-position category.
                if (mCarPositionList.size() > 0) {
                    if (cityCategoryData == null) {
                        cityCategoryData = new CityPageItemView.BigItemListAdapter.CategoryData();
                        cityCategoryData.name = getString(R.string.car_position);
                        cityCategoryData.records = mCarPositionList;

                        if (categoryData != null) {
                            categoryList.add(1, cityCategoryData);
                        } else {
                            categoryList.add(0, cityCategoryData);
                        }
                    }
                    // Runs even when the category already existed, so newly added records are
                    // drawn.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        //添加热门城市categoryData
        hotCityData = new CityPageItemView.BigItemListAdapter.CategoryData();
        hotCityData.name = getString(R.string.hot_city);
        hotCityData.records = mOfflineMapManager.getHotCityList();

        //添加全国数据数据categoryData, 同时扩展全国城市信息
        allCityData = new CityPageItemView.BigItemListAdapter.CategoryData();
        allCityData.name = getString(R.string.all_city);
        List<KartorOfflineMapSearchRecord> allCityList = mOfflineMapManager.getOfflineCityList();
        // Only the first record with cityID 1 is renamed, to the nationwide base data label; the
        // loop stops at that match.
        for (int i = 0; i < allCityList.size(); i++) {
            KartorOfflineMapSearchRecord city = allCityList.get(i);
            if (city.cityID == 1) {
                city.cityName = getString(R.string.nationwide_base_data);
                break;
            }
        }
        allCityData.records = allCityList;

        categoryList.add(hotCityData);
        categoryList.add(allCityData);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        // Each search click switches to edit mode and creates an OfflineMapSearchPageUtil over the
        // result list, input, clear button and city list. No reference to it is kept here.
        mSearchLayout.setSearchCallback(new SearchLayout.SearchCallback() {
            @Override
            public void searchClick() {
                showEdit(true);
                new OfflineMapSearchPageUtil(mActivity, mSearchResultListView, mEditText,
                        mClearBtn, mListView);
            }

        });
    }

    private void getCarPositionList(final OnGetCarPositionListener listener) {
        CarWebService.getInstance().getCarsLocation(true, new MyAppServerGetTaskCallback<CarsLocationTask.QueryParams, CarsLocationTask.ResJO>() {

            @Override
            public void onSuccess(CarsLocationTask.QueryParams requestParams, Void resultParams,
                                  CarsLocationTask.ResJO jo) {
                // A null body, null result or empty item list quietly yields no car category.
                if (jo != null && jo.result != null) {
                    ArrayList<CarsLocationTask.ResJO.ResultItem> items = jo.result.items;
                    if (items != null && items.size() > 0) {
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            CarsLocationTask.ResJO.ResultItem item = items.get(i);
                            // A car is skipped only when both lat and lng are at or below zero.
                            // For example, (0, 0) is skipped, while lat 30, lng 0 is still used.
                            if (item.lat > 0 || item.lng > 0) {
                                KartorMapLatLng originalLatLng = new KartorMapLatLng(
                                        item.lat, item.lng);
                                // One reverse-geocode request is started per valid car, so the
                                // listener can be called several times.
                                KartorMapLatLng latLng = KartorMapUtils.coordinateFromWgs84ToBaidu(originalLatLng);
                                getCarLcoation(latLng, listener);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(CarsLocationTask.QueryParams requestParams, Void resultParams,
                                  CarsLocationTask.ResJO jo) {
                // Failure and error show the same toast. The other categories stay as they are.
                ToastUtils.show(mActivity,
                        getResources().getString(R.string.get_car_position_failed));
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.show(mActivity,
                        getResources().getString(R.string.get_car_position_failed));
            }

            @Override
            public boolean acceptResp() {
                // Responses that arrive after the fragment is destroyed are dropped.
                return !isDestroyedCompat();
            }
        });

    }

    private void getCarLcoation(KartorMapLatLng latLng, final OnGetCarPositionListener listener) {
        // A fresh searcher is used per request. It is destroyed in its callback, or right away
        // when the request is not accepted.
        KartorSearch kartorSearch = new KartorSearch();
        kartorSearch.setOnReverseGeocodeListener(new ISearch.OnReverseGeocodeListener() {

            @Override
            public void onReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // The answer can arrive after the fragment is destroyed; it is then dropped.
                if (result != null && !isDestroyedCompat()) {
                    String cityName = result.getCity();
                    String pronvinceName = result.getProvince();
                    // The lookup by province and city names may give null, which the listener
                    // ignores.
                    KartorOfflineMapSearchRecord carPosition = mOfflineMapManager.getCarPositionCityOfflineMap(pronvinceName, cityName);
                    listener.onCarPositionCome(carPosition);
                }
                kartorSearch.destroy();
            }
        });
        ReverseGeoCodeOption reoption = new ReverseGeoCodeOption();
        reoption.setLatLng(latLng);
        // If the request returns false, the searcher is destroyed immediately instead of in the
        // callback.
        boolean success = kartorSearch.requestReverseGeocode(reoption);
        if (!success) {
            kartorSearch.destroy();
        }
    }

    @OnClick(R.id.edit_clear_btn)
    void cleanInputText() {
        // Clears the typed text and hides the clear button itself.
        mEditText.setText("");
        ViewUtils.gone(mClearBtn);
    }

    /**
     * Returns true when it consumed the call by leaving search mode, and false when search mode
     * was not showing.
     */
    public boolean judgeShowSearchLayout() {
        if (ViewUtils.isVisible(mInputSearchLayout)) {
            showEdit(false);
            return true;
        }
        return false;
    }


    /**
     * Any non-null ElementChangeEvent only redraws the list. It relies on adapter having been
     * created by initMyCitylistFragment.
     */
    public void onEventMainThread(ElementChangeEvent event) {
        if (event != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onActivityCreated, so no events reach the fragment after its
        // view is gone.
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }
}
