/*
 * Hosts a push-to-talk button that records a voice clip, sends it as a team message to the group
 * given through setParams, and shows progress until the send reaches a final status.
 * BaseVoiceRecordController drives the recording and calls back into the listener built in
 * initVoiceRecordController. On save the button is disabled and its ring animates; on success the
 * fragment registers on the global event bus, sends the message and remembers its id in
 * mCurrSendingMsgId. onEventMainThread matches status events against that id and calls
 * onSendVoiceMessageFinish, which unregisters, shows a toast and re-enables the button 800 ms
 * later; the host hears about the prompt through SendVoiceListener.
 */
package cn.obnotra.iov.app.home.team;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.messages.voice.BaseVoiceRecordController;
import cn.obnotra.iov.app.messages.voice.VoiceButtonView;
import cn.obnotra.iov.app.messages.voice.wave.AudioMiView;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.MessageChangeEvent;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

public class CircleTeamSendVoiceFragment extends Fragment {

    private Activity mActivity;
    private AppHelper mAppHelper;

    private String mGroupId;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Re-enables the button after the post-send prompt delay; posted by onSendVoiceMessageFinish
     * and removed in onDestroyView so a pending run does not touch views after they are destroyed.
     */
    private Runnable mDismissVoicePromptRunnable = new Runnable() {
        @Override
        public void run() {
            changeVoicePromptStatus(false);
            mVoiceBtn.setEnabled(true);
        }
    };
    private BaseVoiceRecordController mVoiceRecordController;
    /**
     * Id of the message awaiting a final send status; set only when sendMessage returns true and
     * cleared in onSendVoiceMessageFinish, so events for any other message are ignored.
     */
    private String mCurrSendingMsgId;
    @BindView(R.id.voice_prompt_layer)
    View mVoicePromptLayer;
    @BindView(R.id.voice_btn)
    VoiceButtonView mVoiceBtn;
    @BindView(R.id.voice_btn_ring)
    View mVoiceBtnRing;
    @BindView(R.id.voice_record_wave)
    AudioMiView mVoiceRecordWave;
    @BindView(R.id.voice_btn_team_end_mask)
    View mVoiceBtnTeamEndMask;
    private SendVoiceListener mSendVoiceListener;

    /**
     * Returning true consumes each touch on the mask, so a press there only shows the team-ended
     * toast.
     */
    @OnTouch(R.id.voice_btn_team_end_mask)
    boolean onVoiceBtnTeamEndMaskTouch() {
        ToastUtils.showToast(mActivity,
                getString(R.string.chat_team_end), false);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mAppHelper = AppHelper.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.circle_team_send_voice_fragment, container, false);
        // Binding must come before the visibility change below, because the view fields are null
        // until bound.
        ButterKnife.bind(this, view);
        mVoicePromptLayer.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The controller needs both mActivity from onCreate and the views bound in onCreateView,
        // so it is created only once both have run.
        initVoiceRecordController();
    }

    public void setParams(String groupId) {
        mGroupId = groupId;
    }

    public void setSendVoiceListener(SendVoiceListener sendVoiceListener) {
        mSendVoiceListener = sendVoiceListener;
    }

    /**
     * Stops any recording in progress and shows the mask. It relies on onActivityCreated having
     * already created mVoiceRecordController.
     */
    public void onTeamEnd() {
        mVoiceRecordController.stopRecordVoice(false);
        mVoiceBtnTeamEndMask.setVisibility(View.VISIBLE);
    }

    private void initVoiceRecordController() {
        mVoiceRecordController = new BaseVoiceRecordController(mActivity, mVoiceBtn,
                new BaseVoiceRecordController.VoiceRecordListener() {
                    @Override
                    public void onVoiceRecordStart() {
                        StatisticsUtils.onEvent(mActivity, "main_team_voice");
                        mVoiceBtn.setBackgroundResource(R.drawable.circle_team_voice_btn_press);
                        ViewUtils.visible(mVoiceBtnRing);
                        mVoiceRecordWave.setVisibility(View.VISIBLE);
                        mVoiceRecordWave.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mVoiceRecordWave.startWave();
                            }
                        }, 50);
                        changeVoicePromptStatus(true);
                    }

                    @Override
                    public void onVoiceRecordSave() {
                        // 录音按钮的长按状态已经结束, 包含取消状态
                        // 提示录音完成等待发送
                        onSendVoiceMessageStart();
                    }

                    @Override
                    public void onVoiceRecordSuccess(String voiceFilePath, int duration) {
                        mVoiceBtn.setBackgroundResource(R.drawable.circle_team_voice_btn_normal);
                        ViewUtils.gone(mVoiceBtnRing);

                        // Registration happens before sending so the status event for the new
                        // message cannot be missed; the check avoids registering twice.
                        if (!EventBusManager.global().isRegistered(CircleTeamSendVoiceFragment.this)) {
                            EventBusManager.global().register(CircleTeamSendVoiceFragment.this);
                        }

                        // A false result (empty path, non-positive duration, send refused or an
                        // exception) finishes at once as a failure, since mCurrSendingMsgId stays
                        // unset and no later event could match it.
                        if (!sendVoiceMessage(voiceFilePath, duration, mAppHelper.getUserId(), mGroupId, "6")) {
                            onSendVoiceMessageFinish(false);
                        }
                    }

                    @Override
                    public void onVoiceRecordFailed() {
                        mVoiceBtn.setBackgroundResource(R.drawable.circle_team_voice_btn_normal);
                        ViewUtils.gone(mVoiceBtnRing);

                        onSendVoiceMessageFinish(false);
                    }

                    @Override
                    public void onVoiceRecordCancel() {
                        mVoiceBtn.setBackgroundResource(R.drawable.circle_team_voice_btn_normal);
                        ViewUtils.gone(mVoiceBtnRing);
                        changeVoicePromptStatus(false);
                    }

                    @Override
                    public void onVoiceButtonStatusChanged(Button voiceButton, boolean touched) {
                    }
                }, mVoiceRecordWave, false);

        // Sets the minimum clip length to 1000 ms; how shorter clips are reported is left to
        // BaseVoiceRecordController.
        mVoiceRecordController.setMinRecordDurationMillis(1000);
    }

    /**
     * Shows or hides the prompt layer and, on hide, also hides and completes the wave. The null
     * check skips only the view changes, so the listener is still told about every show and
     * dismiss.
     */
    void changeVoicePromptStatus(boolean show) {
        if (mVoicePromptLayer != null) {
            mVoicePromptLayer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            if (!show) {
                mVoiceRecordWave.setVisibility(View.GONE);
                mVoiceRecordWave.completeWave();
            }
        }

        if (mSendVoiceListener != null) {
            if (show) {
                mSendVoiceListener.onVoicePromptShow();
            } else {
                mSendVoiceListener.onVoicePromptDismiss();
            }
        }
    }

    /**
     * Moves from recording to sending: the button returns to its normal look but stays disabled,
     * and the ring switches to its animated sending state until onSendVoiceMessageFinish.
     */
    private void onSendVoiceMessageStart() {
        mVoiceBtn.setBackgroundResource(R.drawable.circle_team_voice_btn_normal);
        ViewUtils.visible(mVoiceBtnRing);

        mVoiceBtn.setEnabled(false);

        mVoiceRecordWave.setVisibility(View.GONE);
        mVoiceRecordWave.completeWave();
        changeVoicePromptStatus(false);
        changeVoiceBtnRingStatus(true);
    }

    /**
     * 发送语音结束 并且消息到达最终结果状态 true:成功 false:失败
     */
    private void onSendVoiceMessageFinish(boolean sendSuc) {
        // Unregistering here means each send registers anew in onVoiceRecordSuccess and only one
        // send is tracked at a time.
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }

        mVoiceRecordWave.setVisibility(View.GONE);
        mVoiceRecordWave.completeWave();
        if (sendSuc) {
            ToastUtils.showSuccess(mActivity, getString(R.string.common_text_send_success));
        } else {
            ToastUtils.showToast(mActivity, getString(R.string.common_text_send_fail), false);
        }
        changeVoiceBtnRingStatus(false);

        // display modal message prompt for a while
        mMainHandler.postDelayed(mDismissVoicePromptRunnable, 800);

        // Clearing the id makes any later event for the same message fall through
        // onEventMainThread, so the finish steps run once per send.
        mCurrSendingMsgId = null;
    }

    private void changeVoiceBtnRingStatus(boolean sending) {
        if (sending) {
            mVoiceBtnRing.setBackgroundResource(R.drawable.circle_team_voice_btn_ring_sending);
            Animation animation = AnimationUtils.loadAnimation(mActivity,
                    R.anim.circle_team_voice_btn_ring_sending);
            mVoiceBtnRing.startAnimation(animation);
        } else {
            mVoiceBtnRing.clearAnimation();
            mVoiceBtnRing.setBackgroundResource(R.drawable.circle_team_voice_btn_ring);
        }
        mVoiceBtnRing.invalidate();
    }

    private boolean sendVoiceMessage(String filePath, int duration, String fromUserId, String toUid, String critype) {
        boolean sendResult = false;
        try {
            // Rejects a null or empty path and a duration of zero or less before building
            // anything; the catch below turns any exception from building or sending into a false
            // result.
            if (filePath == null || filePath.length() <= 0 || duration <= 0) {
                return false;
            }

            OutgoingMessageFactory factory = new OutgoingMessageFactory(fromUserId, toUid, critype);

            // 构建message并发送
            Message message = factory.createTeamVoiceMessage(filePath, duration);
            sendResult = mAppHelper.getMessageController().sendMessage(mAppHelper.getUserId(), message);
            if (sendResult) {
                // Stored only when the send was accepted, so onEventMainThread can pick out this
                // message's status events.
                mCurrSendingMsgId = message.msgId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sendResult;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing ends any recording in progress so it does not continue while the fragment is not
        // in front.
        mVoiceRecordController.stopRecordVoice(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending dismissal and leaves the event bus so neither reaches the views after
        // they are gone.
        mMainHandler.removeCallbacks(mDismissVoicePromptRunnable);
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }

    /**
     * Called by the event bus on the main thread. Example: an event carrying the stored id with
     * msgSendStatus "1" shows the success toast, clears the id and re-enables the button 800 ms
     * later; any status other than "1" or "-1" leaves the send pending.
     */
    public void onEventMainThread(MessageChangeEvent event) {
        Message message = event.getMessage();
        if (message != null && mCurrSendingMsgId != null && mCurrSendingMsgId.equals(message.msgId)) {
            switch (message.msgSendStatus) {
                case "1": // 发送成功
                    onSendVoiceMessageFinish(true);
                    break;
                case "-1": // 发送失败
                    onSendVoiceMessageFinish(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Lets the host react when the recording prompt appears or goes away; both calls come from
     * changeVoicePromptStatus.
     */
    public interface SendVoiceListener {
        void onVoicePromptShow();

        void onVoicePromptDismiss();
    }
}
