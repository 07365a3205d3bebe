/*
 * Loads either the car lover list or the group list from the discovery search, 20 entries per
 * request. Each load reads the saved filter and the last saved location again. onViewCreated wires
 * up the tip module, the adapter and the pull listeners, then starts the first load. loadData
 * sends one request, and its callback merges the page into mList and hands the whole list to the
 * adapter. A first-page load increments mLoadSeq so answers from earlier loads are ignored, and
 * mPage advances only when a page arrives.
 */
package cn.obnotra.iov.app.discovery.carloopers;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.discovery.SearchType;
import cn.obnotra.iov.app.discovery.carloopers.data.CarLooperFilter;
import cn.obnotra.iov.app.discovery.carloopers.data.SearchAllData;
import cn.obnotra.iov.app.discovery.carloopers.search.SearchResultAdapter;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.UserInfoCommonResJo;
import cn.obnotra.iov.app.webapi.task.SearchDiscoveryTask;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The car lovers page of discovery: the car lovers around the user's last location (or the groups,
 * for the group filter), page by page, kept to the sex the saved filter asks for. Pull down reloads,
 * pull up loads the next page.
 */
public class CarloopersFragment extends BaseFragment {

    /**
     * This is how many entries each request asks for; the client-side sex filter can leave fewer
     * rows from a page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * UserInfoCommonResJo.sex and the filter's sex: 1 man, 2 woman.
     */
    private static final int SEX_MAN = 1;
    private static final int SEX_WOMAN = 2;

    private PullToRefreshRecyclerView mRecyclerView;
    private ViewTipModule mTipModule;
    private SearchResultAdapter mAdapter;
    /**
     * Holds every row loaded so far across pages. It is cleared only when a first page arrives,
     * not when one is requested, so the old rows stay visible during a reload.
     */
    private final List<Object> mList = new ArrayList<>();
    /**
     * Next page to request.
     */
    private int mPage = 1;
    /**
     * Counts first-page loads. Each callback keeps the value it was sent with, and acceptResp
     * drops the answer unless the value still matches: an answer sent with 2 is thrown away once
     * mLoadSeq is 3. Next-page loads reuse the current value, so a reload started after them
     * cancels them too.
     */
    private int mLoadSeq;

    public static CarloopersFragment newInstance() {
        return new CarloopersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_carloopers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.carloopers_recycler_view);
        ViewGroup mainLayout = (ViewGroup) view.findViewById(R.id.main_layout);
        // The tip module's retry goes through getData, which reloads the first page.
        mTipModule = new ViewTipModule(mActivity, mainLayout, mRecyclerView, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                loadData(true);
            }
        });
        mAdapter = new SearchResultAdapter(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        // BOTH allows pull down for a reload and pull up for the next page. The mode drops to
        // PULL_FROM_START when a later page comes back empty, and the next first-page answer sets
        // BOTH again.
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadData(false);
            }
        });
        // The loading state is shown only for this first load; later loads rely on the pull
        // indicator, or show nothing when they come from manualRefresh.
        mTipModule.showLodingState();
        loadData(true);
    }

    /**
     * Reloads the first page with the saved filter (tab tapped again, or filter changed).
     */
    public void manualRefresh() {
        // mRecyclerView is set only in onViewCreated, so a call before the view exists does
        // nothing.
        if (mRecyclerView == null) {
            return;
        }
        // The list is scrolled to the top first, so the user sees the start when the first page
        // replaces the list.
        mRecyclerView.scrollToPosition(0);
        loadData(true);
    }

    private void loadData(final boolean isFirst) {
        // The filter is read on every call, so a changed filter applies from the next load on; a
        // next-page load uses the filter as it is now, even if earlier pages were loaded with
        // another one.
        final CarLooperFilter filter = SharedPreferencesUtils.getCarLooperFilter(mActivity);
        final boolean isGroup = filter.mType == CarLooperFilter.CarlooperSearchType.GROUP;
        SearchType[] types = {isGroup ? SearchType.GROUP : SearchType.CARLOOPER};
        // Without a saved location, lat and lng go to the server as empty strings.
        String lat = "";
        String lng = "";
        GeoCodingAddressDO location = SharedPreferencesUtils.getLocationData(mActivity);
        if (location != null) {
            lat = String.valueOf(location.lat);
            lng = String.valueOf(location.lng);
        }
        // mPage is advanced only by a successful answer, to one past the page that answer was for.
        final int page = isFirst ? 1 : mPage;
        // The increment happens before sending, so from this point every request still in flight
        // from an older load is ignored.
        final int seq = isFirst ? ++mLoadSeq : mLoadSeq;
        DiscoveryWebService.getInstance().searchDiscovery(true, "", types, "", lat, lng, page, PAGE_SIZE,
                new MyAppServerTaskCallback<SearchDiscoveryTask.QueryParams, SearchDiscoveryTask.BodyJO, SearchDiscoveryTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        // isDestroyedCompat and the null check keep a late answer from touching a
                        // fragment whose view is gone, and the seq check drops answers replaced by
                        // a newer first-page load.
                        return !isDestroyedCompat() && mRecyclerView != null && seq == mLoadSeq;
                    }

                    @Override
                    public void onSuccess(SearchDiscoveryTask.QueryParams queryParams, SearchDiscoveryTask.BodyJO bodyJO,
                                          SearchDiscoveryTask.ResJO resJO) {
                        // The pull indicator is stopped first, so it ends even when the page adds
                        // no rows.
                        onRefreshComplete();
                        mTipModule.showSuccessState();
                        // A missing answer or result is handled like a page with no data, and data
                        // stays null.
                        SearchAllData data = resJO == null || resJO.result == null ? null : resJO.result.revertData();
                        List<Object> pageItems = new ArrayList<>();
                        if (data != null) {
                            if (isGroup) {
                                pageItems.addAll(data.groupList);
                            } else {
                                // The sex is taken from the filter captured when this request was
                                // sent, not from the one saved now.
                                int sex = getSex(filter);
                                for (UserInfoCommonResJo user : data.carlooperList) {
                                    // Sex 0 keeps every user; otherwise only equal values pass, so
                                    // the WOMAN filter gives 2 and drops users with sex 1 or any
                                    // other value.
                                    if (sex == 0 || user.sex == sex) {
                                        pageItems.add(user);
                                    }
                                }
                            }
                        }
                        // Clearing here, on the answer, means a failed reload leaves the earlier
                        // rows in place.
                        if (isFirst) {
                            mList.clear();
                            mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        mList.addAll(pageItems);
                        // The value comes from the page this answer was for, so after page 1
                        // arrives the next pull up asks for page 2.
                        mPage = page + 1;
                        // When nothing is loaded yet but the sex filter removed every user of a
                        // non-empty page, the next page is fetched at once instead of showing the
                        // empty state. This repeats page by page until a page keeps someone or the
                        // server returns an empty page; the chained call reuses mLoadSeq, so a
                        // reload still cancels it.
                        if (mList.isEmpty() && !isGroup && data != null && !data.carlooperList.isEmpty()) {
                            loadData(false);
                        } else if (mList.isEmpty()) {
                            // The empty state is reached only with nothing loaded and no
                            // filtered-out users to go on: the server list was empty, the group
                            // list was empty, or data was null.
                            mTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_sweat,
                                    getString(R.string.empty_data_suggest1));
                        } else if (!isFirst && (data == null || (isGroup ? data.groupList : data.carlooperList).isEmpty())) {
                            mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        mAdapter.setDataList("", mList);
                    }

                    @Override
                    public void onFailure(SearchDiscoveryTask.QueryParams queryParams, SearchDiscoveryTask.BodyJO bodyJO,
                                          SearchDiscoveryTask.ResJO resJO) {
                        onRefreshComplete();
                        // A failure shows the fail state only when no rows are loaded; otherwise
                        // the rows stay and only the pull indicator stops. The two strings passed
                        // differ between onFailure and onError.
                        if (mList.isEmpty()) {
                            mTipModule.showFailState("error_1");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        onRefreshComplete();
                        if (mList.isEmpty()) {
                            mTipModule.showFailState("error_2");
                        }
                    }
                });
    }

    /**
     * 0 for any sex, else the sex the filter keeps.
     */
    private static int getSex(CarLooperFilter filter) {
        // MAN and WOMAN fix the sex, and MORE takes it from the saved detailed value, or 0 when
        // there is none. Any other type, GROUP included, gives 0 and so no sex filtering.
        switch (filter.mType) {
            case MAN:
                return SEX_MAN;
            case WOMAN:
                return SEX_WOMAN;
            case MORE:
                return filter.mValue == null ? 0 : filter.mValue.sex;
            default:
                return 0;
        }
    }

    private void onRefreshComplete() {
        // onRefreshComplete is called only while the pull indicator is active, so loads that did
        // not start from a pull, such as the first load or manualRefresh, leave it alone.
        if (mRecyclerView != null && mRecyclerView.isRefreshing()) {
            mRecyclerView.onRefreshComplete();
        }
    }
}
