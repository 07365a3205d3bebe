/*
 * Shows a paged search for one kind of discovery result (car loopers, groups, activities or
 * topics), chosen by the search tag in the launching intent. The intent also supplies the starting
 * query. When that query is not blank the first page loads at once; otherwise the list waits for
 * the search button. Every request goes through refreshData, which records the query and page it
 * was sent with and drops the reply if either has changed since. Results pile up in one list that
 * is handed to the adapter, and pulling past the list end fetches the next page, up to a fixed
 * cap.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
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
import cn.obnotra.iov.app.discovery.carloopers.search.SearchResultAdapter;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.SearchDiscoveryTask;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverySearchResultActivity extends BaseActivity {
    /**
     * Rows asked for per page. With the five-page cap in refreshData, at most 5 × 20 = 100 rows
     * are requested for one query.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Each of these tag values, matched against the intent's search tag, picks both the input hint
     * and the single SearchType sent with the request.
     */
    public static final String MORE_CARLOOPER_RESULT = "more_carlooper_result";
    public static final String MORE_GROUP_RESULT = "more_group_result";
    public static final String MORE_ACTIVITY_RESULT = "more_activity_result";
    public static final String MORE_TOPIC_RESULT = "more_topic_result";

    private BaseActivity mContext;
    private SearchResultAdapter mAdapter;
    /**
     * Rows shown so far for the current query. It is cleared only when a first-page reply arrives,
     * and the whole list is passed to the adapter after each success.
     */
    private List<Object> mSearchResultList = new ArrayList<>();
    private ViewTipModule mViewTipModule;
    String mSearchTag;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.search_result_list)
    PullToRefreshRecyclerView mRecyclerView;
    @BindView(R.id.search_input)
    EditText mSearchFilterView;
    @BindView(R.id.edit_clear_btn)
    ImageButton mCleanBtn;
    @BindView(R.id.search_back)
    TextView mBack;
    @BindView(R.id.search_btn)
    TextView mSearchBtn;
    private String mFilter;
    /**
     * 1-based page of the next request. It advances only after a reply that brought rows, and a
     * new search resets it to 1.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_discovery_search_result);
        ButterKnife.bind(this);
        // The order matters here. getIntentData must run before initSearchLayout and the
        // ViewTipModule, since both read the tag and filter. The module must exist before
        // refreshData, because its callbacks report through it.
        initRecycler();
        getIntentData();
        initSearchLayout();
        boolean hasFilter = !TextUtils.isEmpty(mFilter);
        // The module's getData callback calls refreshData with isFristPage true, so an empty reply
        // to it shows the no-data tip.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mRecyclerView, hasFilter, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                refreshData(true);
            }
        });
        if (MyTextUtils.isNotBlank(mFilter)) {
            refreshData(true);
        }
    }

    private void initSearchLayout() {
        ViewUtils.visible(mBack);
        ViewUtils.visible(mSearchBtn);
        mSearchFilterView.requestFocus();
        // Any layout hint is cleared first, so a tag that matches none of the four constants ends
        // with no hint.
        mSearchFilterView.setHint("");
        if (MORE_CARLOOPER_RESULT.equals(mSearchTag)) {
            mSearchFilterView.setHint(R.string.search_carlooper);
        } else if (MORE_GROUP_RESULT.equals(mSearchTag)) {
            mSearchFilterView.setHint(R.string.search_group);
        } else if (MORE_ACTIVITY_RESULT.equals(mSearchTag)) {
            mSearchFilterView.setHint(R.string.search_activity);
        } else if (MORE_TOPIC_RESULT.equals(mSearchTag)) {
            mSearchFilterView.setHint(R.string.search_topic);
        }
        if (!TextUtils.isEmpty(mFilter)) {
            ViewUtils.visible(mCleanBtn);
            // The text is set on a later main-thread pass. By then the watcher added below is
            // attached and sees the text too, and the cursor is placed at the end.
            mSearchFilterView.post(new Runnable() {
                @Override
                public void run() {
                    mSearchFilterView.setText(mFilter);
                    mSearchFilterView.setSelection(mFilter.length());
                }
            });
        }
        mSearchFilterView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the box holds text. Emptying the box
                // through clearData hides it again.
                if (s != null && s.length() != 0) {
                    ViewUtils.visible(mCleanBtn);
                } else {
                    ViewUtils.gone(mCleanBtn);
                }
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mFilter = IntentExtra.getSearchContent(intent);
        mSearchTag = IntentExtra.getSearchTag(intent);
    }

    private void initRecycler() {
        mCurrentPage = 1;
        mAdapter = new SearchResultAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Touching or scrolling the list hides the soft keyboard. Returning false lets the touch
        // still reach the list.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                ViewUtils.hideSoftInput(mActivity);
                return false;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ViewUtils.hideSoftInput(mActivity);
            }
        });
        // Only the pull past the end is enabled. It loads the next page rather than reloading from
        // the top.
        mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refreshData(false);
            }
        });
    }

    @OnClick(R.id.search_btn)
    void searchData() {
        String newFilter = (mSearchFilterView.getText() == null) ? "" : mSearchFilterView.getText().toString();
        // A blank query, or the query already shown, is ignored, so repeated taps do not fetch
        // again.
        if (TextUtils.isEmpty(newFilter) || newFilter.equals(mFilter)) {
            return;
        }
        mFilter = newFilter;
        // With the page back at 1, the next success clears the old rows before adding new ones.
        mCurrentPage = 1;
        refreshData(true);
        ViewUtils.hideSoftInput(mActivity);
    }

    private void refreshData(boolean isFristPage) {
        // After five pages have loaded, mCurrentPage is 6. Further pulls then only stop the
        // refresh indicator and send nothing.
        if (mCurrentPage > 5) {
            mRecyclerView.onRefreshComplete();
            return;
        }
        SearchType[] arrayType = null;
        // The tag maps to a single type. For any other tag the array stays null and is passed as
        // is.
        if (MORE_CARLOOPER_RESULT.equals(mSearchTag)) {
            arrayType = new SearchType[]{SearchType.CARLOOPER};
        } else if (MORE_GROUP_RESULT.equals(mSearchTag)) {
            arrayType = new SearchType[]{SearchType.GROUP};
        } else if (MORE_ACTIVITY_RESULT.equals(mSearchTag)) {
            arrayType = new SearchType[]{SearchType.ACTIVE};
        } else if (MORE_TOPIC_RESULT.equals(mSearchTag)) {
            arrayType = new SearchType[]{SearchType.TOPIC};
        }
        // These are snapshots of the request. For example, if the user searches "b" while page 2
        // of "a" is in flight, the "a" reply no longer matches mFilter and is dropped.
        final String requestFilter = mFilter;
        final int requestPage = mCurrentPage;
        DiscoveryWebService.getInstance().searchDiscovery(true, mFilter, arrayType,
                "", "", "", mCurrentPage, PAGE_SIZE, new MyAppServerTaskCallback<SearchDiscoveryTask.QueryParams,
                        SearchDiscoveryTask.BodyJO, SearchDiscoveryTask.ResJO>() {
                    @Override
                    public void onSuccess(SearchDiscoveryTask.QueryParams queryParams, SearchDiscoveryTask.BodyJO nullData, SearchDiscoveryTask.ResJO responseData) {
                        // The refresh indicator is stopped before the staleness check, so even a
                        // dropped reply ends the pull.
                        mRecyclerView.onRefreshComplete();
                        if (!TextUtils.equals(requestFilter, mFilter) || requestPage != mCurrentPage) {
                            return;
                        }
                        mViewTipModule.showSuccessState();
                        // A missing body counts as no data. The no-data tip replaces the view only
                        // on a first-page load; on later pages the rows already shown stay.
                        if (responseData == null || responseData.result == null) {
                            if (isFristPage) {
                                mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry,
                                        getResources().getString(R.string.empty_data_suggest15));
                            }
                            return;
                        }
                        SearchAllData searchAllData = responseData.result.revertData();
                        if (searchAllData == null) {
                            if (isFristPage) {
                                mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry,
                                        getResources().getString(R.string.empty_data_suggest15));
                            }
                            return;
                        } else {
                            // mCurrentPage is still 1 or less here only for the first page, so the
                            // previous query's rows are discarded.
                            if (mCurrentPage <= 1) {
                                mSearchResultList.clear();
                            }
                            // Only the first non-empty list in the order car loopers, groups,
                            // activities, topics is appended, and the page then advances. If all
                            // four are empty the page stays put, so the next pull asks for the
                            // same page again.
                            if (!searchAllData.carlooperList.isEmpty()) {
                                mSearchResultList.addAll(searchAllData.carlooperList);
                                mCurrentPage++;
                            } else if (!searchAllData.groupList.isEmpty()) {
                                mSearchResultList.addAll(searchAllData.groupList);
                                mCurrentPage++;
                            } else if (!searchAllData.activeList.isEmpty()) {
                                mSearchResultList.addAll(searchAllData.activeList);
                                mCurrentPage++;
                            } else if (!searchAllData.topicList.isEmpty()) {
                                mSearchResultList.addAll(searchAllData.topicList);
                                mCurrentPage++;
                            } else if (isFristPage) {
                                mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry,
                                        getResources().getString(R.string.empty_data_suggest15));
                            }
                        }
                        // The adapter gets the current filter and the whole list. On an empty
                        // later page the list is unchanged.
                        mAdapter.setDataList(mFilter, mSearchResultList);
                    }

                    @Override
                    public void onFailure(SearchDiscoveryTask.QueryParams queryParams, SearchDiscoveryTask.BodyJO nullData, SearchDiscoveryTask.ResJO responseData) {
                        mRecyclerView.onRefreshComplete();
                        // Failure and error show the fail state, each with its own fixed code, and
                        // the page number is not advanced.
                        mViewTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable t) {
                        mRecyclerView.onRefreshComplete();
                        mViewTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the activity is destroyed, so a reply that arrives
                        // afterwards can be refused.
                        return !isDestroyedCompat();
                    }
                });
    }

    @OnClick(R.id.edit_clear_btn)
    void clearData() {
        // Emptying the text fires the watcher, which hides the clear button. mFilter and the shown
        // results stay as they are.
        mSearchFilterView.setText("");
    }

    @OnClick(R.id.search_back)
    void backUp() {
        finish();
    }
}
