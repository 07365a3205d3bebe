/*
 * Search pane inside SelectSharingPlatformActivity. It filters the activity's recent chat list by
 * the typed text, shows the matches split into a contact section and a group section, and passes a
 * tapped item back to the activity. onCreate takes the host activity, and onCreateView binds the
 * views, builds the adapter chain over the shared result list and installs the listeners.
 * onActivityCreated then reads the source lists and the mode flag from the host. Each text change
 * runs searchRecentConversationBean, which rebuilds the results and the sections in place.
 * refreshListView then notifies the adapter after a delay.
 */
package cn.obnotra.iov.app.share;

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
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.search.StringSearchUtils;
import cn.cstonline.kartor3.R;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.util.ArrayList;

public class SelectSharePlatformSearchListFragment extends Fragment {
    /**
     * Search results handed to the list adapter in initView; searches clear and refill this same
     * list instead of assigning a new one.
     */
    ArrayList<GroupChatItem> mRecentContactSrearchList;
    ArrayList<GroupChatItem> mRecentContactList;

    private Handler mHandler;

    private Activity mActivity;
    private ArrayList<GroupChatItem> mRecentP2PList;
    private AppHelper mAppHelper;

    @BindView(R.id.search_input)
    EditText serachContentText;

    @BindView(R.id.recent_chat_person_search_list)
    ListView recentChatPersonSearchListView;

    @BindView(R.id.edit_clear_btn)
    ImageButton mCleanBtn;


    private SelectSharePlatformListAdapt mSelectSharePlatformListAdapt;

    /**
     * Index of the last item of each section in the result list, rebuilt together with sections on
     * every successful search.
     */
    private ArrayList<Integer> sectionLastItemPositions = new ArrayList<>();

    /**
     * Section headers for the sectioned adapter. Each section holds the index where it starts and
     * its title.
     */
    private ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<>();

    /**
     * True makes searches read mRecentP2PList, and false makes them read mRecentContactList; the
     * value comes from the host activity in onActivityCreated.
     */
    private boolean mChatListType = false;
    /**
     * Text of the last successful search. Typing the same text again skips the work, and clearing
     * the field resets it to empty.
     */
    String mSearchKeys = "";
    private SimpleSectionedListAdapter simpleListAdapter;
    private SelectSharingPlatformActivity mSelectSharingPlatformActivity;

    /**
     * The result list must exist before initView passes it to the adapter. Handler() binds to the
     * looper of the thread that builds the fragment, and refreshListView posts to it.
     */
    public SelectSharePlatformSearchListFragment() {
        mRecentContactSrearchList = new ArrayList<>();
        mHandler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mSelectSharingPlatformActivity = (SelectSharingPlatformActivity) mActivity;

        mAppHelper = AppHelper.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.select_share_platform_list_search_fragment, container, false);
        ButterKnife.bind(this, rootView);

        initView();

        addListener();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The source lists are read after onCreateView. Until then they are null, and a search
        // treats that the same as an empty source.
        mRecentContactList = mSelectSharingPlatformActivity.getRecentContactList();
        mRecentP2PList = mSelectSharingPlatformActivity.getRecentP2PList();
        mChatListType = mSelectSharingPlatformActivity.getsChatListType();
    }

    private void initView() {
        mSelectSharePlatformListAdapt = new SelectSharePlatformListAdapt(mActivity, mRecentContactSrearchList);
        simpleListAdapter = new SimpleSectionedListAdapter(mActivity, mSelectSharePlatformListAdapt, R.layout.circle_add_friend_item_header, R.id.header_tv);
        // Sections is still empty here, so the list starts with no headers.
        simpleListAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
        recentChatPersonSearchListView.setAdapter(simpleListAdapter);
    }

    private void addListener() {
        recentChatPersonSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Any exception from the lookup or the cast is printed, and that tap is
                    // ignored.
                    GroupChatItem item = ((GroupChatItem) adapterView.getItemAtPosition(i));
                    mSelectSharingPlatformActivity.setDialogUtils(item.name, item.groupId, item.groupType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        recentChatPersonSearchListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputMethod();
                // Returning false leaves the event unconsumed, so the list still scrolls and
                // reports item clicks after the keyboard is hidden.
                return false;
            }
        });

        serachContentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the trimmed field text instead of s, so input made only of spaces counts
                // as empty and hides the results.
                String searchText = serachContentText.getText().toString().trim();
                if (MyTextUtils.isEmpty(searchText)) {
                    ViewUtils.gone(recentChatPersonSearchListView, mCleanBtn);
                    mSearchKeys = "";
                } else {
                    ViewUtils.visible(recentChatPersonSearchListView, mCleanBtn);
                    boolean searchRecentConversationSuc = searchRecentConversationBean(searchText);
                    // A false result means the search was skipped. The adapter is not notified,
                    // and the earlier results stay shown.
                    if (searchRecentConversationSuc) {
                        refreshListView();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private boolean searchRecentConversationBean(String searchText) {
        // Returns false, leaving the previous results on screen, when the text equals the last
        // searched key or when the source list for the current mode is null or empty.
        if (mSearchKeys.equals(searchText)) {
            return false;
        }
        // Only the source list for the current mode is checked; a null or empty source ends the
        // search.
        if (mChatListType ? (mRecentP2PList == null || mRecentP2PList.size() < 1) : (mRecentContactList == null || mRecentContactList.size() < 1)) {
            return false;
        }

        // The results are cleared only after both guards pass, so a skipped search never empties
        // the visible list.
        mRecentContactSrearchList.clear();

        ArrayList<GroupChatItem> tempList = new ArrayList<>();
        if (mChatListType) {
            tempList.addAll(mRecentP2PList);
        } else {
            tempList.addAll(mRecentContactList);
        }

        for (GroupChatItem item : tempList) {
            // Keeps each item whose name matches searchText according to
            // StringSearchUtils.matchByContain, in source order, before the sort below.
            if (StringSearchUtils.matchByContain(item.name, searchText, true)) {
                mRecentContactSrearchList.add(item);
            }
        }

        //排序
        ListSortUtils.sort(mRecentContactSrearchList, new GroupChatItem.LastUpdateTimeDescComparator(),
                new GroupChatItem.GroupTypeSegmentor());


        // Counts contacts (groupType "1") and groups ("6") among the matches. Items of any other
        // type fall into neither count.
        int linkmanCount = 0;
        int groupCount = 0;
        for (int i = 0; i < mRecentContactSrearchList.size(); i++) {
            switch (mRecentContactSrearchList.get(i).groupType) {
                case "1":
                    linkmanCount++;
                    break;
                case "6":
                    groupCount++;
                    break;
                default:
                    break;
            }
        }

        //按联系人和群分段显示,并记录每段最后一项在列表中的位置
        sections.clear();
        sectionLastItemPositions.clear();

        // Example: 3 contacts and 2 groups give a contact section starting at 0 and a group
        // section starting at 3, with last positions 2 and 4.
        if (linkmanCount > 0) {
            sections.add(new SimpleSectionedListAdapter.Section(0, this.getString(R.string.linkman)));
            sectionLastItemPositions.add(linkmanCount - 1);
        }
        // The group section starts at linkmanCount, so the layout relies on the sort placing all
        // groups directly after all contacts.
        if (groupCount > 0) {
            sections.add(new SimpleSectionedListAdapter.Section
                    (linkmanCount, this.getString(R.string.group)));
            sectionLastItemPositions.add(linkmanCount + groupCount - 1);
        }
        // With no matches both counts are 0, so no sections are set and the list shows no rows.
        simpleListAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
        // The key is saved only on success, so a search cut short by the empty-source guard is
        // retried on the next change.
        mSearchKeys = searchText;
        return true;
    }

    @OnClick(R.id.edit_clear_btn)
    void onCleanText() {
        // Setting empty text fires onTextChanged, which hides the list and this button and resets
        // mSearchKeys.
        serachContentText.setText("");
        hideInputMethod();
    }

    //隐藏软键盘
    public void hideInputMethod() {
        ViewUtils.hideSoftInput(mActivity);
    }

    private void refreshListView() {
        // Waits 300 ms before notifying. Every successful search posts its own notification, and
        // each one reads the shared list as it stands when it runs.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                simpleListAdapter.notifyDataSetChanged();
            }
        }, 300L);
    }
}
