/*
 * Phone-contacts screen. onCreate registers for events and starts a contact sync; the sync reports
 * back through SyncContactEvent, where status 0 fetches the contact list from the server and
 * statuses 1 and 2 show failure states. Fetched contacts, minus those already friends, are kept in
 * mResultList as the search source. updateListAdapter copies either that full list or a
 * name/phone-filtered subset into mContactList, the list the adapter holds, and sorts it. The
 * search mode replaces the header with an input bar, and cancel or the back key restore the
 * header. Tapping a row opens a user's friend page for app users, or a contact page otherwise.
 */
package cn.obnotra.iov.app.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.MobileContact;
import cn.obnotra.iov.app.service.SynchronizeContactService;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.SyncContactEvent;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.search.StringSearchUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetContactsListTask;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class MobileContactActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.friend_add_main_layout)
    FrameLayout mMainLayout;
    @BindView(R.id.friend_add_data_layout)
    LinearLayout mDataLayout;
    @BindView(R.id.friend_add_listView)
    ListView mListView;
    @BindView(R.id.search_input)
    EditText mEditInput;
    @BindView(R.id.edit_clear_btn)
    ImageButton mClearBtn;
    @BindView(R.id.common_search_layout)
    LinearLayout mInputSearchLayout;
    @BindView(R.id.search_layout)
    SearchLayout mSearchLayout;

    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.header_layout)
    public CommonHeaderView mCommonHeaderView;

    /**
     * The same list object the adapter was built with; updateListAdapter changes its contents in
     * place and never replaces it.
     */
    private ArrayList<MobileContact> mContactList = new ArrayList<>();
    /**
     * All fetched non-friend contacts, and the source for every search. A reload replaces this
     * object, which is safe because the adapter holds mContactList instead.
     */
    private ArrayList<MobileContact> mResultList = new ArrayList<>();
    private MobileContactListAdapter listAdapter;
    private ViewTipModule mViewTipModule;
    /**
     * Becomes true on the first status-0 sync event. After that, onResume refetches on each
     * return, and the retry callback refetches instead of starting another sync.
     */
    private boolean mIsNeedLoadContacts = false;
    /**
     * Read from the intent once and passed as the second argument of every syncContact call.
     */
    private boolean mIsSyncAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_add_activity);
        bindHeaderView();
        ButterKnife.bind(mActivity);

        // Guards against registering twice on the global bus.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }

        mIsSyncAll = IntentExtra.getIsNeedSync(getIntent());

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsNeedLoadContacts) {
            loadContactsDatas();
        }
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.phone_friend));
        setPageInfoStatic();

        ViewUtils.visible(mSearchLayout);

        mSearchLayout.setSearchCallback(new SearchLayout.SearchCallback() {
            @Override
            public void searchClick() {
                showHeader();
                mEditInput.requestFocus();
                ViewUtils.openSoftInput(mActivity, mEditInput);
            }
        });
        mEditInput.setHint(getString(R.string.name_phone));
        mListView.setOnItemClickListener(this);
        listAdapter = new MobileContactListAdapter(mActivity, mContactList);
        mListView.setAdapter(listAdapter);

        // The sync only reports back through SyncContactEvent, handled in onEventMainThread;
        // nothing is loaded here directly.
        SynchronizeContactService.syncContact(AppHelper.getInstance().getContext(), mIsSyncAll, true);

        // Retry action for the tip module: it syncs again until the first sync has succeeded, and
        // only refetches the list after that.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                if (!mIsNeedLoadContacts) {
                    SynchronizeContactService.syncContact(AppHelper.getInstance().getContext(), mIsSyncAll, true);
                } else {
                    loadContactsDatas();
                }
            }
        });

        mEditInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty and shows the full mResultList; otherwise
                // the untrimmed text is the filter key.
                if (MyTextUtils.isEmpty(s.toString().trim())) {
                    ViewUtils.gone(mClearBtn);
                    updateListAdapter(mResultList, "");
                } else {
                    ViewUtils.visible(mClearBtn);
                    ArrayList<MobileContact> list = getContactData(s.toString());
                    updateListAdapter(list, s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Returning false lets the touch continue, so the list still scrolls and handles clicks
        // while the keyboard hides.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewUtils.hideSoftInput(mActivity);
                return false;
            }
        });
    }

    @OnClick(R.id.edit_clear_btn)
    void setClearBtnOnClick() {
        // Emptying the input fires onTextChanged, which hides this button and shows the full list
        // again.
        mEditInput.setText("");
    }

    private void loadContactsDatas() {
        UserWebService.getInstance().getContactsList(true,
                new MyAppServerGetTaskCallback<GetContactsListTask.QueryParams, GetContactsListTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(GetContactsListTask.QueryParams queryParams, Void aVoid, GetContactsListTask.ResJO rspJO) {
                        // The success state is shown before the result is checked; an empty or
                        // null result then switches to the no-data state.
                        mViewTipModule.showSuccessState();

                        if (rspJO.result != null && rspJO.result.size() > 0) {
                            ArrayList<MobileContact> list = new ArrayList<>();

                            // Copies each server item into a MobileContact, including the app-user
                            // flag k and friend flag f used for filtering and row clicks.
                            for (int i = 0; i < rspJO.result.size(); i++) {
                                GetContactsListTask.ResJO.ResultItem item = rspJO.result.get(i);

                                MobileContact contact = new MobileContact();
                                contact.setContactName(item.name);
                                contact.setContactPhone(item.phone);
                                contact.setContactKartor(item.kartor);
                                contact.setKartorUser(item.k);
                                contact.setKartorFriend(item.f);
                                contact.setAvatarPath(item.path);
                                contact.setUserId(item.uid);
                                list.add(contact);
                            }

                            mResultList.clear();
                            // Drops contacts already marked as friends; the search key is then
                            // applied to the new data so an open search stays filtered.
                            mResultList = getMobileContactList(list);
                            String key = mEditInput.getText().toString().trim();
                            if (MyTextUtils.isEmpty(key)) {
                                updateListAdapter(mResultList, "");
                            } else {
                                ArrayList<MobileContact> datas = getContactData(key);
                                updateListAdapter(datas, key);
                            }

                        } else {
                            mViewTipModule.showNoDataState(getString(R.string.no_phone_friend));
                        }
                    }

                    @Override
                    public void onFailure(GetContactsListTask.QueryParams queryParams, Void aVoid, GetContactsListTask.ResJO rspJO) {
                        mViewTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable t) {
                        mViewTipModule.showFailState("error_2");
                    }
                });
    }

    private void updateListAdapter(ArrayList<MobileContact> list, String key) {
        // Clearing and refilling keeps the adapter's list reference. Sorting happens after the
        // copy, so both the full list and search results show in the comparator's order.
        mContactList.clear();
        mContactList.addAll(list);
        ListSortUtils.sort(mContactList, new MobileContact.NickNameComparator(), new MobileContact.ContactSegmentor());
        listAdapter.setSearchKey(key);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row object comes from the adapter, so the position refers to the sorted, filtered
        // mContactList.
        MobileContact contact = (MobileContact) parent.getItemAtPosition(position);
        if (contact.isKartorUser()) {
            ActivityNav.user().startFriendHomeNotFromPublic(mActivity, contact.getUserId(),
                    contact.getContactName(), mPageInfo, -1);
        } else {
            ActivityNav.user().startMobileContactHome(mActivity, contact, mPageInfo);
        }
    }

    /**
     * Keeps only contacts whose friend flag is false; for example 5 fetched contacts with 2
     * friends give a list of 3.
     */
    private ArrayList<MobileContact> getMobileContactList(ArrayList<MobileContact> list) {
        ArrayList<MobileContact> mlist = new ArrayList<>();
        for (MobileContact mc : list) {
            if (!mc.isKartorFriend()) {
                mlist.add(mc);
            }
        }
        return mlist;
    }

    /**
     * Always searches mResultList, not the displayed list, so deleting characters widens the
     * results again. A contact matches if either its name or its phone contains the key; for
     * example "13" matches any phone containing 13.
     */
    private ArrayList<MobileContact> getContactData(String key) {
        ArrayList<MobileContact> list = new ArrayList<>();
        for (MobileContact data : mResultList) {
            if (StringSearchUtils.matchByContain(data.getContactName(), key, true)
                    || StringSearchUtils.matchByContain(data.getContactPhone(), key, false)) {
                list.add(data);
            }
        }
        return list;
    }

    /**
     * Called on the main thread for each SyncContactEvent; any status other than 0, 1 or 2 is
     * ignored.
     */
    public void onEventMainThread(SyncContactEvent event) {
        if (event != null) {
            switch (event.getStatus()) {
                case 0:
                    mIsNeedLoadContacts = true;
                    loadContactsDatas();
                    // Also refreshes the friends list, with no callback for the result.
                    UserWebService.getInstance().getFriendsList(true, null);
                    break;
                case 1:
                    mViewTipModule.showFailState("error_1");
                    break;
                case 2:
                    mViewTipModule.showFailState("error_2");
                    break;
            }
        }
    }

    /**
     * Enters search mode. Hiding mCommonHeaderView is what onKeyDown checks to detect this mode.
     */
    public void showHeader() {
        ViewUtils.visible(mInputSearchLayout, mCancel);
        ViewUtils.gone(mSearchLayout, mCommonHeaderView);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBusManager.global().unregister(this);
    }

    @OnClick(R.id.cancel)
    void onCancel() {
        cancel();
    }

    /**
     * Clearing the input restores the full list through the text watcher before the header comes
     * back.
     */
    public void cancel() {
        ViewUtils.hideSoftInput(mActivity);
        mEditInput.setText("");
        ViewUtils.visible(mSearchLayout, mCommonHeaderView);
        ViewUtils.gone(mInputSearchLayout);
    }

    // 拦截返回键，处于搜索状态时退出搜索
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the activity stays open and only leaves
        // search mode.
        if (keyCode == KeyEvent.KEYCODE_BACK && !ViewUtils.isVisible(mCommonHeaderView)) {
            cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
