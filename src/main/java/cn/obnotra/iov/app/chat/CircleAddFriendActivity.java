/*
 * Shows a sectioned, letter-indexed list of contacts from which the user picks members, then
 * either creates a new group with them or, in car mode, adds the picked cars to an existing group.
 * The full list loaded in initView is kept in mMyContactList. updateContactList copies that list,
 * or a search-filtered subset of it, into mContactList, sorts it, and rebuilds both the section
 * headers and the letter-to-row map used by the side index bar. Item clicks flip an entry's status
 * between "2" and "3" and keep the num counter that enables the confirm button; a car entry first
 * goes through a permission screen whose result is stored in carPermissionMap. The confirm click
 * turns the chosen entries into RequestMembers and sends one of two web requests.
 */
package cn.obnotra.iov.app.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.KartorContact;
import cn.obnotra.iov.app.data.content.KartorContactForAddMember;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.PingYinUtil;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.search.StringSearchUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.bean.CarPermission;
import cn.obnotra.iov.app.webapi.bean.RequestMembers;
import cn.obnotra.iov.app.webapi.callback.GetFriendsListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.AddCarsGroupTask;
import cn.obnotra.iov.app.webapi.task.CreateGroupTask;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.widget.AssortView;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CircleAddFriendActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final String TAG = CircleAddFriendActivity.class.getName();

    @BindView(R.id.search_linear)
    LinearLayout searchView;
    @BindView(R.id.search_input)
    EditText mEditInput;
    @BindView(R.id.edit_clear_btn)
    ImageButton mClearBtn;
    @BindView(R.id.friend_lv)
    ListView mListView;
    @BindView(R.id.right_assort)
    AssortView assortView;
    @BindView(R.id.header_right_title)
    TextView confirmTxv;

    /**
     * Rows currently shown by mAdapter, sorted and possibly filtered; updateContactList refills it
     * in place with clear and addAll rather than replacing it.
     */
    private ArrayList<KartorContactForAddMember> mContactList = new ArrayList<KartorContactForAddMember>();
    /**
     * Full, unfiltered source list; searches filter from it and the confirm click scans it.
     */
    private ArrayList<KartorContactForAddMember> mMyContactList = new ArrayList<KartorContactForAddMember>();
    private CircleAddFriendListAdapter mAdapter;
    private String mCircleId;

    /**
     * Permission chosen on the car permission screen, keyed by contactId; addMemberId reads it for
     * type-2 members.
     */
    private Map<String, CarPermission> carPermissionMap;
    /**
     * Headers handed to simpleListAdapter, each holding the position of its first item in
     * mContactList, not its position in the ListView.
     */
    final ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<SimpleSectionedListAdapter.Section>();
    ArrayList<Integer> sectionLastItemPositions = new ArrayList<Integer>();

    private SimpleSectionedListAdapter simpleListAdapter;
    /**
     * ListView position of the car row whose permission screen is open, read back in
     * onActivityResult.
     */
    private int mPosition = 0;

    private boolean mIsAddCar;
    private String mGroupType;
    private List<String> mAlphabets = new ArrayList<>();
    /**
     * Maps each index letter to the ListView row of its header once updateContactList has run, or
     * to -1 when no contact starts with that letter.
     */
    private Map<String, Integer> sideIndexList = new LinkedHashMap<>();
    /**
     * Number of entries the user has switched to status "3"; the confirm button is enabled only
     * while it is nonzero.
     */
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindHeaderView and ButterKnife.bind, because both look up
        // views in it.
        setContentView(R.layout.circle_setting_add_friend_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        // Must run before initView, which uses mIsAddCar and mCircleId to choose titles, load
        // contacts and decide on sections.
        getIntentData();
        initView();

        // In car mode the list has no letter sections, so the index bar and the search box are
        // hidden.
        if (mIsAddCar) {
            assortView.setVisibility(View.GONE);
            searchView.setVisibility(View.GONE);
        } else {

            assortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {

                // Created on the first touch of the index bar and set back to null when the touch
                // ends, so every new touch shows a fresh popup.
                PopupWindow popupWindow;

                View layoutView = LayoutInflater.from(mActivity).inflate(R.layout.menu_right_alert_dialog,null);
                TextView text = (TextView) layoutView.findViewById(R.id.pinyin_content);

                @Override
                public void onTouchAssortListener(String str) {
                    // Gives the header row of that letter as stored by updateContactList, or -1
                    // when the letter is absent, in which case the list does not scroll.
                    int index = sideIndexList.get(str);

                    if (index >= 0) {
                        mListView.setSelectionFromTop(index, 0);// 选择到首字母出现的位置
                    }

                    if (popupWindow != null) {
                        text.setText(str);
                    } else {
                        // A 44dp square that does not take focus, centred on the window, showing
                        // the touched letter.
                        popupWindow = new PopupWindow(layoutView, ImageUtils.dip2px(mActivity, 44.0F), ImageUtils.dip2px(mActivity, 44.0F), false);
                        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER,0, 0);

                    }
                    text.setText(str);
                }

                @Override
                public void onTouchAssortUP() {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    popupWindow = null;
                }
            });

        }

    }


    private void getIntentData() {
        Intent intent = getIntent();
        mCircleId = IntentExtra.getGroupId(intent);
        mGroupType = IntentExtra.getGroupType(intent);
        // Car mode is selected when the group type equals "6"; the group type extra must be
        // present, because equals is called on it.
        mIsAddCar = mGroupType.equals("6");
    }

    private void initView() {

        setLeftTitle();

        if (mIsAddCar) {
            setHeaderTitle(getString(R.string.select_car));
        } else {
            setHeaderTitle(getString(R.string.select_friend));
        }

        setPageInfoStatic();
        setRightTitle(getString(R.string.confirm));
        // Confirm starts disabled and greyed out until an entry is picked.
        confirmTxv.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
        confirmTxv.setEnabled(false);
        carPermissionMap = new HashMap<>();
        mBlockDialog = new BlockDialog(mActivity, getString(R.string.please_wait));
        mListView.setOnItemClickListener(this);


        // Reads the local contact data for this user and group; the third argument selects car
        // entries or friend entries.
        mMyContactList = getAppHelper().getContactData().getKartorContactListForAddMember(
                getUserId_2(), mCircleId, mIsAddCar);

        // 排序（实现A-Z&$）
        updateContactList(mMyContactList);

        // The index bar is filled once from the letters found in the full list; later searches
        // rebuild sections but do not change the bar.
        assortView.setAlphabetIndex(mAlphabets.toArray(new String[mAlphabets.size()]));


        mAdapter = new CircleAddFriendListAdapter(mActivity, mContactList);
        simpleListAdapter = new SimpleSectionedListAdapter(mActivity,mAdapter,R.layout.circle_add_friend_item_header,R.id.header_tv);

        // Car mode shows a plain list without letter headers.
        if (!mIsAddCar) {
            simpleListAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
        }

        mListView.setAdapter(simpleListAdapter);

        // refresh friends list
        UserWebService.getInstance().getFriendsList(true, new GetFriendsListTaskCallback());

        CarWebService.getInstance().getMyCarList(true,new GetMyCarListTaskCallback() );

        mEditInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A blank query after trimming restores the full list; any other query filters the
                // full list by display name. Either way mContactList and sections are rebuilt and
                // then passed to both adapters.
                if (MyTextUtils.isEmpty(s.toString().trim())) {
                    ViewUtils.gone(mClearBtn);
                    updateContactList(mMyContactList);
                    mAdapter.setSearchKey("",mContactList);
                    simpleListAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));

                } else {
                    ViewUtils.visible(mClearBtn);
                    updateContactList(
                            getContactData(s.toString().trim()));
                    mAdapter.setSearchKey(s.toString().trim(),mContactList);
                    simpleListAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewUtils.hideSoftInput(mActivity);
                // Returning false hides the keyboard on touch without using up the event, so
                // scrolling and item clicks still work.
                return false;
            }
        });
    }


    @OnClick(R.id.edit_clear_btn)
    void setClearBtnOnClick() {
        mEditInput.setText("");
    }

    private void updateContactList(ArrayList<KartorContactForAddMember> kartorContactArrayList) {
        mContactList.clear();
        mContactList.addAll(kartorContactArrayList);
        sections.clear();
        sectionLastItemPositions.clear();

        // Type-2 entries are counted before sorting so the car header can span the first carCount
        // rows.
        int carCount = 0;
        for (KartorContact contact : mContactList) {
            if (contact.contactType == 2) {
                carCount++;
            }
        }

        ListSortUtils.sort(mContactList, new KartorContact.DisplayNamePinyinComparator(),
                new KartorContact.ContactTypeSegmentor());


        // Fills sideIndexList with positions in mContactList; the loop below turns them into
        // ListView rows.
        PoplulateSideview();

        if (carCount > 0) {
            sections.add(new SimpleSectionedListAdapter.Section(0, getString(R.string.car)));
            // Position of the last car item, one before the first letter section.
            sectionLastItemPositions.add(carCount -1);
        }

        int offset = 0;
        if (carCount > 0) {
            offset = 1;
        }

        // sideIndexList is a LinkedHashMap, and PoplulateSideview re-inserts each found letter, so
        // found letters come after the unfound ones in order of first appearance. Skipping the -1
        // values leaves one pass per header.
        for (Map.Entry<String, Integer> entry : sideIndexList.entrySet()){
            if (entry.getValue() != null && entry.getValue() >= 0) {
                int initialPosition = entry.getValue();

                sections.add(new SimpleSectionedListAdapter.Section(initialPosition, entry.getKey()));
                if (offset > 0) {
                    sectionLastItemPositions.add(initialPosition-1); // The last item
                }

                // Adds one row for each header placed before this one. Example: with 3 cars and
                // letters A at item 3 and B at item 5, A maps to 3+1=4 and B to 5+2=7, which are
                // the rows of their header lines.
                int positionInFullList = initialPosition + offset + 0;
                entry.setValue(positionInFullList);

                 offset++;
              }
        }
    }

    private ArrayList<KartorContactForAddMember> getContactData(String inputString) {
        ArrayList<KartorContactForAddMember> kartorContactArrayList = new ArrayList<KartorContactForAddMember>();

        for (KartorContactForAddMember kartorContact : mMyContactList) {
            // Matches against the full list every time, so the result does not depend on earlier
            // queries.
            if (StringSearchUtils.matchByContain(kartorContact.getContactListDisplayName(), inputString, true)) {
                kartorContactArrayList.add(kartorContact);
            }
        }

        return kartorContactArrayList;
    }

    @OnClick(R.id.header_right_title)
    public void setSettingBtn() {

        // The contacts in the full source list are collected, so entries hidden by an active
        // search are still sent.
        mBlockDialog.show();

        Iterator<KartorContactForAddMember> iterator = mMyContactList.iterator();
        ArrayList<RequestMembers> requestMembersArrayList = new ArrayList<>();

        while (iterator.hasNext()) {

            KartorContactForAddMember contact = iterator.next();
            // In car mode only entries switched to "3" are sent; otherwise entries already at "1"
            // are sent as well.
            if (mIsAddCar) {
                if ("3".equals(contact.contactStatus)) {
                    addMemberId(requestMembersArrayList, contact);
                }
            } else {
                if ("1".equals(contact.contactStatus) || "3".equals(contact.contactStatus)) {
                    addMemberId(requestMembersArrayList, contact);
                }
            }
        }

        if (mIsAddCar) {
            addGroupCar(requestMembersArrayList);
        } else {
            KartorStatsCommonAgent.onEvent(mActivity, "160112");
            createGroupRequest(requestMembersArrayList);
        }


    }

    private void addMemberId(ArrayList<RequestMembers> requestMembersArrayList, KartorContactForAddMember contact ) {
        RequestMembers requestMembers = new RequestMembers();
        requestMembers.mid = contact.contactId;
        requestMembers.mtype = contact.contactType;

        // Only type-2 members carry rights; a car with no recorded permission gets null.
        if (requestMembers.mtype == 2) {
            requestMembers.rights = carPermissionMap.get(contact.contactId);
        }

        requestMembersArrayList.add(requestMembers);
    }

    private void createGroupRequest(ArrayList<RequestMembers> requestMembersArrayList) {

        GetGroupDetailTask.GroupInfo groupInfo = new GetGroupDetailTask.GroupInfo();

        // With a null list the members field is left unchanged.
        if (requestMembersArrayList != null) {
            groupInfo.members = requestMembersArrayList;
        }

        GroupWebService.getInstance().createGroup(mActivity, groupInfo,
                new MyAppServerTaskCallback<CreateGroupTask.QueryParams, CreateGroupTask.Body, CreateGroupTask.ResJO>() {

                    @Override
                    public void onSuccess(CreateGroupTask.QueryParams queryParams, CreateGroupTask.Body body,
                            CreateGroupTask.ResJO resJO) {

                        // The server tip is shown only when it is not blank. The block dialog
                        // stays up until executeRunnable dismisses it after its delay.
                        if (MyTextUtils.isNotBlank(resJO.result.tip)) {
                            ToastUtils.showSuccess(mActivity, resJO.result.tip);
                        }
                        executeRunnable(resJO.result.gid, String.valueOf(resJO.result.gtype));
                    }

                    @Override
                    public void onFailure(CreateGroupTask.QueryParams queryParams, CreateGroupTask.Body body,
                            CreateGroupTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBlockDialog.dismiss();
                        setErrorView();
                    }

                    @Override
                    public boolean acceptResp() {
                        return !CircleAddFriendActivity.this.isDestroyedCompat();
                    }
                });
    }

    private void addGroupCar( ArrayList<RequestMembers> requestMembersArrayList) {

        GroupWebService.getInstance().AddCarGroup(true, mCircleId,requestMembersArrayList,
                new MyAppServerTaskCallback<AddCarsGroupTask.QueryParams, AddCarsGroupTask.Body, AppServerResJO>() {
                    @Override
                    public void onSuccess(AddCarsGroupTask.QueryParams queryParams, AddCarsGroupTask.Body body, AppServerResJO appServerResJO) {
                        // Starts a refresh of the group's info and members before the screen
                        // closes, so other screens can see the added cars.
                        GroupWebService.getInstance().getGroupInfoAndMember(true, mCircleId,
                                new GetGroupInfoAndMemberTaskCallback());

                        mBlockDialog.dismiss();
                        ToastUtils.showSuccess(mActivity,appServerResJO.getMsg());
                        finish();
                    }

                    @Override
                    public void onFailure(AddCarsGroupTask.QueryParams queryParams, AddCarsGroupTask.Body body, AppServerResJO appServerResJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity,appServerResJO);
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !CircleAddFriendActivity.this.isDestroyedCompat();
                    }
                });

    }

    private void executeRunnable(final String groupId, final String grouptype) {
        // Runs after 1000 ms on a Handler bound to the current thread's looper. It dismisses the
        // dialog, then either sets RESULT_OK or opens the new group's chat when a group id came
        // back, and finishes in all cases.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBlockDialog.dismiss();

                if (mIsAddCar) {
                    setResult(Activity.RESULT_OK);
                } else if (MyTextUtils.isNotEmpty(groupId)) {
                    ActivityNav.chat()
                            .startCircleChat(mActivity, groupId, grouptype, null);
                }

                finish();
            }
        }, 1000);
    }

    private void setErrorView() {
        mBlockDialog.dismiss();
        ToastUtils.showError(mActivity);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {
        Object item = adapterView.getItemAtPosition(position);
        // Section header rows are not contacts, so clicks on them are ignored.
        if (!(item instanceof KartorContactForAddMember)) {
            return;
        }
        KartorContactForAddMember kartor = (KartorContactForAddMember) item;

        String status = kartor.contactStatus;

        // An unpicked car opens the permission screen with request code 2007; it is marked "3"
        // only when onActivityResult gets RESULT_OK.
        if ("2".equals(status) && kartor.contactType == 2) {
            ActivityNav.chat()
                    .startCircleCarPermission(mActivity, kartor.contactId, TAG,
                            2007, ((BaseActivity) mActivity).getPageInfo());
            mPosition = position;
            return;
        } else if ("2".equals(status)) {
            ((KartorContactForAddMember) item).contactStatus = "3";
            num++;
            if (num != 0) {
                confirmTxv.setEnabled(true);
                confirmTxv.setTextColor(getResources().getColor(R.color.header_text));
            }

            simpleListAdapter.notifyDataSetChanged();
        } else if ("3".equals(status)) {
            ((KartorContactForAddMember) item).contactStatus = "2";
            num--;
            if (num == 0) {
                confirmTxv.setEnabled(false);
                confirmTxv.setTextColor(getResources().getColor(R.color.header_text_un_enabled));
            }
            simpleListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 2007:
                if (resultCode == Activity.RESULT_OK) {
                    // mPosition is a ListView position that includes header rows, and
                    // simpleListAdapter.getItem uses the same numbering, so this resolves to the
                    // clicked car.
                    KartorContactForAddMember item = ((KartorContactForAddMember) simpleListAdapter.getItem(mPosition));
                    item.contactStatus = "3";
                    num++;
                    if (num != 0) {
                        confirmTxv.setEnabled(true);
                        confirmTxv.setTextColor(getResources().getColor(R.color.header_text));
                    }

                    CarPermission carPermission = IntentExtra.getCarPermission(data);
                    carPermissionMap.put(item.contactId, carPermission);

                    simpleListAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }

    }

    private void PoplulateSideview() {
        sideIndexList.clear();
        mAlphabets.clear();

        // 顺序指定list
        for (String s : AssortView.assortDefault) {
            sideIndexList.put(s, -1);
        }

        boolean FindXing = false;

        String lastMaxKey = "";

        for (int i = 0; i < mContactList.size(); i++) {

            KartorContact kartorContact = mContactList.get(i);
            // Only type-1 entries set letter positions; cars are under their own header.
            if (kartorContact.contactType != 1) {
                continue;
            }

            String s = PingYinUtil.converterToFirstSpell(kartorContact.getContactListDisplayName()).toUpperCase(
                Locale.ENGLISH);

            // Contacts are sorted, so consecutive entries sharing an initial are skipped and each
            // letter's first position is kept.
            if (s.equals(lastMaxKey)) {
                continue;
            }

            // Removing the key before putting it moves it to the end of the LinkedHashMap's
            // insertion order, so found letters end up after the unfound defaults.
            if (MyRegExUtils.checkCharacterIndex(s)) {
                // 删除旧的首字母出现的索引位置
                sideIndexList.remove(s);
                // 存入首字母出现的索引位置
                sideIndexList.put(s, i);
                mAlphabets.add(s);

            } else {
                // 出现#
                if (!FindXing) {
                    sideIndexList.remove("#");
                    sideIndexList.put("#", i);
                    FindXing = true;
                    mAlphabets.add("#");
                }
            }
            lastMaxKey = s;
        }

    }


}
