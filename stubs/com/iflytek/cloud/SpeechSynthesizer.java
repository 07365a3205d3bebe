// Stand-in for the speech SDK's speech synthesizer (com.iflytek.cloud). No speech engine is in
// this build: the synthesizer initialises and accepts its parameters; a text given to speak is
// not spoken, the listener hears on the main thread that it completed with a "no speech engine"
// error. Stopping drops that report.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.thirdparty.q;

public class SpeechSynthesizer extends q {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mPendingReport;

    private SpeechSynthesizer() {
    }

    /** Creates the synthesizer and reports success (0) to the listener on the main thread. */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    /** Returns 0; the listener (may be null) hears that nothing could be spoken. */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        stopSpeaking();
        if (listener != null) {
            mPendingReport = new Runnable() {
                @Override
                public void run() {
                    mPendingReport = null;
                    listener.onCompleted(new SpeechError(SpeechError.ERROR_NO_ENGINE, "no speech engine"));
                }
            };
            mHandler.post(mPendingReport);
        }
        return 0;
    }

    public boolean isSpeaking() {
        return false;
    }

    public void stopSpeaking() {
        if (mPendingReport != null) {
            mHandler.removeCallbacks(mPendingReport);
            mPendingReport = null;
        }
    }

    public boolean destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mPendingReport = null;
        return true;
    }
}
