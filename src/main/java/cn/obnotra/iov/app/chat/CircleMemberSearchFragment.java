/*
 * Filters the circle's members by a typed keyword and shows the matches in a list panel hosted by
 * CircleMembersActivity. The host pushes its latest member result in through
 * setMemberResultSource. Each change to the search text runs filterMember, which refills
 * sFilterMembers, switches the tip module between success and no-data states, and sorts the
 * matches before handing them to the list adapter. Focus changes and search-page state are
 * reported back to the host so its header button follows the panel. Tapping a match opens a user
 * or car page according to the member type.
 */
package cn.obnotra.iov.app.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * Registers itself as the item-click listener for the results list and as the touch listener that
 * hides the keyboard.
 */
public class CircleMemberSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnTouchListener {

    @BindView(R.id.search_input)
    EditText mSearchKeyInputView;

    @BindView(R.id.edit_clear_btn)
    ImageButton mCleanAllBtn;

    @BindView(R.id.circle_member_list_layout)
    RelativeLayout mListLayout;

    @BindView(R.id.search_data_list)
    ListView mListView;

    private String mCircleId;
    private CircleMembersActivity mCircleMembersActivity;
    private ViewTipModule mViewTipModule;

    /**
     * Must be set through setMemberResultSource before any text is typed, because filterMember and
     * getCarOwnerDisplayName read its members list directly.
     */
    private GetGroupInfoAndMemberTask.ResJO.Result sMemberResultSource;
    /**
     * Cleared and refilled on every keystroke, and this same list instance is what the adapter
     * receives.
     */
    private ArrayList<GetGroupInfoAndMemberTask.ResJO.Member> sFilterMembers = new ArrayList<>();
    /**
     * Passed to the search adapter and forced back to false whenever a non-empty keyword is
     * entered.
     */
    private boolean sMemberInEdit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the fragment to be hosted by CircleMembersActivity; any other host
        // throws ClassCastException here.
        mCircleMembersActivity = (CircleMembersActivity) mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.circle_member_search_fragment, container, false);
        ButterKnife.bind(this, v);

        // Tapping the empty view only hides the soft keyboard.
        mViewTipModule = new ViewTipModule(mActivity, mListLayout, mListView, false, true, new ViewTipModule.EmptyViewClickCallback() {
            @Override
            public void setEmptyViewClick() {
                closeInputMethod();
            }
        });

        mSearchKeyInputView.addTextChangedListener(mWatcher);
        // Forwards focus so the host can drop out of edit mode when the search box is focused (see
        // searchHasFocus).
        mSearchKeyInputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mCircleMembersActivity.searchHasFocus(hasFocus);
            }
        });

        // Touches on the results hide the keyboard; onTouch returns false, so scrolling and clicks
        // still reach the list.
        mListView.setOnTouchListener(this);

        return v;
    }

    /**
     * Only replaces the references and does not re-run the current filter, so the matches on
     * screen stay until the next text change.
     */
    public void setMemberResultSource(GetGroupInfoAndMemberTask.ResJO.Result memberResult, String circleId) {
        sMemberResultSource = memberResult;
        mCircleId = circleId;
    }

    /**
     * Linear scan by mid that returns the remark if it is non-empty, otherwise the nickname. It
     * returns "" when there is no match, so callers can lowercase the result. carOwnerMid must be
     * non-null because equals is called on it.
     */
    public String getCarOwnerDisplayName(String carOwnerMid) {
        if (sMemberResultSource.members != null && sMemberResultSource.members.size() > 0) {
            for (GetGroupInfoAndMemberTask.ResJO.Member member : sMemberResultSource.members) {
                if (carOwnerMid.equals(member.mid)) {
                    return MyTextUtils.isEmpty(member.remark) ? member.nickname : member.remark;
                }
            }
        }
        return "";
    }

    /**
     * Case-insensitive substring match on each member's display name. For car members (mtype "2"),
     * the match is also tried on the owner's display name. For example, the key "li" keeps a car
     * shown as "A123" whose owner's nickname is "Li Lei".
     */
    private void filterMember(String searchKey) {
        sFilterMembers.clear();

        if (sMemberResultSource.members != null && sMemberResultSource.members.size() > 0) {
            for (GetGroupInfoAndMemberTask.ResJO.Member member : sMemberResultSource.members) {

                String carOwnerDisplayName="";
                if ("2".equals(member.mtype)) {
                    // 是车机则传入车主mid查找车主显示名称
                    carOwnerDisplayName = getCarOwnerDisplayName(member.owner);
                }

                if (member.getDisplayName().toLowerCase().contains(searchKey.toLowerCase())
                        || carOwnerDisplayName.toLowerCase().contains(searchKey.toLowerCase())){
                    sFilterMembers.add(member);
                }
            }
        }

        // With no matches, only the no-data state is shown and the adapter is not updated.
        if (sFilterMembers != null && sFilterMembers.size() > 0) {
            mViewTipModule.showSuccessState();
            refresh(sFilterMembers);
        } else {
            mViewTipModule.showNoDataState();
        }
    }

    /**
     * Sorts the list in place with the host's pinyin comparator. The adapter and click listener
     * are created on the first call, and later calls reuse the adapter through setArguments.
     */
    private void refresh(ArrayList<GetGroupInfoAndMemberTask.ResJO.Member>members){
        CircleMembersSearchListAdapter adapter = (CircleMembersSearchListAdapter) mListView.getAdapter();
        ListSortUtils.sort(members, CircleMembersActivity.CHAR_INDEX_COMPARATOR);
        if (adapter == null) {
            mListView.setAdapter(new CircleMembersSearchListAdapter(getUserId(), mCircleId, mActivity, members, sMemberResultSource.members, sMemberInEdit));
            mListView.setOnItemClickListener(this);
        } else {
            adapter.setArguments(members, sMemberResultSource.members, sMemberInEdit);
        }
    }

    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only text counts as empty: the panel leaves search-page mode and hides
            // the clear button and the list.
            if (MyTextUtils.isEmpty(s.toString().trim())) {
                mCircleMembersActivity.setIsSearchPage(false);
                ViewUtils.gone(mCleanAllBtn, mListLayout);
            } else {
                // A non-empty keyword turns edit mode off and updates the host's header label to
                // match.
                if (mCircleMembersActivity != null) {
                    mCircleMembersActivity.setIsSearchPage(true);
                    sMemberInEdit = false;
                    mCircleMembersActivity.setHeaderRightBtnText(sMemberInEdit);
                }
                ViewUtils.visible(mCleanAllBtn, mListLayout);
                // The keyword is trimmed, so "  li " searches for "li".
                filterMember(s.toString().trim());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        closeInputMethod();
        return false;
    }

    @OnClick(R.id.edit_clear_btn)
    public void onCleanBtn() {
        // Clearing the text fires the watcher with empty text, which hides the list and resets the
        // search-page flag. The keyboard and focus are dropped only if the box had focus.
        mSearchKeyInputView.setText("");
        if (mSearchKeyInputView.hasFocus()) {
            closeInputMethod();
            mSearchKeyInputView.clearFocus();
        }
    }

    public void closeInputMethod() {
        ViewUtils.hideSoftInput(mActivity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mtype "1" is a user and "2" is a car; any other type does nothing.
        GetGroupInfoAndMemberTask.ResJO.Member member = (GetGroupInfoAndMemberTask.ResJO.Member) parent.getItemAtPosition(position);
        if ("1".equals(member.mtype)) {
            // The current user's own entry opens their own info page rather than the generic user
            // page.
            if (getUserId().equals(member.mid)) {
                ActivityNav.user().startMyInfo(mActivity, ((BaseActivity)mActivity).getPageInfo(), member.mid);
            } else {
                ActivityNav.user().startUserInfo(mActivity, member.mid, member.nickname, false, ((BaseActivity)mActivity).getPageInfo());
            }
        } else if ("2".equals(member.mtype)) {
            ActivityNav.car().startCarInfo(mActivity, getUserId(), member.mid, mCircleId, member.nickname, member.owner, member.plate, "delcar_finish", ((BaseActivity)mActivity).getPageInfo());
        }
    }
}
