/*
 * Shows a shared team location map inside the chat activity and runs the team session around it:
 * member markers, a countdown to the team's end time, voice prompts and notices when members join.
 * A CircleTeamDataController loads team data and reports through mTeamDataListener, which
 * refreshes the buttons, markers, own-location mode and countdown. TeamMapMarkerController draws
 * the markers from that same data controller. restartTeam starts data updates, GPS control and
 * voice playback, and stopTeam halts them. The ending paths in onTeamEndOut, changeTime and
 * callback null both controllers, so several later handlers check them for null before use. Time
 * edits and quitting report back through the TeamChangeTimeCallback and QuitTeamCallback methods
 * this fragment implements.
 */
package cn.obnotra.iov.app.chat;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.bmap.model.MapRange;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.car.ControlGps;
import cn.obnotra.iov.app.chat.ui.CountdownChronometer;
import cn.obnotra.iov.app.data.content.CircleTeamInfo;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.home.team.CircleTeamDataController;
import cn.obnotra.iov.app.home.team.CircleTeamPlayVoiceFragment;
import cn.obnotra.iov.app.home.team.CircleTeamSendVoiceFragment;
import cn.obnotra.iov.app.home.team.EditTeamTimePopupWindow;
import cn.obnotra.iov.app.home.team.SelectTimePopupWindow;
import cn.obnotra.iov.app.home.team.SwitchShowView;
import cn.obnotra.iov.app.home.team.TeamMapMarkerController;
import cn.obnotra.iov.app.home.team.util.QuitTeamCallback;
import cn.obnotra.iov.app.home.team.util.TeamChangeTimeCallback;
import cn.obnotra.iov.app.home.team.util.TeamUtils;
import cn.obnotra.iov.app.util.SoundPoolManager;
import cn.obnotra.iov.app.share.data.SendTeamMapMsg;
import cn.obnotra.iov.app.share.listener.TeamMapShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.GuideDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.util.ui.MyFragmentUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.PassPointResJo;
import cn.obnotra.iov.app.webapi.task.GetGroupTeamMemberListTask.ResJO.Member;
import cn.obnotra.iov.app.webapi.task.TeamPositionShareTask;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Depends on its host being a CircleChatActivity, because onCreate casts getActivity() to it.
 * Every view lookup, dialog and fragment switch goes through that activity.
 */
public class TeamMapFragment extends BaseFragment implements TeamChangeTimeCallback, QuitTeamCallback {

    /**
     * Passed to TeamMapMarkerController.setStartPosition so the marker controller can close the
     * action sheet once it is done.
     */
    public  interface DialogDismissCallBack{
         void dismiss();
    }
    /**
     * Delay in milliseconds before the voice playback area is shown again after a join notice
     * (3000 ms = 3 s).
     */
    private static final long showDurationTime = 3000;
    /**
     * Set true again by restartTeam. initButtonView clears it once, for a non-head user only,
     * after revealing the locate-with-head button; for the head user it stays true.
     */
    private boolean isFirst = true;

    private BlockDialog mBlockDialog;

    private static final String STATISTICS_FAST_STOP = "1";
    private static final String STATISTICS_EDIT_TIME = "2";
    /**
     * Minimum gap between join sounds for one group, in milliseconds: 3 * 60 * 1000 = 180000 ms,
     * which is 3 minutes.
     */
    private static final int MIN_PROMPT_TIME = 3 * 60 * 1000;

    private CircleChatActivity mCircleChatActivity;

    private String mGroupId;

    @BindView(R.id.lin_above_map)
    LinearLayout mLinAboveMap;
    @BindView(R.id.team_back_nav_btn)
    ImageButton mNavBtn;
    @BindView(R.id.destination_iv)
    ImageView mDestinationBtn;
    @BindView(R.id.team_share_people_number)
    TextView mMapPeopleNum;
    @BindView(R.id.team_switch_btn)
    SwitchShowView mSwitchShowView;
    @BindView(R.id.road_condition_cb)
    MapTrafficSwitchButton mMapTrafficSwitchButton;
    @BindView(android.support.v4.R.id.chronometer)
    CountdownChronometer mChronometer;

    @BindView(R.id.team_person_header_location)
    ImageView mLocationWithHeader;

    /**
     * Gates the five-minute extension dialog so it is built only once per countdown.
     * setShowDialogView clears it, and only the extend choice in that dialog sets it back to true.
     */
    private boolean mCreateOneDialog = true;

    private Handler mHandler = new Handler();

    /**
     * Collects members who joined since the last join notice. showJoinPrompt clears it, so the
     * count in the notice covers everyone who arrived in between.
     */
    private List<Member> mJoinUsers = new ArrayList<>();
    /**
     * Shows the voice playback area again. It is posted with a delay by onNewUserJoin, which first
     * removes any pending copy so only one restore is ever queued.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            changeFragmentsStatus(true);
        }
    };

    private KartorMapManager mMapManager;
    private TeamMapMarkerController mMapController;
    private CircleTeamDataController mDataController;
    private CircleTeamSendVoiceFragment mSendVoiceFragment;
    private CircleTeamPlayVoiceFragment mPlayVoiceFragment;

    private SelectTimePopupWindow selectTimePopupWindow = new SelectTimePopupWindow();
    private EditTeamTimePopupWindow mEditTeamTimePopupWindow = new EditTeamTimePopupWindow();

    private ControlGps mControlGps;
    private RelativeLayout mTeamMapHead;

    /**
     * Tracks whether own-device locating is running, so setLocationMode calls stopLocate or
     * startLocate only when the mode actually flips.
     */
    private boolean isNeedLocation = true;
    /**
     * Forces the first data update after entering, or after a reset, to rewrite the end time and
     * restart the countdown even when the end time has not changed.
     */
    private boolean isFirstEnter = true;
    private SelectManCarPopupWindow mSelectManCarPopupWindow = new SelectManCarPopupWindow();

    private AlertDialog extensionTimeDialog, stopTimeDialog;
    private String mShowType;
    private TextView mJoinPromptText;
    private boolean mIsVoicePromptShowing;
    private boolean mIsPromptJoinUser;
    /**
     * Seconds left until the team ends. The tick listener in setCountdown recomputes it, and it is
     * later given to the edit-time popup.
     */
    private long mTimeStop;
    private GuideDialog mGuideDialog;
    /**
     * Central refresh path. Each data update from CircleTeamDataController passes the car member
     * ids to ControlGps, then updates the buttons, markers and location mode, and resyncs the
     * countdown only when the end time changes.
     */
    private final CircleTeamDataController.DataListener mTeamDataListener = new CircleTeamDataController.DataListener() {
        @Override
        public void onDataUpdate() {
            // The ControlGps list is rebuilt from the current car members on every update, so cars
            // that join or leave are picked up.
            mControlGps.updateCarIdList(getCarIdList(mDataController.getCarMembersData()));
            initButtonView();
            updateCarLocationIcon();
            setLocationMode();
            CircleTeamInfo info = AppHelper.getInstance().getCircleTeamData().getCircleTeamInfo(mGroupId);
            long endTime = mDataController.getTeamEndTime();
            // Compares the server end time with the stored one, so the countdown restarts only on
            // a real change or on the first update after entry. For example, stored 1000 and new
            // 1600 means save, restart the countdown and refresh the voice prompts.
            if (info.teamEndTime != endTime || isFirstEnter) {
                mDataController.saveCircleTeamEndTime(mGroupId, endTime);
                setCountdown(endTime);
                mPlayVoiceFragment.updatePrompts();
                isFirstEnter = false;
            }
            // 刷新人数显示
            mMapPeopleNum.setText(mDataController.getJoinMembersData().size() + getString(R.string.people_num));
            // 权限相关的隐藏
            Member member = mDataController.getMemberForId(AppHelper.getInstance().getUserId());
            // Role is read from the current user's member entry. The destination button is hidden
            // when the config's gx_switch is 0 and the role is neither "2" nor "3".
            String userRole = member.role;
            if (mDataController.getConfig() != null) {
                if (mDataController.getConfig().gx_switch == 0 && !userRole.equals("2") && !userRole.equals("3")) {
                    ViewUtils.gone(mDestinationBtn);
                }
            }

        }

        @Override
        public void onNewUserJoin(ArrayList<Member> joinMember) {
            // While a voice prompt from the send fragment is showing, the playback area is left
            // alone. Otherwise any pending restore is cancelled, the area is shown if someone
            // joined, and a new restore is scheduled after showDurationTime.
            if (!TeamMapFragment.this.mIsVoicePromptShowing) {
                mHandler.removeCallbacks(mRunnable);
                if (joinMember != null && joinMember.size() > 0) {
                    changeFragmentsStatus(true);
                }
                //延时3秒后恢复显示语音播放
                mHandler.postDelayed(mRunnable, showDurationTime);
            }
            // Joiners accumulate in mJoinUsers, and the first one's display name leads the notice.
            // With 3 queued users the text is the name plus the team_head_prompt string formatted
            // with 3; with 1 user it is the name plus joined_team.
            if (joinMember != null && !joinMember.isEmpty()) {
                mJoinUsers.addAll(joinMember);
                int userNum = mJoinUsers.size();
                final Member firstUser = mJoinUsers.get(0);
                String firstUserName = firstUser.getDisplay();
                // Names longer than 9 characters are cut to their first 9 and get "...", so
                // "ABCDEFGHIJKL" becomes "ABCDEFGHI...".
                if (firstUserName.length() > 9) {
                    firstUserName = firstUserName.substring(0, 9) + "...";
                }
                String prompt = "";
                if (userNum > 1) {
                    prompt = firstUserName + getString(R.string.team_head_prompt, userNum);
                } else {
                    prompt = firstUserName + getString(R.string.joined_team);
                }
                // No new notice starts while one is still visible or when the map view is hidden.
                // Joiners keep accumulating and are counted in the next notice.
                if (!TeamMapFragment.this.mIsPromptJoinUser) {
                    if (mCircleChatActivity.isMapViewShow()) {
                        showJoinPrompt(prompt, true);
                    }
                }
            }
        }

        @Override
        public void onTeamEnd() {
            onTeamEndOut();
        }

        @Override
        public void clearMask() {
            // Hides the overlay above the map only if it is currently shown.
            if(mLinAboveMap.isShown()){
                ViewUtils.gone(mLinAboveMap);
            }
        }


    };

    /**
     * fontColors holds the action sheet labels and mList holds the matching TYPE_* codes at the
     * same positions. The click handler reads the code by the clicked position, so both lists must
     * be filled in the same order.
     */
    private List<ActionDialogAdapter.FontColor> fontColors = new ArrayList<>();
    private CommonActionDialog chooseDialog;
    private KartorMapMarker mChooseMarker;
    private List<Integer> mList = new ArrayList<>();
    private final int TYPE_NAV = 1;
    private final int TYPE_TRACK = 2;
    private final int TYPE_ROUTE_PLAN = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is cached here; initView, initData and the click handlers all rely on it.
        mCircleChatActivity = (CircleChatActivity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.team_map_activity, container, false);
        // The views must be bound before onActivityCreated runs initView, initMap and initData,
        // because those use the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1270001"};
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initMap creates mMapManager, which initData then hands to both
        // controllers.
        initView();
        initMap();
        initData();
    }

    private void initView() {
        mTeamMapHead = mCircleChatActivity.getTeamMapVoiceHead();
        mJoinPromptText = mCircleChatActivity.getJoinPromptText();
    }

    private void initMap() {
        // Own-location display on the map is switched off here; setLocationMode later starts or
        // stops locating depending on the user's mode.
        mMapManager = KartorMapManager.create(getActivity(), this, R.id.mapFragment, false);
        mMapTrafficSwitchButton.setMapManager(mMapManager);
        mMapManager.setMyLocationEnabled(false);
    }

    private void initData() {
        mGroupId = mCircleChatActivity.getGroupId();
        mBlockDialog = new BlockDialog(mCircleChatActivity);
        mControlGps = new ControlGps();
        // The data controller is created with the map manager and receives mTeamDataListener. Data
        // updates only begin in restartTeam.
        mDataController = new CircleTeamDataController(mCircleChatActivity, mGroupId, mMapManager, true);
        mDataController.setDataListener(mTeamDataListener);
        //设置地图相关数据

        mMapController = new TeamMapMarkerController(mCircleChatActivity, mMapManager, mDataController, mGroupId, false,
                new TeamMapMarkerController.MapControlListener() {
                    @Override
                    public void hiddenMask() {
                        ViewUtils.gone(mLinAboveMap);
                    }
                });

        // The send-voice fragment is a child of this fragment. While its voice prompt is visible
        // it hides the playback area and records that in mIsVoicePromptShowing, so join notices do
        // not show the area over it.
        mSendVoiceFragment = (CircleTeamSendVoiceFragment) MyFragmentUtils.findChildFragmentById(this, R.id
                .send_voice_fragment);
        mSendVoiceFragment.setParams(mGroupId);
        mSendVoiceFragment.setSendVoiceListener(new CircleTeamSendVoiceFragment.SendVoiceListener() {
            @Override
            public void onVoicePromptShow() {
                TeamMapFragment.this.mIsVoicePromptShowing = true;
                changeFragmentsStatus(false);
            }

            @Override
            public void onVoicePromptDismiss() {
                TeamMapFragment.this.mIsVoicePromptShowing = false;
                changeFragmentsStatus(true);
            }
        });

        // The playback fragment belongs to the activity, not to this fragment, and is shown here
        // at once.
        mPlayVoiceFragment = mCircleChatActivity.getCircleTeamPlayVoiceFragment();
        mPlayVoiceFragment.setParams(mGroupId);
        changeFragmentsStatus(true);

    }

    public void setTeamStatistics() {
        if(!mCircleChatActivity.isMapViewShow())
            return;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The back-navigation button appears only when the data controller has at least one
        // navigation point.
        if (mDataController != null
                && mDataController.getNavLocLatLng() != null && mDataController.getNavLocLatLng().size() > 0) {
            ViewUtils.visible(mNavBtn);
        } else {
            ViewUtils.gone(mNavBtn);
        }

        if(!mCircleChatActivity.isMapViewShow())
            return;

        // A null data controller means an ending path already ran, so the user is asked to leave.
        if (mDataController == null) {
            showLeaveDialog();
            return;
        }

        // Team times are in seconds, so the current time in milliseconds is divided by 1000 before
        // comparing. For example, 1700000000500 ms becomes 1700000000, which is at or past an end
        // time of 1700000000.
        if ((System.currentTimeMillis() / 1000) >= getShareEndTime()) {
            showLeaveDialog();
        }
    }

    /**
     * Resumes the team session when the map becomes visible. It rebuilds the controllers if an
     * ending path nulled them, then starts locating, GPS control, data updates and voice playback,
     * unless the team is no longer ongoing.
     */
    public void restartTeam() {
        isFirst = true;
        if(!mCircleChatActivity.isMapViewShow())
            return;
            // The controllers are recreated before getShareEndTime, which reads the end time from
            // mDataController.
            if (mDataController == null) {
                mDataController = new CircleTeamDataController(mCircleChatActivity, mGroupId, mMapManager, true);
                mDataController.setDataListener(mTeamDataListener);
            }
            if (mMapController == null) {
                mMapController = new TeamMapMarkerController(mCircleChatActivity, mMapManager, mDataController, mGroupId, false,
                        new TeamMapMarkerController.MapControlListener() {
                            @Override
                            public void hiddenMask() {
                                ViewUtils.gone(mLinAboveMap);
                            }
                        });
            }
            if ((System.currentTimeMillis() / 1000) >= getShareEndTime()) {
                showLeaveDialog();
            }
            if (isFirst && mMapManager != null) {
                mMapManager.startLocate();
            }

            // An ended team goes through onTeamEndOut and returns before any updates or playback
            // start.
            if (!mDataController.isTeamOngoing()) {
                onTeamEndOut();
                return;
            }

            mControlGps.stratControlGps(getCarIdList(mDataController.getCarMembersData()));
            mDataController.startUpdateTeamData();
            mPlayVoiceFragment.startPlayVoice();

            KartorStatsCommonAgent.onStartTimeEvent("1401");

            // Shows the extension dialog straight away if the last tick already left exactly five
            // minutes on the clock.
            if (mCreateOneDialog){
                setShowDialogView();
            }

            // Keeps the screen on and dismisses the keyguard while the team map runs.
            mCircleChatActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//防锁屏
            mCircleChatActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);//防锁屏

    }

    /**
     * Closes the extension and stop dialogs first so the leave dialog does not stack over them.
     * Its button closes the time popup and switches the activity back from the map.
     */
    private void showLeaveDialog() {
        if (mCircleChatActivity.isMapViewShow()) {
            if (extensionTimeDialog != null && extensionTimeDialog.isShowing()) {
                extensionTimeDialog.dismiss();
            }
            if (stopTimeDialog != null && stopTimeDialog.isShowing()) {
                stopTimeDialog.dismiss();
            }

            DialogUtils.showAlertDialog(mCircleChatActivity, getString(R.string.team_end), null,
                    getString(R.string.promptly_leave), false, false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (selectTimePopupWindow != null) {
                                selectTimePopupWindow.deleter();
                            }
                            mCircleChatActivity.changeFragment(false, false);
                        }
                    });
        }
    }

    public void changeTitleText() {
        mPlayVoiceFragment.changeText();
    }


    /**
     * Ends the session locally: stops updates and both voice fragments, drops both controllers and
     * resets the countdown with a zero end time.
     */
    private void onTeamEndOut() {
        mDataController.stopUpdateTeamData();
        mSendVoiceFragment.onTeamEnd();
        mPlayVoiceFragment.onTeamEnd();
        mDataController = null;
        mMapController = null;
        setCountdown(0);
    }

    /**
     * Also sets isFirstEnter so the next data update restarts the countdown.
     */
    public void resetStatusIsFrame() {
        if (mMapController != null) {
            mMapController.resetStatusIsFrame();
        }
        isFirstEnter = true;
    }


    /**
     * Reverses restartTeam: stops GPS control, data updates, marker updates, the timed stats event
     * and voice receiving. The controllers are kept, so restartTeam can resume with them.
     */
    public void stopTeam() {
        // 停止控制信息推送
        mControlGps.stopControlGps();
        if (mDataController != null) {
            // 停止更新组队数据
            mDataController.stopUpdateTeamData();
        }
        if (mMapController != null) {
            mMapController.pause();
        }
        // 停止统计时间
        KartorStatsCommonAgent.onEndTimeEvent(mCircleChatActivity, "1401");

        // 停止组队声音接收
        mPlayVoiceFragment.stopPlayVoice();
        // The next data update after a restart then resyncs the countdown.
        isFirstEnter = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMapManager != null) {
            mMapManager.onStop();
        }
    }

    /**
     * Fades the notice in from 0.4 to full alpha over 300 ms, and hideJoinPrompt then fades it
     * out. For a join notice the sound plays only if more than MIN_PROMPT_TIME has passed since
     * the last saved time for this group, and the current time is saved after playing.
     */
    public void showJoinPrompt(String prompt, final boolean isPromptJoinUser) {
        if (isPromptJoinUser) {
            mIsPromptJoinUser = true;
            long saveTime = SharedPreferencesUtils.getLastPromptTime(mCircleChatActivity, mGroupId);
            long currentTime = System.currentTimeMillis();
            if ((currentTime - saveTime) > MIN_PROMPT_TIME) {
                SoundPoolManager.getInstance().playSound(1);
                SharedPreferencesUtils.saveLastPromptTime(mCircleChatActivity, mGroupId, currentTime);
            }
        }
        // Queued joiners are cleared as soon as their notice starts, so the next notice counts
        // only new arrivals.
        mJoinUsers.clear();
        ViewUtils.visible(mJoinPromptText);
        mJoinPromptText.setText(prompt);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mJoinPromptText, "alpha", 0.4f, 1f);
        objectAnimator.removeAllListeners();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideJoinPrompt(isPromptJoinUser);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.setDuration(300)
                .start();
    }

    /**
     * Waits 3000 ms, fades back to 0.4 alpha over 300 ms, then clears and hides the text. For a
     * join notice it also clears mIsPromptJoinUser so the next join can show a notice.
     */
    private void hideJoinPrompt(final boolean isPromptJoinUser) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mJoinPromptText, "alpha", 1f, 0.4f);
        objectAnimator.setStartDelay(3000);
        objectAnimator.removeAllListeners();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isPromptJoinUser) {
                    mIsPromptJoinUser = false;

                }
                mJoinPromptText.setText("");
                ViewUtils.gone(mJoinPromptText);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.setDuration(300)
                .start();
    }

    /**
     * 改变组队控制信息和播放组队声音接收fragment状态
     *
     * @param isShow true为显示，false为隐藏
     */
    private void changeFragmentsStatus(boolean isShow) {
        // Only the playback fragment's onShow or onDismiss does the visible work. The transaction
        // adds a fade-in when showing, and any exception is printed and swallowed.
        FragmentTransaction ft = null;
        try {
            ft = getFragmentManager().beginTransaction();
            if (isShow) {
                ft.setCustomAnimations(R.animator.fade_in, 0);
                mPlayVoiceFragment.onShow();
            } else {
                mPlayVoiceFragment.onDismiss();
            }
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the ids passed to ControlGps from each car member's mid, skipping null entries. A
     * null list gives an empty list.
     */
    private ArrayList<String> getCarIdList(ArrayList<Member> carMembers) {
        ArrayList<String> list = new ArrayList<>();
        if (carMembers != null) {
            for (Member member : carMembers) {
                if (member != null) {
                    list.add(member.mid);
                }
            }
        }
        return list;
    }

    private void updateCarLocationIcon() {
        if (mMapController != null) {
            mMapController.setMapMarker();
        }
    }


    /**
     * The end time arrives in seconds and the chronometer base is in milliseconds, so 1700001800
     * becomes 1700001800000. The complete listener opens the leave dialog, and the tick listener
     * tracks the seconds left.
     */
    private void setCountdown(long time) {
        mChronometer.setCustomChronoFormat("%1$02d:%2$02d:%3$02d");
        mChronometer.setBase(time * 1000);
        mChronometer.start();
        mChronometer.setOnCompleteListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                showLeaveDialog();
                KartorStatsCommonAgent.onEvent(mActivity, "140109", "3");
            }
        });

        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Seconds left are the base minus now, in whole seconds. A base 300900 ms ahead
                // gives 300, which triggers the extension check.
                mTimeStop = (mChronometer.getBase() - System.currentTimeMillis()) / 1000;
                if(mCircleChatActivity.isMapViewShow() && mCreateOneDialog){
                    setShowDialogView();
                }
            }
        });
    }

    private void setShowDialogView() {
        // Fires only when exactly 300 seconds (five minutes) remain, the data controller exists
        // and the current user is the head. Any stop dialog is closed first.
        if (mTimeStop > 0 && mTimeStop == 300 &&  mDataController != null && mDataController.isHeadUser(getUserId())) {
            if (stopTimeDialog != null && stopTimeDialog.isShowing()) {
                stopTimeDialog.dismiss();
            }
            extensionTimeDialog = DialogUtils.showAlertDialogChoose(mCircleChatActivity,
                    getString(R.string.team_coming_end), getString(R.string.team_end_has_five_minute),
                    getString(R.string.no_prolong), getString(R.string.promptly_prolong),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only the negative button leads to the extension popup and re-enables
                            // future prompts. Any other button leaves mCreateOneDialog false, so
                            // no further prompt appears for this countdown.
                            if (which == DialogInterface.BUTTON_NEGATIVE) {

                                StatisticsUtils.onEvent(mCircleChatActivity, "frame_extend");
                                mCreateOneDialog =true;
                                upDatePopView();
                            }
                        }
                    });
            mCreateOneDialog = false;
        }
    }


    /**
     * 初始化按钮显示状态
     */
    private void initButtonView() {
        // Users in person-only mode get no switch button. Otherwise the button shows the user's
        // current show_type.
        if (mDataController.isOnlyPersonMode(getUserId())) {
            ViewUtils.gone(mSwitchShowView);
        } else if (!mDataController.isOnlyPersonMode(getUserId())) {
            ViewUtils.visible(mSwitchShowView);
            Member member = mDataController.getMemberForId(getUserId());
            if (member != null) {
                mShowType = member.show_type;
                mSwitchShowView.setShowType(mShowType);
                KartorStatsCommonAgent.onEvent(mActivity, "140110", mShowType);
            }
        }
        // For a non-head user the locate-with-head button is revealed once and isFirst is cleared.
        if (isFirst) {
            if (!mDataController.isHeadUser(getUserId())) {
                isFirst = false;
                ViewUtils.visible(mLocationWithHeader);
            }

        }
    }

    /**
     * 设置是否需要自己的定位
     */
    private void setLocationMode() {
        // In car mode own-device locating is stopped, presumably because position comes from the
        // car; otherwise it is restarted. Each call changes state only on a switch between modes.
        if (mDataController.isCarMode(getUserId())) {
            if (isNeedLocation) {
                mMapManager.stopLocate();
            }
            isNeedLocation = false;
        } else {
            if (!isNeedLocation) {
                isNeedLocation = true;
                mMapManager.startLocate();
            }
        }
    }

    @OnClick(R.id.back_iv)
    void goBackChat() {
        // Every click handler first asks the activity whether clicks are allowed and does nothing
        // when they are not.
        if(!mCircleChatActivity.isClickable())
            return;
        StatisticsUtils.onEvent(mCircleChatActivity, "map_location_sharing");
        KartorStatsCommonAgent.onEvent(mActivity, "1270001004");
        mCircleChatActivity.changeFragment(false, false);
        mCircleChatActivity.setIsFirstStartMap(false);
    }

    /**
     * Asks the server for a share link and shows the platform share dialog only when both the url
     * and gid are non-empty. The blocking dialog is dismissed on success, failure and error alike.
     */
    public void shareToOuter(){
        if(!mCircleChatActivity.isClickable())
            return;
        StatisticsUtils.onEvent(mCircleChatActivity, "map_invitation");
        KartorStatsCommonAgent.onEvent(mActivity, "1270001001");
        mBlockDialog.show();
        CarWebService.getInstance().getPositionShare(true, mGroupId, new MyAppServerTaskCallback<TeamPositionShareTask.QueryParams, TeamPositionShareTask.BodyJO, TeamPositionShareTask.ResJO>() {
            @Override
            public boolean acceptResp() {
                // Responses that arrive after the fragment is destroyed are ignored.
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(TeamPositionShareTask.QueryParams queryParams, TeamPositionShareTask.BodyJO bodyJO, TeamPositionShareTask.ResJO resJO) {
                mBlockDialog.dismiss();
                if (resJO.result != null && MyTextUtils.isNotEmpty(resJO.result.url) && MyTextUtils.isNotEmpty(resJO.result.gid)) {
                    String mapUrl = resJO.result.url;
                    String gid = resJO.result.gid;
                    SendTeamMapMsg message = new SendTeamMapMsg(mapUrl, gid);
                    TeamMapShareListener listener = new TeamMapShareListener(mCircleChatActivity, message);
                    ShareUtils.showSharePlatformDialog(mCircleChatActivity, 203,
                            listener, getString(R.string.invite_share_title), getString(R.string.place_share_content));
                }
            }

            @Override
            public void onFailure(TeamPositionShareTask.QueryParams queryParams, TeamPositionShareTask.BodyJO bodyJO, TeamPositionShareTask.ResJO resJO) {
                mBlockDialog.dismiss();
            }

            @Override
            public void onError(Throwable throwable) {
                mBlockDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.team_switch_btn)
    void setSwitchPersonOrCar() {
        if(!mCircleChatActivity.isClickable())
            return;
        KartorStatsCommonAgent.onEvent(mActivity, "140104");
        // The popup offers a person or car display choice. After the server confirms the switch,
        // the local show type, the markers and the switch button are updated together; on failure
        // only a toast appears.
        mSelectManCarPopupWindow.showSelectPop(mCircleChatActivity, mTeamMapHead, mShowType, mDataController, new SelectManCarPopupWindow.OnClickListener() {
            @Override
            public void onOk(final String type) {
                TeamUtils.getObjectSwitchTeam(mCircleChatActivity, mGroupId, type, mSwitchShowView, new TeamUtils.TaskCallBack() {
                    @Override
                    public void onSuccess(boolean isSuccess) {
                        if (isSuccess) {
                            mShowType = type;
                            mMapController.setPersonOrCarModel(mShowType);
                            mSwitchShowView.setShowType(mShowType);
                            KartorStatsCommonAgent.onEvent(mActivity, "140110", type);
                        } else {
                            ToastUtils.showFailure(mCircleChatActivity, getString(R.string.common_text_switch_fail));
                        }
                    }
                });
            }
        });
    }

    @OnClick(2131299256)
    void lookJoinNum() {
        if(!mCircleChatActivity.isClickable())
            return;
        StatisticsUtils.onEvent(mCircleChatActivity, "map_staff_Icon");
        KartorStatsCommonAgent.onEvent(mActivity, "140105");
        // Without team config the member list is not opened. It opens with request code 2048, and
        // onActivityResult handles the chosen member.
        if (mDataController.getConfig() == null)
            return;
        ActivityNav.chat().startTeamJoinMember(mCircleChatActivity, mGroupId,
                mDataController.getHeadMemberId(), mDataController.getHeadSign(),
                mDataController.getJoinMembersData(), mDataController.getConfig().gx_switch,
                2048, mCircleChatActivity.getPageInfo());
    }

    @OnClick(R.id.team_person_header_location)
    void locationWithHeader() {
        if(!mCircleChatActivity.isClickable())
            return;
        KartorStatsCommonAgent.onEvent(mActivity, "140106");
        // The head user frames all known member positions. Others frame only themselves, their
        // car, the head and the head's car, using whichever positions are known. Following is
        // switched off first.
        HashMap<String, KartorMapLatLng> memberLatLng = mDataController.getMemberLatLng();
        List<KartorMapLatLng> latLngs = new ArrayList<>();
        mMapController.setFollow(false);
        if (mDataController.isHeadUser(getUserId())) {
            latLngs.addAll(memberLatLng.values());
            MapRange range = KartorMapUtils.getMapRange(latLngs);
            if (range != null) {
                mMapManager.frameMapBySize(mActivity, range);
            }
            return;
        }
        if (memberLatLng.containsKey(getUserId())) {
            latLngs.add(memberLatLng.get(getUserId()));
        }
        Member mycar = mDataController.getCarMemberInfo(getUserId());
        if (mycar != null && memberLatLng.containsKey(mycar.mid)) {
            latLngs.add(memberLatLng.get(mycar.mid));
        }
        Member head = mDataController.getHeadMember();
        if (head != null) {
            if (memberLatLng.containsKey(head.mid)) {
                latLngs.add(memberLatLng.get(head.mid));
            }
            Member headcar = mDataController.getCarMemberInfo(head.mid);
            if (headcar != null && memberLatLng.containsKey(headcar.mid)) {
                latLngs.add(memberLatLng.get(headcar.mid));
            }
        }
        // With no known positions the user gets a failure toast instead of a camera move.
        if (latLngs.size() > 0) {
            MapRange range = KartorMapUtils.getMapRange(latLngs);
            if (range != null) {
                mMapManager.frameMapBySize(mActivity, range);
            }
        } else
            ToastUtils.show(mCircleChatActivity, getString(R.string.poi_failure));
    }

    @OnClick(2131299258)
    void lookLocation() {
        if(!mCircleChatActivity.isClickable())
            return;
        StatisticsUtils.onEvent(mCircleChatActivity, "map_location");
        // Turns marker following back on, the reverse of locationWithHeader.
        mMapController.setFollow(true);
    }

    @OnClick(R.id.team_back_nav_btn)
    void setNavBtn() {
        if(!mCircleChatActivity.isClickable())
            return;
        StatisticsUtils.onEvent(mCircleChatActivity, "map_back_navigation");
        ArrayList<KartorMapLatLng> latLngs = mDataController.getNavLocLatLng();
        // Navigation needs at least two points and passes the first two to the navigator, although
        // onStart shows the button when there is even one point.
        if (latLngs != null && latLngs.size() > 1 && mMapManager != null) {
            KartorMapNavigation.startBaiduNavi(mCircleChatActivity, latLngs.get(0), latLngs.get(1));
        }
    }

    @OnClick(2131299600)
    void setSelectTime() {
        if(!mCircleChatActivity.isClickable())
            return;
        StatisticsUtils.onEvent(mCircleChatActivity, "map_time_Icon");
        KartorStatsCommonAgent.onEvent(mActivity, "1270001002");
        showEndTeamTimePopView();
    }

    /**
     * An end time of zero or less ends the team for this user: it tears down like onTeamEndOut and
     * leaves the map. A positive value is a duration in seconds counted from now, so 1800 ends the
     * team 30 minutes from the current second.
     */
    @Override
    public void changeTime(long endTime) {
        if (endTime <= 0){
            selectTimePopupWindow.deleter();
            mDataController.stopUpdateTeamData();
            mSendVoiceFragment.onTeamEnd();
            mPlayVoiceFragment.onTeamEnd();
            mDataController = null;
            mMapController = null;
            mCircleChatActivity.changeFragment(false, false);
            KartorStatsCommonAgent.onEvent(mActivity, "140109", STATISTICS_FAST_STOP);
        }else {
            long uploadTime = System.currentTimeMillis() /1000;
            setCountdown(endTime + uploadTime);
        }
    }

    //退出队伍
    @Override
    public void callback() {
        selectTimePopupWindow.deleter();
        mDataController.stopUpdateTeamData();
        mSendVoiceFragment.onTeamEnd();
        mPlayVoiceFragment.onTeamEnd();
        mMapController.pause();
        mDataController = null;
        mMapController = null;
        mCircleChatActivity.changeFragment(false, false);
        KartorStatsCommonAgent.onEvent(mActivity, "140109", "2");
    }

    /**
     * Opens the add-time popup with the seconds currently left. Only a head user's confirm sends
     * the update, with this fragment as the callback that receives the result in changeTime.
     */
    private void upDatePopView(){
        mEditTeamTimePopupWindow.showEditSelectPop(mCircleChatActivity, mTeamMapHead, mTimeStop, new EditTeamTimePopupWindow.OnClickListener() {
            @Override
            public void onConfirmClick(int addTime) {
                if (mDataController.isHeadUser(getUserId())) {
                    TeamUtils.getUpdateTeam(mCircleChatActivity, mBlockDialog, mGroupId, addTime, TeamMapFragment.this);
                }
                mEditTeamTimePopupWindow.deleter();
            }

            @Override
            public void onCancelClick() {
                mEditTeamTimePopupWindow.deleter();
            }
        });
    }
    //结束队伍时间信息的弹窗
    private void showEndTeamTimePopView() {
        // After an ending path the data controller is null and the time popup does not open.
        if (mDataController == null)
            return;
        selectTimePopupWindow.showSelectPop(mCircleChatActivity, mTeamMapHead, mDataController.getTeamStartTime(), mDataController.getTeamEndTime(), mDataController.isHeadUser(getUserId()), new SelectTimePopupWindow.OnClickListener() {
            @Override
            public void onStopClick() {
                //判断是不是第一个人
                if (mDataController.isHeadUser(getUserId())) {
                    StatisticsUtils.onEvent(mCircleChatActivity, "set_time_stop_promoter");
                    KartorStatsCommonAgent.onEvent(mActivity, "14010101", "1");
                    stopTimeDialog =DialogUtils.showAlertDialogChoose(mCircleChatActivity,
                            getString(R.string.stop_team),
                            getString(R.string.all_stop_team), getString(R.string.cancel),
                            getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        TeamUtils.getUpdateTeam(mCircleChatActivity, mBlockDialog, mGroupId, 0L, TeamMapFragment.this);
                                    }
                                }
                            });
                } else {
                    StatisticsUtils.onEvent(mCircleChatActivity, "set_time_stop_participant");
                    TeamUtils.getQuoteTeam(mCircleChatActivity, mBlockDialog, mGroupId, TeamMapFragment.this);
                    KartorStatsCommonAgent.onEvent(mActivity, "1104");
                }
            }

            @Override
            public void onUpdateClick() {
                //更新编辑时间
                /**
                 * 如果是队长
                 */
                if (mDataController.isHeadUser(getUserId())) {
                    upDatePopView();
                }
                selectTimePopupWindow.deleter();
                KartorStatsCommonAgent.onEvent(mActivity, "14010101", "2");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Both branches require live controllers, because an ending path
        // may have nulled them while the other screen was open.
        switch (requestCode) {
            case 2048:
                if (-1 == resultCode) {
                    String memberId = IntentExtra.getUserId(data);
                    if (mDataController == null || mMapController == null || MyTextUtils.isBlank(memberId))
                        return;
                    // 根据成员的显示类型定位
                    String showType = mDataController.getMemberForId(memberId).show_type;
                    // Members with show_type "3" are located together with their car. Others need
                    // a current location with positive latitude and longitude, or a failure toast
                    // is shown.
                    if ("3".equals(showType)) {
                        mMapController.locMemberAndCarPosition(memberId);
                    } else {
                        KartorMapLatLng userCurrentLocation = mDataController.getUserCurrentLocation(memberId);
                        if (userCurrentLocation == null || userCurrentLocation.lat <= 0 || userCurrentLocation.lng <= 0) {
                            ToastUtils.show(mCircleChatActivity, getString(R.string.poi_failure));
                            return;
                        }
                        mMapController.locateMemberPosition(memberId);
                    }
                }
                break;
            case 2073:
                if (-1 == resultCode) {
                    if (mDataController == null || mMapController == null)
                        return;
                    // Pass points returned from the destination screen replace the stored ones,
                    // and the markers are redrawn to show them.
                    ArrayList<PassPointResJo> passPoints = IntentExtra.getPassPoints(data);
                    mDataController.setPassPoints(passPoints);
                    mMapController.setMapMarker();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map manager is released and nulled so onStop and other guarded calls skip it
        // afterwards.
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
        if (mMapController != null) {
            mMapController.destroy();
        }
    }

    /**
     * Returns the team end time in seconds, as the callers compare it with the current time
     * divided by 1000.
     */
    public long getShareEndTime() {
        return mDataController.getTeamEndTime();
    }
    @OnClick(2131297160)
    void setDestination(){
        if(!mCircleChatActivity.isClickable())
            return;
        KartorStatsCommonAgent.onEvent(mActivity, "1270001003");
        Map<String, PassPointResJo> passPoints =mDataController.getPassPoints();
        ArrayList<PassPointResJo> list = new ArrayList<>();
        // Pass points are keyed "1" to "n" and collected in that order. With 3 entries the loop
        // looks up "1", "2" and "3", and keys missing from that range are skipped.
        for(int i = 0; i < passPoints.size(); ){
            i++;
            PassPointResJo destinationBean = passPoints.get(String.valueOf(i));
            if(destinationBean != null){
                list.add(destinationBean);
            }
        }
        ActivityNav.chat().startTeamDestination(mActivity,mGroupId,list,2073,null);
    }

    /**
     * The action sheet is built once and reused: its click handler reads mChooseMarker and mList
     * when clicked, so each call only refills the lists and sets the marker. Markers with
     * myLocation set offer track only for the user's own member, and otherwise offer route plan
     * and navigation.
     */
    public void showNavActionSheetDialog(boolean myLocation, String title, final KartorMapMarker mapMarker) {
        fontColors.clear();
        mList.clear();
        mChooseMarker = mapMarker;
        if(chooseDialog == null){
            chooseDialog = new CommonActionDialog(mActivity);
            chooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    KartorMapMarker mapMarker = mChooseMarker;
                    chooseDialog.dismiss();
                    switch (mList.get(position)) {
                        case TYPE_NAV:
                            if (mMapController != null && mapMarker != null) {
                                KartorStatsCommonAgent.onEvent(mActivity, "1270001007");
                                mMapController.setStartPosition(getUserId(), mapMarker, true, new DialogDismissCallBack() {
                                    @Override
                                    public void dismiss() {
                                        chooseDialog.dismiss();

                                    }
                                });
                            }
                            break;
                        case TYPE_TRACK:
                            if (mMapController != null && mDataController != null && mapMarker != null) {
                                // The tapped marker carries its Member under the "member" key.
                                // Tracking reloads the member list keyed by that member's car,
                                // when one exists.
                                Member member = (Member) mapMarker.getExtraInfo().getSerializable("member");
                                Member mycar = mDataController.getCarMemberInfo(member.mid);
                                if (mycar != null) {
                                    mDataController.reloadTeamMemberList(mMapController, mycar.mid);
                                }
                                if(!getUserId().equals(member.mid)){
                                    KartorStatsCommonAgent.onEvent(mActivity, "1270001008");
                                }
                            }
                            break;
                        case TYPE_ROUTE_PLAN:

                            if (mMapController != null && mapMarker != null) {
                                KartorStatsCommonAgent.onEvent(mActivity, "1270001006");
                                mMapController.setStartPosition(getUserId(), mapMarker, false, new DialogDismissCallBack() {
                                    @Override
                                    public void dismiss() {
                                        chooseDialog.dismiss();
                                    }
                                });
                            }
                            break;
                            default:
                        break;
                    }
                }
            });

        }

        if(myLocation){
            Member member = (Member) mapMarker.getExtraInfo().getSerializable("member");
            if(member != null && getUserId().equals(member.mid)){
                fontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.team_my_track)));
                mList.add(TYPE_TRACK);
            }else{
                fontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.team_route_plan)));
                fontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.team_navigation)));
                mList.add(TYPE_ROUTE_PLAN);
                mList.add(TYPE_NAV);
                // Track is also offered for show_type "2", and for show_type "3" only when the
                // title is "car_detail".
                if(member != null && "3".equals(member.show_type)){
                    if("car_detail".equals(title)){
                        fontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.team_ta_track)));
                        mList.add(TYPE_TRACK);
                    }

                }else if(member != null && "2".equals(member.show_type)){
                    fontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.team_ta_track)));
                    mList.add(TYPE_TRACK);
                }
            }
        }else{
            fontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.team_route_plan)));
            fontColors.add(new ActionDialogAdapter.FontColor(getString(R.string.team_navigation)));
            mList.add(TYPE_ROUTE_PLAN);
            mList.add(TYPE_NAV);
        }

        chooseDialog.addDialogContent(fontColors);
        chooseDialog.show();

    }



}
