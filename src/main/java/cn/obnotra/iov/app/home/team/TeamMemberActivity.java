/*
 * Shows the group members who also appear in the team list passed in the intent, lets the user
 * pick one, and returns that member's uid as the activity result. onCreate reads the intent extras
 * and builds the lists and adapters, then requestData fetches the group's members. parseData
 * filters them through findMember, sorts the non-head members by pinyin, builds the letter index
 * with poplulateSideView, and turns that index into list section headers with getSection.
 * mShowList holds the head first and then the sorted members, and it backs both the sectioned main
 * list and the text search in parserResult. A header action opens the transfer screen, and a
 * successful transfer closes this screen too.
 */
package cn.obnotra.iov.app.home.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.group.bean.Member;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.PingYinUtil;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupMemberTask;
import cn.obnotra.iov.app.webapi.task.GetGroupTeamMemberListTask;
import cn.obnotra.iov.app.widget.AssortView;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;
import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter.Section;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TeamMemberActivity extends BaseActivity implements AssortView.OnTouchAssortListener, TextWatcher, View.OnTouchListener {
    /**
     * Shared by all instances. parseData sorts the non-head members with it so that members with
     * the same first spell sit next to each other, which poplulateSideView relies on when it opens
     * one section per run.
     */
    public static final Member.GroupNamePinyinComparator sPinyinComparator = new Member.GroupNamePinyinComparator();

    // Request code for the team transfer screen
    private static final int REQUEST_CODE_TRANSFER = 2072;

    @BindView(R.id.header_layout)
    public CommonHeaderView mCommonHeaderView;
    @BindView(R.id.public_account_listview)
    public ListView mListView;
    @BindView(R.id.group_result_listview)
    public ListView mResultListView;
    @BindView(R.id.lin_result)
    public RelativeLayout mLinResult;
    @BindView(R.id.lin_result_data)
    public LinearLayout mLinResultData;
    @BindView(R.id.right_assort)
    public AssortView mAssortView;
    @BindView(R.id.search_input)
    public EditText mEditText;
    @BindView(R.id.search_layout)
    SearchLayout mSearchLayout;
    @BindView(R.id.common_search_layout)
    LinearLayout mInputSearchLayout;
    @BindView(R.id.cancel)
    public TextView mCancel;
    @BindView(R.id.edit_clear_btn)
    public ImageButton mButtonClear;
    @BindView(R.id.activity_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.search_group_data_layout)
    RelativeLayout mDataLayout;
    /**
     * Holds the member whose uid equals mHeadId, then the pinyin-sorted other members, in the
     * order the main adapter shows them. The search in parserResult scans this list.
     */
    private List<Member> mShowList;
    private List<Member> mDataList;
    /**
     * Team members other than the head, plus visitors. The list is sorted before being appended to
     * mShowList, and side-index positions are counted from it.
     */
    private List<Member> mNormalList;
    private List<Member> mResultList;
    /**
     * Team list entries whose mtype is "55", converted to Member and appended to mNormalList.
     */
    private List<Member> mVisitorList;
    private List<GetGroupTeamMemberListTask.ResJO.Member> mTeamList;
    /**
     * Team list entries keyed by mid. findMember uses it to keep only group members whose uid is
     * in the team.
     */
    LinkedHashMap<String, GetGroupTeamMemberListTask.ResJO.Member> mTeamMap;

    /**
     * The last non-blank text typed into the search box.
     */
    private CharSequence searchKey;
    private ViewTipModule mViewTipModule;
    private ViewTipModule mViewResult;
    private TeamMemberAdapter mMemberAdapter;
    private TeamMemberAdapter mMemberResultAdapter;
    private String mGroupId;
    private String mHeadId;
    private String mHeadSign;
    /**
     * Position-share switch from the intent. The transfer action is shown only when it is 1 and
     * the current user is the head.
     */
    private int mGxswitch;
    //侧边栏map
    private Map<String, Integer> sideIndexList;
    //索引表body
    private List<String> mAlphabets = new ArrayList<String>();
    private View layoutView;
    private TextView text;
    private PopupWindow popupWindow;
    /**
     * Index in mShowList of the last item of each section: 0 for the head, then one entry for each
     * letter section after the first. getSection rebuilds it and parseData passes it to
     * mMemberAdapter.
     */
    private ArrayList<Integer> sectionLastItemPositions = new ArrayList<>();


    /**
     * Wraps mMemberAdapter and inserts section header rows, so main-list positions differ from
     * mShowList indices.
     */
    private SimpleSectionedListAdapter simpleListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member);
        // The layout must be set before the header and ButterKnife bindings can find their views.
        bindHeaderView();
        ButterKnife.bind(mActivity);
        setLeftTitle();
        // The title set here is replaced by the one set later in initView.
        setHeaderTitle(getString(R.string.title_member_group_name));
        setPageInfoStatic();
        sideIndexList = new LinkedHashMap<>();
        setViewTipModule();
        // initData needs the bound views and creates the lists and adapters that requestData's
        // callback fills, so it must run before the request.
        initData();
        initView();
        requestData();
    }

    @Override
    public String[] getStatsPageInfo() {
        // One-element array holding the page identifier reported for statistics.
        return new String[]{"1270007"};
    }

    private void setViewTipModule() {
        // One tip module covers the main list and the other covers the search result panel. Their
        // getData callbacks are empty, so neither one triggers a reload.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {

            }
        });
        mViewResult = new ViewTipModule(mActivity, mLinResult, mLinResultData, new ViewTipModule.Callback() {
            @Override
            public void getData() {
            }
        });
    }

    private void initData() {
        mNormalList = new ArrayList<>();
        mResultList = new ArrayList<>();
        mDataList = new ArrayList<>();
        mShowList = new ArrayList<>();
        mVisitorList = new ArrayList<>();
        mTeamMap = new LinkedHashMap<>();
        // This team list is the filter applied to the fetched group members in findMember.
        mTeamList = IntentExtra.getTeamMemberList(getIntent());
        mGroupId = IntentExtra.getGroupId(getIntent());
        mHeadId = IntentExtra.getUserId(getIntent());
        mHeadSign = IntentExtra.getTeamMemberHeaderSign(getIntent());
        mGxswitch = IntentExtra.getPositionShareSwitch(getIntent());
        mBlockDialog = new BlockDialog(mActivity);
        // The activity is its own TextWatcher, so every edit of the search box goes through
        // onTextChanged.
        mEditText.addTextChangedListener(this);
        mMemberAdapter = new TeamMemberAdapter(this, R.layout.item_group_member, mHeadId, mHeadSign, null);
        mMemberResultAdapter = new TeamMemberAdapter(this, R.layout.item_group_member, mHeadId, mHeadSign, null);
        // Section headers are inserted around mMemberAdapter's rows. Only the main list uses this
        // wrapper; the result list uses its own adapter with no sections.
        simpleListAdapter = new dev.dworks.libs.astickyheader.SimpleSectionedListAdapter(mActivity, mMemberAdapter, R.layout.group_member_list_headview,
                R.id.header_tv, R.id.head_letter);
        mListView.setAdapter(simpleListAdapter);
        mResultListView.setAdapter(mMemberResultAdapter);
        // Touching either list hides the keyboard; see onTouch.
        mListView.setOnTouchListener(this);
        mResultListView.setOnTouchListener(this);
    }

    private void initView() {
        mSearchLayout.setSearchCallback(new SearchLayout.SearchCallback() {
            @Override
            public void searchClick() {
                // Enters search mode: hides the normal header and search bar, then shows the input
                // field and the cancel button.
                showHeader(false);
                mEditText.requestFocus();
                ViewUtils.openSoftInput(mActivity, mEditText);
            }
        });
        mAssortView.setOnTouchAssortListener(this);
        // Content of the letter bubble that is shown while the side index is touched.
        layoutView = LayoutInflater.from(mActivity).inflate(R.layout.menu_right_alert_dialog, null);
        text = (TextView) layoutView.findViewById(R.id.pinyin_content);
        // The search result panel stays hidden until text is entered.
        ViewUtils.gone(mLinResult);
        setHeaderTitle(getString(R.string.location_sharing_member));
        // The transfer action appears only for the head, and only when position sharing is on.
        if (mGxswitch == 1 && getUserId_2().equals(mHeadId)) {
            setRightTitle(getString(R.string.transfer));
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // The sectioned adapter can return header rows at some positions. These are not
                // Member objects, so clicks on them are ignored.
                if (item == null || !(item instanceof Member)) {
                    return;
                } else {
                    Member member = (Member) item;
                    if (member != null) {
                        Intent intent = new Intent();
                        IntentExtra.setUserId(intent, member.uid);
                        // Returns the chosen member's uid to the caller and closes the screen.
                        setResult(RESULT_OK, intent);
                        mActivity.finish();
                    }
                }
            }
        });
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result adapter has no section rows, so each item is cast straight to Member.
                Member item = (Member) parent.getItemAtPosition(position);
                if (item != null) {
                    Intent intent = new Intent();
                    IntentExtra.setUserId(intent, item.uid);
                    setResult(RESULT_OK, intent);
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * true restores the normal header and search bar; false shows the search input and cancel
     * button instead. onKeyDown uses the header's visibility to tell which mode is active.
     */
    public void showHeader(boolean isShowSearchHeader) {
        if (isShowSearchHeader) {
            ViewUtils.visible(mCommonHeaderView, mSearchLayout);
            ViewUtils.gone(mCancel, mInputSearchLayout);
        } else {
            ViewUtils.gone(mCommonHeaderView, mSearchLayout);
            ViewUtils.visible(mCancel, mInputSearchLayout);
        }
    }

    private void requestData() {
        GroupWebService.getInstance().getGroupMember(mGroupId, new MyAppServerGetTaskCallback<GetGroupMemberTask.QueryParams, GetGroupMemberTask.ResJO>() {
            @Override
            public void onSuccess(GetGroupMemberTask.QueryParams queryParams, Void aVoid, GetGroupMemberTask.ResJO resJO) {
                // A missing result or item list shows the empty state. A list that is present but
                // empty still reaches parseData, which returns at once, and the success state is
                // shown.
                if (resJO.result == null || resJO.result.items == null) {
                    mViewTipModule.showNoDataState();
                } else {
                    mDataList.clear();
                    mDataList.addAll(resJO.result.items);
                    parseData(mDataList);
                    mViewTipModule.showSuccessState();
                }
            }

            @Override
            public void onFailure(GetGroupMemberTask.QueryParams queryParams, Void aVoid, GetGroupMemberTask.ResJO resJO) {
                // Server failures and thrown errors are told apart only by the tag passed to the
                // fail state.
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable e) {
                ThrowableExtension.printStackTrace(e);
                mViewTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                // Returns false once the activity is destroyed, telling the callback not to handle
                // a late response.
                return !isDestroyedCompat();
            }
        });
    }

    private void parseData(List<Member> list) {
        // An empty list leaves the previous lists, index and adapters unchanged.
        if (list.size() == 0) {
            return;
        }
        // All derived lists and the section positions are cleared first, because findMember and
        // getSection only append to them.
        mNormalList.clear();
        mShowList.clear();
        mVisitorList.clear();
        sectionLastItemPositions.clear();
        // findMember puts the head into mShowList, so the head comes ahead of the sorted members
        // added next.
        findMember(list);
        ListSortUtils.sort(mNormalList, sPinyinComparator);
        mShowList.addAll(mNormalList);
        // This must run before getSection. It fills sideIndexList with data positions, and
        // getSection turns those into section headers and shifts them to list positions.
        poplulateSideView();
        //header
        ArrayList<Section> sections = getSection();
        mMemberAdapter.addAll(mShowList, sectionLastItemPositions);
        simpleListAdapter.setSections(sections.toArray(new Section[0]));
        mAssortView.setAlphabetIndex(mAlphabets.toArray(new String[mAlphabets.size()]));
        ViewUtils.visible(mAssortView);
    }

    private void findMember(List<Member> list) {
        // Every team entry goes into mTeamMap; visitor entries are also collected, whether or not
        // they appear in the fetched group list.
        for (GetGroupTeamMemberListTask.ResJO.Member member : mTeamList) {
            if ("55".equals(member.mtype)) {
                mVisitorList.add(tranMember(member));

            }
            mTeamMap.put(member.mid, member);
        }
        for (Member member : list) {
            // Skips members with a blank uid and members whose uid is not a team mid.
            if (!MyTextUtils.isNotBlank(member.uid) || mTeamMap.get(member.uid) == null) {
                continue;
            }
            if (member.uid.equals(mHeadId)) {
                mShowList.add(member);
            } else {
                mNormalList.add(member);
            }
        }
        // Visitors are added after the loop, so parseData sorts them together with the normal
        // members.
        mNormalList.addAll(mVisitorList);
    }


    /**
     * Only uid and nickname are copied from the team entry; every other Member field keeps its
     * default.
     */
    private Member tranMember(GetGroupTeamMemberListTask.ResJO.Member member) {
        Member temp = new Member();
        temp.uid = member.mid;
        temp.setNickname(member.nickname);
        return temp;
    }

    /**
     * Builds the header sections from sideIndexList and rewrites its values into list positions.
     * The head's section always starts at 0. A letter section starting at data index 1 gets the
     * member label; later sections show only their letter. Example: a head, three A members and
     * two B members give A=1 and B=4. The sections are then (0, originator), (1, A) and (4, B),
     * sectionLastItemPositions becomes [0, 3], and the values become A=1 and B=5.
     */
    private ArrayList<Section> getSection() {
        ArrayList<Section> sections = new ArrayList<Section>();
        int lastSectionIndexer = 0;
        sections.add(new Section(0, getString(R.string.originator), ""));
        sectionLastItemPositions.add(0);
        int index;
        int i = 0;
        for (Map.Entry<String, Integer> entry : sideIndexList.entrySet()) {
            if (entry.getValue() != null && entry.getValue() >= 0) {
                index = entry.getValue();
                if (index == 1) {
                    sections.add(new Section(index, getString(R.string.name_member_group_member), entry.getKey()));
                } else {
                    sections.add(new Section(index, "", entry.getKey()));
                }
                // The section before the first letter section is the head's, which is already
                // recorded as 0.
                if (i > 0){
                    sectionLastItemPositions.add(index-1);
                }
                lastSectionIndexer = index;
                // Adding i counts the letter headers above this one. onTouchAssortListener adds
                // one more for the head's header, which gives this header's row in the sectioned
                // list (for B, 5 + 1 = 6).
                entry.setValue(lastSectionIndexer+i);
                i++;
            }
        }
        return sections;
    }

    /**
     * 填充右侧所有分类体
     */
    private void poplulateSideView() {
        // Rebuilt from scratch from mNormalList. That list must already be sorted so that each
        // first spell forms a single run.
        sideIndexList.clear();
        mAlphabets.clear();
        String currentSection = "";
        boolean isExistSpecialSection = false;
        for (int index = 0; index < mNormalList.size(); index++) {
            Member stu = mNormalList.get(index);
            // Upper-cased first spell of the nickname. Consecutive members with the same value
            // share a section.
            String section = PingYinUtil.converterToFirstSpell(stu.getNickname()).toUpperCase(Locale.ENGLISH);
            if (!section.equals(currentSection)) {
                currentSection = section;
                // Values that pass checkCharacterIndex get their own entry. All other values share
                // one "#" entry, placed at the first such member.
                if (MyRegExUtils.checkCharacterIndex(currentSection)) {
                    sideIndexList.remove(section);
                    // index + 1 because mShowList holds the head before mNormalList's members.
                    // Removing the key first moves a re-added key to the end of the
                    // LinkedHashMap's order.
                    sideIndexList.put(section, index + 1);
                    mAlphabets.add(currentSection);
                } else {
                    if (!isExistSpecialSection) {
                        sideIndexList.remove("#");
                        sideIndexList.put("#", index + 1);
                        mAlphabets.add("#");
                        isExistSpecialSection = true;
                    }
                }
                currentSection = section;
            }
        }
    }

    private void parserResult() {
        // Blank text does not search, so the previous results stay in the adapter.
        if(MyTextUtils.isBlank(searchKey)){
            return;
        }
        mResultList.clear();
        // Searches mShowList, so the head is included. Group card, remark and nickname are checked
        // in that order by case-sensitive substring, and each member is added at most once.
        int size = mShowList.size();
        for (int i = 0; i < size; i++) {
            Member member = mShowList.get(i);
            if (member != null) {
                if (MyTextUtils.isNotBlank(member.gcard) && member.gcard.contains(searchKey)) {
                    mResultList.add(mShowList.get(i));
                } else if (MyTextUtils.isNotBlank(member.getRemark()) && member.getRemark().contains(searchKey)) {
                    mResultList.add(mShowList.get(i));
                } else if (MyTextUtils.isNotBlank(member.getNickname()) && member.getNickname().contains(searchKey)) {
                    mResultList.add(mShowList.get(i));
                }
            }
        }
        // The keyword is passed to the result adapter along with the matches.
        mMemberResultAdapter.setKeyWords(searchKey.toString());
        mMemberResultAdapter.addAll(mResultList);
        // No match shows the empty-result tip in the result panel.
        if (mResultList.size() < 1) {
            mViewResult.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry, getString(R.string.empty_data_suggest15));
        } else {
            mViewResult.showSuccessState();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank text hides the result panel and the clear button without searching.
        if (MyTextUtils.isBlank(s)) {
            ViewUtils.gone(mLinResult);
            ViewUtils.gone(mButtonClear);
        } else {
            ViewUtils.visible(mButtonClear);
            ViewUtils.visible(mLinResult);
            searchKey = s;
            parserResult();
        }
    }

    @OnClick(R.id.edit_clear_btn)
    public void setButtonClear() {
        // Clearing the text goes through onTextChanged, which hides the results.
        mEditText.setText("");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onTouchAssortListener(String str) {
        // A letter not in sideIndexList keeps -1. The bubble still appears, but the list does not
        // scroll.
        int index = -1;
        if (sideIndexList.get(str) != null) {
            index = sideIndexList.get(str);
        }
        if (popupWindow == null) {
            // Created once as a 44dp, non-focusable square, then reused for every touch.
            popupWindow = new PopupWindow(layoutView, ImageUtils.dip2px(mActivity, 44.0F), ImageUtils.dip2px(mActivity, 44.0F), false);
        }
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        text.setText(str);
        // The +1 skips the head's header row; see getSection.
        int position = index + 1;
        if (index >= 0) {
            mListView.setSelectionFromTop(position, 0);
        }
    }

    @Override
    public void onTouchAssortUP() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the list still scrolls and handles clicks after the keyboard is hidden.
        ViewUtils.hideSoftInput(mActivity);
        return false;
    }


    @OnClick(R.id.header_right_title)
    void transfer() {
        KartorStatsCommonAgent.onEvent(mActivity, "14010501");
        // The outcome comes back in onActivityResult under REQUEST_CODE_TRANSFER.
        ActivityNav.chat().startTeamTransfer(mActivity, mGroupId, mHeadId, mTeamList, REQUEST_CODE_TRANSFER);
    }

    @OnClick(R.id.cancel)
    void onCancel() {
        cancel();
    }

    /**
     * Hides the keyboard, clears the text (which hides the results through onTextChanged), and
     * restores the normal header.
     */
    public void cancel() {
        ViewUtils.hideSoftInput(mActivity);
        mEditText.setText("");
        showHeader(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In search mode, where the header is hidden, back leaves search instead of closing the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && !ViewUtils.isVisible(mCommonHeaderView)) {
            cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen once the transfer screen reports RESULT_OK, without setting a result
        // of its own.
        if (REQUEST_CODE_TRANSFER == requestCode && resultCode == RESULT_OK) {
            finish();
        }
    }
}
