/*
 * Shows the user's contacts as a pinyin-sorted list with section headers and a letter side index,
 * and lets the user tick contacts to invite into the group given in the arguments. Each tick or
 * untick in either the main list or the search results goes through onListItemClick. That method
 * changes the contact's status, the selected count num, the mInviteds payload and a strip of
 * avatar chips in one step. Typing in the search box swaps the main list for a filtered result
 * list. Confirm posts mInviteds to the group-invite web service and, on success, finishes the
 * activity. onCreate must run before onCreateView, because the list building reads the group info,
 * the inflater and the strip width cap set there.
 */
package cn.obnotra.iov.app.discovery.group;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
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

import cn.obnotra.iov.app.data.content.KartorContact;
import cn.obnotra.iov.app.data.content.KartorContactForAddMember;
import cn.obnotra.iov.app.share.NewChatListAdapter;
import cn.obnotra.iov.app.share.NewChatSearchAdapter;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.PingYinUtil;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.search.StringSearchUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.webapi.task.GroupInvitedTask;
import cn.obnotra.iov.app.widget.AssortView;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The host must be a GroupInvitedMemberActivity, because onCreate casts to it. Arguments must
 * carry a GroupInfo under VALUE_GROUP_INFO and a "typeFrom" string.
 */
public class InvitationMemberFragment extends Fragment {

    private AppHelper mAppHelper;

    @BindView(R.id.header_right_title)
    TextView mConfirmBtnTv;

    @BindView(R.id.scroll_view)
    HorizontalScrollView mScrollView;
    @BindView(R.id.avatar_add_layout)
    LinearLayout mAvatarAddLayout;

    @BindView(R.id.search_input)
    EditText mEditText;
    @BindView(R.id.search_icon)
    ImageView mSearchIconIv;

    @BindView(R.id.activity_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.friend_lv)
    ListView mListView;
    @BindView(R.id.right_assort)
    AssortView mAssortView;

    @BindView(R.id.search_layout)
    LinearLayout mSearchLayout;
    @BindView(R.id.search_listview)
    ListView mSearchListView;

    private LayoutInflater inflater;
    private ArrayList<KartorContactForAddMember> mContactList = new ArrayList<KartorContactForAddMember>();
    private ArrayList<KartorContactForAddMember> mSearchList = new ArrayList<KartorContactForAddMember>();
    private Activity mActivity;
    private NewChatSearchAdapter mSearchListAdapter;
    private BlockDialog mBlockDialog;

    private GetGroupDetailTask.GroupInfo mGroupInfo;

    private GroupInvitedMemberActivity mInvitedsActivity;
    private ArrayList<GroupInvitedTask.Body.Invited> mInviteds = new ArrayList<GroupInvitedTask.Body.Invited>();

    /**
     * Maps a contact id to its avatar chip view, so removeAvatarLayout can find the chip that
     * addAvatarLayout added.
     */
    private HashMap<String, View> advatarMap = new HashMap<String, View>();
    /**
     * Delay in milliseconds between resizing the avatar strip and scrolling it to its right end,
     * so the scroll acts on the new layout.
     */
    private static final int VALUE_DURATION = 100;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Widest the avatar strip may grow, set to three quarters of the screen width.
     */
    private int mScrollMaxWidth;

    /**
     * Number of contacts currently ticked. It drives the confirm label, the search icon visibility
     * and the guard in onConfirmClick.
     */
    private int num;

    /**
     * Letters that actually have contacts, in list order; updateContactList hands them to the side
     * index view.
     */
    private List<String> mAlphabets = new ArrayList<>();
    /**
     * Maps each index letter to a list position, with -1 for letters that have no contact. After
     * updateContactList the positions count the inserted header rows.
     */
    private Map<String, Integer> sideIndexList = new LinkedHashMap<>();

    public static final KartorContact.DisplayNamePinyinComparator sPinyinComparator = new KartorContact.DisplayNamePinyinComparator();
    public static final String VALUE_GROUP_INFO = "mGroupInfo";

    private String mTypeFrom;
    private SimpleSectionedListAdapter simpleListAdapter;

    /**
     * Set in onDestroy; acceptResp reports its negation to the invite callback.
     */
    private boolean isDestroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mInvitedsActivity = (GroupInvitedMemberActivity) mActivity;
        mAppHelper = AppHelper.getInstance();
        // getArguments() must be non-null here, and the group info must be present, since its gid
        // is read when the list is built.
        mGroupInfo = (GetGroupDetailTask.GroupInfo) getArguments().getSerializable(VALUE_GROUP_INFO);
        mTypeFrom = getArguments().getString("typeFrom");
        inflater = LayoutInflater.from(mActivity);
        DisplayMetrics dm = new DisplayMetrics();
        mInvitedsActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080 px wide screen gives 1080 - 270 = 810 px as the strip cap.
        mScrollMaxWidth = dm.widthPixels - dm.widthPixels / 4;
        mBlockDialog = new BlockDialog(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.create_new_chat_activity, container, false);
        ButterKnife.bind(this, view);
        initView();
        addListener();
        return view;
    }

    private void initView() {
        mSearchListAdapter = new NewChatSearchAdapter(mActivity, mSearchList);
        mSearchListView.setAdapter(mSearchListAdapter);
        updateContactList();
    }

    /**
     * Keeps only entries with contactType 1, sorts them, derives the letter index, then wraps the
     * list adapter in a sectioned adapter with one header per letter.
     */
    private void updateContactList() {
        List<KartorContactForAddMember> data = mAppHelper.getContactData()
                .getKartorContactListForAddMember(mAppHelper.getUserId(), mGroupInfo.gid, false);
        for (KartorContactForAddMember item : data) {
            if (item.contactType == 1) {
                //联系人
                mContactList.add(item);
            }
        }

        // Sorting must come before PoplulateSideview, because index positions are read from the
        // sorted order and letter changes are only detected between neighbours.
        ListSortUtils.sort(mContactList, sPinyinComparator);

        PoplulateSideview();

        ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<SimpleSectionedListAdapter.Section>();
        ArrayList<Integer> sectionPositions = new ArrayList<>();

        // Each header shifts every later row down by one, so a letter's adapter position is its
        // item index plus the number of headers before it. Found letters were moved to the end of
        // the LinkedHashMap in list order, so seq counts headers in ascending position. Example: A
        // at 0 and B at 3 give headers at 0 and 3, A stays 0, and B becomes 3 + 1 = 4.
        int seq = 0;
        for (Map.Entry<String, Integer> term : sideIndexList.entrySet()) {
            if (term.getValue() != null) {
                if (term.getValue().intValue() >= 0) {
                    int itemPostion = term.getValue().intValue();
                    sections.add(new SimpleSectionedListAdapter.Section(itemPostion, term.getKey()));
                    if (seq > 0) {
                        // Records the item just before each header after the first; the list is
                        // passed to NewChatListAdapter.
                        sectionPositions.add(itemPostion - 1);
                    }
                    // setValue only replaces the value, which a LinkedHashMap permits during
                    // entrySet iteration.
                    term.setValue(itemPostion + seq + 0);
                    seq++;
                }
            }
        }

        mAssortView.setAlphabetIndex(mAlphabets.toArray(new String[mAlphabets.size()]));
        ViewUtils.visible(mAssortView);

        NewChatListAdapter newChatListAdapter = new NewChatListAdapter(mActivity, mContactList, sectionPositions);
        simpleListAdapter = new SimpleSectionedListAdapter(mActivity,
                newChatListAdapter,
                R.layout.circle_add_friend_item_header,
                R.id.header_tv);

        simpleListAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
        mListView.setAdapter(simpleListAdapter);
    }

    private void addListener() {
        // Scrolling either list hides the keyboard. Returning false leaves the touch to the list,
        // so scrolling and clicks still work.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputMethod();
                return false;
            }
        });

        mSearchListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputMethod();
                return false;
            }
        });

        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only rows whose item is a KartorContactForAddMember toggle selection; any other
                // item is ignored.
                Object itemObj = parent.getItemAtPosition(position);

                if (!(itemObj instanceof KartorContactForAddMember)) {
                    return;
                }

                KartorContactForAddMember item = (KartorContactForAddMember) itemObj;
                onListItemClick(item);
                // Clearing the text fires onTextChanged with empty input, which hides the results
                // and shows the main list again.
                mEditText.setText("");
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Object itemObj = parent.getItemAtPosition(position);

                if (itemObj instanceof KartorContactForAddMember) {

                    KartorContactForAddMember item = (KartorContactForAddMember) itemObj;

                    onListItemClick(item);
                }
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text is trimmed, so input of only spaces counts as empty and keeps the main list
                // shown.
                String text = s.toString().trim();
                if (MyTextUtils.isEmpty(text)) {
                    ViewUtils.gone(mSearchLayout);
                    ViewUtils.visible(mMainLayout);
                } else {
                    ViewUtils.gone(mMainLayout);
                    ViewUtils.visible(mSearchLayout);
                    mSearchListAdapter.setData(getContactData(text), text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //Do nothing
            }
        });

        // Makes the field focusable again after hideInputMethod turned that off. Returning false
        // lets the EditText still handle the touch itself.
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                mEditText.requestFocus();
                return false;
            }
        });

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewUtils.gone(mSearchIconIv);
                } else {
                    // The search icon comes back only when nothing is selected, because ticking a
                    // contact hides it.
                    if (num == 0) {
                        ViewUtils.visible(mSearchIconIv);
                    }
                }
            }
        });

        mAssortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
            // One popup content view is inflated for the life of this listener and reused for
            // every touch. popupWindow is non-null only while a touch on the index is in progress.
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View layoutView = inflater.inflate(R.layout.menu_right_alert_dialog, null);
            TextView text = (TextView) layoutView.findViewById(R.id.pinyin_content);
            PopupWindow popupWindow;

            @Override
            public void onTouchAssortListener(String str) {
                // Letters with no contacts map to -1 and leave the list where it is.
                int index = sideIndexList.get(str);
                if (index >= 0) {
                    mListView.setSelectionFromTop(index, 0);
                }
                if (popupWindow != null) {
                    text.setText(str);
                } else {
                    // The first touch creates a 44 dp square, non-focusable popup centred on the
                    // window. Later moves only change its letter.
                    popupWindow = new PopupWindow(layoutView,
                            ImageUtils.dip2px(mActivity, 44),
                            ImageUtils.dip2px(mActivity, 44),
                            false);
                    popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                text.setText(str);
            }

            @Override
            public void onTouchAssortUP() {
                // Dismisses the popup on release and nulls it, so the next touch creates a new
                // one.
                if (popupWindow != null)
                    popupWindow.dismiss();
                popupWindow = null;
            }
        });
    }

    @OnClick(R.id.header_left_title)
    void onCancelClick() {
        mInvitedsActivity.removeFragment();
    }

    @OnClick(R.id.header_right_title)
    void onConfirmClick() {

        // Confirm with nothing selected shows a hint and sends nothing.
        if (num < 1) {
            ToastUtils.show(mActivity, getString(R.string.group_invited_tips));
            return;
        }

        requestInvitationMember();
    }

    /**
     * Status "2" becomes "3" when ticked and "3" becomes "2" when unticked; any other status
     * changes nothing. Ticking adds an Invited entry with the contact id as uid, plus an avatar
     * chip. Unticking removes entries with that uid and removes the chip. Example: a second tick
     * sets num to 2 and the label to the confirm text followed by "(2)".
     */
    public void onListItemClick(KartorContactForAddMember item) {
        String status = item.contactStatus;
        String contactId = item.contactId;
        if ("2".equals(status)) {
            //checked
            item.contactStatus = "3";
            num++;

            if (num > 0) {
                ViewUtils.gone(mSearchIconIv);
                mConfirmBtnTv.setText(getString(R.string.common_text_confirm) + "(" + num + ")");
                mConfirmBtnTv.setTextColor(getResources().getColor(R.color.header_text));

                GroupInvitedTask.Body.Invited invited = new GroupInvitedTask.Body.Invited();
                invited.uid = contactId;
                mInviteds.add(invited);
            }

            addAvatarLayout(item.contactId, item.avatarPath);
            // Redraws the sectioned list so the row shows its new status.
            simpleListAdapter.notifyDataSetChanged();

        } else if ("3".equals(status)) {
            //uncheck
            item.contactStatus = "2";
            num--;

            // Matches on uid against the clicked contact's id, so the payload drops that contact.
            for (int i = 0; i < mInviteds.size(); i++) {
                if (contactId.equals(mInviteds.get(i).uid)) {
                    mInviteds.remove(i);
                }
            }

            // At zero the label and colour go back to their unselected look and the search icon
            // returns.
            if (num == 0) {
                ViewUtils.visible(mSearchIconIv);
                mConfirmBtnTv.setText(R.string.share_newChat_Yes);
                mConfirmBtnTv.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
            } else {
                mConfirmBtnTv.setText(getString(R.string.common_text_confirm) + "(" + num + ")");
                mConfirmBtnTv.setTextColor(getResources().getColor(R.color.header_text));
            }
            removeAvatarLayout(item.contactId);
            simpleListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the contacts whose display name StringSearchUtils.matchByContain matches against the
     * query, re-sorted by pinyin. An empty contact list yields an empty result.
     */
    private ArrayList<KartorContactForAddMember> getContactData(String searchStr) {

        ArrayList<KartorContactForAddMember> contactArr = new ArrayList<>();

        if (mContactList.size() > 0) {

            for (KartorContactForAddMember contact : mContactList) {
                if (StringSearchUtils.matchByContain(contact.getContactListDisplayName(), searchStr, true)) {
                    contactArr.add(contact);
                }
            }

            ListSortUtils.sort(contactArr, sPinyinComparator);
        }

        return contactArr;

    }

    /**
     * With an empty search field, making it unfocusable lets it drop focus, so the field's focus
     * listener can show the search icon again.
     */
    public void hideInputMethod() {
        ViewUtils.hideSoftInput(mActivity);
        String editText = mEditText.getText().toString();
        if (editText.isEmpty()) {
            mEditText.setFocusable(false);
        }
    }

    /**
     * Takes each contact's first-spell letter, upper-cased with the English locale. The first
     * position of each letter accepted by checkCharacterIndex goes into sideIndexList, and every
     * other letter folds into a single "#" entry at the first such contact. Removing a key before
     * putting it moves it to the end of the LinkedHashMap, so found letters end up in list order.
     * Example: Anna, Amy, Bob give A -> 0, B -> 2 and alphabets [A, B].
     */
    private void PoplulateSideview() {

        sideIndexList.clear();
        mAlphabets.clear();

        // Every default index letter starts without a position
        String[] assortDefault = AssortView.assortDefault;

        for (String item : assortDefault) {
            sideIndexList.put(item, -1);
        }

        String lastChar = "";
        boolean hasAucii = false;
        for (int i = 0; i < mContactList.size(); i++) {
            KartorContact contact = mContactList.get(i);

            // Header items have no name to index and are skipped.
            if (contact instanceof NewChatListAdapter.ListHeaderItem) {
                continue;
            }

            String firstChar = PingYinUtil.converterToFirstSpell(contact.getContactListDisplayName()).toUpperCase(Locale.ENGLISH);
            // Only a change from the previous contact's letter records a position, which relies on
            // the list being sorted.
            if (!firstChar.equals(lastChar)) {
                lastChar = firstChar;
                if (MyRegExUtils.checkCharacterIndex(firstChar)) {
                    sideIndexList.remove(firstChar);
                    sideIndexList.put(firstChar, i);
                    mAlphabets.add(firstChar);
                } else if (!hasAucii) {
                    sideIndexList.remove("#");
                    sideIndexList.put("#", i);
                    mAlphabets.add("#");
                    hasAucii = true;
                }
            }
        }

    }

    /**
     * Shows a blocking dialog while the invite is sent with the group id and selected uids; each
     * callback path dismisses it.
     */
    private void requestInvitationMember() {

        if (mInviteds == null) {
            return;
        }

        mBlockDialog.show();
        GroupWebService.getInstance().getGroupInvited(true, mGroupInfo.gid, mInviteds,
                new MyAppServerTaskCallback<GroupInvitedTask.QueryParams, GroupInvitedTask.Body, GroupInvitedTask.ResJO>() {
                    @Override
                    public void onSuccess(GroupInvitedTask.QueryParams params, GroupInvitedTask.Body body, GroupInvitedTask.ResJO responseObj) {
                        mBlockDialog.dismiss();

                        // A non-blank tip from the server is shown as a success toast before the
                        // screen closes.
                        if (MyTextUtils.isNotBlank(responseObj.result.tip)) {
                            ToastUtils.showSuccess(mActivity, responseObj.result.tip);
                        }

                        mBlockDialog.dismiss();
                        mActivity.finish();
                        // For typeFrom "3", the group chat opens after the activity is finished.
                        // mTypeFrom must be non-null here.
                        if (mTypeFrom.equals("3") && MyTextUtils.isNotEmpty(mGroupInfo.gid)) {
                            ActivityNav.chat().startCircleChat(mActivity, mGroupInfo.gid, String.valueOf(mGroupInfo.gType), null);
                        }
                    }

                    @Override
                    public void onFailure(GroupInvitedTask.QueryParams params, GroupInvitedTask.Body body, GroupInvitedTask.ResJO responseObj) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, responseObj);
                    }

                    @Override
                    public void onError(Throwable exception) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyed;
                    }
                });
    }

    /**
     * The chip first shows the default avatar until the image loader fills it. Resizing is posted
     * so it runs after the new chip is laid out.
     */
    public void addAvatarLayout(String id, String avatarPath) {
        View avatarView = inflater.inflate(R.layout.imageview_item, null);
        CircularImage imageView = (CircularImage) avatarView.findViewById(R.id.friend_avatar);
        imageView.setImageResource(R.drawable.icon_def_ring_avatar_user);

        ImageLoaderHelper.displayAvatar(avatarPath, imageView);

        advatarMap.put(id, avatarView);
        mAvatarAddLayout.addView(avatarView);
        mHandler.post(mLayoutParamsRunnable1);
    }

    /**
     * Once the chips make the scroll view wider than the cap, it is pinned to the cap width. The
     * later scroll to the right end then keeps the newest chip in view.
     */
    private Runnable mLayoutParamsRunnable1 = new Runnable() {

        @Override
        public void run() {
            if (mScrollView.getWidth() > mScrollMaxWidth) {
                ViewGroup.LayoutParams params = mScrollView.getLayoutParams();
                params.width = mScrollMaxWidth;
                mScrollView.setLayoutParams(params);
            }
            mHandler.postDelayed(mFullScrollRunnable, VALUE_DURATION);
        }
    };

    private Runnable mFullScrollRunnable = new Runnable() {

        @Override
        public void run() {
            mScrollView.fullScroll(View.FOCUS_RIGHT);
        }
    };

    /**
     * Ids that have no chip are ignored. A shrink check is posted to run after the removal is laid
     * out.
     */
    public void removeAvatarLayout(String id) {
        if (advatarMap.containsKey(id)) {
            mAvatarAddLayout.removeView(advatarMap.get(id));

            mHandler.post(mLayoutParamsRunnable2);
        }
    }

    /**
     * When the remaining chips fit under the cap, the scroll view goes back to wrapping its
     * content, so the strip can shrink again.
     */
    private Runnable mLayoutParamsRunnable2 = new Runnable() {

        @Override
        public void run() {
            if (mAvatarAddLayout.getWidth() < mScrollMaxWidth) {
                ViewGroup.LayoutParams params = mScrollView
                        .getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mScrollView.setLayoutParams(params);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }
}
