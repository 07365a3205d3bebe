/*
 * Runs a combined search over four content types (car friends, groups, activities, topics) and
 * lists the first page of each in one adapter. A search starts only when the search button is
 * pressed with non-empty input, or when the list is pulled down from the top; both paths go
 * through refreshData, which fills the adapter and the static mSearchAllData. Tapping one of the
 * four type sections opens a separate results screen for that type. Until a search succeeds, the
 * empty layout is shown in place of the list.
 */
package cn.obnotra.iov.app.discovery.carloopers.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.SearchType;
import cn.obnotra.iov.app.discovery.carloopers.data.SearchAllData;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.SearchDiscoveryTask;
import cn.obnotra.iov.app.widget.DividerItemDecoration;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class SearchAllActivity extends BaseActivity {
    /**
     * Passed as the page size for the single page requested, which is always page 1. With four
     * types, that is a short preview per section rather than a full list.
     */
    private final static int PAGE_SIZE = 4;
    private SearchAllAdapter mAdapter;

    private BaseActivity mContext;

    @BindView(R.id.id_recycler) PullToRefreshRecyclerView mRecycleView;
    @BindView(R.id.search_input) EditText mSearchFilterView;
    @BindView(R.id.search_back) TextView mBack;
    @BindView(R.id.edit_clear_btn) ImageButton mCleanBtn;
    @BindView(R.id.search_btn) TextView mSearchBtn;
    @BindView(R.id.search_empty_layout) RelativeLayout mEmptyLayout; //搜索列表为空
    @BindView(R.id.main_layout) RelativeLayout mMainLayout; // 主屏幕view
    @BindView(R.id.content_layout) RelativeLayout mContentLayout;
    private String mFilter;
    /**
     * Static, so one instance is shared by every SearchAllActivity and by any code that reads this
     * public field. refreshData replaces it on each successful result, and onDestroy empties
     * whichever object it holds at that moment.
     */
    public static SearchAllData mSearchAllData = new SearchAllData();
    ViewTipModule mViewTipModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.search_all_layout);
        // Binding must run before initRecycler and initSearchLayout, since both use the annotated
        // view fields.
        ButterKnife.bind(this);
        initRecycler();
        // Hides the list and the clear button and shows the empty layout, so the screen starts
        // blank until the first search.
        showEmpty();
        initSearchLayout();
        // When the tip module asks for data, this runs a full reload with the loading overlay, the
        // same path as the search button.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mContentLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                refreshData(true);
            }
        });
        // No request is made at start-up; the success state only clears any overlay so the empty
        // layout shows through.
        mViewTipModule.showSuccessState();
    }

    private void initSearchLayout() {
        ViewUtils.visible(mBack);
        ViewUtils.visible(mSearchBtn);
        mSearchFilterView.requestFocus();
        mSearchFilterView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the input also resets mFilter to null, so a pull-to-refresh after
                // clearing sends a null filter, not the last searched text.
                if (s == null || s.length() == 0){
                    ViewUtils.gone(mCleanBtn);
                    mFilter = null;
                } else {
                    ViewUtils.visible(mCleanBtn);
                }
            }
        });
    }

    private void showData(){
        ViewUtils.visible(mCleanBtn, mRecycleView);
        ViewUtils.gone(mEmptyLayout);
    }

    private void showEmpty(){
        ViewUtils.visible(mEmptyLayout);
        ViewUtils.gone(mCleanBtn, mRecycleView);
        mFilter = null;
    }

    @OnClick(R.id.search_btn)
    void searchData() {
        // A missing Editable is treated as empty text. For empty input the method returns before
        // mFilter changes, so the previous query stays in force.
        String input = mSearchFilterView.getText() == null ? "" : mSearchFilterView.getText().toString();
        if (TextUtils.isEmpty(input)) {
            return;
        }
        KartorStatsCommonAgent.onEvent(mActivity, "1500011005");//全部
        // Stored before refreshData, which reads mFilter when it builds the request and again when
        // it passes the query to the adapter.
        mFilter = input;
        refreshData(true);
        ViewUtils.hideSoftInput(mActivity);
    }

    @OnClick(R.id.edit_clear_btn)
    void clearData() {
        mSearchFilterView.setText("");
    }

    @OnClick(R.id.search_back)
    void backUp() {
        finish();
        ViewUtils.hideSoftInput(mActivity);
    }

    private void initRecycler(){
        mAdapter = new SearchAllAdapter(mContext);
        mRecycleView.setAdapter(mAdapter);
        // Refresh can only be started by pulling from the top; no pull-to-load-more is set up
        // here.
        mRecycleView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleView.addItemDecoration(new DividerItemDecoration(mContext));
        mRecycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // false keeps the current list visible and skips the loading overlay while the
                // pull indicator is shown.
                refreshData(false);
            }
        });
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll, in either direction and by any distance, closes the soft keyboard.
                ViewUtils.hideSoftInput(mActivity);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared static result, so a later instance does not start with this screen's
        // data.
        mSearchAllData.clearAll();
    }

    /**
     * With isFirst true, the loading overlay is shown and the held data is replaced. With false
     * (pull-to-refresh), the list stays visible and the held data is replaced with the new
     * result.
     */
    private void refreshData(final boolean isFirst) {
        // Only the button and the tip-module callback show the overlay; a pull-to-refresh relies
        // on the list's own refresh indicator.
        if (isFirst){
            mViewTipModule.showLodingState();
        }
        // Order of the requested types; the adapter receives the whole combined result and lays
        // out the sections itself.
        SearchType[] sType = {SearchType.CARLOOPER, SearchType.GROUP, SearchType.ACTIVE, SearchType.TOPIC};
        // Requests page 1 with PAGE_SIZE items and the current mFilter, leaving the three string
        // parameters empty.
        DiscoveryWebService.getInstance().searchDiscovery(true, mFilter,
                sType, "", "", "", 1, PAGE_SIZE, new MyAppServerTaskCallback<SearchDiscoveryTask.QueryParams, SearchDiscoveryTask.BodyJO, SearchDiscoveryTask.ResJO>() {
                    @Override
                        public boolean acceptResp() {
                        // The response is handled only while the activity is alive, so no view is
                        // touched after it is destroyed.
                        return !isDestroyedCompat();
                    }
                    @Override
                    public void onSuccess(SearchDiscoveryTask.QueryParams queryParams, SearchDiscoveryTask.BodyJO requestBodyJO, SearchDiscoveryTask.ResJO responseBodyJO) {
                        mViewTipModule.showSuccessState();
                        // Ends the pull indicator on every outcome; the failure and error
                        // callbacks do the same, so a pull never stays spinning.
                        mRecycleView.onRefreshComplete();
                        if (responseBodyJO != null && responseBodyJO.result != null) {
                            SearchAllData searchAllData = responseBodyJO.result.revertData();
                            // The static field is replaced by the new object, not filled in, so
                            // the earlier object is left untouched.
                            mSearchAllData = searchAllData;
                            // For example, if all four sections come back empty, size() is 0: the
                            // no-data tip shows and the adapter keeps whatever it displayed
                            // before.
                            if (mSearchAllData != null && mSearchAllData.size() == 0) {
                                mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry, getResources().getString(R.string.empty_data_suggest15));
                                return;
                            }
                            // showData also makes the clear button visible, since a query is
                            // present.
                            showData();
                            // The filter is passed along with the data, together with the query
                            // that produced it.
                            mAdapter.setData(mFilter, mSearchAllData);
                        } else {
                            mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry, getResources().getString(R.string.empty_data_suggest15));
                        }
                    }

                    @Override
                    public void onFailure(SearchDiscoveryTask.QueryParams queryParams, SearchDiscoveryTask.BodyJO requestBodyJO, SearchDiscoveryTask.ResJO responseBodyJO) {
                        mRecycleView.onRefreshComplete();
                        // The failure and error callbacks pass different codes to the tip module,
                        // so the two cases can be told apart.
                        mViewTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable exception) {
                        mRecycleView.onRefreshComplete();
                        mViewTipModule.showFailState("error_2");
                    }
                });
    }

    @OnClick(R.id.carlooper_layout)
    void searchCarlooperData(){
        searchDataForType("more_carlooper_result");
        KartorStatsCommonAgent.onEvent(mActivity, "1500011001");//车友
    }

    @OnClick(R.id.group_layout)
    void searchGroupData(){
        searchDataForType("more_group_result");
        KartorStatsCommonAgent.onEvent(mActivity, "1500011002");//群组
    }

    @OnClick(R.id.active_layout)
    void searchActivityData(){
        searchDataForType("more_activity_result");
        KartorStatsCommonAgent.onEvent(mActivity, "1500011003");//活动
    }

    @OnClick(R.id.topic_layout)
    void searchTopicData(){
        searchDataForType("more_topic_result");
        KartorStatsCommonAgent.onEvent(mActivity, "1500011004");//话题
    }

    private void searchDataForType(String filterType){
        // Opens the results screen with an empty filter string, the given type key and this page's
        // info. The text typed here is not passed on.
        ActivityNavDiscovery.getInstance().startDiscoveryResultActivity(mActivity, "", filterType, ((BaseActivity) mActivity).getPageInfo());
    }

    @Override
    public String[] getStatsPageInfo() {
        // A fresh one-element array on each call, holding this page's statistics id.
        final String[] pageInfo = {"1500010"};
        return pageInfo;
    }
}
