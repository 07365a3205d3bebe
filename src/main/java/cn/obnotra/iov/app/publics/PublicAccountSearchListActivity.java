/*
 * Searches public accounts by keyword and shows paged results in a pull-up list, using distance,
 * type and sort values taken from a condition fragment in the layout. A search text passed in the
 * intent starts a search at once; otherwise the keyboard opens and the user types and taps the
 * search button. Each request goes through requestDatas, which asks the discovery service for one
 * page of PAGE_SIZE rows and, on success, replaces or appends to mPublicList and advances mPages.
 * Two ViewTipModule helpers switch between loading, data, empty and failed states: one covers the
 * whole page and one covers the list area, created on the first pull-up.
 */
package cn.obnotra.iov.app.publics;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.SearchType;
import cn.obnotra.iov.app.discovery.carloopers.data.SearchAllData;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.PublicColumResJo;
import cn.obnotra.iov.app.webapi.task.SearchDiscoveryTask;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class PublicAccountSearchListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.search_back)
    TextView mBack;
    @BindView(R.id.search_input)
    EditText mEditText;
    @BindView(R.id.search_btn)
    TextView mConfirmBtn;
    @BindView(R.id.edit_clear_btn)
    ImageButton mClearBtn;

    @BindView(R.id.public_account_listview)
    PullToRefreshListView mListView;
    @BindView(R.id.activity_main_layout) //  数据区域背景
    RelativeLayout mMainLayout;
    @BindView(R.id.activity_data_layout) // 无数据的提示
    RelativeLayout mDataLayout;
    @BindView(R.id.activity_list_layout) // 筛选结果为空的提示
    RelativeLayout mListLayout;
    @BindView(R.id.activity_list_main_layout)  //  列表数据区域背景
    RelativeLayout mListMainLayout;

    /**
     * Backing list shared with mAdapter; it is cleared on a first-page response or a new search
     * and appended to on each later page.
     */
    private ArrayList<PublicColumResJo> mPublicList;

    private PublicAccountSearchListAdapter mAdapter;

    ViewTipModule mPageTipModule; // 界面没数据显示的帮助类
    ViewTipModule mListTipModule; // 列表数据为空时显示的帮助类

    /**
     * Current keyword; it is sent with every request and passed to the adapter along with the
     * data.
     */
    private String mSearchContent;

    /**
     * Found by id in initView; its distance, type and sort values go into every request, and the
     * back key collapses it when expanded.
     */
    private PublicConditionListFragment mPublicConditionListFragment;

    /**
     * Rows requested per page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Page numbering starts at 1.
     */
    private static final int REQUEST_PAGE_INDEX = 1;
    /**
     * Next page to request; it resets to 1 for a new search and increments after each non-empty
     * page, so after two non-empty loads it is 3.
     */
    private int mPages = REQUEST_PAGE_INDEX;

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1130002"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_account_search_list_activity);
        ButterKnife.bind(mActivity);
        getIntentData();
        // Must run before loadDatas below, which needs mPageTipModule and the condition fragment
        // that initView sets up.
        initView();
        if (MyTextUtils.isNotEmpty(mSearchContent)) {
            // When a keyword is already given, the keyboard stays hidden, and the text is applied
            // through the view's message queue rather than immediately.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            mEditText.post(new Runnable() {
                @Override
                public void run() {
                    mEditText.setText(mSearchContent);
                    mEditText.setSelection(mSearchContent.length());
                }
            });
            // Searches right away using the whole-page tip module.
            loadDatas(mPageTipModule);
        } else {
            // With no keyword, the keyboard opens ready for typing.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    private void getIntentData() {
        mSearchContent = IntentExtra.getSearchContent(this.getIntent());
    }

    private void initView() {
        mEditText.setHint(R.string.public_account_search);
        // The empty-data area starts hidden.
        ViewUtils.gone(mDataLayout);
        ViewUtils.visible(mConfirmBtn, mBack);
        mEditText.requestFocus();

        mPublicConditionListFragment = (PublicConditionListFragment) getFragmentManager().findFragmentById(R.id.public_condition_fragment);

        // Only pull-up is enabled, and it loads the next page; the pull-down callback does
        // nothing.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPublicList = new ArrayList<>();
        mAdapter = new PublicAccountSearchListAdapter(mActivity, mPublicList, mSearchContent);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty, which hides the clear button and disables
                // search, so "  " cannot be submitted from the button.
                if (MyTextUtils.isEmpty(s.toString().trim())) {
                    ViewUtils.gone(mClearBtn);
                    mConfirmBtn.setEnabled(false);
                } else {
                    ViewUtils.visible(mClearBtn);
                    mConfirmBtn.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up loads another page only once at least one result is shown; with an empty
                // list it just closes the refresh indicator.
                if (mPublicList != null && mPublicList.size() >= 1) {
                    // Creates the list tip module on first use, before it is handed to
                    // requestDatas.
                    setViewModule();
                    requestDatas(false, mListTipModule,
                            mPublicConditionListFragment.getDistanceIndex(),
                            mPublicConditionListFragment.getTypeIndex(),
                            mPublicConditionListFragment.getSortIndex(),
                            mPages);
                } else {
                    mListView.onRefreshComplete();
                }
            }
        });

        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the keyboard; returning false lets the list still
                // handle the touch for scrolling and clicks.
                hideInput();
                return false;
            }
        });

        // Whole-page tip module, whose retry callback requests the first page again with the
        // current conditions.
        mPageTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, false, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                requestDatas(true, mPageTipModule,
                        mPublicConditionListFragment.getDistanceIndex(),
                        mPublicConditionListFragment.getTypeIndex(),
                        mPublicConditionListFragment.getSortIndex(),
                        REQUEST_PAGE_INDEX);
            }
        });
    }

    public void hideInput() {
        ViewUtils.hideSoftInput(mActivity);
    }

    public void setViewModule() {
        // Built only once; later calls reuse the same instance.
        if (mListTipModule == null) {
            mListTipModule = new ViewTipModule(mActivity, mListMainLayout, mListLayout, false, new ViewTipModule.Callback() {
                @Override
                public void getData() {
                    // A retry from the list area restarts at page 1 and resets the counter to
                    // match.
                    mPages = REQUEST_PAGE_INDEX;
                    requestDatas(true, mListTipModule,
                            mPublicConditionListFragment.getDistanceIndex(),
                            mPublicConditionListFragment.getTypeIndex(),
                            mPublicConditionListFragment.getSortIndex(),
                            REQUEST_PAGE_INDEX);
                }
            });
        }
    }

    @OnClick(R.id.edit_clear_btn)
    void setClearBtnOnClick() {
        // Clearing the text also fires the watcher, which hides this button and disables search.
        mEditText.setText("");
    }

    @OnClick(R.id.search_btn)
    void setConfirmOnClick() {
        StatisticsUtils.onEvent(mActivity, "friend_public_search");
        // The keyword is trimmed, and an empty result leaves the current list and state as they
        // are.
        mSearchContent = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(mSearchContent)) {
            return;
        }
        // Old results are dropped before the new search so the first page replaces them.
        removeListData();
        loadDatas(mPageTipModule);
        hideInput();
    }

    @OnClick(R.id.search_back)
    void onBack() {
        finish();
    }

    public void loadDatas(ViewTipModule viewTipModule) {
        // Resets paging, shows the loading state, then asks for page 1 as a first load.
        mPages = REQUEST_PAGE_INDEX;
        viewTipModule.showLodingState();
        // 重新请求数据
        requestDatas(true, viewTipModule,
                mPublicConditionListFragment.getDistanceIndex(),
                mPublicConditionListFragment.getTypeIndex(),
                mPublicConditionListFragment.getSortIndex(),
                mPages);
    }

    private void requestDatas(final boolean isFirst, final ViewTipModule viewTipModule, final String distance, final String type, String sort, final int page) {
        // A first load turns pull-up back on, which an empty later page may have set to DISABLED.
        if (isFirst) {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        // 执行搜索前先将edittext设置为搜索的内容,并将光标至于末尾
        mEditText.setText(mSearchContent);
        mEditText.setSelection(mSearchContent.length());
        // Restricts the discovery search to public accounts.
        SearchType[] types = new SearchType[]{SearchType.PUBLIC_ACCOUNT};

        DiscoveryWebService.getInstance().searchDiscovery(true, mSearchContent, types, sort, distance, type,
                page, PAGE_SIZE, new MyAppServerTaskCallback<SearchDiscoveryTask.QueryParams,
                        SearchDiscoveryTask.BodyJO, SearchDiscoveryTask.ResJO>() {
                    @Override
                    public void onSuccess(SearchDiscoveryTask.QueryParams queryParams, SearchDiscoveryTask.BodyJO bodyJo, SearchDiscoveryTask.ResJO resJo) {
                        // The success state and refresh completion come before the payload checks,
                        // so the spinner stops even when the result is null or empty.
                        viewTipModule.showSuccessState();
                        mListView.onRefreshComplete();
                        if (resJo != null && resJo.result != null) {
                            // A null conversion result shows the same empty tip as a null response
                            // or result.
                            SearchAllData searchAllData = resJo.result.revertData();
                            if (searchAllData == null) {
                                viewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry,
                                        getString(R.string.empty_data_suggest15));
                                return;
                            }
                            // A first page replaces earlier results; later pages append to them.
                            if (isFirst) {
                                mPublicList.clear();
                            }

                            if (!searchAllData.mPublicInfoList.isEmpty()) {
                                mPublicList.addAll(searchAllData.mPublicInfoList);
                                mAdapter.setData(mPublicList, mSearchContent);
                                // Only a non-empty page advances the counter; for example, after
                                // page 1 returns rows, mPages is 2 and the next pull-up asks for
                                // page 2.
                                mPages++;
                            } else {
                                // An empty first page shows the empty tip; an empty later page
                                // means there are no more results, so pull-up is turned off until
                                // the next first load.
                                if (isFirst) {
                                    viewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry,
                                            getString(R.string.empty_data_suggest15));
                                } else {
                                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            }

                        } else {
                            viewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry,
                                    getString(R.string.empty_data_suggest15));
                        }

                    }

                    @Override
                    public void onFailure(SearchDiscoveryTask.QueryParams queryParams, SearchDiscoveryTask.BodyJO bodyJo, SearchDiscoveryTask.ResJO resJo) {
                        // Failure and error both end the refresh and show the fail state on the
                        // module that made the request, each with its own code string.
                        mListView.onRefreshComplete();
                        viewTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable tr) {
                        mListView.onRefreshComplete();
                        viewTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the activity is destroyed, so a late response can be
                        // refused.
                        return !isDestroyedCompat();
                    }
                });
    }

    public void removeListData() {
        if (mPublicList.size() > 0) {
            mPublicList.clear();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatisticsUtils.onEvent(mActivity, "friend_public_result");
        PublicColumResJo item = (PublicColumResJo) parent.getItemAtPosition(position);
        // Opens the detail page using the tapped row's id and name.
        ActivityNav.publicAccount().startPublicDetailActivity(mActivity, item.id, item.name, mPageInfo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断是否是 后退键 而且筛选按钮展开布局可见
        if (keyCode == KeyEvent.KEYCODE_BACK && mPublicConditionListFragment != null && mPublicConditionListFragment.isExpended()) {
            mPublicConditionListFragment.setHideView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
