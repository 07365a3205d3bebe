/*
 * Binds the chat input fragment's views from a root view. Each required view is looked up by
 * resource id, cast to its field's type and stored on the target, and most buttons also get a
 * click listener that calls one of the target's handler methods. The constructor does all of the
 * binding at once, so the layout must contain every id used here or construction fails. Views that
 * were given listeners are also kept in this object so that unbind can detach them. unbind must be
 * called at most once; it nulls the target's fields, removes the listeners and marks the binding
 * as cleared.
 */
package cn.obnotra.iov.app.publics.helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.messages.voice.VoiceButtonView;
import cn.cstonline.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

public class PublicHeplerChatInputFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value is how a second unbind call is detected.
   */
  private PublicHeplerChatInputFragment target;

  /**
   * Only views that received a click listener get one of these fields. Views bound purely as
   * fields (the voice input button, panels, pager and indicator) need no field, because unbind
   * only nulls them on the target.
   */
  private View viewPlusMoreTypeBtn;

  private View viewKeyboardPlus;

  private View viewInputEdit;

  private View viewExpressBtn;

  private View viewKeyboardSmile;

  private View viewVoiceBtn;

  private View viewSendBtn;

  private View viewKeyboardVoice;

  private View viewChoosePic;

  private View viewCapturePhoto;

  /**
   * Must run on the UI thread with source as the inflated root. A missing id or a view of the
   * wrong class throws at once, and the description string names the field or method in the error
   * message.
   */
  @UiThread
  public PublicHeplerChatInputFragment_ViewBinding(final PublicHeplerChatInputFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.plus_more_type_btn, "field 'mPlusMoreTypeBtn' and method 'setMoreTypeBtn'");
    target.mPlusMoreTypeBtn = Utils.castView(view, R.id.plus_more_type_btn, "field 'mPlusMoreTypeBtn'", Button.class);
    viewPlusMoreTypeBtn = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls setMoreTypeBtn
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setMoreTypeBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_1, "field 'mKeyboardPlus' and method 'setMoreTypeKeyboardBtn'");
    target.mKeyboardPlus = Utils.castView(view, R.id.keyboard_1, "field 'mKeyboardPlus'", Button.class);
    viewKeyboardPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setMoreTypeKeyboardBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_send_tv, "field 'mInputEdit' and method 'setInputEditText'");
    target.mInputEdit = Utils.castView(view, R.id.message_send_tv, "field 'mInputEdit'", EditText.class);
    viewInputEdit = view;
    // The edit text also takes a click listener, so tapping the input field calls setInputEditText
    // as well as focusing it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setInputEditText();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call; no listener is attached, so
    // no view is stored for unbind.
    target.mVoiceInputBtn = Utils.findRequiredViewAsType(source, R.id.friend_chat_voice_input_btn, "field 'mVoiceInputBtn'", VoiceButtonView.class);
    view = Utils.findRequiredView(source, R.id.expression_btn, "field 'mExpressBtn' and method 'setExpressBtn'");
    target.mExpressBtn = Utils.castView(view, R.id.expression_btn, "field 'mExpressBtn'", Button.class);
    viewExpressBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setExpressBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_2, "field 'mKeyboardSmile' and method 'setExpressKeyboardBtn'");
    target.mKeyboardSmile = Utils.castView(view, R.id.keyboard_2, "field 'mKeyboardSmile'", Button.class);
    viewKeyboardSmile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setExpressKeyboardBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_switch_btn, "field 'mVoiceBtn' and method 'setVoiceBtn'");
    target.mVoiceBtn = Utils.castView(view, R.id.voice_switch_btn, "field 'mVoiceBtn'", Button.class);
    viewVoiceBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setVoiceBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_chat_send_btn, "field 'mSendBtn' and method 'setSendBtn'");
    target.mSendBtn = Utils.castView(view, R.id.friend_chat_send_btn, "field 'mSendBtn'", Button.class);
    viewSendBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSendBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_3, "field 'mKeyboardVoice' and method 'setVoiceKeyboardBtn'");
    target.mKeyboardVoice = Utils.castView(view, R.id.keyboard_3, "field 'mKeyboardVoice'", Button.class);
    viewKeyboardVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setVoiceKeyboardBtn();
      }
    });
    target.mPlusMoreTypeLayout = Utils.findRequiredViewAsType(source, R.id.plus_more_panel, "field 'mPlusMoreTypeLayout'", RelativeLayout.class);
    target.mExpressionLayout = Utils.findRequiredViewAsType(source, R.id.expression_layout, "field 'mExpressionLayout'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.mExpChooseLinearLayout = Utils.findRequiredViewAsType(source, R.id.exp_choose_layout, "field 'mExpChooseLinearLayout'", LinearLayout.class);
    target.mExpLinearLayout = Utils.findRequiredViewAsType(source, R.id.more_exp_rg, "field 'mExpLinearLayout'", LinearLayout.class);
    // The pick-picture and capture-photo views have no target field. Fields in this binding are
    // the only references kept for them.
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_choose_pic, "method 'setPicBtn'");
    viewChoosePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPicBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_capture_photo, "method 'setCapturePhotoBtn'");
    viewCapturePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCapturePhotoBtn();
      }
    });
  }

  /**
   * Calling this twice throws IllegalStateException, because the target is nulled before anything
   * else is cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PublicHeplerChatInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Leaves the fragment with no view references after unbinding.
    target.mPlusMoreTypeBtn = null;
    target.mKeyboardPlus = null;
    target.mInputEdit = null;
    target.mVoiceInputBtn = null;
    target.mExpressBtn = null;
    target.mKeyboardSmile = null;
    target.mVoiceBtn = null;
    target.mSendBtn = null;
    target.mKeyboardVoice = null;
    target.mPlusMoreTypeLayout = null;
    target.mExpressionLayout = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.mExpChooseLinearLayout = null;
    target.mExpLinearLayout = null;

    // Detaching each listener drops the anonymous listener that captures the target, and nulling
    // the field releases the view from this binding.
    viewPlusMoreTypeBtn.setOnClickListener(null);
    viewPlusMoreTypeBtn = null;
    viewKeyboardPlus.setOnClickListener(null);
    viewKeyboardPlus = null;
    viewInputEdit.setOnClickListener(null);
    viewInputEdit = null;
    viewExpressBtn.setOnClickListener(null);
    viewExpressBtn = null;
    viewKeyboardSmile.setOnClickListener(null);
    viewKeyboardSmile = null;
    viewVoiceBtn.setOnClickListener(null);
    viewVoiceBtn = null;
    viewSendBtn.setOnClickListener(null);
    viewSendBtn = null;
    viewKeyboardVoice.setOnClickListener(null);
    viewKeyboardVoice = null;
    viewChoosePic.setOnClickListener(null);
    viewChoosePic = null;
    viewCapturePhoto.setOnClickListener(null);
    viewCapturePhoto = null;
  }
}
