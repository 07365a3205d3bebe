/*
 * Puts a dialog over the chat while recording, with a loudness bar and a prompt that changes when
 * the finger leaves or re-enters the voice button, by overriding the two hooks of
 * BaseVoiceRecordController. The dialog is built on the first showRecordPromptView call, and the
 * caller shows and dismisses it. Until then, both overridden hooks do nothing because their views
 * are still null.
 */
package cn.obnotra.iov.app.messages.voice;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Voice recording of a chat, with a prompt over the chat while recording: the loudness, and
 * whether releasing now sends or cancels.
 */
public class ChatVoiceRecordController extends BaseVoiceRecordController {

    /**
     * The first text is shown while the finger is on the button; the second once it is outside,
     * where release drops the recording.
     */
    static final String TEXT_SLIDE_TO_CANCEL = "手指上滑，取消发送";
    static final String TEXT_RELEASE_TO_CANCEL = "松开手指，取消发送";

    private Dialog mPromptDialog;
    private TextView mPromptText;
    private ProgressBar mVolumeBar;

    public ChatVoiceRecordController(Activity activity, VoiceButtonView button, VoiceRecordListener listener) {
        super(activity, button, listener);
    }

    private void createPromptView() {
        mPromptDialog = new Dialog(mActivity);
        mPromptDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xAA000000);
        // Padding is 24dp in pixels, and the bar is five paddings wide: at density 2.0 that gives
        // 48 px and 240 px.
        final int padding = (int) (24 * mActivity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        mVolumeBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 matches the 0 to 100 loudness passed to onVolume.
        mVolumeBar.setMax(100);
        layout.addView(mVolumeBar, new LinearLayout.LayoutParams(padding * 5, LinearLayout.LayoutParams.WRAP_CONTENT));
        mPromptText = new TextView(mActivity);
        mPromptText.setTextColor(Color.WHITE);
        layout.addView(mPromptText);
        mPromptDialog.setContentView(layout);
        final Window window = mPromptDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mPromptDialog.setCanceledOnTouchOutside(false);
    }

    public void showRecordPromptView() {
        if (mPromptDialog == null) {
            createPromptView();
        }
        // Each show resets the text and the bar, so the last recording's outside state and
        // loudness do not carry over.
        mPromptText.setText(TEXT_SLIDE_TO_CANCEL);
        mVolumeBar.setProgress(0);
        // The dialog is not shown while the activity is finishing.
        if (!mActivity.isFinishing()) {
            mPromptDialog.show();
        }
    }

    public void dismissRecordPromptView() {
        if (mPromptDialog != null && mPromptDialog.isShowing()) {
            mPromptDialog.dismiss();
        }
    }

    @Override
    protected void onOutsideChanged(boolean outside) {
        if (mPromptText != null) {
            mPromptText.setText(outside ? TEXT_RELEASE_TO_CANCEL : TEXT_SLIDE_TO_CANCEL);
        }
    }

    @Override
    protected void onVolume(int volume) {
        if (mVolumeBar != null) {
            mVolumeBar.setProgress(volume);
        }
    }
}
