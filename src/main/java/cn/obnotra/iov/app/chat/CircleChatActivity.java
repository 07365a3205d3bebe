/*
 * Hosts a group screen that switches between a chat pane and a team-map pane inside one container,
 * with a header whose right button and title change to match the pane. onCreate reads the group
 * id, group type and start-on-map choice from the launching Intent and looks up three fragments
 * declared in the layout. The first onResume shows the chosen pane at once. Later switches run a
 * two-stage 3D flip of the container, and header taps are ignored during the flip. Each resume
 * also refreshes the group from the server and the title from cached group data, and the fragments
 * reach back through the public getters.
 */
package cn.obnotra.iov.app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.chat.anim.Rotate3DAnimation;
import cn.obnotra.iov.app.data.content.GroupInfo;
import cn.obnotra.iov.app.home.team.CircleTeamPlayVoiceFragment;
import cn.obnotra.iov.app.sys.GroupData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;
import cn.cstonline.kartor3.R;

public class CircleChatActivity extends BaseActivity {

    @BindView(R.id.team_map_voice_header_layout)
    RelativeLayout mTeamMapVoiceHead;

    @BindView(R.id.join_prompt_text)
    TextView mJoinPromptText;

    @BindView(R.id.header_fragment)
    LinearLayout mHeaderlayout;

    @BindView(R.id.header_center_title)
    TextView mTitle;

    @BindView(R.id.header_right_icon)
    ImageButton mHeaderRightBtn;

    @BindView(R.id.root_layout)
    ViewGroup mRootLayout;

    @BindView(R.id.chat_layout)
    ViewGroup mChatLayout;

    @BindView(R.id.map_layout)
    ViewGroup mMapLayout;

    @BindView(R.id.normal_layout)
    ViewGroup mNormalLayout;

    /**
     * Starts true and is otherwise only read and written through getIsFirstStartMap and
     * setIsFirstStartMap, so its meaning is set by the callers of those accessors.
     */
    private boolean mIsFirstStartMap = true;
    /**
     * Set true by setTeamMapSet and false by setChatFragmentSet; showPrompt forwards join prompts
     * to the map fragment only while it is true.
     */
    private boolean mIsShowClosePrompt;
    /**
     * Pane to show on the first resume, taken from the Intent; later switches through
     * changeFragment never update it.
     */
    private boolean mIsStartMap;
    private String mGroupId;
    private String mGroupType;
    /**
     * Makes only the first onResume lay out the pane directly; it is cleared right after, so
     * returning from another screen keeps whichever pane is current.
     */
    private boolean isInitFragment = true;
    private CircleChatFragment mCircleChatFragment;
    private TeamMapFragment mTeamMapFragment;
    private CircleTeamPlayVoiceFragment mPlayVoiceFragment;
    /**
     * Cleared when a flip starts and set again only when its second half ends, so setDetailBtn
     * ignores header taps mid-flip; also exposed through isClickable().
     */
    private boolean isClickable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_chat_activity);
        // Binding right after setContentView fills the @BindView fields that changeFragment and
        // the header setters later rely on.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mGroupId = IntentExtra.getGroupId(intent);
        mGroupType = IntentExtra.getGroupType(intent);
        // The pane choice is only stored here and is applied in onResume, after initView has found
        // the fragments.
        mIsStartMap = IntentExtra.getIsStartMap(intent);
        initView();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1120001"};
    }

    /**
     * The fragments are declared in the layout, so they are fetched by id from the platform
     * FragmentManager instead of being created; each cast fails if an id holds another fragment
     * type.
     */
    private void initView() {
        setLeftTitle();
        mTeamMapFragment = (TeamMapFragment) getFragmentManager().findFragmentById(R.id.team_map_frag);
        mCircleChatFragment = (CircleChatFragment) getFragmentManager().findFragmentById(R.id.circle_chat_frag);
        mPlayVoiceFragment = (CircleTeamPlayVoiceFragment) getFragmentManager().findFragmentById(R.id.play_voice_fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: with mIsStartMap true, the first resume calls changeFragment(true, true), which
        // hides the chat layout, shows the map layout and starts the team map with no animation.
        if (isInitFragment) {
            changeFragment(mIsStartMap, isInitFragment);
            isInitFragment = false;
        }
        updateTitle();
        // Runs on every resume; on success the callback refreshes the title and the chat
        // fragment's team data.
        updateGroupInfoAndMember();
    }

    @Override
    protected void showPrompt(String prompt, final String groupId) {
        // A prompt is dropped unless the map pane is set up and the prompt is for this screen's
        // group; a null mGroupId also drops it.
        if (mIsShowClosePrompt && mGroupId != null && mGroupId.equals(groupId)) {
            mTeamMapFragment.showJoinPrompt(prompt, false);
        }
    }

    private void updateGroupInfoAndMember() {
        GroupWebService.getInstance().getGroupInfoAndMember(true, mGroupId, new GetGroupInfoAndMemberTaskCallback() {
            @Override
            public boolean acceptResp() {
                // The response is accepted only while isDestroyedCompat reports false.
                if (!isDestroyedCompat()) {
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(GetGroupInfoAndMemberTask.QueryParams qp, Void data, GetGroupInfoAndMemberTask.ResJO other) {
                super.onSuccess(qp, data, other);
                // The super call runs first; a finishing activity then returns before touching its
                // title or fragments.
                if (isFinishing()) {
                    return;
                }
                updateTitle();
                mCircleChatFragment.updateTeamData();
            }
        });
    }

    public void onCircleCarHeaderLongClick(String carId) {
        mCircleChatFragment.onCircleCarHeaderLongClick(carId);
    }

    /**
     * With isInitFragment true, the layouts are swapped and both fragments started or stopped at
     * once. Otherwise only the fragment being left is stopped now, and the flip swaps the layouts
     * and starts the new fragment when it ends. The header right button is shown in both modes.
     */
    public void changeFragment(boolean isShowMapFragment, boolean isInitFragment) {
        mHeaderRightBtn.setVisibility(View.VISIBLE);
        if (isShowMapFragment) {
            // Every switch to the map, direct or animated, sends a points request with 3 and an
            // empty string.
            UserWebService.getInstance().sendPointsGrowUp(3, "");
        }
        if (isInitFragment) {
            if (isShowMapFragment) {
                ViewUtils.gone(mChatLayout);
                ViewUtils.visible(mNormalLayout, mMapLayout);
                mTeamMapFragment.setTeamStatistics();
                mTeamMapFragment.resetStatusIsFrame();
                mTeamMapFragment.restartTeam();
                mTeamMapFragment.changeTitleText();
                mCircleChatFragment.stopChat();
                setTeamMapSet();
                // closeDetectorFlag is a base-class field: false while the map shows and true
                // while chat shows, the same values setEndDataStatus sets after a flip.
                closeDetectorFlag = false;
            } else {
                ViewUtils.gone(mMapLayout);
                ViewUtils.visible(mNormalLayout, mChatLayout);
                mCircleChatFragment.restartChat();
                mTeamMapFragment.stopTeam();
                stopScreenOn();
                setChatFragmentSet();
                closeDetectorFlag = true;
            }
        } else {
            if (isShowMapFragment) {
                mTeamMapFragment.changeTitleText();
                mCircleChatFragment.stopChat();
                // The first half turns the container from 0 to 90 degrees for the map, or from 0
                // to -90 for chat; its listener has isAnimEnd false, so it chains the second half.
                setRotateAnimation(0.0f, 90.0f, new DisplayViewAnimation(isShowMapFragment, false));
            } else {
                mTeamMapFragment.stopTeam();
                stopScreenOn();
                setRotateAnimation(0.0f, -90.0f, new DisplayViewAnimation(isShowMapFragment, false));
            }
        }
    }

    /**
     * 停止屏幕常亮
     */
    private void stopScreenOn() {
        // 解除常亮标志
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 解除跳过锁屏标志
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * Map header: invite icon on the right button, the header fragment layout in place of the text
     * title, and join prompts allowed.
     */
    private void setTeamMapSet() {
        mHeaderRightBtn.setImageResource(R.drawable.header_invite_friend_selector);
        ViewUtils.gone(mTitle);
        ViewUtils.visible(mHeaderlayout);
        mIsShowClosePrompt = true;
    }

    /**
     * Chat header: detail icon on the right button, text title shown, and join prompts blocked.
     */
    private void setChatFragmentSet() {
        mHeaderRightBtn.setImageResource(R.drawable.circle_chat_head_detail_btn);
        ViewUtils.gone(mHeaderlayout);
        ViewUtils.visible(mTitle);
        mIsShowClosePrompt = false;
    }

    private void setRotateAnimation(float fromDegrees, float endDegrees, Animation.AnimationListener listener) {
        // Width and height are ints, so each half is truncated before becoming a float; for
        // example, a width of 1081 gives a pivot x of 540.0.
        final float centerX = mRootLayout.getWidth() / 2;
        final float centerY = mRootLayout.getHeight() / 2;
        Rotate3DAnimation rotation = new Rotate3DAnimation(
                fromDegrees, endDegrees, centerX, centerY, 0.0f, true);
        // Fill-after holds the container at the end angle, such as 90 degrees edge-on, until the
        // second half replaces the animation.
        rotation.setFillAfter(true);
        rotation.setDuration(200);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setAnimationListener(listener);
        // The animation runs on mNormalLayout, which contains both panes, while the pivot comes
        // from mRootLayout's size.
        mNormalLayout.startAnimation(rotation);
    }

    /**
     * Listener for one half of the flip: isAnimEnd false marks the first half and true the second.
     */
    private class DisplayViewAnimation implements Animation.AnimationListener {
        private boolean isShowMapFragment;
        private boolean isAnimEnd;

        public DisplayViewAnimation(boolean isShowMapFragment,
                                    boolean isAnimEnd) {
            this.isShowMapFragment = isShowMapFragment;
            this.isAnimEnd = isAnimEnd;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            isClickable = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The layouts are swapped at the end of each half; after the second half the swap
            // repeats with the same result.
            setEndAnimStatus(isShowMapFragment);
            if (!isAnimEnd) {
                // Example for the map: the first half ends at 90, and the second turns from -90
                // back to 0, so the new pane comes round from the opposite edge.
                setRotateAnimation(isShowMapFragment ? -90 : 90, 0.0f, new DisplayViewAnimation(isShowMapFragment, true));
            } else {
                // Only after the second half is the new pane's fragment started and header tapping
                // allowed again.
                setEndDataStatus(isShowMapFragment);
                isClickable = true;
            }
        }
    }

    private void setEndAnimStatus(boolean isShowMapFragment) {
        // Hiding both layouts first leaves exactly one visible afterwards, whichever was showing
        // before.
        ViewUtils.gone(mMapLayout, mChatLayout);
        if (isShowMapFragment) {
            ViewUtils.visible(mMapLayout);
            setTeamMapSet();
        } else {
            ViewUtils.visible(mChatLayout);
            setChatFragmentSet();
        }
    }

    /**
     * Starts the fragment for the pane now showing; changeFragment stopped the other one before
     * the flip began.
     */
    private void setEndDataStatus(boolean isShowMapFragment) {
        if (isShowMapFragment) {
            mTeamMapFragment.setTeamStatistics();
            mTeamMapFragment.resetStatusIsFrame();
            mTeamMapFragment.restartTeam();
            closeDetectorFlag = false;
        } else {
            mCircleChatFragment.restartChat();
            closeDetectorFlag = true;
        }
    }

    @OnClick(R.id.header_right_icon)
    void setDetailBtn() {
        if(!isClickable){
            return;
        }
        // Visibility of the chat layout decides the action: chat opens its detail handling,
        // otherwise the map fragment's shareToOuter runs.
        if (ViewUtils.isVisible(mChatLayout)) {
            mCircleChatFragment.setDetailBtn();
        } else {
            mTeamMapFragment.shareToOuter();
        }
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same path as the header back button, so both hide the
        // keyboard and play the slide-out transition.
        onBackBtnClick();
    }

    @Override
    public void onBackBtnClick() {
        ViewUtils.hideSoftInput(mActivity);
        mActivity.finish();
        // Set right after finish so it applies to this activity's exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fragments are stopped, whichever pane was showing.
        mTeamMapFragment.stopTeam();
        mCircleChatFragment.stopChat();
    }

    /**
     * Reads the group from cached GroupData for the current user; if it is not cached, the title
     * keeps its previous text.
     */
    public void updateTitle() {
        GroupInfo groupInfo = GroupData.getInstance(mActivity).
                getGroupInfo(getUserId_2(), mGroupId);
        if (groupInfo != null) setHeaderTitle(groupInfo.groupName);
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getGroupType() {
        return mGroupType;
    }

    public boolean getIsFirstStartMap() {
        return mIsFirstStartMap;
    }

    public void setIsFirstStartMap(boolean mIsFirstStartMap) {
        this.mIsFirstStartMap = mIsFirstStartMap;
    }

    public CircleTeamPlayVoiceFragment getCircleTeamPlayVoiceFragment() {
        return mPlayVoiceFragment;
    }

    public RelativeLayout getTeamMapVoiceHead() {
        return mTeamMapVoiceHead;
    }

    public TextView getJoinPromptText() {
        return mJoinPromptText;
    }

    public boolean isMapViewShow() {
        // Map-layout visibility is the single test for the active pane; the chat pane is treated
        // as active whenever the map layout is hidden.
        return ViewUtils.isVisible(mMapLayout);
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void showNavActionSheetDialog(boolean showSheet, String markerId, KartorMapMarker userLonLat) {
        // Ignored unless the map fragment exists and the map pane is showing.
        if (mTeamMapFragment != null && isMapViewShow()) {
            mTeamMapFragment.showNavActionSheetDialog(showSheet, markerId, userLonLat);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // At most one fragment receives each result, chosen by map-layout visibility; during a
        // flip that is the pane setEndAnimStatus has already made visible.
        if (mTeamMapFragment != null && isMapViewShow()) {
            mTeamMapFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mCircleChatFragment != null && !isMapViewShow()) {
            mCircleChatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
