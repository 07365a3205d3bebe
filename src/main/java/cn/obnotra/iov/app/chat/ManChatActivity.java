/*
 * Shows a one-to-one chat. The group id and type come from the launching intent and are handed to
 * the input fragment in the layout, and the base class loads messages into the pull-to-refresh
 * list. Each start refreshes group data and titles the header with the friend's remark, falling
 * back to the nickname when the remark is empty. Touching the list or leaving the screen closes
 * the input panel, and the header's right icon opens the friend chat settings for the same group.
 */
package cn.obnotra.iov.app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.ChatBaseFragment;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class ManChatActivity extends ChatBaseFragment {

    private FriendChatInputFragment mChatInputFragment;


    @BindView(R.id.resize_layout)
    KeyBoardResizeLayout resizeLayout;
    @BindView(R.id.chat_recycle_view)
    PullToRefreshRecyclerView mRefreshView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.man_chat_activity);
        bindHeaderView();
        // Binding follows setContentView and the header setup. getData must run before initView,
        // because initView passes mGroupId and mGroupType to the input fragment.
        ButterKnife.bind(this);
        getData();
        initView();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1110001"};
    }

    private void initView() {
        setLeftTitle();
        setRightIcon(R.drawable.friend_chat_head_detail_btn);
        // The input fragment is declared in the layout, so this lookup needs setContentView to
        // have run.
        mChatInputFragment = (FriendChatInputFragment) getFragmentManager().findFragmentById(R.id.friend_chat_input_fragment);
        mChatInputFragment.setGroupId(mGroupId);
        mChatInputFragment.setGroupType(mGroupType);
        mChatInputFragment.initExpression();
        mBlockDialog = new BlockDialog(mActivity);
        addViewListener();
        initChatBaseFragmentAndGetMeg(mRefreshView);
    }

    private void getData() {
        Intent intent = getIntent();
        mGroupId = IntentExtra.getGroupId(intent);
        mGroupType = IntentExtra.getGroupType(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateGroupInfoAndMember();
        UserInfo userInfo = getAppHelper().getGroupData()
                .getUserInfoInPersonToPersonGroup(getUserId_2(), mGroupId);
        setHeaderTitle(TextUtils.isEmpty(userInfo.getFriendRemark()) ? userInfo
                .getNickname() : userInfo.getFriendRemark());
    }

    private void addViewListener() {
        //监听软件盘弹起
        resizeLayout
                .setKeyBoardStateListener(new KeyBoardResizeLayout.KeyBoardStateListener() {
                    @Override
                    public void stateChange(int state) {
                        // Calls setStackFromEnd 50 ms after every keyboard state change; it is
                        // posted on the list so it runs on the UI thread after the current event.
                        mRefreshView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                setStackFromEnd();
                            }
                        }, 50);
                    }
                });
        mRefreshView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mChatInputFragment.hidePanle();
                // Returning false leaves the touch unconsumed, so the list still scrolls while the
                // panel is hidden.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mChatInputFragment != null) {
            mChatInputFragment.hidePanle();
        }
        super.onBackPressed();
    }

    @Override
    protected void onBackBtnClick() {
        if (mChatInputFragment != null) {
            mChatInputFragment.hidePanle();
        }
        super.onBackBtnClick();
    }

    @OnClick(R.id.header_right_icon)
    public void setDetailBtn() {
        // Passes this screen's page info along with the group id and type to the settings screen.
        ActivityNav.chat().startFriendChatSetting(mActivity, mGroupId,
                mGroupType, ((BaseActivity) mActivity).getPageInfo());
    }

}
