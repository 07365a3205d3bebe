/*
 * Wraps the speech SDK's SpeechSynthesizer. The constructor creates it and sets its engine, voice,
 * speed and volume once; startSpeaking and stopSpeaking drive it, and destroy releases it. After
 * destroy the field is null, so every later call does nothing.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 文字转语音播报（语音 SDK 的合成器）。listener 可为 null。
 */
public class TTSHelper {

    private SpeechSynthesizer mSynthesizer;
    private final SynthesizerListener mListener;

    public TTSHelper(Context context, SynthesizerListener listener) {
        mListener = listener;
        mSynthesizer = SpeechSynthesizer.createSynthesizer(context, new InitListener() {
            @Override
            public void onInit(int code) {
                // The initialization result arrives through this callback. A non-zero code is only
                // logged, and the helper still keeps the synthesizer.
                if (code != 0) {
                    Log.w("TTSHelper", "synthesizer init code " + code);
                }
            }
        });
        if (mSynthesizer != null) {
            mSynthesizer.setParameter("engine_type", "cloud");
            mSynthesizer.setParameter("voice_name", "xiaoyan");
            mSynthesizer.setParameter("speed", "50");
            mSynthesizer.setParameter("volume", "80");
        }
    }

    public void startSpeaking(String text) {
        // Blank text is ignored. Each call passes the listener given at construction, which may be
        // null.
        if (mSynthesizer != null && MyTextUtils.isNotBlank(text)) {
            mSynthesizer.startSpeaking(text, mListener);
        }
    }

    public void stopSpeaking() {
        if (mSynthesizer != null) {
            mSynthesizer.stopSpeaking();
        }
    }

    public void destroy() {
        if (mSynthesizer != null) {
            // Speech is stopped before the synthesizer is destroyed. Nulling the field makes later
            // destroy calls do nothing.
            mSynthesizer.stopSpeaking();
            mSynthesizer.destroy();
            mSynthesizer = null;
        }
    }
}
