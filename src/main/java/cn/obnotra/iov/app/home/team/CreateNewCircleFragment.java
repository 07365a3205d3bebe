/*
 * Builds the member picker for creating a team around one car. Contacts are loaded for that car,
 * and those that are not cars are shown in a pinyin-sorted, letter-sectioned list with a side
 * letter index, while typing a keyword switches to a filtered search list. Tapping a contact
 * toggles its selection status, updates the person and car counts, the avatar strip and the
 * confirm button. Confirm turns the selected and existing members into TeamCreateRequest entries
 * for the host activity. onCreate and onCreateView must run before onActivityCreated, because that
 * method uses the host activity, the carId argument and the bound views.
 */
package cn.obnotra.iov.app.home.team;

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
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.search.StringSearchUtils;
import cn.obnotra.iov.app.webapi.bean.TeamCreateRequest;
import cn.obnotra.iov.app.widget.AssortView;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CreateNewCircleFragment extends Fragment {

    @BindView(R.id.header_left_title)
    TextView mBackBtn;
    @BindView(R.id.header_right_title)
    TextView mConfirmBtn;
    @BindView(R.id.search_input)
    EditText mEditText;
    @BindView(R.id.friend_lv)
    ListView mListView;
    @BindView(R.id.right_assort)
    AssortView mAssortView;
    @BindView(R.id.activity_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.search_layout)
    LinearLayout mSearchLayout;
    @BindView(R.id.search_listview)
    ListView mSearchListView;
    @BindView(R.id.search_icon)
    ImageView mSearchIconIv;
    @BindView(R.id.avatar_add_layout)
    LinearLayout mAvatarAddLayout;
    @BindView(R.id.scroll_view)
    HorizontalScrollView mScrollView;

    private ArrayList<KartorContactForAddMember> mContactList = new ArrayList<>();  //根据车找的 包含车的 全部联系人
    private ArrayList<KartorContactForAddMember> mContactListWithoutCar = new ArrayList<>(); //排除车的 全部联系人
    private ArrayList<KartorContactForAddMember> mSearchList = new ArrayList<>();
    private Activity mActivity;
    private SelectCircleForTeamActivity mCircleForTeamActivity;
    /**
     * Maps contactId to the avatar view added to the strip, so removeAvatarLayout can find the
     * view to take out.
     */
    private HashMap<String, View> advatarMap = new HashMap<>();
    private int mPersonNum = 0;   //选择人员的个数
    private int mCarNum = 0;      //选择车的个数
    /**
     * Width cap for the avatar strip's scroll view, set to three quarters of the screen width in
     * onActivityCreated.
     */
    private int mScrollMaxWidth;

    /**
     * Stores the car id under "carId" in the arguments, which onCreate reads back into mCarId.
     */
    public static CreateNewCircleFragment newInstance(String carId) {
        CreateNewCircleFragment mFragment = new CreateNewCircleFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("carId", carId);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    private String mCarId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this.getActivity();
        // The host must be a SelectCircleForTeamActivity, or this cast throws ClassCastException;
        // back and confirm call into that activity.
        mCircleForTeamActivity = (SelectCircleForTeamActivity) mActivity;

        Bundle b = getArguments();
        if (b != null) {
            mCarId = b.getString("carId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.create_new_circle_fragment, container,
                false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    /**
     * The comparator and segmentor are passed together to ListSortUtils.sort for both the main
     * list and the search results.
     */
    private static final KartorContact.DisplayNamePinyinComparator sPinyinComparator
            = new KartorContact.DisplayNamePinyinComparator();

    private static final KartorContact.ContactTypeSegmentor mTypeSegmentor =
            new KartorContact.ContactTypeSegmentor<KartorContactForAddMember>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAppHelper = AppHelper.getInstance();
        inflater = LayoutInflater.from(mActivity);
        DisplayMetrics outMetrics = new DisplayMetrics();
        mCircleForTeamActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // For example, a 1080 px wide screen gives 1080 - 270 = 810 px as the strip's maximum
        // width.
        mScrollMaxWidth = outMetrics.widthPixels - outMetrics.widthPixels / 4;
        initView();
        addListener();
    }

    private void initView() {
        mConfirmBtn.setText(getString(R.string.confirm));
        mConfirmBtn.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
        ViewUtils.visible(mBackBtn, mConfirmBtn);
        // This header view takes ListView position 0; the item click handler treats position 0 as
        // the entry that opens the circle picker, and side-index positions are shifted by the
        // header count.
        mListView.addHeaderView(mActivity.getLayoutInflater().inflate(R.layout.create_new_chat_list_headview, null));
        mSearchAdapter = new TeamAddFriendListAdapter(mActivity, mSearchList);
        simpleListAdapter2 = new SimpleSectionedListAdapter(mActivity, mSearchAdapter
                ,
                R.layout.circle_add_friend_item_header, R.id.header_tv);
        // The field sections is still empty here; searchContact fills it and sets it again on each
        // new keyword.
        simpleListAdapter2.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[]{}));
        mSearchListView.setAdapter(simpleListAdapter2);
        updateContactList();
    }

    private void updateContactList() {
        mContactList = mAppHelper.getContactData()
                .getKartorContactListForAddMemberOnTeam(mAppHelper.getUserId(), mCarId);

        for (KartorContactForAddMember mContact : mContactList) {
            if (mContact.contactType == 2) {
                continue;
            }
            // The entries added here are the same objects as in mContactList, so status changes
            // made through the displayed list are seen when onConfirmClick walks mContactList.
            mContactListWithoutCar.add(mContact);
        }

        int carNumber = 0;

        for (KartorContactForAddMember contact : mContactListWithoutCar) {
            if (contact.contactType == 2) {
                carNumber++;
            }
        }

        // Sorting must come before PoplulateSideview, which records the first index of each
        // initial and assumes contacts with the same initial are adjacent.
        ListSortUtils.sort(mContactListWithoutCar, sPinyinComparator, mTypeSegmentor);
        PoplulateSideview();
        int i = 0, j = 0;
        ArrayList<Integer> sectionLastItemPositions = new ArrayList<>();
        ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<>();
        if (carNumber > 0) {
            sections.add(new SimpleSectionedListAdapter.Section(i
                    , "车"));
            sectionLastItemPositions.add(carNumber - 1);
        }
        j = carNumber > 0 ? 1 : 0;
        // Turns each letter's data index into a ListView position by adding the section headers
        // already placed before it and the list header count. Example: A at index 0 and B at index
        // 3 with one header view give A = 0+0+1 = 1 and B = 3+1+1 = 5, which is B's section header
        // row.
        for (Map.Entry<String, Integer> entry : sideIndexList.entrySet()) {

            // Letters left at -1 have no contacts; they get no section and keep -1, so touching
            // them does not scroll.
            if (entry.getValue() == null || entry.getValue() < 0) {
                continue;
            }

            i = entry.getValue();
            sections.add(new SimpleSectionedListAdapter.Section(i, entry.getKey()));
            if (j > 0) {
                sectionLastItemPositions.add(i - 1);
            }
            // 索引位置加上前面已插入的分组头数量
            entry.setValue(i + j + mListView.getHeaderViewsCount());
            j++;
        }
        // Only initials that actually occur are shown on the side index, in list order.
        mAssortView.setAlphabetIndex(mAlphabets.toArray(new String[mAlphabets.size()]));
        ViewUtils.visible(mAssortView);
        TeamAddFriendListAdapter contactAdapter = new TeamAddFriendListAdapter(mActivity, mContactListWithoutCar);
        simpleListAdapter1 = new SimpleSectionedListAdapter(mActivity, contactAdapter
                ,
                R.layout.circle_add_friend_item_header, R.id.header_tv);
        simpleListAdapter1.setSections(sections.toArray(new SimpleSectionedListAdapter
                .Section[]{}));
        mListView.setAdapter(simpleListAdapter1);
    }

    private void addListener() {
        // Both touch listeners return false so scrolling and item clicks still reach the lists
        // after the keyboard is hidden.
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
                Object mGroup = parent.getItemAtPosition(position);
                // Taps on section header rows yield no contact and are ignored.
                if (!(mGroup instanceof KartorContactForAddMember)) {
                    return;
                }
                KartorContactForAddMember info = (KartorContactForAddMember) mGroup;

                if ("1".equals(info.contactStatus)) {// 已在该车队
                    return;
                }

                onListItemClick(info);
                // Clearing the text fires onTextChanged with an empty keyword, which hides the
                // search layout and returns to the full list.
                mEditText.setText("");
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view from initView; the request code 2049 comes back to
                // the host activity, and the instanceof check below then skips the header.
                if (position == 0) {
                    ActivityNav.user().startFocusCirclesForTeam(mActivity, 2049, ((BaseActivity) mActivity).getPageInfo());
                }
                Object mGroup = parent.getItemAtPosition(position);
                if (mGroup instanceof KartorContactForAddMember) {

                    KartorContactForAddMember info = (KartorContactForAddMember) mGroup;
                    if ("1".equals(info.contactStatus)) {// 已在该车队
                        return;
                    }

                    onListItemClick(info);
                }

            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchKeyword = s.toString().trim();
                // An empty keyword restores the main list and resets mSearchKeys, so typing the
                // same keyword again runs a fresh search.
                if (MyTextUtils.isEmpty(searchKeyword)) {
                    ViewUtils.gone(mSearchLayout);
                    ViewUtils.visible(mMainLayout);
                    mSearchKeys = "";
                } else {
                    ViewUtils.gone(mMainLayout);
                    ViewUtils.visible(mSearchLayout);
                    // searchContact returns false when the trimmed keyword is unchanged or there
                    // are no contacts, so the list is only refreshed after a real new search.
                    if (searchContact(searchKeyword)) {
                        mSearchAdapter.setSearchKey(searchKeyword);
                        refreshListView();
                    }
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
                // Undoes the non-focusable state that hideInputMethod sets on an empty field, so a
                // tap can focus it again.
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
                    // On losing focus the search icon returns only if nothing is selected,
                    // matching onListItemClick, which hides the icon while any contact is
                    // selected.
                    if (totalNum == 0) {
                        ViewUtils.visible(mSearchIconIv);
                    }
                }
            }
        });
        mAssortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
            View layoutView = LayoutInflater.from(mActivity).inflate(R.layout.menu_right_alert_dialog, null);
            TextView text = (TextView) layoutView.findViewById(R.id.pinyin_content);
            PopupWindow popupWindow;

            @Override
            public void onTouchAssortListener(String s) {
                // Looks up the ListView position computed in updateContactList; -1 means the
                // letter has no contacts.
                int position = sideIndexList.get(s);
                if (position >= 0) {
                    mListView.setSelectionFromTop(position, 0);
                }
                // The popup is created on the first touch of a drag and reused while the finger
                // moves, each time showing the current letter in a 44 dp square at the screen
                // centre.
                if (popupWindow != null) {
                    text.setText(s);
                } else {
                    popupWindow = new PopupWindow(layoutView,
                            ImageUtils.dip2px(mActivity, 44.0F),
                            ImageUtils.dip2px(mActivity, 44.0F),
                            false);
                    popupWindow.showAtLocation(mActivity.getWindow().getDecorView(),
                            Gravity.CENTER, 0, 0);

                }
                text.setText(s);
            }

            @Override
            public void onTouchAssortUP() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Resetting to null makes the next touch create and show a new popup.
                popupWindow = null;
            }
        });
    }


    @OnClick(R.id.header_left_title)
    void setBackBtn() {
        mCircleForTeamActivity.removeFragment();
        hideInputMethod();
    }

    @OnClick(R.id.header_right_title)
    void onConfirmClick() {
        // At least one person must be selected; selected cars alone do not allow confirming.
        if (mPersonNum == 0) {
            ToastUtils.show(mActivity, getString(R.string.least_chose_one_friend));
        } else {
            KartorStatsCommonAgent.onEvent(mActivity, "160112");
            ArrayList<TeamCreateRequest> members = new ArrayList<>();
            for (KartorContactForAddMember contact : mContactList) {
                if (contact == null)
                    continue;
                // Status "3" marks contacts chosen here and "1" those already in the team, so both
                // end up in the request.
                if ("3".equals(contact.contactStatus) ||
                        "1".equals(contact.contactStatus)) {
                    TeamCreateRequest member = new TeamCreateRequest();
                    member.mid = contact.contactId;
                    member.mtype = contact.contactType;
                    // The contact whose id equals the car this fragment was opened for is flagged
                    // as head.
                    if (member.mid.equals(mCarId)) {
                        member.ishead = 1;
                    }
                    members.add(member);
                }
            }
            if (mPersonNum > 0) {
                mCircleForTeamActivity.setDialogUtils(members, null, getString(R.string.whether_creat_circle), true);
            }
        }
    }

    private void onListItemClick(KartorContactForAddMember info) {
        String contactStatus = info.contactStatus;

        // Status "2" and "3" flip between each other; for other statuses the counts stay as they
        // are, and only the button and icon are refreshed below.
        if ("2".equals(contactStatus)) {// 可以添加进来
            info.contactStatus = "3";
            if (info.contactType == 1) {
                mPersonNum++;
            } else if (info.contactType == 2) {
                mCarNum++;
            }
            addAvatarLayout(info, info.avatarPath);
            simpleListAdapter1.notifyDataSetChanged();
        } else if ("3".equals(contactStatus)) {
            info.contactStatus = "2";
            if (info.contactType == 1) {
                mPersonNum--;
            } else if (info.contactType == 2) {
                mCarNum--;
            }
            removeAvatarLayout(info.contactId);
            simpleListAdapter1.notifyDataSetChanged();
        }
        // The confirm label shows the combined count, for example two people and one car give the
        // confirm text followed by "(3)", in the enabled colour.
        totalNum = mPersonNum + mCarNum;
        if (totalNum > 0) {
            ViewUtils.gone(mSearchIconIv);
            mConfirmBtn.setText(getString(R.string.confirm) + "(" + totalNum + ")");
            mConfirmBtn.setTextColor(getResources().getColor(R.color.header_text));
        } else {
            ViewUtils.visible(mSearchIconIv);
            mConfirmBtn.setText(getString(R.string.confirm));
            mConfirmBtn.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
        }
    }

    /**
     * Cars get the car placeholder and, for enterprise device types, an extra badge; others get
     * the user placeholder, before the avatar image is requested.
     */
    public void addAvatarLayout(KartorContactForAddMember info, String avatar) {
        View layoutView = inflater.inflate(R.layout.imageview_item, null);
        CircularImage friendAvatar = (CircularImage) layoutView
                .findViewById(R.id.friend_avatar);
        ImageView deviceTypeIcon = (ImageView) layoutView
                .findViewById(R.id.common_car_device_type_enterprise);
        if (info.contactType == 2) {
            friendAvatar.setImageResource(R.drawable.icon_def_avatar_car);
            if (info.carInfo.isCarDeviceTypeEnterprise()) {
                ViewUtils.visible(deviceTypeIcon);
            }
        } else {
            friendAvatar
                    .setImageResource(R.drawable.icon_def_ring_avatar_user);
        }
        ImageLoaderHelper.displayAvatar(avatar, friendAvatar);
        advatarMap.put(info.contactId, layoutView);
        mAvatarAddLayout.addView(layoutView);
        // The width check is posted to the main thread rather than run inline, so it happens after
        // this click handling returns.
        mHandler.post(mLayoutParamsRunnable1);
    }

    private Runnable mLayoutParamsRunnable1 = new Runnable() {

        @Override
        public void run() {
            // Once the strip grows past mScrollMaxWidth, its width is fixed at the cap so further
            // avatars scroll inside it.
            if (mScrollView.getWidth() > mScrollMaxWidth) {
                ViewGroup.LayoutParams lp = mScrollView.getLayoutParams();
                lp.width = mScrollMaxWidth;
                mScrollView.setLayoutParams(lp);
            }
            // After VALUE_DURATION ms the strip scrolls fully right so the newest avatar is
            // visible.
            mHandler.postDelayed(mFullScrollRunnable, VALUE_DURATION);
        }
    };

    /**
     * Unknown ids are ignored; when a view is removed, a width check is posted to shrink the strip
     * again if it fits.
     */
    public void removeAvatarLayout(String contanctId) {
        if (advatarMap.containsKey(contanctId)) {
            mAvatarAddLayout.removeView(advatarMap
                    .get(contanctId));
            mHandler.post(mLayoutParamsRunnable2);
        }
    }

    private Runnable mFullScrollRunnable = new Runnable() {

        @Override
        public void run() {
            mScrollView.fullScroll(View.FOCUS_RIGHT);
        }
    };

    private Runnable mLayoutParamsRunnable2 = new Runnable() {

        @Override
        public void run() {
            // When the remaining avatars are narrower than the cap, the scroll view goes back to
            // wrapping its content.
            if (mAvatarAddLayout.getWidth() < mScrollMaxWidth) {
                ViewGroup.LayoutParams lp = mScrollView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mScrollView.setLayoutParams(lp);
            }
        }
    };

    private boolean searchContact(String searchKeyword) {

        // mSearchKeys holds the last searched keyword, so repeated change events with the same
        // trimmed text do no work.
        if (mSearchKeys.equals(searchKeyword)) {
            return false;
        }

        if (mContactList == null || mContactList.size() < 1) {
            return false;
        }
        // mSearchList is refilled in place rather than replaced, so the list instance handed to
        // mSearchAdapter in initView stays the one being updated.
        mSearchList.clear();
        for (KartorContactForAddMember mContact : mContactListWithoutCar) {

            if (StringSearchUtils.matchByContain(mContact.getContactListDisplayName(),
                    searchKeyword, true)) {
                mSearchList.add(mContact);
            }
        }
        // Sorting groups cars before people here, which the section positions below assume.
        ListSortUtils.sort(mSearchList, sPinyinComparator, mTypeSegmentor);
        int carNumber = 0, personNumber = 0;
        for (KartorContactForAddMember mContact : mSearchList) {
            if (mContact == null
                    )
                continue;
            if (mContact.contactType == 2) {
                carNumber++;
            } else if (mContact.contactType == 1) {
                personNumber++;
            }
        }
        // Section starts are item indexes in the result list. For example, two cars and three
        // people give a car section at 0 and a contacts section at 2.
        sections.clear();
        sectionLastItemPositions.clear();
        if (carNumber > 0) {
            sections.add(new SimpleSectionedListAdapter.Section(0, "车"));
            sectionLastItemPositions.add(carNumber - 1);
        }
        if (personNumber > 0) {
            sections.add(new SimpleSectionedListAdapter.Section(carNumber
                    , getString(R.string.user_text_contact)));
            sectionLastItemPositions.add(carNumber + personNumber - 1);
        }
        simpleListAdapter2.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[]{}));
        // The keyword is recorded only after a search has run, so a search that returned early can
        // be retried.
        mSearchKeys = searchKeyword;

        return true;
    }

    public void hideInputMethod() {
        ViewUtils.hideSoftInput(mActivity);
        // Making an empty field non-focusable drops its focus, which lets the focus listener bring
        // back the search icon when nothing is selected.
        if (mEditText.getText().toString().isEmpty()) {
            mEditText.setFocusable(false);
        }
    }

    private void refreshListView() {
        // Posting the notify to the main handler makes the adapter refresh run as a separate
        // main-thread message.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                simpleListAdapter2.notifyDataSetChanged();
            }
        });
    }

    // 初始化侧边的首字母列表
    private void PoplulateSideview() {
        // sideIndexList maps each letter to its first index in mContactListWithoutCar, and -1 for
        // letters with no contacts; mAlphabets collects the letters found, in list order.
        sideIndexList.clear();
        mAlphabets.clear();
        String letter = "";
        for (String defaultAssort : AssortView.assortDefault) {
            // Every default letter starts at -1 so any letter the side view offers has an entry.
            sideIndexList.put(defaultAssort, -1);
        }
        int countOfPoundChar = 0;
        for (int i = 0; i < mContactListWithoutCar.size(); i++) {
            KartorContactForAddMember contacts = mContactListWithoutCar.get(i);
            // Only people (type 1) contribute initials.
            if (contacts.contactType != 1) {
                continue;
            }
            String name = contacts.getContactListDisplayName();
            String l = PingYinUtil.converterToFirstSpell(name).toUpperCase(Locale.ENGLISH);
            // letter holds the previous contact's initial, so only the first contact of each run
            // of the same initial is recorded.
            if (!l.equals(letter)) {
                if (MyRegExUtils.checkCharacterIndex(l)) {
                    // Removing before putting moves the key to the end of the LinkedHashMap, so
                    // found letters are iterated in list order after the -1 entries, which the
                    // position loop in updateContactList relies on.
                    sideIndexList.remove(l);
                    sideIndexList.put(l, i);
                    mAlphabets.add(l);
                } else if (countOfPoundChar == 0) {
                    sideIndexList.remove("#");
                    sideIndexList.put("#", i);
                    mAlphabets.add("#");
                    countOfPoundChar++;
                }
                letter = l;
            }
        }
    }

    private LayoutInflater inflater;
    private SimpleSectionedListAdapter simpleListAdapter1;
    private SimpleSectionedListAdapter simpleListAdapter2;
    private TeamAddFriendListAdapter mSearchAdapter;
    private AppHelper mAppHelper;
    private int totalNum;
    private ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<>();
    private List<String> mAlphabets = new ArrayList<>();
    private ArrayList<Integer> sectionLastItemPositions = new ArrayList<>();
    /**
     * Delay in milliseconds before scrolling the avatar strip to its right end.
     */
    private static final int VALUE_DURATION = 100;
    /**
     * All posted runnables run on the main looper, where view changes are allowed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    String mSearchKeys = "";

    /**
     * Holds data indexes after PoplulateSideview, and ListView positions after updateContactList
     * rewrites them.
     */
    private Map<String, Integer> sideIndexList = new LinkedHashMap<String, Integer>();    //按字母分割
}
