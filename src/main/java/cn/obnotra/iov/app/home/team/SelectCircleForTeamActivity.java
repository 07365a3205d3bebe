/*
 * Builds the list of recent person and circle chats for the current user from the local group chat
 * store, newest first. A header row above the list opens a new-circle pane, and the search bar
 * opens a search pane. Tapping a chat goes to setDialogUtils, which asks the user to confirm. It
 * then hands TeamUtils either the members or the circle id, together with the car id from the
 * intent, to start the team. At most one pane shows at a time, and back removes it before leaving
 * the screen.
 */
package cn.obnotra.iov.app.home.team;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.data.database.DbHelperGroupChat;
import cn.obnotra.iov.app.home.card.data.CardsData;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;
import cn.obnotra.iov.app.home.team.util.TeamUtils;
import cn.obnotra.iov.app.model.GroupChatItem;
import cn.obnotra.iov.app.share.SelectSharePlatformListAdapt;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.bean.TeamCreateRequest;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

/**
 * Where the position of a car (intent car id) is shared inside the app: the recent chats (a
 * person's chat makes a new circle with that person, a circle's chat shares in that circle), a
 * search over them, or a new circle with chosen friends. After the user confirms, the team is
 * started and its map opens.
 */
public class SelectCircleForTeamActivity extends BaseActivity {

    private ListView mRecentListView;
    private String mCarId;
    /**
     * Filled once in onCreate; getRecentContactList hands out this same list.
     */
    private ArrayList<GroupChatItem> mRecentContactList = new ArrayList<>();
    /**
     * The pane now shown, or null when none; it blocks adding a second one.
     */
    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_circle_for_team_activity);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.common_text_title_choose));
        setPageInfoStatic();
        // Created before any team can start, as setDialogUtils passes it to TeamUtils.
        mBlockDialog = new BlockDialog(mActivity);
        // The car whose position is shared; when it is null no car joins a new circle.
        mCarId = IntentExtra.getCarId(getIntent());
        initData();
        initView();
    }

    /** The recent chats of persons ("1") and circles ("6"), newest first. */
    private void initData() {
        CardsData cardsData = new CardsData();
        // Fills cardsData.groupIdToGroupChatCard with the user's chats; each card is updated
        // before its chat is read.
        DbHelperGroupChat.getGroupChats(cardsData, getUserId_2(), null);
        for (GroupChatCard card : cardsData.groupIdToGroupChatCard.values()) {
            if (card == null) {
                continue;
            }
            card.update();
            GroupChat groupChat = card.getGroupChat();
            // Only types "1" (a person) and "6" (a circle) are kept; other chats, and cards
            // without chat data, are left out.
            if (groupChat == null || (!"1".equals(groupChat.groupType) && !"6".equals(groupChat.groupType))) {
                continue;
            }
            GroupChatItem item = new GroupChatItem();
            item.groupId = card.getGroupId();
            item.groupType = groupChat.groupType;
            item.name = card.getName();
            item.avatarPath = card.getAvatarPath();
            item.lastUpdateTime = groupChat.lastUpdateTime;
            item.memberId = groupChat.pairMemberId;
            mRecentContactList.add(item);
        }
        ListSortUtils.sort(mRecentContactList, new GroupChatItem.LastUpdateTimeDescComparator());
    }

    private void initView() {
        mRecentListView = (ListView) findViewById(R.id.select_circle_list);
        // Inflated with no parent and added as a header before the adapter is set; it opens the
        // new-circle pane for this car.
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.select_share_platform_person_list_head, null);
        ((TextView) headView.findViewById(R.id.select_btn)).setText(getString(R.string.select_friends));
        headView.findViewById(R.id.create_new_chat_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(CreateNewCircleFragment.newInstance(mCarId));
            }
        });
        mRecentListView.addHeaderView(headView);
        mRecentListView.setAdapter(new SelectSharePlatformListAdapt(mActivity, mRecentContactList));
        mRecentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = parent.getItemAtPosition(position);
                // The header row yields no GroupChatItem from getItemAtPosition, so a tap on it
                // does nothing here.
                if (!(object instanceof GroupChatItem)) {
                    return;
                }
                GroupChatItem item = (GroupChatItem) object;
                // A person's chat: a new circle is made with the chat's group id as its member
                // (mtype 1), and isCreate true makes the car join as head.
                if ("1".equals(item.groupType)) {
                    ArrayList<TeamCreateRequest> teams = new ArrayList<>();
                    TeamCreateRequest team = new TeamCreateRequest();
                    team.mid = item.groupId;
                    team.mtype = 1;
                    teams.add(team);
                    setDialogUtils(teams, null, getString(R.string.share_newChat_create_circleAndSend), true);
                } else {
                    // A circle's chat: the team starts in that circle, and the prompt names it.
                    setDialogUtils(null, item.groupId,
                            getString(R.string.common_text_start_share_in_group, item.name), false);
                }
            }
        });
        findViewById(R.id.select_circle_search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new SearchCircleForTeamFragment());
            }
        });
    }

    /**
     * The live list, not a copy.
     */
    public ArrayList<GroupChatItem> getRecentContactList() {
        return mRecentContactList;
    }

    private void showFragment(Fragment fragment) {
        // A second pane is ignored while one shows; removeFragment clears the field so another can
        // open.
        if (mFragment != null) {
            return;
        }
        mFragment = fragment;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.select_circle_fragment_container, fragment);
        transaction.commit();
    }

    /** Takes away the search or new-circle pane. */
    public void removeFragment() {
        if (mFragment == null) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(mFragment);
        transaction.commit();
        // Cleared after removal so showFragment works again; the soft keyboard is hidden as well.
        mFragment = null;
        ViewUtils.hideSoftInput(mActivity);
    }

    @Override
    public void onBackPressed() {
        // Back closes a shown pane first and leaves the screen only when none shows.
        if (mFragment != null) {
            removeFragment();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Asks to confirm, then starts the team: with the members in a new circle (the car joins as
     * head when the members lack it) when isCreate, else in the circle groupId.
     */
    public void setDialogUtils(final ArrayList<TeamCreateRequest> members, final String groupId, String message,
                               final boolean isCreate) {
        DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.text_prompt), message,
                getString(R.string.text_cancel), getString(R.string.text_determine),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only a click on the negative button goes on; any other button just
                        // closes the dialog.
                        if (which != DialogInterface.BUTTON_NEGATIVE) {
                            return;
                        }
                        if (isCreate) {
                            // A given list is changed in place, as the car is appended to it; null
                            // gives a new, empty one.
                            ArrayList<TeamCreateRequest> requests = members != null ? members
                                    : new ArrayList<TeamCreateRequest>();
                            boolean hasCar = false;
                            // Example: members [person A (mtype 1)] and car id "c1": no entry has
                            // mid "c1", so the list becomes [A, c1 (mtype 2, ishead 1)]. Had any
                            // entry carried "c1", nothing would be added.
                            for (TeamCreateRequest request : requests) {
                                if (request != null && mCarId != null && mCarId.equals(request.mid)) {
                                    hasCar = true;
                                }
                            }
                            // With no car id, no car is added, so a null members list reaches
                            // TeamUtils empty.
                            if (!hasCar && mCarId != null) {
                                TeamCreateRequest car = new TeamCreateRequest();
                                car.mid = mCarId;
                                car.mtype = 2;
                                car.ishead = 1;
                                requests.add(car);
                            }
                            TeamUtils.createTeamForCreatGroup(mActivity, mBlockDialog, requests);
                        } else {
                            // Existing circle: only the circle id and the car id are passed;
                            // members is not used.
                            TeamUtils.createTeamForExistGroup(mActivity, mBlockDialog, groupId, mCarId);
                        }
                    }
                });
    }
}
