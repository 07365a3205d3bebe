package cn.obnotra.iov.app.chat;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.Message;

import java.util.LinkedList;

/**
 * A screen that plays the voice messages of a chat one after another: the messages wait in a
 * queue, the one being played is handed to dealPlayMessage.
 */
public class ChatVoiceBaseActivity extends BaseActivity {

    protected String mGroupId;

    private final LinkedList<Message> mVoiceQueue = new LinkedList<>();
    private Message mPlayingMessage;
    private boolean mTtsCancelled;

    /**
     * A voice message of the chat arrived; it is played when the ones before it are done.
     */
    protected void addVoiceMessage(Message message) {
        mVoiceQueue.add(message);
        if (mPlayingMessage == null) {
            playNext();
        }
    }

    /**
     * The message now playing.
     */
    public void dealPlayMessage(Message message) {
        mPlayingMessage = message;
        mTtsCancelled = false;
    }

    /**
     * Whether a message may be played now; the queue waits while this is false.
     */
    public boolean messageCanPlay() {
        return true;
    }

    /**
     * The message has been played to its end.
     */
    public void onMessageCompete(Message message) {
    }

    /**
     * The message that was playing is done; the next one in the queue plays.
     */
    protected void onPlayFinished() {
        Message finished = mPlayingMessage;
        mPlayingMessage = null;
        if (finished != null) {
            onMessageCompete(finished);
        }
        playNext();
    }

    private void playNext() {
        if (!messageCanPlay()) {
            return;
        }
        Message next = mVoiceQueue.poll();
        if (next != null) {
            dealPlayMessage(next);
        }
    }

    protected void cleanVoiceQueue() {
        mVoiceQueue.clear();
    }

    /**
     * Stops the spoken reading of the message now playing.
     */
    protected void cancelTtsControl() {
        mTtsCancelled = true;
        mPlayingMessage = null;
    }
}
