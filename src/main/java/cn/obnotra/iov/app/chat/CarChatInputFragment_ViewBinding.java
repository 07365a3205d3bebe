/*
 * Binds CarChatInputFragment's input bar and more-panel views from a root view that the caller
 * supplies, and sends six view clicks to the fragment's handlers. Unlike the activity binding, it
 * has only the two-argument constructor, because a fragment has no window of its own to search.
 * Every listener is a debouncing one. unbind nulls the eleven fields and detaches the six
 * listeners, and throws if it is called twice.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cstonline.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

public class CarChatInputFragment_ViewBinding implements Unbinder {
  private CarChatInputFragment target;

  /**
   * Views that get click listeners, kept so unbind can remove them; the voice input button, the
   * voice space and the panel views get no listener here.
   */
  private View moreTypeBtnView;
  private View keyboardBtnView;
  private View inputEditView;
  private View sendBtnView;
  private View voiceBtnView;
  private View voiceKeyboardBtnView;

  @UiThread
  public CarChatInputFragment_ViewBinding(final CarChatInputFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chat_more_type_btn, "field 'mMoreTypeBtn' and method 'setMoreTypeBtn'");
    target.mMoreTypeBtn = Utils.castView(view, R.id.chat_more_type_btn, "field 'mMoreTypeBtn'", Button.class);
    moreTypeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreTypeBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_chat_keyboard, "field 'mKeyboardBtn' and method 'setMoreKeyboardBtn'");
    target.mKeyboardBtn = Utils.castView(view, R.id.car_chat_keyboard, "field 'mKeyboardBtn'", Button.class);
    keyboardBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreKeyboardBtn();
      }
    });
    // The edit text gets a click listener as well, so taps on the input field also call
    // setInputEditText.
    view = Utils.findRequiredView(source, R.id.car_chat_msg_edit, "field 'mInputEdit' and method 'setInputEditText'");
    target.mInputEdit = Utils.castView(view, R.id.car_chat_msg_edit, "field 'mInputEdit'", EditText.class);
    inputEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInputEditText();
      }
    });
    // No click handler is attached here for voice input; these two fields are bound only.
    target.mVoiceInputBtn = Utils.findRequiredViewAsType(source, R.id.car_chat_voice_input_btn, "field 'mVoiceInputBtn'", ImageView.class);
    // Typed as a plain View, so no cast check is made.
    target.mVoiceInputSpace = Utils.findRequiredView(source, R.id.car_chat_voice_input_space, "field 'mVoiceInputSpace'");
    view = Utils.findRequiredView(source, R.id.car_chat_send_btn, "field 'mSendBtn' and method 'setSendBtn'");
    target.mSendBtn = Utils.castView(view, R.id.car_chat_send_btn, "field 'mSendBtn'", Button.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSendBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_chat_voice_switch_btn, "field 'mVoiceBtn' and method 'setVoiceBtn'");
    target.mVoiceBtn = Utils.castView(view, R.id.friend_chat_voice_switch_btn, "field 'mVoiceBtn'", Button.class);
    voiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVoiceBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_voice, "field 'mVoiceKeyboardBtn' and method 'setVoiceKeyboardBtn'");
    target.mVoiceKeyboardBtn = Utils.castView(view, R.id.keyboard_voice, "field 'mVoiceKeyboardBtn'", Button.class);
    voiceKeyboardBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVoiceKeyboardBtn();
      }
    });
    // The panel, pager and indicator are required too; a layout without any of them fails at bind
    // time.
    target.mMoreTypeLayout = Utils.findRequiredViewAsType(source, R.id.car_chat_more_panel, "field 'mMoreTypeLayout'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarChatInputFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of acting on views that are
    // already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoreTypeBtn = null;
    target.mKeyboardBtn = null;
    target.mInputEdit = null;
    target.mVoiceInputBtn = null;
    target.mVoiceInputSpace = null;
    target.mSendBtn = null;
    target.mVoiceBtn = null;
    target.mVoiceKeyboardBtn = null;
    target.mMoreTypeLayout = null;
    target.mViewPager = null;
    target.mIndicator = null;

    // The listeners are removed from the kept views so those views no longer call into the
    // fragment once its fields are cleared.
    moreTypeBtnView.setOnClickListener(null);
    moreTypeBtnView = null;
    keyboardBtnView.setOnClickListener(null);
    keyboardBtnView = null;
    inputEditView.setOnClickListener(null);
    inputEditView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    voiceBtnView.setOnClickListener(null);
    voiceBtnView = null;
    voiceKeyboardBtnView.setOnClickListener(null);
    voiceKeyboardBtnView = null;
  }
}
