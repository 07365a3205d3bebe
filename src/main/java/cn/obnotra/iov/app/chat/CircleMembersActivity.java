/*
 * Shows a circle's members in an alphabetical list with pinned section headers, a side letter bar
 * and an embedded search fragment. getInternetData fetches the group, records whether the current
 * user owns it, shares the result with the search fragment and calls regroupLetterIndex.
 * regroupLetterIndex sorts by pinyin and maps each index letter to its first member, then
 * initArguments turns that map into sections and displayed positions. Edit mode is toggled from a
 * header button labelled only for owners and is passed to the member adapter. When that adapter
 * reports a drop, the members are removed locally and the index is rebuilt.
 */
package cn.obnotra.iov.app.chat;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.APIUtils;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.PingYinUtil;
import cn.obnotra.iov.app.util.PinyinCompareUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;
import cn.obnotra.iov.app.widget.AssortView;
import cn.cstonline.kartor3.R;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;
import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class CircleMembersActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.circle_member)
    PinnedSectionListView sMemberListView;

    @BindView(R.id.right_assort)
    AssortView mAssortView;

    @BindView(R.id.main_layout)
    RelativeLayout sMainLayout;

    @BindView(R.id.data_layout)
    RelativeLayout mDataLayout;

    /**
     * The same object is handed to the search fragment, and the drop callback removes entries from
     * its members list directly.
     */
    private GetGroupInfoAndMemberTask.ResJO.Result sMemberResult;
    private CircleMembersListAdapter sMemberListAdapter;
    private SimpleSectionedListAdapter mSectionListAdapter;
    private ViewTipModule mViewTipModule;
    /**
     * A LinkedHashMap keeps AssortView.assortDefault order, which initArguments depends on when
     * counting headers. A value of -1 marks a letter with no members. After initArguments runs,
     * the values are rows in the sectioned list.
     */
    private Map<String, Integer> mLetterIndexMap = new LinkedHashMap<String, Integer>();
    private CircleMemberSearchFragment mSearchFragment;
    private String mCircleId;

    /**
     * Removes the member whose mid is dropMid and every member whose owner is dropMid. Matches are
     * collected first and removed afterwards, because removing inside the for-each loop would
     * throw ConcurrentModificationException.
     */
    private CircleMembersListAdapter.DropResult mResult = new CircleMembersListAdapter.DropResult() {

        @Override
        public void success(int newIndex, int oldIndex, String dropMid) {
            ArrayList<GetGroupInfoAndMemberTask.ResJO.Member> removeItems = new ArrayList<>();
            for (GetGroupInfoAndMemberTask.ResJO.Member member : sMemberResult.members) {
                if (dropMid.equals(member.mid) || dropMid.equals(member.owner)) {
                    removeItems.add(member);
                }
            }
            sMemberResult.members.removeAll(removeItems);
            regroupLetterIndex(sMemberResult);
        }
    };

    /**
     * Static and public so the search fragment sorts its matches in the same pinyin order as the
     * main list.
     */
    public static Comparator<GetGroupInfoAndMemberTask.ResJO.Member> CHAR_INDEX_COMPARATOR = new Comparator<GetGroupInfoAndMemberTask.ResJO.Member>() {
        @Override
        public int compare(GetGroupInfoAndMemberTask.ResJO.Member lhs, GetGroupInfoAndMemberTask.ResJO.Member rhs) {
            return PinyinCompareUtils.compare(lhs.getDisplayName(), rhs.getDisplayName());
        }
    };

    private boolean sMemberInEdit = false;
    private boolean isSearchPage = false;
    private boolean isGroupOwner = false;

    public void setIsSearchPage(boolean isSearchPage) {
        this.isSearchPage = isSearchPage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_members_layout);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setPageInfoStatic();

        mCircleId = IntentExtra.getGroupId(getIntent());

        mBlockDialog = new BlockDialog(mActivity);

        getInternetData();

        bindEventListener();

        mViewTipModule = new ViewTipModule(mActivity, sMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getInternetData();
            }
        });

        mSearchFragment = (CircleMemberSearchFragment) getFragmentManager().findFragmentById(R.id.search_fragment);
        // Touching the main list closes the search keyboard and clears its focus. Returning false
        // lets the list still scroll and handle clicks.
        sMemberListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mSearchFragment != null) {
                    if (mSearchFragment.mSearchKeyInputView.hasFocus()) {
                        mSearchFragment.closeInputMethod();
                        mSearchFragment.mSearchKeyInputView.clearFocus();
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        // Refetches on every resume so changes made on pages opened from here show up. On first
        // start this follows onCreate's fetch, so two requests go out.
        super.onResume();
        // 列表简单刷新
        getInternetData();
        // Empties the search box, which hides the search panel through the fragment's text
        // watcher.
        mSearchFragment.onCleanBtn();
    }

    @Override
    protected void onBackBtnClick() {
        super.onBackBtnClick();
        ViewUtils.hideSoftInput(mActivity);
    }

    @OnClick(R.id.headerRightBtn)
    void onEditClick() {
        // On the search page the button always enters edit mode; otherwise it toggles.
        if (isSearchPage) {
            sMemberInEdit = true;
        } else {
            sMemberInEdit = !sMemberInEdit;
        }
        setHeaderRightBtnText(sMemberInEdit);
        if (mSectionListAdapter != null && sMemberListAdapter != null) {
            sMemberListAdapter.setArguments(sMemberInEdit);
        }

        boolean hasFocus = mSearchFragment.mSearchKeyInputView.hasFocus();
        // Entering edit mode while the search box is focused clears and closes the search, so
        // editing happens in the main list.
        if (sMemberInEdit && hasFocus) {
            mSearchFragment.onCleanBtn();
            mSearchFragment.closeInputMethod();
            mSearchFragment.mSearchKeyInputView.clearFocus();
        }
    }

    public void searchHasFocus(boolean hasFocus) {
        // 当editText获得焦点，且编辑状态为true时，手动触发“编辑”事件
        if (hasFocus && sMemberInEdit) {
            onEditClick();
        }
    }

    private void bindEventListener() {
        // The popup is built lazily as an 80dp square and reused, showing the touched letter
        // centred on the window until the finger lifts.
        mAssortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {

            PopupWindow popupWindow;
            View layoutView = LayoutInflater.from(mActivity).inflate(R.layout.menu_right_alert_dialog, null);
            TextView contentView = (TextView) layoutView.findViewById(R.id.pinyin_content);

            @Override
            public void onTouchAssortUP() {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }

            @Override
            public void onTouchAssortListener(String str) {
                // An index of -1 means the letter has no members, so the list stays put but the
                // popup still shows the letter.
                int index = mLetterIndexMap.get(str);
                if (index >= 0) {
                    if (APIUtils.hasLollipop()) {
                        // From Lollipop on, setSelectionFromTop with offset 0 puts the row at the
                        // top edge. Older versions fall back to setSelection.
                        sMemberListView.setSelectionFromTop(index, 0);
                    } else {
                        sMemberListView.setSelection(index);
                    }
                }

                if (popupWindow == null) {
                    popupWindow = new PopupWindow(layoutView,
                            ImageUtils.dip2px(mActivity, 80), ImageUtils.dip2px(mActivity, 80), false);
                }

                contentView.setText(str);
                popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
    }

    private void getInternetData() {
        GroupWebService.getInstance().getGroupInfoAndMember(true, mCircleId,
                new GetGroupInfoAndMemberTaskCallback() {
                    @Override
                    public void onSuccess(GetGroupInfoAndMemberTask.QueryParams queryArgs, Void response,
                                          GetGroupInfoAndMemberTask.ResJO resJson) {
                        super.onSuccess(queryArgs, response, resJson);
                        mBlockDialog.dismiss();
                        mViewTipModule.showSuccessState();

                        isGroupOwner = getUserId_2().equals(resJson.result.owner);
                        // isGroupOwner赋值后才调用
                        if(!sMemberInEdit){
                            setHeaderRightBtnText(sMemberInEdit);
                        }

                        sMemberResult = resJson.result;
                        // Refreshes the search fragment's data before the list is regrouped and
                        // its adapter updated.
                        mSearchFragment.setMemberResultSource(sMemberResult, mCircleId);
                        regroupLetterIndex(resJson.result);
                    }

                    @Override
                    public void onFailure(GetGroupInfoAndMemberTask.QueryParams queryArgs, Void response,
                                          GetGroupInfoAndMemberTask.ResJO resJson) {
                        super.onFailure(queryArgs, response, resJson);
                        mBlockDialog.dismiss();
                        mViewTipModule.showFailState("error_1");
                        ToastUtils.showFailure(mActivity, resJson);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mBlockDialog.dismiss();
                        mViewTipModule.showFailState("error_2");
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Responses are dropped once the activity is destroyed.
                        return !CircleMembersActivity.this.isDestroyedCompat();
                    }
                });
    }

    /**
     * For non-owners the right title is never set.
     */
    public void setHeaderRightBtnText(boolean sMemberInEdit) {
        if (isGroupOwner) {
            String btnText = sMemberInEdit ? getString(R.string.complete) :
                    getString(R.string.main_tab_edit);
            setRightTitle(btnText);
        }
    }

    /**
     * The section adapter inserts a header row before each section, so a member's row is its data
     * index plus the number of headers before it. For the i-th non-empty letter at data index p,
     * this adds a section at p. For i>0 it records p-1, the data index just above that header. It
     * then rewrites the letter's value to p+i, the header's row. For example, A at 0 and C at 3
     * give header list [2] and values A→0, C→4. This assumes map order matches increasing
     * positions.
     */
    private void initArguments(GetGroupInfoAndMemberTask.ResJO.Result memberResult) {
        ArrayList<Integer> headerPositionList = new ArrayList<>();
        ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<>();
        int i = 0;
        for (Map.Entry<String, Integer> entry : mLetterIndexMap.entrySet()) {
            if (entry.getValue() == null || entry.getValue() < 0) {
                continue;
            }
            int position = entry.getValue();
            sections.add(new SimpleSectionedListAdapter.Section(position, entry.getKey()));
            if (i > 0) {
                headerPositionList.add(position - 1);
            }
            entry.setValue(position + i);
            i++;
        }

        // The first call builds both adapters and the click listener. Later calls update the data
        // and sections in place.
        if (sMemberListView.getAdapter() == null && sMemberListAdapter == null) {
            sMemberListAdapter = new CircleMembersListAdapter(mActivity, getUserId_2(), mCircleId, mResult, headerPositionList, memberResult.members);
            mSectionListAdapter = new SimpleSectionedListAdapter(mActivity, sMemberListAdapter, R.layout.circle_add_friend_item_header, R.id.header_tv);
            mSectionListAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[sections.size()]));
            sMemberListView.setAdapter(mSectionListAdapter);
            sMemberListView.setOnItemClickListener(this);
        } else {
            sMemberListAdapter.setDataList(memberResult.members, headerPositionList);
            mSectionListAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[sections.size()]));
        }
    }

    /**
     * Sorts the shared member list in place, resets every index letter to -1, then records the
     * first index of each run of equal first letters. Letters rejected by checkCharacterIndex all
     * go under "#", and only the first such index is kept (minValFlag). For example, sorted first
     * letters A, A, B give A→0 and B→2.
     */
    private void regroupLetterIndex(GetGroupInfoAndMemberTask.ResJO.Result memberResult) {
        ArrayList<GetGroupInfoAndMemberTask.ResJO.Member> list = memberResult.members;
        mLetterIndexMap.clear();
        // 排序
        ListSortUtils.sort(list, CHAR_INDEX_COMPARATOR);
        for (String letter : AssortView.assortDefault) {
            mLetterIndexMap.put(letter, -1);
        }

        int minValFlag = 0;
        String tempFirstChar = "";
        for (int i = 0; i < list.size(); i++) {
            // Uppercasing with Locale.ENGLISH keeps letters matching the index regardless of the
            // device locale.
            String letter = PingYinUtil.converterToFirstSpell(list.get(i).getDisplayName()).toUpperCase(Locale.ENGLISH);
            if (letter.equals(tempFirstChar)) {
                continue;
            }
            if (MyRegExUtils.checkCharacterIndex(letter)) {
                mLetterIndexMap.put(letter, i);
            } else {
                if (minValFlag == 0) {
                    mLetterIndexMap.put("#", i);
                    minValFlag = 1;
                }
            }
            tempFirstChar = letter;
        }

        initArguments(memberResult);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same type rules as the search fragment, but passes this activity's mPageInfo.
        GetGroupInfoAndMemberTask.ResJO.Member member = (GetGroupInfoAndMemberTask.ResJO.Member) parent.getItemAtPosition(position);
        if ("1".equals(member.mtype)) {
            if (getUserId_2().equals(member.mid)) {
                ActivityNav.user().startMyInfo(mActivity, mPageInfo, member.mid);
            } else {
                ActivityNav.user().startUserInfo(mActivity, member.mid, member.nickname, false, mPageInfo);
            }
        } else if ("2".equals(member.mtype)) {
            ActivityNav.car().startCarInfo(mActivity, getUserId_2(), member.mid, mCircleId, member.nickname, member.owner, member.plate, "delcar_finish", mPageInfo);
        }
    }
}
