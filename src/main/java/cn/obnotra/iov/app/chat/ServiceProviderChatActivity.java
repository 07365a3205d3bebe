/*
 * Chat screen for a service provider group. Group id, group type, merchant name and merchant id
 * come from the intent and are handed to the input fragment. The fragment also receives the
 * provider's service categories, fetched once in onCreate. Messages are read from local message
 * data into mChatBeanList, which the RecyclerView's ChatAdapter shares. updateMsg marks the group
 * read, reloads that list and then decides whether the list stacks from the end. Message events
 * are received only between onResume and onPause, and each handler reloads only for events about
 * this group.
 */
package cn.obnotra.iov.app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.events.MessageChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageDeleteEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageReceiverEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageSendEvent;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetServiceTypeTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.cstonline.kartor3.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ServiceProviderChatActivity extends BaseActivity {

    @BindView(R.id.service_provider_chat_lv)
    RecyclerView           mRecyclerView;
    @BindView(R.id.resize_layout)
    KeyBoardResizeLayout resizeLayout;
    /**
     * Shared with mChatAdapter by reference and created in the constructor; updateMsg refills this
     * same instance so the adapter sees the new contents.
     */
    private List<Message>      mChatBeanList;
    private String             mGroupId;
    private ChatAdapter        mChatAdapter;
    private String             mMerchantName;
    private String             mMerchantId;
    private String             mGroupType;
    private ServiceProviderChatInputFragment mChatInputFragment;

    public ServiceProviderChatActivity() {
        mChatBeanList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_provider_chat);
        bindHeaderView();
        ButterKnife.bind(this);
        // Must run before the title and fragment setup below, which use the merchant name and the
        // ids read here.
        getIntentData();
        setLeftTitle();
        setHeaderTitle(mMerchantName);
        setRightIcon(R.drawable.friend_chat_head_detail_btn);

        // The fragment is declared in this activity's layout, so it can be found right after
        // setContentView.
        mChatInputFragment = (ServiceProviderChatInputFragment) getFragmentManager().findFragmentById(R.id.service_provider_input_fragment);
        mChatInputFragment.setGroupId(mGroupId);
        mChatInputFragment.setGroupType(mGroupType);
        mChatInputFragment.setServiceProviderId(mMerchantId);
        mChatInputFragment.setMerchantName(mMerchantName);
        addViewListener();

        mChatAdapter = new ChatAdapter(mChatBeanList, mActivity, getUserId_2(), "1");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mChatAdapter);
        // Service categories are fetched once per creation, not on every resume.
        getServieType();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mGroupId = IntentExtra.getGroupId(intent);
        mGroupType = IntentExtra.getGroupType(intent);
        mMerchantName = IntentExtra.getMerchantName(intent);
        mMerchantId = IntentExtra.getMerchantId(intent);
    }

    private void addViewListener() {
        resizeLayout.setKeyBoardStateListener(new KeyBoardResizeLayout.KeyBoardStateListener() {
            @Override
            public void stateChange(int state) {

                // The 50 ms delay gives the list time to lay out after the keyboard state change
                // before setStackFromEnd reads visible positions.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setStackFromEnd();
                    }
                }, 50);
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mChatInputFragment.hidePanleForTouch();
                // Returning false leaves the touch to the RecyclerView, so the list still scrolls
                // while the input panel is hidden.
                return false;
            }
        });
    }

    public void getServieType() {
        UserWebService.getInstance().getServiceType(true, mMerchantId, mGroupType, new MyAppServerGetTaskCallback<GetServiceTypeTask.QueryParams, GetServiceTypeTask.ResJO>() {
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(GetServiceTypeTask.QueryParams requestObject, Void tag, GetServiceTypeTask.ResJO result) {
                if (result == null) {
                    ToastUtils.showFailure(mActivity, getString(R.string.return_service_list_null));
                } else {
                    ArrayList<GetServiceTypeTask.ResJO.Result.ResultItem> categoryList = result.result.category;
                    // Names are copied in category order, so serviceItems[i] and
                    // categoryList.get(i) describe the same item; for example, two categories give
                    // a two-element name array.
                    String[] serviceItems = new String[categoryList.size()];
                    for (int i = 0; i < categoryList.size(); i++) {
                        GetServiceTypeTask.ResJO.Result.ResultItem resultItem = categoryList.get(i);
                        serviceItems[i] = resultItem.name;
                    }
                    mChatInputFragment.setServieItem(serviceItems);
                    mChatInputFragment.setServiceItemList(categoryList);
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.showFailure(mActivity, getString(R.string.return_service_list_null));
            }

            @Override
            public void onFailure(GetServiceTypeTask.QueryParams requestObject, Void tag, GetServiceTypeTask.ResJO result) {
                ToastUtils.showFailure(mActivity, getString(R.string.return_service_list_null));
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Group members and messages are reloaded on every resume, so changes made while the
        // screen was in the background show up.
        getGroupMembers();
        updateMsg(false);
        // The isRegistered checks keep registration balanced across repeated resume and pause
        // calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void getGroupMembers() {
        GroupWebService.getInstance().getGroupInfoAndMember(true, mGroupId, new GetGroupInfoAndMemberTaskCallback());
    }

    /**
     * With refreshMessage true the list jumps to the newest message; with false the scroll
     * position is not changed here. In both cases setStackFromEnd runs 50 ms later, after the new
     * data is laid out.
     */
    private void updateMsg(final boolean refreshMessage) {
        String userId = getUserId_2();
        // Each reload marks the whole group read for this user.
        getAppHelper().getMessageController().setGroupMessageRead(userId, mGroupId);
        ArrayList<Message> msgList = getAppHelper().getMessageData().getGroupMessageList(userId, mGroupId);
        // clear and addAll keep the list instance the adapter holds instead of replacing it.
        mChatBeanList.clear();
        mChatBeanList.addAll(msgList);
        mChatAdapter.notifyDataSetChanged();

        if (refreshMessage) {
            if (mChatBeanList.size() > 0) {
                mRecyclerView.scrollToPosition(mChatBeanList.size() - 1);
            }
        }
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setStackFromEnd();
            }
        }, 50);
    }

    private void setStackFromEnd() {
        //列表未能完整显示时从底部开始排列，尚未布局完成时稍后重试
        if (isDestroyedCompat()) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        // A position is -1 when no item is fully visible, for example before the first layout. An
        // empty list stops here; otherwise the check repeats every 50 ms until items are laid out
        // or the activity is destroyed.
        if (first == -1 || last == -1) {
            if (mChatBeanList.isEmpty()) {
                return;
            }
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setStackFromEnd();
                }
            }, 50);
        } else {
            // Example: with 5 messages, first 0 and last 4 means all fit, so stacking from the end
            // is turned off; if last is 3, the fifth message is off screen and stacking is turned
            // on.
            if (first == 0 && last == mChatBeanList.size() - 1) {
                layoutManager.setStackFromEnd(false);
            } else {
                layoutManager.setStackFromEnd(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Both back paths, the system back key and the header back button, hide the input
        // fragment's panel before the default handling.
        if (mChatInputFragment != null) {
            mChatInputFragment.hidePanleForTouch();
        }
        super.onBackPressed();
    }

    @Override
    protected void onBackBtnClick() {
        if (mChatInputFragment != null) {
            mChatInputFragment.hidePanleForTouch();
        }
        super.onBackBtnClick();
    }

    @OnClick(R.id.header_right_icon)
    public void setHeaderRightBtn() {
        // Opens the merchant's home page in the common web view; the URL is built from the
        // merchant id and group type.
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.getMerchantHomeUrl(mMerchantId, mGroupType), null);
    }

    public void onEventMainThread(MessageChangeEvent event) {
        Message msg = event.getMessage();
        // Events for other groups are ignored; a change or delete here reloads without scrolling.
        if (msg != null && msg.groupId != null && msg.groupId.equals(mGroupId)) {
            updateMsg(false);
        }
    }

    public void onEventMainThread(MessageReceiverEvent event) {
        Set<String> groupIdSet = event.getGroupIds();
        if (groupIdSet != null && groupIdSet.contains(mGroupId)) {
            //如果显示的是最后一条，那么有新消息就自动滚动到底部
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // Read before updateMsg refills the list, so it compares against the old size.
            // Example: with 10 messages and index 9 fully visible, the user was at the bottom and
            // the list scrolls to the new last message.
            boolean lastVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition() == mChatBeanList.size() - 1;
            updateMsg(lastVisiblePosition);
        }
    }

    public void onEventMainThread(MessageSendEvent event) {
        Set<String> groupIdSet = event.getGroupIds();
        if (groupIdSet != null && groupIdSet.contains(mGroupId)) {
            // After the user sends, the list scrolls to the newest message.
            updateMsg(true);
        }
    }

    public void onEventMainThread(MessageDeleteEvent event) {
        String groupId = event.getGroupId();
        if (groupId != null && groupId.equals(mGroupId)) {
            updateMsg(false);
        }
    }
}
