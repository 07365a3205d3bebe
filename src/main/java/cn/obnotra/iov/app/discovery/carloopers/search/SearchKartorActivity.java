/*
 * Searches car friends, groups and public accounts for a query that is passed in through the
 * launching intent. A search starts as soon as the screen opens and runs again on each
 * search-button press or tip-module request, always through refreshData, with a fixed page number
 * and size. Results go straight to a SearchAllAdapter. Pull-to-refresh is switched off, so the
 * button and the tip module are the only ways to run the search again.
 */
package cn.obnotra.iov.app.discovery.carloopers.search;

import android.content.Context;
import android.content.Intent;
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
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.SearchDiscoveryTask;
import cn.obnotra.iov.app.widget.DividerItemDecoration;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class SearchKartorActivity extends BaseActivity {
    private SearchAllAdapter mAdapter;
    /**
     * Extra key under which newIntent stores the starting query and onCreate reads it back.
     */
    public static final String SEARCH_FILTER = "search_filter"; //搜索Filter

    private BaseActivity mContext;

    @BindView(R.id.id_recycler) PullToRefreshRecyclerView mRecycleView;
    @BindView(R.id.search_input) EditText mSearchFilterView;
    @BindView(R.id.search_back) TextView mBack;
    @BindView(R.id.edit_clear_btn) ImageButton mCleanBtn;
    @BindView(R.id.search_btn) TextView mSearchBtn;
    @BindView(R.id.empty_layout) RelativeLayout mEmptyLayout; //搜索列表为空及引导
    @BindView(R.id.main_layout) RelativeLayout mMainLayout; // 主屏幕view
    @BindView(R.id.content_layout) RelativeLayout mContentLayout;
    private String mFilter;
    /**
     * Emptied at the start of each refreshData; results are passed straight to the adapter and
     * never stored in this field.
     */
    private SearchAllData mSearchAllData = new SearchAllData();
    ViewTipModule mViewTipModule;
    /**
     * Set only here and never changed in this class, so every request asks for page 1.
     */
    private int mPage = 1;
    private int PAGE_SIZE = 20;

    /**
     * Puts the filter and the page info into the intent under the keys onCreate and the base
     * activity read back. A null filter starts a search with no query text.
     */
    public static Intent newIntent(Context context, String filter, PageInfo info) {
        Intent intent = new Intent(context, SearchKartorActivity.class);
        intent.putExtra(SEARCH_FILTER, filter);
        intent.putExtra("pageInfo", info);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Read before setContentView, because initSearchLayout and the first refreshData both
        // depend on it.
        mFilter = getIntent().getStringExtra(SEARCH_FILTER);
        setContentView(R.layout.search_kartor_layout);
        ButterKnife.bind(this);
        initRecycler();
        initSearchLayout();
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mContentLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                refreshData();
            }
        });
        // Unlike SearchAllActivity, the search runs at once with the query from the intent.
        refreshData();
    }

    private void initSearchLayout() {
        ViewUtils.visible(mBack);
        ViewUtils.visible(mSearchBtn);
        if (!TextUtils.isEmpty(mFilter)) {
            ViewUtils.visible(mCleanBtn);
            // Setting the text is posted to run after the current message, and it reads mFilter at
            // run time. By then the text watcher below is attached, so it sees the new text and
            // keeps the clear button visible.
            mSearchFilterView.post(new Runnable() {
                @Override
                public void run() {
                    mSearchFilterView.setText(mFilter);
                    // Puts the cursor at the end of the prefilled query.
                    mSearchFilterView.setSelection(mFilter.length());
                }
            });
        }
        mSearchFilterView.setHint(getString(R.string.common_text_sgp));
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
                if (s == null || s.length() == 0) {
                    ViewUtils.gone(mCleanBtn);
                    // Emptying the input resets mFilter, so a retry from the tip module would then
                    // search with a null filter.
                    mFilter = null;
                } else {
                    ViewUtils.visible(mCleanBtn);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the keyboard when the screen is destroyed, which also covers leaving without
        // pressing back.
        ViewUtils.hideSoftInput(mActivity);
    }

    @OnClick(R.id.search_btn)
    void searchData() {
        // For empty input the method returns without changing mFilter or sending a request.
        String input = mSearchFilterView.getText() == null ? "" : mSearchFilterView.getText().toString();
        if (TextUtils.isEmpty(input)) {
            return;
        }
        mFilter = input;
        refreshData();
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

    private void initRecycler() {
        mAdapter = new SearchAllAdapter(mContext);
        mRecycleView.setAdapter(mAdapter);
        // Refresh gestures are off, so this list never shows a pull indicator and the callbacks
        // below do not call onRefreshComplete.
        mRecycleView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleView.addItemDecoration(new DividerItemDecoration(mContext));
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll of the list closes the soft keyboard.
                ViewUtils.hideSoftInput(mActivity);
            }
        });
    }

    private void refreshData() {
        // Every call shows the loading overlay, including the first one from onCreate.
        mViewTipModule.showLodingState();
        mSearchAllData.clearAll();
        // Three types here, against four in SearchAllActivity; this search includes public
        // accounts and leaves out activities and topics.
        SearchType[] sType = {SearchType.CARLOOPER, SearchType.GROUP, SearchType.PUBLIC_ACCOUNT};
        DiscoveryWebService.getInstance().searchDiscovery(true, mFilter,
                sType, "", "", "", mPage, PAGE_SIZE, new MyAppServerTaskCallback<SearchDiscoveryTask.QueryParams, SearchDiscoveryTask.BodyJO, SearchDiscoveryTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        // Responses that arrive after the activity is destroyed are not handled.
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(SearchDiscoveryTask.QueryParams queryParams, SearchDiscoveryTask.BodyJO requestBodyJO, SearchDiscoveryTask.ResJO responseBodyJO) {
                        mViewTipModule.showSuccessState();
                        if (responseBodyJO != null && responseBodyJO.result != null) {
                            SearchAllData searchAllData = responseBodyJO.result.revertData();
                            // An empty result shows the no-data tip and keeps the list's previous
                            // visibility and contents.
                            if (searchAllData != null && searchAllData.size() == 0) {
                                mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry, getResources().getString(R.string.empty_data_suggest15));
                                return;
                            }
                            ViewUtils.visible(mRecycleView);
                            ViewUtils.gone(mEmptyLayout);
                            // The adapter receives the new result together with the query that
                            // produced it.
                            mAdapter.setData(mFilter, searchAllData);
                        } else {
                            mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry, getResources().getString(R.string.empty_data_suggest15));
                        }
                    }

                    @Override
                    public void onFailure(SearchDiscoveryTask.QueryParams queryParams, SearchDiscoveryTask.BodyJO requestBodyJO, SearchDiscoveryTask.ResJO responseBodyJO) {
                        // The failure and error callbacks pass different codes to the tip module,
                        // so the two cases can be told apart.
                        mViewTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable exception) {
                        mViewTipModule.showFailState("error_2");
                    }
                });
    }
}
