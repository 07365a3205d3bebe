/*
 * Lets the user pick a recent chat contact and invite that contact into the group passed in the
 * intent. initData loads the user's group chats from the local database and keeps those of type
 * "1" or "6". It marks each contact whose pair member already belongs to the group, sorts newest
 * first, and copies the unmarked type "1" entries into mRecentChatList, which backs the main list.
 * Typing in the search box filters mRecentChatList into mRecentContactSrearchList for the second
 * list. Tapping a contact opens a confirm dialog whose confirming button sends the invite request;
 * on success the activity finishes, and when it was opened from the create flow it also opens the
 * group chat. The header row opens InvitationMemberFragment on top, and removeFragment takes it
 * away again.
 */
package cn.obnotra.iov.app.discovery.group;

import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.data.content.GroupMember;
import cn.obnotra.iov.app.data.database.DbHelperGroup;
import cn.obnotra.iov.app.data.database.DbHelperGroupChat;
import cn.obnotra.iov.app.home.card.data.CardsData;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;
import cn.obnotra.iov.app.model.GroupChatItem;
import cn.obnotra.iov.app.model.GroupInviteChatItem;
import cn.obnotra.iov.app.share.SelectSharePlatformListAdapt;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.search.StringSearchUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.webapi.task.GroupInvitedTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupInvitedMemberActivity extends BaseActivity {
    /**
     * SET doubles as the contactStatus marker for contacts already in the group; CREATE is
     * compared with mTypeFrom after a successful invite to decide whether to open the group chat.
     */
    public static final String VALUE_INVITED_TYPE_SET = "1";
    public static final String VALUE_INVITED_TYPE_DETAIL = "2";
    public static final String VALUE_INVITED_TYPE_CREATE = "3";

    @BindView(R.id.recent_chat_person_list)
    ListView recentChatPersonListView;
    @BindView(R.id.search_input)
    EditText serachContentText;
    @BindView(R.id.edit_clear_btn)
    ImageButton mCleanBtn;
    @BindView(R.id.recent_chat_person_search_list)
    ListView recentChatPersonSearchListView;

    /**
     * Candidates shown in the main list: type "1" chats whose contact is not yet a member, newest
     * first.
     */
    private ArrayList<GroupChatItem> mRecentChatList = new ArrayList<>();
    /**
     * Every type "1" or "6" chat found in the database, including contacts who are already
     * members; used for marking and as the emptiness check before searching.
     */
    private ArrayList<GroupInviteChatItem> mRecentContactList;
    private GroupInvitedAdapter mGroupInvitedAdapter;
    private SelectSharePlatformListAdapt mSelectSharePlatformListAdapt;
    /**
     * The same list object is handed to GroupInvitedAdapter, so clearing and refilling it in place
     * changes what the search list shows.
     */
    ArrayList<GroupChatItem> mRecentContactSrearchList = new ArrayList<>();
    private InvitationMemberFragment mNewChatFragment;
    private String mTypeFrom;
    /**
     * True while InvitationMemberFragment is attached, so a second header click cannot add another
     * copy on top.
     */
    private Boolean mIsShowFragment = false;
    /**
     * Last key a search ran for; kept empty while the box is empty so that typing the same key
     * again runs the search again.
     */
    String mSearchKeys = "";

    private GetGroupDetailTask.GroupInfo mGroupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_invited_member_activity);
        bindHeaderView();
        // Bind runs after setContentView so the ids can be found. initData runs before initView
        // because the adapters created there wrap mRecentChatList, which initData fills.
        ButterKnife.bind(this);
        initData();
        initView();
        addListener();
    }

    private void initData() {
        mTypeFrom = IntentExtra.getTypeName(getIntent());
        // The intent must carry "groupInfo", because its gid is read below without a null check.
        mGroupInfo = (GetGroupDetailTask.GroupInfo) getIntent().getSerializableExtra("groupInfo");
        mRecentContactList = new ArrayList<>();
        final CardsData cardsData = new CardsData();
        DbHelperGroupChat.getGroupChats(cardsData, getUserId_2(), null);

        for (final GroupChatCard tempCard : cardsData.groupIdToGroupChatCard.values()) {
            if (tempCard == null) {
                continue;
            }

            tempCard.update();

            final GroupChat groupChat = tempCard.getGroupChat();
            if (groupChat == null) {
                continue;
            }

            // only chats of group type "1" or "6" are offered
            final String groupType = groupChat.groupType;
            if (!"1".equals(groupType)
                    && !"6".equals(groupType)) {
                continue;
            }

            // pairMemberId becomes memberId, which is both the key for the membership check and
            // the id sent in the invite request.
            GroupInviteChatItem item = new GroupInviteChatItem();
            item.groupId = tempCard.getGroupId();
            item.groupType = groupType;
            item.name = tempCard.getName();
            item.avatarPath = tempCard.getAvatarPath();
            item.lastUpdateTime = groupChat.lastUpdateTime;
            item.memberId = groupChat.pairMemberId;

            mRecentContactList.add(item);
        }

        // Current members of this group for this user, taken from the local database.
        ArrayList<GroupMember> groupMembers = DbHelperGroup.getGroupMemberList(getUserId_2(), mGroupInfo.gid);
        if (groupMembers != null && groupMembers.size() > 0) {
            // Indexes members by memberId so each contact is checked with one lookup; entries with
            // a null id are skipped, and a repeated id keeps the last entry.
            HashMap<String, GroupMember> hashMap = new HashMap<>(groupMembers.size());
            for (GroupMember groupMember : groupMembers) {
                if (groupMember != null && groupMember.memberId != null) {
                    hashMap.put(groupMember.memberId, groupMember);
                }
            }
            // mark contacts that are already members of the group
            for (GroupInviteChatItem chatItem : mRecentContactList) {
                if (chatItem != null && chatItem.groupId != null &&
                        (hashMap.containsKey(chatItem.memberId))) {
                    chatItem.contactStatus = VALUE_INVITED_TYPE_SET;
                }
            }
        }
        // Newest first: last update times 100, 300 and 200 come out as 300, 200, 100.
        ListSortUtils.sort(mRecentContactList, new GroupChatItem.LastUpdateTimeDescComparator());
        // Only type "1" entries with contactStatus "0" reach the visible list. A type "6" chat, or
        // a contact marked "1" above because it is already a member, stays in mRecentContactList
        // but is never offered.
        for (int i = 0; i < mRecentContactList.size(); i++) {
            final GroupInviteChatItem item = mRecentContactList.get(i);
            if ("1".equals(item.groupType) && item.contactStatus.equals("0")) {
                mRecentChatList.add(item);
            }
        }
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.common_text_title_choose));
        setPageInfoStatic();
        // The header is added before setAdapter is called below, the order older ListView versions
        // require for header views.
        addListHeaderView();
        mBlockDialog = new BlockDialog(mActivity);

        mGroupInvitedAdapter = new GroupInvitedAdapter(mActivity, mRecentContactSrearchList);
        recentChatPersonSearchListView.setAdapter(mGroupInvitedAdapter);

        mSelectSharePlatformListAdapt = new SelectSharePlatformListAdapt(GroupInvitedMemberActivity.this, mRecentChatList);
        recentChatPersonListView.setAdapter(mSelectSharePlatformListAdapt);
        // Hides the keyboard on any touch; returning false leaves scrolling and item clicks to the
        // list.
        recentChatPersonListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewUtils.hideSoftInput(mActivity);
                return false;
            }
        });
        recentChatPersonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header row, whose item is null here, so the instanceof check
                // also filters out header taps.
                final Object object = parent.getItemAtPosition(position);
                if (!(object instanceof GroupInviteChatItem)) {
                    return;
                }
                GroupInviteChatItem item = (GroupInviteChatItem) object;
                // The contact's name becomes the dialog message, and memberId is the id that will
                // be invited.
                setDialogUtils(item.name, item.memberId, item.groupType);
            }
        });
    }

    private void addListHeaderView() {
        final View topView = LayoutInflater.from(mActivity).inflate(R.layout.select_share_platform_person_list_head, null);
        recentChatPersonListView.addHeaderView(topView);
        final TextView friends = (TextView) topView.findViewById(R.id.select_btn);
        friends.setText(getString(R.string.select_friends));

        topView.findViewById(R.id.create_new_chat_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap while the fragment is already showing.
                if (mIsShowFragment) {
                    return;
                }

                ViewUtils.hideSoftInput(mActivity);
                mNewChatFragment = new InvitationMemberFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                final Bundle bundle = new Bundle();
                // The fragment receives the group and the entry type under these two argument
                // keys.
                bundle.putSerializable("mGroupInfo", mGroupInfo);
                bundle.putString("typeFrom", mTypeFrom);
                mNewChatFragment.setArguments(bundle);
                // The fragment is placed in the fragment_invitation container, above the lists.
                transaction.add(R.id.fragment_invitation, mNewChatFragment);
                transaction.commit();
                mIsShowFragment = true;
            }
        });
    }

    private void addListener() {
        recentChatPersonSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    final GroupInviteChatItem item = (GroupInviteChatItem) parent.getItemAtPosition(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        recentChatPersonSearchListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputMethod();
                return false;
            }
        });

        serachContentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The key is trimmed, so whitespace-only input counts as empty: it hides the
                // search list and clear button and resets mSearchKeys.
                String key = s.toString().trim();
                if (MyTextUtils.isEmpty(key)) {
                    ViewUtils.gone(recentChatPersonSearchListView, mCleanBtn);
                    mSearchKeys = "";
                    return;
                }
                ViewUtils.visible(recentChatPersonSearchListView, mCleanBtn);

                // The adapter is refreshed only when the search actually ran, which skips repeats
                // of the same key.
                if (searchRecentConversationBean(key)) {
                    refreshListView(key);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Returns false without touching the results when the key equals the last one or no contacts
     * were loaded. Otherwise it rebuilds the results from the visible candidates whose names match
     * the key according to StringSearchUtils.matchByContain, then records the key.
     */
    private boolean searchRecentConversationBean(String key) {
        if (mSearchKeys.equals(key)) {
            return false;
        }

        if (mRecentContactList == null || mRecentContactList.size() < 1) {
            return false;
        }

        // Cleared in place rather than replaced, because the adapter holds this same list.
        mRecentContactSrearchList.clear();
        // Searches only the offered candidates in mRecentChatList, so existing members and type
        // "6" chats never show up in results.
        for (GroupChatItem groupChatItem : mRecentChatList) {
            if (StringSearchUtils.matchByContain(groupChatItem.name, key, true)
                    ) {
                mRecentContactSrearchList.add(groupChatItem);
            }
        }
        mSearchKeys = key;
        return true;
    }

    @OnClick(R.id.edit_clear_btn)
    void onCleanText() {
        // Setting empty text fires onTextChanged with an empty key, which hides the search list
        // and clear button and resets mSearchKeys.
        serachContentText.setText("");
        hideInputMethod();
    }

    public void hideInputMethod() {
        ViewUtils.hideSoftInput(mActivity);
    }

    private void refreshListView(String key) {
        mGroupInvitedAdapter.setSearchKey(key);
    }

    /**
     * Undoes the header click: mNewChatFragment must have been added there first. Clearing the
     * flag lets the fragment be opened again.
     */
    public void removeFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(mNewChatFragment);
        transaction.commit();
        mIsShowFragment = false;
    }

    public void setDialogUtils(String greetWord, final String id, final String chatType) {
        DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.share_newChat_send), greetWord,
                getString(R.string.share_newChat_cancel), getString(R.string.share_SEND), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        int which = i;
                        switch (which) {
                            // -2 is DialogInterface.BUTTON_NEGATIVE; only the button reported with
                            // that value sends the invite, and every click dismisses the dialog
                            // first.
                            case -2:
                                requestInvitationMember(id);
                                break;
                        }
                    }
                }
        );
    }

    private void requestInvitationMember(String memberId) {
        // A blank member id sends no request.
        if (MyTextUtils.isBlank(memberId)) {
            return;
        }
        GroupWebService.getInstance().getGroupInvited(true, mGroupInfo.gid,
                memberId, new MyAppServerTaskCallback<GroupInvitedTask.QueryParams,
                        GroupInvitedTask.Body, GroupInvitedTask.ResJO>() {

                    @Override
                    public void onSuccess(GroupInvitedTask.QueryParams queryParams, GroupInvitedTask.Body body, GroupInvitedTask.ResJO resJO) {
                        // The server tip is shown only when it is not blank.
                        if (MyTextUtils.isNotBlank(resJO.result.tip)) {
                            ToastUtils.showSuccess(mActivity, resJO.result.tip);
                        }
                        // Finishes first. When opened from the create flow with a non-empty gid,
                        // it then starts the group chat using that gid and the group type.
                        finish();
                        if (mTypeFrom.equals(VALUE_INVITED_TYPE_CREATE) && MyTextUtils.isNotEmpty(mGroupInfo.gid)) {
                            ActivityNav.chat().startCircleChat(mActivity, mGroupInfo.gid, String.valueOf(mGroupInfo.gType), null);
                        }
                    }

                    @Override
                    public void onFailure(GroupInvitedTask.QueryParams queryParams, GroupInvitedTask.Body body, GroupInvitedTask.ResJO resJO) {
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Responses that arrive after the activity is destroyed are dropped, so
                        // none of these callbacks touch a dead activity.
                        return !isDestroyedCompat();
                    }
                }
        );
    }

}
