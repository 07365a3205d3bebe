/*
 * Connects NavVoiceFragment's annotated fields and click methods to views found in the inflated
 * layout, and undoes the connection on unbind. The constructor looks up each required view by id,
 * assigns it to the fragment, and routes clicks on the speak view to record() and clicks on the
 * close button to onClick() through debouncing listeners. unbind nulls the fields and listeners
 * and can run only once.
 */
package cn.obnotra.iov.app.drive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.SpeakView;
import cn.cstonline.kartor3.R;

public class NavVoiceFragment_ViewBinding implements Unbinder {
  private NavVoiceFragment target;

  /**
   * Clicked views are kept so unbind can remove their listeners.
   */
  private View speakViewClick;
  private View closeRecordingBtn;

  @UiThread
  public NavVoiceFragment_ViewBinding(final NavVoiceFragment target, View source) {
    this.target = target;

    View view;
    target.mRecordingDesTv = Utils.findRequiredViewAsType(source, R.id.recording_des_tv, "field 'mRecordingDesTv'", TextView.class);
    target.mClickEndText = Utils.findRequiredViewAsType(source, R.id.voice_click_end_text, "field 'mClickEndText'", TextView.class);
    // One lookup serves both the mSpeakView field and the record() click binding.
    view = Utils.findRequiredView(source, R.id.speak_view, "field 'mSpeakView' and method 'record'");
    target.mSpeakView = Utils.castView(view, R.id.speak_view, "field 'mSpeakView'", SpeakView.class);
    speakViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.record();
      }
    });
    target.mChatRecycleView = Utils.findRequiredViewAsType(source, R.id.chat_recycle_view, "field 'mChatRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close_recording_btn, "method 'onClick'");
    closeRecordingBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavVoiceFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordingDesTv = null;
    target.mClickEndText = null;
    target.mSpeakView = null;
    target.mChatRecycleView = null;

    speakViewClick.setOnClickListener(null);
    speakViewClick = null;
    closeRecordingBtn.setOnClickListener(null);
    closeRecordingBtn = null;
  }
}
