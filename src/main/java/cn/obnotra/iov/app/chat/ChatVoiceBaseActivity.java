package cn.obnotra.iov.app.chat;

import android.os.Bundle;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.voice.msc.synthesizer.ITtsPlayer;
import cn.obnotra.iov.app.messages.voice.msc.synthesizer.MscTtsMessagePlayer;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.MessageReceiverEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that reads out the messages its chat group receives, one after another (TTS), as the
 * chat screens do (ChatBaseFragment): a received playable message is handed to dealPlayMessage
 * and read out while messageCanPlay allows, any other is done at once; onMessageCompete follows
 * each. The screen is on the event bus from its start to its end.
 */
public class ChatVoiceBaseActivity extends BaseActivity implements MscTtsMessagePlayer.TtsPlayCallback {

    protected String mGroupId;

    private ITtsPlayer mMessagePlayer;
    /** The messages handed to the player, in its queue order (the player reports by index). */
    private final List<Message> mPlayQueue = new ArrayList<Message>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMessagePlayer = new MscTtsMessagePlayer(this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTtsControl();
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }

    public void onEventMainThread(MessageReceiverEvent event) {
        if (mGroupId == null || event.getMsgIdToGroupId() == null) {
            return;
        }
        for (String msgId : event.getMsgIdToGroupId().keySet()) {
            if (mGroupId.equals(event.getMsgIdToGroupId().get(msgId))) {
                dealPlayMessage(AppHelper.getInstance().getMessageData().getMessage(getUserId_2(), msgId));
            }
        }
    }

    /**
     * A received message of the chat: a playable one is read out when playing is allowed, any
     * other is done at once.
     */
    public void dealPlayMessage(Message message) {
        if (message == null || !Message.MSG_SOURCE_INCOMING.equals(message.msgSource)) {
            return;
        }
        if (message.isPlayable()) {
            if (!messageCanPlay()) {
                return;
            }
            if (message.msgBody != null && mMessagePlayer != null) {
                mPlayQueue.add(message);
                mMessagePlayer.addQueue(message);
                if (!mMessagePlayer.isPlaying()) {
                    mMessagePlayer.play();
                }
            }
        } else {
            onMessageCompete(message);
        }
    }

    /**
     * Whether a message may be read out now.
     */
    @Override
    public boolean messageCanPlay() {
        return true;
    }

    /**
     * The message has been read out (or was not to be read).
     */
    @Override
    public void onMessageCompete(Message message) {
    }

    @Override
    public void onPlayStart(int currentIndex) {
    }

    @Override
    public void onPlayComplete(int currentIndex, int totalSize) {
        if (currentIndex >= 0 && currentIndex < mPlayQueue.size()) {
            onMessageCompete(mPlayQueue.get(currentIndex));
        }
        if (currentIndex >= totalSize - 1) {
            mPlayQueue.clear();
        }
    }

    protected void cleanVoiceQueue() {
        mPlayQueue.clear();
    }

    /**
     * Stops the reading of the messages.
     */
    public void cancelTtsControl() {
        if (mMessagePlayer != null && mMessagePlayer.isPlaying()) {
            mMessagePlayer.cancel();
        }
        mPlayQueue.clear();
    }
}
