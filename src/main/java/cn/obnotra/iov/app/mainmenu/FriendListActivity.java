/*
 * Shows the user's friends as an alphabetically sectioned list with letter headers and a jump bar,
 * plus a paged text search over contacts. GetDataTask loads contacts in the background. It sorts
 * them, keeps type-1 friends, inserts one type-3 header per initial, and records header positions
 * in alphaIndexer for the adapter. The mIsDataOnUpdating and mNeedUpdateDataAfterThisUpdate flags
 * fold overlapping reload requests into one follow-up run. Typing in the search box swaps the list
 * for a result view filled by GetSearchDataTask, whose PAGE_SIZE pages are appended on pull-up
 * through mPageIndex and mRefreshMode; the back key or cancel leaves search mode.
 */
package cn.obnotra.iov.app.mainmenu;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.KartorContact;
import cn.obnotra.iov.app.mainmenu.search.ContactForSearch;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.PingYinUtil;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetFriendsListTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetFriendsListTask;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.QuickAlphabeticBar;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Acts as the click listener for the list rows, for the header-view buttons and for pull-up
 * refresh on the search results, so one instance handles all three kinds of input.
 */
public class FriendListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener{
    @BindView(R.id.header_layout)
    CommonHeaderView mCommonHeaderView;

    @BindView(R.id.cancel)
    TextView mCancel;

    @BindView(R.id.common_search_layout)
    LinearLayout mInputSearchLayout;

    @BindView(R.id.search_input)
    EditText mEditText;

    @BindView(R.id.menu_right_friend_list)
    ListView mListView;

    @BindView(R.id.quick_alphabetic_bar)
    QuickAlphabeticBar mAlphabeticBar;

    @BindView(R.id.quick_alphabetic_tv)
    TextView mAlphabeticTv;

    @BindView(R.id.edit_clear_btn)
    ImageButton mSearchClear;

    @BindView(R.id.friend_view)
    ViewGroup mDataView;

    @BindView(R.id.search_layout)
    SearchLayout mSearchLayout;

    @BindView(R.id.search_friend_result)
    PullToRefreshRecyclerView mSearchRecyclerView;

    /**
     * Number of search results requested per page; it also sets the offset step between pages.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * One-based index of the next search page to fetch. It is reset to 1 on every text change and
     * advances only after a non-empty result.
     */
    private int mPageIndex = 1;

    /**
     * Query read by GetSearchDataTask when it runs, not when it is created, so it reflects the
     * latest text change.
     */
    private String mSearchStr;

    /**
     * 0 means a fresh query whose results replace the shown list; 1 means a pull-up load whose
     * results are appended.
     */
    private int mRefreshMode;

    /**
     * Height in dp reserved for the list's header area; onPostExecute converts it to pixels and
     * subtracts it from the list container's height.
     */
    private final int HEAD_HEIGHT = 324;

    /**
     * 控制不重复请求数据
     */
    private boolean mIsDataOnUpdating;

    /**
     * 在处理上一个请求结果时，不直接做重复请求，而是做个标记，
     * 处理完成后，判断此标记是否为true来决定是否再次更新数据
     */
    private boolean mNeedUpdateDataAfterThisUpdate;

    private GetDataTask mGetDataTask;

    private ContactListAdapter mContactListAdapter;

    private SearchFriendAdapter mSearchFriendAdapter;

    private GetSearchDataTask mGetSearchDataTask;

    /**
     * 联系人列表底部显示好友数量
     */
    private TextView friendNumberTv;

    /**
     * 按照首字母排序后的联系人，标识为分类的联系人：联系人类型CTYPE==3，A,B,C...
     */
    private LinkedHashMap<String, Integer> alphaIndexer = new LinkedHashMap<String, Integer>();

    /**
     * 内存联系人缓存表
     */
    private ArrayList<KartorContact> sContactListCache = new ArrayList<>();

    /**
     * 内存联系人缓存表，按照首字母排列
     */
    private ArrayList<KartorContact> mKartorContacts = new ArrayList<>();

    /**
     * 所有好友列表
     */
    private ArrayList<KartorContact> mFriendList = new ArrayList<>();

    private ArrayList<ContactForSearch> mSearchList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list_layout);
        bindHeaderView();
        ButterKnife.bind(this);
        setHeaderTitle(getString(R.string.address_list));
        setPageInfoStatic();
        setRightIcon(R.drawable.public_acount_head_add_btn_selector);
        setLeftTitle();
        // The flag is raised before the first task starts, so an updateContactList call from
        // onStart during this run only queues a follow-up load from local data.
        mIsDataOnUpdating = true;
        mGetDataTask = new GetDataTask();
        // Passing the cache makes the task sort the in-memory list instead of reading local
        // storage; on a fresh activity the cache is empty.
        mGetDataTask.execute(sContactListCache);
        initView();
    }

    private void initView() {
        // The inflated header holds five entry buttons; each is routed to onClick, which
        // dispatches on the view id.
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.friend_list_head_view, null);
        LinearLayout newFriendsBtn = (LinearLayout) headView.findViewById(R.id.new_friends_btn);
        LinearLayout mobileContactAddBtn = (LinearLayout) headView.findViewById(R.id.mobile_contact_add_btn);
        LinearLayout publicAccountLayout = (LinearLayout) headView.findViewById(R.id.public_account_layout);
        LinearLayout groupLayout = (LinearLayout) headView.findViewById(R.id.group_layout);
        LinearLayout blackListBtn = (LinearLayout) headView.findViewById(R.id.black_list_btn);
        newFriendsBtn.setOnClickListener(this);
        mobileContactAddBtn.setOnClickListener(this);
        publicAccountLayout.setOnClickListener(this);
        groupLayout.setOnClickListener(this);
        blackListBtn.setOnClickListener(this);
        // The header and footer occupy list positions, so positions passed to onItemClick are
        // offset from adapter data; onItemClick handles this by checking the item's type.
        mListView.addHeaderView(headView);
        View footView = LayoutInflater.from(mActivity).inflate(R.layout.friend_number_layout, null);
        friendNumberTv = (TextView) footView.findViewById(R.id.menu_right_friend_number_tv);
        mListView.addFooterView(footView);
        mContactListAdapter = new ContactListAdapter(mActivity, mAlphabeticBar);
        mListView.setAdapter(mContactListAdapter);
        mListView.setOnItemClickListener(this);
        mSearchRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSearchFriendAdapter = new SearchFriendAdapter(mActivity);
        mSearchRecyclerView.setAdapter(mSearchFriendAdapter);
        mSearchRecyclerView.setOnRefreshListener(this);
        // Binds the jump bar to the list and to the letter bubble so that touching a letter can
        // scroll to that section.
        mAlphabeticBar.setWidget(mListView, mAlphabeticTv);
        ViewUtils.visible(mAlphabeticBar);
        mSearchLayout.setSearchCallback(new SearchLayout.SearchCallback() {
            @Override
            public void searchClick() {
                // Entering search hides the title header and the static search bar and shows the
                // editable search field with the keyboard.
                showHeader(false);
            }
        });
        mSearchRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeInputMethod();
                // Returning false leaves the touch unconsumed, so the list still scrolls after the
                // keyboard is hidden.
                return false;
            }
        });
        mSearchRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                closeInputMethod();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit starts a new query from page 1 in replace mode, so results from an
                // earlier query are not appended to the new one.
                mRefreshMode = 0;
                mPageIndex = 1;
                if (MyTextUtils.isNotEmpty(s)) {
                    mSearchStr = s.toString();
                    ViewUtils.visible(mSearchRecyclerView, mSearchClear);
                    ViewUtils.gone(mDataView);
                    // Each non-empty change starts another GetSearchDataTask; clearing the text
                    // only swaps the views back without running a search.
                    updateSearchData();
                } else {
                    ViewUtils.visible(mDataView);
                    ViewUtils.gone(mSearchRecyclerView, mSearchClear);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        //加载一次本地缓存的数据
        updateContactList();

        //从服务器获取好友列表，成功后刷新联系人数据
        UserWebService.getInstance().getFriendsList(true, new GetFriendsListTaskCallback() {
            @Override
            public void onSuccess(GetFriendsListTask.QueryParams requestParams, Void body, GetFriendsListTask.ResJO resultData) {
                super.onSuccess(requestParams, body, resultData);
                if(!isDestroyedCompat()) {
                    // After a successful fetch the contact list is rebuilt from local data; if a
                    // load is still running, this just queues one more run.
                    updateContactList();
                }
            }

            @Override
            public boolean acceptResp() {
                // Returning false once the activity is destroyed makes the response be ignored, so
                // onSuccess does not touch dead views.
                return !isDestroyedCompat();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While searching, the title header is hidden, so back returns to the list instead of
        // closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && !ViewUtils.isVisible(mCommonHeaderView)) {
            showHeader(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending loads and resets both update flags so that no queued reload starts after
        // destruction.
        cancelAsyncTask();
    }

    private void updateContactList() {
        // A request arriving during a load is not run in parallel; it only sets the flag, and the
        // running task calls this method again when it finishes.
        if (mIsDataOnUpdating){//正在更新，设置标记，更新完后会自动更新一次
            mNeedUpdateDataAfterThisUpdate = true;
        }else{
            mIsDataOnUpdating = true;
            if(mGetDataTask != null){
                // Cancels any previous task before replacing the reference, so at most one
                // GetDataTask is tracked at a time.
                mGetDataTask.cancel(true);
            }
            mGetDataTask = new GetDataTask();
            // With no arguments, doInBackground receives an empty params array and reads contacts
            // from local storage instead of the cache.
            mGetDataTask.execute();
        }
    }

    private void updateSearchData() {
        mGetSearchDataTask = new GetSearchDataTask();
        mGetSearchDataTask.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatisticsUtils.onEvent(mActivity, "friend_contact_list");
        Object item = parent.getItemAtPosition(position);
        // Header and footer rows return items that are not KartorContact (the header was added
        // with null data), so taps on them fall through here.
        if(!(item instanceof KartorContact)){
            return;
        }
        KartorContact contact = (KartorContact) item;
       ActivityNav.user().startFriendHomeNotFromPublic(mActivity,
                contact.contactId, contact.getContactListDisplayName(),mPageInfo,-1);
    }

    @OnClick(R.id.group_btn)
    void showMoreSelect(){
        ActivityNav.user().startAddFriend(mActivity,mPageInfo,false);
    }

    @OnClick(R.id.edit_clear_btn)
    public void onCleanBtn() {
        mEditText.setText("");
    }

    @OnClick(R.id.cancel)
    void onClickCancel() {
        showHeader(true);
    }

    private void showHeader(boolean isShowHeader) {
        if (isShowHeader) {
            // Clearing the text fires onTextChanged with empty input, which also hides the search
            // results and the clear button.
            mEditText.setText("");
            ViewUtils.visible(mDataView);
            closeInputMethod();
            ViewUtils.visible(mCommonHeaderView, mSearchLayout);
            ViewUtils.gone(mCancel, mInputSearchLayout);
        } else {
            ViewUtils.gone(mCommonHeaderView, mSearchLayout);
            ViewUtils.visible(mCancel, mInputSearchLayout);
            mEditText.requestFocus();
            ViewUtils.openSoftInput(mActivity,mEditText);
        }
    }

    private void closeInputMethod() {
        ViewUtils.hideSoftInput(mActivity);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black_list_btn:
                ActivityNav.user().startBlackList(mActivity, null);
                break;
            case R.id.group_layout:
                StatisticsUtils.onEvent(mActivity, "me_group");
                KartorStatsCommonAgent.onEvent(mActivity, "1900001003");
                ActivityNavDiscovery.getInstance().startMyGroupsActivity(mActivity,((BaseActivity)mActivity).getPageInfo());
                break;
            case R.id.mobile_contact_add_btn:
                KartorStatsCommonAgent.onEvent(mActivity, "210102");
                // The confirmation dialog is shown only until the user has once agreed to contact
                // matching; after that, the mobile contact screen opens directly.
                if (!SharedPreferencesUtils.isAuthoritySyncContact(mActivity)) {
                    DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.start_phone_list_match),
                            String.format(getString(R.string.check_who_use_kartor), getString(R.string.app_name_inside)),
                            getString(R.string.common_text_yes), getString(R.string.common_text_no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Only the BUTTON2 choice stores the agreement and opens the
                                    // screen; any other button just dismisses the dialog.
                                    if (which == DialogInterface.BUTTON2) {
                                        SharedPreferencesUtils.setAuthoritySyncContact(mActivity);
                                        ActivityNav.user().startMobileContact(mActivity, true,getPageInfo());
                                    }
                                }
                            });
                } else {
                    ActivityNav.user().startMobileContact(mActivity, true,getPageInfo());
                }
                break;
            case R.id.new_friends_btn:
                KartorStatsCommonAgent.onEvent(mActivity, "210101");
                ActivityNav.user().startFriendRequest(mActivity,mPageInfo);
                break;
            case R.id.public_account_layout:
                StatisticsUtils.onEvent(mActivity, "friend_public");
                KartorStatsCommonAgent.onEvent(mActivity, "2103");
                KartorStatsCommonAgent.onEvent(mActivity, "1900001004");
                ActivityNav.publicAccount().startPublicAccount(mActivity, null,
                        ((BaseActivity)mActivity).getPageInfo(),true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull-up loads the next page in append mode using the current mPageIndex and query.
        mRefreshMode = 1;
        updateSearchData();
    }

    private class GetDataTask extends AsyncTask<ArrayList<KartorContact>, Void, ArrayList<KartorContact>> {
        @Override
        protected ArrayList<KartorContact> doInBackground(ArrayList<KartorContact>... params) {
            long start = System.currentTimeMillis();

            // Both shared lists are cleared before rebuilding, so the adapter's previous data is
            // replaced rather than merged.
            mFriendList.clear();
            mKartorContacts.clear();
            try {
                //有传入的缓存则使用缓存，否则从本地联系人数据读取
                ArrayList<KartorContact> data = null;
                if (params != null && params.length > 0) {
                    // Copies the passed cache so that sorting does not reorder the caller's list
                    // object.
                    data = new ArrayList<>(params[0]);
                } else {
                    data = getAppHelper().getContactData().getKartorContactList(getUserId_2());
                }

                // The freshly loaded list becomes the cache that onPostExecute checks before
                // showing the friend count.
                sContactListCache = data;
                //当内存缓存表更新后，就获取指定的好友列表，并排序
                long t1 = System.currentTimeMillis();
                Log.i("ContactActivity", ":获取联系人列表=" + (t1 - start));
                //排序
                ListSortUtils.sort(data, new KartorContact.DisplayNamePinyinComparator(),
                        new KartorContact.ContactTypeSegmentor());
                long t2 = System.currentTimeMillis();
                Log.i("ContactActivity", ":排序联系人列表时间=" + (t2 - t1));
                //联系人类型 1：好友，3：首字母分类标签
                for (int i = 0; i < data.size(); i++) {
                    KartorContact contact = data.get(i);
                    if (contact.contactType == 1) {
                        mFriendList.add(contact);
                    }
                }
                alphaIndexer.clear();
                // Walks the sorted friends and inserts a header the first time each initial
                // appears. With sorted friends An, Ben, Bo the result is [A, An, B, Ben, Bo].
                for (int i = 0; i < mFriendList.size(); i++) {
                    KartorContact contact = mFriendList.get(i);
                    if (contact.contactType == 1) {
                        // Initial of the display name's pinyin, upper-cased with the English
                        // locale so the letter keys do not depend on the device locale.
                        String alpha = PingYinUtil.converterToFirstSpell(contact.getContactListDisplayName()).toUpperCase(Locale.ENGLISH);
                        if (!alphaIndexer.containsKey(alpha)) {
                            if (MyRegExUtils.checkCharacterIndex(alpha)) {
                                KartorContact indexContact = new KartorContact();
                                indexContact.friendRemark = alpha;
                                indexContact.contactType = 3;
                                alphaIndexer.put(alpha, i);
                                mKartorContacts.add(indexContact);
                            } else {
                                if (!alphaIndexer.containsKey("#")) {
                                    KartorContact indexContact = new KartorContact();
                                    indexContact.friendRemark = "#";
                                    indexContact.contactType = 3;
                                    alphaIndexer.put("#", i);
                                    mKartorContacts.add(indexContact);
                                }
                            }
                        }
                    }
                    mKartorContacts.add(contact);
                }
                // The first pass stored friend indexes and served only to detect repeated letters.
                // Here the map is rebuilt with positions in the final list, giving {A=0, B=2} for
                // the example above.
                alphaIndexer.clear();
                for (int i = 0; i < mKartorContacts.size(); i++) {
                    KartorContact contact = mKartorContacts.get(i);
                    if (contact != null && 3 == contact.contactType) {
                        alphaIndexer.put(contact.friendRemark, i);
                    }
                }
                Log.i("ContactActivity", "============ alphaIndexer=" + alphaIndexer);
            } catch (Throwable t) {
                t.printStackTrace();
            }

            // Clears the busy flag before checking the queued flag, so the follow-up call in
            // updateContactList takes the start-a-new-task branch.
            mIsDataOnUpdating = false;
            if (mNeedUpdateDataAfterThisUpdate) {
                mNeedUpdateDataAfterThisUpdate = false;
                updateContactList();
            }
            return mKartorContacts;
        }

        @Override
        protected void onPostExecute(ArrayList<KartorContact> kartorContacts) {
            if (mContactListAdapter != null) {
                // Space left below the header area: for example, a 1920 px container at density 3
                // gives 1920 - 324*3 = 948 px, which the adapter receives with the data.
                int emptyHeight = mDataView.getMeasuredHeight() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEAD_HEIGHT, getResources().getDisplayMetrics());
                Log.e("getemptyHeight", "" + emptyHeight);
                mContactListAdapter.setData(kartorContacts, alphaIndexer, emptyHeight);
            }
            // The friend count and footer visibility are updated only while the activity is not
            // finishing.
            if (!isFinishing()) {
                if (friendNumberTv == null || sContactListCache == null) {
                    return;
                }
                // The count covers type-1 friends only; the letter headers in the shown list are
                // not counted.
                friendNumberTv.setText(getString(R.string.user_friend_number, String.valueOf(mFriendList.size())));
                // An empty list hides the footer, so no zero-friend line is shown.
                if (sContactListCache == null || kartorContacts.size() <= 0) {
                    ViewUtils.gone(friendNumberTv);
                } else {
                    ViewUtils.visible(friendNumberTv);
                }
            }
        }
    }

    private class GetSearchDataTask extends AsyncTask<ArrayList<ContactForSearch>, Void, ArrayList<ContactForSearch>> {
        @Override
        protected ArrayList<ContactForSearch> doInBackground(ArrayList<ContactForSearch>... params) {
            ArrayList<ContactForSearch> contacts = new ArrayList<>();
            if (MyTextUtils.isNotEmpty(mSearchStr)) {
                ArrayList<ContactForSearch> uds = getAppHelper().getContactData().getContactsSearchResult(getUserId_2(),
                        mSearchStr, mPageIndex == 1 ? 0 : (mPageIndex - 1) * PAGE_SIZE, PAGE_SIZE);
                contacts.addAll(uds);
            }

            return contacts;
        }

        @Override
        protected void onPostExecute(ArrayList<ContactForSearch> result) {
            mSearchRecyclerView.onRefreshComplete();
            // Pull-up is re-enabled after every load and turned off again below only when a page
            // returns nothing.
            mSearchRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            // An empty page ends paging. In replace mode it also gives the adapter an empty list,
            // so no results are shown for the query.
            if (result.isEmpty()) {
                if (mSearchFriendAdapter != null) {
                    if (mRefreshMode == 0) {
                        mSearchFriendAdapter.setData(result, mSearchStr);
                    }
                }
                mSearchRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                if (mRefreshMode == 0) {
                    mSearchList.clear();
                    mSearchList.addAll(result);
                } else if (mRefreshMode == 1) {
                    int size = mSearchList.size();
                    mSearchList.addAll(result);
                    // After appending, scrolls to the first new row, which sits at the list's old
                    // size.
                    mSearchRecyclerView.scrollToPosition(size);
                }
                if (mSearchFriendAdapter != null) {
                    mSearchFriendAdapter.setData(mSearchList, mSearchStr);
                }
                // The page index advances only when rows arrived, so the next pull asks for the
                // following offset.
                mPageIndex++;
            }
        }
    }

    private void cancelAsyncTask() {
        if (mGetDataTask != null) {
            mGetDataTask.cancel(true);
        }
        if (mGetSearchDataTask != null) {
            mGetSearchDataTask.cancel(true);
        }
        // Resetting the flags also drops any pending follow-up request.
        mIsDataOnUpdating = false;
        mNeedUpdateDataAfterThisUpdate = false;
    }
}
