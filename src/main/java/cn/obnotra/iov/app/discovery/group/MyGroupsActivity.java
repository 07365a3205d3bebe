/*
 * Shows the user's groups and lets them search that list locally, create a group or look for other
 * groups. onCreate binds the views and sets up the header and the tip module, and initView
 * attaches the adapters and listeners. onResume then reloads the list through getDataList each
 * time the screen returns. The downloaded items fill mList for the main list and a copy in
 * searchList, which the search box filters by group name or number into the RecyclerView. The
 * header switches between the normal title bar and a search input, and the back key leaves search
 * mode before it leaves the screen.
 */
package cn.obnotra.iov.app.discovery.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.search.StringSearchUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupListTask;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

public class MyGroupsActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnTouchListener {

    @BindView(R.id.mygroups_list)
    ListView mListView;
    @BindView(R.id.search_groups_result)
    RecyclerView mSearchResult;
    @BindView(R.id.edit_clear_btn)
    ImageButton mBtnClear;
    @BindView(R.id.search_input)
    EditText mEditText;
    @BindView(R.id.search_group_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.search_group_data_layout)
    RelativeLayout mDataLayout;
    @BindView(R.id.cancel)
    TextView mCancelBtn;
    @BindView(R.id.header_layout)
    CommonHeaderView mCommonHeaderView;
    @BindView(R.id.search_layout)
    SearchLayout mSearchLayout;
    @BindView(R.id.common_search_layout)
    LinearLayout mInputSearchLayout;

    /**
     * Backs the main ListView and is filled with the sorted server items.
     */
    private MyGroupsAdapter mAdapter;
    /**
     * Backs the search RecyclerView and receives the filtered items together with the query
     * string.
     */
    private SearchMyGroupAdapter mSearchAdapter;

    private ViewTipModule mViewTipModule;
    /**
     * Passed to ListSortUtils.sort, together with a fresh Items instance, when the downloaded list
     * is ordered.
     */
    private GetGroupListTask.ResJO.Items comparator = new GetGroupListTask.ResJO.Items();
    private ArrayList<GetGroupListTask.ResJO.Items> mList = new ArrayList<>();
    /**
     * Copy of the last loaded list that getContactData filters. It is kept apart from mList, which
     * is replaced by the response's own list on each load.
     */
    private ArrayList<GetGroupListTask.ResJO.Items> searchList = new ArrayList<>();
    private CommonActionDialog mActionDialog;
    /**
     * Entries of the more-menu. They are added only when the dialog is first created, so later
     * taps do not duplicate them.
     */
    private List<ActionDialogAdapter.FontColor> mFontColors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mygroups_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(getString(R.string.group));
        setPageInfoStatic();
        setRightIcon(R.drawable.friend_home_more_btn);
        // setViewTipModule and initView both run before onResume, so getDataList always finds
        // mViewTipModule and mAdapter already set.
        setViewTipModule();
        initView();
    }

    @OnClick(R.id.edit_clear_btn)
    void setClearBtnOnClick() {
        // Clearing the text triggers the watcher, which hides the clear button and the results and
        // shows the main list again.
        mEditText.setText("");
        ViewUtils.gone(mBtnClear);
        // Passing null with an empty query also empties the search adapter.
        mSearchAdapter.setDate(null, "");
    }

    @OnClick(R.id.cancel)
    void onCancel() {
        cancel();
    }

    @OnClick(R.id.header_right_icon)
    void showMoreSelect() {
        KartorStatsCommonAgent.onEvent(mActivity, "240401");
        // The dialog is built on the first tap and reused on every later tap.
        if (mActionDialog == null) {
            mActionDialog = new CommonActionDialog(mActivity);
            mFontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.group_text_search)));
            mFontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.group_text_create)));
            mActionDialog.addDialogContent(mFontColors);
            mActionDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    mActionDialog.dismiss();
                    // Position 0 is the search entry and 1 is the create entry, in the order the
                    // menu items were added above.
                    switch (position) {
                        case 0:
                            ActivityNavDiscovery.getInstance().startDiscoveryResultActivity(mActivity, "", "more_group_result", getPageInfo());
                            break;
                        case 1:
                            KartorStatsCommonAgent.onEvent(mActivity, "150112");
                            StatisticsUtils.onEvent(mActivity, "me_group_newbuilt");
                            ActivityNavDiscovery.getInstance().startCreateGroupActivity(mActivity, mPageInfo, getPageFrom());
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        mActionDialog.show();
    }

    /**
     * 获取页面来源
     */
    public int getPageFrom() {
        // Returns 0 unless the launching page info has both a non-zero static title and a title. A
        // title equal to the main_tab_five_title string gives 1, and one equal to the linkman
        // string gives 2. Example: a page titled with the linkman text and a non-zero static title
        // gives 2, which is passed on to startCreateGroupActivity.
        int pageFrom = 0;

        PageInfo pageInfo = IntentExtra.getPageInfo(getIntent());
        if (pageInfo != null) {
            if (pageInfo.getStaticTitle() != 0 && pageInfo.getTitle() != null) {
                String title = pageInfo.getTitle();
                if (getString(R.string.main_tab_five_title).equals(title)) {
                    pageFrom = 1;
                } else if (getString(R.string.linkman).equals(title)) {//通讯录
                    pageFrom = 2;
                }
            }
        }

        return pageFrom;
    }

    /**
     * Leaves search mode: hides the keyboard, clears the query (the watcher then restores the main
     * list) and brings the normal header back.
     */
    public void cancel() {
        ViewUtils.hideSoftInput(mActivity);
        mEditText.setText("");
        showHeader(true);
    }

    /**
     * The title bar and the search input are never shown together. Entering search mode also
     * focuses the input and opens the keyboard so the user can type at once.
     */
    public void showHeader(boolean show) {
        if (show) {
            ViewUtils.visible(mCommonHeaderView, mSearchLayout);
            ViewUtils.gone(mInputSearchLayout, mCancelBtn);
        } else {
            ViewUtils.gone(mCommonHeaderView, mSearchLayout);
            ViewUtils.visible(mInputSearchLayout, mCancelBtn);
            mEditText.requestFocus();
            ViewUtils.openSoftInput(mActivity, mEditText);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The header is hidden only in search mode, so Back there ends the search and consumes the
        // key instead of closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && !ViewUtils.isVisible(mCommonHeaderView)) {
            cancel();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void getDataList() {
        GroupWebService.getInstance().getMyGroupsList(true,
                new MyAppServerGetTaskCallback<GetGroupListTask.QueryParams, GetGroupListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetGroupListTask.QueryParams queryParams, Void aVoid, GetGroupListTask.ResJO resJO) {
                        mViewTipModule.showSuccessState();
                        // Both lists are emptied before the new data arrives, so groups from the
                        // previous load never match a new search.
                        if (mList != null) {
                            mList.clear();
                        }
                        searchList.clear();
                        // From here mList refers to the response's own list, which may be null or
                        // empty.
                        mList = resJO.result.items;
                        if (mList != null && mList.size() > 0) {
                            // Sorting before the copy gives search results the same order as the
                            // main list.
                            ListSortUtils.sort(mList, comparator, new GetGroupListTask.ResJO.Items());
                            searchList.addAll(mList);
                            mAdapter.setDate(mList);
                        } else {
                            // With no groups, an empty-state view offers create as the first
                            // button and search as the second, the same two actions as the
                            // more-menu.
                            mViewTipModule.showSuccessStatusWithTwoCommonButton(
                                    R.drawable.tip_no_data_sweat,
                                    null,
                                    getString(R.string.group_have_no_one),
                                    null,
                                    null,
                                    getString(R.string.group_text_create),
                                    getString(R.string.group_text_search),
                                    new ViewTipModule.BtnClickCommonCallback() {
                                        @Override
                                        public void commonBtnClick1() {
                                            KartorStatsCommonAgent.onEvent(mActivity, "240402");
                                            ActivityNavDiscovery.getInstance()
                                                    .startCreateGroupActivity(mActivity, mPageInfo, getPageFrom());
                                        }

                                        @Override
                                        public void commonBtnClick2() {
                                            KartorStatsCommonAgent.onEvent(mActivity, "240403");
                                            ActivityNavDiscovery.getInstance().startDiscoveryResultActivity(mActivity, "",
                                                    "more_group_result", getPageInfo());
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFailure(GetGroupListTask.QueryParams queryParams, Void aVoid, GetGroupListTask.ResJO resJO) {
                        ToastUtils.showFailure(mActivity, resJO);
                        // The two labels keep a failure reported by the server apart from an error
                        // thrown during the request.
                        mViewTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showError(mActivity);
                        mViewTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the activity is destroyed, so a late response can be
                        // told apart from one for a live screen.
                        return !isDestroyedCompat();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects changes made on screens opened from here,
        // such as group creation.
        getDataList();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mBlockDialog = new BlockDialog(mActivity);
        mAdapter = new MyGroupsAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        mSearchAdapter = new SearchMyGroupAdapter(mActivity);
        mSearchResult.setLayoutManager(layoutManager);
        mSearchResult.setAdapter(mSearchAdapter);
        mListView.setOnItemClickListener(this);
        // Touches on either list reach onTouch, which hides the keyboard.
        mListView.setOnTouchListener(this);
        mSearchResult.setOnTouchListener(this);
        mSearchLayout.setSearchCallback(new SearchLayout.SearchCallback() {
            @Override
            public void searchClick() {
                // Tapping the search bar switches the header into search mode.
                showHeader(false);
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A whitespace-only query counts as empty, so it shows the full list rather than
                // an empty search.
                String str = mEditText.getText().toString().trim();
                if (MyTextUtils.isNotEmpty(str)) {
                    ViewUtils.visible(mBtnClear, mSearchResult);
                    ViewUtils.gone(mListView);
                    // The search runs again over searchList on every text change.
                    mSearchAdapter.setDate(getContactData(str), str);
                } else {
                    ViewUtils.gone(mSearchResult, mBtnClear);
                    ViewUtils.visible(mListView);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setViewTipModule() {
        // Its getData callback lets the tip module start getDataList again.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getDataList();
            }
        });
    }

    private ArrayList<GetGroupListTask.ResJO.Items> getContactData(String condition) {
        ArrayList<GetGroupListTask.ResJO.Items> searchResult = new ArrayList<>();
        // Returns an empty list when nothing has been loaded yet.
        if (searchList.size() > 0) {
            for (GetGroupListTask.ResJO.Items item : searchList) {
                // The name is checked first and the number only when the name fails, so each group
                // is added at most once.
                boolean res = StringSearchUtils.matchByContain(item.gname, condition, true);
                if (res) {
                    searchResult.add(item);
                } else {
                    if (StringSearchUtils.matchByContain(item.gnumber, condition, true)) {
                        searchResult.add(item);
                    }
                }
            }
        }
        return searchResult;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GetGroupListTask.ResJO.Items item = (GetGroupListTask.ResJO.Items) parent.getItemAtPosition(position);
        // Items with a blank group id open nothing; the others start the circle chat with that id
        // and the fixed argument "6".
        if (!MyTextUtils.isBlank(item.gid)) {
            ActivityNav.chat().startCircleChat(mActivity, item.gid, "6", null);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewUtils.hideSoftInput(mActivity);
        // Returning false leaves the event unconsumed, so scrolling and item clicks still work
        // after the keyboard is hidden.
        return false;
    }
}
