package cn.obnotra.iov.app.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.database.DbHelperGroupChat;
import cn.obnotra.iov.app.home.card.data.CardsData;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.model.GroupChatItem;
import cn.obnotra.iov.app.share.data.BaseSendMessage;
import cn.obnotra.iov.app.sys.ActivityJump;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.bean.RequestMembers;
import cn.obnotra.iov.app.webapi.task.CreateGroupTask;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.webapi.task.GetGroupTask;

import java.util.ArrayList;

/**
 * Sends a share (BaseSendMessage), or a text (use type {@link #USE_TYPE_TRANS_TEXT}), into a chat
 * of the app: a recent chat, a chat found by search, or a new chat with chosen contacts (one
 * contact: the chat with that person; several: a new circle). A confirmation comes first.
 */
public class SelectSharingPlatformActivity extends BaseActivity {

    public static final String USE_TYPE_TRANS_TEXT = "use_type_trans_text";

    private static final String EXTRA_USE_TYPE = "select_share_page_use_type";
    private static final String EXTRA_TRANS_TEXT = "select_share_trans_text";

    static final String TEXT_SEARCH = "搜索";
    static final String TEXT_NEW_CHAT = "创建新聊天";
    static final String TEXT_SEND_TO = "发送给：";

    private static final String TAG_FRAGMENT = "share_fragment";

    private BaseSendMessage mBaseSendMessage;
    private ActivityJump mActivityJump;
    private boolean mPorsonChatType;
    private String mUseType;
    private String mTransText;

    private final ArrayList<GroupChatItem> mRecentContactList = new ArrayList<>();
    private final ArrayList<GroupChatItem> mRecentP2PList = new ArrayList<>();

    private int mFragmentContainerId;
    private View mListLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseSendMessage = IntentExtra.getBaseSendMessage(getIntent());
        mActivityJump = IntentExtra.getActivityJump(getIntent());
        mPorsonChatType = IntentExtra.getPorsonChatType(getIntent());
        mBlockDialog = new BlockDialog(mActivity);
        mUseType = getIntent().getStringExtra(EXTRA_USE_TYPE);
        mTransText = getIntent().getStringExtra(EXTRA_TRANS_TEXT);

        loadRecentChats();
        initView();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void initView() {
        final FrameLayout root = new FrameLayout(this);
        final LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        final TextView search = new TextView(this);
        search.setText(TEXT_SEARCH);
        search.setPadding(dp(12), dp(12), dp(12), dp(12));
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new SelectSharePlatformSearchListFragment());
            }
        });
        list.addView(search);
        if (!mPorsonChatType) {
            final TextView newChat = new TextView(this);
            newChat.setText(TEXT_NEW_CHAT);
            newChat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            newChat.setPadding(dp(12), dp(12), dp(12), dp(12));
            newChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFragment(new NewChatFragment());
                }
            });
            list.addView(newChat);
        }
        final ListView listView = new ListView(this);
        final ArrayList<GroupChatItem> items = mPorsonChatType ? mRecentP2PList : mRecentContactList;
        listView.setAdapter(new SelectSharePlatformListAdapt(this, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final GroupChatItem item = items.get(position);
                setDialogUtils(item.name, item.groupId, item.groupType);
            }
        });
        list.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(list);
        mListLayout = list;

        final FrameLayout container = new FrameLayout(this);
        mFragmentContainerId = View.generateViewId();
        container.setId(mFragmentContainerId);
        root.addView(container);
        setContentView(root);
    }

    /** The chats with persons ("1") and circles ("6"), newest first. */
    private void loadRecentChats() {
        final CardsData cardsData = new CardsData();
        DbHelperGroupChat.getGroupChats(cardsData, getUserId_2(), null);
        for (GroupChatCard card : cardsData.groupIdToGroupChatCard.values()) {
            if (card == null) {
                continue;
            }
            card.update();
            final GroupChat groupChat = card.getGroupChat();
            if (groupChat == null || (!"1".equals(groupChat.groupType) && !"6".equals(groupChat.groupType))) {
                continue;
            }
            final GroupChatItem item = new GroupChatItem();
            item.groupId = card.getGroupId();
            item.groupType = groupChat.groupType;
            item.name = card.getName();
            item.avatarPath = card.getAvatarPath();
            item.lastUpdateTime = groupChat.lastUpdateTime;
            item.memberId = groupChat.pairMemberId;
            mRecentContactList.add(item);
            if ("1".equals(item.groupType)) {
                mRecentP2PList.add(item);
            }
        }
        ListSortUtils.sort(mRecentContactList, new GroupChatItem.LastUpdateTimeDescComparator());
        ListSortUtils.sort(mRecentP2PList, new GroupChatItem.LastUpdateTimeDescComparator());
    }

    public ArrayList<GroupChatItem> getRecentContactList() {
        return mRecentContactList;
    }

    public ArrayList<GroupChatItem> getRecentP2PList() {
        return mRecentP2PList;
    }

    /** Whether only chats with persons are offered. */
    public boolean getsChatListType() {
        return mPorsonChatType;
    }

    private void showFragment(Fragment fragment) {
        mListLayout.setVisibility(View.GONE);
        getFragmentManager().beginTransaction().replace(mFragmentContainerId, fragment, TAG_FRAGMENT).commit();
    }

    /** Closes the search or new-chat page and shows the recent chats again. */
    public void removeFragment() {
        final Fragment fragment = getFragmentManager().findFragmentByTag(TAG_FRAGMENT);
        if (fragment != null) {
            getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        mListLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (getFragmentManager().findFragmentByTag(TAG_FRAGMENT) != null) {
            removeFragment();
        } else {
            super.onBackPressed();
        }
    }

    /** Asks whether to send into the chat, and sends on yes. */
    public void setDialogUtils(String name, final String groupId, final String groupType) {
        new AlertDialog.Builder(this)
                .setMessage(TEXT_SEND_TO + (name == null ? "" : name))
                .setNegativeButton(R.string.share_newChat_cancel, null)
                .setPositiveButton(R.string.share_SEND, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendToGroup(groupId, groupType);
                    }
                })
                .show();
    }

    /**
     * Asks whether to send to the chosen contacts, and on yes sends: into a new circle of them
     * (createCircle), or into the chat with the one contact.
     */
    public void setDialogUtils(final ArrayList<RequestMembers> members, String title, String content,
            final boolean createCircle) {
        if (members == null || members.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(R.string.share_newChat_cancel, null)
                .setPositiveButton(R.string.share_newChat_Yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (createCircle) {
                            createCircleAndSend(members);
                        } else {
                            findChatAndSend(members.get(0));
                        }
                    }
                })
                .show();
    }

    private void findChatAndSend(RequestMembers member) {
        mBlockDialog.show();
        GroupWebService.getInstance().getGroup(true, member.mid, String.valueOf(member.mtype),
                new BlockingCallback<GetGroupTask.QueryParams, GetGroupTask.BodyJO, GetGroupTask.ResJO>(mActivity, mBlockDialog) {
                    @Override
                    void onReply(GetGroupTask.ResJO resJO) {
                        if (resJO != null && resJO.result != null && resJO.result.gid != null) {
                            sendToGroup(resJO.result.gid, "1");
                        } else {
                            ToastUtils.showFailure(mActivity, getString(R.string.share_failure));
                        }
                    }
                });
    }

    private void createCircleAndSend(ArrayList<RequestMembers> members) {
        final GetGroupDetailTask.GroupInfo groupInfo = new GetGroupDetailTask.GroupInfo();
        groupInfo.members = members;
        mBlockDialog.show();
        GroupWebService.getInstance().createGroup(mActivity, groupInfo,
                new BlockingCallback<CreateGroupTask.QueryParams, CreateGroupTask.Body, CreateGroupTask.ResJO>(mActivity, mBlockDialog) {
                    @Override
                    void onReply(CreateGroupTask.ResJO resJO) {
                        if (resJO != null && resJO.result != null && resJO.result.gid != null) {
                            sendToGroup(resJO.result.gid, resJO.result.gtype == null ? "6" : resJO.result.gtype);
                        } else {
                            ToastUtils.showFailure(mActivity, getString(R.string.share_failure));
                        }
                    }
                });
    }

    private void sendToGroup(String groupId, String groupType) {
        boolean sent;
        if (USE_TYPE_TRANS_TEXT.equals(mUseType)) {
            final Message message = new OutgoingMessageFactory(getUserId_2(), groupId, groupType)
                    .createTextMessage(mTransText);
            sent = getAppHelper().getMessageController().sendMessage(getUserId_2(), message);
        } else {
            sent = mBaseSendMessage != null && mBaseSendMessage.shareByMessage(this, groupId, groupType);
        }
        if (sent) {
            ToastUtils.showSuccess(mActivity, getString(R.string.share_success));
            if (mActivityJump != null) {
                mActivityJump.jump(this);
            }
            finish();
        } else {
            ToastUtils.showFailure(mActivity, getString(R.string.share_failure));
        }
    }

    /**
     * Closes the block dialog at each outcome of a request; a failure or an error is toasted, a reply
     * goes to onReply.
     */
    abstract static class BlockingCallback<Q, B, R extends AppServerResJO> extends AppServerTaskCallback<Q, B, R> {
        private final Activity mHost;
        private final BlockDialog mDialog;

        BlockingCallback(Activity activity, BlockDialog blockDialog) {
            mHost = activity;
            mDialog = blockDialog;
        }

        abstract void onReply(R resJO);

        @Override
        public void onSuccess(Q queryParams, B body, R resJO) {
            mDialog.dismiss();
            onReply(resJO);
        }

        @Override
        public void onFailure(Q queryParams, B body, R resJO) {
            mDialog.dismiss();
            ToastUtils.showFailure(mHost, resJO);
        }

        @Override
        public void onError(Throwable error) {
            mDialog.dismiss();
            ToastUtils.showError(mHost);
        }
    }
}
