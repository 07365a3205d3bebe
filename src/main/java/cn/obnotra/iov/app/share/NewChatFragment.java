/*
 * Lets the user pick contacts for a new share conversation, either from a pinyin-sorted list with
 * letter sections or from a live search over the same entries. Tapping a contact toggles its
 * contactStatus between "2" and "3", updates the count num and the confirm button, and adds or
 * removes an avatar in a horizontal strip; posted runnables cap that strip's width. sideIndexList
 * maps each index letter to a list position and drives both the section headers and the side
 * letter bar. Confirm collects the "3" entries and passes them to the hosting
 * SelectSharingPlatformActivity.
 */
package cn.obnotra.iov.app.share;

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

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.KartorContact;
import cn.obnotra.iov.app.data.content.KartorContactForAddMember;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.PingYinUtil;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.search.StringSearchUtils;
import cn.obnotra.iov.app.webapi.bean.RequestMembers;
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

public class NewChatFragment extends Fragment {

    /**
     * Delay in milliseconds between capping the avatar strip's width and scrolling it to its right
     * end.
     */
    private static final int VALUE_DURATION = 100;
    public static final KartorContact.DisplayNamePinyinComparator sPinyinComparator = new KartorContact.DisplayNamePinyinComparator();
    private Activity mActivity;
    private AppHelper mAppHelper;
    @BindView(R.id.search_icon)
    ImageView mSearchIconIv;
    @BindView(R.id.right_assort)
    AssortView mAssortView;
    @BindView(R.id.activity_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.search_input)
    EditText mEditText;
    @BindView(R.id.friend_lv)
    ListView mListView;
    @BindView(R.id.search_listview)
    ListView mSearchListView;
    @BindView(R.id.search_layout)
    LinearLayout mSearchLayout;
    @BindView(R.id.header_right_title)
    TextView mConfirmBtnTv;
    @BindView(R.id.scroll_view)
    HorizontalScrollView mScrollView;
    @BindView(R.id.avatar_add_layout)
    LinearLayout mAvatarAddLayout;
    /**
     * 列表适配器
     */
    private SimpleSectionedListAdapter simpleListAdapter;
    /**
     * 搜索列表适配器
     */
    private NewChatSearchAdapter mSearchListAdapter;
    /**
     * 原始数据列表包括分组分割
     */
    private ArrayList<KartorContactForAddMember> mContactList = new ArrayList<>();
    /**
     * 搜索数据
     */
    private ArrayList<KartorContactForAddMember> mSearchList = new ArrayList<>();
    private LayoutInflater inflater;
    private SelectSharingPlatformActivity mShareActivity;
    /**
     * Avatar views in the selection strip, keyed by contactId, so removeAvatarLayout can find the
     * view to take out.
     */
    private HashMap<String, View> advatarMap = new HashMap<>();
    /**
     * Running count of toggles to "3" minus toggles back, changed only in onListItemClick; it sets
     * the confirm button text, whether the search icon shows, and which confirm dialog is used.
     */
    private int num = 0;
    /**
     * Widest the avatar strip may grow; it is set in onCreate to three quarters of the screen
     * width.
     */
    private int mScrollMaxWidth;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Letters that occur in the contact list, in list order, passed to the side bar.
     */
    private List<String> mAlphabets = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // The cast fails unless this fragment is hosted by SelectSharingPlatformActivity.
        mShareActivity = (SelectSharingPlatformActivity) mActivity;
        mAppHelper = AppHelper.getInstance();
        inflater = LayoutInflater.from(mActivity);
        DisplayMetrics outMetrics = new DisplayMetrics();
        mShareActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Integer arithmetic: a 1080-pixel-wide screen gives 1080 - 270 = 810.
        mScrollMaxWidth = outMetrics.widthPixels - outMetrics.widthPixels / 4;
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

    private void updateContactList() {
        mContactList.addAll(mAppHelper.getContactData().getKartorContactListForShare(mAppHelper.getUserId()));
        // Contacts are sorted before the header item goes in at index 0. The header row therefore
        // stays on top, and every contact index is shifted up by one.
        ListSortUtils.sort(mContactList, sPinyinComparator);
        NewChatListAdapter.ListHeaderItem item = new NewChatListAdapter.ListHeaderItem();
        mContactList.add(0, item);

        // j counts the sections placed so far. Each section header the adapter inserts pushes
        // later rows down by one, so an entry value v becomes v + j on screen. Example: header at
        // 0, two A contacts at 1 and 2, and a B contact at 3. A stays 1, and B becomes 3 + 1 = 4,
        // which is where the B header is drawn. Letters still at -1 had no contacts and are
        // skipped.
        int j = 0;
        PoplulateSideview();
        List<SimpleSectionedListAdapter.Section> sections = new ArrayList<>();
        // Positions of the row just before each section after the first, passed to
        // NewChatListAdapter.
        List<Integer> mSeparateIdentifiers = new ArrayList<>();

        for (Map.Entry<String, Integer> entry : sideIndexList.entrySet()) {
            if (entry.getValue() != null && entry.getValue() >= 0) {
                int sectionPos = entry.getValue() + j + 0;
                sections.add(new SimpleSectionedListAdapter.Section(entry.getValue(), entry.getKey()));
                //first letter, exclude it from the list header
                if (j > 0) mSeparateIdentifiers.add(entry.getValue() - 1);
                //update the current position with the position taking into account the section indexes
                entry.setValue(sectionPos);
                j++;
            }
        }

        mAssortView.setAlphabetIndex(mAlphabets.toArray(new String[mAlphabets.size()]));
        ViewUtils.visible(mAssortView);

        NewChatListAdapter listAdapter = new NewChatListAdapter(mActivity, mContactList, mSeparateIdentifiers);
        // The sectioned adapter wraps the plain one and draws a header row, titled with the
        // letter, at each section's position in the wrapped list.
        simpleListAdapter = new SimpleSectionedListAdapter(mActivity, listAdapter, R.layout.circle_add_friend_item_header, R.id.header_tv);
        simpleListAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
        mListView.setAdapter(simpleListAdapter);
    }

    private void addListener() {
        // Touching either list closes the keyboard; returning false lets the list still scroll and
        // take clicks.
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
                // Search results are the same objects held in mContactList, so a toggle here also
                // shows in the main list. Clearing the text then fires onTextChanged with an empty
                // key, which switches back to the main layout.
                Object materialObj = parent.getItemAtPosition(position);
                if (!(materialObj instanceof KartorContactForAddMember))
                    return;

                onListItemClick((KartorContactForAddMember) materialObj);
                mEditText.setText("");
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object materialObj = parent.getItemAtPosition(position);
                // The header row at position 0 opens another screen through ActivityNav instead of
                // toggling a selection.
                if (materialObj instanceof NewChatListAdapter.ListHeaderItem) {
                    ActivityNav.user().startFocusCircles(mActivity, 2022, ((BaseActivity) mActivity).getPageInfo());
                } else if (materialObj instanceof KartorContactForAddMember) {
                    onListItemClick((KartorContactForAddMember) materialObj);
                }
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input that is only whitespace counts as empty and shows the full list; any other
                // input replaces the list with fresh search results on each change.
                String key = s.toString().trim();
                if (MyTextUtils.isEmpty(key)) {
                    ViewUtils.gone(mSearchLayout);
                    ViewUtils.visible(mMainLayout);
                } else {
                    ViewUtils.gone(mMainLayout);
                    ViewUtils.visible(mSearchLayout);
                    mSearchListAdapter.setData(getContactData(key), key);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is given back here because hideInputMethod makes the field unfocusable
                // when it is empty.
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                mEditText.requestFocus();
                return false;
            }
        });
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) ViewUtils.gone(mSearchIconIv);
                else {
                    // On focus loss the search icon comes back only while num is zero.
                    if (num == 0) {
                        ViewUtils.visible(mSearchIconIv);
                    }
                }
            }
        });
        mAssortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
            // One popup per touch gesture: it is created on the first letter touched, its text
            // follows the finger, and it is dismissed and discarded on release.
            PopupWindow popupWindow;
            View layoutView = LayoutInflater.from(mActivity).inflate(R.layout.menu_right_alert_dialog, null);
            TextView text = (TextView) layoutView.findViewById(R.id.pinyin_content);

            @Override
            public void onTouchAssortListener(String str) {
                // Values here are display positions already adjusted in updateContactList; a
                // letter with no contacts keeps -1 and does not move the list.
                Integer position = sideIndexList.get(str);
                if (position >= 0)
                    mListView.setSelectionFromTop(position, 0);

                if (popupWindow != null) {
                    text.setText(str);
                } else {
                    // A 44 dp square popup centred over the window's decor view.
                    popupWindow = new PopupWindow(layoutView, ImageUtils.dip2px(mActivity, 44.0F), ImageUtils.dip2px(mActivity, 44.0F), false);
                    popupWindow.showAtLocation(
                            mActivity.getWindow().getDecorView(),
                            Gravity.CENTER, 0, 0);
                }
                text.setText(str);
            }

            @Override
            public void onTouchAssortUP() {
                if (popupWindow != null)
                    popupWindow.dismiss();
                popupWindow = null;
            }
        });
    }

    @OnClick(R.id.header_left_title)
    void onCancelClick() {
        mShareActivity.removeFragment();
    }

    @OnClick(R.id.header_right_title)
    void onConfirmClick() {
        // Does nothing while no contact is selected.
        if (num < 1)
            return;
        final ArrayList<KartorContactForAddMember> selectContacts = new ArrayList<>();
        ArrayList<RequestMembers> requestMembersList = new ArrayList<RequestMembers>();
        // Walks the whole contact list and skips the header row, so picks made through search are
        // included too.
        for (KartorContactForAddMember entity : mContactList) {
            if (entity instanceof NewChatListAdapter.ListHeaderItem)
                continue;
            // 选中的人
            if ("3".equals(entity.contactStatus)) {
                selectContacts.add(entity);
                RequestMembers members = new RequestMembers();
                members.mid = entity.contactId;
                members.mtype = entity.contactType;
                requestMembersList.add(members);
            }
        }
        // Several recipients get the create-circle-and-send wording with a true flag; a single
        // recipient gets that contact's display name with false.
        if (num > 1)
            mShareActivity.setDialogUtils(requestMembersList, getString(R.string.share_newChat_hint), getString(R.string.share_newChat_create_circleAndSend), true);
        else
            mShareActivity.setDialogUtils(requestMembersList, getString(R.string.share_newChat_send), selectContacts.get(0).getContactListDisplayName(), false);
    }

    public void onListItemClick(KartorContactForAddMember entity) {
        // Only statuses "2" and "3" toggle; any other status leaves the count, button and strip
        // unchanged.
        String status = entity.contactStatus;
        if ("2".equals(status)) {
            entity.contactStatus = "3";
            num++;
            if (num > 0) {
                ViewUtils.gone(mSearchIconIv);
                mConfirmBtnTv.setText(getString(R.string.common_text_confirm) + "(" + num + ")");
                mConfirmBtnTv.setTextColor(getResources().getColor(R.color.header_text));
            }
            addAvatarLayout(entity.contactId, entity.avatarPath);

            // Redrawing through the sectioned adapter makes the row show its new status.
            simpleListAdapter.notifyDataSetChanged();
        } else if ("3".equals(status)) {
            entity.contactStatus = "2";
            num--;
            if (num == 0) {
                ViewUtils.visible(mSearchIconIv);
                mConfirmBtnTv.setText(R.string.share_newChat_Yes);
                mConfirmBtnTv.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
            } else {
                mConfirmBtnTv.setText(getString(R.string.common_text_confirm) + "(" + num + ")");
                mConfirmBtnTv.setTextColor(getResources().getColor(R.color.header_text));
            }
            removeAvatarLayout(entity.contactId);
            simpleListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The default avatar is set first so that something shows until ImageLoaderHelper loads the
     * path. The width check is posted so it runs after the current message, once the new view has
     * been added.
     */
    public void addAvatarLayout(String key, String path) {
        View view = inflater.inflate(R.layout.imageview_item, null);
        CircularImage imageView = (CircularImage) view.findViewById(R.id.friend_avatar);
        imageView.setImageResource(R.drawable.icon_def_ring_avatar_user);
        ImageLoaderHelper.displayAvatar(path, imageView);
        advatarMap.put(key, view);

        mAvatarAddLayout.addView(view);
        mHandler.post(mCapScrollWidthRunnable);
    }

    public void removeAvatarLayout(String key) {
        // An unknown key does nothing.
        if (advatarMap.containsKey(key)) {
            mAvatarAddLayout.removeView(advatarMap.get(key));
            mHandler.post(mWrapScrollWidthRunnable);
        }
    }

    /**
     * 根据输入框中的值来过滤数据
     */
    private ArrayList<KartorContactForAddMember> getContactData(String key) {
        // Keeps entries whose display name passes StringSearchUtils.matchByContain with its flag
        // set to true, then sorts the matches by pinyin; an empty contact list gives an empty
        // result.
        ArrayList<KartorContactForAddMember> list = new ArrayList<>();
        if (mContactList.size() > 0) {
            for (KartorContactForAddMember entity : mContactList) {
                String name = entity.getContactListDisplayName();
                if (StringSearchUtils.matchByContain(name, key, true))
                    list.add(entity);
            }
            ListSortUtils.sort(list, sPinyinComparator);
        }
        return list;
    }

    public void hideInputMethod() {
        ViewUtils.hideSoftInput(mActivity);
        // 当输入框为空时,clean掉输入焦点
        if (mEditText.getText().toString().isEmpty()) {
            mEditText.setFocusable(false);
        }
    }

    /**
     * Rebuilds sideIndexList and mAlphabets from mContactList. Every default letter is first
     * entered at -1. Each initial that passes checkCharacterIndex is removed and put again with
     * its index, which moves it to the end of the LinkedHashMap so iteration follows list order.
     * lastInitial skips repeats of the previous initial. All initials that fail
     * checkCharacterIndex share one "#" entry, set at the first such contact.
     */
    private void PoplulateSideview() {
        sideIndexList.clear();
        mAlphabets.clear();
        for (String assortDefault : AssortView.assortDefault) {
            sideIndexList.put(assortDefault, -1);
        }
        boolean hasHashIndex = false;
        String lastInitial = "";
        for (int i = 0; i < mContactList.size(); i++) {
            KartorContact entity = mContactList.get(i);
            if (entity instanceof NewChatListAdapter.ListHeaderItem) {
                continue;
            } else {
                // The index i counts the header row at 0, so contact positions start at 1.
                String initial = PingYinUtil.converterToFirstSpell(entity.getContactListDisplayName()).toUpperCase(
                        Locale.ENGLISH);
                if (!initial.equals(lastInitial)) {
                    boolean isAlphabet = MyRegExUtils.checkCharacterIndex(initial);
                    if (isAlphabet) {
                        sideIndexList.remove(initial);
                        sideIndexList.put(initial, i);
                        mAlphabets.add(initial);
                    } else if (!hasHashIndex) {
                        hasHashIndex = true;
                        sideIndexList.remove("#");
                        sideIndexList.put("#", i);
                        mAlphabets.add("#");
                    }
                    lastInitial = initial;
                }
            }
        }
    }

    private Runnable mCapScrollWidthRunnable = new Runnable() {

        @Override
        public void run() {
            // Only shrinks the strip, leaving one already narrower than the cap alone; the delayed
            // full scroll then brings the newly appended avatar, the last child, into view.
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
            mScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }
    };

    private Runnable mWrapScrollWidthRunnable = new Runnable() {

        @Override
        public void run() {
            // Checks the inner layout rather than the scroll view, so the strip goes back to
            // wrapping its content once its avatars fit within the cap again.
            if (mAvatarAddLayout.getWidth() < mScrollMaxWidth) {
                ViewGroup.LayoutParams params = mScrollView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mScrollView.setLayoutParams(params);
            }
        }
    };

    /**
     * Maps an index letter to a position: -1 for letters with no contacts, a raw mContactList
     * index after PoplulateSideview, then a display position after updateContactList.
     */
    private Map<String, Integer> sideIndexList = new LinkedHashMap<>();
}
