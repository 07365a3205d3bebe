/*
 * Queues voice messages received in one group and plays them one at a time through the shared
 * VoicePlayUtils player. startPlayVoice registers with the event bus and the player. A
 * MessageReceiverEvent queues matching message ids and calls playNext. playNext plays the head of
 * the queue once its file is ready and marks it opened. onPlayComplete clears the current message
 * and moves on, and a MessageChangeEvent retries a queued message whose file was missing.
 * stopPlayVoice undoes the registrations and empties the queue.
 */
package cn.obnotra.iov.app.home.team;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.chat.ChatAdapterHelper;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.messages.voice.VoicePlayUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.MessageChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageReceiverEvent;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays, one after the other, the voice messages that the other members send into the team
 * (group) while the team map runs, and shows who speaks; between messages it shows an idle prompt.
 */
public class CircleTeamPlayVoiceFragment extends Fragment implements VoicePlayUtils.VoicePlayCallback {

    /**
     * Codes compared against the message's sender type, message type, source and extra-status
     * fields.
     */
    private static final String SENDER_TYPE_USER = "1";
    private static final String MSG_TYPE_VOICE = "2";
    private static final String MSG_SOURCE_RECEIVED = "2";
    private static final String EXTRA_STATUS_READY = "10";

    private Activity mActivity;
    private AppHelper mAppHelper;
    private String mGroupId;
    private TextView mPromptTv;
    /**
     * Shared player; this fragment is registered as its callback only while playing.
     */
    private VoicePlayUtils mVoicePlayUtils = VoicePlayUtils.getInstanceForMusic();
    /** Ids of the received voice messages still to play, oldest first. */
    private final List<String> mQueue = new ArrayList<>();
    /**
     * The message being played; while it is non-null, playNext returns, so only one plays at a
     * time.
     */
    private Message mPlayingMsg;
    private boolean mIsPlaying;
    /**
     * Set by onTeamEnd and cleared by startPlayVoice; it takes priority in changeText.
     */
    private boolean mIsTeamEnd;
    private List<String> mIdlePrompts = new ArrayList<>();
    /**
     * Advances on each idle display and is taken modulo the list size.
     */
    private int mPromptIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mAppHelper = AppHelper.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.circle_team_play_voice_fragment, container, false);
        mPromptTv = (TextView) view.findViewById(R.id.play_voice_prompt_tv);
        updatePrompts();
        return view;
    }

    public void setParams(String groupId) {
        mGroupId = groupId;
    }

    /** Starts taking and playing the team's voice messages. */
    public void startPlayVoice() {
        // Cleared even if already playing, so the prompt leaves the team-end text.
        mIsTeamEnd = false;
        if (!mIsPlaying) {
            mIsPlaying = true;
            mVoicePlayUtils.registerCallback(this);
            // The check keeps the fragment from being registered twice.
            if (!EventBusManager.global().isRegistered(this)) {
                EventBusManager.global().register(this);
            }
        }
        changeText();
    }

    /** Stops playing and drops the messages not played yet. */
    public void stopPlayVoice() {
        if (mIsPlaying) {
            mIsPlaying = false;
            if (EventBusManager.global().isRegistered(this)) {
                EventBusManager.global().unregister(this);
            }
            // The shared player is stopped only when this fragment's message is playing.
            if (mPlayingMsg != null) {
                mVoicePlayUtils.stopPlay();
            }
            mVoicePlayUtils.unregisterCallback(this);
        }
        // Runs even when not playing, so the queue and current message are empty after any stop.
        mQueue.clear();
        mPlayingMsg = null;
        changeText();
    }

    public void onTeamEnd() {
        // Stops first and then sets the flag, so the last changeText shows the team-end text.
        stopPlayVoice();
        mIsTeamEnd = true;
        changeText();
    }

    public void onShow() {
        View view = getView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void onDismiss() {
        View view = getView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** Reloads the idle prompts and shows the next one. */
    public void updatePrompts() {
        ArrayList<String> prompts = SharedPreferencesUtils.getCircleTeamVoicePlayIdlePrompt(mActivity);
        // Missing prompts give an empty list, which makes changeText show empty text.
        mIdlePrompts = prompts != null ? prompts : new ArrayList<String>();
        mPromptIndex = 0;
        changeText();
    }

    /** Shows who speaks now, the team end, or the next idle prompt. */
    public void changeText() {
        if (mPromptTv == null) {
            return;
        }
        if (mIsTeamEnd) {
            mPromptTv.setText(R.string.chat_team_end);
        } else if (mPlayingMsg != null) {
            mPromptTv.setText(getSenderName(mPlayingMsg));
        } else if (!mIdlePrompts.isEmpty()) {
            // With three prompts and index 4, prompt 1 (4 % 3) shows and the index becomes 5.
            mPromptTv.setText(mIdlePrompts.get(mPromptIndex % mIdlePrompts.size()));
            mPromptIndex++;
        } else {
            mPromptTv.setText("");
        }
    }

    private String getSenderName(Message message) {
        // The shown name is the friend remark, else the nickname, else the raw sender id.
        UserInfo info = mAppHelper.getUserInfoData().getUserInfo(mAppHelper.getUserId(), message.senderId);
        if (info != null) {
            if (MyTextUtils.isNotBlank(info.getFriendRemark())) {
                return info.getFriendRemark();
            }
            if (MyTextUtils.isNotBlank(info.getNickname())) {
                return info.getNickname();
            }
        }
        return message.senderId;
    }

    public void onEventMainThread(MessageReceiverEvent event) {
        // Events are ignored unless playing; the event maps message ids to group ids.
        if (!mIsPlaying || event.getMsgIdToGroupId() == null) {
            return;
        }
        String userId = mAppHelper.getUserId();
        for (String msgId : event.getMsgIdToGroupId().keySet()) {
            // Needs the group id from setParams; only messages mapped to this group are
            // considered.
            if (!mGroupId.equals(event.getMsgIdToGroupId().get(msgId))) {
                continue;
            }
            Message message = mAppHelper.getMessageData().getMessage(userId, msgId);
            if (message == null || message.isEmptyContent()) {
                continue;
            }
            // Takes only voice messages received from someone other than the user; the contains
            // check keeps a repeated event from queuing the same id twice.
            if (MSG_TYPE_VOICE.equals(message.msgType) && MSG_SOURCE_RECEIVED.equals(message.msgSource)
                    && !ChatAdapterHelper.isSameSender(userId, SENDER_TYPE_USER, message.senderId, message.senderType)
                    && !mQueue.contains(msgId)) {
                mQueue.add(msgId);
            }
        }
        // Called even if nothing was added; playNext returns at once when busy or when the queue
        // is empty.
        playNext();
    }

    /** A queued voice message whose file has arrived can be played now. */
    public void onEventMainThread(MessageChangeEvent event) {
        Message message = event.getMessage();
        // Events for messages that are not queued are ignored.
        if (mIsPlaying && message != null && mQueue.contains(message.msgId)) {
            playNext();
        }
    }

    private void playNext() {
        if (!mIsPlaying || mPlayingMsg != null || mQueue.isEmpty()) {
            return;
        }
        String userId = mAppHelper.getUserId();
        Message message = mAppHelper.getMessageData().getMessage(userId, mQueue.get(0));
        // A missing or empty message is dropped and the next one tried, recursing once per dropped
        // message.
        if (message == null || message.isEmptyContent()) {
            mQueue.remove(0);
            playNext();
            return;
        }
        // The head blocks the queue: later messages wait even when their files are ready.
        if (!EXTRA_STATUS_READY.equals(message.msgExtraStatus) || MyTextUtils.isEmpty(message.msgExtraLocalUri)) {
            // waits for the file: its MessageChangeEvent calls playNext again
            return;
        }
        // Removed only once it starts, so a waiting head keeps its place.
        mQueue.remove(0);
        mPlayingMsg = message;
        // The message id cast to int serves as the play id that onPlayComplete matches.
        mVoicePlayUtils.play(mActivity, message.msgExtraLocalUri, (int) message.getId());
        // The message is marked opened as soon as playback starts, not when it ends.
        mAppHelper.getMessageController().setMessageOpened(userId, message.msgId, true);
        changeText();
    }

    @Override
    public void onPlayStart(int id) {
    }

    @Override
    public void onPlayComplete(int id, int errorCode) {
        // Completions with another id, from other users of the shared player, are ignored;
        // errorCode is not checked, so a failed play also moves on.
        if (mPlayingMsg != null && (int) mPlayingMsg.getId() == id) {
            mPlayingMsg = null;
            changeText();
            playNext();
        }
    }

    @Override
    public void onDestroy() {
        // Ensures the event bus and player registrations are removed before the fragment goes
        // away.
        stopPlayVoice();
        super.onDestroy();
    }
}
