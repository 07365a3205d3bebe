/*
 * Lets the group head choose which team member to hand the team over to. On start it reads the
 * head's id, the group id and the team roster from the intent, then fetches the group's members.
 * Only members who are also on the roster, and who are not the head, are listed; they are sorted
 * by pinyin and shown under letter headers, with a side index for jumping between letters. Typing
 * in the search box filters that same list by remark or nickname into a second list. Tapping a
 * member in either list asks for confirmation, and a successful transfer call returns RESULT_OK
 * and closes the screen.
 */
package cn.obnotra.iov.app.home.team;

import android.content.DialogInterface;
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
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.PingYinUtil;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupMemberTask;
import cn.obnotra.iov.app.webapi.task.GetGroupTeamMemberListTask;
import cn.obnotra.iov.app.webapi.task.TransferGroupTask;
import cn.obnotra.iov.app.widget.AssortView;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.cstonline.kartor3.R;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Index touches move the list and show the letter popup, text changes run the search, and touches
 * on either list hide the keyboard.
 */
public class TeamTransferActivity extends BaseActivity implements AssortView.OnTouchAssortListener, TextWatcher, View.OnTouchListener {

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
    LinearLayout mInputSearchLayout;//搜索框
    @BindView(R.id.cancel)
    public TextView mCancel;//取消按钮
    @BindView(R.id.edit_clear_btn)
    public ImageButton mButtonClear;//清空按钮
    @BindView(R.id.activity_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.search_group_data_layout)
    RelativeLayout mDataLayout;
    private View layoutView;
    /**
     * Filled in the order letters first appear in the sorted list, and handed to mAssortView as
     * its alphabet.
     */
    private List<String> mAlphabets = new ArrayList<>();//存放索引表
    /**
     * getSection fills this with the mShowList position where each section after the first begins,
     * and parseData hands it to mMemberAdapter with the list.
     */
    private ArrayList<Integer> sectionLastItemPositions = new ArrayList<>();
    private TeamMemberAdapter mMemberAdapter;
    private TeamMemberAdapter mSearchResultAdapter;
    private SimpleSectionedListAdapter simpleListAdapter;
    private TextView text;
    private PopupWindow popupWindow;
    /**
     * mViewTipModule switches the main content between no-data, failure and success states, and
     * mViewResult does the same for the search panel.
     */
    private ViewTipModule mViewTipModule, mViewResult;
    /**
     * Collects roster entries whose mtype is "55" and the head's own group entry, none of which
     * are offered as transfer targets.
     */
    private List<Member> mVisitorList;//存放群主
    /**
     * Keyed by mid, so findMember can tell with one lookup whether a group member's uid is on the
     * roster.
     */
    LinkedHashMap<String, GetGroupTeamMemberListTask.ResJO.Member> mTeamMap = new LinkedHashMap<>();//存放所有片队成员
    private List<GetGroupTeamMemberListTask.ResJO.Member> mTeamList;//所有片队成员
    /**
     * poplulateSideView first stores each letter's first index plus one; getSection then rewrites
     * each value to that letter's header row, which onTouchAssortListener reads.
     */
    private Map<String, Integer> sideIndexList = new LinkedHashMap<>();//索引表字母对应位置
    private List<Member> mDataList;//存放接口返回对象
    private List<Member> mShowList;//存放群成员
    /**
     * The head's id from the intent; it keeps the head out of mShowList and is passed to both
     * adapters.
     */
    private String mHeadId;
    private String mGroupId;
    /**
     * Rebuilt from mShowList on every non-blank keystroke.
     */
    private List<Member> mResultList;
    /**
     * Holds the last non-blank text and is not reset when the field is cleared.
     */
    private CharSequence searchKey;//搜索内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_transfer);
        bindHeaderView();
        // Views must be bound before initData touches mEditText and the lists, extras must be read
        // before initData gives mHeadId to the adapters, and requestData goes last because its
        // callback fills those adapters.
        ButterKnife.bind(mActivity);
        getIntentExtra();
        initData();
        initView();
        requestData();
    }

    private void getIntentExtra() {
        mHeadId = IntentExtra.getUserId(getIntent());
        mGroupId = IntentExtra.getGroupId(getIntent());
        // findMember walks this roster on each successful load.
        mTeamList = IntentExtra.getTeamMemberList(getIntent());
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.transfer_object));
        setPageInfoStatic();
        mBlockDialog = new BlockDialog(mActivity);
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, null);
        mViewResult = new ViewTipModule(mActivity, mLinResult, mLinResultData, null);
        // Tapping the search bar only swaps the header for the input row, then focuses the field
        // and opens the keyboard.
        mSearchLayout.setSearchCallback(new SearchLayout.SearchCallback() {
            @Override
            public void searchClick() {
                showHeader(false);
                mEditText.requestFocus();
                ViewUtils.openSoftInput(mActivity, mEditText);
            }
        });
        mAssortView.setOnTouchAssortListener(this);
        // Inflated once and reused by the popup; text is the label updated on each index touch.
        layoutView = LayoutInflater.from(mActivity).inflate(R.layout.menu_right_alert_dialog, null);
        text = (TextView) layoutView.findViewById(R.id.pinyin_content);
        // The result panel stays hidden until non-blank text is typed.
        ViewUtils.gone(mLinResult);
        // Both lists share one click handler, so a tap in the full list or in the results leads to
        // the same dialog.
        mListView.setOnItemClickListener(mItemClickListener);
        mResultListView.setOnItemClickListener(mItemClickListener);

    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // Rows that yield null or anything other than a Member are ignored, and only a Member
            // opens the dialog.
            Object itemAtPosition = parent.getItemAtPosition(position);
            if (itemAtPosition == null) {
                return;
            }

            if (itemAtPosition instanceof Member) {
                final Member member = (Member) itemAtPosition;
                showDialog(member);
            }
        }
    };

    private void showDialog(final Member member) {

        if (member == null) return;
        // The message includes the member's display name; the transfer request is sent only when
        // the reported button is BUTTON_NEGATIVE, and any other choice just closes the dialog.
        DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip),
                getString(R.string.transfer_dialog_content, member.getDisPalyName()),
                getString(R.string.cancel), getString(R.string.transfer),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            CarWebService.getInstance().transferTeam(true, mGroupId, member.uid,
                                    new MyAppServerTaskCallback<TransferGroupTask.QueryParams,
                                            TransferGroupTask.BodyJO, AppServerResJO>() {
                                        @Override
                                        public boolean acceptResp() {
                                            // Responses that arrive after the activity is
                                            // destroyed are dropped, so the callbacks never touch
                                            // views that are gone.
                                            return !isDestroyedCompat();
                                        }

                                        @Override
                                        public void onSuccess(TransferGroupTask.QueryParams params,
                                                              TransferGroupTask.BodyJO body, AppServerResJO res) {
                                            ToastUtils.showSuccess(mActivity, getString(R.string.transfer_success));
                                            // The result is set before finish so the launching
                                            // screen receives RESULT_OK.
                                            setResult(RESULT_OK);
                                            finish();
                                        }

                                        @Override
                                        public void onFailure(TransferGroupTask.QueryParams params,
                                                              TransferGroupTask.BodyJO body, AppServerResJO res) {
                                            // On failure the screen stays open, so another member
                                            // can be chosen.
                                            ToastUtils.showFailure(mActivity, res);
                                        }

                                        @Override
                                        public void onError(Throwable exception) {
                                            ToastUtils.showError(mActivity);
                                        }
                                    });
                        }
                    }
                });
    }

    private void initData() {
        // The collections are created here, before requestData's callback can fill them.
        mDataList = new ArrayList<>();
        mShowList = new ArrayList<>();
        mVisitorList = new ArrayList<>();
        mTeamMap = new LinkedHashMap<>();
        mResultList = new ArrayList<>();
        mEditText.addTextChangedListener(this);
        // Both adapters are the same class but take mHeadId in different argument slots; the main
        // one is wrapped so letter header rows are inserted, while the result list uses its
        // adapter directly with no headers.
        mMemberAdapter = new TeamMemberAdapter(this, R.layout.item_group_member, mHeadId, null, null);
        mSearchResultAdapter = new TeamMemberAdapter(this, R.layout.item_group_member, null, mHeadId, null);
        simpleListAdapter = new SimpleSectionedListAdapter(mActivity, mMemberAdapter,
                R.layout.group_member_list_headview, R.id.header_tv, R.id.head_letter);
        mListView.setAdapter(simpleListAdapter);
        mResultListView.setAdapter(mSearchResultAdapter);
        mListView.setOnTouchListener(this);
        mResultListView.setOnTouchListener(this);
    }

    private void requestData() {
        GroupWebService.getInstance().getGroupMember(mGroupId, new MyAppServerGetTaskCallback<GetGroupMemberTask.QueryParams,
                GetGroupMemberTask.ResJO>() {
            @Override
            public void onSuccess(GetGroupMemberTask.QueryParams queryParams, Void aVoid, GetGroupMemberTask.ResJO resJO) {
                // A null result or null items shows the no-data state. An empty items list still
                // reaches parseData, which returns early, and then the success state is shown.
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
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable exception) {
                exception.printStackTrace();
                mViewTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    private void parseData(List<Member> resultList) {
        // An empty list returns before anything is cleared, so whatever was built before stays as
        // it is.
        if (resultList.size() == 0) {
            return;
        }
        mShowList.clear();
        mVisitorList.clear();
        sectionLastItemPositions.clear();
        mResultList.clear();
        // The order is required: findMember fills mShowList, the sort puts it in pinyin order,
        // poplulateSideView reads that order, and getSection converts the positions and fills
        // sectionLastItemPositions before the adapter receives them.
        findMember(resultList);
        ListSortUtils.sort(mShowList, TeamMemberActivity.sPinyinComparator);
        poplulateSideView();
        ArrayList<SimpleSectionedListAdapter.Section> section = getSection();
        mMemberAdapter.addAll(mShowList, sectionLastItemPositions);
        simpleListAdapter.setSections(section.toArray(new SimpleSectionedListAdapter.Section[0]));
        mAssortView.setAlphabetIndex(mAlphabets.toArray(new String[mAlphabets.size()]));
        ViewUtils.visible(mAssortView);//显示索引表
    }

    /**
     * Example: for sorted members A,A,B,C,C the map holds A=1, B=3, C=4. A gives a section at 0
     * and becomes 0. B gives a section at 2, records 2 and becomes 2+1=3. C gives a section at 3,
     * records 3 and becomes 3+2=5. These are the header rows in the sectioned list.
     */
    private ArrayList<SimpleSectionedListAdapter.Section> getSection() {
        ArrayList<SimpleSectionedListAdapter.Section> sections =
                new ArrayList<SimpleSectionedListAdapter.Section>();
        int index = 0;
        for (Map.Entry<String, Integer> entry : sideIndexList.entrySet()) {
            // poplulateSideView always stores values of at least 1, so every entry counts on a
            // fresh build.
            if (entry.getValue() != null && entry.getValue() > 0) {
                int order = entry.getValue() - 1;
                sections.add(new SimpleSectionedListAdapter.Section(order, entry.getKey(), ""));
                // The first section starts at 0 and is not recorded; only later section starts
                // are.
                if (index > 0) {
                    sectionLastItemPositions.add(order);
                }
                // Adding the number of headers already placed turns an item position into that
                // letter's header row.
                entry.setValue(order + index);//重新修改后一个索引的位置
                index++;
            }
        }
        return sections;
    }

    /**
     * The roster is read first so the map is complete before any group member is checked against
     * it.
     */
    private void findMember(List<Member> resultList) {
        for (GetGroupTeamMemberListTask.ResJO.Member member : mTeamList) {//所有片队成员
            if ("55".equals(member.mtype)) {
                mVisitorList.add(tranMember(member));
            }
            mTeamMap.put(member.mid, member);//存放所有片队成员
        }
        for (Member member : resultList) {//群成员
            // Members with a blank uid, or not on the roster, are dropped entirely.
            if (MyTextUtils.isNotBlank(member.uid) && mTeamMap.get(member.uid) != null) {//片队包含群成员
                // The head is set aside, so it can never be chosen as the transfer target.
                if(member.uid.equals(mHeadId)){
                    mVisitorList.add(member);//群主去除显示
                }else {
                    mShowList.add(member);
                }
            }
        }
    }

    /**
     * Only the uid and nickname are copied into the new Member.
     */
    private Member tranMember(GetGroupTeamMemberListTask.ResJO.Member member) {
        Member visitor = new Member();
        visitor.uid = member.mid;
        visitor.setNickname(member.nickname);
        return visitor;
    }

    /**
     * Records each change of first pinyin letter along the sorted mShowList. For example,
     * nicknames starting A, A, B give A=1 and B=3 (index plus one), with mAlphabets [A, B].
     */
    private void poplulateSideView() {
        sideIndexList.clear();
        mAlphabets.clear();
        boolean hasZero = false;
        String firstSpell = "";
        for (int index = 0; index < mShowList.size(); index++) {
            // The English locale keeps the upper-casing independent of the device locale.
            String letter = PingYinUtil.converterToFirstSpell(mShowList.get(index).getNickname()).toUpperCase(Locale.ENGLISH);
            if (!letter.equals(firstSpell)) {
                if (MyRegExUtils.checkCharacterIndex(letter)) {
                    // Removing before putting moves an existing key to the end of the
                    // LinkedHashMap order, which put alone would not do.
                    sideIndexList.remove(letter);
                    sideIndexList.put(letter, index + 1);
                    mAlphabets.add(letter);
                } else {
                    // Every letter that fails the check shares one "#" entry at the first such
                    // member; later ones only update firstSpell.
                    if (!hasZero) {
                        sideIndexList.remove("#");
                        sideIndexList.put("#", index + 1);
                        mAlphabets.add("#");
                        hasZero = true;
                    }
                }
                firstSpell = letter;
            }
        }
    }

    @Override
    public void onTouchAssortListener(String text) {
        // Stays -1 for a letter with no entry, so the popup still shows but the list does not
        // move.
        int position = -1;
        if (sideIndexList.get(text) != null) {
            position = sideIndexList.get(text);
        }
        // Created on first use, 44dp square and not focusable, then reused for every touch.
        if (null == popupWindow) {
            popupWindow = new PopupWindow(layoutView, ImageUtils.dip2px(mActivity, 44),
                    ImageUtils.dip2px(mActivity, 44), false);
        }
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        this.text.setText(text);
        if (position >= 0) {
            // The stored value is the header row, so plus one lands on the first member under that
            // letter, aligned to the top.
            mListView.setSelectionFromTop(position + 1, 0);
        }
    }

    @Override
    public void onTouchAssortUP() {
        // Guards a release that arrives before any index touch has created the popup.
        if (popupWindow == null)
            return;
        popupWindow.dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //隐藏键盘
        ViewUtils.hideSoftInput(mActivity);
        // Returning false lets the list still scroll and handle clicks.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank text, including clearing by button or cancel, hides the result panel and the clear
        // button.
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

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void parserResult() {
        if (MyTextUtils.isBlank(searchKey)) {
            return;
        }
        mResultList.clear();
        // Only mShowList is searched, so the head and excluded entries never appear as results.
        int size = mShowList.size();
        for (int i = 0; i < size; i++) {
            Member member = mShowList.get(i);
            if (member == null) {
                continue;
            } else {
                // The match is a case-sensitive substring test with the remark checked first; for
                // example, key "Li" matches remark "Li Lei" and the nickname is not checked. The
                // else-if keeps a member from being added twice.
                if (MyTextUtils.isNotBlank(member.getRemark()) && member.getRemark().contains(searchKey)) {
                    mResultList.add(mShowList.get(i));
                } else if (MyTextUtils.isNotBlank(member.getNickname()) && member.getNickname().contains(searchKey)) {
                    mResultList.add(mShowList.get(i));
                }
            }
        }
        // The keyword is set before the results are added.
        mSearchResultAdapter.setKeyWords(searchKey.toString());
        mSearchResultAdapter.addAll(mResultList);
        if (mResultList.size() < 1) {
            mViewResult.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry,
                    getResources().getString(R.string.search_no_data));
        } else {
            mViewResult.showSuccessState();
        }
    }

    /**
     * true restores the header and search bar, while false shows the input row and the cancel
     * button.
     */
    public void showHeader(boolean show) {
        if (show) {
            ViewUtils.visible(mCommonHeaderView, mSearchLayout);
            ViewUtils.gone(mInputSearchLayout, mCancel);
        } else {
            ViewUtils.gone(mCommonHeaderView, mSearchLayout);
            ViewUtils.visible(mInputSearchLayout, mCancel);
        }
    }

    @OnClick(R.id.edit_clear_btn)
    void clerTextContent() {
        // Clearing fires onTextChanged with blank text, which hides the results.
        mEditText.setText("");
    }

    @OnClick(R.id.cancel)
    void onCancel() {
        cancel();
    }

    /**
     * Clearing the text hides the results through onTextChanged before the header comes back.
     */
    public void cancel() {
        ViewUtils.hideSoftInput(mActivity);
        mEditText.setText("");
        showHeader(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the header is hidden (search mode), back leaves the search and is consumed;
        // otherwise default handling applies and can close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && !ViewUtils.isVisible(mCommonHeaderView)) {
            cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
