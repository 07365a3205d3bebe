/*
 * Shows the user's friends as a pinyin-sorted, letter-sectioned list so several can be picked to
 * start a chat. A single-thread executor runs GetDataTask, which reads the stored contacts and
 * keeps those with contactType 1; onPostExecute rebuilds the sectioned adapter and the side letter
 * index. Taps, the search results and ChooseFriendEvent all go through addFriend and removeFriend.
 * These keep the same three things in step: the counter num, the mInvites list and the avatar
 * strip. Confirm with one pick fetches that contact's conversation and opens a one-to-one chat;
 * with more picks it creates a group and opens the group chat.
 */
package cn.obnotra.iov.app.mainmenu;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.KartorContact;
import cn.obnotra.iov.app.data.content.KartorContactForAddMember;
import cn.obnotra.iov.app.data.database.DbHelperContact;
import cn.obnotra.iov.app.share.NewChatListAdapter;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.FinishChooseFriendActivityEvent;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.PingYinUtil;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.bean.RequestMembers;
import cn.obnotra.iov.app.webapi.callback.GetFriendsListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.CreateGroupTask;
import cn.obnotra.iov.app.webapi.task.GetFriendsListTask;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;
import cn.obnotra.iov.app.webapi.task.GetGroupTask;
import cn.obnotra.iov.app.widget.AssortView;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ChooseFriendActivity extends BaseActivity {
    /**
     * Shared comparator that orders contacts by the pinyin of their display name; GetDataTask
     * sorts the filtered list with it before showing it.
     */
    public static final KartorContact.DisplayNamePinyinComparator sPinyinComparator = new KartorContact.DisplayNamePinyinComparator();
    /**
     * Delay in milliseconds between resizing the avatar strip and scrolling it to its right end,
     * giving the new width time to be laid out.
     */
    private static final int VALUE_DURATION = 100;
    /**
     * A single worker thread, so contact loads run one after another and never overlap; each
     * thread gets priority NORM_PRIORITY + 4, that is 5 + 4 = 9.
     */
    private final ExecutorService mGetDataExcutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setPriority(Thread.NORM_PRIORITY + 4);
            return thread;
        }
    });
    @BindView(R.id.header_right_title)
    TextView mHeaderRightText;
    @BindView(R.id.right_assort)
    AssortView mAssortView;
    @BindView(R.id.activity_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.friend_lv)
    ListView mListView;
    @BindView(R.id.empty_friend)
    TextView mEmptyFriendTv;
    @BindView(R.id.search_icon)
    ImageView mSearchIconIv;
    @BindView(R.id.search_layout)
    RelativeLayout mSearchLayout;
    @BindView(R.id.search_listview)
    RecyclerView mSearchListView;
    @BindView(R.id.tv_empty_data)
    TextView mSearchEmptyTv;
    @BindView(R.id.empty_data_layout)
    LinearLayout mSearchEmptyView;
    @BindView(R.id.avatar_add_layout)
    LinearLayout mAvatarAddLayout;
    @BindView(R.id.scroll_view)
    HorizontalScrollView mScrollView;
    @BindView(R.id.search_input)
    EditText mEditText;
    /**
     * Contacts currently shown in the main list, replaced after every load; search only queries
     * the database once this list is non-empty.
     */
    private ArrayList<KartorContactForAddMember> mContactList = new ArrayList<>();
    private ArrayList<Object> mSearchList = new ArrayList<>();
    /**
     * Contacts chosen so far, in the order they were picked; onPostExecute puts these same objects
     * back into a reloaded list.
     */
    private ArrayList<KartorContactForAddMember> mInvites = new ArrayList<>();
    /**
     * Maps a contact id to its avatar view in the selected strip, so removeAvatarLayout can find
     * the view to take out.
     */
    private HashMap<String, View> advatarMap = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<String> mAlphabets = new ArrayList<>();
    /**
     * Number of chosen contacts; it drives the confirm label, whether the search icon shows and
     * whether confirm does anything.
     */
    private int num;
    /**
     * Widest the avatar scroll strip may grow: screen width minus 115 dp, computed in initView.
     */
    private int mScrollMaxWidth;
    /**
     * Letter to list position for the side index; LinkedHashMap keeps the order in which
     * calculateSideView puts entries, and onPostExecute turns these into sections.
     */
    private Map<String, Integer> sideIndexList = new LinkedHashMap<>();
    private SimpleSectionedListAdapter simpleListAdapter;
    private ContactSearchResultAdapter mSearchListAdapter;
    private ChooseFriendHeaderSelectView mHeaderSelectView;
    private NewChatListAdapter mAdapter;
    private BlockDialog mBlockDialog;
    /**
     * True while a load is queued or running; together with the next flag it merges repeated load
     * requests.
     */
    private boolean mIsDataOnUpdating;
    private boolean mNeedUpdateDataAfterThisUpdate;
    private GetDataTask mGetDataTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Data is loaded twice. It is read from local storage at once, then read again after the
        // server returns the friend list; acceptResp drops the reply once the activity is
        // destroyed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_friend);
        bindHeaderView();
        ButterKnife.bind(this);

        // Registering only when not already registered avoids a duplicate registration; onDestroy
        // unregisters.
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }
        initView();
        addListener();

        updateContactList();
        UserWebService.getInstance().getFriendsList(true, new GetFriendsListTaskCallback() {

            @Override
            public void onSuccess(GetFriendsListTask.QueryParams requestValues, Void requestExtraParams, GetFriendsListTask.ResJO resBodyJO) {
                super.onSuccess(requestValues, requestExtraParams, resBodyJO);
                updateContactList();
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    private void initView() {
        // Builds a header holding Cancel on the left and a greyed-out Confirm on the right, which
        // turns active only once someone is chosen.
        setHeaderTitle(getString(R.string.choose_friend));
        setPageInfoStatic();
        setLeftTitleHideIcon(getResources().getString(R.string.cancel));
        mHeaderRightText.setText(getResources().getString(R.string.confirm));
        mHeaderRightText.setTextColor(getResources().getColor(R.color.header_text_un_enabled));

        mSearchEmptyTv.setText(getString(R.string.empty_data_suggest1));

        // The select view is a list header, so every contact row sits one position further down;
        // the side index adds 1 for this when scrolling.
        mHeaderSelectView = new ChooseFriendHeaderSelectView(mActivity);
        mListView.addHeaderView(mHeaderSelectView);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080 px wide screen at density 3 gives 1080 - 345 = 735 px for the avatar
        // strip.
        mScrollMaxWidth = dm.widthPixels - ViewUtils.dip2px(mActivity, 115);
        mBlockDialog = new BlockDialog(mActivity);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSearchListView.setLayoutManager(linearLayoutManager);
        // The search adapter starts with an empty keyword and is handed new data by the text
        // watcher.
        mSearchListAdapter = new ContactSearchResultAdapter(mActivity, mSearchList, "");
        mSearchListAdapter.setFromChooseFriendAct(true);
        mSearchListView.setAdapter(mSearchListAdapter);

        // Until the first load finishes, an empty sectioned adapter with no sections is attached,
        // so the header view shows over an empty list.
        mAdapter = new NewChatListAdapter(mActivity, new ArrayList<>(), new ArrayList<>());
        simpleListAdapter = new SimpleSectionedListAdapter(mActivity, mAdapter, R.layout.circle_add_friend_item_header, R.id.header_tv);
        simpleListAdapter.setSections(new SimpleSectionedListAdapter.Section[0]);
        mListView.setAdapter(simpleListAdapter);

    }

    private void addListener() {
        // Each touch listener returns false, so the touch still reaches the view and scrolling or
        // clicking works as usual; the only extra is closing the keyboard.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputMethod();
                return false;
            }
        });

        //search list
        mSearchListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputMethod();
                return false;
            }
        });
        mSearchEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInputMethod();
            }
        });
        // Focus has to be turned back on here because hideInputMethod makes an empty search box
        // unfocusable.
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                mEditText.requestFocus();
                return false;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object listItem = parent.getItemAtPosition(position);
                if (listItem instanceof KartorContactForAddMember) {
                    onListItemClick((KartorContactForAddMember) listItem);
                }
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-blank keyword swaps the main list for the search panel; clearing it, as
                // ChooseFriendEvent does, switches back.
                String keyWord = s.toString().trim();
                if (MyTextUtils.isEmpty(keyWord)) {
                    ViewUtils.gone(mSearchLayout);
                    ViewUtils.visible(mMainLayout);
                } else {
                    ViewUtils.gone(mMainLayout);
                    ViewUtils.visible(mSearchLayout);

                    // The database is queried here and queried again for the adapter. A miss shows
                    // the empty-result view instead of the list.
                    if (!getContactData(keyWord).isEmpty()) {
                        ViewUtils.visible(mSearchListView);
                        ViewUtils.gone(mSearchEmptyView);
                        mSearchListAdapter.setData(getContactData(keyWord), keyWord);
                    } else {
                        ViewUtils.gone(mSearchListView);
                        ViewUtils.visible(mSearchEmptyView);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Focusing the box logs a statistics event and hides the search icon. Losing focus
            // shows the icon again only when nothing is chosen, because chosen avatars use that
            // space.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    KartorStatsCommonAgent.onEvent(mActivity, "290205");
                    ViewUtils.gone(mSearchIconIv);
                } else {
                    if (num == 0) {
                        ViewUtils.visible(mSearchIconIv);
                    }

                }
            }
        });


        // One popup showing the touched letter is created on the first touch of the index bar and
        // reused while the finger moves; lifting the finger dismisses it and clears the field.
        mAssortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
            View layoutView = LayoutInflater.from(mActivity).inflate(R.layout.menu_right_alert_dialog, null);
            TextView text = (TextView) layoutView.findViewById(R.id.pinyin_content);
            PopupWindow popupWindow;

            public void onTouchAssortListener(String s) {
                // Values are list positions already shifted by onPostExecute for the section
                // header rows; letters with no contacts hold -1 and do not scroll.
                int position = sideIndexList.get(s);
                if (position >= 0) {
                    // The +1 skips the select header view added in initView.
                    mListView.setSelectionFromTop(position + 1, 0);
                }
                if (popupWindow != null) {
                    text.setText(s);
                } else {
                    popupWindow = new PopupWindow(layoutView, ImageUtils.dip2px(mActivity, 44),
                            ImageUtils.dip2px(mActivity, 44), false);
                    popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                text.setText(s);
            }

            public void onTouchAssortUP() {
                if (popupWindow != null)
                    popupWindow.dismiss();
                popupWindow = null;
            }
        });
    }

    /**
     * Merges reload requests. When no load is running a new task is started; during a load the
     * request only sets a flag, and the running task starts one more load when it finishes.
     * Example: three calls during one load cause exactly one extra load.
     */
    private void updateContactList() {
        if (!mIsDataOnUpdating) {
            mIsDataOnUpdating = true;
            if (mGetDataTask != null) {
                mGetDataTask.cancel(true);
            }
            mGetDataTask = new GetDataTask();
            // The null array is the unused varargs parameter; doInBackground reads its data from
            // AppHelper instead.
            mGetDataTask.executeOnExecutor(mGetDataExcutor, (ArrayList<KartorContactForAddMember>[]) null);
        } else {
            mNeedUpdateDataAfterThisUpdate = true;
        }

    }

    @OnClick(R.id.header_right_title)
    void onConfirmClick() {
        // Nothing chosen: a hint is shown and no request is sent.
        if (num < 1) {
            ToastUtils.show(mActivity, getString(R.string.group_invited_tips));
        } else {
            Iterator<KartorContactForAddMember> it = mInvites.iterator();
            ArrayList<RequestMembers> requestMembers = new ArrayList<>();
            while (it.hasNext()) {
                KartorContactForAddMember item = it.next();
                // Only contacts whose status is "3" or "1" go into the member list sent to the
                // server.
                if ("3".equals(item.contactStatus) || "1".equals(item.contactStatus)) {
                    addMemberId(requestMembers, item);
                }
            }
            mBlockDialog.show();
            // Exactly one pick opens a one-to-one conversation through getGroupRequest; two or
            // more create a group from requestMembers. The blocking dialog stays up until a
            // callback dismisses it.
            if (mInvites.size() == 1) {
                getGroupRequest(mInvites.get(0));
            } else {
                createGroupRequest(requestMembers);
            }
        }
    }

    private void addMemberId(ArrayList<RequestMembers> selectedContactsUid, KartorContactForAddMember item) {
        RequestMembers member = new RequestMembers();
        // The server member entry carries just the contact's id and type.
        member.mid = item.contactId;
        member.mtype = item.contactType;
        selectedContactsUid.add(member);
    }

    private void getGroupRequest(KartorContactForAddMember member) {
        // Asks the server for the conversation with this contact, passing "1" as the type
        // argument. On success it moves on to requestGroupMembersInfo with the returned gid;
        // failure or error closes the dialog and shows a toast.
        GroupWebService.getInstance().getGroup(true, member.contactId, "1", new MyAppServerTaskCallback<GetGroupTask.QueryParams, GetGroupTask.BodyJO, GetGroupTask.ResJO>() {
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(GetGroupTask.QueryParams qparam, GetGroupTask.BodyJO body, GetGroupTask.ResJO resJo) {
                requestGroupMembersInfo(resJo.result.gid);
            }

            @Override
            public void onFailure(GetGroupTask.QueryParams requestValues, GetGroupTask.BodyJO requestBodyJO, GetGroupTask.ResJO resJo) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJo);
            }

            @Override
            public void onError(Throwable t) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    void requestGroupMembersInfo(final String gid) {
        // Loads the conversation's info and members and opens the chat for the returned gid and
        // gtype. The finish event it then posts reaches this activity's own handler, which closes
        // the screen.
        GroupWebService.getInstance().getGroupInfoAndMember(true, gid, new GetGroupInfoAndMemberTaskCallback() {
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(GetGroupInfoAndMemberTask.QueryParams requestValues, Void aVoid, GetGroupInfoAndMemberTask.ResJO resJo) {
                super.onSuccess(requestValues, aVoid, resJo);
                mBlockDialog.dismiss();
                if (resJo.result != null && MyTextUtils.isNotEmpty(resJo.result.gid)) {
                    ActivityNav.chat().startManChat(mActivity, resJo.result.gid, String.valueOf(resJo.result.gtype), null);
                    EventBusManager.global().post(new FinishChooseFriendActivityEvent());
                }
            }

            @Override
            public void onFailure(GetGroupInfoAndMemberTask.QueryParams requestValues, Void aVoid, GetGroupInfoAndMemberTask.ResJO resJo) {
                super.onFailure(requestValues, aVoid, resJo);
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJo);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });

    }

    private void createGroupRequest(ArrayList<RequestMembers> selectedContactsUid) {
        // Members stay unset when the list is null; onConfirmClick always passes a list, though it
        // may be empty if no invite has an accepted status.
        GetGroupDetailTask.GroupInfo groupInfo = new GetGroupDetailTask.GroupInfo();
        if (selectedContactsUid != null) {
            groupInfo.members = selectedContactsUid;
        }

        GroupWebService.getInstance().createGroup(mActivity, groupInfo, new MyAppServerTaskCallback<CreateGroupTask.QueryParams, CreateGroupTask.Body, CreateGroupTask.ResJO>() {
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(CreateGroupTask.QueryParams qparam, CreateGroupTask.Body body, CreateGroupTask.ResJO resJo) {
                if (MyTextUtils.isNotBlank(resJo.result.tip)) {
                    ToastUtils.showSuccess(mActivity, resJo.result.tip);
                }
                // The chat opens after executeRunnable's delay, which lets the success tip show
                // first.
                executeRunnable(resJo.result.gid, String.valueOf(resJo.result.gtype));

            }

            @Override
            public void onFailure(CreateGroupTask.QueryParams requestValues, CreateGroupTask.Body body, CreateGroupTask.ResJO resJo) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJo);
            }

            @Override
            public void onError(Throwable t) {
                mBlockDialog.dismiss();
                setErrorView();
            }
        });
    }

    private void executeRunnable(final String gid, final String gType) {
        // This Handler is created on the main thread and posts to it. After 1000 ms the dialog
        // closes, the circle chat opens if a gid came back, and the activity finishes either way.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBlockDialog.dismiss();
                if (MyTextUtils.isNotEmpty(gid)) {
                    ActivityNav.chat().startCircleChat(mActivity, gid, gType, null);
                }
                finish();
            }
        }, 1000);

    }

    private void setErrorView() {
        mBlockDialog.dismiss();
        ToastUtils.showError(mActivity);
    }

    /**
     * Tapping toggles the choice: status "2" becomes chosen ("3") and "3" goes back to "2". Any
     * other status, such as "1", ignores the tap.
     */
    public void onListItemClick(KartorContactForAddMember item) {
        String contactStatus = item.contactStatus;
        if ("2".equals(contactStatus)) {
            addFriend(item);
        } else if ("3".equals(contactStatus)) {
            removeFriend(item);
        }
    }

    private void addFriend(KartorContactForAddMember item) {
        item.contactStatus = "3";
        // After the increment the header reads confirm(n), e.g. confirm(2) for the second pick,
        // and turns to the active colour.
        num += 1;
        if (num > 0) {
            ViewUtils.gone(mSearchIconIv);
            mHeaderRightText.setText(getString(R.string.common_text_confirm) + "(" + num + ")");
            mHeaderRightText.setTextColor(getResources().getColor(R.color.header_text));
            mInvites.add(item);
        }
        // The avatar is added to the strip, and the list is redrawn so the row shows the new
        // status.
        addAvatarLayout(item);
        simpleListAdapter.notifyDataSetChanged();
    }

    private void removeFriend(KartorContactForAddMember item) {
        // Reverses addFriend. When the count returns to 0 the search icon comes back and the
        // confirm label goes grey again.
        item.contactStatus = "2";
        num -= 1;
        if (mInvites.contains(item)) {
            mInvites.remove(item);
        }
        if (num == 0) {
            ViewUtils.visible(mSearchIconIv);
            mHeaderRightText.setText(R.string.share_newChat_Yes);
            mHeaderRightText.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
        } else {
            mHeaderRightText.setText(getString(R.string.common_text_confirm) + "(" + num + ")");
            mHeaderRightText.setTextColor(getResources().getColor(R.color.header_text));
        }
        removeAvatarLayout(item.contactId);
        simpleListAdapter.notifyDataSetChanged();
    }

    /**
     * Search reads the contact database for the current user rather than filtering mContactList;
     * the 0 and -1 arguments are passed through unchanged. Before the first load it returns an
     * empty list.
     */
    private ArrayList<Object> getContactData(String keyWord) {
        ArrayList<Object> dataList = new ArrayList<>();
        if (mContactList.size() > 0) {
            dataList.addAll(DbHelperContact.getContactSearchResult(getUserId_2(), keyWord, 0, -1));
        }
        return dataList;
    }

    public void hideInputMethod() {
        ViewUtils.hideSoftInput(mActivity);
        // Making an empty box unfocusable stops it keeping focus after the keyboard closes; the
        // touch listener on the box turns focus back on.
        if (mEditText.getText().toString().isEmpty()) {
            mEditText.setFocusable(false);
        }
    }

    /**
     * Fills the side index from the sorted contact list. Every default letter first gets -1. Each
     * time the uppercased result of converterToFirstSpell changes, that key is removed and put
     * back with the contact's index, which also moves it to the end of the map's order. The first
     * value that fails checkCharacterIndex claims "#" once.
     */
    private void calculateSideView() {
        sideIndexList.clear();
        mAlphabets.clear();
        for (String anAssortDefault : AssortView.assortDefault) {
            sideIndexList.put(anAssortDefault, -1);
        }
        String previousLetter = "";
        boolean hashListener = false;
        String pinYin;
        String firstLetter;
        for (int i = 0; i < mContactList.size(); i++) {
            KartorContact contact = mContactList.get(i);
            // List header items are not real contacts and take no part in the index.
            if (contact instanceof NewChatListAdapter.ListHeaderItem) {
                continue;
            }
            pinYin = PingYinUtil.converterToFirstSpell(contact.getContactListDisplayName());
            firstLetter = pinYin.toUpperCase(Locale.ENGLISH);
            if (!firstLetter.equals(previousLetter)) {
                if (MyRegExUtils.checkCharacterIndex(firstLetter)) {
                    sideIndexList.remove(firstLetter);
                    sideIndexList.put(firstLetter, i);
                    mAlphabets.add(firstLetter);
                } else if (!hashListener) {
                    sideIndexList.remove("#");
                    sideIndexList.put("#", i);
                    mAlphabets.add("#");
                    hashListener = true;
                }
                previousLetter = firstLetter;
            }
        }
    }

    /**
     * Adds a circular avatar, first showing the default image while the real one loads. It is
     * stored under the contact id, and the width check is posted to run after the view is
     * attached.
     */
    public void addAvatarLayout(final KartorContactForAddMember dataBean) {
        View layoutView = LayoutInflater.from(mActivity).inflate(R.layout.imageview_item, null);
        CircularImage imageView = (CircularImage) layoutView.findViewById(R.id.friend_avatar);

        imageView.setImageResource(R.drawable.icon_def_ring_avatar_user);

        ImageLoaderHelper.displayAvatar(dataBean.avatarPath, imageView);
        // tapping a selected avatar deselects that contact
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFriend(dataBean);
            }
        });

        advatarMap.put(dataBean.contactId, layoutView);
        mAvatarAddLayout.addView(layoutView);
        // Posting lets the strip measure its new child before its width is compared with the
        // limit.
        mHandler.post(mLayoutParamsRunnable1);
    }

    public void removeAvatarLayout(String uid) {
        // Unknown ids are ignored, so deselecting a contact that has no avatar is harmless.
        if (advatarMap.containsKey(uid)) {
            mAvatarAddLayout.removeView(advatarMap.get(uid));
            mHandler.post(mLayoutParamsRunnable2);
        }
    }

    /**
     * When the strip is wider than mScrollMaxWidth it is fixed at that width so it scrolls instead
     * of pushing the search box away; then it scrolls fully right after VALUE_DURATION so the
     * newest avatar is visible.
     */
    private Runnable mLayoutParamsRunnable1 = new Runnable() {
        @Override
        public void run() {
            if (mScrollView.getWidth() > mScrollMaxWidth) {
                ViewGroup.LayoutParams lp = mScrollView.getLayoutParams();
                lp.width = mScrollMaxWidth;
                mScrollView.setLayoutParams(lp);
            }
            mHandler.postDelayed(mFullScrollRunnable, VALUE_DURATION);
        }
    };

    private Runnable mFullScrollRunnable = new Runnable() {
        @Override
        public void run() {
            mScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }
    };

    /**
     * After a removal, if the avatars fit within the limit again the strip goes back to
     * wrap_content and shrinks to them.
     */
    private Runnable mLayoutParamsRunnable2 = new Runnable() {
        @Override
        public void run() {
            if (mAvatarAddLayout.getWidth() < mScrollMaxWidth) {
                ViewGroup.LayoutParams lp1 = mScrollView.getLayoutParams();
                lp1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mScrollView.setLayoutParams(lp1);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling the load stop events and results from reaching a destroyed
        // activity.
        EventBusManager.global().unregister(this);
        cancelAsyncTask();
    }

    private void cancelAsyncTask() {
        if (mGetDataTask != null) {
            mGetDataTask.cancel(true);
        }
        // Clearing the follow-up flag keeps a running load from starting another one. shutdownNow
        // interrupts the worker and accepts no more tasks.
        mIsDataOnUpdating = false;
        mNeedUpdateDataAfterThisUpdate = false;
        mGetDataExcutor.shutdownNow();
    }

    /**
     * Comes from the search results. The search text is cleared first, which sends the screen back
     * to the main list through the text watcher. isCreate chooses the contact unless it is already
     * in mInvites; otherwise the matching invite is removed.
     */
    public void onEventMainThread(ChooseFriendEvent event) {
        mEditText.setText("");
        hideInputMethod();
        if (event == null) {
            return;
        }
        String userId = event.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (event.isCreate()) {
            boolean isExist = false;
            for (KartorContactForAddMember member : mInvites) {
                if (userId.equals(member.contactId)) {
                    isExist = true;
                }
            }
            if (!isExist) {
                for (KartorContactForAddMember member : mContactList) {
                    if (userId.equals(member.contactId)) {
                        addFriend(member);
                    }
                }
            }
        } else {
            for (KartorContactForAddMember member : mInvites) {
                if (userId.equals(member.contactId)) {
                    // removeFriend modifies mInvites, so stop iterating
                    removeFriend(member);
                    break;
                }
            }
        }
    }

    public void onEventMainThread(FinishChooseFriendActivityEvent event) {
        // Received after the one-to-one chat is started, so this screen closes behind it.
        if (event != null) {
            finish();
        }
    }

    @Override
    protected void onBackBtnClick() {
        // The toolbar back button and the hardware back key both close with a slide-down exit
        // animation; only the hardware key sets RESULT_OK first.
        finish();
        ViewUtils.hideSoftInput(mActivity);
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(0, R.anim.push_bottom_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the contacts on the worker thread and keeps only entries with contactType 1. It sorts
     * them by pinyin and then clears or chains the update flags before handing the list to the
     * main thread.
     */
    private class GetDataTask extends AsyncTask<ArrayList<KartorContactForAddMember>, Void, ArrayList<KartorContactForAddMember>> {

        @Override
        protected ArrayList<KartorContactForAddMember> doInBackground(ArrayList<KartorContactForAddMember>... params) {
            List<KartorContactForAddMember> listList = AppHelper.getInstance().getContactData().getKartorContactListForShare(AppHelper.getInstance().getUserId());
            ArrayList<KartorContactForAddMember> filteredMembers = new ArrayList<>();
            for (KartorContactForAddMember bean : listList) {
                if (bean.contactType == 1) {
                    filteredMembers.add(bean);
                }
            }
            ListSortUtils.sort(filteredMembers, sPinyinComparator);
            // The busy flag is cleared here, before the result is posted, so a request that
            // arrives from now on starts a fresh task instead of being merged.
            mIsDataOnUpdating = false;
            if (mNeedUpdateDataAfterThisUpdate) {
                mNeedUpdateDataAfterThisUpdate = false;
                updateContactList();
            }

            return filteredMembers;
        }

        @Override
        protected void onPostExecute(ArrayList<KartorContactForAddMember> ContactList) {
            // mContactList is replaced in place, and the index, the sections and a new adapter are
            // all built from it below.
            mContactList.clear();
            mContactList.addAll(ContactList);
            // A reload brings new objects; chosen contacts keep the objects that mInvites and
            // their avatars hold, so they show chosen and a tap takes them back.
            for (KartorContactForAddMember invite : mInvites) {
                for (int i = 0; i < mContactList.size(); i++) {
                    if (invite.contactId.equals(mContactList.get(i).contactId)) {
                        mContactList.set(i, invite);
                    }
                }
            }
            // Turns first-occurrence indexes into sectioned-list positions. Each section header
            // adds one row, so each letter's position is shifted by the number of sections before
            // it. Example: letters at contacts 0, 3 and 5 become positions 0, 4 and 7, and the
            // dividers sit at contacts 2 and 4, the last row before the next letter.
            calculateSideView();
            int count = 0;
            ArrayList<Integer> dividers = new ArrayList<>();
            ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<>();
            if (!sideIndexList.isEmpty()) {
                for (Map.Entry<String, Integer> entry : sideIndexList.entrySet()) {
                    // Letters with no contacts still hold -1 and are skipped. The sections
                    // therefore follow the order in which calculateSideView found the letters.
                    if (entry.getValue() != null && entry.getValue() >= 0) {
                        int letterCount = entry.getValue();
                        sections.add(new SimpleSectionedListAdapter.Section(letterCount, entry.getKey()));
                        if (count > 0) {
                            dividers.add(letterCount - 1);
                        }
                        entry.setValue(letterCount + (count++) + 0);
                    }
                }
            }

            // The index bar shows only letters that have contacts, in the order they appear in the
            // list.
            mAssortView.setAlphabetIndex(mAlphabets.toArray(new String[mAlphabets.size()]));
            ViewUtils.visible(mAssortView);

            // A new sectioned adapter is attached on every load, rather than updating the old one,
            // so the new section positions take effect.
            NewChatListAdapter adapter = new NewChatListAdapter(mActivity, mContactList, dividers);
            //listview头部索引,粘性词条
            simpleListAdapter = new SimpleSectionedListAdapter(mActivity,
                    adapter, R.layout.circle_add_friend_item_header, R.id.header_tv);

            simpleListAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
            mListView.setAdapter(simpleListAdapter);
            if (mContactList.isEmpty()) {
                ViewUtils.visible(mEmptyFriendTv);
            } else {
                ViewUtils.gone(mEmptyFriendTv);
            }
        }
    }
}
