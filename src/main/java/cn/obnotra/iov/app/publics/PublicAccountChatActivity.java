/*
 * Chat screen with a merchant's public account, built on ChatBaseFragment. onCreate reads the
 * group id, merchant id and merchant name from the Intent, sets up the header, starts the message
 * list and finds the input fragment. If the cached public info for this merchant has load status
 * "0", it shows a blocking dialog and fetches the service type through mTaskCallback, and the
 * input fragment is initialized only when that fetch reports back. Otherwise the input fragment is
 * initialized at once, and onStart refreshes the service data without a callback. The
 * isNeedUpdateData flag stops onStart from issuing a second fetch after onCreate has started one.
 */
package cn.obnotra.iov.app.publics;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.ChatBaseFragment;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.webapi.PublicWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetPublicServiceTypeTask;
import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.obnotra.iov.honey.KartorHoneyStatistics;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import kotlin.Pair;

public class PublicAccountChatActivity extends ChatBaseFragment {

    @BindView(R.id.chat_lv)
    PullToRefreshRecyclerView mRefreshView;
    @BindView(R.id.resize_layout)
    KeyBoardResizeLayout resizeLayout;

    private PublicAccountChatInputFragment mChatInputFragment;
    private String mMerchantId;
    private String mMerchantName;
    /**
     * Set to false only when onCreate itself has started the fetch that uses a callback.
     */
    private boolean isNeedUpdateData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_account_chat_activity);
        bindHeaderView();
        ButterKnife.bind(this);

        mGroupId = IntentExtra.getGroupId(getIntent());
        // The fixed group type "8" is also used by loadServiceData and initInputFragment.
        mGroupType = "8";
        mMerchantId = IntentExtra.getMerchantId(getIntent());
        mMerchantName = IntentExtra.getMerchantName(getIntent());

        setHeaderTitle(mMerchantName);
        setLeftTitle();
        setRightIcon(R.drawable.friend_chat_head_detail_btn);

        addViewListener();
        initChatBaseFragmentAndGetMeg(mRefreshView);

        mChatInputFragment = (PublicAccountChatInputFragment)
                getFragmentManager().findFragmentById(R.id.input_fragment);

        mBlockDialog = new BlockDialog(mActivity);

        // Reads the load status from the cached public data held by the app helper for this user
        // and merchant.
        String publicMerchantStatus = getAppHelper().getPublicData().
                getPublicInfo(getUserId_2(), mMerchantId).dataLoadStatus;
        if ("0".equals(publicMerchantStatus)) {
            isNeedUpdateData = false;
            mBlockDialog.show();
            loadServiceData(mTaskCallback);
        } else {
            initInputFragment();
        }

        // Reports tasks 11 and 12, each tagged with the merchant id.
        gatherHoney(mMerchantId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void gatherHoney(String id) {
        KartorHoneyStatistics.receiveTask(11, new Pair<>("id", id));
        KartorHoneyStatistics.receiveTask(12, new Pair<>("id", id));
    }

    @Override
    public String[] getStatsPageInfo() {
        // Statistics page info: a fixed page code followed by the merchant id.
        return new String[]{"1130004", mMerchantId};
    }

    private void addViewListener() {
        resizeLayout.setKeyBoardStateListener(new KeyBoardResizeLayout.KeyBoardStateListener() {
            @Override
            public void stateChange(final int state) {
                // Waits 50 ms after any keyboard state change before restacking the message list.
                mRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setStackFromEnd();
                    }
                }, 50);
            }
        });

        // Touching the message list hides the input panel. Returning false lets the list still
        // handle the touch.
        mRefreshView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mChatInputFragment.hidePanle();
                return false;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateGroupInfoAndMember();
        // Every start refreshes the group info, and the service data is also refreshed unless
        // onCreate has already started a fetch.
        if (isNeedUpdateData) {
            loadServiceData(null);
        }
    }

    private void initInputFragment() {
        mChatInputFragment.initFragmentView(mGroupId, "8", mMerchantId, mMerchantName);
    }

    /**
     * A null callback means the result is not acted on in this class.
     */
    private void loadServiceData(MyAppServerTaskCallback callback) {
        PublicWebService.getInstance().getPublicServiceType(
                true,
                mMerchantId,
                mGroupType,
                callback);
    }

    @Override
    public void onBackPressed() {
        // The input panel is hidden before the default back handling runs.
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
    public void setHeaderRightBtn() {
        ActivityNav.publicAccount().startPublicDetailActivity(mActivity, mMerchantId, mMerchantName, ((BaseActivity) mActivity).getPageInfo());
    }

    @Override
    public boolean messageCanPlay() {
        return false;
    }

    @Override
    public void onMessageCompete(Message message) {

    }

    /**
     * Success, failure and error all end here, so the blocking dialog is dismissed and the input
     * fragment is initialized whatever the outcome.
     */
    private void responseProcessor() {
        if (mBlockDialog != null) {
            mBlockDialog.dismiss();
        }
        initInputFragment();
    }

    private MyAppServerTaskCallback<GetPublicServiceTypeTask.QueryParams, Void, GetPublicServiceTypeTask.ResJO> mTaskCallback
            = new MyAppServerTaskCallback<GetPublicServiceTypeTask.QueryParams, Void, GetPublicServiceTypeTask.ResJO>() {
        @Override
        public void onSuccess(GetPublicServiceTypeTask.QueryParams requestJO, Void inputJO, GetPublicServiceTypeTask.ResJO responseJO) {
            responseProcessor();
        }

        @Override
        public void onFailure(GetPublicServiceTypeTask.QueryParams requestJO, Void inputJO, GetPublicServiceTypeTask.ResJO responseJO) {
            responseProcessor();
        }

        @Override
        public void onError(Throwable err) {
            responseProcessor();

        }

        // Returns false once the activity has been destroyed.
        @Override
        public boolean acceptResp() {
            return !isDestroyedCompat();
        }
    };
}
