/*
 * Connects a touch-started speech recognizer and an optional text-understanding control to a
 * speaking dialog and a VoiceCarChatListener. A touch on the gauge image starts semantic
 * recognition. The recognizer then calls back into this class, which shows the dialog, collects
 * the audio bytes, and finally dismisses the dialog and forwards the outcome tagged
 * XUN_FEI_MSC_SPEECH_RECOGNIZER. Text sent through startSpeechText goes to the understanding
 * control, whose inner listener forwards outcomes tagged XUN_FEI_MSC_TEXT_SPEECH_RECOGNIZER
 * without touching the dialog. destroyControl releases both engines.
 */
package cn.obnotra.iov.app.messages.voice;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.obnotra.iov.app.messages.voice.msc.base.SpeechResult;
import cn.obnotra.iov.app.messages.voice.msc.recognizer.MscSpeechRecognizerControl;
import cn.obnotra.iov.app.messages.voice.msc.recognizer.OnSpeechRecognizerListener;
import cn.obnotra.iov.app.messages.voice.msc.recognizer.UserWordRenderer;
import cn.obnotra.iov.app.messages.voice.msc.result.SpeechMsg;
import cn.obnotra.iov.app.messages.voice.msc.understander.MscSpeechUDControlNew;
import cn.obnotra.iov.app.messages.voice.msc.understander.OnSpeechTextListener;
import cn.obnotra.iov.app.messages.voice.msc.util.ResultUtil;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;

import java.util.ArrayList;

import org.apache.commons.lang3.ArrayUtils;

public class VoiceCarChatController
        implements OnSpeechRecognizerListener {
    /**
     * These tags tell listener methods which engine produced a callback: the first is used by the
     * recognizer callbacks in this class, the second by the inner text listener.
     */
    public static final String XUN_FEI_MSC_SPEECH_RECOGNIZER = "XUN_FEI_MSC_SPEECH_RECOGNIZER";
    public static final String XUN_FEI_MSC_TEXT_SPEECH_RECOGNIZER =
            "XUN_FEI_MSC_TEXT_SPEECH_RECOGNIZER";
    private Activity mActivity;
    /**
     * The constructor replaces this list with the stored tips, and they are pushed into the
     * speaking view every time it is shown.
     */
    private ArrayList<TipText> mTipTexts = new ArrayList<>();
    private SpeechingView mSpeechingView;
    private MscSpeechRecognizerControl mRecognizerControl;
    private MscSpeechUDControlNew mMscSpeechTextControl;
    /**
     * Audio of the current recognition only: it is emptied in onSpeechStart and grown by every
     * volume callback.
     */
    private byte[] mVoiceBytes = new byte[0];
    private VoiceCarChatListener mVoiceCarChatListener;
    /**
     * Decides whether init creates the text-understanding control; the constructor's Boolean
     * argument is unboxed into it, so that argument must not be null.
     */
    boolean isTextMsc = true;

    /**
     * Every outcome method receives one of the two tag constants, so one listener can serve both
     * the voice and the text paths.
     */
    public interface VoiceCarChatListener {

        void onVoiceRecordSuccess(SpeechMsg message, String tag);

        void onVoiceRecordError(String error, String tag);

        void onVoiceRecordFailed(String tag);

        void onVoiceRecordCancel(String tag);

        void onVoiceRecordStart();

        void onVoiceRecordDestroy();
    }

    public VoiceCarChatController(Activity activity, ImageView nGauge, Boolean typeVoiceControl,
                                  VoiceCarChatListener voiceChatListener) {
        // This must be assigned before init runs, because init reads it to decide whether to build
        // the text control.
        isTextMsc = typeVoiceControl;
        mActivity = activity;
        mVoiceCarChatListener = voiceChatListener;
        //获取语音小贴士
        mTipTexts = SharedPreferencesUtils.getCarChatVoiceTip(mActivity);
        init();
        nGauge.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The isSpeech guard means repeated touch events during one gesture start
                // recognition only once; semantic mode is switched on before each start.
                if (mRecognizerControl != null && !mRecognizerControl.isSpeech()) {
                    mRecognizerControl.setSemantic(true);
                    mRecognizerControl.startSpeech();
                }
                // Returning false leaves the event to the view's own touch handling.
                return false;
            }
        });
    }

    private void init() {
        String sGM = SharedPreferencesUtils.getCarChatVoiceGMContent(mActivity);
        // Passing this registers the recognizer callbacks implemented below; initSpeechSuccess
        // later runs the renderer set on the next line.
        mRecognizerControl = new MscSpeechRecognizerControl(mActivity, null, this);
        mRecognizerControl.setSpeechRenderer(new UserWordRenderer(sGM));
        if (isTextMsc) {
            // The listener field is already assigned here, because field initializers run before
            // the constructor body that calls init.
            mMscSpeechTextControl = new MscSpeechUDControlNew(mActivity, null, listener);
        }
    }

    public void showSpeechingView() {
        // The view is created once and reused, but its tips are reset on every show.
        if (mSpeechingView == null) {
            mSpeechingView = new SpeechingView(mActivity, this);
        }
        mSpeechingView.setView(mTipTexts);
        mSpeechingView.show();
    }

    /**
     * This needs the text control, which exists only when the controller was built with text
     * understanding enabled.
     */
    public void startSpeechText(String mContent) {
        if (isTextSpeeching()) {
            mMscSpeechTextControl.cancelSpeech();
        }
        mMscSpeechTextControl.startSpeech(mContent);
    }

    public boolean isTextSpeeching() {
        return mMscSpeechTextControl.isSpeech();

    }

    public void cancelSpeech() {
        mRecognizerControl.cancelSpeech();
    }

    public void stopSpeech() {
        mRecognizerControl.stopSpeech();
    }

    public void destroyControl() {
        // The listener is told first, then the recognizer and (if present) the text control are
        // destroyed.
        mVoiceCarChatListener.onVoiceRecordDestroy();
        mRecognizerControl.destroySpeech();
        // the text control only exists when text understanding is enabled
        if (mMscSpeechTextControl != null) {
            mMscSpeechTextControl.destroySpeech();
        }
    }

    /**
     * 识别引擎初始化成功
     */
    @Override
    public void initSpeechSuccess() {
        mRecognizerControl.doWorkForRenderer();
    }

    /**
     * 识别开始
     */

    @Override
    public void onSpeechStart() {
        // The buffer is reset before the view appears, so bytes from an earlier session never mix
        // into this one.
        mVoiceBytes=new byte[0];
        showSpeechingView();
        if (mVoiceCarChatListener != null) {
            mVoiceCarChatListener.onVoiceRecordStart();
        }
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        // ArrayUtils.addAll returns a new concatenated array, e.g. 0 bytes plus a 1280-byte chunk
        // gives 1280, and a second chunk gives 2560. The view is only created in onSpeechStart, so
        // that callback must come first.
        mVoiceBytes=ArrayUtils.addAll(mVoiceBytes,data);
        mSpeechingView.setVolume(volume,data);
    }

    /**
     * 识别完成
     */
    @Override
    public void onSpeechComplete() {
        // The view is only told that capture ended; it is dismissed later by the success, cancel,
        // failure or error callback.
        mSpeechingView.completeSpeech();
    }

    /**
     * 识别成功
     */

    @Override
    public void onSpeechSuccess(SpeechResult result) {
        // The voice path filters with true and marks the message isplayable "1", while the text
        // path uses false and "0".
        SpeechMsg pushMsg = ResultUtil.filterResult(result, true);
        pushMsg.isplayable = "1";
        if (mVoiceCarChatListener != null) {
            mVoiceCarChatListener.onVoiceRecordSuccess(pushMsg, XUN_FEI_MSC_SPEECH_RECOGNIZER);
        }
        if (mSpeechingView != null) {
            mSpeechingView.dismiss();
        }
    }

    /**
     * 取消语音识别
     */
    @Override
    public void onSpeechCancel() {
        // Unlike the success path, cancel, failure and error dismiss the view before notifying the
        // listener.
        if (mSpeechingView != null) {
            mSpeechingView.dismiss();
        }
        if (mVoiceCarChatListener != null) {
            mVoiceCarChatListener.onVoiceRecordCancel(XUN_FEI_MSC_SPEECH_RECOGNIZER);
        }
    }


    /**
     * 识别失败
     */
    @Override
    public void onSpeechFailed() {

        if (mSpeechingView != null) {
            mSpeechingView.dismiss();
        }
        if (mVoiceCarChatListener != null) {
            mVoiceCarChatListener.onVoiceRecordFailed(
                    XUN_FEI_MSC_SPEECH_RECOGNIZER);
        }
    }


    /**
     * 识别异常
     */
    @Override
    public void onSpeechError(String error) {
        if (mSpeechingView != null) {
            mSpeechingView.dismiss();
        }
        if (mVoiceCarChatListener != null) {
            mVoiceCarChatListener.onVoiceRecordError(error, XUN_FEI_MSC_SPEECH_RECOGNIZER);
        }
    }


    /**
     * Handles text-understanding outcomes: init, start and complete are ignored, and the other
     * four are forwarded with the text tag; no view is shown or dismissed.
     */
    private OnSpeechTextListener listener = new OnSpeechTextListener() {
        @Override
        public void initSpeechSuccess() {

        }

        @Override
        public void onSpeechStart() {

        }

        @Override
        public void onSpeechError(String error) {
            if (mVoiceCarChatListener != null) {
                mVoiceCarChatListener.onVoiceRecordError(error, XUN_FEI_MSC_TEXT_SPEECH_RECOGNIZER);
            }
        }

        @Override
        public void onSpeechComplete() {

        }

        @Override
        public void onSpeechSuccess(SpeechResult result) {
            SpeechMsg newTextMsg = ResultUtil.filterResult(result, false);
            newTextMsg.isplayable = "0";
            if (mVoiceCarChatListener != null) {
                mVoiceCarChatListener.onVoiceRecordSuccess(newTextMsg,
                        XUN_FEI_MSC_TEXT_SPEECH_RECOGNIZER);
            }

        }

        @Override
        public void onSpeechCancel() {
            if (mVoiceCarChatListener != null) {
                mVoiceCarChatListener.onVoiceRecordCancel(XUN_FEI_MSC_TEXT_SPEECH_RECOGNIZER);
            }
        }

        @Override
        public void onSpeechFailed() {
            if (mVoiceCarChatListener != null) {
                mVoiceCarChatListener.onVoiceRecordFailed(XUN_FEI_MSC_TEXT_SPEECH_RECOGNIZER);
            }
        }
    };

    /**
     * A tip entry read from shared preferences and shown in the speaking view.
     */
    public class TipText {
        String key;
        String text;
    }
}
