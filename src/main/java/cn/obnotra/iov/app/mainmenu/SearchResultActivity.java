/*
 * Search results page that runs one of three searches off the main thread: contacts, groups or
 * public accounts, chosen by a tag in the launching intent. Typing restarts the search from page
 * one, pulling from the end loads the next page, and results go into one shared list shown by a
 * RecyclerView adapter. mIsDataOnUpdating and mNeedUpdateDataAfterThisUpdate keep one GetDataTask
 * running at a time and queue at most one rerun. Pausing cancels a running task and resuming
 * starts it again.
 */
package cn.obnotra.iov.app.mainmenu;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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
import cn.obnotra.iov.app.data.content.CircleInfoForSearch;
import cn.obnotra.iov.app.mainmenu.search.ContactForSearch;
import cn.obnotra.iov.app.mainmenu.search.SearchContactsUtils;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;

public class SearchResultActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {

    /**
     * Values of mSearchTag that select which search GetDataTask runs; any other tag gives an empty
     * result.
     */
    public static final String CONTACT_RESULT = "contact_result";
    public static final String GROUP_RESULT = "group_result";
    public static final String PUBLIC_ACCOUNT_RESULT = "public_account_result";

    @BindView(R.id.contact_search_result_list)
    PullToRefreshRecyclerView mSearchResultList;
    ContactSearchResultAdapter mAdapter;
    private GetDataTask mGetDataTask;
    /**
     * The list the adapter shows; onPostExecute replaces or extends it and then passes it back
     * through setData.
     */
    ArrayList<Object> mData = new ArrayList<>();
    private ViewTipModule mViewTipModule;
    /**
     * True from the start of a GetDataTask until its onPostExecute or a cancel; while it is set,
     * further requests only set mNeedUpdateDataAfterThisUpdate.
     */
    private boolean mIsDataOnUpdating;
    private boolean mNeedUpdateDataAfterThisUpdate;
    // Set when a pause drops a running search, so onResume runs it again.
    private boolean mResumeUpdate;

    private int mRefreshMode;//0为一般刷新方式，1为加载更多
    /**
     * Next page to load, starting at 1; it is incremented after each non-empty result and reset to
     * 1 on create and on every text change.
     */
    private int mPageIndex = 1;
    private static final int PAGE_SIZE = 20;


    @BindView(R.id.search_input)
    EditText mSearchEt;
    @BindView(R.id.cancel)
    TextView mCancelTv;
    @BindView(R.id.edit_clear_btn)
    ImageButton mCleanBtn;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;


    /**
     * Trimmed query; set to empty when the box is cleared.
     */
    String mSearchString;
    // 搜索结果类型
    String mSearchTag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        getIntentData();
        init();
        // Starts as a fresh search so the first result replaces mData.
        mRefreshMode = 0;
        mPageIndex = 1;
        updateContactList();
    }

    private void init() {
        ViewUtils.visible(mCancelTv);
        mSearchEt.setText(mSearchString);
        // Pull from end only, so the pull gesture serves as load-more.
        mSearchResultList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mSearchResultList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ContactSearchResultAdapter(mActivity, mData, mSearchString);
        mSearchResultList.setAdapter(mAdapter);
        mSearchResultList.setOnRefreshListener(this);
        // Touching or scrolling the list hides the keyboard; returning false lets the list still
        // handle the touch.
        mSearchResultList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeInputMethod();
                return false;
            }
        });
        mSearchResultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                closeInputMethod();
            }
        });
        ViewUtils.visible(mCleanBtn);
        // The listener is added after setText, so the initial text does not trigger it, and by the
        // time it fires mViewTipModule has been created below.
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change resets to page one and cancels any running task, then either clears
                // the list and disables loading for an empty query or starts a new search.
                String searchString = charSequence.toString().trim();
                mRefreshMode = 0;
                mPageIndex = 1;
                // Cancelling first clears the in-flight flag; otherwise updateContactList would
                // only queue the new query behind an outdated task.
                cancelUpdateData();
                if (MyTextUtils.isEmpty(searchString)) {
                    ViewUtils.gone(mCleanBtn);
                    mSearchString = "";
                    mData.clear();
                    mAdapter.setData(mData, "");
                    mSearchResultList.setMode(PullToRefreshBase.Mode.DISABLED);
                    mViewTipModule.showSuccessState();
                } else {
                    ViewUtils.visible(mCleanBtn);
                    mSearchString = searchString;
                    updateContactList();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Created last, since only the text listener and onPostExecute use it, and both run after
        // init.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mSearchResultList, null);

    }

    private void getIntentData() {
        Intent intent = getIntent();
        mSearchString = IntentExtra.getSearchContent(intent);
        mSearchTag = IntentExtra.getSearchTag(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Load-more keeps mPageIndex, so the next task fetches the page that follows.
        mRefreshMode = 1;
        updateContactList();
    }

    private void updateContactList() {
        if (!mIsDataOnUpdating) {
            mIsDataOnUpdating = true;
            mGetDataTask = new GetDataTask();
            mGetDataTask.execute();
        } else {
            mNeedUpdateDataAfterThisUpdate = true;
        }
    }

    private void cancelUpdateData() {
        if (mGetDataTask != null) {
            // cancel(true) interrupts the background work where possible, and a cancelled
            // AsyncTask does not run onPostExecute, so the flags are reset here instead.
            mGetDataTask.cancel(true);
        }
        mIsDataOnUpdating = false;
        mNeedUpdateDataAfterThisUpdate = false;
    }

    private class GetDataTask extends AsyncTask<Void, Void, ArrayList<Object>> {
        // The refresh mode in force when this task was created, so a later pull does not change it.
        private final int mRefreshMode = SearchResultActivity.this.mRefreshMode;

        @Override
        protected ArrayList<Object> doInBackground(Void... nothing) {
            ArrayList<Object> listData = new ArrayList<>();

            // Contacts are paged at the data source; groups and public accounts are fetched in
            // full.
            if (CONTACT_RESULT.equals(mSearchTag)) {

                if (!mSearchString.isEmpty()) {
                    int startIndex;
                    if (mPageIndex == 1) {
                        startIndex = 0;
                    } else {
                        // Offset of the page's first row, e.g. page 3 starts at (3 - 1) * 20 = 40.
                        startIndex = (mPageIndex - 1) * PAGE_SIZE;
                    }
                    listData.addAll(getAppHelper().getContactData().getContactsSearchResult(
                            getUserId_2(), mSearchString, startIndex, PAGE_SIZE));
                }

            } else if (GROUP_RESULT.equals(mSearchTag)) {
                // Groups and public accounts are filtered in memory, and onPostExecute slices the
                // full match list into pages.
                ArrayList<CircleInfoForSearch> circleInfoForSearches = getAppHelper().getContactData().getGroupDataForSearch(getUserId_2());
                listData.addAll(SearchContactsUtils.searchCirclesData(mSearchString, circleInfoForSearches));
            } else if (PUBLIC_ACCOUNT_RESULT.equals(mSearchTag)) {
                ArrayList<ContactForSearch> publicInfos = getAppHelper().getContactData().getPublicAccountDataForSearch(getUserId_2());
                listData.addAll(SearchContactsUtils.searchPublicAccountData(mSearchString, publicInfos));
            }

            return listData;
        }

        @Override
        protected void onPostExecute(ArrayList<Object> results) {

            // Any earlier no-data tip is cleared and the pull indicator reset before results are
            // applied; the mode is re-enabled here and disabled below when nothing more can load.
            mViewTipModule.showSuccessState();

            mSearchResultList.onRefreshComplete();
            mSearchResultList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

            if (CONTACT_RESULT.equals(mSearchTag)) {
                if (!results.isEmpty()) {
                    // A fresh search replaces the list; load-more appends and scrolls to the first
                    // new row.
                    if (mRefreshMode == 0) {
                        mData.clear();
                        mData.addAll(results);
                    } else if (mRefreshMode == 1) {
                        int howMuchDataBeforeLoad = mData.size();
                        mData.addAll(results);
                        mSearchResultList.scrollToPosition(howMuchDataBeforeLoad);

                    }
                    mAdapter.setData(mData, mSearchString);
                    // Advanced only when rows arrived; an empty page leaves the index as is and
                    // disables further loading.
                    mPageIndex++;
                } else {
                    // The no-data tip shows only for a fresh search; an empty load-more keeps the
                    // rows already shown.
                    if (mRefreshMode == 0) {
                        mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry,
                                getResources().getString(R.string.empty_data_suggest1));
                    }
                    mSearchResultList.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            } else {
                if (!results.isEmpty()) {
                    // The whole match list fits on one page, so all of it is shown and loading
                    // stops.
                    if (results.size() <= PAGE_SIZE) {
                        mSearchResultList.setMode(PullToRefreshBase.Mode.DISABLED);
                        mData.clear();
                        mData.addAll(results);

                    } else {
                        // A fresh search shows the first PAGE_SIZE rows, e.g. rows 0 to 19 of 45
                        // matches.
                        if (mRefreshMode == 0) {
                            mData.clear();
                            mData.addAll(results.subList(0, PAGE_SIZE));
                        } else if (mRefreshMode == 1) {
                            // With 45 matches, page 2 has a limit of 40, so rows 20 to 39 are
                            // appended; page 3 has a limit of 60, so the whole list replaces
                            // mData, the view scrolls to row 40 and loading stops.
                            if (results.size() <= PAGE_SIZE * mPageIndex) {
                                int howMuchDataBeforeLoad = mData.size();
                                mData.clear();
                                mData.addAll(results);
                                mSearchResultList.scrollToPosition(howMuchDataBeforeLoad);
                                mSearchResultList.setMode(PullToRefreshBase.Mode.DISABLED);
                            } else {
                                int howMuchDataBeforeLoad = mData.size();
                                mData.addAll(results.subList((mPageIndex - 1) * PAGE_SIZE, mPageIndex * PAGE_SIZE));
                                mSearchResultList.scrollToPosition(howMuchDataBeforeLoad);
                            }

                        }
                    }
                    mAdapter.setData(mData, mSearchString);
                    mPageIndex++;
                } else {
                    if (mRefreshMode == 0) {
                        mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry,
                                getResources().getString(R.string.empty_data_suggest1));
                    }
                    mSearchResultList.setMode(PullToRefreshBase.Mode.DISABLED);

                }
            }

            // The flag is released only after results are applied; a queued request then starts
            // one more task with the current query and mode.
            mIsDataOnUpdating = false;
            if (mNeedUpdateDataAfterThisUpdate) {
                mNeedUpdateDataAfterThisUpdate = false;
                updateContactList();
            }

        }
    }

    @OnClick (R.id.cancel)
    void onCancelClick() {
        // Returns the launching intent as the result.
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @OnClick (R.id.edit_clear_btn)
    public void onCleanBtn() {
        // Setting empty text fires the text listener, which clears the results.
        mSearchEt.setText("");
    }

    @Override
    public void onPause() {
        super.onPause();
        // A running search is dropped when the page pauses and runs again on resume.
        mResumeUpdate = mIsDataOnUpdating;
        // cancelUpdateData clears mIsDataOnUpdating, so its value is captured in mResumeUpdate on
        // the line before.
        cancelUpdateData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rerun uses the refresh mode and page index that were in force at pause.
        if (mResumeUpdate) {
            mResumeUpdate = false;
            updateContactList();
        }
    }

    public void closeInputMethod() {
        ViewUtils.hideSoftInput(mActivity);
    }
}
