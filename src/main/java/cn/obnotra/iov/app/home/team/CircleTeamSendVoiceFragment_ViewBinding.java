/*
 * Connects the fragment's annotated fields to views found by id in the inflated layout and routes
 * touches on the team-end mask to onVoiceBtnTeamEndMaskTouch. The constructor does the lookups and
 * keeps the mask view, so unbind can later detach its touch listener and null every bound field.
 */
package cn.obnotra.iov.app.home.team;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.messages.voice.VoiceButtonView;
import cn.obnotra.iov.app.messages.voice.wave.AudioMiView;
import cn.cstonline.kartor3.R;

public class CircleTeamSendVoiceFragment_ViewBinding implements Unbinder {
    private CircleTeamSendVoiceFragment target;

    private View mVoiceBtnTeamEndMaskView;

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public CircleTeamSendVoiceFragment_ViewBinding(final CircleTeamSendVoiceFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is not in the layout, naming the field from the quoted
        // text in its message.
        target.mVoicePromptLayer = Utils.findRequiredView(source, R.id.voice_prompt_layer, "field 'mVoicePromptLayer'");
        target.mVoiceBtn = Utils.findRequiredViewAsType(source, R.id.voice_btn, "field 'mVoiceBtn'", VoiceButtonView.class);
        target.mVoiceBtnRing = Utils.findRequiredView(source, R.id.voice_btn_ring, "field 'mVoiceBtnRing'");
        target.mVoiceRecordWave = Utils.findRequiredViewAsType(source, R.id.voice_record_wave, "field 'mVoiceRecordWave'", AudioMiView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.voice_btn_team_end_mask, "field 'mVoiceBtnTeamEndMask' and method 'onVoiceBtnTeamEndMaskTouch'");
        target.mVoiceBtnTeamEndMask = view;
        // Kept in this object because unbind nulls the fragment's field before removing the
        // listener.
        mVoiceBtnTeamEndMaskView = view;
        view.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View p0, MotionEvent p1) {
                        return target.onVoiceBtnTeamEndMaskTouch();
                    }
                });
    }

    @CallSuper
    @Override
    public void unbind() {
        CircleTeamSendVoiceFragment target = this.target;
        // A second unbind throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVoicePromptLayer = null;
        target.mVoiceBtn = null;
        target.mVoiceBtnRing = null;
        target.mVoiceRecordWave = null;
        target.mVoiceBtnTeamEndMask = null;

        mVoiceBtnTeamEndMaskView.setOnTouchListener(null);
        mVoiceBtnTeamEndMaskView = null;
    }
}
