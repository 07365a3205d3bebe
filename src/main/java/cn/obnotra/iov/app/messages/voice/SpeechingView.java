package cn.obnotra.iov.app.messages.voice;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.messages.voice.wave.AudioMiView;

import java.util.ArrayList;
import java.util.Random;

/**
 * The panel shown while the user talks to a car: a wave of the loudness and a tip of what can be
 * said. Closing it cancels the session.
 */
public class SpeechingView {

    private final Activity mActivity;
    private final VoiceCarChatController mController;
    private Dialog mDialog;
    private TextView mTipView;
    private AudioMiView mWaveView;
    private final Random mRandom = new Random();

    public SpeechingView(Activity activity, VoiceCarChatController controller) {
        mActivity = activity;
        mController = controller;
    }

    private void create() {
        mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xDD000000);
        final int padding = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        mTipView = new TextView(mActivity);
        mTipView.setTextColor(Color.WHITE);
        mTipView.setGravity(Gravity.CENTER);
        layout.addView(mTipView);
        mWaveView = new AudioMiView(mActivity);
        layout.addView(mWaveView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding * 5));
        mDialog.setContentView(layout);
        final Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
        mDialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                if (mController != null) {
                    mController.cancelSpeech();
                }
            }
        });
    }

    /** Shows one of the tips, picked at random. */
    public void setView(ArrayList<VoiceCarChatController.TipText> tips) {
        if (mDialog == null) {
            create();
        }
        if (tips != null && !tips.isEmpty()) {
            final VoiceCarChatController.TipText tip = tips.get(mRandom.nextInt(tips.size()));
            mTipView.setText(tip == null ? null : tip.text);
        } else {
            mTipView.setText(null);
        }
    }

    public void show() {
        if (mDialog == null) {
            create();
        }
        if (!mActivity.isFinishing()) {
            mDialog.show();
            mWaveView.startWave();
        }
    }

    public void setVolume(int volume, byte[] data) {
        if (mWaveView != null) {
            mWaveView.setVolume(volume);
        }
    }

    /** The user stopped talking: the wave settles while the result is awaited. */
    public void completeSpeech() {
        if (mWaveView != null) {
            mWaveView.completeWave();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
