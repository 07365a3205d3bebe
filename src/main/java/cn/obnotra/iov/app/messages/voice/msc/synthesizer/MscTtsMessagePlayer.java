package cn.obnotra.iov.app.messages.voice.msc.synthesizer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.MessageProcessFactory;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the queued messages out with the speech SDK's synthesizer, in order, telling the
 * callback when each starts and ends.
 */
public class MscTtsMessagePlayer implements ITtsPlayer {

    public interface TtsPlayCallback {
        void onPlayStart(int currentIndex);

        void onPlayComplete(int currentIndex, int totalSize);

        boolean messageCanPlay();

        void onMessageCompete(Message message);
    }

    private final TtsPlayCallback mCallback;
    private final List<Message> mQueue = new ArrayList<>();
    private SpeechSynthesizer mSynthesizer;
    private int mCurrentIndex = -1;
    private boolean mPlaying;

    public MscTtsMessagePlayer(Context context, TtsPlayCallback callback) {
        mCallback = callback;
        mSynthesizer = SpeechSynthesizer.createSynthesizer(context, new InitListener() {
            @Override
            public void onInit(int code) {
            }
        });
        if (mSynthesizer != null) {
            mSynthesizer.setParameter("engine_type", "cloud");
            mSynthesizer.setParameter("voice_name", "xiaoyan");
            mSynthesizer.setParameter("speed", "50");
            mSynthesizer.setParameter("volume", "80");
        }
    }

    @Override
    public void addQueue(Message message) {
        if (message != null) {
            mQueue.add(message);
        }
    }

    /** Starts reading from the first message not yet read. */
    @Override
    public void play() {
        if (mPlaying) {
            return;
        }
        playNext();
    }

    private void playNext() {
        mCurrentIndex++;
        if (mCurrentIndex >= mQueue.size()) {
            mPlaying = false;
            mQueue.clear();
            mCurrentIndex = -1;
            return;
        }
        final Message message = mQueue.get(mCurrentIndex);
        final String text = MessageProcessFactory.getConversationLastMessageStr(message.msgType, message.msgBody);
        if (mSynthesizer == null || TextUtils.isEmpty(text)
                || (mCallback != null && !mCallback.messageCanPlay())) {
            if (mCallback != null) {
                mCallback.onPlayComplete(mCurrentIndex, mQueue.size());
            }
            playNext();
            return;
        }
        mPlaying = true;
        final int index = mCurrentIndex;
        final int code = mSynthesizer.startSpeaking(text, new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
                if (mCallback != null) {
                    mCallback.onPlayStart(index);
                }
            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            }

            @Override
            public void onSpeakPaused() {
            }

            @Override
            public void onSpeakResumed() {
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
            }

            @Override
            public void onCompleted(SpeechError error) {
                if (mCallback != null) {
                    mCallback.onPlayComplete(index, mQueue.size());
                }
                if (mPlaying) {
                    playNext();
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
        if (code != 0) {
            mPlaying = false;
            if (mCallback != null) {
                mCallback.onPlayComplete(index, mQueue.size());
            }
            playNext();
        }
    }

    /** Stops reading and drops the queue. */
    @Override
    public void cancel() {
        mPlaying = false;
        if (mSynthesizer != null) {
            mSynthesizer.stopSpeaking();
        }
        mQueue.clear();
        mCurrentIndex = -1;
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }
}
