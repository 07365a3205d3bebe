/*
 * Filters the host activity's recent-contact list by the text typed into a search box, shows the
 * matches under up to two section headers, and hands a tapped entry to the host activity to
 * confirm sharing. onCreate takes the host as a SelectCircleForTeamActivity, onCreateView binds
 * the views and wires the adapters over mRecentContactSrearchList, and onActivityCreated fetches
 * the source list from the host. Each text change refilters that same list in place, rebuilds the
 * headers and schedules a delayed adapter refresh. mSearchKeys holds the last applied key, so an
 * unchanged key skips the rebuild.
 */
package cn.obnotra.iov.app.home.team;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.model.GroupChatItem;
import cn.obnotra.iov.app.share.SelectSharePlatformListAdapt;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.search.StringSearchUtils;
import cn.obnotra.iov.app.webapi.bean.TeamCreateRequest;
import cn.cstonline.kartor3.R;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.util.ArrayList;

public class SearchCircleForTeamFragment extends Fragment {

    /**
     * Filtered results, refilled in place on each search; both adapters read from this one list
     * object, so it is cleared rather than replaced.
     */
    ArrayList<GroupChatItem> mRecentContactSrearchList = new ArrayList<>();
    /**
     * Source list owned by the host activity; null until onActivityCreated runs.
     */
    ArrayList<GroupChatItem> mRecentContactList;

    @BindView(R.id.search_input)
    EditText serachContentText;
    @BindView(R.id.edit_clear_btn)
    ImageButton mCleanBtn;
    @BindView(R.id.recent_chat_person_search_list)
    ListView recentChatPersonSearchListView;

    private Activity mActivity;
    private SelectCircleForTeamActivity mSelectSharingPlatformActivity;
    private SelectSharePlatformListAdapt mSelectSharePlatformListAdapt;
    private AppHelper mAppHelper;
    private SimpleSectionedListAdapter simpleListAdapter;
    private ArrayList<Integer> sectionLastItemPositions = new ArrayList<>();
    private ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<>();
    /**
     * Last key that produced a rebuild; reset to empty when the box is cleared, so typing the same
     * key again filters again.
     */
    String mSearchKeys = "";
    /**
     * Bound to the thread that constructs the fragment; used only for the delayed refresh.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
        // The cast fails if the fragment is attached to any other activity type.
        mSelectSharingPlatformActivity = (SelectCircleForTeamActivity) mActivity;
        mAppHelper = AppHelper.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.select_share_platform_list_search_fragment, container, false);
        ButterKnife.bind(this, rootView);

        initView();
        addListener();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read here rather than in onCreate, after the host activity has finished its own
        // onCreate.
        mRecentContactList = mSelectSharingPlatformActivity.getRecentContactList();
    }

    private void initView() {
        mSelectSharePlatformListAdapt = new SelectSharePlatformListAdapt(mActivity, mRecentContactSrearchList);
        simpleListAdapter = new SimpleSectionedListAdapter(mActivity, mSelectSharePlatformListAdapt,
                R.layout.circle_add_friend_item_header, R.id.header_tv);
        // Starts with no headers, because sections is empty until the first search.
        simpleListAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[] {}));
        recentChatPersonSearchListView.setAdapter(simpleListAdapter);
    }

    private void addListener() {

        recentChatPersonSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Any exception while reading or casting the tapped item is printed and the tap is
                // ignored.
                try {
                    GroupChatItem groupChatItem = (GroupChatItem) parent.getItemAtPosition(pos);
                    // Type "1" entries are sent as a one-element team-create list (mid is the
                    // group id, mtype is 1) with the final flag true; every other type is sent by
                    // group id with a message naming the group and the flag false.
                    if ("1".equals(groupChatItem.groupType)) {
                        ArrayList<TeamCreateRequest> teams = new ArrayList<>();
                        TeamCreateRequest team = new TeamCreateRequest();
                        team.mid = groupChatItem.groupId;
                        team.mtype = 1;
                        teams.add(team);
                        mSelectSharingPlatformActivity.setDialogUtils(teams, null, getString(R.string.share_newChat_create_circleAndSend), true);
                    } else {
                        mSelectSharingPlatformActivity.setDialogUtils(null, groupChatItem.groupId, getString(R.string.common_text_start_share_in_group, groupChatItem.name), false);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
        recentChatPersonSearchListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputMethod();
                // Returning false leaves the touch unconsumed, so the list still scrolls and
                // handles clicks after the keyboard is hidden.
                return false;
            }
        });
        serachContentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchKey = serachContentText.getText().toString().trim();
                if (MyTextUtils.isEmpty(searchKey)) {
                    // An empty key only hides the list; the old results stay in the adapter until
                    // the next non-empty search.
                    ViewUtils.gone(recentChatPersonSearchListView, mCleanBtn);
                    mSearchKeys = "";
                } else {
                    ViewUtils.visible(recentChatPersonSearchListView, mCleanBtn);
                    boolean rebuilt = searchRecentConversationBean(searchKey);
                    // The adapter's highlight key and the refresh change only when the filter
                    // actually ran.
                    if(rebuilt) {
                        mSelectSharePlatformListAdapt.setSearchKey(searchKey);
                        refreshListView();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private boolean searchRecentConversationBean(String text) {
        // Equal to the last applied key means the list and headers are already current.
        if(mSearchKeys.equals(text)) {
            return false;
        }

        // Returns before updating mSearchKeys, so the next keystroke tries again once contacts are
        // available.
        if (mRecentContactList == null || mRecentContactList.size() < 1) {
            return false;
        }

        mRecentContactSrearchList.clear();
        for (GroupChatItem item : mRecentContactList) {
            if (StringSearchUtils.matchByContain(item.name, text, true)) {
                mRecentContactSrearchList.add(item);
            }
        }

        // The header positions below assume the sorted list holds all type "1" items first, then
        // all type "6" items.
        ListSortUtils.sort(mRecentContactSrearchList, new GroupChatItem.LastUpdateTimeDescComparator(), new GroupChatItem.GroupTypeSegmentor());

        int sec1Count = 0;
        int sec2Count = 0;
        for (int i = 0; i < mRecentContactSrearchList.size(); i++) {
            GroupChatItem conversationBean = mRecentContactSrearchList.get(i);
            // Items of any other type add to neither count and get no header.
            switch (conversationBean.groupType) {
                case "1":
                    sec1Count++;
                    break;
                case "6":
                    sec2Count++;
                    break;
            }
        }

        sections.clear();
        sectionLastItemPositions.clear();
        // Example: three type "1" and two type "6" matches give headers at 0 and 3, with last
        // positions 2 and 4; with no type "1" matches, the "6" header sits at 0.
        if (sec1Count > 0) {
            sections.add(new SimpleSectionedListAdapter.Section(0, getString(R.string.linkman)));
            sectionLastItemPositions.add(sec1Count - 1);
        }
        if (sec2Count > 0) {
            sections.add(new SimpleSectionedListAdapter.Section(sec1Count, getString(R.string.group)));
            sectionLastItemPositions.add(sec1Count + sec2Count - 1);
        }
        simpleListAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[] {}));

        mSearchKeys = text;

        return true;
    }

    @OnClick(R.id.edit_clear_btn)
    void onCleanText() {
        serachContentText.setText("");
        hideInputMethod();
    }

    public void hideInputMethod() {
        ViewUtils.hideSoftInput(mActivity);
    }

    private void refreshListView() {
        // The adapter is notified 300 ms later on the handler's thread, not at once; headers were
        // already set in searchRecentConversationBean.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                simpleListAdapter.notifyDataSetChanged();
            }
        }, 300);
    }
}
