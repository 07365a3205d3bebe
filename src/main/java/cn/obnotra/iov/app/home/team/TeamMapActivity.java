/*
 * Runs the live map screen of a group location share: the map, the member markers, a countdown to
 * the group's end time, and two voice fragments. onCreate binds the views and builds the map
 * manager, the CircleTeamDataController and the marker controller, in that order. onResume starts
 * GPS control and data polling, and onPause stops them again. Each data update refreshes the
 * buttons, the location mode, the markers, the end time and the member count. The data listener
 * also announces joiners and shuts the page down when the group ends. The click handlers cover
 * inviting, switching the marker type, framing the map, follow mode, navigation to a saved
 * destination, and extending or stopping the group, with results returning through changeTime.
 */
package cn.obnotra.iov.app.home.team;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.KartorMapNavigation;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.car.ControlGps;
import cn.obnotra.iov.app.chat.ui.CountdownChronometer;
import cn.obnotra.iov.app.config.newfunction.NewFunctionManager;
import cn.obnotra.iov.app.data.content.CircleTeamInfo;
import cn.obnotra.iov.app.home.team.util.TeamChangeTimeCallback;
import cn.obnotra.iov.app.home.team.util.TeamUtils;
import cn.obnotra.iov.app.share.data.SendTeamMapMsg;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.data.CarNearPrompt;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.NewFunctionDot;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.GuideDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupTeamMemberListTask.ResJO;
import cn.obnotra.iov.app.webapi.task.GetGroupTeamMemberListTask.ResJO.Member;
import cn.obnotra.iov.app.webapi.task.TeamPositionShareTask;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组队位置共享的地图页面（包含2个fragment: sendVoice + playVoice）
 */
public class TeamMapActivity extends BaseActivity implements TeamChangeTimeCallback {
    /**
     * These show-type codes are compared with mShowType and passed to
     * TeamUtils.getObjectSwitchTeam. Any value other than "1" counts as car when toggling.
     */
    private static final String SHOW_TYPE_PERSON = "1";
    private static final String SHOW_TYPE_CAR = "2";
    /**
     * This is the delay in milliseconds before mRunnable re-shows the play-voice fragment after a
     * join event.
     */
    private final static long showDurationTime = 3000L;
    /**
     * 3 × 60 × 1000 = 180000 ms is the minimum gap between two join sounds for the same group. The
     * gap is measured against a time stored in shared preferences, so it holds across restarts.
     */
    private static final int MIN_PROMPT_TIME = 3 * 60 * 1000;
    // 保存的目的地，用于返回导航
    public static final Map<String, KartorMapLatLng> saveLocation = new HashMap<>();
    /**
     * This is the only key used in the static saveLocation map. That map is shared by every
     * instance, read by onStart and setNavBtn, and emptied in onDestroy.
     */
    public static final String LOCATION_KEY = "location_key";
    /**
     * Maps local key 1 to the SoundPool sample id of the join sound loaded in initData;
     * showJoinPrompt plays the sound through this key.
     */
    public Map<Integer, Integer> mAudioMap = new HashMap<>();
    @InjectView(R.id.back_chat_icon)
    ImageView mBackToChatImage;
    @InjectView(R.id.lin_team_switch)
    RelativeLayout mLinTeamSwitch;
    @InjectView(R.id.chronometer)
    CountdownChronometer mChronometer;
    @InjectView(R.id.join_prompt_text)
    TextView mJoinPromptText;
    @InjectView(R.id.team_back_nav_btn)
    ImageButton mNavBtn;
    @InjectView(R.id.team_switch_dot)
    NewFunctionDot mTeamSwitchFunctionDot;
    @InjectView(R.id.update_time_dot)
    NewFunctionDot mUpdateTimeFunctionDot;
    @InjectView(R.id.back_chat_dot)
    NewFunctionDot mTeamBackChatFunctionDot;
    /**
     * 位置共享的人数
     */
    @InjectView(R.id.team_share_people_numbwe)
    TextView mMapPeopleNum;
    @InjectView(R.id.team_person_header_location)
    LinearLayout mLocationWithHeader;
    @InjectView(R.id.road_condition_cb)
    MapTrafficSwitchButton mMapTrafficSwitchButton;
    @InjectView(R.id.team_map_voice_header_layout)
    RelativeLayout mTeamMapHead;
    @InjectView(R.id.team_switch_btn)
    SwitchShowView mSwitchShowView;
    @InjectView(R.id.team_share_phone_location)
    LocationFollowView mFollowView;
    @InjectView(R.id.update_time)
    FrameLayout mUpdateBtn;
    /**
     * This flag is true while the send-voice fragment shows its prompt. During that time, join
     * events do not toggle the play-voice fragment.
     */
    private boolean mIsVoicePromptShowing;
    /**
     * This flag is true from the start of a join prompt until its fade-out ends. While it is set,
     * further joiners only accumulate in mJoinUsers instead of opening a second prompt.
     */
    private boolean mIsPromptJoinUser;
    /**
     * Only initButtonView clears this flag, on the first update where the user is not the head.
     * Until then, every onResume starts device location.
     */
    private boolean isFirst = true;
    private CircleTeamDataController mDataController;
    // 显示的类型:1代表显示的是人的头像  2 表示显示的是车辆头像
    private String mShowType = SHOW_TYPE_CAR;
    /**
     * Holds the joiners gathered since the last prompt; showJoinPrompt clears the list each time
     * it shows text.
     */
    private List<Member> mJoinUsers = new ArrayList<>();
    private KartorMapManager mMapManager;
    private TeamMapMarkerController mMapController;
    private CircleTeamSendVoiceFragment mSendVoiceFragment;
    private CircleTeamPlayVoiceFragment mPlayVoiceFragment;
    private String mGroupId;
    private SoundPool mSoundPool;
    /**
     * Holds the seconds left until the group ends, refreshed on every chronometer tick. It feeds
     * the five-minute check and both time popups.
     */
    private long mTimeStop;
    /**
     * Holds the show type requested from the server; it is copied into mShowType only when the
     * switch succeeds.
     */
    private String tempShowType;
    /**
     * Re-shows the play-voice fragment. onNewUserJoin removes any pending copy before posting
     * again, so only the latest post runs.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            changeFragmentsStatus(true);
        }
    };
    /**
     * The handler is created during field initialisation on the main thread, so posted runnables
     * run there. onDestroy removes all of them.
     */
    private Handler mHandler = new Handler();
    private SelectTimePopupWindow selectTimePopupWindow = new SelectTimePopupWindow();
    private EditTeamTimePopupWindow mEditTeamTimePopupWindow = new EditTeamTimePopupWindow();
    private ControlGps mControlGps;
    /**
     * Once this flag is set by onTeamEndOut, onResume no longer restarts polling or GPS control.
     */
    private boolean mIsTeamEnd = false;
    /**
     * Tracks whether device location is wanted, so that setLocationMode calls startLocate or
     * stopLocate only when the mode changes.
     */
    private boolean isNeedLocation = true;
    /**
     * Guards the five-minute dialog against repeats. It is cleared once the dialog has been shown
     * to the head, and set again when the head chooses to extend.
     */
    private boolean CreateOneDialog = true;
    private final CircleTeamDataController.DataListener mTeamDataListener = new CircleTeamDataController
            .DataListener
            () {
        @Override
        public void onDataUpdate() {
            //更新需要控制gps的车辆列表
            mControlGps.updateCarIdList(getCarIdList(mDataController.getCarMembersData()));
            initButtonView();
            setLocationMode();
            updateCarLocationIcon(mDataController.getNewTeamData());
            // Compares the stored end time for this group with the polled one. When the two
            // differ, for example after the head extends the group, it saves the new time and
            // restarts the countdown.
            CircleTeamInfo oldTeamData = AppHelper.getInstance().getCircleTeamData()
                    .getCircleTeamInfo(mGroupId);
            long endTime = mDataController.getTeamEndTime();
            if (oldTeamData.teamEndTime != endTime) {
                mDataController.saveCircleTeamEndTime(mGroupId, endTime);
                setCountdown(endTime);
            }
            // Shows the number of joined members followed by the localized people suffix.
            mMapPeopleNum.setText(mDataController.getJoinMembersData().size() + getString(R
                    .string.people_num));
        }

        @Override
        public void onNewUserJoin(ArrayList<Member> joinUserList) {
            // When no voice prompt is showing, every update, even one with an empty list, cancels
            // the pending runnable and reposts it 3000 ms later. So the play fragment is re-shown
            // 3 s after the most recent join event.
            if (!mIsVoicePromptShowing) {
                mHandler.removeCallbacks(mRunnable);
                if (joinUserList != null && joinUserList.size() > 0) {
                    changeFragmentsStatus(true);
                }
                mHandler.postDelayed(mRunnable, showDurationTime);
            }

            // For a null or empty list, only the timer handling above takes place.
            if (joinUserList == null || joinUserList.isEmpty()) {
                return;
            }

            mJoinUsers.addAll(joinUserList);
            int joinUserCount = mJoinUsers.size();
            Member joinUser = mJoinUsers.get(0);

            // Prefers the remark over the nickname and cuts names longer than 9 characters. For
            // example, a 12-character name becomes its first 9 characters plus "...".
            String prompt = TextUtils.isEmpty(joinUser.remark) ? joinUser.nickname :
                    joinUser.remark;
            if (prompt.length() > 9) {
                prompt = prompt.substring(0, 9) + "...";
            }

            // The count includes the named user. For example, 3 entries in mJoinUsers give
            // "name等3位用户加入了共享", while a single entry gives "name加入了共享".
            if (joinUserCount > 1) {
                prompt += "等" + joinUserCount + "位用户加入了共享";
            } else {
                prompt += "加入了共享";
            }

            // Joiners who arrive while a prompt is on screen are not shown now. They stay in
            // mJoinUsers and are counted in the next prompt.
            if (!mIsPromptJoinUser) {
                showJoinPrompt(prompt, true);
            }
        }

        @Override
        public void onTeamEnd() {
            onTeamEndOut();
        }
    };
    private boolean isFirstEnter;
    private GuideDialog mGuideDialog;

    /**
     * Shows the near-car text as a silent banner (isPrompt false), which also clears mJoinUsers. A
     * dialog follows only when the current user is the subscriber or the subscribed party. If the
     * prompt's group is the open one, the dialog is a plain notice; otherwise it offers a jump to
     * that group's map.
     */
    protected void triggerNearPrompt(CarNearPrompt carNearPrompt) {
        showJoinPrompt(carNearPrompt.getTxt(), false);
        if (getUserId_2().equals(carNearPrompt.getSubscriber()) || getUserId_2().equals(carNearPrompt
                .getSubscribed())) {
            final String gid = carNearPrompt.getGid();
            if (mGroupId != null && mGroupId.equals(gid)) {
                DialogUtils.showAlertDialog(mActivity, getString(R.string.tip), carNearPrompt.getPop(),
                        getString(R.string.know), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            } else {
                // 附近的车不在当前组队中，可跳转到对应的组队地图
                DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip), carNearPrompt.getPop(),
                        getString(R.string.know), getString(R.string.immediately_arrive),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Only BUTTON_NEGATIVE leads to the jump; any other button just
                                // dismisses the dialog.
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    TeamUtils.jumpTeamMap((BaseActivity) mActivity, gid, false);
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_map_activity);
        ButterKnife.bind(this);

        initView();
        initMap();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (saveLocation.get(LOCATION_KEY) == null) {
            ViewUtils.gone(mNavBtn);
        } else {
            ViewUtils.visible(mNavBtn);
        }
    }

    /**
     * Function ids "9", "10" and "11" match the ids passed to setFunctionsUsed by goBackChat,
     * setSelectTime and setSwitchPersonOrCar, so each dot belongs to its button.
     */
    private void initView() {
        //开启屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //解除锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        //设置新功能提示点的id
        mTeamBackChatFunctionDot.setFuctionId("9");
        mUpdateTimeFunctionDot.setFuctionId("10");
        mTeamSwitchFunctionDot.setFuctionId("11");
        setLeftTitle();
        setRightIcon(R.drawable.head_team_share_btn);
    }

    private void initMap() {
        // Own-location display on the map is turned off here. Device location is then driven only
        // by startLocate and stopLocate.
        mMapManager = KartorMapManager.create(getApplicationContext(), getFragmentManager(), false);
        mMapTrafficSwitchButton.setMapManager(mMapManager);
        mMapManager.setMyLocationEnabled(false);
    }

    private void initData() {
        mGroupId = IntentExtra.getGroupId(getIntent());
        mBlockDialog = new BlockDialog(mActivity);
        //初始化control gps的对象

        mControlGps = new ControlGps();
        // The listener is set before the first countdown, and the marker controller shares this
        // data controller. Its FollowListener keeps mFollowView in step when following changes on
        // the map side.
        mDataController = new CircleTeamDataController(mActivity, mGroupId, mMapManager, true);
        mDataController.setDataListener(mTeamDataListener);
        mMapController = new TeamMapMarkerController(mActivity, mMapManager, mDataController, mGroupId
                , false, new TeamMapMarkerController.FollowListener() {
            @Override
            public void follow(boolean isFollow) {
                mFollowView.setChecked(isFollow);
            }
        });

        // Starts the countdown from the stored end time, before any polling result arrives.
        setCountdown(mDataController.getTeamEndTime());
        // Both voice fragments are found by id in the inflated layout, so they exist after
        // setContentView. setParams gives each of them the group id.
        mSendVoiceFragment = (CircleTeamSendVoiceFragment) getFragmentManager().findFragmentById(R.id
                .send_voice_fragment);
        mSendVoiceFragment.setParams(mGroupId);
        mSendVoiceFragment.setSendVoiceListener(new CircleTeamSendVoiceFragment.SendVoiceListener() {
            @Override
            public void onVoicePromptShow() {
                mIsVoicePromptShowing = true;
                changeFragmentsStatus(false);
            }

            @Override
            public void onVoicePromptDismiss() {
                mIsVoicePromptShowing = false;
                changeFragmentsStatus(true);
            }
        });

        mPlayVoiceFragment = (CircleTeamPlayVoiceFragment) getFragmentManager().findFragmentById(R.id
                .play_voice_fragment);
        mPlayVoiceFragment.setParams(mGroupId);
        changeFragmentsStatus(true);

        // The SoundPool allows at most one stream at a time. load returns a sample id at once
        // while loading continues in the background, and that id is stored under key 1.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        mAudioMap.put(1, mSoundPool.load(mActivity, R.raw.sdn_jiaru, 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst && mMapManager != null) {
            mMapManager.startLocate();
        }
        if (!mIsTeamEnd) {
            if (!mDataController.isTeamOngoing()) {
                onTeamEndOut();
                return;
            }
            mControlGps.stratControlGps(getCarIdList(mDataController
                    .getCarMembersData()));
            mDataController.startUpdateTeamData();
        }
        ImageLoaderHelper.displayGif(mActivity, "drawable://2130838675",
                mBackToChatImage, true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoaderHelper.displayGif(mActivity, "drawable://2130838675"
                        , mBackToChatImage, false);
            }
        }, 10000L);
    }

    /**
     * Marks the group as ended, stops polling, tells both fragments, and restarts the countdown
     * with an end time of 0.
     */
    private void onTeamEndOut() {
        mIsTeamEnd = true;
        mDataController.stopUpdateTeamData();
        mSendVoiceFragment.onTeamEnd();
        mPlayVoiceFragment.onTeamEnd();
        setCountdown(0);
    }

    @Override
    protected void onPause() {
        selectTimePopupWindow.deleter();
        super.onPause();
        //停止control gps的操作
        mControlGps.stopControlGps();
        mDataController.stopUpdateTeamData();
        mMapController.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMapManager != null) {
            mMapManager.onStop();
        }
    }

    /**
     * For join prompts, it plays the sound only when more than 180000 ms have passed since the
     * last one for this group. For example, a last time of t and a current time of t + 200000
     * plays the sound and saves t + 200000. It then shows the text with a 300 ms fade from 0.4 to
     * 1, and hideJoinPrompt runs when the fade ends.
     */
    public void showJoinPrompt(String joinPrompt, final boolean isPrompt) {
        if (isPrompt) {
            mIsPromptJoinUser = true;
            long lastPromptTime = SharedPreferencesUtils.getLastPromptTime(mActivity,
                    mGroupId);
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastPromptTime > MIN_PROMPT_TIME) {
                // Plays the sample once (loop 0) at full left and right volume, priority 0 and
                // normal rate 1.
                mSoundPool.play(mAudioMap.get(1), 1, 1, 0, 0, 1);
                SharedPreferencesUtils.saveLastPromptTime(mActivity, mGroupId, currentTimeMillis);
            }
        }

        mJoinUsers.clear();
        ViewUtils.visible(mJoinPromptText);
        mJoinPromptText.setText(joinPrompt);

        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(mJoinPromptText, "alpha", 0.4f, 1f);
        fadeInAnimator.removeAllListeners();
        fadeInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                hideJoinPrompt(isPrompt);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        fadeInAnimator.setDuration(300).start();
    }

    /**
     * Waits 3000 ms, then fades the text from 1 to 0.4 over 300 ms, so a prompt stays up about 3.6
     * s in all. At the end it empties and hides the text.
     */
    public void hideJoinPrompt(final boolean isPrompt) {
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(mJoinPromptText, "alpha", 1f, 0.4f);
        fadeOutAnimator.setStartDelay(3000);
        fadeOutAnimator.removeAllListeners();
        fadeOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Near-car banners (isPrompt false) leave the flag alone, so a join prompt that is
                // still running keeps it set.
                if (isPrompt) {
                    mIsPromptJoinUser = false;
                }
                mJoinPromptText.setText("");
                ViewUtils.gone(mJoinPromptText);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        fadeOutAnimator.setDuration(300).start();
    }

    /**
     * The transaction carries no fragment operations; the play fragment's onShow or onDismiss does
     * the work. A fade-in animation is set only when showing. Exceptions are caught and printed,
     * such as IllegalStateException from committing after the state has been saved.
     */
    private void changeFragmentsStatus(boolean isPlayVoice) {
        try {
            FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
            if (isPlayVoice) {
                transaction.setCustomAnimations(R.animator.fade_in, 0);
            }
            if (isPlayVoice) {
                mPlayVoiceFragment.onShow();
            } else {
                mPlayVoiceFragment.onDismiss();
            }

            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取汽车的id的列表
     */
    private ArrayList<String> getCarIdList(ArrayList<Member> carList) {
        ArrayList<String> idList = new ArrayList<>();
        if (carList != null) {
            for (Member carData : carList) {
                if (carData != null) {
                    idList.add(carData.mid);
                }
            }
        }
        return idList;
    }


    private void updateCarLocationIcon(ResJO.Result data) {
        mMapController.setMapMarker(data);
    }

    /**
     * endTime is in seconds and becomes a millisecond base; for example, 1000 s gives a base of
     * 1,000,000 ms. Every call re-registers both listeners and restarts the chronometer.
     */
    private void setCountdown(long endTime) {
        // The format shows hours, minutes and seconds, two digits each.
        mChronometer.setCustomChronoFormat("%1$02d:%2$02d:%3$02d");
        mChronometer.setBase(endTime * 1000);
        mChronometer.start();
        mChronometer.setOnCompleteListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // 计时结束时弹出提示框
                DialogUtils.showAlertDialog(mActivity, getString(R.string.team_end), null,
                        getString(R.string.promptly_leave), false, false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mActivity.finish();
                            }
                        });
            }
        });
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // 剩余5分钟时弹框出现
                mTimeStop = (mChronometer.getBase() - System.currentTimeMillis()) / 1000;
                if (CreateOneDialog) {
                    setShowDialogView();
                }
            }
        });
    }

    /**
     * Re-runs the five-minute check with the last mTimeStop. If the current time in seconds has
     * reached the end time, it shows the end dialog, whose button finishes the activity.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (CreateOneDialog) {
            setShowDialogView();
        }
        //恢复时判断组队是否已结束
        if ((System.currentTimeMillis() / 1000) >= mDataController.getTeamEndTime()) {
            DialogUtils.showAlertDialog(mActivity, getString(R.string.team_end), null,
                    getString(R.string.promptly_leave), false, false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mActivity.finish();
                        }
                    });
        }
    }

    /**
     * Acts only when exactly 300 seconds remain and the current user is the head; other members
     * get no dialog. Clearing CreateOneDialog stops later ticks from stacking dialogs. Choosing
     * BUTTON_NEGATIVE logs the event, re-arms the flag and opens the edit popup.
     */
    private void setShowDialogView() {
        if (mTimeStop > 0 && mTimeStop == 300) {
            if (mDataController.isHeadUser(getUserId_2())) {
                DialogUtils.showAlertDialogChoose(mActivity,
                        getString(R.string.team_coming_end),
                        getString(R.string.team_end_has_five_minute),
                        getString(R.string.no_prolong),
                        getString(R.string.promptly_prolong),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    StatisticsUtils.onEvent(mActivity, "frame_extend");
                                    CreateOneDialog = true;
                                    upDatePopView();
                                }
                            }
                        });
                CreateOneDialog = false;
            }
        }
    }

    /**
     * 根据模式显示切换按钮和定位队长按钮
     */
    private void initButtonView() {
        if (mDataController.isOnlyPersonMode(getUserId_2())) {
            ViewUtils.gone(mLinTeamSwitch);
        } else if (!mDataController.isOnlyPersonMode(getUserId_2())) {
            ViewUtils.visible(mLinTeamSwitch);
            Member member = mDataController.getMemberForId(getUserId_2());
            mShowType = member.show_type;
            mSwitchShowView.setShowType(mShowType);
        }
        if (isFirst && !mDataController.isHeadUser(getUserId_2())) {
            isFirst = false;
            ViewUtils.visible(mLocationWithHeader);
        }
    }

    /**
     * isNeedLocation starts true, so the first car-mode update stops the location that onResume
     * started. Switching back to person mode restarts it, and repeated updates in the same mode do
     * nothing.
     */
    private void setLocationMode() {
        if (mDataController.isCarMode(getUserId_2())) {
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


    @OnClick({R.id.team_back_chat_layout})
    void goBackChat() {
        StatisticsUtils.onEvent(mActivity, "map_location_sharing");
        NewFunctionManager.getInstance(mActivity).setFunctionsUsed("9");
        //groupId为空时不跳转
        if (MyTextUtils.isNotBlank(mGroupId)) {
            ActivityNav.chat().startManChat(mActivity, mGroupId, "6", null);
            finish();
        }
    }


    /**
     * 邀请好友
     */
    @OnClick(R.id.header_right_btn)
    void shareToOuter() {
        StatisticsUtils.onEvent(mActivity, "map_invitation");
        mBlockDialog = new BlockDialog(mActivity);
        mBlockDialog.show();
        MyAppServerTaskCallback<TeamPositionShareTask.QueryParams, TeamPositionShareTask.BodyJO, TeamPositionShareTask.ResJO>
                callback = new MyAppServerTaskCallback<TeamPositionShareTask.QueryParams, TeamPositionShareTask
                .BodyJO, TeamPositionShareTask.ResJO>() {
            @Override
            public void onSuccess(TeamPositionShareTask.QueryParams params,
                                  TeamPositionShareTask.BodyJO bodyJO, TeamPositionShareTask.ResJO resJO) {
                mBlockDialog.dismiss();
                if (resJO.result != null && MyTextUtils.isNotEmpty(resJO.result.url) && MyTextUtils.isNotEmpty(resJO
                        .result.gid)) {
                    String shareUrl = resJO.result.url;
                    String gid = resJO.result.gid;
                    ShareUtils.showSharePlatformDialog(mActivity, 0,
                            new SendTeamMapMsg(shareUrl, gid));
                }
            }

            @Override
            public void onFailure(TeamPositionShareTask.QueryParams params,
                                  TeamPositionShareTask.BodyJO bodyJO, TeamPositionShareTask.ResJO resJO) {
                mBlockDialog.dismiss();
            }

            @Override
            public void onError(Throwable throwable) {
                mBlockDialog.dismiss();
            }
        };
        CarWebService.getInstance().getPositionShare(true, mGroupId, callback);
    }

    /**
     * 切换显示人或车
     */
    @OnClick(R.id.team_switch_btn)
    void setSwitchPersonOrCar() {
        NewFunctionManager.getInstance(mActivity).setFunctionsUsed("11");
        if (mShowType.equals(SHOW_TYPE_PERSON)) {
            tempShowType = SHOW_TYPE_CAR;
        } else {
            tempShowType = SHOW_TYPE_PERSON;
        }
        TeamUtils.getObjectSwitchTeam(mActivity, mGroupId, tempShowType, mSwitchShowView, new TeamUtils
                .TaskCallBack() {
            @Override
            public void onSuccess(boolean isSuccess) {
                if (isSuccess) {
                    mShowType = tempShowType;
                    mMapController.setPersonOrCarModel(mShowType);
                    mSwitchShowView.setShowType(mShowType);
                } else {
                    ToastUtils.show(mActivity, "切换失败");
                }
            }
        });
    }

    @OnClick(R.id.team_person_num)
    void lookJoinNum() {
        StatisticsUtils.onEvent(mActivity, "map_staff_Icon");
        ActivityNav.chat().startTeamJoinMember(mActivity, mGroupId,
                mDataController.getHeadMemberId(),
                mDataController.getJoinMembersData(), 2048, mPageInfo);
    }

    @OnClick(R.id.team_person_header_location)
    void locationWithHeader() {
        Member member = mDataController.getHeadMember();
        if (mDataController.isHeadUser(getUserId_2()) || member == null || MyTextUtils.isBlank(member.mid)) {
            mMapController.setMapCenter(getUserId_2());
            return;
        }
        KartorMapLatLng currStartPoi = mDataController.getUserCurrentLocation(member.mid);
        KartorMapLatLng currEndPoi = mDataController.getUserCurrentLocation(getUserId_2());
        if (currStartPoi == null) {
            mMapController.setMapCenter(getUserId_2());
        } else {
            if (currStartPoi != null && currEndPoi != null && currStartPoi.lat != 0 && currStartPoi.lng != 0 &&
                    currEndPoi.lat != 0 && currEndPoi.lng != 0) {
                List<KartorMapLatLng> mFrames = new ArrayList<>();
                mFrames.add(currStartPoi);
                mFrames.add(currEndPoi);

                mMapManager.frameMapBySize(KartorMapUtils.getMapRange(mFrames));
                mMapController.setFollow(false);
            } else {
                ToastUtils.show(mActivity, mActivity.getString(R.string.poi_failure));
            }
        }
    }

    @OnClick(R.id.team_share_phone_location)
    void lookLocation() {
        StatisticsUtils.onEvent(mActivity, "map_location");
        mFollowView.toggle();
        mMapController.setFollow(mFollowView.isChecked());
    }

    @OnClick(R.id.team_back_nav_btn)
    void setNavBtn() {
        StatisticsUtils.onEvent(mActivity, "map_back_navigation");
        //有保存的目的地时发起导航
        if (saveLocation.get(LOCATION_KEY) != null) {
            if (mMapManager != null) {
                KartorMapNavigation.startBaiduNavi(mActivity, mDataController.getUserCurrentLocation(getUserId_2()),
                        saveLocation.get(LOCATION_KEY));
            }
        }
    }

    @OnClick(R.id.update_time)
    void setSelectTime() {
        SharedPreferencesUtils.putBoolean(mActivity, "key_first_location_sharing_map",
                true);
        StatisticsUtils.onEvent(mActivity, "map_time_Icon");
        NewFunctionManager.getInstance(mActivity).setFunctionsUsed("10");
        showEndTeamTimePopView();
    }

    /**
     * 拉长的时间
     */
    @Override
    public void changeTime(long timeResult) {
        if (timeResult <= 0) {
            finish();
        } else {
            setCountdown((System.currentTimeMillis() / 1000) + timeResult);
        }
    }

    /**
     * Shows the edit popup anchored to the header with the remaining seconds. Confirming sends an
     * update only for the head, and the popup is removed on both confirm and cancel.
     */
    private void upDatePopView() {
        mEditTeamTimePopupWindow.showEditSelectPop(mActivity, mTeamMapHead,
                mTimeStop, new EditTeamTimePopupWindow.OnClickListener() {

                    @Override
                    public void onConfirmClick(int time) {
                        if (mDataController.isHeadUser(getUserId_2())) {
                            TeamUtils.getUpdateTeam(mActivity, mBlockDialog, mGroupId, time, TeamMapActivity.this);
                        }
                        mEditTeamTimePopupWindow.deleter();
                    }

                    @Override
                    public void onCancelClick() {
                        mEditTeamTimePopupWindow.deleter();
                    }
                });
    }

    /**
     * 停止 和 更新的popwindow的显示
     */
    private void showEndTeamTimePopView() {
        selectTimePopupWindow.showSelectPop(mActivity, mTeamMapHead, mTimeStop,
                mDataController.isHeadUser(getUserId_2()), new SelectTimePopupWindow.OnClickListener() {

                    @Override
                    public void onStopClick() {
                        if (mDataController.isHeadUser(getUserId_2())) {
                            StatisticsUtils.onEvent(mActivity, "set_time_stop_promoter");
                            DialogUtils.showAlertDialogChoose(mActivity,
                                    getString(R.string.stop_team),
                                    getString(R.string.all_stop_team), getString(R.string
                                            .cancle), getString(R.string.confirm),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                                TeamUtils.getUpdateTeam(mActivity, mBlockDialog, mGroupId,
                                                        0L, TeamMapActivity.this);
                                            }
                                        }
                                    });
                        } else {
                            StatisticsUtils.onEvent(mActivity, "set_time_stop_participant");
                            TeamUtils.getQuoteTeam(mActivity, mBlockDialog, mGroupId);
                        }
                    }

                    @Override
                    public void onUpdateClick() {
                        if (mDataController.isHeadUser(getUserId_2())) {
                            upDatePopView();
                        }
                        selectTimePopupWindow.deleter();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2048) {
            String userId = IntentExtra.getUserId(data);
            if (mDataController == null || !MyTextUtils.isBlank(userId)) {
                KartorMapLatLng currentPoi = mDataController.getUserCurrentLocation(userId);
                if (currentPoi == null || currentPoi.lat <= 0 || currentPoi.lng <= 0) {
                    ToastUtils.show(mActivity, mActivity.getString(R.string.poi_failure));
                } else {
                    mMapController.setMapCenter(userId);
                }
            }

        }
    }


    @Override
    protected void onBackBtnClick() {
        isFirstEnter = SharedPreferencesUtils.getLocationSharing(mActivity);
        if (!isFirstEnter) {
            showGuide();
        } else {
            finish();
            ViewUtils.hideSoftInput(mActivity);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isFirstEnter = SharedPreferencesUtils.getLocationSharing(mActivity);
            if (!isFirstEnter) {
                showGuide();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The guide is built only once per activity, so later calls do nothing even after it is
     * dismissed. Tapping its image dismisses it.
     */
    private void showGuide() {
        if (mGuideDialog == null) {
            mGuideDialog = new GuideDialog(mActivity);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_first_exit_location_sharing, null);
            mGuideDialog.setContentView(view);
            mGuideDialog.show();
            SharedPreferencesUtils.putBoolean(mActivity, "key_first_location_sharing_map",
                    true);
            View guideToLondonImg = view.findViewById(R.id.guide_location_sharing);
            guideToLondonImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mGuideDialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        saveLocation.clear();
        mHandler.removeCallbacksAndMessages(null);
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        super.onDestroy();
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
    }
}
